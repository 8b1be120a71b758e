package za.co.immedia.smartbillboards.models

/**
 * One billboard telemetry event: traffic is the action (2 interacted, 3 submitted, 4 play,
 * 7 end of play) on the billboard inventoryId.
 */
data class TelemetryModel(
    val deviceId: String?,
    val analogSensorValue: Int,
    val traffic: Int,
    val inventoryId: String?,
    val timestamp: String,
    val duration: Int,
    val clipId: String
)
