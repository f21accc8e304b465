/*
 * Follows the privacy policy link on the billing screen into the local web view and checks the
 * toolbar title and the HTML that the WebView was given.
 */
package pro.jalverio.profitness.modules.localwebview

import android.webkit.WebView
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.billingscreen.BillingActivity

class LocalWebViewActivityTest : AppTestBase() {

    @Test
    fun privacyLinkShowsThePolicyHtmlTitledFromTheExtra() {
        val billing = launch(BillingActivity::class.java).get()
        billing.findViewById<TextView>(R.id.privacyPolicyButton).performClick()

        val policy = follow(billing, LocalWebViewActivity::class.java).get()
        assertEquals("Privacy policy", policy.findViewById<TextView>(R.id.toolbarTitleTextView).text.toString())
        val loaded = shadowOf(policy.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        // The expected HTML is read from the raw resource on disk by a path relative to the test's
        // working directory, so any edit to the resource stays matched.
        assertEquals(File("src/main/res/raw/privacy_policy.html").readText(), loaded.data)
        assertEquals("text/html", loaded.mimeType)
    }
}
