/*
 * Hosts a navigation drawer that swaps between a program list fragment and a profile fragment, and
 * shows the signed-in user's name and avatar in the drawer header. The selected DrawerItem is the
 * shared state: initViews shows it at start, navigateToModule updates it on every switch,
 * onSaveInstanceState stores it, and onCreate restores it before the views are built. A relay of
 * app events redraws the header whenever a UserUpdateEvent arrives. onNewIntent lets callers bring
 * the activity forward on a chosen item.
 */
package pro.jalverio.profitness.modules.drawer

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.jakewharton.rxrelay2.Relay
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.android.synthetic.main.activity_drawer.*
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity
import pro.jalverio.profitness.ProFitnessApplication
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.BundleDelegate
import pro.jalverio.profitness.common.UserUpdateEvent
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.remote.entities.User
import pro.jalverio.profitness.extensions.loadImageFromUriWith
import pro.jalverio.profitness.modules.profile.ProfileFragment
import pro.jalverio.profitness.modules.programlist.ProgramListFragment
import pro.jalverio.profitness.modules.signinscreen.SignInScreenActivity
import kotlin.reflect.KProperty

class DrawerActivity : AppCompatActivity() {

    /**
     * Bundle key for the selected item across recreation; onNewIntent reads its extra under a
     * different key.
     */
    private val KEY_SELECTED_DRAWER_ITEM = "selected.drawer.item"

    /**
     * Current screen, which is MAIN on a fresh start and is kept in step by navigateToModule.
     */
    private var selectedDrawerItem = DrawerItem.MAIN

    private var isSelectedDrawerItemChanged = false

    private lateinit var activeSession: ActiveSession

    private lateinit var drawerToggle: ActionBarDrawerToggle

    private lateinit var eventBus: Relay<Any>

    private lateinit var drawerHeaderView: View

