/*
 * Wraps one drawable so that it is multiplied by a colour whenever the chosen state is in the
 * current state set, and drawn untinted otherwise. Because both entries use the same drawable,
 * only the colour filter changes appearance.
 */
package pro.jalverio.profitness.common

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class ColorFilterStateDrawable(drawable: Drawable, private val selectionColor: Int, private val state: Int) : StateListDrawable() {

    init {
        addState(intArrayOf(state), drawable)
        // An empty state set matches every state, so the drawable still shows when the chosen
        // state is absent.
        addState(intArrayOf( ), drawable)
    }

    override fun onStateChange(states: IntArray): Boolean {
        var isStatePresent = false
        for (i in states) {
            if (i == state) {
                isStatePresent = true
            }
        }
        if (isStatePresent) {
            this.setColorFilter(selectionColor, PorterDuff.Mode.MULTIPLY)
        }
        else {
            this.clearColorFilter()
        }
        return super.onStateChange(states)
    }

    /**
     * Returning true makes views push state changes, which onStateChange needs.
     */
    override fun isStateful(): Boolean = true
}
