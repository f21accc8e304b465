/*
 * Checks the registration screen, which takes first name, last name, email and password. Valid
 * input registers on the server, sets the session user and opens the drawer on the profile.
 * Invalid input is rejected in a fixed order, one toast per attempt, and the server's refusal for
 * an email already in use is also shown.
 */
package pro.jalverio.profitness.modules.registration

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

class RegistrationActivityTest : AppTestBase() {

    /**
     * Unique per test instance so a fresh registration does not meet a taken address.
     */
    private val email = "reg${System.nanoTime()}@example.com"

    /**
     * Launches a fresh screen, fills the four fields in order from the four arguments and presses
     * the button; fewer than four arguments throw.
     */
    private fun register(vararg fields: String): RegistrationActivity {
        val screen = launch(RegistrationActivity::class.java).get()
        listOf(R.id.firstNameEditText, R.id.lastNameEditText, R.id.emailEditText, R.id.passwordEditText)
                .forEachIndexed { i, id -> screen.findViewById<EditText>(id).setText(fields[i]) }
        screen.findViewById<android.view.View>(R.id.signInButton).performClick()
        return screen
    }

    @Test
    fun registrationStoresTheUserAndOpensTheProfile() {
        val screen = register("Ann", "Lee", email, "secret1")
        waitUntil { component.provideActiveSession().user != null }

        val user = component.provideActiveSession().user!!
        assertEquals(listOf("Ann", "Lee", email), listOf(user.firstName, user.lastName, user.email))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DrawerActivity::class.java.name, next.component?.className)
        assertEquals(DrawerItem.PROFILE, next.getSerializableExtra("drawerItem"))
    }

    @Test
    fun fieldsAreCheckedInOrderAndServerRefusalsShown() {
        // Checks run in this order: any blank field, then a password shorter than 6 characters,
        // then the email. "12345" fails on length, while "123456" passes on to the bad email.
        val cases = listOf(
                listOf(" ", "Lee", "bad", "123") to "Fill in all fields",
                listOf("Ann", " ", "bad", "123") to "Fill in all fields",
                listOf("Ann", "Lee", "bad", " ") to "Fill in all fields",
                listOf("Ann", "Lee", "bad", "12345") to "The password must have at least 6 characters",
                listOf("Ann", "Lee", "bad", "123456") to "Invalid email")
        cases.forEach { (fields, error) ->
            register(*fields.toTypedArray())
            // The field list is the assertion message, so a failure shows which case broke.
            assertEquals(fields.toString(), error, ShadowToast.getTextOfLatestToast())
        }

        // The address is registered directly first, so the screen's own request is refused by the
        // server.
        component.provideAuthDataSource()
                .register(mapOf("firstname" to "A", "lastname" to "B", "email" to email, "password" to "secret1")).blockingGet()
        register("Ann", "Lee", email, "secret1")
        // The refusal arrives asynchronously, and the last toast until then is "Invalid email"
        // from the final case above.
        waitUntil { ShadowToast.getTextOfLatestToast() != "Invalid email" }
        assertEquals("The email $email is already registered", ShadowToast.getTextOfLatestToast())
        // A refused registration leaves the session empty.
        assertNull(component.provideActiveSession().user)
    }
}
