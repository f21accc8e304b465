package pro.jalverio.profitness.modules.trainingscreen

import pro.jalverio.profitness.common.mvp.IPresenter

/**
 * entry class for [TrainingScreenPresenter]
 *
 */
interface ITrainingScreenPresenter : IPresenter<ITrainingScreenView> {

    /**
     * content id of current training
     */
    var trainingId: Int

    /**
     * data model for training
     */
    var trainingViewModel: TrainingViewModel?

    /**
     * is called on forward button click
     */
    fun onForwardButtonClick()

    /**
     * is called on complete button click
     */
    fun onCompleteButtonClick()

    /**
     * is called on rewind button click
     */
    fun onRewindButtonClick()

    /**
     * is called on play/pause button click
     */
    fun onPlayPauseButtonClick()

    /**
     * is called when the app goes to background
     */
    fun onAppDidEnterBackground()

    /**
     * call when training complete unbidden
     */
    fun onTrainingComplete()
}
