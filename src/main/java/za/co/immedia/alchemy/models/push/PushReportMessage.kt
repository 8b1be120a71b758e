package za.co.immedia.alchemy.models.push

/**
 * A push message read for a report notification; the same fields as PushMessage.
 */
class PushReportMessage : PushMessage()
