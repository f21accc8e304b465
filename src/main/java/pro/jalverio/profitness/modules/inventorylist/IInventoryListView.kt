/*
 * View contract the presenter drives: it pushes the inventory list with the subscription state and
 * asks for navigation to billing or back.
 */
package pro.jalverio.profitness.modules.inventorylist

import pro.jalverio.profitness.common.mvp.IView
import pro.jalverio.profitness.data.local.entities.ProgramInventory

interface IInventoryListView : IView {
    fun navigateToBillingScreen()

    fun navigateToProgramDetails()

    fun showAvailableInventory(inventoryList: List<ProgramInventory>, isSubscriptionActive: Boolean)
}
