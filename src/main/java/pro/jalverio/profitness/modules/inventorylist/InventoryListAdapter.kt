/*
 * Binds program inventory items to image tiles and keeps at most one tile selected, reporting each
 * pick through onClick. A single view reference tracks the selected tile. Selecting a new tile
 * clears the old one, and tapping the selected tile clears it. While no subscription is active,
 * premium items show a lock, and a tap on one only reports the item.
 */
package pro.jalverio.profitness.modules.inventorylist

import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.item_inventory.view.*

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.ColorFilterStateDrawable
import pro.jalverio.profitness.data.local.entities.ProgramInventory
import pro.jalverio.profitness.extensions.getCompatColor
import pro.jalverio.profitness.utils.BitmapUtils

class InventoryListAdapter(val models: List<ProgramInventory>,
                           var selectedProgramInventoryId: Int,
                           var isSubscriptionActive: Boolean = false,
                           val onClick: ((ProgramInventory?) -> Unit)? = null)
    : RecyclerView.Adapter<InventoryListAdapter.ViewHolder>() {
    /**
     * The one view currently drawn as selected, or null when nothing is selected.
     */
    private var lastSelectedProgramInventoryView: View? = null

    override fun getItemCount() = models.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inventory, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val programInventory = models[position]

        with(holder.itemView) {
            // Each bind loads the image from app assets at inventory_images/<pictureName>.png.
            val bitmap = BitmapUtils.bitmapFromAsset(context, "inventory_images/" + programInventory.inventory?.pictureName + ".png")
            val drawable = BitmapDrawable(context.resources, bitmap)
            val selectedStateDrawable = ColorFilterStateDrawable(drawable, context.getCompatColor(R.color.colorTint), android.R.attr.state_selected)

            backgroundImageView.setImageDrawable(selectedStateDrawable)
            titleTextView.text = programInventory.inventory?.name
            // Example: an inactive subscription with isPremium true gives VISIBLE; isPremium false
            // or null, or an active subscription, gives GONE.
            lockImageView.visibility = if (!isSubscriptionActive && programInventory.inventory?.isPremium == true) View.VISIBLE else View.GONE

            // Restores the selection from the stored id and records that view as the current one
            // for toggling; a recycled view bound to another item is cleared and no longer tracked.
            if (programInventory.id == selectedProgramInventoryId) {
                isSelected = true
                lastSelectedProgramInventoryView = this
                selectedProgramInventoryId = programInventory.id
            } else {
                isSelected = false
                if (lastSelectedProgramInventoryView == this) lastSelectedProgramInventoryView = null
            }

            setOnClickListener {
                // For a locked item, the item is reported but the current selection is left
                // untouched.
                if (programInventory.inventory?.isPremium == true && !isSubscriptionActive) {
                    onClick?.invoke(programInventory)
                    return@setOnClickListener
                }

                toggleSelectionFor(it)
                selectedProgramInventoryId = if (it.isSelected) programInventory.id else -1

                // Reports the item when the tap selected it and null when the tap cleared it.
                onClick?.invoke(if (it.isSelected) programInventory else null)
            }
        }
    }

    private fun toggleSelectionFor(selectedView: View) {
        // Example: tapping selected tile A again clears it; tapping tile B while A is selected
        // unselects A and selects B.
        if (lastSelectedProgramInventoryView == selectedView) {
            selectedView.isSelected = false
            lastSelectedProgramInventoryView = null
        } else {
            lastSelectedProgramInventoryView?.isSelected = false
            selectedView.isSelected = true
            lastSelectedProgramInventoryView = selectedView
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
