/*
 * Sign-in screen offering VK, Facebook, a separate sign-in screen or registration, and serving as
 * the passive view for an injected presenter. Taps go to the presenter, which calls back into the
 * navigate methods. A social login's result comes back through
 * onAuthenticatedInSocialNetworkAsUser and is passed on to the presenter. The presenter is
 * attached at the end of onCreate and dropped in beforeDestroy.
 */
package pro.jalverio.profitness.modules.signinscreen

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import javax.inject.Inject

import org.jetbrains.anko.contentView
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.mvp.BaseSocialNetworkActivity
import pro.jalverio.profitness.data.remote.entities.SocialUser
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.modules.authorization.AuthorizationActivity
import pro.jalverio.profitness.modules.drawer.DrawerActivity
import pro.jalverio.profitness.modules.drawer.DrawerItem
import pro.jalverio.profitness.modules.registration.RegistrationActivity

class SignInScreenActivity : BaseSocialNetworkActivity(), ISignInScreenView {

    @Inject
    lateinit var presenter: ISignInScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, whose findViewById lookups would otherwise find
        // nothing.
        setContentView(R.layout.activity_sign_in_screen)
        configureFacebookLoginManager()
        initViews()
        // Attached last, once every click handler is in place.
        presenter.onViewAttached()
    }

    override fun resolveDependencies(appComponent: AppComponent) {
        // Builds this screen's component on top of the app component, handing over this activity
        // as the presenter's view.
        DaggerSignInScreenComponent
                .builder()
                .appComponent(appComponent)
                .signInScreenModule(SignInScreenModule(this))
                .build()
                .inject(this)
    }

    override fun beforeDestroy() {
        // Detaches the activity from the presenter as it is being destroyed.
        presenter.dropView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button; every item is reported as handled,
        // even unknown ones.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun setLoading(visible: Boolean) {
        // Disables the root view and shows the spinner while loading; GONE also frees the
        // spinner's layout space when hidden.
        contentView?.isEnabled = !visible
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun navigateToFacebookSignIn() = loginWithFacebook()

    override fun navigateToVkSignIn() = loginWithVk()

    override fun navigateToAuthentication() {
        startActivity<AuthorizationActivity>()
    }

    override fun navigateToRegistration() {
        startActivity<RegistrationActivity>()
    }

    override fun navigateToMainScreen() {
        // Opens the drawer screen on its profile item; CLEAR_TOP closes any activities above an
        // existing drawer instance in the back stack.
        val intent = intentFor<DrawerActivity>("drawerItem" to DrawerItem.PROFILE)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun onAuthenticatedInSocialNetworkAsUser(user: SocialUser) =
            presenter.onAuthenticatedInSocialNetworkAsUser(user)

    private fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An empty title leaves the toolbar showing only the up arrow.
        title = ""

        findViewById<Button>(R.id.vkButton).onClick {
            presenter.onVkButtonClick()
        }
        findViewById<Button>(R.id.facebookButton).onClick {
            presenter.onFacebookButtonClick()
        }
        findViewById<Button>(R.id.signInButton).onClick {
            presenter.onSignInButtonClick()
        }
        findViewById<Button>(R.id.registrationButton).onClick {
            presenter.onRegisterButtonClick()
        }
    }
}
