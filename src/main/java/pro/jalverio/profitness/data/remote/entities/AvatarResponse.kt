/*
 * Holds the avatar URL the server returns after an avatar upload.
 */
package pro.jalverio.profitness.data.remote.entities

import com.google.gson.annotations.SerializedName

data class AvatarResponse(
    @SerializedName("avatar_url") val avatarUrl: String
)
