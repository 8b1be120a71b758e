/*
 * Searches, creates, updates and deletes a tenant's notices through Retrofit suspend calls, each
 * with a fixed api-version default. Search uses POST with the filters in a request body, while
 * page and limit are sent as query parameters.
 */
package za.co.immedia.alchemy.remote.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import za.co.immedia.alchemy.remote.model.notices.CreateNoticeRequest
import za.co.immedia.alchemy.remote.model.notices.GetNoticesRemovedRequest
import za.co.immedia.alchemy.remote.model.notices.GetNoticesRequest
import za.co.immedia.alchemy.remote.model.notices.NoticeModel
import za.co.immedia.alchemy.remote.model.notices.NoticesListResponse

interface TenantNoticesApi {

    /**
     * A null page is omitted from the URL; limit defaults to 20 and is sent unless passed as null.
     */
    @POST("api/{tenantId}/tenantEvents/search")
    suspend fun getNotices(
        @Path("tenantId") tenantId: String,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = 20,
        @Body request: GetNoticesRequest,
        @Query("api-version") apiVersion: String = "1.21.0",
    ): Response<NoticesListResponse>

    /**
     * Same search URL as getNotices; only the body type differs, GetNoticesRemovedRequest instead
     * of GetNoticesRequest.
     */
    @POST("api/{tenantId}/tenantEvents/search")
    suspend fun getNoticesRemoved(
        @Path("tenantId") tenantId: String,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = 20,
        @Body request: GetNoticesRemovedRequest,
        @Query("api-version") apiVersion: String = "1.21.0",
    ): Response<NoticesListResponse>


    /**
     * Unlike the search paths, the paths of these three calls start with a slash, so Retrofit
     * resolves them from the host root rather than under the base URL's path.
     */
    @POST("/api/{tenantId}/tenantEvents")
    suspend fun createNotice(
        @Path("tenantId") tenantId: String,
        @Body request: CreateNoticeRequest,
        @Query("api-version") apiVersion: String = "1.21.0",
    ): Response<NoticeModel>

    /**
     * Sends the same CreateNoticeRequest body as createNotice, with id in the path selecting the
     * notice to replace.
     */
    @PUT("/api/{tenantId}/tenantEvents/{id}")
    suspend fun updateNotice(
        @Path("tenantId") tenantId: String,
        @Path("id") id: String,
        @Body request: CreateNoticeRequest,
        @Query("api-version") apiVersion: String = "1.21.0",
    ): Response<NoticeModel>

    @DELETE("/api/{tenantId}/tenantEvents/{id}")
    suspend fun deleteNotice(
        @Path("tenantId") tenantId: String,
        @Path("id") noticeId: String,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<Any>
}
