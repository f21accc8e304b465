/*
 * Shows the screen that follows a finished training and acts as the passive view for a presenter.
 * Button taps and dialog choices go to the presenter, and the presenter calls back the view
 * methods to toggle the stretching button, run the video download dialogs, open sharing or
 * navigate away. The training id comes from the intent and is handed to the presenter before it
 * attaches. The presenter is dropped when the activity is destroyed.
 */
package pro.jalverio.profitness.modules.trainingfinish

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.cocosw.bottomsheet.BottomSheet
import com.facebook.AccessToken
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.vk.sdk.VKAccessToken
import com.vk.sdk.api.VKError
import com.vk.sdk.dialogs.VKShareDialog
import com.vk.sdk.dialogs.VKShareDialogBuilder

import javax.inject.Inject

import kotlin.reflect.KProperty

import kotlinx.android.synthetic.main.activity_training_finish.*
import kotlinx.android.synthetic.main.dialog_download_videos.view.*

import org.jetbrains.anko.toast
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.onClick

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.BundleDelegate
import pro.jalverio.profitness.common.mvp.BaseSocialNetworkActivity
import pro.jalverio.profitness.data.remote.entities.SocialNetwork
import pro.jalverio.profitness.data.remote.entities.SocialUser
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.modules.drawer.DrawerActivity
import pro.jalverio.profitness.modules.trainingscreen.TrainingScreenActivity
import pro.jalverio.profitness.wrappers.AnalyticsManager

class TrainingFinishActivity : BaseSocialNetworkActivity(), ITrainingFinishView {

    // Read from the intent extras under the property name; must be an Int
    private val trainingId: Int by BundleDelegate { activity: Activity, property: KProperty<*> ->
        val key = property.name
        val value = activity.intent.extras?.get(key)
        if (value != null && value !is Int) {
            throw ClassCastException("Property for $key has different class type")
        }
        // A missing extra passes the type check but then fails at the cast to a non-null Int, so
        // the extra is required.
        value as Int
    }

