/*
 * Plain stand-in for the Facebook client library's core (com.facebook), with only what the app
 * calls: the current access token (set by the LoginManager stand-in on sign-in, cleared on logout),
 * the callback manager that routes an activity result to the callback registered for its request
 * code, and the Graph "/me" request, which answers, on the main thread, the requested fields of the
 * account the token was issued for (the account given at the stand-in's sign-in screen, see
 * signinstub.SignInActivity). Other graph paths answer an error.
 */
package com.facebook

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** A signed-in account's token; profile holds the account's Graph fields (first_name, last_name, email). */
class AccessToken internal constructor(val token: String, val userId: String, internal val profile: Map<String, String?>) {
    companion object {
        internal var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current
    }
}

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = CallbackManagerImpl()
    }
}

internal class CallbackManagerImpl : CallbackManager {
    val callbacks = HashMap<Int, (resultCode: Int, data: Intent?) -> Unit>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = callbacks[requestCode] ?: return false
        callback(resultCode, data)
        return true
    }
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT?)
    fun onCancel()
    fun onError(error: FacebookException?)
}

class FacebookException(message: String?) : RuntimeException(message)

class FacebookRequestError(val errorMessage: String)

/** jsonObject is the body the Graph API answered: the fields asked for, or {"error":{"message":...}}. */
class GraphResponse(val jsonObject: JSONObject, val error: FacebookRequestError?)

enum class HttpMethod { GET }

class GraphRequest(
        private val accessToken: AccessToken,
        private val graphPath: String,
        private val parameters: Bundle,
        private val httpMethod: HttpMethod,
        private val callback: Callback
) {
    fun interface Callback {
        fun onCompleted(response: GraphResponse)
    }

    fun executeAsync() {
        Handler(Looper.getMainLooper()).post { callback.onCompleted(execute()) }
    }

    private fun execute(): GraphResponse {
        if (graphPath != "/me") {
            val message = "Unknown path components: $graphPath"
            return GraphResponse(JSONObject().put("error", JSONObject().put("message", message)), FacebookRequestError(message))
        }
        val json = JSONObject()
        parameters.getString("fields").orEmpty().split(',').map { it.trim() }.forEach { field ->
            val value = if (field == "id") accessToken.userId else accessToken.profile[field]
            value?.let { json.put(field, it) }
        }
        return GraphResponse(json, null)
    }
}
