/*
 * Gson-mapped record of one stored settings backup, keyed by device name and timestamps, holding
 * the settings payload as a single raw JSON string.
 */
package za.co.immedia.alchemy.models.user

import com.google.gson.annotations.SerializedName

data class AppSettingBackup(
    @SerializedName("deviceName") var deviceName: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null,
    @SerializedName("updatedAt") var updatedAt: String? = null,
    @SerializedName("settingsJson") var settingsJson: String? = null
)
