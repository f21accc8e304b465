/*
 * Lets the presenter drive the registration screen by toggling loading, showing errors as text or
 * resource, and opening the profile.
 */
package pro.jalverio.profitness.modules.registration

import android.support.annotation.StringRes

import pro.jalverio.profitness.common.mvp.IView

interface IRegistrationView : IView {

    fun setLoading(visible: Boolean)

    fun showError(message: String)

    fun showError(@StringRes messageResId : Int)

    fun navigateToProfile()
}
