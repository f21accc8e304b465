/*
 * Dismisses the soft keyboard for an Activity.
 */
package pro.jalverio.profitness.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With nothing focused, a fresh View stands in so a token can still be read.
    val currentViewInFocus = this.currentFocus ?: View(this)
    inputMethodManager.hideSoftInputFromWindow(currentViewInFocus.windowToken, 0)
}
