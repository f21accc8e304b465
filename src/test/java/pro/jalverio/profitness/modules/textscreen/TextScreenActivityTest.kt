/*
 * Checks that the billing screen's terms button opens the text screen, which is titled "Terms and
 * conditions" and shows the raw terms resource word for word.
 */
package pro.jalverio.profitness.modules.textscreen

import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.billingscreen.BillingActivity

class TextScreenActivityTest : AppTestBase() {

    @Test
    fun termsLinkShowsTheTermsTextWithItsTitle() {
        val billing = launch(BillingActivity::class.java).get()
        billing.findViewById<TextView>(R.id.termsConditionsButton).performClick()

        val terms = follow(billing, TextScreenActivity::class.java).get()
        assertEquals("Terms and conditions", terms.findViewById<TextView>(R.id.toolbarTitleTextView).text.toString())
        // The path is relative, so java.io.File resolves it against the working directory, and the
        // test reads the source tree from there.
        assertEquals(File("src/main/res/raw/terms_text.txt").readText(),
                terms.findViewById<TextView>(R.id.longTextTextView).text.toString())
    }
}
