/*
 * User profile exchanged with the auth endpoints, with SerializedName mapping each property to its
 * JSON key.
 */
package pro.jalverio.profitness.data.remote.entities

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("firstname") var firstName: String? = null,
    @SerializedName("lastname") var lastName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("avatar_url") var avatarUrl: String? = null
) : FitabilityUser()
