/*
 * Plain stand-in for the VK client library's API requests (com.vk.sdk.api), with only what the app
 * calls: users.get for the signed-in user. Executed with the current VKAccessToken, it answers, on
 * the main thread, {"response":[{id, first_name, last_name, and the asked-for fields it knows}]}
 * from the account the token was issued for; without a token it answers an authorization error.
 */
package com.vk.sdk.api

import android.os.Handler
import android.os.Looper
import com.vk.sdk.VKAccessToken
import org.json.JSONArray
import org.json.JSONObject

object VKApi {
    @JvmStatic
    fun users(): VKApiUsers = VKApiUsers()
}

class VKApiUsers {
    fun get(params: VKParameters): VKRequest = VKRequest { token ->
        val fields = (params["fields"] as? String).orEmpty().split(',').map { it.trim() }
        val user = JSONObject().put("id", token.userId)
        token.profile.forEach { (field, value) ->
            if (value != null && (field == "first_name" || field == "last_name" || field in fields)) {
                user.put(field, value)
            }
        }
        JSONObject().put("response", JSONArray().put(user))
    }
}

class VKParameters(from: Map<String, Any?>) : HashMap<String, Any?>(from)

class VKRequest internal constructor(private val answer: (VKAccessToken) -> JSONObject) {

    abstract class VKRequestListener {
        open fun onComplete(response: VKResponse?) {}
        open fun onError(error: VKError?) {}
    }

    fun executeWithListener(listener: VKRequestListener) {
        Handler(Looper.getMainLooper()).post {
            val token = VKAccessToken.currentToken()
            if (token == null) {
                listener.onError(VKError(VKError.VK_API_ERROR).apply { errorMessage = "User authorization failed: no access_token passed." })
            } else {
                listener.onComplete(VKResponse(answer(token)))
            }
        }
    }
}

class VKResponse(val json: JSONObject)

class VKError(val errorCode: Int) {
    var errorMessage: String? = null

    companion object {
        const val VK_API_ERROR = -101
        const val VK_CANCELED = -102
    }
}
