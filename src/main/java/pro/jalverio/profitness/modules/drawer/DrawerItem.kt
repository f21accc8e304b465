/*
 * Maps each drawer screen to its toolbar title string and to the id of its navigation menu entry.
 */
package pro.jalverio.profitness.modules.drawer

import android.support.annotation.IdRes
import android.support.annotation.StringRes
import pro.jalverio.profitness.R

enum class DrawerItem(
    @StringRes val titleId: Int,
    @IdRes val itemId: Int
) {
    MAIN(R.string.drawer_main, R.id.menuMainScreen),
    PROFILE(R.string.profile_title, R.id.menuProfile)
}
