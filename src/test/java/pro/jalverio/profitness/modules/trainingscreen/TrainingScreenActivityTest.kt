/*
 * Plays trainings on the training screen under Robolectric's shadow media player. It checks the
 * stage labels, countdowns, progress pie, colours, and the videos and sounds handed to players.
 * Before each test, every data source gets a fake 60-second media info and every created player is
 * recorded, so playersOf can tell which players were given a video. The three tests cover a
 * training run to its finish dialog, skipping and rewinding, and a stretching training across
 * recreation and a stay in the background.
 */
package pro.jalverio.profitness.modules.trainingscreen

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.filippudak.ProgressPieView.ProgressPieView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.trainingfinish.TrainingFinishActivity
import java.io.File
import java.util.TimeZone

class TrainingScreenActivityTest : AppTestBase() {

    /**
     * JUnit makes a new instance for each test method, so each test starts with empty lists, which
     * the listeners set in playAnyMedia then fill.
     */
    private val players = mutableListOf<MediaPlayer>()
    private val sources = mutableListOf<DataSource>()
    /**
     * The zone is read when the instance is built and put back after each test, because the first
     * test changes the default.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Before
    fun playAnyMedia() {
        // Every source is accepted with a 60,000 ms duration and no preparation delay, and each
        // source asked about is recorded in sources.
        ShadowMediaPlayer.setMediaInfoProvider { sources += it; ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    private fun start(trainingId: Int) = launch(TrainingScreenActivity::class.java,
            Intent(app, TrainingScreenActivity::class.java).putExtra("trainingId", trainingId))

    private fun TrainingScreenActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun TrainingScreenActivity.click(id: Int) {
        // The check fails on a disabled control, so a click that would do nothing is caught.
        assertTrue(findViewById<View>(id).isEnabled)
        findViewById<View>(id).performClick()
        idle()
    }

    /** The players handed the given source, oldest first. */
    private fun playersOf(uri: Uri) = players.filter { shadowOf(it).dataSource == DataSource.toDataSource(app, uri) }

    /**
     * A file Uri for filesDir/video/<number>, the place where the finish test finds downloaded
     * videos.
     */
    private fun video(number: Int) = Uri.fromFile(File(File(app.filesDir, "video"), "$number"))

    /**
     * A raw sound as an android.resource Uri, in the form the media info provider records it.
     */
    private fun sound(resId: Int) = DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/$resId"))

    private val TrainingScreenActivity.progressPieView get() = findViewById<ProgressPieView>(R.id.progressPieView)

    private fun TrainingScreenActivity.colorOf(id: Int) = (findViewById<View>(id).background as ColorDrawable).color

    @Test
    fun runsPreparationThenExerciseAndRestAndFinishesOnRequest() {
        // A zone half an hour off UTC: the time left is a duration, not a time of day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        val controller = start(1)
        val screen = controller.get()
        // Before starting, training 1 shows a one-minute total, the "Get ready" stage and a
        // 10-second countdown; the pie maximum of 10000 is that 10 s in milliseconds.
        assertEquals(listOf("01:00", "Get ready", "10"), listOf(R.id.timeTextView, R.id.exerciseTextView, R.id.countDownTextView).map { screen.text(it) })
        assertEquals(10000, screen.progressPieView.getMax())
        // Rewind is disabled while the screen is on the first stage.
        assertFalse(screen.findViewById<View>(R.id.rewindImageView).isEnabled)

        screen.click(R.id.playPauseImageView)
        waitUntil { screen.text(R.id.countDownTextView).toInt() < 10 }
        assertTrue(screen.text(R.id.timeTextView).startsWith("00:5"))
        // During preparation, the video of the first exercise (101) is already playing on a loop.
        assertTrue(playersOf(video(101)).last().run { isPlaying && isLooping })
        waitUntil { screen.text(R.id.countDownTextView).toInt() <= 3 }
        waitUntil { screen.text(R.id.exerciseTextView).startsWith("Exercise") }
        assertEquals("Exercise 1", screen.text(R.id.exerciseTextView))
        // Exercise 1 has a pie maximum of 3000 and the rest after it has 2000, that is 3 s and 2
        // s.
        assertEquals(3000, screen.progressPieView.getMax())
        assertEquals(screen.getColor(R.color.colorExercisePrimary), screen.colorOf(R.id.timeTextView))
        assertEquals(screen.getColor(R.color.colorExerciseDark), screen.window.statusBarColor)
        // By the time the exercise starts, both the peep and the last_peep sounds have been handed
        // to a player.
        assertTrue(sources.containsAll(listOf(sound(R.raw.peep), sound(R.raw.last_peep))))

        waitUntil { screen.text(R.id.exerciseTextView) == "Rest" }
        assertEquals(2000, screen.progressPieView.getMax())
        // The rest stage uses the preparation colour, not the exercise one.
        assertEquals(screen.getColor(R.color.colorPreparationPrimary), screen.colorOf(R.id.timeTextView))
        // During rest, the next exercise's video (102) is playing.
        assertTrue(playersOf(video(102)).last().isPlaying)

        screen.click(R.id.finishTextView)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(TrainingFinishActivity::class.java.name, next.component?.className)
        // The finish screen is started with the same trainingId.
        assertEquals(1, next.getIntExtra("trainingId", 0))
        assertTrue(screen.isFinishing)
        // The controller is destroyed so the screen does not keep running past the test.
        controller.destroy()
    }

