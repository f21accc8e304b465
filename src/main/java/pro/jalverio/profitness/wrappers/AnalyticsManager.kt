/*
 * Reports sign-up, login, training, share and subscription events to Crashlytics Answers, but only
 * in the release build type; in any other build each public method returns before building an
 * event. The training events share one attribute map built from the Training fields. That map goes
 * through customAttributeMap, which copies its string, number and boolean entries onto the typed
 * Answers event and returns that same event for logging. The billing events take their price,
 * currency and product id from the SkuDetails that the billing library supplies.
 */
package pro.jalverio.profitness.wrappers

import com.anjlab.android.iab.v3.SkuDetails
import com.crashlytics.android.answers.AddToCartEvent
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.AnswersEvent
import com.crashlytics.android.answers.CustomEvent
import com.crashlytics.android.answers.LevelEndEvent
import com.crashlytics.android.answers.LevelStartEvent
import com.crashlytics.android.answers.LoginEvent
import com.crashlytics.android.answers.PurchaseEvent
import com.crashlytics.android.answers.ShareEvent
import com.crashlytics.android.answers.SignUpEvent
import com.crashlytics.android.answers.StartCheckoutEvent

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

import javax.inject.Inject

import pro.jalverio.profitness.BuildConfig
import pro.jalverio.profitness.data.local.entities.Training
import pro.jalverio.profitness.data.remote.entities.SocialNetwork
import pro.jalverio.profitness.extensions.entityextensions.getStringValue

class AnalyticsManager @Inject constructor() {

    /**
     * Fixed once at construction from BuildConfig, so debug and other build types send nothing for
     * the life of the manager.
     */
    private val analyticsEnabled = BuildConfig.BUILD_TYPE == "release"
    /**
     * Fetched once when the manager is created, whatever the build type, even though non-release
     * builds never use it.
     */
    private val answers = Answers.getInstance()

    fun signUp(method: AuthMethod) {
        if (!analyticsEnabled) {
            return
        }

        answers.logSignUp(SignUpEvent().putMethod(method.stringValue()).putSuccess(true))
    }

    fun signIn(method: AuthMethod) {
        if (!analyticsEnabled) {
            return
        }

        answers.logLogin(LoginEvent().putMethod(method.stringValue()).putSuccess(true))
    }

    fun startTraining(training: Training) {
        if (!analyticsEnabled) {
            return
        }

        // The level name is the training id as text, so the id is sent both as the level name and
        // as the trainingId attribute.
        answers.logLevelStart(
                customAttributeMap(LevelStartEvent().putLevelName(training.id.toString()), mapOf(
                        "trainingId" to training.id,
                        "is_stretching" to training.isStretching,
                        "level" to training.level?.name,
                        "time" to training.time?.value,
                        "inventory" to training.inventory?.name
                )))
    }

    fun stopTraining(training: Training, passedTimeSeconds: Int, isForce: Boolean) {
        if (!analyticsEnabled) {
            return
        }

        // Both branches get this map, so the force flag is recorded as an attribute even though
        // the event type already tells the two cases apart.
        val map = mapOf(
                "trainingId" to training.id,
                "is_stretching" to training.isStretching,
                "level" to training.level?.name,
                "time" to training.time?.value,
                "inventory" to training.inventory?.name,
                "passedTime" to passedTimeSeconds,
                "force" to isForce
        )
        // A forced stop is logged as a custom event rather than a level end, so it never counts as
        // a finished level. A normal stop sends the elapsed seconds as the score, for example 900
        // for 15 minutes, always with success set to true.
        if (isForce) {
            answers.logCustom(customAttributeMap(CustomEvent("Stop Training Force"), map))
        } else {
            answers.logLevelEnd(
                    customAttributeMap(LevelEndEvent()
                            .putLevelName(training.id.toString())
                            .putScore(passedTimeSeconds)
                            .putSuccess(true), map))
        }
    }

    fun didShareWithSocialNetwork(socialNetwork: SocialNetwork) {
        if (!analyticsEnabled) {
            return
        }

        answers.logShare(ShareEvent().putMethod(socialNetwork.getStringValue()))
    }

    fun didShowBillingScreen() {
        if (!analyticsEnabled) {
            return
        }

        // The currency comes from the device's default locale rather than from a store product,
        // since no price is known yet on this screen.
        answers.logAddToCart(AddToCartEvent()
                .putCurrency(Currency.getInstance(Locale.getDefault()))
                .putItemName("purchase screen")
                .putItemType("subscription"))
    }

    fun wantSubscribe(skuDetails: SkuDetails) {
        if (!analyticsEnabled) {
            return
        }

        // Counts one item at the SKU price, and the product id is the only custom attribute.
        answers.logStartCheckout(StartCheckoutEvent()
                .putTotalPrice(BigDecimal(skuDetails.priceValue))
                .putItemCount(1)
                .putCurrency(Currency.getInstance(skuDetails.currency))
                .putCustomAttribute("product", skuDetails.productId))
    }

    fun buySubscription(skuDetails: SkuDetails, isSuccess: Boolean) {
        if (!analyticsEnabled) {
            return
        }

        // Logged for both outcomes, and isSuccess tells completed purchases apart from failed
        // ones.
        answers.logPurchase(PurchaseEvent()
                .putItemPrice(BigDecimal(skuDetails.priceValue))
                .putCurrency(Currency.getInstance(skuDetails.currency))
                .putSuccess(isSuccess)
                .putItemName(skuDetails.title)
                .putItemType("auto-renew-subscription")
                .putItemId(skuDetails.productId))
    }
}

// Booleans are sent as 1/0; null and other values are skipped
fun <T : AnswersEvent<*>> customAttributeMap(event: T, attributes: Map<String, Any?>) = event.apply {
    // apply returns the event itself, so callers pass the result straight to the matching
    // answers.log call.
    attributes.forEach {
        val v = it.value
        when {
            v is String -> putCustomAttribute(it.key, v)
            v is Number -> putCustomAttribute(it.key, v)
            v is Boolean -> putCustomAttribute(it.key, if (v) 1 else 0)
        }
    }
}
