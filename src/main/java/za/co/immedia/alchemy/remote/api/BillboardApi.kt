/*
 * Fetches smart billboards for a device, optionally narrowed to a chat group, and checks the
 * tenant's app status; all are suspend calls returning a raw Response.
 */
package za.co.immedia.alchemy.remote.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import za.co.immedia.helperkit.model.SmartBillboardModel

interface BillboardApi {

    @GET("/{apiVersion}/api/{tenantId}/smartbillboards")
    suspend fun getBillboards(
        @Path("apiVersion") apiVersion: String,
        @Path("tenantId") tenantId: String,
        @Query("deviceID") deviceId: String
    ): Response<List<SmartBillboardModel>>

    /**
     * Same endpoint as getBillboards, with chatGroupId added as an extra query parameter.
     */
    @GET("/{apiVersion}/api/{tenantId}/smartbillboards")
    suspend fun getChatBillboards(
        @Path("apiVersion") apiVersion: String,
        @Path("tenantId") tenantId: String,
        @Query("deviceID") deviceId: String,
        @Query("chatGroupId") chatGroupId: String,
    ) : Response<List<SmartBillboardModel>>

    /**
     * Unlike the billboard calls, the API version here goes in the query with a fixed default, not
     * in the path.
     */
    @GET("/api/{tenantId}/app/status")
    suspend fun checkAppStatus(
        @Path("tenantId") tenantId: String,
        @Query("api-version") apiVersion: String = "1.21.0",
    ) : Response<Any>

}
