/*
 * Shows one training program's details screen and passes user choices to an injected presenter,
 * which calls back through the view methods to render data and drive navigation. The program id
 * comes from the intent extras and reaches the presenter right after injection. The presenter then
 * fills in the program, the selectable duration rows and the inventory. The chosen duration's
 * checkbox and the chosen inventory are held here and read back when a training starts. Video
 * downloads go through two dialogs: one offers what to download, the other shows progress and
 * reports cancellation.
 */
package pro.jalverio.profitness.modules.programdetails

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import com.afollestad.materialdialogs.MaterialDialog
import com.anjlab.android.iab.v3.BillingProcessor

import javax.inject.Inject

import kotlin.reflect.KProperty

import kotlinx.android.synthetic.main.activity_program_details.*
import kotlinx.android.synthetic.main.dialog_download_videos.view.*
import kotlinx.android.synthetic.main.layout_item_single_choice.view.*

import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.BundleDelegate
import pro.jalverio.profitness.common.mvp.MvpActivity
import pro.jalverio.profitness.data.local.entities.Program
import pro.jalverio.profitness.data.local.entities.ProgramInventory
import pro.jalverio.profitness.data.local.entities.Time
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.modules.billingscreen.BillingActivity
import pro.jalverio.profitness.modules.inventorylist.InventoryListActivity
import pro.jalverio.profitness.modules.trainingscreen.TrainingScreenActivity

class ProgramDetailsActivity : MvpActivity(), IProgramDetailsView {

    // Read from the intent extras under the property name; must be an Int
    val programId: Int by BundleDelegate { activity: Activity, property: KProperty<*> ->
        val key = property.name
        val value = activity.intent.extras?.get(key)
        // A non-null extra of any type other than Int throws a ClassCastException naming the key.
        if (value != null && value !is Int) {
            throw ClassCastException("Property for $key has different class type")
        }
        value as Int
    }

    @Inject
    lateinit var presenter: IProgramDetailsPresenter

