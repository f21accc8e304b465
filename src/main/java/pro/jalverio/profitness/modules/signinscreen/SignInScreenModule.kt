/*
 * Dagger bindings for the sign-in screen: the view instance the module was built with, and the
 * presenter behind its interface.
 */
package pro.jalverio.profitness.modules.signinscreen

import dagger.Binds
import dagger.Module
import dagger.Provides

import pro.jalverio.profitness.di.scopes.LifetimeScope

@Module(includes = [SignInScreenModule.Declarations::class])
class SignInScreenModule(val signInScreenView: ISignInScreenView) {

    @Provides
    fun provideSignInScreenView() = signInScreenView

    @Module
    interface Declarations {

        @Binds
        @LifetimeScope
        fun bindSignInScreenPresenter(
                signInScreenPresenter: SignInScreenPresenter
        ): ISignInScreenPresenter

    }

}
