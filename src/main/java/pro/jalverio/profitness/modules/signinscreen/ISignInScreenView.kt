/*
 * What the presenter asks of the sign-in screen: show loading, or open a next screen or social
 * login.
 */
package pro.jalverio.profitness.modules.signinscreen

import pro.jalverio.profitness.common.mvp.IView

interface ISignInScreenView : IView {

    fun setLoading(visible: Boolean)

    fun navigateToVkSignIn()

    fun navigateToFacebookSignIn()

    fun navigateToAuthentication()

    fun navigateToRegistration()

    fun navigateToMainScreen()
}
