package za.co.immedia.alchemy.remote.model.notices

import com.google.gson.annotations.SerializedName

/**
 * Wraps one page of notices, read from the JSON key result, with a total count and next and
 * previous page links beside it.
 */
data class NoticesListResponse (
    @SerializedName("nextPage") var nextPage : String? = null,
    @SerializedName("totalCount") var totalCount : Int? = null,
    @SerializedName("previousPage") var previousPage : String? = null,
    @SerializedName("result") var noticeList :List<NoticeModel> = emptyList()
)
