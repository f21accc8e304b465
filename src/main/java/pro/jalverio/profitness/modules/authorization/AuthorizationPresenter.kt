/*
 * Handles sign-in. It validates the credentials and calls the auth repository. On success it
 * records analytics, stores the user in the active session and asks the view to navigate. Failures
 * reach the view as a parsed message. The view is nullable, so each callback is skipped once the
 * view is gone.
 */
package pro.jalverio.profitness.modules.authorization

import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.mvp.RxPresenter
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.remote.entities.User
import pro.jalverio.profitness.data.remote.repositories.AuthRepository
import pro.jalverio.profitness.extensions.isEmail
import pro.jalverio.profitness.extensions.parsedMessage
import pro.jalverio.profitness.wrappers.AnalyticsManager
import pro.jalverio.profitness.wrappers.AuthMethod

class AuthorizationPresenter @Inject constructor(
        view: IAuthorizationView
): RxPresenter<IAuthorizationView>(view), IAuthorizationPresenter {
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var activeSession: ActiveSession
    @Inject lateinit var analyticsManager: AnalyticsManager

    override fun onSignInClick(email: String, password: String) {
        if (validateCredentials(email, password)) {
            // The subscription is kept in subscriptions; loading shows on subscribe and hides on
            // either success or error.
            subscriptions += authRepository
                    .signIn(email, password)
                    .doOnSubscribe { view?.setLoading(true) }
                    .doOnEvent { _, _ -> view?.setLoading(false) }
                    .subscribe({ user: User ->
                        analyticsManager.signIn(AuthMethod.EMAIL)
                        // The session is updated before navigation starts.
                        activeSession.user = user
                        view?.navigateToMainScreen()
                    },{ error: Throwable ->
                        view?.showError(error.parsedMessage())
                    })
        }
    }

    /**
     * Each branch returns true for invalid input and .not() flips the result, so it is true only
     * when the input is valid. The password is checked first, so when both fields are wrong only
     * the blank-field error shows.
     */
    private fun validateCredentials(email: String, password: String) = when {
        password.isBlank() -> {
            view?.showError(R.string.error_blank_field)
            true
        }
        !email.isEmail() -> {
            view?.showError(R.string.error_invalid_email)
            true
        }
        else -> false
    }.not()
}
