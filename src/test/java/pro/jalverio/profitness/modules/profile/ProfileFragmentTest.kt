/*
 * Covers the profile fragment shown in the drawer for a user who has registered on the server. One
 * test edits name, email, level and avatar in edit mode, then saves and checks the result in the
 * session, the preferences, the drawer header and a fresh sign-in. The other checks save
 * validation, Cancel reverting the fields and the level, and logout clearing the session and the
 * Facebook and VK tokens. The helpers open the profile through the header and find views in the
 * current fragment, and menu() idles the main looper after each item so its effects are visible.
 */
package pro.jalverio.profitness.modules.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.design.widget.NavigationView
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.AccessToken
import com.vk.sdk.VKAccessToken
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.drawer.DrawerActivity

class ProfileFragmentTest : AppTestBase() {

    /**
     * A nanoTime suffix gives each test instance its own address, so registering again on the same
     * server does not hit an already registered email.
     */
    private val email = "profile${System.nanoTime()}@example.com"
    private lateinit var drawer: DrawerActivity

    /** Signs a server account in and opens its profile from the drawer header. */
    private fun openProfile() {
        // Registration runs blocking and its user is set as the session user before the drawer
        // starts, so the header opens the profile instead of sign-in.
        component.provideActiveSession().user = component.provideAuthDataSource()
                .register(mapOf("firstname" to "Ann", "lastname" to "Lee", "email" to email, "password" to "secret1")).blockingGet()
        drawer = launch(DrawerActivity::class.java).get()
        header().performClick()
        idle()
    }

    private fun header() = drawer.findViewById<NavigationView>(R.id.drawerNavigationView).getHeaderView(0)
    private fun fragment() = drawer.fragmentManager.findFragmentById(R.id.drawerFragmentContainer)
    /**
     * Looks views up in whatever fragment the container holds now; it fails with an NPE if that
     * fragment has no view yet.
     */
    private fun view(id: Int) = fragment().view!!.findViewById<View>(id)
    private fun field(id: Int) = view(id) as TextView
    private fun shown() = listOf(R.id.nameTextView, R.id.emailTextView, R.id.levelTextView).map { field(it).text.toString() }
    private fun menu(id: Int) = shadowOf(drawer).clickMenuItem(id).also { idle() }

    /**
     * Opens the level dialog and confirms the given zero-based index; index 2 becomes userLevelId
     * 3 further on, and index 0 shows as "Beginner".
     */
    private fun pickLevel(index: Int) {
        field(R.id.levelTextView).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply { selectedIndex = index }.getActionButton(DialogAction.POSITIVE).performClick()
    }

    @Test
    fun editedProfileAndAvatarReachTheServerSessionAndHeader() {
        openProfile()
        assertEquals(listOf("Ann Lee", email, "Beginner"), shown())
        val fields = listOf(R.id.nameTextView, R.id.emailTextView, R.id.levelTextView).map { view(it) }
        // Profile fields start disabled and only the edit menu item enables them.
        assertTrue(fields.none { it.isEnabled })

        menu(R.id.menuProfileEdit)
        assertTrue(fields.all { it.isEnabled })
        val newEmail = "new$email"
        field(R.id.nameTextView).text = "Anna Leigh"
        field(R.id.emailTextView).text = newEmail
        pickLevel(2)
        // Storage permission is granted before the avatar click, so the click goes straight to the
        // bottom sheet of image sources.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        view(R.id.avatarImageView).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog().findViewById<GridView>(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview)
        // Item 1 of the bottom sheet grid starts an activity for result, which the test reads back
        // as the gallery request.
        sheet.performItemClick(null, 1, sheet.adapter.getItemId(1))
        val gallery = shadowOf(drawer).peekNextStartedActivityForResult()
        val picked = Uri.parse("content://gallery.example/picked/7")
        // A real 4×4 PNG is served for the picked URI, so the fragment can decode an image from
        // the content resolver.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(png.toByteArray()))
        // The result is delivered straight to the fragment with the request code it asked for,
        // standing in for the gallery returning a picked image.
        fragment().onActivityResult(gallery.requestCode, Activity.RESULT_OK, Intent().setData(picked))
        menu(R.id.menuProfileSave)
        // Save runs asynchronously; the wait ends once the session user has an avatar URL that the
        // server returned for the upload.
        waitUntil { component.provideActiveSession().user?.avatarUrl?.contains("/avatar/") == true }

        val user = component.provideActiveSession().user!!
        assertEquals(listOf("Anna", "Leigh", newEmail), listOf(user.firstName, user.lastName, user.email))
        assertEquals(3, component.providePreferenceWrapper().userLevelId)
        assertEquals("Anna Leigh", header().findViewById<TextView>(R.id.nameTextView).text.toString())
        // Signing in again with the new email and the old password returns a user equal to the
        // session's, so the server stored the edits.
        assertEquals(user, component.provideAuthDataSource().signIn(newEmail, "secret1").blockingGet())
    }

    @Test
    fun saveChecksNameAndEmailCancelRevertsAndLogoutClearsTheSession() {
        openProfile()
        menu(R.id.menuProfileEdit)
        // A blank name is rejected before the invalid email is checked; once the name is fixed the
        // email error shows.
        field(R.id.nameTextView).text = " "
        field(R.id.emailTextView).text = "not an email"
        menu(R.id.menuProfileSave)
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast())
        field(R.id.nameTextView).text = "Anna"
        menu(R.id.menuProfileSave)
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast())

        // Index 1 would store level 2, but Cancel must undo that, leaving userLevelId at 1 and the
        // shown fields as loaded.
        pickLevel(1)
        menu(R.id.menuProfileCancel)
        assertEquals(listOf("Ann Lee", email, "Beginner"), shown())
        assertEquals(1, component.providePreferenceWrapper().userLevelId)

        // Fake current tokens for both SDKs are set so the test can see that logout clears them as
        // well.
        AccessToken.current = AccessToken("fb", "1", emptyMap())
        VKAccessToken.current = VKAccessToken("vk", "1", null, emptyMap())
        view(R.id.logoutButton).performClick()
        assertNull(component.provideActiveSession().user)
        assertNull(AccessToken.getCurrentAccessToken())
        assertNull(VKAccessToken.currentToken())
        // After logout the fragment starts DrawerActivity again.
        assertEquals(DrawerActivity::class.java.name, shadowOf(drawer).nextStartedActivity.component?.className)
    }
}
