/*
 * Tests the program list fragment that the drawer starts with: the user level label and bar, and
 * one tile per seeded program with its image from assets. Tiles use touch handling: a release
 * outside the tile cancels, and a release inside opens that program's details. Choosing a level in
 * the dialog stores its id, relabels and animates the bar, and is restored on the next launch.
 */
package pro.jalverio.profitness.modules.programlist

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.views.LevelView
import pro.jalverio.profitness.modules.drawer.DrawerActivity
import pro.jalverio.profitness.modules.programdetails.ProgramDetailsActivity

class ProgramListFragmentTest : AppTestBase() {

    private fun programList(): DrawerActivity {
        val drawer = launch(DrawerActivity::class.java).get()
        // The level label starts empty and fills in asynchronously, so the wait tells when the
        // fragment has loaded.
        waitUntil { levelName(drawer) != "" }
        return drawer
    }

    private fun levelName(drawer: DrawerActivity) = drawer.findViewById<TextView>(R.id.levelValueTextView).text.toString()

    /**
     * Sends one touch event at the view's horizontal centre and the given y, in view coordinates.
     */
    private fun touch(view: ImageView, action: Int, y: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.width / 2f, y, 0))

    @Test
    fun showsLevelAndProgramTilesAndOpensAProgramOnReleaseInside() {
        val drawer = programList()

        assertEquals("Beginner", levelName(drawer))
        // Beginner fills 0.33 of the level bar.
        assertEquals(0.33f, drawer.findViewById<LevelView>(R.id.levelView).currentValue)
        val tiles = drawer.findViewById<ViewGroup>(R.id.programsContainer)
        val titles = (0 until tiles.childCount).map { tiles.getChildAt(it).findViewById<TextView>(R.id.programTitleTextView).text.toString() }
        assertEquals(listOf("Strength", "Cardio"), titles)
        val images = (0 until tiles.childCount).map { tiles.getChildAt(it).findViewById<ImageView>(R.id.programBackgroundImageView) }
        // Each tile image must match, pixel for pixel, the PNG in assets/program_images named
        // after the program.
        listOf("strength", "cardio").zip(images).forEach { (name, image) ->
            val shown = (image.drawable.current as BitmapDrawable).bitmap
            val asset = BitmapFactory.decodeStream(app.assets.open("program_images/$name.png"))
            assertTrue(name, shown.sameAs(asset))
        }

        val cardio = images[1]
        touch(cardio, MotionEvent.ACTION_DOWN, cardio.height / 2f)
        assertTrue(cardio.isPressed)
        // Lifting 10 px below the tile's bottom edge counts as leaving it, so no details screen
        // opens.
        touch(cardio, MotionEvent.ACTION_UP, cardio.height + 10f)
        assertNull(shadowOf(drawer).nextStartedActivity)

        touch(cardio, MotionEvent.ACTION_DOWN, cardio.height / 2f)
        touch(cardio, MotionEvent.ACTION_UP, cardio.height / 2f)
        val details = follow(drawer, ProgramDetailsActivity::class.java).get()
        // A press and release inside the second tile opens details with programId 2.
        assertEquals(2, details.intent.getIntExtra("programId", -1))
        assertTrue(texts(details).contains("Cardio"))
    }

    @Test
    fun aPickedLevelIsStoredAnimatedAndShownOnTheNextLaunch() {
        val drawer = programList()
        val levelView = drawer.findViewById<LevelView>(R.id.levelView)
        // Child 0 of the level view is the full-width background image and child 1 the fill whose
        // width is animated.
        val filled = levelView.getChildAt(1)
        val fullWidth = (levelView.getChildAt(0) as ImageView).drawable.intrinsicWidth

        levelView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(listOf("Beginner", "Intermediate", "Advanced"), dialog.items?.map { it.toString() })
        assertEquals(0, dialog.selectedIndex)
        // Index 2 is the third item, Advanced, stored as level id 3.
        dialog.selectedIndex = 2
        dialog.getActionButton(DialogAction.POSITIVE).performClick()

        assertEquals(3, component.providePreferenceWrapper().userLevelId)
        assertEquals("Advanced", levelName(drawer))
        // The fill width stays at the old fraction until the animation runs; for example a 300 px
        // background gives 99 px, then 300 px after 500 ms of looper time.
        assertEquals((fullWidth * 0.33f).toInt(), filled.layoutParams.width)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(fullWidth, filled.layoutParams.width)

        val again = programList()
        assertEquals("Advanced", levelName(again))
        again.findViewById<LevelView>(R.id.levelView).performClick()
        // The dialog opens on index 2, restored from the stored level 3.
        assertEquals(2, (ShadowDialog.getLatestDialog() as MaterialDialog).selectedIndex)
    }
}
