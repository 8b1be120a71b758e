package za.co.immedia.alchemy.subscriptions.iap

import com.android.billingclient.api.ProductDetails

/**
 * A subscription Play Billing reports as purchased.
 */
data class ActiveSubscription(
    val id: String?,
    val purchaseTime: Long,
    val skuDetails: ProductDetails?
)
