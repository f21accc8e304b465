/*
 * Declares the events the profile screen hands to its presenter: menu clicks, a save carrying the
 * edited user, the storage permission outcome, a picked avatar file and a chosen level.
 */
package pro.jalverio.profitness.modules.profile

import java.io.File

import pro.jalverio.profitness.common.mvp.IPresenter
import pro.jalverio.profitness.data.local.entities.Level
import pro.jalverio.profitness.data.remote.entities.User

interface IProfilePresenter : IPresenter<IProfileView> {
    fun onLogoutClick()
    fun onEditClick()
    fun onCancelClick()
    fun onSaveClick(user: User)
    fun onPermissionsResult(isGranted: Boolean)
    fun onAvatarSelected(file: File)
    fun onAvatarClick()
    fun onLevelClick()
    fun onLevelSelected(level: Level)
}
