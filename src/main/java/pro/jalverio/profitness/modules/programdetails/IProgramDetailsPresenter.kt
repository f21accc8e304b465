/*
 * Declares the actions the program details screen forwards to its presenter: keeping the program
 * id, opening inventory, starting a training and handling the video download choices.
 */
package pro.jalverio.profitness.modules.programdetails

import pro.jalverio.profitness.common.mvp.IPresenter

interface IProgramDetailsPresenter : IPresenter<IProgramDetailsView> {

    fun getProgramId(): Int

    fun setProgramId(programId: Int)

    fun onInventoryButtonClick()

    fun onStartTrainingButtonClick(inventoryId: Int?, timeId: Int)

    fun onDownloadTrainingVideosClick()

    fun onDownloadAllVideosClick()

    fun onDownloadCancelled()
}
