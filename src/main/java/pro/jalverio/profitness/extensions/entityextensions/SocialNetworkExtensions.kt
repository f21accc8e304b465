/*
 * Maps each SocialNetwork to its UI label resource and to a fixed name string. Both whens are
 * exhaustive expressions, so a new enum constant will not compile until it is handled here.
 */
package pro.jalverio.profitness.extensions.entityextensions

import pro.jalverio.profitness.R
import pro.jalverio.profitness.data.remote.entities.SocialNetwork

fun SocialNetwork.getNameStringResId() : Int
    = when(this) {
        SocialNetwork.VKONTAKTE -> R.string.vk_ui_text
        SocialNetwork.FACEBOOK -> R.string.facebook_ui_text
    }

fun SocialNetwork.getStringValue() : String
        = when(this) {
    SocialNetwork.VKONTAKTE -> "Vkontakte"
    SocialNetwork.FACEBOOK -> "Facebook"
}