    @Test
    fun forwardQueuesTheSkippedExerciseAgainAndRewindStopsAtTheFirst() {
        val controller = start(1)
        val screen = controller.get()
        val model = screen.presenter.trainingViewModel!!

        // Forward during preparation skips exercise 1 and appends it again: the queue 1, 2, 3
        // becomes 1, 2, 3, 1, and the screen moves to the rest with 2 s left before exercise 2.
        screen.click(R.id.forwardImageView)
        assertEquals(listOf(1, 2, 3, 1), model.exercisesQueue)
        assertEquals(listOf("Rest", "2"), listOf(R.id.exerciseTextView, R.id.countDownTextView).map { screen.text(it) })
        // Exactly one player has been given video 102 after the skip.
        assertEquals(1, playersOf(video(102)).size)

        // Rewind from that rest goes back to exercise number 0 in the RECREATION stage, hands
        // video 101 to a second player, and disables rewind again.
        screen.click(R.id.rewindImageView)
        assertEquals(0, model.exerciseNumber)
        assertEquals(TrainingStatus.RECREATION, model.currentStage)
        assertEquals(2, playersOf(video(101)).size)
        assertFalse(screen.findViewById<View>(R.id.rewindImageView).isEnabled)
        controller.destroy()
    }

    @Test
    fun stretchingSurvivesRecreationPausesInTheBackgroundAndEndsAfterOnePass() {
        val controller = start(36)
        // Training 36 shows an empty total time.
        assertEquals("", controller.get().text(R.id.timeTextView))
        controller.get().click(R.id.forwardImageView)
        // Recreating after a forward checks that the model, with its queue and stage, reaches the
        // new activity instance.
        controller.recreate()
        idle()
        var screen = controller.get()
        val model = screen.presenter.trainingViewModel!!
        // After one forward, the queue is 106, 107, at exercise number 1, in the RECREATION stage
        // and not running.
        assertEquals(listOf(106, 107), model.exercisesQueue)
        assertEquals(listOf(1, TrainingStatus.RECREATION, false), listOf(model.exerciseNumber, model.currentStage, model.inProgress))
        assertEquals(listOf("Rest", "2"), listOf(R.id.exerciseTextView, R.id.countDownTextView).map { screen.text(it) })

        screen.click(R.id.playPauseImageView)
        // Starts the training, then sends the screen to the background; the remaining time read
        // after the stop must not change over 300 ms in the background or after resuming, and
        // inProgress stays false.
        controller.pause().stop()
        Thread.sleep(100)
        idle()
        val left = model.currentStageRemainingMillis
        Thread.sleep(300)
        controller.start().resume()
        idle()
        assertEquals(left, model.currentStageRemainingMillis)
        assertFalse(model.inProgress)

        // Starts again and recreates while the training runs: the new screen keeps inProgress, and
        // the single pass plays out until the screen finishes.
        screen.click(R.id.playPauseImageView)
        controller.recreate()
        idle()
        screen = controller.get()
        assertTrue(screen.presenter.trainingViewModel!!.inProgress)
        waitUntil { screen.isFinishing }
        val finish = follow(screen, TrainingFinishActivity::class.java).get()
        // After a stretching training, the finish screen hides the stretching button.
        assertEquals(View.GONE, finish.findViewById<View>(R.id.stretchingButton).visibility)
        controller.destroy()
    }
}
