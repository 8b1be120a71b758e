package za.co.immedia.alchemy.models.reports

import com.google.gson.annotations.SerializedName

/**
 * The token GlobalLabs answers on registration or sign-in.
 */
class GlobalLabsUserResponse {
    @SerializedName("access_token")
    var accessToken: String? = null
}
