/*
 * Bundles a social network's user id and token with a User profile.
 */
package pro.jalverio.profitness.data.remote.entities

data class SocialUser(
    val socialNetwork: SocialNetwork,
    val socialUserId: String,
    val socialNetworkToken: String,
    val user: User
)
