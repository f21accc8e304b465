/*
 * Runs a timed workout screen. It loads a training from the database repository and builds a view
 * model, or reuses one already set. The view model holds the exercise queue, the current stage and
 * the remaining times, and a TrainingTimer's ticks move it from one stage to the next. Stages go
 * preparation, then exercise and recreation in turn, and each stage change refreshes the video,
 * labels and progress on the view. The buttons change this same state through nextExercise and
 * previousExercise, and they dereference trainingViewModel with !!, so it must be set before they
 * run. Completion stops the timer, reports to analytics and opens the result screen.
 */
package pro.jalverio.profitness.modules.trainingscreen

import android.net.Uri
import android.support.annotation.RawRes
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.properties.Delegates
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.ProFitnessFileManager
import pro.jalverio.profitness.common.mvp.RxPresenter
import pro.jalverio.profitness.common.players.FitabilitySoundPlayer
import pro.jalverio.profitness.data.local.entities.ExerciseTraining
import pro.jalverio.profitness.data.local.entities.Training
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository
import pro.jalverio.profitness.wrappers.AnalyticsManager

class TrainingScreenPresenter @Inject constructor(view: ITrainingScreenView) : RxPresenter<ITrainingScreenView>(view), ITrainingScreenPresenter {

    private val MILLIS_IN_SECOND: Long = 1000
    /**
     * The opening preparation stage is always 10 seconds; setupTraining uses it as both the total
     * and the remaining time of that stage.
     */
    private val preparationDuration: Long = TimeUnit.SECONDS.toMillis(10) // millis

    /**
     * Both durations start at zero and are replaced in setupTraining with the training's values,
     * which are given in seconds.
     */
    private var exerciseDuration: Long = TimeUnit.SECONDS.toMillis(0) // millis
    private var relaxDuration: Long = TimeUnit.SECONDS.toMillis(0) // millis
    private var isStretching = false

    override var trainingId: Int = -1

    /**
     * If this is already set when the view attaches, setupTraining keeps it and its queue instead
     * of starting over.
     */
    override var trainingViewModel: TrainingViewModel? = null

    private var training: Training by Delegates.notNull()

    /**
     * Holds only entries whose exercise is non-null, so the exercise!! in showCurrentExercise
     * cannot fail for an entry found here.
     */
    private val exercisesList = ArrayList<ExerciseTraining>()

    @Inject
    lateinit var databaseRepository: ProFitnessDatabaseRepository

    @Inject
    lateinit var fileManager: ProFitnessFileManager

    private var trainingTimer: TrainingTimer? = null

    @Inject
    lateinit var soundPlayer: FitabilitySoundPlayer

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    override fun onViewAttached() {
        super.onViewAttached()

        setupTraining()

        // A new view model starts with inProgress false, so ticking resumes on attach only for a
        // model that was already running.
        if (trainingViewModel?.inProgress == true) startTraining()
    }

    override fun onPlayPauseButtonClick() {

        if (trainingViewModel!!.inProgress) {
            pauseTraining()
        } else {
            startTraining()
        }
    }

    override fun onRewindButtonClick() {
        previousExercise()
    }

    override fun onForwardButtonClick() {

        // A skipped exercise is queued again at the end
        if (!isStretching) {
            var trainingViewModel = trainingViewModel!!
            // Nothing is appended on the last queue index, or when the current id is already the
            // queue's last entry; e.g. queue [5,7,9] at index 0 becomes [5,7,9,5].
            if (trainingViewModel.exerciseNumber != trainingViewModel.exercisesQueue.lastIndex) {
                var currentExerciseId = trainingViewModel.exercisesQueue[trainingViewModel.exerciseNumber]

                if (trainingViewModel.exercisesQueue.last() != currentExerciseId)
                    trainingViewModel.exercisesQueue.add(currentExerciseId)
            }
        }

        // Forcing EXERCISE makes nextExercise go to RECREATION and advance exerciseNumber, so
        // forward always moves to the next queue entry, even from preparation.
        trainingViewModel!!.currentStage = TrainingStatus.EXERCISE
        nextExercise()
    }

    override fun onCompleteButtonClick() {
        view?.showCompleteDialog()
    }

