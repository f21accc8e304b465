/*
 * Drives the program details screen. When the view attaches, it loads the training durations, the
 * program and the full exercise list, and it listens on the event bus for inventory selections and
 * full-version purchases. A start click looks up the training for the program, inventory, user
 * level and duration, then checks its exercise video numbers against the file manager's downloaded
 * list. If no video is missing, the view opens the training. Otherwise the view offers this
 * training's missing videos or every missing exercise video, and the chosen list is downloaded
 * with progress sent to the view.
 */
package pro.jalverio.profitness.modules.programdetails

import com.jakewharton.rxrelay2.Relay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.FullVersionPurchasedEvent
import pro.jalverio.profitness.common.InventorySelectedEvent
import pro.jalverio.profitness.common.ProFitnessFileManager
import pro.jalverio.profitness.common.mvp.RxPresenter
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.local.entities.Exercise
import pro.jalverio.profitness.data.local.entities.Training
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository
import pro.jalverio.profitness.data.remote.ProFitnessDownloadManager
import pro.jalverio.profitness.extensions.parsedMessage
import pro.jalverio.profitness.wrappers.AnalyticsManager
import pro.jalverio.profitness.wrappers.PreferenceWrapper

class ProgramDetailsPresenter @Inject constructor(view: IProgramDetailsView) :
    RxPresenter<IProgramDetailsView>(view), IProgramDetailsPresenter {

    @Inject
    lateinit var databaseRepository: ProFitnessDatabaseRepository
    @Inject
    lateinit var eventBus: Relay<Any>
    @Inject
    lateinit var preferenceWrapper: PreferenceWrapper
    @Inject
    lateinit var activeSession: ActiveSession
    @Inject
    lateinit var downloadManager: ProFitnessDownloadManager
    @Inject
    lateinit var fileManager: ProFitnessFileManager
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Stays -1 until setProgramId is called, and onViewAttached loads the program with it, so it
     * should be set before the view attaches.
     */
    private var programId = -1
    /**
     * Kept so onDownloadCancelled can remove the running download from subscriptions, and reset to
     * null afterwards.
     */
    private var downloadVideosDisposable: Disposable? = null

    /**
     * Assigned on each start click that finds a training, before
     * getCurrentTrainingUnloadedVideosWith reads it.
     */
    private lateinit var training: Training
    /**
     * Filled by the fetchExercises callback; getAllUnloadedVideosWith reads it, so a start click
     * that needs downloads relies on that callback having run.
     */
    private lateinit var exercisesList: List<Exercise>
    /**
     * Both lists are rebuilt on each start click and read later by the two download click
     * handlers, so a download uses what the last start click computed.
     */
    private val trainingVideosToDownload: MutableList<String> = ArrayList()
    private val totalVideosToDownload: MutableList<String> = ArrayList()

    override fun getProgramId(): Int {
        return programId
    }

    override fun setProgramId(programId: Int) {
        this.programId = programId
    }

    override fun onViewAttached() {
        super.onViewAttached()

        // The pending state turned on here is cleared only when the exercise list arrives, not by
        // the duration or program lookups.
        view?.setPending(true)
        showAvailableTrainingDurations()
        showProgramDetailsFor(getProgramId())
        subscribeToInventorySelectedEvents()
        subscribeToPurchaseNotifications()
        fetchExercises()
    }

    override fun onInventoryButtonClick() {
        view?.navigateToInventoryList()
    }

    override fun onStartTrainingButtonClick(inventoryId: Int?, timeId: Int) {
        view?.setPending(true)
        // The training is matched by program, inventory (which may be null), the stored user level
        // and the chosen duration; with no match, a message is shown and pending ends.
        val userLevelId = preferenceWrapper.userLevelId
        val training = databaseRepository
            .getTrainingWith(getProgramId(), inventoryId, userLevelId, timeId)
        if (training == null) {
            view?.showMessage(R.string.program_details_training_not_found)
            view?.setPending(false)
        } else {
            this.training = training
            val loadedVideos = fileManager.downloadedVideosList()
            getCurrentTrainingUnloadedVideosWith(loadedVideos)
            // Only this training's videos decide whether to start; the full list is built only for
            // the dialog's second count. Example: the training needs 3 and 7, only 3 is
            // downloaded, and the exercises use 3, 7 and 9, so the dialog gets 1 and 2.
            if (trainingVideosToDownload.isEmpty()) {
                view?.navigateToTrainingScreen(training.id)
                analyticsManager.startTraining(training)
            } else {
                getAllUnloadedVideosWith(loadedVideos)
                view?.setPending(false)
                view?.showDownloadTrainingVideoDialog(
                    trainingVideosToDownload.size,
                    totalVideosToDownload.size
                )
            }
        }
    }

    override fun onDownloadTrainingVideosClick() {
        downloadVideos(trainingVideosToDownload)
    }

    override fun onDownloadAllVideosClick() {
        downloadVideos(totalVideosToDownload)
    }

    override fun onDownloadCancelled() {
        // Expects downloadVideosDisposable to be set by an earlier downloadVideos call; the field
        // is cleared for the next download.
        subscriptions.remove(downloadVideosDisposable!!)
        downloadVideosDisposable = null
    }

    private fun downloadVideos(videos: List<String>) {
        // Starts at 0, so the dialog first shows 0 of n, and each emitted item raises it by one.
        // Example: three items for three videos give 0/3, 1/3, 2/3, 3/3, then success.
        val downloadedVideosCount = AtomicInteger()
        view?.showDownloadProgressDialog(downloadedVideosCount.get(), videos.size)
        downloadVideosDisposable = downloadManager.downloadVideos(videos)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view?.showDownloadProgressDialog(downloadedVideosCount.incrementAndGet(), videos.size) },
                { error -> view?.showMessage(error.parsedMessage()) },
                { view?.showDownloadSuccess() }
            )
        // Held in subscriptions next to the event-bus listeners, which is where
        // onDownloadCancelled removes it.
        downloadVideosDisposable?.let {subscriptions += it}
    }

    private fun getAllUnloadedVideosWith(loadedVideos: List<String>) {
        // Cleared first so repeated start clicks do not pile up; unlike the training list,
        // repeated video numbers are kept. Example: downloaded ["5"] and exercises with numbers 5
        // and 7 give ["7"].
        totalVideosToDownload.clear()
        for (exercise in exercisesList) {
            val videoNumber = exercise.videoNumber.toString()
            if (!loadedVideos.contains(videoNumber)) {
                totalVideosToDownload.add(videoNumber)
            }
        }
    }

    /**
     * Video numbers are compared as strings against the names in the downloaded list, and each is
     * listed once. Exercises that resolve to null are skipped.
     */
    private fun getCurrentTrainingUnloadedVideosWith(loadedVideos: List<String>) {
        // Reads the training field, so onStartTrainingButtonClick assigns it first; clearing gives
        // each click a fresh list.
        trainingVideosToDownload.clear()
        for (exerciseTraining in training.exercisesList) {
            val exercise = exerciseTraining.exercise
            if (exercise != null) {
                val videoNumber = exercise.videoNumber.toString()
                if (!loadedVideos.contains(videoNumber) && !trainingVideosToDownload.contains(videoNumber)) {
                    trainingVideosToDownload.add(videoNumber)
                }
            }
        }
    }

    private fun fetchExercises() {
        databaseRepository.getExercises { exercises ->
            this.exercisesList = exercises
            view?.setPending(false)
        }
    }

    private fun showAvailableTrainingDurations() {
        // The purchase flag is read when the durations arrive, so a rerun after a purchase sends
        // the updated value.
        databaseRepository.getTrainingDurations { times ->
            view?.showAvailableTrainingDurations(times, activeSession.isFullVersionPurchased)
        }
    }

    private fun showProgramDetailsFor(programId: Int) {
        databaseRepository.getProgramWithId(programId) { program -> view?.showProgramDetails(program) }
    }

    private fun subscribeToInventorySelectedEvents() {
        // Inventory selections published on the event bus are passed to the view for as long as
        // this subscription is held.
        subscriptions += eventBus.ofType(InventorySelectedEvent::class.java)
                .subscribe { event -> view?.showSelectedInventory(event.inventory) }
    }

    private fun subscribeToPurchaseNotifications() {
        // A full-version purchase reloads the durations so the view gets them with the new
        // purchase flag.
        subscriptions += eventBus.ofType(FullVersionPurchasedEvent::class.java)
                .subscribe { showAvailableTrainingDurations() }
    }
}
