/*
 * Lists the calls the authorization presenter makes on its screen: a loading toggle, errors as a
 * string resource or raw text, and moving on to the main screen.
 */
package pro.jalverio.profitness.modules.authorization

import android.support.annotation.StringRes

import pro.jalverio.profitness.common.mvp.IView

interface IAuthorizationView : IView {
    fun setLoading(visible: Boolean)
    fun showError(@StringRes messageResId: Int)
    fun showError(message: String)

    fun navigateToMainScreen()
}
