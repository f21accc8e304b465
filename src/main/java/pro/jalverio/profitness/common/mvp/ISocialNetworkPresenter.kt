/*
 * Adds a presenter callback that receives the SocialUser built after a social sign-in.
 */
package pro.jalverio.profitness.common.mvp

import pro.jalverio.profitness.data.remote.entities.SocialUser

interface ISocialNetworkPresenter<in V: IView> : IPresenter<V> {
    fun onAuthenticatedInSocialNetworkAsUser(socialUser: SocialUser)
}
