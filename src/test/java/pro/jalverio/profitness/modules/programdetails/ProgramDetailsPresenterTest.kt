/*
 * Exercises the presenter behind the details screen's Start button: finding the training for
 * program, inventory, user level and duration, checking which video files exist under
 * filesDir/video, and downloading the missing ones before opening the training screen. Tests
 * either put placeholder files on disk with onDisk() or leave them missing, which brings up a
 * dialog offering this training's videos or all videos. Downloads run off the main thread, so the
 * tests waitUntil an activity or toast appears. A failed download shows the server's message and
 * opens nothing.
 */
package pro.jalverio.profitness.modules.programdetails

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.inventorylist.InventoryListActivity
import pro.jalverio.profitness.modules.trainingscreen.TrainingScreenActivity

class ProgramDetailsPresenterTest : AppTestBase() {

    /**
     * A getter, so each use builds the path from the current app's filesDir.
     */
    private val videoDir get() = File(app.filesDir, "video")

    /**
     * Creates the folder if needed and writes one placeholder file per video number; the presenter
     * treats a file named after the number as already downloaded.
     */
    private fun onDisk(videos: Iterable<Int>) = videos.forEach { File(videoDir.apply { mkdirs() }, "$it").writeText("v") }

    private fun details(programId: Int) = launch(ProgramDetailsActivity::class.java,
            Intent(app, ProgramDetailsActivity::class.java).putExtra("programId", programId)).get()

    private fun clickStart(details: ProgramDetailsActivity) = details.findViewById<View>(R.id.startTrainingButton).performClick()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * The dialog's buttons sit in its custom view, so they are found by id there, not as
     * MaterialDialog action buttons.
     */
    private fun dialogButton(id: Int) = latestDialog().customView!!.findViewById<TextView>(id)

    /** The id of the training the screen opened, or null when it opened none. */
    private fun openedTraining(details: ProgramDetailsActivity) = shadowOf(details).nextStartedActivity?.let {
        // Any started activity must be the training screen; -1 means the intent had no training
        // id.
        assertEquals(TrainingScreenActivity::class.java.name, it.component?.className)
        it.getIntExtra("trainingId", -1)
    }

    @Test
    fun missingVideosAreDownloadedThenTheTrainingOpens() {
        // Training 1's third exercise, as stored under the entity's declared table name
        execSql("UPDATE exercise_trainings SET exerciseId = 4 WHERE trainingId = 1 AND `order` = 2")
        val details = details(1)
        clickStart(details)
        dialogButton(R.id.trainingButton).performClick()

        val progress = latestDialog()
        assertTrue(progress.isShowing)
        // All three of training 1's videos are missing, so the progress dialog counts to 3.
        assertEquals(3, progress.maxProgress)
        // The training opens only when the downloads finish, so the wait ends once it is queued,
        // and the progress dialog is dismissed by then.
        waitUntil { shadowOf(details).peekNextStartedActivity() != null }
        assertFalse(progress.isShowing)
        assertEquals(1, openedTraining(details))
        assertEquals(setOf("101", "102", "104"), videoDir.list()!!.toSet())
        // The downloaded bytes must equal the backend stub's file for that number.
        assertArrayEquals(File("stubs/backendstub/videos/102.mp4").readBytes(), File(videoDir, "102").readBytes())
    }

    @Test
    fun theTrainingIsLookedUpByProgramInventoryLevelAndDuration() {
        // All videos 101 through 108 are present, so Start opens the training with no dialog.
        onDisk(101..108)
        // Level 2 with program 1's default inventory and duration gives training 4.
        component.providePreferenceWrapper().userLevelId = 2
        var strength = details(1)
        clickStart(strength)
        assertEquals(4, openedTraining(strength))

        strength = details(1)
        strength.findViewById<View>(R.id.inventoryButton).performClick()
        val list = follow(strength, InventoryListActivity::class.java).get()
        // Picking the first inventory changes the lookup key, so the same level now gives training
        // 13.
        list.findViewById<ViewGroup>(R.id.recyclerView).getChildAt(0).performClick()
        clickStart(strength)
        assertEquals(13, openedTraining(strength))

        component.providePreferenceWrapper().userLevelId = 3
        val cardio = details(2)
        clickStart(cardio)
        // No training exists for cardio at level 3, so a toast shows, nothing opens and Start is
        // enabled again for another try.
        assertEquals("No training found for this choice", ShadowToast.getTextOfLatestToast())
        assertNull(openedTraining(cardio))
        assertTrue(cardio.findViewById<View>(R.id.startTrainingButton).isEnabled)
    }

    @Test
    fun theDialogCountsTheMissingVideosOfTheTrainingAndOfAll() {
        onDisk(listOf(101, 104))
        val details = details(1)
        clickStart(details)
        // Of training 1's videos, two are still missing; 101 is on disk.
        assertEquals("Videos of this training (2)", dialogButton(R.id.trainingButton).text.toString())
        // Of eight videos 101 to 108, two are on disk, so six are missing.
        assertEquals("All videos (6)", dialogButton(R.id.allButton).text.toString())

        dialogButton(R.id.allButton).performClick()
        waitUntil { shadowOf(details).peekNextStartedActivity() != null }
        assertEquals(1, openedTraining(details))
        // Choosing all videos fetches all six, so every number is then on disk.
        assertEquals((101..108).map { "$it" }.toSet(), videoDir.list()!!.toSet())
    }

    @Test
    fun aFailedDownloadShowsTheServersMessage() {
        // Exercise 3 now points at a video the backend does not have.
        execSql("UPDATE exercises SET video_number = 999 WHERE id = 3")
        val details = details(1)
        clickStart(details)
        dialogButton(R.id.trainingButton).performClick()

        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No video 999", ShadowToast.getTextOfLatestToast())
        assertNull(openedTraining(details))
        // The two videos fetched before the failure stay on disk, and the bad one leaves no file.
        assertEquals(setOf("101", "102"), videoDir.list()!!.toSet())
    }
}
