/*
 * Hosts the inventory list screen. It reads the program id and the selected inventory id from its
 * launch intent, hands them to the injected presenter, and shows the presenter's results in a
 * RecyclerView. The Dagger component is built with this activity as the view. Back presses and the
 * toolbar home button go to the presenter, which answers through the navigate methods. The adapter
 * shares this activity's list, so updates refill that list in place.
 */
package pro.jalverio.profitness.modules.inventorylist

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem

import com.anjlab.android.iab.v3.BillingProcessor

import javax.inject.Inject

import kotlin.reflect.KProperty

import kotlinx.android.synthetic.main.activity_inventory_list.*

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.BundleDelegate
import pro.jalverio.profitness.common.mvp.MvpActivity
import pro.jalverio.profitness.data.local.entities.ProgramInventory
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.extensions.getCompatColor
import pro.jalverio.profitness.modules.billingscreen.BillingActivity

class InventoryListActivity : MvpActivity(), IInventoryListView {
    /**
     * Set by the Dagger component in resolveDependencies; as a lateinit, reading it before then
     * throws.
     */
    @field:Inject lateinit var presenter: IInventoryListPresenter

    // Both values are read from the intent extra named after the property and must be Ints
    private val programId: Int by BundleDelegate { activity: Activity, property: KProperty<*> ->
        val key = property.name
        val value = activity.intent.extras?.get(key)
        if (value != null && value !is Int) {
            throw ClassCastException("Property for $key has different class type")
        }
        // A missing extra leaves value null, so this cast also throws; the screen needs both
        // extras at launch.
        value as Int
    }
    private val selectedProgramInventoryId: Int by BundleDelegate { activity: Activity, property: KProperty<*> ->
        val key = property.name
        val value = activity.intent.extras?.get(key)
        if (value != null && value !is Int) {
            throw ClassCastException("Property for $key has different class type")
        }
        value as Int
    }

    private val inventoryList = mutableListOf<ProgramInventory>()

    /**
     * Built on first use in initViews; it keeps a reference to inventoryList and copies the
     * selected id once.
     */
    private val inventoryListAdapter by lazy {
        InventoryListAdapter(inventoryList, selectedProgramInventoryId) {
            presenter.onInventorySelected(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_inventory_list)

        initViews()

        presenter.onViewAttached()
    }

    override fun resolveDependencies(appComponent: AppComponent) {
        DaggerInventoryListComponent.builder()
                .appComponent(appComponent)
                .inventoryListModule(InventoryListModule(this))
                .build()
                .inject(this)

        // The intent values can only be passed on after injection, because the presenter instance
        // exists only from then.
        presenter.programId = programId
        presenter.selectedProgramInventoryId = selectedProgramInventoryId
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Does not call super, so the activity stays open until the presenter calls
     * navigateToProgramDetails.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun beforeDestroy() {
        presenter.dropView()
    }

    override fun showAvailableInventory(inventoryList: List<ProgramInventory>, isSubscriptionActive: Boolean) {
        // The list is refilled in place rather than replaced, because the adapter holds this same
        // list instance.
        this.inventoryList.clear()
        this.inventoryList.addAll(inventoryList)

        inventoryListAdapter.isSubscriptionActive = isSubscriptionActive
        inventoryListAdapter.notifyDataSetChanged()
    }

    override fun navigateToProgramDetails() {
        finish()
    }

    override fun navigateToBillingScreen() {
        // Starts billing only when the in-app billing service is available on the device;
        // otherwise the user gets an error toast.
        if (BillingProcessor.isIabServiceAvailable(this)) {
            startActivity<BillingActivity>()
        } else {
            toast(R.string.error_playstore_unavailable)
        }
    }

    private fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = inventoryListAdapter

        recyclerView.backgroundColor = getCompatColor(R.color.colorWindowBackground)
        recyclerView.setPadding(0, 0, 0, 0)

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Blanks the built-in title so that only toolbarTitleTextView shows text.
        title = ""
        toolbarTitleTextView.setText(R.string.inventory_toolbar_title)
    }
}
