/*
 * Sign-in screen that acts as the view of an MVP pair. It builds its Dagger component, sends the
 * email and password to the presenter on a button click, and renders the loading, error and
 * navigation requests that come back. The presenter is injected by resolveDependencies and must be
 * set before onCreate reads it. It is released through dropView in beforeDestroy.
 */
package pro.jalverio.profitness.modules.authorization

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import javax.inject.Inject

import org.jetbrains.anko.find
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.onClick
import org.jetbrains.anko.toast

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.mvp.MvpActivity
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.modules.drawer.DrawerActivity
import pro.jalverio.profitness.modules.drawer.DrawerItem

class AuthorizationActivity : MvpActivity(), IAuthorizationView {
    @Inject lateinit var presenter: IAuthorizationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews looks up views by id.
        setContentView(R.layout.activity_authorization)
        initViews()
        // The presenter is told only after the views and click handling exist, so its callbacks
        // can touch them.
        presenter.onViewAttached()
    }

    override fun resolveDependencies(appComponent: AppComponent) {
        DaggerAuthorizationComponent
                .builder()
                .appComponent(appComponent)
                .authorizationModule(AuthorizationModule(this))
                .build()
                .inject(this)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow behaves like the back button; super still runs and supplies the
        // return value.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun beforeDestroy() {
        presenter.dropView()
    }

    override fun setLoading(visible: Boolean) {
        // While loading, the inputs and the button are disabled so a second sign-in cannot start;
        // otherwise the progress bar is GONE.
        find<EditText>(R.id.emailEditText).isEnabled = !visible
        find<EditText>(R.id.passwordEditText).isEnabled = !visible
        find<Button>(R.id.signInButton).isEnabled = !visible
        find<ProgressBar>(R.id.progressBar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        toast(message)
    }

    override fun showError(messageResId: Int) {
        toast(messageResId)
    }

    override fun navigateToMainScreen() {
        val intent = intentFor<DrawerActivity>(
                Pair("drawerItem", DrawerItem.PROFILE)
        )
        // If a DrawerActivity is already in the task, the activities above it are closed so it
        // comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun initViews() {
        setSupportActionBar(find<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Blanks the default title because the custom toolbar TextView shows the text instead.
        title = ""
        find<TextView>(R.id.toolbarTitleTextView).setText(R.string.authorization_toolbar_title)
        // The field text is read at click time, not cached.
        find<Button>(R.id.signInButton).onClick { presenter.onSignInClick(find<EditText>(R.id.emailEditText).text.toString(), find<EditText>(R.id.passwordEditText).text.toString()) }
    }
}
