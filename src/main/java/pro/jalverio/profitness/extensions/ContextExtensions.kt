/*
 * Context helpers for resource colors and MaterialDialog builder setup.
 */
package pro.jalverio.profitness.extensions

import android.content.Context
import android.support.v4.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog

fun Context.getCompatColor(colorResId: Int) = ContextCompat.getColor(this, colorResId)

/**
 * Returns the Builder that the block hands back, not a built dialog, so the caller still has to
 * show it.
 */
inline fun Context.materialDialog(setupBlock: MaterialDialog.Builder.() -> MaterialDialog.Builder)
        = setupBlock(MaterialDialog.Builder(this))
