/*
 * Signs in with VK from the drawer header and checks that the profile opens for the new user. The
 * test answers the sign-in screen's request with a result from the stub sign-in activity, then
 * delivers the next intent to the existing drawer. VK is logged out after each test so no session
 * is carried over.
 */
package pro.jalverio.profitness.modules.signinscreen

import android.app.Activity
import android.content.Intent
import android.support.design.widget.NavigationView
import com.vk.sdk.VKSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.drawer.DrawerActivity
import pro.jalverio.profitness.modules.drawer.DrawerItem
import pro.jalverio.profitness.modules.profile.ProfileFragment
import signinstub.SignInActivity

class SignInScreenActivityTest : AppTestBase() {

    @After
    fun signOutOfVk() = VKSdk.logout()

    @Test
    fun vkSignInFromTheDrawerHeaderOpensTheProfile() {
        // The controller is kept so the same drawer can receive the intent that the sign-in screen
        // starts later.
        val drawerController = launch(DrawerActivity::class.java)
        val drawer = drawerController.get()
        drawer.findViewById<NavigationView>(R.id.drawerNavigationView).getHeaderView(0).performClick()
        val screen = follow(drawer, SignInScreenActivity::class.java).get()

        screen.findViewById<android.view.View>(R.id.vkButton).performClick()
        val login = shadowOf(screen).peekNextStartedActivityForResult()
        // A nanoTime-based user id keeps each run a new account on the server.
        val id = "vk${System.nanoTime()}"
        // Returns the login request's result with the extras the stub activity defines: user id,
        // token, names and email.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra(SignInActivity.EXTRA_USER_ID, id)
                .putExtra(SignInActivity.EXTRA_TOKEN, "t$id").putExtra(SignInActivity.EXTRA_FIRST_NAME, "Fay")
                .putExtra(SignInActivity.EXTRA_LAST_NAME, "Bo").putExtra(SignInActivity.EXTRA_EMAIL, "$id@example.com"))
        waitUntil { component.provideActiveSession().user != null }

        val user = component.provideActiveSession().user!!
        // No photo given: the header's image loader then reaches for no outside host.
        assertEquals(listOf("Fay", "Bo", "$id@example.com"), listOf(user.firstName, user.lastName, user.email))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DrawerItem.PROFILE, next.getSerializableExtra("drawerItem"))
        // Delivering the intent with DrawerItem.PROFILE switches the same drawer to the profile
        // fragment.
        drawerController.newIntent(next)
        idle()
        assertTrue(drawer.fragmentManager.findFragmentById(R.id.drawerFragmentContainer) is ProfileFragment)
        // The full list of texts is the failure message, to show what the drawer displayed.
        assertTrue(texts(drawer).toString(), texts(drawer).contains("Fay Bo"))
    }
}
