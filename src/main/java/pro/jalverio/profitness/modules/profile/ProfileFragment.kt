/*
 * Shows and edits the user's profile as the view half of an MVP pair. It forwards clicks, menu
 * actions, permission results and picked images to the injected presenter, and the presenter calls
 * back through IProfileView to fill and switch the UI. injectDependencies builds ProfileComponent
 * with this fragment as the view, and onViewCreated wires the click handlers before telling the
 * presenter the view is attached. The fragment keeps a copy of the last shown user, writes the
 * typed name and email into it on save, and tracks edit mode so setPending knows whether inputs
 * may be re-enabled.
 */
package pro.jalverio.profitness.modules.profile

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.cocosw.bottomsheet.BottomSheet
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_profile.*

import org.jetbrains.anko.enabled
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.mvp.MvpFragment
import pro.jalverio.profitness.data.local.entities.Level
import pro.jalverio.profitness.data.remote.entities.User
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.extensions.loadImageFromUri
import pro.jalverio.profitness.extensions.loadImageFromUriWith
import pro.jalverio.profitness.modules.drawer.DrawerActivity

class ProfileFragment : MvpFragment(), IProfileView {

    @Inject
    lateinit var presenter: IProfilePresenter

    /**
     * Holds the permission-request subscription; beforeDestroy clears it so a result arriving
     * later is not delivered.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Last value given to setEditMode; setPending reads it when deciding whether inputs come back
     * after loading.
     */
    private var inEditMode: Boolean = false

    /**
     * Set only by showUserInfo; saveUser reads it, so saving before a user has been shown throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var user: User
    /**
     * Assigned in onCreateOptionsMenu; setPending and setEditMode use them, so those calls need
     * the menu to exist first.
     */
    private lateinit var editMenuItem: MenuItem
    private lateinit var saveMenuItem: MenuItem
    private lateinit var cancelMenuItem: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this onCreateOptionsMenu is not called and the edit, save and cancel items are
        // never assigned.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun injectDependencies(appComponent: AppComponent) {
        DaggerProfileComponent.builder()
                .appComponent(appComponent)
                .profileModule(ProfileModule(this))
                .build()
                .inject(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Attached only after initViews, so any call the presenter makes right away finds the
        // handlers wired and the avatar disabled.
        presenter.onViewAttached()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.profile_menu, menu)
        editMenuItem = menu.findItem(R.id.menuProfileEdit)
        saveMenuItem = menu.findItem(R.id.menuProfileSave)
        cancelMenuItem = menu.findItem(R.id.menuProfileCancel)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun beforeDestroy() {
        // Disposed before the presenter drops the view, so a pending permission result does not
        // reach it afterwards.
        subscriptions.clear()
        presenter.dropView()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menuProfileEdit -> {
            presenter.onEditClick()
            true
        }
        R.id.menuProfileCancel -> {
            presenter.onCancelClick()
            true
        }
        // Save goes through saveUser so the typed name and email are copied into the user before
        // the presenter gets it.
        R.id.menuProfileSave -> {
            saveUser()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {
            override fun onImagesPicked(imagesFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
                // Only the first picked file is passed on as the new avatar.
                presenter.onAvatarSelected(imagesFiles.first())
            }
        })
    }

    // region MVP
    override fun setPending(isPending: Boolean) {
        progressBar.visibility = if (isPending) View.VISIBLE else View.GONE

        // While pending, save, cancel and every input are locked; when pending ends, inputs return
        // only in edit mode, e.g. inEditMode false with isPending false keeps them disabled.
        saveMenuItem.isEnabled = !isPending
        cancelMenuItem.isEnabled = !isPending
        avatarImageView.isEnabled = inEditMode && !isPending
        levelTextView.isEnabled = inEditMode && !isPending
        nameTextView.isEnabled = inEditMode && !isPending
        emailTextView.isEnabled = inEditMode && !isPending
    }

