/*
 * Checks that AnalyticsManager sends its events to Answers only when its analyticsEnabled field is
 * true. It reads what was sent from the log under the "Answers" tag. reportEverything makes one
 * call of each kind, using training 1 and a product at 2.99 USD.
 */
package pro.jalverio.profitness.wrappers

import com.anjlab.android.iab.v3.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository
import pro.jalverio.profitness.data.remote.entities.SocialNetwork

class AnalyticsManagerTest : AppTestBase() {

    private fun logged() = ShadowLog.getLogsForTag("Answers").map { it.msg }

    private fun reportEverything(analytics: AnalyticsManager) {
        val training = ProFitnessDatabaseRepository().getTrainingWithId(1)
        val product = SkuDetails("full", "Full version", "$2.99", 2.99, "USD")
        analytics.signUp(AuthMethod.EMAIL)
        analytics.signIn(AuthMethod.VK)
        analytics.startTraining(training)
        analytics.stopTraining(training, 60, false)
        analytics.stopTraining(training, 20, true)
        analytics.didShareWithSocialNetwork(SocialNetwork.FACEBOOK)
        analytics.didShowBillingScreen()
        analytics.wantSubscribe(product)
        analytics.buySubscription(product, true)
    }

    @Test
    fun releaseBuildLogsEachEventToAnswers() {
        val analytics = component.provideAnalyticsManager()
        // The flag is a private field, so reflection sets it to act as a release build; the second
        // test leaves it as the component built it.
        AnalyticsManager::class.java.getDeclaredField("analyticsEnabled")
                .apply { isAccessible = true }.setBoolean(analytics, true)

        reportEverything(analytics)

        val logged = logged()
        // Nine calls give nine events: the unforced and forced stopTraining calls log "levelEnd"
        // and "Stop Training Force". Only the text before " {" is compared here.
        assertEquals(listOf("signUp", "login", "levelStart", "levelEnd", "Stop Training Force", "share",
                "addToCart", "startCheckout", "purchase"), logged.map { it.substringBefore(" {") })
        // The auth methods are logged under the names Email and Vkontakte.
        assertEquals("signUp {method=Email, success=true}", logged[0])
        assertEquals("login {method=Vkontakte, success=true}", logged[1])
        assertEquals("share {method=Facebook}", logged[5])
    }

    @Test
    fun debugBuildSendsNothing() {
        reportEverything(component.provideAnalyticsManager())

        assertEquals(emptyList<String>(), logged())
    }
}
