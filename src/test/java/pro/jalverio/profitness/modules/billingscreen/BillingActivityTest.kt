/*
 * Checks the purchase screen, both when reached from a locked program duration and when opened
 * directly. A static set inside BillingProcessor decides what the store owns, while the test
 * watches the session flag, FullVersionPurchasedEvent on the event bus, and whether the screen
 * closes.
 */
package pro.jalverio.profitness.modules.billingscreen

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import com.anjlab.android.iab.v3.BillingProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.FullVersionPurchasedEvent
import pro.jalverio.profitness.modules.programdetails.ProgramDetailsActivity

class BillingActivityTest : AppTestBase() {

    @Test
    fun lockedDurationOpensBillingWithThePriceAndTheStoreTakesNoPayment() {
        val details = launch(ProgramDetailsActivity::class.java,
                Intent(app, ProgramDetailsActivity::class.java).putExtra("programId", 1)).get()
        val durations = details.findViewById<ViewGroup>(R.id.trainingDurationContainer)
        // The durations load in the background, so the test waits for all three before clicking
        // the second, which follow expects to start BillingActivity.
        waitUntil { durations.childCount == 3 }
        durations.getChildAt(1).performClick()

        val billing = follow(details, BillingActivity::class.java).get()
        val buy = billing.findViewById<Button>(R.id.buyFullVersionButton)
        assertEquals("Buy for $2.99", buy.text.toString())
        buy.performClick()
        // Pumps the main looper so the purchase attempt's result is handled before the toast is
        // read.
        idle()

        assertEquals("The store took no payment for placeholder", ShadowToast.getTextOfLatestToast())
        assertFalse(component.provideActiveSession().isFullVersionPurchased)
        assertFalse(billing.isFinishing)
    }

    @Test
    fun restoreAndPurchaseUnlockTheFullVersionOnlyWhenTheStoreOwnsIt() {
        val session = component.provideActiveSession()
        // Subscribed before any click, so both later purchases are counted by this one observer;
        // the value count is cumulative.
        val events = component.provideEventBus().ofType(FullVersionPurchasedEvent::class.java).test()
        val billing = launch(BillingActivity::class.java).get()
        val restore = billing.findViewById<Button>(R.id.restorePurchasesButton)

        restore.performClick()
        assertEquals("No purchases to restore", ShadowToast.getTextOfLatestToast())
        assertFalse(session.isFullVersionPurchased)
        events.assertNoValues()
        assertFalse(billing.isFinishing)

        // The static set is reached by reflection. Adding the full-version id makes the store
        // report it as owned, and clearing it in finally keeps later tests from finding a
        // purchase.
        @Suppress("UNCHECKED_CAST")
        val owned = BillingProcessor::class.java.getDeclaredField("storeOwnedProducts")
                .apply { isAccessible = true }.get(null) as MutableSet<String>
        owned += billing.getString(R.string.full_version_store_id)
        try {
            restore.performClick()
        } finally {
            owned.clear()
        }
        assertTrue(session.isFullVersionPurchased)
        events.assertValueCount(1)
        assertTrue(billing.isFinishing)

        // The flag is reset so the last part proves onProductPurchased sets it again; it is called
        // directly, as the billing library's callback would be.
        session.isFullVersionPurchased = false
        val buying = launch(BillingActivity::class.java).get()
        buying.onProductPurchased(buying.getString(R.string.full_version_store_id), null)
        assertTrue(session.isFullVersionPurchased)
        events.assertValueCount(2)
        assertTrue(buying.isFinishing)
    }
}
