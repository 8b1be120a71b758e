package za.co.immedia.alchemy.subscriptions.iap.exceptions

/**
 * Thrown when Play Billing is asked for subscriptions before it is connected.
 */
open class SubscriptionProcessorException(message: String) : Exception(message)
