/*
 * Wraps each authentication and profile call of AuthDataSource so that its Single runs on the IO
 * scheduler and reports on the main thread, through the transformer inherited from RxRepository.
 * Social sign-in and registration first build the request maps the data source sends. The other
 * methods pass their arguments through unchanged. Nothing runs until a caller subscribes, and each
 * subscription starts a new request.
 */
package pro.jalverio.profitness.data.remote.repositories

import io.reactivex.Single
import javax.inject.Inject
import okhttp3.ResponseBody
import pro.jalverio.profitness.data.remote.datasource.AuthDataSource
import pro.jalverio.profitness.data.remote.entities.AvatarResponse
import pro.jalverio.profitness.data.remote.entities.SocialUser
import pro.jalverio.profitness.data.remote.entities.User

class AuthRepository @Inject constructor(
        private val authDataSource: AuthDataSource
) : RxRepository() {

    fun signIn(email: String, password: String): Single<User> {
        return authDataSource.signIn(email, password)
                .compose(applySchedulers())
    }

    fun signInAsSocialUser(socialUser: SocialUser): Single<User> {
        // Profile fields go in a nested map that becomes the value of the "user" key below, so the
        // request carries them as a sub-object beside the social credentials.
        val userRegistrationParameters = hashMapOf(
                Pair("firstname", socialUser.user.firstName),
                Pair("lastname", socialUser.user.lastName),
                Pair("email", socialUser.user.email),
                Pair("avatar_url", socialUser.user.avatarUrl)
        )

        // Typed as Any? because the values mix plain strings with the nested profile map.
        val socialSignInParameters = hashMapOf<String, Any?>(
                Pair("social_type", socialUser.socialNetwork.apiValue),
                Pair("social_token", socialUser.socialNetworkToken),
                Pair("social_id", socialUser.socialUserId),
                Pair("user", userRegistrationParameters)
        )

        return authDataSource.signInWithSocialNetwork(socialSignInParameters)
                .compose(applySchedulers())
    }

    fun register(firstName: String, lastName: String, email: String, password: String): Single<User> {
        val userRegistrationParameters = mutableMapOf(
                Pair("firstname", firstName),
                Pair("lastname", lastName),
                Pair("email", email),
                Pair("password", password)
        )

        return authDataSource.register(userRegistrationParameters)
                .compose(applySchedulers())
    }

    /**
     * The whole User object is handed to the data source, and no fields are picked out here.
     */
    fun updateUser(user: User): Single<ResponseBody> {
        return authDataSource.updateUser(user)
                .compose(applySchedulers())
    }

    fun uploadAvatar(userId: String, encodedImage: String): Single<AvatarResponse> {
        return authDataSource.uploadAvatar(userId, encodedImage)
                .compose(applySchedulers())
    }

    fun removeAvatar(userId: String): Single<ResponseBody> {
        return authDataSource.removeAvatar(userId)
                .compose(applySchedulers())
    }

}
