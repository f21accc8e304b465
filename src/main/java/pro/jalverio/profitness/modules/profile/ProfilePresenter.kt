/*
 * Drives the profile screen: it shows the session user and level, toggles the view's edit mode,
 * and on save sends the edited user and then, if one was picked, the avatar string built by
 * fileManager to the auth repository. Levels load on attach, so onViewAttached must run before the
 * level and cancel handlers, which read the lateinit levels and currentLevel. A picked level and
 * avatar file stay in memory until save stores them or cancel resets them. A successful save
 * publishes a UserUpdateEvent on the shared relay.
 */
package pro.jalverio.profitness.modules.profile

import com.jakewharton.rxrelay2.Relay
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import java.io.File
import javax.inject.Inject
import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.ProFitnessFileManager
import pro.jalverio.profitness.common.UserUpdateEvent
import pro.jalverio.profitness.common.mvp.RxPresenter
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.local.entities.Level
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository
import pro.jalverio.profitness.data.remote.entities.AvatarResponse
import pro.jalverio.profitness.data.remote.entities.User
import pro.jalverio.profitness.data.remote.repositories.AuthRepository
import pro.jalverio.profitness.extensions.isEmail
import pro.jalverio.profitness.extensions.parsedMessage
import pro.jalverio.profitness.wrappers.PreferenceWrapper

class ProfilePresenter @Inject constructor(
        view: IProfileView) : RxPresenter<IProfileView>(view), IProfilePresenter {

    @Inject
    lateinit var preferenceWrapper: PreferenceWrapper
    @Inject
    lateinit var activeSession: ActiveSession
    @Inject
    lateinit var eventBus: Relay<Any>
    @Inject
    lateinit var authRepository: AuthRepository
    @Inject
    lateinit var databaseRepository: ProFitnessDatabaseRepository
    @Inject
    lateinit var fileManager: ProFitnessFileManager

    private lateinit var levels: List<Level>
    private lateinit var currentLevel: Level
    private var avatarFile: File? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // Throws if the session holds no user.
        view?.showUserInfo(activeSession.user!!)
        fetchLevels()
    }

    override fun onEditClick() {
        view?.setEditMode(true)
    }

    override fun onSaveClick(user: User) {
        if (!validateUserInfo(user)) return

        subscriptions += authRepository.updateUser(user)
                .flatMap {
                    // Runs only after updateUser emits, so the level id and session user are
                    // stored before the avatar upload; an upload error still leaves them saved.
                    preferenceWrapper.userLevelId = currentLevel.id
                    activeSession.user = user
                    if (avatarFile != null)
                        fileManager.decodeImageWithB64(avatarFile!!.absolutePath)
                    else Single.just("")
                }
                .flatMap {
                    // A blank string means no avatar was picked, so the upload is skipped and a
                    // blank url reaches the subscriber.
                    if (it.isBlank()) Single.just(AvatarResponse(""))
                    else
                        authRepository.uploadAvatar(user.id.toString(), it)
                }
                .doOnSubscribe { view?.setPending(true) }
                .doFinally { view?.setPending(false) }
                .subscribe({ (avatarUrl) ->
                    if (!avatarUrl.isNullOrBlank()) {
                        activeSession.user?.avatarUrl = avatarUrl
                        // Assigning the same object back goes through the property's setter after
                        // avatarUrl was changed in place.
                        activeSession.user = activeSession.user
                    }
                    view?.showUserInfo(activeSession.user!!)
                    view?.setEditMode(false)
                    sendUserUpdatedEvent()
                }, {
                    it.printStackTrace()
                    view?.showMessage(it.parsedMessage())
                })
    }

    override fun onCancelClick() {
        // Reloads the level from the stored preference, dropping any choice made in
        // onLevelSelected.
        fetchCurrentLevel()
        view?.showUserLevel(currentLevel)
        view?.showUserInfo(activeSession.user!!)
        view?.setEditMode(false)
        avatarFile = null
    }

    override fun onLevelClick() {
        // indexOfFirst gives -1 if currentLevel is not in levels.
        view?.showLevelSelectDialog(levels, levels.indexOfFirst { it.id == currentLevel.id })
    }

    override fun onLevelSelected(level: Level) {
        currentLevel = level
        view?.showUserLevel(level)
    }

    override fun onAvatarClick() {
        view?.requestPermissions()
    }

    override fun onPermissionsResult(isGranted: Boolean) {
        if (isGranted) view?.showImagePickerDialog()
    }

    override fun onAvatarSelected(file: File) {
        this.avatarFile = file
        view?.showUserAvatar(file)
    }

    override fun onLogoutClick() {
        activeSession.clear()
        view?.navigateToMainScreen()
    }

    private fun fetchLevels() {
        levels = databaseRepository.getLevels()
        fetchCurrentLevel()
        view?.showUserLevel(currentLevel)
    }

    private fun fetchCurrentLevel() {
        // Falls back to the first level when the stored id matches none, e.g. before any save;
        // throws if the repository returned no levels.
        currentLevel = levels.firstOrNull { it.id == preferenceWrapper.userLevelId } ?: levels.first()
    }

    private fun sendUserUpdatedEvent() {
        eventBus.accept(UserUpdateEvent())
    }

    private fun validateUserInfo(user: User): Boolean {
        if (user.firstName.isNullOrBlank()) {
            view?.showMessage(R.string.profile_error_empty_name)
            return false
        }
        // The blank check comes first, so the !! only runs on a non-null email.
        if (user.email.isNullOrBlank() || !user.email!!.isEmail()) {
            view?.showMessage(R.string.error_invalid_email)
            return false
        }
        return true
    }
}
