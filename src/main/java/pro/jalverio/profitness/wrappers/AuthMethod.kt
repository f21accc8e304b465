/*
 * Gives each sign-in method the name that AnalyticsManager sends with login and sign-up events.
 */
package pro.jalverio.profitness.wrappers

enum class AuthMethod {

    VK,
    FACEBOOK,
    EMAIL;

    fun stringValue(): String = when (this) {
        VK -> "Vkontakte"
        FACEBOOK -> "Facebook"
        EMAIL -> "Email"
    }
}
