/*
 * Runs the on-screen part of a workout. It passes the training id and any saved view model to the
 * injected presenter. The presenter then drives this screen through the ITrainingScreenView
 * methods, which set the countdown, progress pie, stage colors and looping exercise video. Button
 * taps, back presses and the app going to the background are all forwarded to the presenter
 * instead of being handled here. The presenter gets the restored view model first, then the id,
 * then onViewAttached. The view model is saved as a Serializable across recreation, and
 * beforeDestroy unregisters the listener and drops the view.
 */
package pro.jalverio.profitness.modules.trainingscreen

import android.app.Activity
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.ColorRes
import android.view.WindowManager
import com.afollestad.easyvideoplayer.EasyVideoCallback
import com.afollestad.easyvideoplayer.EasyVideoPlayer
import com.afollestad.materialdialogs.MaterialDialog
import com.jenzz.appstate.AppStateListener
import com.jenzz.appstate.AppStateMonitor
import kotlinx.android.synthetic.main.activity_training_screen.*
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.BundleDelegate
import pro.jalverio.profitness.common.mvp.MvpActivity
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.extensions.getCompatColor
import pro.jalverio.profitness.modules.trainingfinish.TrainingFinishActivity
import javax.inject.Inject
import kotlin.reflect.KProperty

class TrainingScreenActivity : MvpActivity(), ITrainingScreenView, EasyVideoCallback, AppStateListener {
    override fun resolveDependencies(appComponent: AppComponent) {
        DaggerTrainingScreenComponent.builder().appComponent(appComponent).trainingScreenModule(TrainingScreenModule(this)).build().inject(this)
    }

    @Inject
    lateinit var presenter: ITrainingScreenPresenter

    @Inject
    lateinit var appStateMonitor: AppStateMonitor

    // Read from the launching intent's extras under the property name
    private val trainingId: Int by BundleDelegate { activity: Activity, property: KProperty<*> ->
        val key = property.name
        // A missing extras bundle or missing key yields null, which passes the check below but
        // still fails the cast to non-null Int.
        val value = activity.intent.extras?.get(key)
        // An extra of another type, such as a String id, fails here with a message naming the key.
        if (value != null && value !is Int) {
            throw ClassCastException("Property for $key has different class type")
        }
        value as Int
    }

    /**
     * Last source handed to the player, so setVideo can skip reloading the same uri.
     */
    private var currentVideoUri: Uri? = null

