/*
 * Dagger component injecting the sign-in activity, with app-wide bindings from AppComponent and
 * screen bindings from SignInScreenModule.
 */
package pro.jalverio.profitness.modules.signinscreen

import dagger.Component

import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.scopes.LifetimeScope

@LifetimeScope
@Component(
        dependencies = [AppComponent::class],
        modules = [SignInScreenModule::class]
)
interface SignInScreenComponent {

    fun inject(signInScreenActivity: SignInScreenActivity)

}
