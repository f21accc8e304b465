/*
 * Holds the session: the user is read from and written to PreferenceWrapper, while the token and
 * purchase flag are in-memory fields. clear nulls the user and token and logs out of the Facebook
 * and VK SDKs.
 */
package pro.jalverio.profitness.data

import com.facebook.login.LoginManager
import com.vk.sdk.VKSdk
import javax.inject.Inject
import javax.inject.Singleton
import pro.jalverio.profitness.data.remote.entities.User
import pro.jalverio.profitness.wrappers.PreferenceWrapper

@Singleton
class ActiveSession @Inject constructor(val preferenceWrapper: PreferenceWrapper) {

    var user: User?
        get() = preferenceWrapper.currentUser as? User
        set(user) {
            preferenceWrapper.currentUser = user
        }

    var authToken: String? = null

    var isFullVersionPurchased: Boolean = false

    fun clear() {
        this.user = null
        this.authToken = null
        LoginManager.getInstance().logOut()
        VKSdk.logout()
    }
}
