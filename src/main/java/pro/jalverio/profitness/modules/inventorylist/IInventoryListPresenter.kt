/*
 * Presenter contract for the inventory list: the screen sets the program and selection ids, then
 * forwards back presses and item picks.
 */
package pro.jalverio.profitness.modules.inventorylist

import pro.jalverio.profitness.common.mvp.IPresenter
import pro.jalverio.profitness.data.local.entities.ProgramInventory

interface IInventoryListPresenter : IPresenter<IInventoryListView> {
    var programId: Int
    var selectedProgramInventoryId: Int

    fun onBackPressed()

    /**
     * A null inventory means the user cleared the current selection.
     */
    fun onInventorySelected(inventory: ProgramInventory?)
}
