package pro.jalverio.profitness.data.remote

import android.content.Context
import java.security.GeneralSecurityException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * The socket factory for the server's TLS: a TLS context trusting the system's default
 * certificate authorities. Gives null when no such context can be made.
 */
class ProFitnessSslSocketFactory(private val context: Context) {

    operator fun invoke(): SSLSocketFactory? {
        return try {
            // Null key and trust managers make the context use the default ones.
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, null)
            sslContext.socketFactory
        } catch (exc: GeneralSecurityException) {
            null
        }
    }
}
