/*
 * Lists social networks, each paired with a short string code in apiValue.
 */
package pro.jalverio.profitness.data.remote.entities

enum class SocialNetwork(val apiValue: String) {
    FACEBOOK("FB"),
    VKONTAKTE("VK"),
}
