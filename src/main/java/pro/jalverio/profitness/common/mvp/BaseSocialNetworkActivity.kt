/*
 * Runs Facebook and VK sign-in for an activity and turns each into a SocialUser handed to
 * onAuthenticatedInSocialNetworkAsUser. A login call opens the provider's screen, and its result
 * comes back through onActivityResult, which passes it to both SDKs. A received token then starts
 * a profile request, whose response is mapped into a User. The Facebook callback manager is
 * created in onCreate and must exist before any result arrives. Errors are shown as toasts, with a
 * generic message when the SDK gives none.
 */
package pro.jalverio.profitness.common.mvp

import android.content.Intent
import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.vk.sdk.VKAccessToken
import com.vk.sdk.VKCallback
import com.vk.sdk.VKSdk
import com.vk.sdk.api.VKApi
import com.vk.sdk.api.VKError
import com.vk.sdk.api.VKParameters
import com.vk.sdk.api.VKRequest
import com.vk.sdk.api.VKResponse

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.toast

import pro.jalverio.profitness.R
import pro.jalverio.profitness.data.remote.entities.SocialNetwork
import pro.jalverio.profitness.data.remote.entities.SocialUser
import pro.jalverio.profitness.data.remote.entities.User

abstract class BaseSocialNetworkActivity : MvpActivity() {

    /**
     * Created in configureFacebookLoginManager, and any access before that, such as in
     * onActivityResult, throws.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureFacebookLoginManager()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to Facebook first, and only the VK handler's return value decides
        // whether super runs.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, object : VKCallback<VKAccessToken>{
                override fun onResult(res: VKAccessToken?) {
                    res?.let {
                        fetchVkUserProfile(it)
                    }
                }

                override fun onError(error: VKError?) {
                    // The user cancelled the login
                    if (error?.errorCode == VKError.VK_CANCELED) return
                    toast(error?.errorMessage ?: getString(R.string.error_generic))
                }
            })) {
            // Reached only when VKSdk reports the result as not its own.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Called with the finished SocialUser once either provider's profile request succeeds.
     */
    abstract fun onAuthenticatedInSocialNetworkAsUser(user: SocialUser)

    // region Social networks

    protected fun loginWithFacebook() {
        // Asks for public_profile and email, and the result arrives through the callback
        // registered in configureFacebookLoginManager.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    protected fun loginWithVk() {
        // Requests the email and wall scopes, and the VK token comes back through
        // onActivityResult.
        VKSdk.login(this, "email", "wall")
    }

    // endregion

    // region Public hidden

    protected fun configureFacebookLoginManager() {
        facebookCallbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        // Registering on the shared LoginManager routes login results to this activity's callback
        // manager.
        loginManager.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                result?.let {
                    fetchFacebookUserProfile(it.accessToken)
                }
            }

            // A cancelled login stays silent, unlike errors.
            override fun onCancel() {}

            override fun onError(error: FacebookException?) {
                toast(error?.localizedMessage ?: getString(R.string.error_generic))
            }
        })
    }

    protected fun fetchFacebookUserProfile(accessToken: AccessToken) {
        // Only these fields are requested from /me, and missing ones read as empty strings through
        // optString.
        val parameters = bundleOf("fields" to "id, email, first_name, gender, last_name")
        GraphRequest(accessToken, "/me", parameters, HttpMethod.GET, GraphRequest.Callback{ response ->
            if (response.error == null) {
                val firstName = response.jsonObject.optString("first_name")
                val lastName = response.jsonObject.optString("last_name")
                val email = response.jsonObject.optString("email")
                // The picture address is built from the token's user id rather than read from the
                // response.
                val picture = "http://graph.facebook.com/${accessToken.userId}/picture?type=large"
                val user = User(firstName = firstName, lastName = lastName, email = email, avatarUrl = picture)
                val socialUser = SocialUser(SocialNetwork.FACEBOOK, accessToken.userId, accessToken.token, user)
                onAuthenticatedInSocialNetworkAsUser(socialUser)
            } else {
                toast(response.error.errorMessage)
            }
        }).executeAsync()
    }

    protected fun fetchVkUserProfile(accessToken: VKAccessToken) {
        // Requests the current user, whose data comes back as a JSON array under the response key.
        VKApi.users().get(VKParameters(mapOf("fields" to "id, firstname, lastname, email, gender, photo_max_orig"))).executeWithListener(object: VKRequest.VKRequestListener(){
            override fun onComplete(response: VKResponse?) {
                response?.let {
                    // Only the first entry of the response array is read.
                    val user = it.json.getJSONArray("response").getJSONObject(0)
                    val firstName = user.optString("first_name")
                    val lastName = user.optString("last_name")
                    // The email comes from the access token, not from the profile response.
                    val email = accessToken.email
                    val picture = user.optString("photo_max_orig")
                    val userProfile = User(firstName = firstName, lastName = lastName, email = email, avatarUrl = picture)
                    val socialUser = SocialUser(SocialNetwork.VKONTAKTE, accessToken.userId, accessToken.accessToken, userProfile)
                    onAuthenticatedInSocialNetworkAsUser(socialUser)
                }
            }

            override fun onError(error: VKError?) {
                toast(error?.errorMessage ?: getString(R.string.error_generic))
            }
        })
    }

    // endregion

}
