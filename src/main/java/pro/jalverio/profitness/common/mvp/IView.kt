/*
 * What presenters need from any view: the application object and messages given as text or as a
 * string resource.
 */
package pro.jalverio.profitness.common.mvp

import android.support.annotation.StringRes

import pro.jalverio.profitness.ProFitnessApplication

interface IView {
    fun application(): ProFitnessApplication
    fun showMessage(message: String)
    fun showMessage(@StringRes resId: Int)
}
