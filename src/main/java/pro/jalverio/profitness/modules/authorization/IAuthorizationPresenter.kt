/*
 * Declares the sign-in action that the authorization screen's presenter must handle.
 */
package pro.jalverio.profitness.modules.authorization

import pro.jalverio.profitness.common.mvp.IPresenter

interface IAuthorizationPresenter : IPresenter<IAuthorizationView> {
    fun onSignInClick(email: String, password: String)
}
