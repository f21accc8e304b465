/*
 * Keeps the user's level id, a first-launch flag and the current user, stored as JSON, in
 * SharedPreferences. Each setter writes synchronously with commit before it updates the in-memory
 * field.
 */
package pro.jalverio.profitness.wrappers

import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.Gson

import javax.inject.Inject

import pro.jalverio.profitness.data.remote.entities.FitabilityUser
import pro.jalverio.profitness.data.remote.entities.NoUser
import pro.jalverio.profitness.data.remote.entities.User

internal const val USER_LEVEL_ID_PREFS_KEY = "user.level.id"

internal const val FIRST_LAUNCH_PREFS_KEY = "first.launch"

internal const val CURRENT_USER_PREFS_KEY = "current.user"

class PreferenceWrapper @Inject constructor(
        private val sharedPreferences: SharedPreferences,
        private val gson: Gson
) {
    /**
     * The value -1 marks a cache that has not been read yet, so the first get loads the stored
     * value, defaulting to 1. If -1 is stored, every get reads preferences again.
     */
    var userLevelId: Int = -1
        get() {
            if (field == -1) {
                field = sharedPreferences.getInt(USER_LEVEL_ID_PREFS_KEY, 1)
            }
            return field
        }
        set(value) {
            sharedPreferences.edit(commit = true) {
                putInt(USER_LEVEL_ID_PREFS_KEY, value)
            }

            field = value
        }

    /**
     * The getter reads preferences on every access and never uses the backing field.
     */
    var isFirstLaunch: Boolean = true
        get() = sharedPreferences.getBoolean(FIRST_LAUNCH_PREFS_KEY, true)
        set(value) {
            sharedPreferences.edit(commit = true) {
                putBoolean(FIRST_LAUNCH_PREFS_KEY, value)
            }

            field = value
        }

    /**
     * NoUser marks a cache that has not been read yet. With no saved JSON, Gson returns null,
     * which is then cached, so later gets do not read again. Saved JSON is always parsed as User.
     */
    var currentUser: FitabilityUser? = NoUser
        get() {
            if (field == NoUser) {
                val userJson = sharedPreferences.getString(CURRENT_USER_PREFS_KEY, null)
                field = gson.fromJson(userJson, User::class.java)
            }

            return field
        }
        set(value) {
            sharedPreferences.edit(commit = true) {
                if (value == null) {
                    remove(CURRENT_USER_PREFS_KEY)
                } else {
                    putString(CURRENT_USER_PREFS_KEY, gson.toJson(value))
                }
            }
            field = value
        }
}