    override fun showUserInfo(user: User) {
        // Keeps a copy, so the field assignments in saveUser change the fragment's object and not
        // the instance the presenter passed in.
        this.user = user.copy()

        // Null names become empty strings before formatting, e.g. firstName "Ann" with lastName
        // null fills the format with "Ann" and "".
        val fullName = getString(R.string.full_name_format, user.firstName ?: "", user.lastName ?: "")
        nameTextView.setText(fullName)
        emailTextView.setText(user.email)

        // The avatar is loaded only when a URL is set; otherwise the current image stays.
        user.avatarUrl?.let {
            avatarImageView.loadImageFromUriWith(it)
        }
    }

    override fun showUserLevel(level: Level) {
        levelTextView.text = level.name
    }

    override fun showUserAvatar(file: File) {
        avatarImageView.loadImageFromUri(Uri.fromFile(file))
    }

    override fun setEditMode(isEditMode: Boolean) {
        editMenuItem.isVisible = !isEditMode
        saveMenuItem.isVisible = isEditMode
        cancelMenuItem.isVisible = isEditMode

        avatarImageView.isEnabled = isEditMode
        levelTextView.isEnabled = isEditMode
        nameTextView.isEnabled = isEditMode
        emailTextView.isEnabled = isEditMode

        // Logout is blocked while editing.
        logoutButton.enabled = !isEditMode

        // Remembered so setPending can restore the right enabled state.
        inEditMode = isEditMode
    }

    override fun navigateToMainScreen() {
        startActivity<DrawerActivity>()
    }

    override fun requestPermissions() {
        // RxPermissions asks for write storage access and emits whether it was granted; the
        // subscription is kept for beforeDestroy.
        subscriptions += RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { isPermissionGranted ->
                    presenter.onPermissionsResult(isPermissionGranted)
                }
    }

    override fun showImagePickerDialog() {
        BottomSheet.Builder(activity)
                .sheet(R.menu.menu_pick_photo)
                .listener(DialogInterface.OnClickListener { _, which ->
                    when (which) {
                        // Either choice starts an activity whose result returns through
                        // onActivityResult, where EasyImage reads it.
                        R.id.pickPhotoCameraMenuItem -> EasyImage.openCamera(this, 0)
                        R.id.pickPhotoGalleryMenuItem -> EasyImage.openGallery(this, 0)
                    }
                })
                .show()
    }

    override fun showLevelSelectDialog(levels: List<Level>, selectedPosition: Int) {
        MaterialDialog.Builder(activity).apply {
            title(getString(R.string.program_list_level_dialog_title))
            items(levels.map { it.name })
            positiveText(R.string.done)
            negativeText(R.string.cancel)
            itemsCallbackSingleChoice(selectedPosition, { _, _, which, _ ->
                if (which in levels.indices) {
                    presenter.onLevelSelected(levels[which])
                }
                true
            })

            show()
        }
    }
    // endregion

    private fun initViews() {
        logoutButton.onClick { presenter.onLogoutClick() }
        levelTextView.onClick { presenter.onLevelClick() }
        avatarImageView.onClick { presenter.onAvatarClick() }
        // Disabled until setEditMode turns editing on, so avatar clicks reach the presenter only
        // while editing.
        avatarImageView.isEnabled = false
    }

    private fun saveUser() {
        // First word becomes the first name, the rest of the line the last name
        val nameParts = nameTextView.text.toString().trimStart().split(' ', limit = 2)
        // e.g. "  Ann Lee Smith" is trimmed to "Ann Lee Smith" and split into first name "Ann" and
        // last name "Lee Smith"; a single word leaves the last name "".
        user.firstName = nameParts.firstOrNull() ?: ""
        user.lastName = nameParts.getOrNull(1) ?: ""
        user.email = emailTextView.text.toString()

        // Sends the fragment's own copy, now holding the typed values.
        presenter.onSaveClick(user)
    }
}
