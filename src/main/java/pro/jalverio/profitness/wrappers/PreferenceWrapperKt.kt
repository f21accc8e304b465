@file:JvmName("PreferenceWrapperKt")

package pro.jalverio.profitness.wrappers

/**
 * Changing these keys orphans the values already saved on devices.
 */
internal const val USER_LEVEL_ID_PREFS_KEY = "user.level.id"

internal const val FIRST_LAUNCH_PREFS_KEY = "first.launch"

internal const val CURRENT_USER_PREFS_KEY = "current.user"
