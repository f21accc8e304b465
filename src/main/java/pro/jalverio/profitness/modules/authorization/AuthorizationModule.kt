/*
 * Supplies the sign-in view instance passed in by the activity and binds the presenter interface
 * to its implementation.
 */
package pro.jalverio.profitness.modules.authorization

import dagger.Binds
import dagger.Module
import dagger.Provides

import pro.jalverio.profitness.di.scopes.LifetimeScope

@Module(
        includes = arrayOf(AuthorizationModule.Declarations::class)
)
class AuthorizationModule(val authorizationView: IAuthorizationView) {
    @Provides fun provideAuthorizationView() = authorizationView

    @Module
    interface Declarations {
        /**
         * Scoped binding, so there is one AuthorizationPresenter per component and each activity
         * gets its own.
         */
        @LifetimeScope
        @Binds fun bindAuthorizationPresenter(authorizationPresenter: AuthorizationPresenter): IAuthorizationPresenter
    }
}
