/*
 * Sells and restores the full-version in-app product, and tells the rest of the app when it is
 * owned. onCreate builds the billing processor with this activity as its callback handler, but the
 * buttons are only wired in onBillingInitialized, once listing details can be queried. A purchase
 * or a successful restore sets the shared session flag, posts a FullVersionPurchasedEvent on the
 * relay and closes the screen. Purchase results come back through onActivityResult.
 */
package pro.jalverio.profitness.modules.billingscreen

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.TextView

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.jakewharton.rxrelay2.Relay

import javax.inject.Inject

import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import pro.jalverio.profitness.ProFitnessApplication
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.FullVersionPurchasedEvent
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.modules.localwebview.LocalWebViewActivity
import pro.jalverio.profitness.modules.textscreen.TextScreenActivity
import pro.jalverio.profitness.wrappers.AnalyticsManager

class BillingActivity : AppCompatActivity(), BillingProcessor.IBillingHandler {

    @Inject
    lateinit var activeSession: ActiveSession

    @Inject
    lateinit var eventBus: Relay<Any>

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var billingProcessor: BillingProcessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as ProFitnessApplication).appComponent.inject(this)
        // Passing this as the handler sends initialization, purchase and error callbacks to the
        // methods below.
        billingProcessor = BillingProcessor(this, getString(R.string.inapp_billing_key), this)
        setContentView(R.layout.activity_billing)
        configureToolbar()
        analyticsManager.didShowBillingScreen()
    }

    override fun onBillingInitialized() {
        configureViews()
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // The flag is set before the event is posted, so subscribers that read activeSession when
        // the event arrives already see the full version.
        activeSession.isFullVersionPurchased = true
        eventBus.accept(FullVersionPurchasedEvent())
        val product = billingProcessor.getPurchaseListingDetails(productId)
        analyticsManager.buySubscription(product, true)
        finish()
    }

    override fun onPurchaseHistoryRestored() {

    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        // Errors that come without a Throwable show nothing, and errorCode is never shown.
        if (error != null) {
            toast(error.localizedMessage)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The processor handles the results of its own purchase flow, and only results it rejects
        // go to the default handling.
        if(!billingProcessor.handleActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun configureToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The default title is blanked because the layout's own toolbarTitleTextView shows the
        // title.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)

        findViewById<TextView>(R.id.toolbarTitleTextView).setText(R.string.billing_toolbar_title)
    }

    private fun configureViews() {
        // If the full-version listing is missing, this returns before any click handler is set, so
        // every button on the screen stays inactive, including the terms and privacy links.
        val product = billingProcessor.getPurchaseListingDetails(getString(R.string.full_version_store_id)) ?: return

        findViewById<Button>(R.id.buyFullVersionButton).text = getString(R.string.billing_button_buy_full_version, product.priceText)
        findViewById<Button>(R.id.buyFullVersionButton).onClick {
            analyticsManager.wantSubscribe(product)
            billingProcessor.purchase(this@BillingActivity, getString(R.string.full_version_store_id))
        }

        findViewById<Button>(R.id.restorePurchasesButton).onClick {
            // Owned purchases are reloaded from the store before listing, and any owned product
            // counts as a restore, not only the full-version id.
            billingProcessor.loadOwnedPurchasesFromGoogle()
            val list = billingProcessor.listOwnedProducts()
            if(!list.isEmpty()){
                activeSession.isFullVersionPurchased = true
                eventBus.accept(FullVersionPurchasedEvent())
                finish()
            }else{
                toast(R.string.billing_restore_purchases_error)
            }
        }

        findViewById<TextView>(R.id.termsConditionsButton).onClick {
            startActivity<TextScreenActivity>()
        }

        findViewById<TextView>(R.id.privacyPolicyButton).onClick {
            // The web view's toolbar title goes in the "title" extra.
            startActivity<LocalWebViewActivity>("title" to getString(R.string.privacy_policy_toolbar_title))
        }
    }
}
