/*
 * Fragment variant of the MaterialDialog builder helper; it uses the host activity as context, so
 * call it while the fragment is attached.
 */
package pro.jalverio.profitness.extensions

import android.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog

inline fun Fragment.materialDialog(setupBlock: MaterialDialog.Builder.() -> MaterialDialog.Builder)
        = setupBlock(MaterialDialog.Builder(this.activity))
