/*
 * Declares what the presenter can ask the profile screen to do: show pending state, user data,
 * avatar and level, switch edit mode, navigate, request permissions and open the picker and level
 * dialogs.
 */
package pro.jalverio.profitness.modules.profile

import java.io.File

import pro.jalverio.profitness.common.mvp.IView
import pro.jalverio.profitness.data.local.entities.Level
import pro.jalverio.profitness.data.remote.entities.User

interface IProfileView : IView {
    fun setPending(isPending: Boolean)
    fun showUserInfo(user: User)
    fun showUserAvatar(file: File)
    fun showUserLevel(level: Level)
    fun setEditMode(isEditMode: Boolean)
    fun navigateToMainScreen()
    fun requestPermissions()
    fun showImagePickerDialog()
    fun showLevelSelectDialog(levels: List<Level>, selectedPosition: Int)
}
