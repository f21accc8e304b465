/*
 * Registration screen that builds its presenter through a per-screen Dagger component, reads the
 * four form fields on a button press and hands them to the presenter, which calls back through
 * setLoading, showError and navigateToProfile. In onCreate the layout must be set before initViews
 * looks up views. Views are wired before the presenter is told the view is attached, and
 * beforeDestroy drops the view again.
 */
package pro.jalverio.profitness.modules.registration

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import javax.inject.Inject

import org.jetbrains.anko.toast
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.onClick

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.mvp.MvpActivity
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.modules.drawer.DrawerActivity
import pro.jalverio.profitness.modules.drawer.DrawerItem

class RegistrationActivity : MvpActivity(), IRegistrationView {

    /**
     * Filled by inject in resolveDependencies; because it is lateinit, any access before injection
     * throws.
     */
    @Inject lateinit var presenter: IRegistrationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        initViews()
        presenter.onViewAttached()
    }

    override fun resolveDependencies(appComponent: AppComponent) {
        // RegistrationModule receives this activity as the IRegistrationView, so the presenter
        // built here talks to this instance.
        DaggerRegistrationComponent.builder()
            .appComponent(appComponent)
            .registrationModule(RegistrationModule(this))
            .build()
            .inject(this)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home id comes from the up arrow enabled in initViews; the result of super is still
        // returned.
        if (item?.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun beforeDestroy() {
        presenter.dropView()
    }

    override fun setLoading(visible: Boolean) {
        // While loading, every input and the button are disabled, so the form can't be edited or
        // sent again until setLoading(false).
        findViewById<EditText>(R.id.firstNameEditText).isEnabled = !visible
        findViewById<EditText>(R.id.lastNameEditText).isEnabled = !visible
        findViewById<EditText>(R.id.emailEditText).isEnabled = !visible
        findViewById<EditText>(R.id.passwordEditText).isEnabled = !visible
        findViewById<Button>(R.id.signInButton).isEnabled = !visible
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        toast(message)
    }

    override fun showError(messageResId : Int) {
        toast(messageResId)
    }

    override fun navigateToProfile() {
        // Passes DrawerItem.PROFILE as an extra under the key drawerItem; CLEAR_TOP brings an
        // existing DrawerActivity in the task forward and finishes the activities above it.
        val intent = intentFor<DrawerActivity>("drawerItem" to DrawerItem.PROFILE)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun initViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Blanks the built-in toolbar title because the layout's own TextView shows it.
        title = ""
        findViewById<TextView>(R.id.toolbarTitleTextView).setText(R.string.registration_toolbar_title)
        findViewById<Button>(R.id.signInButton).onClick {
            // Fields are read at click time, so the presenter gets their current contents.
            presenter.onSignInClick(
                findViewById<EditText>(R.id.firstNameEditText).text.toString(),
                findViewById<EditText>(R.id.lastNameEditText).text.toString(),
                findViewById<EditText>(R.id.emailEditText).text.toString(),
                findViewById<EditText>(R.id.passwordEditText).text.toString()
            )
        }
    }
}
