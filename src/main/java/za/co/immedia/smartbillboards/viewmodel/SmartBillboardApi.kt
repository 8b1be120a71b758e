/*
 * A Retrofit interface whose suspend methods return the raw Response. Callers see the HTTP status
 * and body, and a non-2xx answer does not throw.
 */
package za.co.immedia.smartbillboards.viewmodel

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import za.co.immedia.smartbillboards.models.FormModel
import za.co.immedia.smartbillboards.models.PollResults
import za.co.immedia.smartbillboards.models.SendChatRequest
import za.co.immedia.smartbillboards.models.TelemetryModel

/**
 * The billboard calls: answers and results go to the billboard's own apiUrl (absolute); chat and
 * telemetry go to the tenant's API.
 */
interface SmartBillboardApi {

    @POST
    suspend fun postFormOptions(@Url url: String, @Body body: List<FormModel>): Response<ResponseBody>

    @GET
    suspend fun getPollResults(@Url url: String): Response<PollResults>

    /**
     * Authorization may be null, in which case Retrofit sends no such header. apiVersion keeps its
     * default unless a caller passes another.
     */
    @POST("api/{tenantId}/chats/send")
    suspend fun sendChat(
        @Path("tenantId") tenantId: String,
        @Header("Authorization") authorization: String?,
        @Body body: SendChatRequest,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ResponseBody>

    @POST("api/{tenantId}/smartbillboards/telemetry")
    suspend fun postTelemetry(
        @Path("tenantId") tenantId: String,
        @Body body: TelemetryModel,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ResponseBody>
}
