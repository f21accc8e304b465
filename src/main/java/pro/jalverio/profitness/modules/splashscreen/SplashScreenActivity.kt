/*
 * Decides at startup whether the full version is owned, then opens the drawer screen. onCreate
 * creates a BillingProcessor only when the in-app billing service is available. Otherwise it shows
 * a toast and moves on at once. When billing reports ready, the owned purchases set the session
 * flag and then navigation happens.
 */
package pro.jalverio.profitness.modules.splashscreen

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import pro.jalverio.profitness.ProFitnessApplication
import pro.jalverio.profitness.R
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.modules.drawer.DrawerActivity

class SplashScreenActivity : AppCompatActivity(), BillingProcessor.IBillingHandler {

    private lateinit var activeSession: ActiveSession

    /**
     * Assigned only when the billing service is available, so only the billing callbacks that
     * follow its creation read it.
     */
    private lateinit var billingProcessor: BillingProcessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activeSession = (application as ProFitnessApplication).appComponent.provideActiveSession()
        if (BillingProcessor.isIabServiceAvailable(this)) {
            billingProcessor = BillingProcessor(this, getString(R.string.inapp_billing_key), this)
        } else {
            toast(R.string.error_playstore_unavailable)
            navigateToMainScreen()
        }
    }

    /**
     * Invoked when BillingProcessor was initialized and it's ready to purchase
     */
    override fun onBillingInitialized() {
        // Loads the owned purchases from Google first, so the list read on the next line is
        // current.
        billingProcessor.loadOwnedPurchasesFromGoogle()
        // Any owned product unlocks the full version: one or more purchases give true, and an
        // empty list gives false.
        activeSession.isFullVersionPurchased = !billingProcessor.listOwnedProducts().isEmpty()
        navigateToMainScreen()
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) = Unit

    override fun onPurchaseHistoryRestored() = Unit

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        error?.let { toast(it.localizedMessage) }
    }

    /**
     * finish takes the splash off the back stack, so Back from the drawer does not return here.
     */
    private fun navigateToMainScreen() {
        startActivity<DrawerActivity>()
        finish()
    }
}
