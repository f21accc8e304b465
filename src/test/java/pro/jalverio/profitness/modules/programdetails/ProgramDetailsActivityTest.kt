/*
 * Checks the program details screen against seeded programs: its texts, the training duration rows
 * with premium ones locked, and the inventory button shown for program 1 only. Clicking a locked
 * row opens billing and leaves the check where it was; with every duration locked none is checked
 * and Start opens nothing. With the full version bought, nothing is locked, a chosen duration and
 * inventory stick, and Start opens the training found for that choice.
 */
package pro.jalverio.profitness.modules.programdetails

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.billingscreen.BillingActivity
import pro.jalverio.profitness.modules.inventorylist.InventoryListActivity
import pro.jalverio.profitness.modules.trainingscreen.TrainingScreenActivity

class ProgramDetailsActivityTest : AppTestBase() {

    private fun details(programId: Int) = launch(ProgramDetailsActivity::class.java,
            Intent(app, ProgramDetailsActivity::class.java).putExtra("programId", programId)).get()

    private fun children(group: View) = (group as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    /**
     * Returns the duration rows in display order, one per duration of the program.
     */
    private fun durationRows(activity: ProgramDetailsActivity) = children(activity.findViewById(R.id.trainingDurationContainer))

    private fun checkbox(row: View) = row.findViewById<ImageView>(R.id.checkboxImageView)

    /**
     * A row counts as locked when its checkbox image was made from the lock icon; a row with no
     * drawable is not locked.
     */
    private fun locked(row: View) =
            checkbox(row).drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_lock_outline_black_24dp

    @Test
    fun showsTheProgramAndItsDurationsWithPremiumOnesLocked() {
        val strength = details(1)

        assertTrue(texts(strength).containsAll(listOf("Strength", "Whole-body strength training.", "Choose inventory")))
        val rows = durationRows(strength)
        assertEquals(listOf("1 min", "2 min", "3 min"), rows.map { it.findViewById<TextView>(R.id.titleTextView).text.toString() })
        // The only free duration, the first, is checked by default.
        assertEquals(listOf(true, false, false), rows.map { checkbox(it).isSelected })
        assertEquals(listOf(false, true, true), rows.map { locked(it) })
        assertEquals(View.VISIBLE, strength.findViewById<View>(R.id.inventoryButton).visibility)

        // A locked row starts billing and does not move the check.
        rows[1].performClick()
        assertEquals(BillingActivity::class.java.name, shadowOf(strength).nextStartedActivity.component?.className)
        assertEquals(listOf(true, false, false), rows.map { checkbox(it).isSelected })

        // Program 2 shows no inventory button, so the inventory choice applies to program 1 only.
        val cardio = details(2)
        assertTrue(texts(cardio).contains("Cardio"))
        assertEquals(View.GONE, cardio.findViewById<View>(R.id.inventoryButton).visibility)

        // Every duration locked: none is checked, and start opens nothing
        execSql("UPDATE times SET is_premium = 1 WHERE id = 1")
        val allLocked = details(1)
        assertEquals(listOf(false, false, false), durationRows(allLocked).map { checkbox(it).isSelected })
        allLocked.findViewById<View>(R.id.startTrainingButton).performClick()
        assertNull(shadowOf(allLocked).nextStartedActivity)
    }

    @Test
    fun theFullVersionUnlocksPremiumDurationsAndInventory() {
        // Marking the session as full version unlocks all premium rows and inventories on the next
        // screen built.
        component.provideActiveSession().isFullVersionPurchased = true
        // Files named 101, 102 and 105 are written under filesDir/video; the presenter tests show
        // that missing video files lead to a download dialog instead of the training opening.
        File(app.filesDir, "video").apply { mkdirs() }.let { dir -> listOf(101, 102, 105).forEach { File(dir, "$it").writeText("v") } }
        val strength = details(1)
        val rows = durationRows(strength)
        assertEquals(listOf(false, false, false), rows.map { locked(it) })

        rows[2].performClick()
        assertEquals(listOf(false, false, true), rows.map { checkbox(it).isSelected })
        strength.findViewById<View>(R.id.inventoryButton).performClick()
        val list = follow(strength, InventoryListActivity::class.java).get()
        // Tile 1 of the list is the resistance band, which is premium; with the full version it
        // shows no lock.
        val band = children(list.findViewById(R.id.recyclerView))[1]
        assertEquals(View.GONE, band.findViewById<View>(R.id.lockImageView).visibility)
        // An unlocked premium tile selects without starting billing and relabels the details
        // screen's inventory button.
        band.performClick()
        assertNull(shadowOf(list).nextStartedActivity)
        assertTrue(texts(strength).contains("Inventory: Resistance band"))

        // Strength, resistance band, Beginner, 3 min
        strength.findViewById<View>(R.id.startTrainingButton).performClick()
        val training = shadowOf(strength).nextStartedActivity
        assertEquals(TrainingScreenActivity::class.java.name, training.component?.className)
        // The training id comes from the seeded data for the combination named in the comment
        // above.
        assertEquals(21, training.getIntExtra("trainingId", -1))
    }
}
