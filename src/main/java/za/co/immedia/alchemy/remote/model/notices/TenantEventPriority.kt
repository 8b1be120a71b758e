package za.co.immedia.alchemy.remote.model.notices

/**
 * A notice's priority; the server sends it as the ordinal.
 */
enum class TenantEventPriority {
    Low,
    Standard,
    High
}
