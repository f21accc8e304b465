/*
 * Dagger component in LifetimeScope, built on AppComponent plus ProfileModule, that injects a
 * ProfileFragment.
 */
package pro.jalverio.profitness.modules.profile

import dagger.Component

import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.scopes.LifetimeScope

@LifetimeScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(ProfileModule::class))
interface ProfileComponent {
    fun inject(profileFragment: ProfileFragment)
}
