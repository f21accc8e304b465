/*
 * Activity base for the MVP screens: builds the screen's graph before the subclass's onCreate
 * reads its injected fields, and gives the IView members to the views.
 */
package pro.jalverio.profitness.common.mvp

import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatActivity
import org.jetbrains.anko.toast
import pro.jalverio.profitness.ProFitnessApplication
import pro.jalverio.profitness.di.AppComponent

abstract class MvpActivity : AppCompatActivity(), IView {

    override fun onCreate(savedInstanceState: Bundle?) {
        resolveDependencies(application().appComponent)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        beforeDestroy()
        super.onDestroy()
    }

    abstract fun resolveDependencies(appComponent: AppComponent)

    abstract fun beforeDestroy()

    override fun application() = application as ProFitnessApplication

    override fun showMessage(message: String) {
        toast(message)
    }

    override fun showMessage(@StringRes resId: Int) {
        toast(resId)
    }
}
