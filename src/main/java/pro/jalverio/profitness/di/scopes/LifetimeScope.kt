/*
 * Dagger scope annotation; bindings marked with it live one instance per component.
 */
package pro.jalverio.profitness.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LifetimeScope
