/*
 * Contract through which the registration screen hands the four entered form fields to its
 * presenter.
 */
package pro.jalverio.profitness.modules.registration

import pro.jalverio.profitness.common.mvp.IPresenter

interface IRegistrationPresenter : IPresenter<IRegistrationView> {

    fun onSignInClick(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    )
}
