/*
 * Drives the screen shown after a training is finished. On attach it loads the completed training,
 * decides whether a stretching session from the same program can be offered, and requests the full
 * exercise list through a callback. Before opening stretching it compares the stretching
 * exercises' video numbers with the videos already on disk. If any are missing, it asks the view
 * to offer downloading either those videos or every missing exercise video. Downloads and social
 * sign-in are Rx subscriptions held in the presenter's shared subscriptions container.
 */
package pro.jalverio.profitness.modules.trainingfinish

import com.jakewharton.rxrelay2.Relay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import pro.jalverio.profitness.common.ProFitnessFileManager
import pro.jalverio.profitness.common.UserUpdateEvent
import pro.jalverio.profitness.common.mvp.RxPresenter
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.local.entities.Exercise
import pro.jalverio.profitness.data.local.entities.Training
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository
import pro.jalverio.profitness.data.remote.ProFitnessDownloadManager
import pro.jalverio.profitness.data.remote.entities.SocialUser
import pro.jalverio.profitness.data.remote.repositories.AuthRepository
import pro.jalverio.profitness.extensions.parsedMessage
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class TrainingFinishPresenter @Inject constructor(view: ITrainingFinishView) : RxPresenter<ITrainingFinishView>(view),
    ITrainingFinishPresenter {

    @Inject
    lateinit var eventBus: Relay<Any>

    @Inject
    lateinit var databaseRepository: ProFitnessDatabaseRepository

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var activeSession: ActiveSession

    @Inject
    lateinit var downloadManager: ProFitnessDownloadManager

    @Inject
    lateinit var fileManager: ProFitnessFileManager

    /**
     * Must be set before the view attaches, because onViewAttached looks the training up by this
     * id.
     */
    override var completedTrainingId: Int = 0

    /**
     * Assigned only on the path that makes the stretching button visible; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var stretching: Training
    private var exercisesList: List<Exercise> = emptyList()

    /**
     * Both lists hold video numbers as strings and are rebuilt on each stretching click, so the
     * download handlers act on the lists from the most recent click.
     */
    private val trainingVideosToDownload: ArrayList<String> = arrayListOf()
    private val totalVideosToDownload: ArrayList<String> = arrayListOf()
    private var downloadVideosDisposable: Disposable? = null

    override fun onViewAttached() {
        super.onViewAttached()
        val training = databaseRepository.getTrainingWithId(completedTrainingId)
        // A stretching training offers no further stretching, and returning here also skips
        // fetchExercises, so exercisesList stays empty.
        if (training.isStretching) {
            view?.setStretchingButtonVisibility(false)
            return
        }
        // The !! throws if a non-stretching training has no program.
        val stretchingTraining = databaseRepository.getStretchingTrainingWithProgramId(training.program!!.id)
        if (stretchingTraining == null) {
            view?.setStretchingButtonVisibility(false)
        } else {
            stretching = stretchingTraining
            view?.setStretchingButtonVisibility(true)
        }
        // exercisesList is filled only when the repository callback runs; if the stretching button
        // is clicked before that, the all-videos count is zero.
        fetchExercises()
    }

    override fun onMainMenuButtonClick() {
        view?.navigateToMainMenu()
    }

    override fun onShareButtonClick() {
        view?.showShareWithSocialNetworkSheet()
    }

    override fun onStretchingButtonClick() {
        val loadedVideos = fileManager.downloadedVideosList()
        // Only the stretching videos are checked first; the full list is built only when something
        // is missing, because it is needed just for the dialog.
        getCurrentTrainingUnloadedVideosWith(loadedVideos)
        if (trainingVideosToDownload.isEmpty()) {
            view?.navigateToStretching(stretching.id)
            return
        }
        getAllUnloadedVideosWith(loadedVideos)
        view?.showDownloadTrainingVideoDialog(trainingVideosToDownload.size, totalVideosToDownload.size)
    }

    override fun onDownloadTrainingVideosClick() {
        downloadVideos(trainingVideosToDownload)
    }

    override fun onDownloadAllVideosClick() {
        downloadVideos(totalVideosToDownload)
    }

    override fun onDownloadCancelled() {
        // Removing the disposable from the CompositeDisposable also disposes it, which stops the
        // running download.
        downloadVideosDisposable?.let {
            subscriptions.remove(it)
        }
        downloadVideosDisposable = null
    }

    override fun onAuthenticatedInSocialNetworkAsUser(socialUser: SocialUser) {
        subscriptions += authRepository.signInAsSocialUser(socialUser)
            .subscribe({
                activeSession.user = it
                eventBus.accept(UserUpdateEvent())
                view?.showShareDialogForSocialNetwork(socialUser.socialNetwork)
            }, {
                view?.showMessage(it.parsedMessage())
            })
    }

    private fun downloadVideos(videos: List<String>) {
        // Each emitted item advances the counter by one; for 3 videos the dialog opens at 0 of 3
        // and the first item shows 1 of 3.
        val counter = AtomicInteger()
        view?.showDownloadProgressDialog(counter.get(), videos.size)

        downloadVideosDisposable = downloadManager.downloadVideos(videos)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showDownloadProgressDialog(counter.incrementAndGet(), videos.size)
            }, {
                view?.showMessage(it.parsedMessage())
            }, {
                view?.showDownloadSuccess()
            })

        downloadVideosDisposable?.let {
            subscriptions += it
        }
    }

    private fun getAllUnloadedVideosWith(loadedVideos: List<String>) {
        totalVideosToDownload.clear()
        for (exercise in exercisesList) {
            // Matching is by string equality, so an exercise with video number 12 counts as
            // downloaded only if the file manager lists exactly "12".
            val videoNumberString = exercise.videoNumber.toString()
            if (!loadedVideos.contains(videoNumberString)) {
                totalVideosToDownload.add(videoNumberString)
            }
        }
    }

    private fun getCurrentTrainingUnloadedVideosWith(loadedVideos: List<String>) {
        trainingVideosToDownload.clear()
        for (training in stretching.exercisesList) {
            // Entries with no exercise attached contribute no video.
            val exercise = training.exercise ?: continue
            val videoNumberString = exercise.videoNumber.toString()
            if (!loadedVideos.contains(videoNumberString)) {
                trainingVideosToDownload.add(videoNumberString)
            }
        }
    }

    private fun fetchExercises() {
        databaseRepository.getExercises {
            exercisesList = it
        }
    }

}
