/*
 * Fragment base for the MVP screens: builds the screen's graph before the view is created and
 * calls beforeDestroy when the view goes.
 */
package pro.jalverio.profitness.common.mvp

import android.app.Fragment
import android.os.Bundle
import android.support.annotation.StringRes
import org.jetbrains.anko.toast
import pro.jalverio.profitness.ProFitnessApplication
import pro.jalverio.profitness.di.AppComponent

abstract class MvpFragment : Fragment(), IView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies(application().appComponent)
    }

    override fun onDestroyView() {
        beforeDestroy()
        super.onDestroyView()
    }

    abstract fun injectDependencies(appComponent: AppComponent)

    abstract fun beforeDestroy()

    override fun application() = activity.application as ProFitnessApplication

    override fun showMessage(message: String) {
        activity.toast(message)
    }

    override fun showMessage(@StringRes resId: Int) {
        activity.toast(resId)
    }
}