    /**
     * Holds the event bus subscription so that onDestroy can dispose it.
     */
    private val subscriptions = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer)

        // Restore the drawer item that was selected before recreation
        if (savedInstanceState != null) {
            // The getter lambda falls back to MAIN when nothing was saved, and throws
            // ClassCastException if the key holds a value of another type.
            val item: DrawerItem by BundleDelegate { _: Nothing?, _: KProperty<*> ->
                val key = KEY_SELECTED_DRAWER_ITEM
                val value = savedInstanceState.get(key) ?: DrawerItem.MAIN
                if (value !is DrawerItem) throw ClassCastException("Property for $key has different class type")
                value
            }
            selectedDrawerItem = item
        }

        // initViews must run after the restore above, because it shows selectedDrawerItem, and
        // before showUserInfo, which needs drawerHeaderView. activeSession is read only inside the
        // header click handler, which cannot fire before onCreate returns.
        initViews()
        activeSession = (application as ProFitnessApplication).appComponent.provideActiveSession()
        showUserInfo(activeSession.user)
        eventBus = (application as ProFitnessApplication).appComponent.provideEventBus()
        subscribeToUserUpdateEvent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        // The extra is looked up under the property name "drawerItem"
        val drawerItem: DrawerItem by BundleDelegate { _: Nothing?, property: KProperty<*> ->
            val key = property.name
            // A missing bundle or a missing extra selects MAIN.
            val value = extras?.get(key) ?: DrawerItem.MAIN
            if (value !is DrawerItem) throw ClassCastException("Property for $key has different class type")
            value
        }
        // This navigates even when the item is already shown, so the fragment is always replaced.
        // The header is then redrawn from the current session.
        selectDrawerItem(drawerItem)
        showUserInfo(activeSession.user)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Enum values are Serializable, so the item can be stored directly.
        outState.putSerializable(KEY_SELECTED_DRAWER_ITEM, selectedDrawerItem)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Disposes the user update subscription so that the relay stops calling into this activity
        // after it is destroyed.
        subscriptions.clear()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Lets the toggle consume the home button to open or close the drawer.
        if (drawerToggle.isDrawerIndicatorEnabled && drawerToggle.onOptionsItemSelected(item))
            return true
        return super.onOptionsItemSelected(item)
    }

    private fun selectDrawerItem(item: DrawerItem) {
        drawerNavigationView.setCheckedItem(item.itemId)
        navigateToModule(item)
    }

    private fun navigateToModule(selectedDrawerItem: DrawerItem) {
        // The when is exhaustive over the enum, so any new DrawerItem needs a fragment here.
        val fragment: Fragment = when(selectedDrawerItem) {
            DrawerItem.MAIN -> ProgramListFragment()
            DrawerItem.PROFILE -> ProfileFragment()
        }
        this.selectedDrawerItem = selectedDrawerItem
        drawerLayout.closeDrawers()
        toolbarTitleTextView.text = getString(selectedDrawerItem.titleId)
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // transaction may then be lost on restore.
        fragmentManager.beginTransaction()
            .replace(R.id.drawerFragmentContainer, fragment)
            .commitAllowingStateLoss()
    }

    private fun initViews() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""

        drawerNavigationView.setNavigationItemSelectedListener {
            // Reselecting the current item does nothing, and an unknown id falls back to MAIN.
            // Returning true marks the tapped menu entry as checked.
            isSelectedDrawerItemChanged = it.itemId != selectedDrawerItem.itemId
            if (isSelectedDrawerItemChanged) {
                val newDrawerItem = when(it.itemId) {
                    DrawerItem.MAIN.itemId -> DrawerItem.MAIN
                    DrawerItem.PROFILE.itemId -> DrawerItem.PROFILE
                    else -> DrawerItem.MAIN
                }
                // Signed out, the profile item starts sign-in as the header does and stays unchecked.
                if (newDrawerItem == DrawerItem.PROFILE && activeSession.user == null) {
                    drawerLayout.closeDrawers()
                    startActivity<SignInScreenActivity>()
                    return@setNavigationItemSelectedListener false
                }
                navigateToModule(newDrawerItem)
            }

            true
        }

        drawerHeaderView = drawerNavigationView.getHeaderView(0)
        // Tapping the header opens the profile when a user is signed in, otherwise it closes the
        // drawer and starts sign-in. The tap is ignored while the profile is already shown.
        drawerHeaderView.onClick {
            if (selectedDrawerItem == DrawerItem.PROFILE) return@onClick
            if (activeSession.user != null) {
                selectDrawerItem(DrawerItem.PROFILE)
            } else {
                drawerLayout.closeDrawers()
                startActivity<SignInScreenActivity>()
            }
        }

        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open_text, R.string.drawer_close_text)
        drawerLayout.addDrawerListener(drawerToggle)
        // syncState aligns the drawer icon with the drawer's current open state.
        drawerToggle.syncState()

        // Shows the restored or default item by checking its menu entry and loading its fragment.
        selectDrawerItem(selectedDrawerItem)
    }

    private fun showUserInfo(user: User?) {
        // A null user means no one is signed in, so the header shows a sign-in prompt and a
        // placeholder avatar.
        if (user == null) {
            drawerHeaderView.findViewById<TextView>(R.id.nameTextView).text = getString(R.string.drawer_authorization_text)
            drawerHeaderView.findViewById<RoundedImageView>(R.id.avatarImageView).setImageResource(R.drawable.ic_avatar_placeholder_white)
        } else {
            // Missing name parts become empty strings, so the format never receives null. For
            // example, a user with only a first name passes that name and "" to the format.
            val firstName = user.firstName ?: ""
            val lastName = user.lastName ?: ""
            drawerHeaderView.findViewById<TextView>(R.id.nameTextView).text = getString(R.string.full_name_format, firstName, lastName)
            val avatarUrl = user.avatarUrl
            if (avatarUrl != null) {
                drawerHeaderView.findViewById<RoundedImageView>(R.id.avatarImageView).loadImageFromUriWith(avatarUrl)
            } else {
                drawerHeaderView.findViewById<RoundedImageView>(R.id.avatarImageView).setImageResource(R.drawable.ic_avatar_placeholder_white)
            }
        }
    }

    private fun subscribeToUserUpdateEvent() {
        subscriptions += eventBus.ofType(UserUpdateEvent::class.java)
            .subscribe {
                // Re-reads the session instead of using the event itself, so the header reflects
                // whatever user the session currently holds.
                showUserInfo(activeSession.user)
            }
    }
}
