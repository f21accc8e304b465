/*
 * Dagger component that builds the registration screen's object graph, taking shared dependencies
 * from AppComponent and scoping its bindings to LifetimeScope.
 */
package pro.jalverio.profitness.modules.registration

import dagger.Component

import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.scopes.LifetimeScope

@Component(dependencies = [AppComponent::class], modules = [RegistrationModule::class])
@LifetimeScope
interface RegistrationComponent {

    fun inject(registrationActivity: RegistrationActivity)
}
