/*
 * Shows the privacy policy HTML from a raw resource in a WebView, titled by an intent extra. The
 * title is read from the extra named "title", since the property name is the key. A non-String
 * extra throws; an absent one leaves the title text empty.
 */
package pro.jalverio.profitness.modules.localwebview

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import android.widget.TextView
import kotlin.reflect.KProperty
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.BundleDelegate

class LocalWebViewActivity : AppCompatActivity() {

	// Intent extra keyed by the property name, null when absent
	private val title: String? by BundleDelegate { activity: Activity, property: KProperty<*> ->
		val key = property.name
		val value = activity.intent.extras?.get(key)
		// A wrong-typed extra fails here with a message naming the key, not later at the cast.
		if (value != null && value !is String) {
			throw ClassCastException("Property for $key has different class type")
		}
		value as String?
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_web_view)
		initViews()
	}

	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}

	private fun initViews() {
		setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
		supportActionBar?.title = ""
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		findViewById<TextView>(R.id.toolbarTitleTextView).text = title

		// The whole file is read into one string before it goes to the WebView.
		val input = resources.openRawResource(R.raw.privacy_policy)
		val reader = input.bufferedReader()
		val content = reader.readText()
		// Closing the reader also closes the raw resource stream it wraps.
		reader.close()
		findViewById<WebView>(R.id.webView).loadDataWithBaseURL("", content, "text/html", "UTF-8", "")
	}
}
