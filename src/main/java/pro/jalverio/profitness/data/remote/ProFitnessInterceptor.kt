package pro.jalverio.profitness.data.remote

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import pro.jalverio.profitness.data.ActiveSession

/**
 * Adds the session's token to every request as a bearer Authorization header; without a token
 * the request goes out unchanged.
 */
class ProFitnessInterceptor(private val context: Context, private val activeSession: ActiveSession) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authToken = activeSession.authToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", "Bearer $authToken")
                .build())
    }
}
