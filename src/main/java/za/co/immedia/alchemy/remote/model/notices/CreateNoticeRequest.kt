/*
 * Carries a new notice's message, type, TTL, priority and scheduled start, each one a required
 * String.
 */
package za.co.immedia.alchemy.remote.model.notices

data class CreateNoticeRequest (
    var Message: String,
    var TenantEventType: String,
    var TenantEventTTL: String,
    var TenantEventPriority: String,
    var ScheduledStart: String
)
