/*
 * The sign-in screen of the plain Facebook and VK stand-ins (com.facebook.login.LoginManager and
 * com.vk.sdk.VKSdk start it for a result). It asks whoever drives the app for the account: one text
 * field per account value, "Sign in" and "Cancel". A test does not need the screen: it answers the
 * started intent with a result of the same form (Robolectric: shadowOf(activity).receiveResult).
 *
 * Result contract (the Intent returned to the calling activity's onActivityResult):
 *   RESULT_OK with EXTRA_USER_ID ("user_id") and EXTRA_TOKEN ("token"), both required, and the
 *     optional EXTRA_FIRST_NAME ("first_name"), EXTRA_LAST_NAME ("last_name"), EXTRA_EMAIL ("email")
 *     and, VK only, EXTRA_PHOTO ("photo", the profile photo URL): signed in as that account.
 *   EXTRA_ERROR ("error", the message), whatever the result code: the sign-in failed.
 *   RESULT_CANCELED without EXTRA_ERROR (data may be null): cancelled (VK reports error -102).
 * Request codes: Facebook login 64206, VK login 10485.
 */
package signinstub

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import java.util.UUID

class SignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_SERVICE)
        val fields = intent.getStringArrayExtra(EXTRA_FIELDS).orEmpty().associateWith { EditText(this).apply { hint = it } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            fields.values.forEach { addView(it) }
            addView(Button(context).apply {
                text = "Sign in"
                setOnClickListener { signIn(fields) }
            })
            addView(Button(context).apply {
                text = "Cancel"
                setOnClickListener { finish() }
            })
        })
    }

    private fun signIn(fields: Map<String, EditText>) {
        val result = Intent()
        fields.forEach { (key, field) -> field.text.toString().trim().takeIf { it.isNotEmpty() }?.let { result.putExtra(key, it) } }
        if (result.hasExtra(EXTRA_USER_ID)) {
            result.putExtra(EXTRA_TOKEN, UUID.randomUUID().toString())
        } else {
            result.putExtra(EXTRA_ERROR, "No account given")
        }
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_FIRST_NAME = "first_name"
        const val EXTRA_LAST_NAME = "last_name"
        const val EXTRA_EMAIL = "email"
        const val EXTRA_PHOTO = "photo"
        const val EXTRA_ERROR = "error"
        private const val EXTRA_SERVICE = "service"
        private const val EXTRA_FIELDS = "fields"

        /** The intent that opens the screen for the named service, asking for the given account values. */
        fun intent(context: Context, service: String, vararg fields: String): Intent =
                Intent(context, SignInActivity::class.java)
                        .putExtra(EXTRA_SERVICE, service)
                        .putExtra(EXTRA_FIELDS, arrayOf(EXTRA_USER_ID, *fields))
    }
}
