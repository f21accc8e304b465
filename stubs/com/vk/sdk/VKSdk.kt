/*
 * Plain stand-in for the VK client library's sign-in (com.vk.sdk), with only what the app calls.
 * login opens the stand-in's sign-in screen (signinstub.SignInActivity, request code 10485) for a
 * result; onActivityResult turns that result into the current VKAccessToken and onResult, or
 * onError with VKError -102 when cancelled, or onError with the message when it failed (see the
 * result contract in signinstub.SignInActivity). logout clears the current token.
 */
package com.vk.sdk

import android.app.Activity
import android.content.Intent
import com.vk.sdk.api.VKError
import signinstub.SignInActivity

/** A signed-in account's token; profile holds the account's VK fields (first_name, last_name, photo_max_orig). */
class VKAccessToken internal constructor(
        val accessToken: String,
        val userId: String,
        val email: String?,
        internal val profile: Map<String, String?>
) {
    companion object {
        internal var current: VKAccessToken? = null

        @JvmStatic
        fun currentToken(): VKAccessToken? = current
    }
}

interface VKCallback<RESULT> {
    fun onResult(res: RESULT?)
    fun onError(error: VKError?)
}

object VKSdk {
    private const val REQUEST_CODE = 10485

    @JvmStatic
    fun login(activity: Activity, vararg scope: String) {
        activity.startActivityForResult(SignInActivity.intent(activity, "VK: " + scope.joinToString(),
                SignInActivity.EXTRA_FIRST_NAME, SignInActivity.EXTRA_LAST_NAME, SignInActivity.EXTRA_EMAIL,
                SignInActivity.EXTRA_PHOTO), REQUEST_CODE)
    }

    @JvmStatic
    fun logout() {
        VKAccessToken.current = null
    }

    /** Returns false for results that are not the VK sign-in's. */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: VKCallback<VKAccessToken>): Boolean {
        if (requestCode != REQUEST_CODE) {
            return false
        }
        val error = data?.getStringExtra(SignInActivity.EXTRA_ERROR)
        val userId = data?.getStringExtra(SignInActivity.EXTRA_USER_ID)
        val token = data?.getStringExtra(SignInActivity.EXTRA_TOKEN)
        when {
            error != null -> callback.onError(VKError(VKError.VK_API_ERROR).apply { errorMessage = error })
            resultCode != Activity.RESULT_OK -> callback.onError(VKError(VKError.VK_CANCELED))
            userId == null || token == null ->
                callback.onError(VKError(VKError.VK_API_ERROR).apply { errorMessage = "The sign-in gave no account" })
            else -> {
                val accessToken = VKAccessToken(token, userId, data.getStringExtra(SignInActivity.EXTRA_EMAIL), mapOf(
                        "first_name" to data.getStringExtra(SignInActivity.EXTRA_FIRST_NAME),
                        "last_name" to data.getStringExtra(SignInActivity.EXTRA_LAST_NAME),
                        "photo_max_orig" to data.getStringExtra(SignInActivity.EXTRA_PHOTO)))
                VKAccessToken.current = accessToken
                callback.onResult(accessToken)
            }
        }
        return true
    }
}
