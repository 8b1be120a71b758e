/*
 * Mirrors one notice as JSON for Gson, with each property bound to a key by @SerializedName. The
 * explicit getters and setters only pass the backing field through, so they add no behaviour.
 */
package za.co.immedia.alchemy.remote.model.notices

import com.google.gson.annotations.SerializedName

class NoticeModel {


    @SerializedName("message")
    var message: String? = null
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("scheduledEnd")
    var scheduledEnd: String? = null
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("scheduledStart")
    var scheduledStart: String? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Nested tenant object, which stays null when the JSON omits it.
     */
    @SerializedName("tenant")
    var tenant: Tenant? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Priority, TTL and type are numbers here and keep 0 when their keys are absent.
     */
    @SerializedName("tenantEventPriority")
    var tenantEventPriority: Int = 0
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("tenantEventTTL")
    var tenantEventTTL: Int = 0
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("tenantEventType")
    var tenantEventType: Int = 0
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("tenantId")
    var tenantId: String? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Unlike the nullable text fields, id and createdAt start as empty strings.
     */
    @SerializedName("id")
    var id: String = ""
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("createdAt")
    var createdAt: String = ""
        get() = field
        set(value) {
            field = value
        }

    /**
     * Nullable but initialised to 0L, so a missing key leaves 0, while an explicit JSON null
     * stores null.
     */
    @SerializedName("createdAtTimeStamp")
    var createdAtTimeStamp: Long? = 0L
        get() = field
        set(value) {
            field = value
        }

}
