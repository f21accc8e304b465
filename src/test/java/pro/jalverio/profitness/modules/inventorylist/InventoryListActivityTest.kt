package pro.jalverio.profitness.modules.inventorylist

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.billingscreen.BillingActivity
import pro.jalverio.profitness.modules.programdetails.ProgramDetailsActivity

class InventoryListActivityTest : AppTestBase() {

    private fun tiles(list: InventoryListActivity) =
            list.findViewById<ViewGroup>(R.id.recyclerView).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    @Test
    fun aChosenInventoryReachesProgramDetails() {
        val details = launch(ProgramDetailsActivity::class.java,
                Intent(app, ProgramDetailsActivity::class.java).putExtra("programId", 1)).get()
        val inventoryButton = details.findViewById<TextView>(R.id.inventoryButton)
        val description = details.findViewById<TextView>(R.id.programDescriptionTextView)
        inventoryButton.performClick()
        var list = follow(details, InventoryListActivity::class.java).get()

        var tiles = tiles(list)
        assertEquals(listOf("Dumbbells", "Resistance band"), tiles.map { it.findViewById<TextView>(R.id.titleTextView).text.toString() })
        assertTrue(tiles.all { it.findViewById<ImageView>(R.id.backgroundImageView).drawable.intrinsicWidth > 0 })
        assertEquals(listOf(View.GONE, View.VISIBLE), tiles.map { it.findViewById<View>(R.id.lockImageView).visibility })
        assertEquals(listOf(false, false), tiles.map { it.isSelected })

        tiles[0].performClick()
        assertEquals(listOf(true, false), tiles.map { it.isSelected })
        assertEquals("Inventory: Dumbbells", inventoryButton.text.toString())
        assertEquals("Strength training with dumbbells.", description.text.toString())

        tiles[1].performClick()
        assertEquals(BillingActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
        assertEquals(listOf(true, false), tiles.map { it.isSelected })
        assertEquals("Inventory: Dumbbells", inventoryButton.text.toString())

        list.onBackPressed()
        assertTrue(list.isFinishing)

        inventoryButton.performClick()
        list = follow(details, InventoryListActivity::class.java).get()
        tiles = tiles(list)
        assertEquals(listOf(true, false), tiles.map { it.isSelected })
        tiles[0].performClick()
        assertEquals(listOf(false, false), tiles.map { it.isSelected })
        assertEquals("Choose inventory", inventoryButton.text.toString())
        assertEquals("Whole-body strength training.", description.text.toString())
    }
}