    private val trainingViewModelKey = "training_view_model"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_training_screen)

        appStateMonitor.addListener(this)

        initViews()

        // The saved view model is handed over before setTrainingId and onViewAttached, so the
        // presenter already holds it when it attaches.
        if (savedInstanceState != null) {
            (savedInstanceState[trainingViewModelKey] as TrainingViewModel?)?.let { presenter.trainingViewModel = it }
        }
        presenter.trainingId = trainingId
        presenter.onViewAttached()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the key onCreate reads back; a null view model is tolerated there by the
        // nullable cast.
        outState.putSerializable(trainingViewModelKey, presenter.trainingViewModel)

        super.onSaveInstanceState(outState)
    }

    override fun onAppDidEnterBackground() {
        presenter.onAppDidEnterBackground()
    }

    /**
     * Only entering the background is reported to the presenter; returning to the foreground is
     * ignored.
     */
    override fun onAppDidEnterForeground() = Unit

    /**
     * Undoes the listener registration made in onCreate so the monitor stops calling back into
     * this activity, then detaches the presenter.
     */
    override fun beforeDestroy() {
        appStateMonitor.removeListener(this)
        presenter.dropView()
    }

    override fun setTotalRemainingTime(time: String) = timeTextView.setText(time)

    /**
     * Progress is reset to 0 before the new max is applied; the Long max is narrowed with toInt.
     */
    override fun setExerciseMaxProgress(maxProgress: Long) {
        progressPieView.apply {
            setProgress(0)
            setMax(maxProgress.toInt())
        }
    }

    /**
     * progress is a fraction of the pie's max: with max 30 and progress 0.5 the pie shows 15, and
     * seconds 4.5 rounds to display 5.
     */
    override fun setExerciseRemainingSeconds(seconds: Float, progress: Float) {
        countDownTextView.text = Math.round(seconds).toString()
        progressPieView.setProgress((progress * progressPieView.getMax()).toInt())
    }

    override fun setRewindButtonEnabled(isEnabled: Boolean) {
        rewindImageView.isEnabled = isEnabled
    }

    /**
     * exerciseNumber is zero-based, so 0 is shown as exercise 1. Preparation and recreation share
     * colors and background; the safe calls skip exerciseTextView when the layout lacks it.
     */
    override fun setStageAndOrder(status: TrainingStatus, exerciseNumber: Int) {
        when (status) {
            TrainingStatus.PREPARATION -> {
                setViewsColors(R.color.colorPreparationPrimary, R.color.colorPreparationDark)
                progressLayout.setBackgroundResource(R.drawable.preparation_progress_background)
                exerciseTextView?.setText(R.string.training_screen_preparation_status)
            }
            TrainingStatus.EXERCISE -> {
                setViewsColors(R.color.colorExercisePrimary, R.color.colorExerciseDark)
                progressLayout.setBackgroundResource(R.drawable.exercise_progress_background)
                exerciseTextView?.text = getString(R.string.training_screen_exercise_format, exerciseNumber + 1)
            }
            TrainingStatus.RECREATION -> {
                setViewsColors(R.color.colorPreparationPrimary, R.color.colorPreparationDark)
                progressLayout.setBackgroundResource(R.drawable.preparation_progress_background)
                exerciseTextView?.setText(R.string.training_screen_recreation_status)
            }
        }
    }

    /**
     * For the current uri this returns early and ignores isPlaying; a new source always loops and
     * auto-plays only when isPlaying is true.
     */
    override fun setVideo(uri: Uri, isPlaying: Boolean) {
        if (uri == currentVideoUri) return

        currentVideoUri = uri
        videoView.setSource(uri)
        videoView.setLoop(true)
        videoView.setAutoPlay(isPlaying)
    }

    override fun startVideo() {
        videoView.start()
        playPauseImageView.setImageResource(R.drawable.ic_pause)
    }

    override fun stopVideo() {
        videoView.pause()
        playPauseImageView.setImageResource(R.drawable.ic_play_arrow)
    }

    /**
     * Back does not close the screen directly; the presenter decides, for example by showing the
     * complete dialog.
     */
    override fun onBackPressed() {
        presenter.onCompleteButtonClick()
    }

    /**
     * Only the positive button reports completion; the negative one just dismisses the dialog.
     */
    override fun showCompleteDialog() {
        MaterialDialog.Builder(this)
                .title(R.string.training_screen_complete_dialog_title)
                .content(R.string.training_screen_complete_dialog_content)
                .positiveText(R.string.training_screen_complete_dialog_positive)
                .onPositive { _, _ -> presenter.onTrainingComplete() }
                .negativeText(R.string.training_screen_complete_dialog_negative)
                .show()
    }

    override fun navigateToTrainingResult(trainingId: Int) {
        // The id travels under the key "trainingId", and finish removes this screen so back from
        // the result does not return here.
        startActivity<TrainingFinishActivity>("trainingId" to trainingId)
        finish()
    }

    private fun initViews() {
        videoView.apply {
            // Taps and built-in controls are disabled so playback changes only through the
            // play/pause button and presenter calls.
            isClickable = false
            disableControls()
            setBackgroundColor(getCompatColor(R.color.colorTrainingScreenBackground))
            setCallback(this@TrainingScreenActivity)
        }

        playPauseImageView.onClick { presenter.onPlayPauseButtonClick() }
        rewindImageView.onClick { presenter.onRewindButtonClick() }
        forwardImageView.onClick { presenter.onForwardButtonClick() }

        finishTextView?.onClick { presenter.onCompleteButtonClick() }
    }

    private fun setViewsColors(@ColorRes primary: Int, @ColorRes primaryDark: Int) {
        // Setting the status bar color needs the Lollipop window API and the flag that lets the
        // window draw system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            with(window) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = getCompatColor(primaryDark)
            }
        }

        // In landscape timeTextView keeps its existing background.
        if (resources.configuration.orientation != ORIENTATION_LANDSCAPE) {
            timeTextView.setBackgroundResource(primary)
        }
        exerciseTextView?.setBackgroundResource(primary)
        progressPieView.setProgressColor(getCompatColor(primary))
        rewindLayout.setBackgroundResource(primary)
        playPauseLayout.setBackgroundResource(primary)
        forwardLayout.setBackgroundResource(primary)
    }

    override fun onPreparing(videoPlayer: EasyVideoPlayer) {
        // Forward stays disabled while the player prepares a source and is re-enabled in
        // onPrepared.
        forwardImageView.isEnabled = false
    }

    override fun onPrepared(videoPlayer: EasyVideoPlayer) {
        forwardImageView.isEnabled = true
    }

    /**
     * The remaining player callbacks do nothing.
     */
    override fun onSubmit(videoPlayer: EasyVideoPlayer, uri: Uri) = Unit

    override fun onPaused(videoPlayer: EasyVideoPlayer) = Unit

    override fun onBuffering(percent: Int) = Unit

    override fun onError(videoPlayer: EasyVideoPlayer, error: Exception) = Unit

    override fun onClickVideoFrame(videoPlayer: EasyVideoPlayer?) = Unit

    override fun onCompletion(videoPlayer: EasyVideoPlayer) = Unit

    override fun onRetry(videoPlayer: EasyVideoPlayer, uri: Uri) = Unit

    override fun onStarted(videoPlayer: EasyVideoPlayer) = Unit
}