    @Inject
    lateinit var presenter: ITrainingFinishPresenter

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Non-null only while a progress dialog is on screen; reset to null on dismiss so the next
     * progress call builds a new one.
     */
    private var downloadProgressDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_finish)
        initViews()
        // The id is set before onViewAttached so the presenter has it when it starts; the
        // presenter must already be injected here, or the lateinit read throws.
        presenter.completedTrainingId = trainingId
        presenter.onViewAttached()
    }

    override fun resolveDependencies(appComponent: AppComponent) {
        // Builds one component per activity; the module wraps this activity as the view the
        // presenter receives.
        DaggerTrainingFinishComponent.builder()
                .appComponent(appComponent)
                .trainingFinishModule(TrainingFinishModule(this))
                .build()
                .inject(this)
    }

    override fun beforeDestroy() {
        // Releases the presenter's hold on this view before the activity goes away.
        presenter.dropView()
    }

    override fun setStretchingButtonVisibility(isVisible: Boolean) {
        stretchingButton.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun showDownloadTrainingVideoDialog(trainingVideoCount: Int, totalVideoCount: Int) {
        // Passing false to customView keeps the layout out of a scroll wrapper; the two download
        // buttons report the choice to the presenter and close the dialog, while cancel only
        // closes it.
        val dialog = MaterialDialog.Builder(this)
                .customView(R.layout.dialog_download_videos, false)
                .build()

        dialog.customView?.run {
            trainingButton.text = getString(R.string.program_details_download_required_dialog_training_format, trainingVideoCount)
            trainingButton.onClick {
                presenter.onDownloadTrainingVideosClick()
                dialog.dismiss()
            }
            allButton.text = getString(R.string.program_details_download_required_dialog_all_format, totalVideoCount)
            allButton.onClick {
                presenter.onDownloadAllVideosClick()
                dialog.dismiss()
            }
            cancelButton.onClick {
                dialog.dismiss()
            }
        }

        dialog.show()
    }

    override fun showDownloadProgressDialog(videoNumber: Int, totalVideoCount: Int) {
        // The first call builds the dialog with a maximum of totalVideoCount and shows the
        // percentage; later calls only advance it.
        if (downloadProgressDialog == null) {
            downloadProgressDialog = MaterialDialog.Builder(this)
                    .title(R.string.program_details_download_dialog_title)
                    .progress(false, totalVideoCount, true)
                    .cancelListener({
                        presenter.onDownloadCancelled()
                        downloadProgressDialog = null
                    })
                    .show()
            downloadProgressDialog?.incrementProgress(videoNumber)
        } else {
            downloadProgressDialog?.setProgress(videoNumber)
            // With 5 videos, for example, the call with videoNumber 5 closes the dialog and clears
            // the field.
            if (videoNumber == totalVideoCount) {
                downloadProgressDialog?.dismiss()
                downloadProgressDialog = null
            }
        }
    }

    override fun showDownloadSuccess() {
        // Once the videos are downloaded, control re-enters the presenter as if the stretching
        // button had been pressed.
        presenter.onStretchingButtonClick()
    }

    override fun showShareWithSocialNetworkSheet() {
        BottomSheet.Builder(this).sheet(R.menu.menu_share).listener { _, which ->
            when (which) {
                R.id.menuShareWithFacebook -> {
                    // Facebook sharing needs both a current token and a dialog able to show link
                    // content; otherwise the base class login flow runs instead.
                    if (AccessToken.getCurrentAccessToken() != null && ShareDialog.canShow(ShareLinkContent::class.java)) {
                        showShareDialogForSocialNetwork(SocialNetwork.FACEBOOK)
                    } else {
                        loginWithFacebook()
                    }
                }
                R.id.menuShareWithVk -> {
                    if (VKAccessToken.currentToken() != null) {
                        showShareDialogForSocialNetwork(SocialNetwork.VKONTAKTE)
                    } else {
                        loginWithVk()
                    }
                }
            }
        }.show()
    }

    override fun navigateToMainMenu() {
        val intent = intentFor<DrawerActivity>()
        // CLEAR_TOP removes the activities stacked above an existing DrawerActivity, this one
        // included, instead of adding another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun navigateToStretching(stretchingId: Int) {
        startActivity<TrainingScreenActivity>("trainingId" to stretchingId)
        // Finishing keeps Back from returning to this screen once stretching opens.
        finish()
    }

    override fun onAuthenticatedInSocialNetworkAsUser(user: SocialUser) {
        // Login results from the base class are passed on unchanged; the presenter decides the
        // next step.
        presenter.onAuthenticatedInSocialNetworkAsUser(user)
    }

    override fun showShareDialogForSocialNetwork(socialNetwork: SocialNetwork) {
        // The share is recorded when the dialog opens, whether or not the user posts.
        analyticsManager.didShareWithSocialNetwork(socialNetwork)
        val title = getString(R.string.app_name)
        val content = getString(R.string.training_finish_share_text)
        val url = getString(R.string.trining_finish_share_url)
        when (socialNetwork) {
            SocialNetwork.VKONTAKTE -> {
                showVkShareDialog(title, content, url)
            }
            SocialNetwork.FACEBOOK -> {
                showFacebookShareDialog(title, content, url)
            }
        }
    }

    private fun initViews() {
        mainMenuButton.onClick {
            presenter.onMainMenuButtonClick()
        }
        shareButton.onClick {
            presenter.onShareButtonClick()
        }
        stretchingButton.onClick {
            presenter.onStretchingButtonClick()
        }
    }

    private fun showFacebookShareDialog(title: String, content: String, url: String) {
        // Inside the builder chain, content still names the parameter, because the local only
        // shadows it after its declaration.
        val content = ShareLinkContent.Builder()
                .setContentTitle(title)
                .setQuote(content)
                .setContentUrl(Uri.parse(url))
                .build()
        ShareDialog(this).show(content)
    }

    private fun showVkShareDialog(title: String, content: String, url: String) {
        VKShareDialogBuilder()
                .setText(content)
                .setAttachmentLink(title, url)
                .setShareDialogListener(object : VKShareDialog.VKShareDialogListener {
                    override fun onVkShareCancel() {
                    }

                    override fun onVkShareComplete(postId: Int) {
                        toast(R.string.done)
                    }

                    override fun onVkShareError(error: VKError) {
                        // A null error message shows an empty toast.
                        toast(error.errorMessage ?: "")
                    }

                })
                .show(fragmentManager, null)
    }
}
