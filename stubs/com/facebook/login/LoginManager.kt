/*
 * Plain stand-in for the Facebook client library's login (com.facebook.login), with only what the
 * app calls. Login opens the stand-in's sign-in screen (signinstub.SignInActivity, request code
 * 64206) for a result; the result, passed by the activity to the CallbackManager the callback was
 * registered on, becomes the current AccessToken and onSuccess, or onCancel, or onError (see the
 * result contract in signinstub.SignInActivity). logOut clears the current token.
 */
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import signinstub.SignInActivity

class LoginManager private constructor() {

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        activity.startActivityForResult(SignInActivity.intent(activity, "Facebook: " + permissions.joinToString(),
                *PROFILE_FIELDS), REQUEST_CODE)
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).callbacks[REQUEST_CODE] = { resultCode, data ->
            onLoginResult(resultCode, data, callback)
        }
    }

    fun logOut() {
        AccessToken.current = null
    }

    private fun onLoginResult(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>) {
        val error = data?.getStringExtra(SignInActivity.EXTRA_ERROR)
        val userId = data?.getStringExtra(SignInActivity.EXTRA_USER_ID)
        val token = data?.getStringExtra(SignInActivity.EXTRA_TOKEN)
        when {
            error != null -> callback.onError(FacebookException(error))
            resultCode != Activity.RESULT_OK -> callback.onCancel()
            userId == null || token == null -> callback.onError(FacebookException("The sign-in gave no account"))
            else -> {
                val accessToken = AccessToken(token, userId, PROFILE_FIELDS.associateWith { data.getStringExtra(it) })
                AccessToken.current = accessToken
                callback.onSuccess(LoginResult(accessToken))
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 64206
        private val PROFILE_FIELDS = arrayOf(SignInActivity.EXTRA_FIRST_NAME, SignInActivity.EXTRA_LAST_NAME, SignInActivity.EXTRA_EMAIL)
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}

class LoginResult(val accessToken: AccessToken)
