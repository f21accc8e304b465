/*
 * Exercises the sign-in screen through its views: it fills the fields and clicks the button. It
 * then checks the session, the stored preferences, the next screen started, and the toasts for
 * local and server refusals.
 */
package pro.jalverio.profitness.modules.authorization

import android.preference.PreferenceManager
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.drawer.DrawerActivity
import pro.jalverio.profitness.modules.drawer.DrawerItem
import pro.jalverio.profitness.wrappers.PreferenceWrapper

class AuthorizationActivityTest : AppTestBase() {

    /**
     * The nanosecond suffix keeps the address unused for each test instance, so the server does
     * not know it until a test registers it.
     */
    private val email = "auth${System.nanoTime()}@example.com"

    /**
     * Only fills in and clicks; callers must wait for anything that comes back from the server.
     */
    private fun signIn(email: String, password: String): AuthorizationActivity {
        val screen = launch(AuthorizationActivity::class.java).get()
        screen.findViewById<EditText>(R.id.emailEditText).setText(email)
        screen.findViewById<EditText>(R.id.passwordEditText).setText(password)
        screen.findViewById<android.view.View>(R.id.signInButton).performClick()
        return screen
    }

    @Test
    fun signInStoresTheUserAndOpensTheProfile() {
        // Registers straight through the data source, using the server's form field names, so the
        // screen signs in to an existing account.
        val registered = component.provideAuthDataSource()
                .register(mapOf("firstname" to "Ann", "lastname" to "Lee", "email" to email, "password" to "secret1")).blockingGet()
        val screen = signIn(email, "secret1")
        waitUntil { component.provideActiveSession().user != null }

        assertEquals(registered, component.provideActiveSession().user)
        // Stored on disk: a fresh read of the preferences gives the same user.
        assertEquals(registered, PreferenceWrapper(PreferenceManager.getDefaultSharedPreferences(app), component.provideGson()).currentUser)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DrawerActivity::class.java.name, next.component?.className)
        assertEquals(DrawerItem.PROFILE, next.getSerializableExtra("drawerItem"))
    }

    @Test
    fun badInputAndServerRefusalsShowTheirMessages() {
        // A whitespace-only password counts as empty, and that check runs before the email format
        // check, since the bad email here is not the message shown.
        signIn("not an email", " ")
        assertEquals("Fill in all fields", ShadowToast.getTextOfLatestToast())
        signIn("not an email", "secret1")
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast())

        signIn(email, "secret1")
        // The server's refusal arrives later, so the test waits for the previous toast to be
        // replaced; this address was never registered.
        waitUntil { ShadowToast.getTextOfLatestToast() != "Invalid email" }
        assertEquals("No user with the email $email", ShadowToast.getTextOfLatestToast())
        assertNull(component.provideActiveSession().user)
    }
}
