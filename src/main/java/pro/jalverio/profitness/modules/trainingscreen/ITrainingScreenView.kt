package pro.jalverio.profitness.modules.trainingscreen

import android.net.Uri

import pro.jalverio.profitness.common.mvp.IView

/**
 * view interface of the training screen
 *
 */
interface ITrainingScreenView : IView {

    /**
     * sets data to training video
     * @param uri uri for training video
     * @param isPlaying set true if video must start play right after data set.
     */
    fun setVideo(uri: Uri, isPlaying: Boolean)

    /**
     * start playing of training video
     */
    fun startVideo()

    /**
     * stop playing of training video
     */
    fun stopVideo()

    /**
     * set text title to current stage and current exercise
     * @param status current stage of training
     * @param exerciseNumber number of current exercise
     */
    fun setStageAndOrder(status: TrainingStatus, exerciseNumber: Int)

    /**
     * set max value to exercise linear progress
     */
    fun setExerciseMaxProgress(maxProgress: Long)

    /**
     * updates value in linear progress for exercise and text value from it
     * @param seconds value for text representation. For example seconds or minutes.
     * @param progress value in [Float] format for use in graphical representation. For example progress bar.
     */
    fun setExerciseRemainingSeconds(seconds: Float, progress: Float)

    /**
     * updates text view for total remaining time
     * @param time updating value in specified format. For use directly in [TextView]
     */
    fun setTotalRemainingTime(time: String)

    /**
     * updates state of rewind button
     * @param isEnabled to specify state of rewind button
     */
    fun setRewindButtonEnabled(isEnabled: Boolean)

    /**
     * switch activity source to training result for specified id
     * @param trainingId content id of training
     */
    fun navigateToTrainingResult(trainingId: Int)

    /**
     * shows complete training dialog
     */
    fun showCompleteDialog()
}
