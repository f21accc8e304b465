/*
 * Presenter for the sign-in screen. Button taps become navigation calls on the view, and a
 * finished social login is exchanged for an app user. The view is nullable, so every call on it
 * goes through ?.
 */
package pro.jalverio.profitness.modules.signinscreen

import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject

import pro.jalverio.profitness.common.mvp.RxPresenter
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.remote.entities.SocialNetwork
import pro.jalverio.profitness.data.remote.entities.SocialUser
import pro.jalverio.profitness.data.remote.repositories.AuthRepository
import pro.jalverio.profitness.extensions.parsedMessage
import pro.jalverio.profitness.wrappers.AnalyticsManager
import pro.jalverio.profitness.wrappers.AuthMethod

class SignInScreenPresenter @Inject constructor(
        view: ISignInScreenView
) : RxPresenter<ISignInScreenView>(view), ISignInScreenPresenter {

    @Inject lateinit var activeSession: ActiveSession
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var authRepository: AuthRepository

    override fun onViewAttached() {
        super.onViewAttached()
    }

    override fun onVkButtonClick() {
        view?.navigateToVkSignIn()
    }

    override fun onFacebookButtonClick() {
        view?.navigateToFacebookSignIn()
    }

    override fun onSignInButtonClick() {
        view?.navigateToAuthentication()
    }

    override fun onRegisterButtonClick() {
        view?.navigateToRegistration()
    }

    override fun onAuthenticatedInSocialNetworkAsUser(socialUser: SocialUser) {
        // Every network other than VKONTAKTE is recorded as Facebook. The event is sent before the
        // server sign-in, so it is logged even if that sign-in fails.
        analyticsManager.signUp(if (socialUser.socialNetwork == SocialNetwork.VKONTAKTE) {
            AuthMethod.VK
        } else {
            AuthMethod.FACEBOOK
        })
        // doFinally hides the spinner on success, error or disposal alike.
        subscriptions += authRepository.signInAsSocialUser(socialUser)
                .doOnSubscribe { view?.setLoading(true) }
                .doFinally { view?.setLoading(false) }
                .subscribe({ user ->
                    activeSession.user = user
                    // The user is stored in the session first, so the main screen opened next can
                    // read it.
                    view?.navigateToMainScreen()
                }, { error ->
                    view?.showMessage(error.parsedMessage())
                })
    }

}
