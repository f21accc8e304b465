/*
 * Lists what the finish-screen presenter can ask its view to do: show share sheets and dialogs,
 * prompt for downloads and show their progress and success, navigate, and toggle the stretching
 * button.
 */
package pro.jalverio.profitness.modules.trainingfinish

import pro.jalverio.profitness.common.mvp.IView
import pro.jalverio.profitness.data.remote.entities.SocialNetwork

interface ITrainingFinishView : IView {
    fun showShareWithSocialNetworkSheet()
    fun showShareDialogForSocialNetwork(socialNetwork: SocialNetwork)
    fun showDownloadProgressDialog(videoNumber: Int, totalVideoCount: Int)
    fun navigateToMainMenu()
    fun navigateToStretching(stretchingId: Int)
    fun showDownloadTrainingVideoDialog(trainingVideoCount: Int, totalVideoCount: Int)
    fun showDownloadSuccess()
    fun setStretchingButtonVisibility(isVisible: Boolean)
}
