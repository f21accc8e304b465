/*
 * Drives the inventory picker opened from program 1's details screen and checks how a tile click
 * changes selection, the details screen's inventory button and the program description. It renames
 * inventory 2 through SQL first, so the titles show that list rows come from that table. The test
 * then reopens the list to see that the earlier choice persists and that a second click on it
 * clears it. Last, it rebinds tiles through the adapter to check that the selected state follows
 * the bound item, not the reused view.
 */
package pro.jalverio.profitness.modules.inventorylist

import android.content.Intent
import android.support.v7.widget.RecyclerView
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

    /**
     * Returns the recycler's attached child views in layout order, so index 0 is the first visible
     * tile; only laid-out children are included, not every adapter item.
     */
    private fun tiles(list: InventoryListActivity) =
            list.findViewById<ViewGroup>(R.id.recyclerView).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    @Test
    fun aChosenInventoryReachesProgramDetails() {
        // Inventory rows are read from the entity's declared table name
        execSql("UPDATE inventories SET name = 'Kettlebell' WHERE id = 2")
        // The inventory list is reached from program 1's details, and the test keeps that activity
        // so it can check that list clicks are reflected back on its views.
        val details = launch(ProgramDetailsActivity::class.java,
                Intent(app, ProgramDetailsActivity::class.java).putExtra("programId", 1)).get()
        val inventoryButton = details.findViewById<TextView>(R.id.inventoryButton)
        val description = details.findViewById<TextView>(R.id.programDescriptionTextView)
        inventoryButton.performClick()
        var list = follow(details, InventoryListActivity::class.java).get()

        var tiles = tiles(list)
        assertEquals(listOf("Dumbbells", "Kettlebell"), tiles.map { it.findViewById<TextView>(R.id.titleTextView).text.toString() })
        assertTrue(tiles.all { it.findViewById<ImageView>(R.id.backgroundImageView).drawable.intrinsicWidth > 0 })
        // Only the second tile shows a lock, so the two clicks below test the free path and the
        // locked path.
        assertEquals(listOf(View.GONE, View.VISIBLE), tiles.map { it.findViewById<View>(R.id.lockImageView).visibility })
        assertEquals(listOf(false, false), tiles.map { it.isSelected })

        // Selecting the free tile updates the details screen right away: the button label takes
        // the inventory name and the description switches to the inventory-specific text.
        tiles[0].performClick()
        assertEquals(listOf(true, false), tiles.map { it.isSelected })
        assertEquals("Inventory: Dumbbells", inventoryButton.text.toString())
        assertEquals("Strength training with dumbbells.", description.text.toString())

        // A locked tile opens billing instead of selecting, and the earlier choice stays as it
        // was.
        tiles[1].performClick()
        assertEquals(BillingActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
        assertEquals(listOf(true, false), tiles.map { it.isSelected })
        assertEquals("Inventory: Dumbbells", inventoryButton.text.toString())

        // Going back finishes the list; the next click on the inventory button opens a new list
        // instance.
        list.onBackPressed()
        assertTrue(list.isFinishing)

        // The reopened list marks the earlier choice as selected, so the choice outlives the list
        // activity.
        inventoryButton.performClick()
        list = follow(details, InventoryListActivity::class.java).get()
        tiles = tiles(list)
        assertEquals(listOf(true, false), tiles.map { it.isSelected })
        // Clicking the already selected tile clears the choice, so the button label and the
        // description return to the program's defaults.
        tiles[0].performClick()
        assertEquals(listOf(false, false), tiles.map { it.isSelected })
        assertEquals("Choose inventory", inventoryButton.text.toString())
        assertEquals("Whole-body strength training.", description.text.toString())

        // Bound again, a tile shows the current choice; recycled for another item, it is not selected
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recycler.adapter as InventoryListAdapter
        // Binds the given position into the holder that belongs to an existing tile, like a
        // recycler reusing that view.
        fun rebind(tile: View, position: Int) = adapter.bindViewHolder(recycler.getChildViewHolder(tile) as InventoryListAdapter.ViewHolder, position)
        rebind(tiles[0], 0)
        assertEquals(listOf(false, false), tiles.map { it.isSelected })
        tiles[0].performClick()
        // Tile 0 was just selected by the click, then rebinding it with item 1 must clear the
        // highlight because item 1 is not the chosen one.
        rebind(tiles[0], 1)
        assertEquals(listOf(false, false), tiles.map { it.isSelected })
    }
}
