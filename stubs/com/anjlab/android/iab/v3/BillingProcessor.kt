/*
 * Plain stand-in for the store's in-app billing client (com.anjlab.android.iab.v3), with only what
 * the app calls. The store is always there and initialises (onBillingInitialized, posted on the
 * main looper, once the caller holds the processor). It lists any product asked for at the store's
 * one price, and it takes no payment: purchase() does not go through and the handler hears
 * onBillingError, so nothing becomes owned. The licence key is passed in but no key is made or
 * checked. Owned products come only from the store's private set, read by
 * loadOwnedPurchasesFromGoogle into the processor's own list; nothing in the app fills it.
 */
package com.anjlab.android.iab.v3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

class BillingProcessor(context: Context, licenseKey: String, private val handler: IBillingHandler?) {

    interface IBillingHandler {
        fun onProductPurchased(productId: String, details: TransactionDetails?)
        fun onPurchaseHistoryRestored()
        fun onBillingError(errorCode: Int, error: Throwable?)
        fun onBillingInitialized()
    }

    /** The products this processor knows as owned, as last loaded from the store. */
    private val ownedProducts = mutableListOf<String>()

    init {
        Handler(Looper.getMainLooper()).post { handler?.onBillingInitialized() }
    }

    fun loadOwnedPurchasesFromGoogle(): Boolean {
        ownedProducts.clear()
        ownedProducts.addAll(storeOwnedProducts)
        return true
    }

    fun listOwnedProducts(): List<String> = ArrayList(ownedProducts)

    fun getPurchaseListingDetails(productId: String): SkuDetails =
            SkuDetails(productId, productId, PRICE_TEXT, PRICE_VALUE, CURRENCY)

    fun purchase(activity: Activity, productId: String): Boolean {
        handler?.onBillingError(BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE,
                IllegalStateException("The store took no payment for $productId"))
        return false
    }

    /** No purchase flow is ever started, so no result is the store's. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    companion object {
        private const val BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE = 101
        private const val PRICE_VALUE = 2.99
        private const val PRICE_TEXT = "$2.99"
        private const val CURRENCY = "USD"

        /** The products the store holds as bought on this device's account; only a purchase would add one. */
        private val storeOwnedProducts = mutableSetOf<String>()

        @JvmStatic
        fun isIabServiceAvailable(context: Context): Boolean = true
    }
}

/** A product as the store lists it. */
class SkuDetails(
        val productId: String,
        val title: String,
        val priceText: String,
        val priceValue: Double,
        val currency: String
)

/** A completed purchase; the stand-in store never completes one. */
class TransactionDetails
