/*
 * Shows a static level-info screen, with the title in a custom toolbar text view and the stock
 * action bar title blanked.
 */
package pro.jalverio.profitness.modules.levelinfo

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView
import pro.jalverio.profitness.R

class LevelInfoActivity : AppCompatActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_level_info)

		findViewById<TextView>(R.id.toolbarTitleTextView).setText(R.string.level_info_toolbar_title)

		setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
		// Blanked so the default title does not repeat the custom text view.
		supportActionBar?.title = ""
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
	}

	override fun onSupportNavigateUp(): Boolean {
		// The Up arrow does the same as the system back button.
		onBackPressed()
		return true
	}
}
