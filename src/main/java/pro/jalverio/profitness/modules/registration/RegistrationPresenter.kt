/*
 * Presenter for the registration form that checks the fields locally and, only if they pass, sends
 * the register request while toggling the view's loading state around it. On success it logs a
 * sign-up, stores the returned user in the active session and asks the view to open the profile.
 * On failure it shows the error's parsed message. Every view call goes through view?., so a null
 * view skips it.
 */
package pro.jalverio.profitness.modules.registration

import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.mvp.RxPresenter
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.remote.repositories.AuthRepository
import pro.jalverio.profitness.extensions.isEmail
import pro.jalverio.profitness.extensions.parsedMessage
import pro.jalverio.profitness.wrappers.AnalyticsManager
import pro.jalverio.profitness.wrappers.AuthMethod

class RegistrationPresenter @Inject constructor(view: IRegistrationView) : RxPresenter<IRegistrationView>(view), IRegistrationPresenter {

    /**
     * Field-injected after construction; only the view comes through the constructor.
     */
    @Inject lateinit var activeSession: ActiveSession
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var authRepository: AuthRepository

    override fun onSignInClick(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ) {
        if (validateRegistrationData(firstName, lastName, email, password)) {
            // The request is added to subscriptions; doOnEvent runs on success and on error, so
            // loading is hidden after either outcome.
            subscriptions += authRepository.register(firstName, lastName, email, password)
                .doOnSubscribe { view?.setLoading(true) }
                .doOnEvent { _, _ -> view?.setLoading(false) }
                .subscribe({ user ->
                    analyticsManager.signUp(AuthMethod.EMAIL)
                    activeSession.user = user
                    view?.navigateToProfile()
                }, { e ->
                    view?.showError(e.parsedMessage())
                })
        }
    }

    private fun validateRegistrationData(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): Boolean = when {
        // A failed check yields true and shows its one error, and the trailing not() makes the
        // result true only when every check passes. Example: a blank first name gives true, not()
        // turns it into false, and no request is made. Only the first failing check in this order
        // is reported.
        firstName.isBlank()     -> true.also { view?.showError(R.string.error_blank_field) }
        lastName.isBlank()      -> true.also { view?.showError(R.string.error_blank_field) }
        password.isBlank()      -> true.also { view?.showError(R.string.error_blank_field) }
        // Passwords need at least six characters, so a five-character password stops here.
        password.length < 6     -> true.also { view?.showError(R.string.error_short_password) }
        !email.isEmail()        -> true.also { view?.showError(R.string.error_invalid_email) }
        else                    -> false
    }.not()

}
