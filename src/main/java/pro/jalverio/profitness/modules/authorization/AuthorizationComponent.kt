/*
 * Dagger component for the sign-in screen, scoped to LifetimeScope and drawing shared bindings
 * from AppComponent; it injects only AuthorizationActivity.
 */
package pro.jalverio.profitness.modules.authorization

import dagger.Component

import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.scopes.LifetimeScope

@LifetimeScope
@Component(
        modules = arrayOf(AuthorizationModule::class),
        dependencies = arrayOf(AppComponent::class)
)
interface AuthorizationComponent {
    fun inject(authorizationActivity: AuthorizationActivity)
}
