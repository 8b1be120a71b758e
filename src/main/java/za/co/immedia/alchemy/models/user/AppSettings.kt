/*
 * User preferences for media playback and downloads over mobile data, plus login type, read from
 * snake_case JSON keys.
 */
package za.co.immedia.alchemy.models.user

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppSettings(
    @SerializedName("play_audio_on_mobile_data") var playAudioOnMobileData: Boolean? = null,
    @SerializedName("play_video_on_mobile_data") var playVideoOnMobileData: Boolean? = null,
    @SerializedName("download_data_mobile_data") var downloadDataMobileData: Boolean? = null,
    @SerializedName("login_type") var loginType: String? = null
) : Serializable
