/*
 * Drives the app's Play Billing subscriptions through one BillingClient per instance. initialize()
 * connects first. retrieveSubscriptions() and checkActiveSubscriptions() throw if the client is
 * not yet ready. retrieveSubscriptions() fills the products cache, which
 * checkActiveSubscriptions() uses to attach details to each purchase. Purchase updates from
 * launchBillingFlow() come back through the client's listener as onPurchaseResult. stop() ends the
 * connection.
 */
package za.co.immedia.alchemy.subscriptions.iap

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import za.co.immedia.alchemy.subscriptions.iap.exceptions.NoSubscriptionsException
import za.co.immedia.alchemy.subscriptions.iap.exceptions.SubscriptionProcessorException
import za.co.immedia.helperkit.constant.Constants

/**
 * Lists, buys and checks the app's Play subscriptions. Every answer reaches the listener on the
 * main thread.
 */
class SubscriptionProcessor(private val activity: Activity, private val listener: Listener) {

    interface Listener {
        fun onConnected()
        fun onDisconnected()
        fun onPurchaseResult(isPurchased: Boolean)
        fun onAvailableSubscriptionsLoaded(skuDetails: List<ProductDetails>)
        fun onAvailableSubscriptionsLoadFailed(e: NoSubscriptionsException)
        fun onActiveSubscriptionsLoaded(subscriptions: MutableList<ActiveSubscription>)
    }

    /**
     * A purchase counts only with an OK response and at least one PURCHASED entry. A null list is
     * read as empty, so the listener gets false.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(activity.applicationContext)
        .setListener { result, purchases ->
            val purchased = result.responseCode == BillingClient.BillingResponseCode.OK &&
                    purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            activity.runOnUiThread { listener.onPurchaseResult(purchased) }
        }
        .enablePendingPurchases()
        .build()

    /**
     * The product details from the last successful load. They are replaced as a whole, never
     * merged.
     */
    private val products = mutableListOf<ProductDetails>()

    fun initialize() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                activity.runOnUiThread {
                    // Any response code other than OK is reported as a disconnect.
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) listener.onConnected()
                    else listener.onDisconnected()
                }
            }

            override fun onBillingServiceDisconnected() {
                activity.runOnUiThread { listener.onDisconnected() }
            }
        })
    }

    fun stop() {
        billingClient.endConnection()
    }

    fun retrieveSubscriptions() {
        // Throws SubscriptionProcessorException unless initialize() has connected.
        ensureReady()
        // Asks for exactly these two subscription product ids.
        val productList = listOf(Constants.BASIC_SKU, Constants.SKU_HALF_YEAR).map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        ) { result, details ->
            activity.runOnUiThread {
                // An OK response with no details is treated as a failure and passes the Billing
                // debug message on. A failed load leaves the earlier products in place.
                if (result.responseCode == BillingClient.BillingResponseCode.OK && details.isNotEmpty()) {
                    products.clear()
                    products.addAll(details)
                    listener.onAvailableSubscriptionsLoaded(details)
                } else {
                    listener.onAvailableSubscriptionsLoadFailed(NoSubscriptionsException(result.debugMessage))
                }
            }
        }
    }

    /**
     * Reports the purchased subscriptions, only when there is at least one.
     */
    fun checkActiveSubscriptions() {
        ensureReady()
        // The response code is not checked; only the purchases list is read. One purchase can hold
        // several product ids, and each becomes its own ActiveSubscription. Its details are null
        // if retrieveSubscriptions has not loaded that id.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { _, purchases ->
            val active = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .flatMap { purchase ->
                    purchase.products.map { id ->
                        ActiveSubscription(id, purchase.purchaseTime, products.firstOrNull { it.productId == id })
                    }
                }.toMutableList()
            // With no purchased entries, the listener is never called, so callers cannot tell
            // "none" from "no answer yet".
            if (active.isNotEmpty()) activity.runOnUiThread { listener.onActiveSubscriptionsLoaded(active) }
        }
    }

    fun launchBillingFlow(productDetails: ProductDetails) {
        // Uses the first offer's token. A product with no offers returns quietly without opening
        // the flow.
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            ).build()
        billingClient.launchBillingFlow(activity, params)
    }

    private fun ensureReady() {
        // Called before every query, so a disconnected client fails fast instead of failing inside
        // Billing.
        if (!billingClient.isReady) throw SubscriptionProcessorException("Play Billing is not connected")
    }
}
