/*
 * Pairs the user's app settings with their playlists under the app_settings and playlists keys.
 */
package za.co.immedia.alchemy.models.user

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppSettingsJson(
    @SerializedName("app_settings") var appSettings: AppSettings,
    @SerializedName("playlists") var playlists: List<Playlists> = arrayListOf()
) : Serializable
