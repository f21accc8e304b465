/*
 * Declares what the program details presenter asks its screen to do: navigate to the inventory
 * list or a training, show the program, the available durations and the selected inventory, toggle
 * the pending state, and show the download choice, progress and success.
 */
package pro.jalverio.profitness.modules.programdetails

import pro.jalverio.profitness.common.mvp.IView
import pro.jalverio.profitness.data.local.entities.Program
import pro.jalverio.profitness.data.local.entities.ProgramInventory
import pro.jalverio.profitness.data.local.entities.Time

interface IProgramDetailsView : IView {

    fun navigateToInventoryList()

    fun navigateToTrainingScreen(trainingId: Int)

    fun showProgramDetails(program: Program)

    /**
     * The presenter takes isSubscriptionPurchased from the active session and sends the durations
     * again after a full-version purchase event.
     */
    fun showAvailableTrainingDurations(durations: List<Time>, isSubscriptionPurchased: Boolean)

    fun showSelectedInventory(programInventory: ProgramInventory?)

    fun setPending(isPending: Boolean)

    fun showDownloadTrainingVideoDialog(trainingVideoCount: Int, totalVideoCount: Int)

    fun showDownloadProgressDialog(videoNumber: Int, totalVideoCount: Int)

    fun showDownloadSuccess()
}
