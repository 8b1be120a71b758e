package za.co.immedia.alchemy.subscriptions.iap.exceptions

/**
 * Play Billing offered no subscription plans.
 */
class NoSubscriptionsException(message: String) : SubscriptionProcessorException(message)
