package za.co.immedia.helperkit.telemetry.models

/**
 * One telemetry event: who (analyticsId), where (origin), what (action) on which item (originId),
 * from which platform and when. origin, action and platform are enum ordinals.
 */
data class TelemetryModel(
    var analyticsId: String?,
    var origin: Int,
    var action: Int,
    var originId: String?,
    var platform: Int,
    var datetime: String?,
    var uuid: String?
)