    private var currentProgram: Program? = null
    private var selectedProgramInventory: ProgramInventory? = null
    private var downloadProgressDialog: MaterialDialog? = null
    private var lastSelectedDurationView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_program_details)
        initViews()
        presenter.onViewAttached()
    }

    override fun resolveDependencies(appComponent: AppComponent) {
        DaggerProgramDetailsComponent.builder()
            .appComponent(appComponent)
            .programDetailsModule(ProgramDetailsModule(this))
            .build()
            .inject(this)

        // Hands the presenter the id read from the intent extras straight after injection, before
        // it is asked to load anything.
        presenter.setProgramId(programId)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Returns true for every item, so each menu item counts as handled whether or not it
        // matched home.
        return true
    }

    override fun beforeDestroy() {
        presenter.dropView()
    }

    override fun setPending(isPending: Boolean) {
        // Both buttons stay disabled while the presenter reports pending work, so no request
        // starts during another.
        startTrainingButton.isEnabled = !isPending
        inventoryButton.isEnabled = !isPending
    }

    override fun showAvailableTrainingDurations(durations: List<Time>, isSubscriptionPurchased: Boolean) {
        // Clearing first makes repeated calls rebuild the list rather than append duplicate rows.
        trainingDurationContainer.removeAllViews()

        durations.forEachIndexed { index, time ->
            with(trainingDurationContainer) {
                val singleChoiceView = context.layoutInflater.inflate(R.layout.layout_item_single_choice, this, false)
                singleChoiceView.apply {
                    // The tag holds the duration's time id, which the start button reads back from
                    // the selected checkbox.
                    checkboxImageView.tag = time.id
                    titleTextView.text = getString(R.string.program_details_duration_format, time.value)
                    setOnClickListener {
                        when {
                            // A premium duration without a subscription opens billing when the
                            // Play billing service is available and shows a toast otherwise; every
                            // other row is simply selected.
                            !isSubscriptionPurchased && time.isPremium -> {
                                if (BillingProcessor.isIabServiceAvailable(context)) {
                                    startActivity<BillingActivity>()
                                } else {
                                    toast(R.string.error_playstore_unavailable)
                                }
                            }
                            else -> selectTrainingDurationView(singleChoiceView)
                        }
                    }

                    // Only a first row that is not premium is preselected. For example, with no
                    // subscription, durations [free, premium] leave row 0 checked and row 1
                    // locked.
                    if (index == 0 && !time.isPremium) {
                        selectTrainingDurationView(singleChoiceView)
                    } else if (!isSubscriptionPurchased && time.isPremium) {
                        checkboxImageView.apply {
                            setImageResource(R.drawable.ic_lock_outline_black_24dp)
                            // Removing the background leaves only the lock icon drawn in the
                            // checkbox spot.
                            background = null
                        }
                    }
                }
                addView(singleChoiceView)
            }
        }
    }

    override fun showProgramDetails(program: Program) {
        toolbarTitleTextView.text = program.name
        programDescriptionTextView.text = program.descr
        // Programs with an empty inventory list hide the inventory button entirely.
        inventoryButton.visibility = if (program.programInventoryList.isEmpty()) View.GONE else View.VISIBLE
        // Kept so showSelectedInventory can fall back to the program's description.
        currentProgram = program
    }

    override fun showSelectedInventory(programInventory: ProgramInventory?) {
        val title = when (programInventory) {
            null -> getString(R.string.program_details_inventory_button_title)
            else -> getString(R.string.program_details_inventory_button_title_formatted, programInventory.inventory?.name)
        }
        inventoryButton.text = title
        // Uses the inventory's description, falling back to the program's when no inventory is
        // selected or its description is null.
        programDescriptionTextView.text = programInventory?.descr ?: currentProgram?.descr
        selectedProgramInventory = programInventory
    }

    override fun showDownloadTrainingVideoDialog(trainingVideoCount: Int, totalVideoCount: Int) {
        val dialog = MaterialDialog.Builder(this)
            .customView(R.layout.dialog_download_videos, false)
            .build()
        // Each button forwards its choice to the presenter before closing the dialog; cancel only
        // closes it.
        dialog.customView?.apply {
            trainingButton.apply {
                text = getString(R.string.program_details_download_required_dialog_training_format, trainingVideoCount)
                setOnClickListener {
                    presenter.onDownloadTrainingVideosClick()
                    dialog.dismiss()
                }
            }
            allButton.apply {
                text = getString(R.string.program_details_download_required_dialog_all_format, totalVideoCount)
                setOnClickListener {
                    presenter.onDownloadAllVideosClick()
                    dialog.dismiss()
                }
            }
            cancelButton.setOnClickListener { dialog.dismiss() }
        }
        dialog.show()
    }

    override fun showDownloadProgressDialog(videoNumber: Int, totalVideoCount: Int) {
        // A null reference means no progress dialog is open, so the first call builds one sized to
        // totalVideoCount.
        when (downloadProgressDialog) {
            null -> {
                downloadProgressDialog = MaterialDialog.Builder(this).apply {
                    title(R.string.program_details_download_dialog_title)
                    progress(false, totalVideoCount, true)
                    canceledOnTouchOutside(true)
                    cancelable(true)
                    // Cancelling tells the presenter and drops the reference, so a later progress
                    // call opens a fresh dialog.
                    cancelListener { presenter.onDownloadCancelled(); downloadProgressDialog = null }
                }.show()
                downloadProgressDialog?.incrementProgress(videoNumber)
            }

            else -> {
                downloadProgressDialog?.setProgress(videoNumber)
                // When the final video is reported the dialog closes and the reference is cleared
                // for the next download.
                if (videoNumber == totalVideoCount) {
                    downloadProgressDialog?.dismiss()
                    downloadProgressDialog = null
                }
            }
        }
    }

    override fun showDownloadSuccess() {
        // After a download finishes, the training starts with the same inventory and duration
        // arguments as the start button passes.
        presenter.onStartTrainingButtonClick(selectedProgramInventory?.inventory?.id, lastSelectedDurationView?.tag as Int)
    }

    override fun navigateToInventoryList() {
        startActivity<InventoryListActivity>(
            "selectedProgramInventoryId" to (selectedProgramInventory?.id ?: -1),
            "programId" to programId
        )
    }

    override fun navigateToTrainingScreen(trainingId: Int) {
        startActivity<TrainingScreenActivity>(
            "trainingId" to trainingId
        )
        // Finishing removes this screen, so back from the training does not return here.
        finish()
    }

    private fun initViews() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The default title is blanked because toolbarTitleTextView shows the program name
        // instead.
        title = ""

        inventoryButton.setOnClickListener { presenter.onInventoryButtonClick() }
        // With no duration selected (all locked or none picked) there is nothing to start.
        startTrainingButton.setOnClickListener {
            (lastSelectedDurationView?.tag as Int?)?.let {
                presenter.onStartTrainingButtonClick(selectedProgramInventory?.inventory?.id, it)
            }
        }
    }

    fun selectTrainingDurationView(view: View) {
        if (view == lastSelectedDurationView) return

        // The previous checkbox loses its selected state and check image before the new one is
        // marked.
        lastSelectedDurationView?.run {
            isSelected = false
            setImageBitmap(null)
        }
        view.checkboxImageView.apply {
            isSelected = true
            setImageResource(R.drawable.ic_check_white_24dp)
        }
        // Stores the checkbox image view rather than the row, because the row's tag-bearing
        // checkbox is what the start button reads.
        lastSelectedDurationView = view.checkboxImageView
    }

}