    override fun onTrainingComplete() {
        trainingTimer?.stop()
        // Falls back to 10 minutes when the training has no time, as setupTraining does.
        var trainingDurationInMillis = TimeUnit.MINUTES.toMillis(training.time?.value?.toLong() ?: 10)
        // totalTimeMillis counts down from the planned duration, so this difference is the time
        // used; e.g. 10 minutes planned with 4 left gives 360000 ms, reported as 360 s.
        var remainingTimeInMillis = trainingDurationInMillis - trainingViewModel!!.totalTimeMillis

        // The count is zero only after onFinished, so the flag is false when the timer ran out and
        // true when the user ended early.
        if (trainingViewModel!!.totalTimeMillis == 0L) {
            analyticsManager.stopTraining(training, TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMillis).toInt(), false)
        } else {
            analyticsManager.stopTraining(training, TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMillis).toInt(), true)
        }

        view?.navigateToTrainingResult(trainingId)
    }

    override fun onAppDidEnterBackground() {
        pauseTraining()
    }

    override fun onViewDetached() {
        super.onViewDetached()

        // The timer is dropped here; the next attach builds a new one from the saved
        // totalTimeMillis.
        trainingTimer?.stop()
        soundPlayer.release()
    }

    private fun setupTraining() {
        training = databaseRepository.getTrainingWithId(trainingId)

        isStretching = training.isStretching
        exerciseDuration = TimeUnit.SECONDS.toMillis(training.exerciseDuration.toLong())
        relaxDuration = TimeUnit.SECONDS.toMillis(training.exerciseRelaxTime.toLong())

        val trainingDurationMinutes = training.time?.value?.toLong() ?: 10

        // The new model starts in PREPARATION, not in progress, with an empty queue and
        // preparationDuration passed for both stage values.
        if (trainingViewModel == null) {

            val trainingDurationMillis = TimeUnit.MINUTES.toMillis(trainingDurationMinutes)

            trainingViewModel = TrainingViewModel(
                    trainingDurationMillis, 0,
                    ArrayList(), preparationDuration, preparationDuration, TrainingStatus.PREPARATION, false)
        }

        // The list is rebuilt on every attach but the queue only when it is empty, so a kept
        // queue's ids must still match entries here, or the first() call in showCurrentExercise
        // throws.
        exercisesList.clear()
        exercisesList.addAll(training.exercisesList.filter { it.exercise != null })

        if (trainingViewModel!!.exercisesQueue.isEmpty()) initExerciseQueue()

        // The timer counts from the current remaining total, so a kept model resumes where it
        // stopped.
        initTimer()

        showCurrentExercise()
    }

    /**
     * Fills the queue with ids in list order; nextExercise also calls this to restart a round,
     * which drops ids that forward re-queued.
     */
    private fun initExerciseQueue() {

        trainingViewModel!!.exercisesQueue.apply {
            clear()

            exercisesList.forEach {
                add(it.id)
            }
        }
    }

    private fun initTimer() {
        val millisInFuture = trainingViewModel!!.totalTimeMillis

        trainingTimer = TrainingTimer(millisInFuture)

        trainingTimer!!.timerDelegate = object : TrainingTimer.TrainingTimerDelegate {

            // Both counters go down by the elapsed time; once the stage counter reaches zero or
            // below, the stage switches instead of the display refreshing.
            override fun onTick(tickMillis: Long) {
                trainingViewModel!!.apply {
                    totalTimeMillis -= tickMillis
                    currentStageRemainingMillis -= tickMillis
                }

                if (trainingViewModel!!.currentStageRemainingMillis > 0) {
                    showTotalAndRemainingTime()
                } else {
                    nextExercise()
                }
            }

            override fun onSecondsTick() {
                // Rounds to the nearest second: 3400 ms gives 3 and a PEEP, 1400 ms gives 1 and
                // the LAST_PEEP, and 0 or 5 and above play nothing.
                val remainingSeconds = Math.round(trainingViewModel!!.currentStageRemainingMillis / MILLIS_IN_SECOND.toFloat())

                when (remainingSeconds) {

                    in 2..4 -> soundPlayer.playAudioResource(SoundSignal.PEEP.resId)

                    1 -> soundPlayer.playAudioResource(SoundSignal.LAST_PEEP.resId)
                }
            }

            override fun onFinished() {
                // Zeroing the total makes onTrainingComplete report with the false flag.
                trainingViewModel!!.totalTimeMillis = 0
                onTrainingComplete()
            }
        }
    }

    private fun startTraining() {
        view?.startVideo()
        trainingTimer?.start()

        // inProgress follows the timer state; setExerciseVideo passes it to the view along with
        // the video.
        trainingViewModel!!.inProgress = true
    }

    private fun pauseTraining() {
        view?.stopVideo()
        trainingTimer?.pause()

        trainingViewModel!!.inProgress = false
    }

    private fun showTotalAndRemainingTime() {
        val trainingViewModel: TrainingViewModel = trainingViewModel!!

        // Stretching trainings show an empty total label; otherwise, e.g., 125000 ms becomes
        // "02:05".
        val totalMinutesAndSeconds = if (isStretching) "" else "%02d:%02d".format(TimeUnit.MILLISECONDS.toMinutes(trainingViewModel.totalTimeMillis), TimeUnit.MILLISECONDS.toSeconds(trainingViewModel.totalTimeMillis) % 60)
        view?.setTotalRemainingTime(totalMinutesAndSeconds)

        // 1 at the start of a stage, falling toward 0 as it runs.
        val progressValue = trainingViewModel.currentStageRemainingMillis.toFloat() / trainingViewModel.currentStageTotalMillis

        val secondsRemaining: Float = trainingViewModel.currentStageRemainingMillis.toFloat() / MILLIS_IN_SECOND
        view?.setExerciseRemainingSeconds(secondsRemaining, progressValue)
    }

    private fun nextExercise() {
        val trainingViewModel = trainingViewModel!!

        when (trainingViewModel.currentStage) {
            TrainingStatus.PREPARATION -> {
                trainingViewModel.currentStage = TrainingStatus.EXERCISE
                trainingViewModel.currentStageTotalMillis = exerciseDuration
            }
            TrainingStatus.EXERCISE -> {
                trainingViewModel.currentStage = TrainingStatus.RECREATION
                trainingViewModel.exerciseNumber++

                if (trainingViewModel.exerciseNumber == trainingViewModel.exercisesQueue.size) {
                    if (isStretching) {
                        onTrainingComplete()
                        return
                    }

                    initExerciseQueue()
                    trainingViewModel.exerciseNumber = 0
                }

                trainingViewModel.currentStageTotalMillis = relaxDuration
            }
            TrainingStatus.RECREATION -> {
                trainingViewModel.currentStage = TrainingStatus.EXERCISE
                trainingViewModel.currentStageTotalMillis = exerciseDuration
            }
        }

        // Each new stage starts full, using the total chosen above.
        trainingViewModel.currentStageRemainingMillis = trainingViewModel.currentStageTotalMillis

        trainingTimer?.resetSecondsBuffer()
        showCurrentExercise()
    }

    private fun previousExercise() {
        val trainingViewModel = trainingViewModel!!

        // Rewind always ends in RECREATION with the relax duration, showing the previous queue
        // entry, or the same entry at index 0.
        when (trainingViewModel.currentStage) {
            TrainingStatus.PREPARATION -> {
                trainingViewModel.currentStage = TrainingStatus.RECREATION
            }
            TrainingStatus.EXERCISE -> {
                trainingViewModel.currentStage = TrainingStatus.RECREATION
            }
            else -> {}
        }

        if (trainingViewModel.exerciseNumber > 0) trainingViewModel.exerciseNumber--

        trainingViewModel.currentStageTotalMillis = relaxDuration
        trainingViewModel.currentStageRemainingMillis = trainingViewModel.currentStageTotalMillis

        trainingTimer?.resetSecondsBuffer()
        showCurrentExercise()
    }

    private fun showCurrentExercise() {
        val trainingViewModel = trainingViewModel!!

        // nextExercise wraps or completes when exerciseNumber reaches the queue size, so the index
        // stays in range here.
        var currentExerciseId = trainingViewModel.exercisesQueue[trainingViewModel.exerciseNumber]

        var currentExercise = exercisesList.first { it.id == currentExerciseId }
        var videoName = currentExercise.exercise!!.videoNumber

        setExerciseVideo(videoName.toString())
        view?.setStageAndOrder(trainingViewModel.currentStage, currentExercise.order)
        // Rewind is disabled only at the first queue position.
        view?.setRewindButtonEnabled(trainingViewModel.exerciseNumber != 0)
        // The maximum is given in milliseconds, matching the stage total.
        view?.setExerciseMaxProgress(trainingViewModel.currentStageTotalMillis)

        showTotalAndRemainingTime()
    }

    private fun setExerciseVideo(videoName: String) {
        val videoUri: Uri = fileManager.getVideoUriWithName(videoName)
        view?.setVideo(videoUri, trainingViewModel!!.inProgress)
    }

    /**
     * Raw sound resources for the countdown beeps played in onSecondsTick.
     */
    private enum class SoundSignal(@RawRes val resId: Int) {
        PEEP(R.raw.peep),
        LONG_PEEP(R.raw.long_peep),
        LAST_PEEP(R.raw.last_peep)
    }
}
