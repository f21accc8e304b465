/*
 * Shows the terms text, bundled as a raw resource, under a toolbar that has its own title view and
 * an Up arrow that acts like Back.
 */
package pro.jalverio.profitness.modules.textscreen

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView
import pro.jalverio.profitness.R

class TextScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_screen)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The action bar title is blanked so that only the custom title TextView shows a title.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.toolbarTitleTextView).setText(R.string.agreement_toolbar_title)

        val inp = resources.openRawResource(R.raw.terms_text)
        // use closes the reader even if reading fails, and the whole file is read into memory at
        // once.
        findViewById<TextView>(R.id.longTextTextView).text = inp.bufferedReader().use { it.readText() }

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
