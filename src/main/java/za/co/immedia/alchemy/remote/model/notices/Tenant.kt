package za.co.immedia.alchemy.remote.model.notices

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The tenant a notice belongs to, as the server nests it in NoticeModel.
 */
class Tenant : Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null
}
