/*
 * Plain stand-in for the Answers analytics client (com.crashlytics.android.answers), with only what
 * the app calls. Nothing is sent anywhere: each logged event is written with its attributes to the
 * Android log (tag "Answers"), as "<event type> {attribute=value, ...}".
 */
package com.crashlytics.android.answers

import android.util.Log
import java.math.BigDecimal
import java.util.Currency

class Answers private constructor() {

    fun logSignUp(event: SignUpEvent) = log("signUp", event)
    fun logLogin(event: LoginEvent) = log("login", event)
    fun logLevelStart(event: LevelStartEvent) = log("levelStart", event)
    fun logLevelEnd(event: LevelEndEvent) = log("levelEnd", event)
    fun logCustom(event: CustomEvent) = log(event.eventName, event)
    fun logShare(event: ShareEvent) = log("share", event)
    fun logAddToCart(event: AddToCartEvent) = log("addToCart", event)
    fun logStartCheckout(event: StartCheckoutEvent) = log("startCheckout", event)
    fun logPurchase(event: PurchaseEvent) = log("purchase", event)

    private fun log(type: String, event: AnswersEvent<*>) {
        Log.i("Answers", "$type ${event.attributes}")
    }

    companion object {
        private val instance = Answers()

        @JvmStatic
        fun getInstance(): Answers = instance
    }
}

/** An event and its attributes; each put returns the event itself, of its own type. */
abstract class AnswersEvent<T : AnswersEvent<T>> {
    /**
     * Predefined fields such as putMethod and putScore share this one map with custom attributes,
     * so a custom key "method" overwrites putMethod's value; the real Answers events keep
     * predefined and custom attributes apart.
     */
    internal val attributes = LinkedHashMap<String, Any>()

    fun putCustomAttribute(key: String, value: String): T = put(key, value)

    fun putCustomAttribute(key: String, value: Number): T = put(key, value)

    @Suppress("UNCHECKED_CAST")
    protected fun put(key: String, value: Any): T {
        attributes[key] = value
        return this as T
    }
}

class CustomEvent(internal val eventName: String) : AnswersEvent<CustomEvent>()

class SignUpEvent : AnswersEvent<SignUpEvent>() {
    fun putMethod(method: String) = put("method", method)
    fun putSuccess(success: Boolean) = put("success", success)
}

class LoginEvent : AnswersEvent<LoginEvent>() {
    fun putMethod(method: String) = put("method", method)
    fun putSuccess(success: Boolean) = put("success", success)
}

class LevelStartEvent : AnswersEvent<LevelStartEvent>() {
    fun putLevelName(levelName: String) = put("levelName", levelName)
}

class LevelEndEvent : AnswersEvent<LevelEndEvent>() {
    fun putLevelName(levelName: String) = put("levelName", levelName)
    fun putScore(score: Number) = put("score", score)
    fun putSuccess(success: Boolean) = put("success", success)
}

class ShareEvent : AnswersEvent<ShareEvent>() {
    fun putMethod(method: String) = put("method", method)
}

class AddToCartEvent : AnswersEvent<AddToCartEvent>() {
    fun putCurrency(currency: Currency) = put("currency", currency.currencyCode)
    fun putItemName(itemName: String) = put("itemName", itemName)
    fun putItemType(itemType: String) = put("itemType", itemType)
}

class StartCheckoutEvent : AnswersEvent<StartCheckoutEvent>() {
    /**
     * Prices here stay BigDecimal, as in putItemPrice below; the real Answers event stores them as
     * a long in micros, so 2.50 becomes 2500000.
     */
    fun putTotalPrice(totalPrice: BigDecimal) = put("totalPrice", totalPrice)
    fun putItemCount(itemCount: Int) = put("itemCount", itemCount)
    fun putCurrency(currency: Currency) = put("currency", currency.currencyCode)
}

class PurchaseEvent : AnswersEvent<PurchaseEvent>() {
    fun putItemPrice(itemPrice: BigDecimal) = put("itemPrice", itemPrice)
    fun putCurrency(currency: Currency) = put("currency", currency.currencyCode)
    fun putSuccess(success: Boolean) = put("success", success)
    fun putItemName(itemName: String) = put("itemName", itemName)
    fun putItemType(itemType: String) = put("itemType", itemType)
    fun putItemId(itemId: String) = put("itemId", itemId)
}
