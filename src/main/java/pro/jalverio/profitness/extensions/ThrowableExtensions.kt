/*
 * The text to show for an error: for an HTTP error from the server, the "message" of its JSON
 * error body; otherwise the error's own message, or the generic error text when it has none.
 */
package pro.jalverio.profitness.extensions

import org.json.JSONException
import org.json.JSONObject
import pro.jalverio.profitness.ProFitnessApplication
import pro.jalverio.profitness.R
import retrofit2.HttpException

fun Throwable.parsedMessage(): String {
    // The error body can be read only once.
    val serverMessage = (this as? HttpException)?.response()?.errorBody()?.string()?.let { body ->
        try {
            JSONObject(body).optString("message").takeIf { it.isNotBlank() }
        } catch (exc: JSONException) {
            null
        }
    }
    return serverMessage ?: message ?: ProFitnessApplication.instance.getString(R.string.error_generic)
}
