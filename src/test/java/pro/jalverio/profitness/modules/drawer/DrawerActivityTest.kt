/*
 * Tests the navigation drawer. The header's name and avatar follow the session user as
 * UserUpdateEvents arrive, and taps on the header or menu either start sign-in or swap the
 * fragment in the container. The selected item survives back presses, recreation and new intents.
 * Native graphics mode lets the avatar's pixels be drawn and sampled.
 */
package pro.jalverio.profitness.modules.drawer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.support.design.internal.NavigationMenuItemView
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.UserUpdateEvent
import pro.jalverio.profitness.data.remote.entities.User
import pro.jalverio.profitness.modules.profile.ProfileFragment
import pro.jalverio.profitness.modules.programlist.ProgramListFragment
import pro.jalverio.profitness.modules.signinscreen.SignInScreenActivity

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerActivityTest : AppTestBase() {

    /**
     * The navigation view's first header, holding the name text and the avatar.
     */
    private fun header(drawer: DrawerActivity) = drawer.findViewById<NavigationView>(R.id.drawerNavigationView).getHeaderView(0)

    private fun name(drawer: DrawerActivity) = header(drawer).findViewById<TextView>(R.id.nameTextView).text.toString()

    /**
     * Draws the avatar into a bitmap of its own size and reads the middle pixel, so the test
     * compares real colours: white with no user, red for the uploaded image.
     */
    private fun avatarColor(drawer: DrawerActivity): Int {
        val avatar = header(drawer).findViewById<View>(R.id.avatarImageView)
        val bitmap = Bitmap.createBitmap(avatar.width, avatar.height, Bitmap.Config.ARGB_8888)
        avatar.draw(Canvas(bitmap))
        return bitmap.getPixel(avatar.width / 2, avatar.height / 2)
    }

    /**
     * Flattens the view tree depth first, root included, because the menu item views sit nested
     * inside the navigation view's list.
     */
    private fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * single fails unless exactly one menu item view carries the id, so a missing or doubled item
     * shows up as an error; idle then lets the fragment change run.
     */
    private fun tapMenu(drawer: DrawerActivity, itemId: Int) {
        views(drawer.findViewById(R.id.drawerNavigationView)).filterIsInstance<NavigationMenuItemView>()
                .single { it.itemData.itemId == itemId }.performClick()
        idle()
    }

    private fun screen(drawer: DrawerActivity) = drawer.fragmentManager.findFragmentById(R.id.drawerFragmentContainer)

    private fun title(drawer: DrawerActivity) = drawer.findViewById<TextView>(R.id.toolbarTitleTextView).text.toString()

    /** Robolectric draws no frames itself; the drawer's slide and Glide's cross-fade advance on draws. */
    private fun frames(drawer: DrawerActivity) = repeat(20) {
        // Twenty draws with 50 ms of looper time after each move the clock on by one second in
        // all.
        drawer.window.decorView.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** A user whose avatar the server holds, as after a profile save: a plain red image. */
    private fun userWithServerAvatar(): User {
        // Registers a fresh user and uploads a 32 by 32 red PNG, Base64-encoded with default
        // flags. It returns the user with the server's avatar URL, so the drawer has a real image
        // to load.
        val server = component.provideAuthDataSource()
        val user = server.register(mapOf("firstname" to "Ann", "lastname" to "Lee",
                "email" to "drawer${System.nanoTime()}@example.com", "password" to "secret1")).blockingGet()
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return user.copy(avatarUrl = server.uploadAvatar("${user.id}", Base64.encodeToString(png.toByteArray(), 0)).blockingGet().avatarUrl)
    }

    @Test
    fun headerFollowsTheSessionAndOpensSignInOrProfile() {
        val drawer = launch(DrawerActivity::class.java).get()
        assertEquals("Sign in", name(drawer))
        assertEquals(Color.WHITE, avatarColor(drawer))
        // With no user, both the header and the profile item start the sign-in screen instead of
        // switching fragments, and the main item stays checked.
        header(drawer).performClick()
        assertEquals(SignInScreenActivity::class.java.name, shadowOf(drawer).nextStartedActivity.component?.className)
        assertTrue(screen(drawer) is ProgramListFragment)
        tapMenu(drawer, R.id.menuProfile)
        assertEquals(SignInScreenActivity::class.java.name, shadowOf(drawer).nextStartedActivity.component?.className)
        assertTrue(screen(drawer) is ProgramListFragment)
        assertTrue(drawer.findViewById<NavigationView>(R.id.drawerNavigationView).menu.findItem(R.id.menuMainScreen).isChecked)

        component.provideActiveSession().user = userWithServerAvatar()
        component.provideEventBus().accept(UserUpdateEvent())
        // The name is checked right after accept with no idle, so the header updates as the event
        // is delivered; the image load is slower and is waited for.
        assertEquals("Ann Lee", name(drawer))
        waitUntil { header(drawer).findViewById<ImageView>(R.id.avatarImageView).drawable != null }
        frames(drawer)
        assertEquals(Color.RED, avatarColor(drawer))
        header(drawer).performClick()
        idle()
        // Once a user is signed in, the header opens the profile in place instead of starting
        // sign-in.
        assertTrue(screen(drawer) is ProfileFragment)
        assertEquals("Profile", title(drawer))

        component.provideActiveSession().user = null
        component.provideEventBus().accept(UserUpdateEvent())
        assertEquals("Sign in", name(drawer))
        assertEquals(Color.WHITE, avatarColor(drawer))
    }

    @Test
    fun menuBackRecreationAndNewIntentKeepTheSelectedItem() {
        // The user is set before launch, so the profile item switches fragments rather than
        // starting sign-in.
        component.provideActiveSession().user = User(7, "Ann", "Lee", "ann@example.com")
        val controller = launch(DrawerActivity::class.java)
        var drawer = controller.get()
        tapMenu(drawer, R.id.menuProfile)
        assertTrue(screen(drawer) is ProfileFragment)
        tapMenu(drawer, R.id.menuMainScreen)
        assertTrue(screen(drawer) is ProgramListFragment)
        assertEquals("Programs", title(drawer))

        val layout = drawer.findViewById<DrawerLayout>(R.id.drawerLayout)
        layout.openDrawer(Gravity.START)
        frames(drawer)
        assertTrue(layout.isDrawerOpen(Gravity.START))
        // With the drawer open, back only closes it and the activity keeps running.
        drawer.onBackPressed()
        frames(drawer)
        assertFalse(layout.isDrawerOpen(Gravity.START))
        assertFalse(drawer.isFinishing)

        tapMenu(drawer, R.id.menuProfile)
        // After recreation, the profile screen, its title and its checked menu item must all come
        // back.
        controller.recreate()
        idle()
        drawer = controller.get()
        assertTrue(screen(drawer) is ProfileFragment)
        assertEquals("Profile", title(drawer))
        assertTrue(drawer.findViewById<NavigationView>(R.id.drawerNavigationView).menu.findItem(R.id.menuProfile).isChecked)

        // New intents reach the same activity instance, and the drawerItem extra picks the
        // fragment shown.
        controller.newIntent(Intent(app, DrawerActivity::class.java).putExtra("drawerItem", DrawerItem.MAIN))
        idle()
        assertTrue(screen(drawer) is ProgramListFragment)
        controller.newIntent(Intent(app, DrawerActivity::class.java).putExtra("drawerItem", DrawerItem.PROFILE))
        idle()
        assertTrue(screen(drawer) is ProfileFragment)

        drawer.onBackPressed()
        assertTrue(drawer.isFinishing)
    }
}
