/*
 * Drives the screen shown after a training, which is opened with a trainingId extra, through its
 * navigation and its sharing. The first test follows the main-menu and stretching buttons,
 * checking the video-choice dialog, the downloaded video files and the stretching training started
 * next. The second test goes through the share sheet once for each network, answers each sign-in
 * request with a made-up successful result, and checks that one share reaches each network's
 * dialog. Both tests read what the screen started from Robolectric's shadow activity.
 */
package pro.jalverio.profitness.modules.trainingfinish

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.GridView
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.login.LoginManager
import com.facebook.share.widget.ShareDialog
import com.vk.sdk.VKSdk
import com.vk.sdk.dialogs.VKShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.drawer.DrawerActivity
import pro.jalverio.profitness.modules.trainingscreen.TrainingScreenActivity
import signinstub.SignInActivity
import java.io.File

class TrainingFinishActivityTest : AppTestBase() {

    private fun finishScreen(trainingId: Int) = launch(TrainingFinishActivity::class.java,
            Intent(app, TrainingFinishActivity::class.java).putExtra("trainingId", trainingId)).get()

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun leadsToTheMainMenuOrToStretchingAfterDownloadingItsVideos() {
        val screen = finishScreen(1)
        screen.click(R.id.mainMenuButton)
        // Robolectric's nextStartedActivity takes the intent off the queue, so the stretching
        // launch checked further down is the next one and not this one.
        assertEquals(DrawerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.stretchingButton).visibility)
        screen.click(R.id.stretchingButton)
        val dialog = (ShadowDialog.getLatestDialog() as MaterialDialog).customView!!
        assertEquals("All videos (8)", dialog.findViewById<Button>(R.id.allButton).text.toString())
        val trainingVideos = dialog.findViewById<Button>(R.id.trainingButton)
        assertEquals("Videos of this training (2)", trainingVideos.text.toString())
        trainingVideos.performClick()
        // The wait peeks instead of taking the intent, so the started intent stays queued for the
        // checks below.
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }

        // The training-videos choice downloaded only this training's two videos, saved under
        // filesDir/video by number.
        assertEquals(listOf("107", "108"), File(app.filesDir, "video").list()!!.sorted())
        val stretching = shadowOf(screen).nextStartedActivity
        assertEquals(TrainingScreenActivity::class.java.name, stretching.component?.className)
        // Training 1's stretching is training 36, the id the stretching test of the training
        // screen starts.
        assertEquals(36, stretching.getIntExtra("trainingId", 0))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun shareSignsInWithTheChosenNetworkFirstThenOpensItsShareDialog() {
        val screen = finishScreen(1)
        // The counts are taken before the loop because ShareDialog.sharedContents and
        // VKShareDialog.posts are reached through their classes, so they may already hold shares
        // from other tests.
        val shared = listOf(ShareDialog.sharedContents.size, VKShareDialog.posts.size)
        try {
            // Item 0 of the sheet is Facebook and item 1 is VK; each is paired with the request
            // code its sign-in is expected to be started with.
            for ((item, requestCode) in listOf(0 to 64206, 1 to 10485)) {
                // Each pass uses a fresh email, so the wait below ends only once this pass's
                // sign-in has reached the session.
                val email = "share${System.nanoTime()}@example.com"
                screen.click(R.id.shareButton)
                val sheet = ShadowDialog.getLatestDialog()
                val grid = sheet.findViewById<GridView>(R.id.bottom_sheet_gridview)
                assertEquals(listOf("Facebook", "VK"), (0..1).map { (grid.adapter.getItem(it) as MenuItem).title.toString() })
                grid.performItemClick(null, item, grid.adapter.getItemId(item))
                idle()
                val signIn = shadowOf(screen).nextStartedActivityForResult
                assertEquals(requestCode, signIn.requestCode)
                // Answers the sign-in as a success, with the user fields under SignInActivity's
                // extra keys.
                shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, Intent()
                        .putExtra(SignInActivity.EXTRA_USER_ID, email).putExtra(SignInActivity.EXTRA_TOKEN, "token")
                        .putExtra(SignInActivity.EXTRA_FIRST_NAME, "Sam").putExtra(SignInActivity.EXTRA_EMAIL, email))
                waitUntil { component.provideActiveSession().user?.email == email }
            }
            // After both passes, each network has exactly one more share.
            assertEquals(listOf(shared[0] + 1, shared[1] + 1), listOf(ShareDialog.sharedContents.size, VKShareDialog.posts.size))
            assertEquals("https://example.com/", ShareDialog.sharedContents.last().contentUrl.toString())
            assertEquals("I have finished a training.", VKShareDialog.posts.last().text.toString())
        } finally {
            // Both networks are logged out whatever the outcome, so a signed-in state does not
            // carry into later tests.
            LoginManager.getInstance().logOut()
            VKSdk.logout()
        }
    }
}
