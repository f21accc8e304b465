/*
 * Supplies the view instance given at construction and binds IRegistrationPresenter to
 * RegistrationPresenter; the LifetimeScope binding gives one presenter per component, so repeated
 * injections share it.
 */
package pro.jalverio.profitness.modules.registration

import dagger.Binds
import dagger.Module
import dagger.Provides

import pro.jalverio.profitness.di.scopes.LifetimeScope

@Module(includes = [RegistrationModule.Declarations::class])
class RegistrationModule(val registrationView: IRegistrationView) {

    @Provides
    fun provideRegistrationView() = registrationView

    @Module
    interface Declarations {

        @LifetimeScope
        @Binds
        fun bindRegistrationPresenter(registrationPresenter: RegistrationPresenter): IRegistrationPresenter
    }
}
