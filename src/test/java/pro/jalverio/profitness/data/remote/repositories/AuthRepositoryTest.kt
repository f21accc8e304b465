/*
 * Drives AuthRepository against the running backend replacement. Each Single is subscribed and the
 * main looper is pumped until it settles. One test walks a user through registration, sign-in,
 * social sign-in, profile update, and avatar upload and removal. The other builds the network
 * stack by hand with no socket factory.
 */
package pro.jalverio.profitness.data.remote.repositories

import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.data.remote.entities.SocialNetwork
import pro.jalverio.profitness.data.remote.entities.SocialUser
import pro.jalverio.profitness.data.remote.entities.User
import pro.jalverio.profitness.di.modules.NetworkModule

class AuthRepositoryTest : AppTestBase() {

    /**
     * A success or failure is kept in a Result so that getOrThrow rethrows a failed call's error
     * here. waitUntil pumps the main looper so results delivered there can arrive, and gives up
     * after ten seconds.
     */
    private fun <T> await(single: Single<T>): T {
        var result: Result<T>? = null
        single.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        waitUntil { result != null }
        return result!!.getOrThrow()
    }

    /**
     * updateUser and removeAvatar answer with a raw body, so it is read as text and parsed into
     * User with the app's own Gson.
     */
    private fun userOf(single: Single<okhttp3.ResponseBody>) = component.provideGson().fromJson(await(single).string(), User::class.java)

    @Test
    fun eachCallReachesTheServerAndReturnsItsAnswer() {
        val repository = AuthRepository(component.provideAuthDataSource())
        // The nanosecond suffix gives each run a new address, so registration does not meet one
        // used before.
        val email = "repo${System.nanoTime()}@example.com"

        val registered = await(repository.register("Ann", "Lee", email, "secret1"))
        assertEquals(listOf("Ann", "Lee", email), listOf(registered.firstName, registered.lastName, registered.email))
        assertEquals(registered.id, await(repository.signIn(email, "secret1")).id)

        val social = await(repository.signInAsSocialUser(SocialUser(SocialNetwork.VKONTAKTE, "vk$email", "token",
                User(firstName = "Vera", lastName = "Kim", email = email, avatarUrl = "http://photo/v.jpg"))))
        // A social sign-in with the same email yields a separate user, not the one registered with
        // a password.
        assertNotEquals(registered.id, social.id)
        assertEquals(listOf("Vera", "Kim", "http://photo/v.jpg"), listOf(social.firstName, social.lastName, social.avatarUrl))

        assertEquals("Anna", userOf(repository.updateUser(registered.copy(firstName = "Anna"))).firstName)
        val avatarUrl = await(repository.uploadAvatar(registered.id.toString(), "aW1hZ2U=")).avatarUrl
        assertEquals(avatarUrl, await(repository.signIn(email, "secret1")).avatarUrl)
        // The name from the earlier update is still in the body returned by the avatar removal,
        // and the next sign-in shows no avatar.
        assertEquals("Anna", userOf(repository.removeAvatar(registered.id.toString())).firstName)
        assertNull(await(repository.signIn(email, "secret1")).avatarUrl)
    }

    @Test
    fun theClientWorksWithoutASocketFactory() {
        val module = NetworkModule()
        // The null second argument is the socket factory slot; registration must still succeed
        // with the plain client.
        val client = module.provideDefaultHTTPClient(module.provideProFitnessInterceptor(app, component.provideActiveSession()), null)
        val repository = AuthRepository(module.providesAuthDataSource(module.providesDefaultRetrofitAdapter(client, component.provideGson())))
        val email = "plain${System.nanoTime()}@example.com"
        assertEquals(email, await(repository.register("Ann", "Lee", email, "secret1")).email)
    }
}
