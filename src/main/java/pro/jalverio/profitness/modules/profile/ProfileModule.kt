/*
 * Supplies the profile view given to its constructor and binds ProfilePresenter as the
 * IProfilePresenter, one instance per LifetimeScope component.
 */
package pro.jalverio.profitness.modules.profile

import dagger.Binds
import dagger.Module
import dagger.Provides

import pro.jalverio.profitness.di.scopes.LifetimeScope

@Module(includes = arrayOf(ProfileModule.Declarations::class))
class ProfileModule(val profileView: IProfileView) {

    @Module
    interface Declarations {
        @Binds @LifetimeScope
        fun bindProfilePresenter(profilePresenter: ProfilePresenter): IProfilePresenter
    }

    @Provides
    fun provideProfileView() = profileView
}
