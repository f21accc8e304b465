/*
 * Declares the actions the finish screen forwards to its presenter: navigation, sharing and video
 * downloads, plus the id of the completed training.
 */
package pro.jalverio.profitness.modules.trainingfinish

import pro.jalverio.profitness.common.mvp.ISocialNetworkPresenter

interface ITrainingFinishPresenter : ISocialNetworkPresenter<ITrainingFinishView> {
    fun onMainMenuButtonClick()
    fun onStretchingButtonClick()
    fun onShareButtonClick()
    fun onDownloadTrainingVideosClick()
    fun onDownloadAllVideosClick()
    fun onDownloadCancelled()

    var completedTrainingId: Int
}
