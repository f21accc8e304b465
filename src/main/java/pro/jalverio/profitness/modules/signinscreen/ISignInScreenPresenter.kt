/*
 * Button actions of the sign-in screen, which the presenter answers by directing its view.
 */
package pro.jalverio.profitness.modules.signinscreen

import pro.jalverio.profitness.common.mvp.ISocialNetworkPresenter

interface ISignInScreenPresenter : ISocialNetworkPresenter<ISignInScreenView> {

    fun onVkButtonClick()

    fun onFacebookButtonClick()

    fun onSignInButtonClick()

    fun onRegisterButtonClick()

}
