/*
 * Declares the authenticated chat API as Retrofit suspend calls, each scoped by a tenantId path
 * segment. The calls cover sending messages, paging and syncing chats, fetching attachments, and
 * joining, leaving or muting groups. Each call returns Response<T>, so callers check the status
 * code and body themselves instead of catching HTTP error exceptions. Every method except the
 * first getChatAttachment overload also sends an api-version query that defaults to 1.21.0 unless
 * the caller overrides it.
 */
package za.co.immedia.alchemy.network.interfaces

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatsResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroupResponse

interface GroupsAuthorizedGateway {

    @POST("/api/{tenantId}/chats/send")
    suspend fun postChat(
        @Path("tenantId") tenantId: String,
        @Body message: SendChatRequest,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatItemResponse>

    @GET("/api/{tenantId}/chats/groups")
    suspend fun getChatGroups(
        @Path("tenantId") tenantId: String,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatGroupResponse>

    /**
     * Shares its path with getChatsByPage. Retrofit drops a null date or direction from the query
     * string, so passing both as null yields the same parameter set as the paged call.
     */
    @GET("/api/{tenantId}/chats")
    suspend fun getChatsFromDate(
        @Path("tenantId") tenantId: String,
        @Query("groupId") groupId: String,
        @Query("date") fromDate: String?,
        @Query("page") page: Int,
        @Query("ignoreLimit") ignoreLimit: Boolean,
        @Query("limit") limit: Int,
        @Query("direction") direction: String?,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatsResponse>

    /**
     * sequenceNumbers is a single pre-formatted string sent as SequenceNos, so the caller does any
     * joining of multiple numbers; a null value omits the parameter entirely.
     */
    @GET("/api/{tenantId}/chats/bySequenceNo/{chatGroupId}")
    suspend fun getChatsBySequenceNumber(
        @Path("tenantId") tenantId: String,
        @Path("chatGroupId") groupId: String,
        @Query("SequenceNos") sequenceNumbers: String?,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatsResponse>

    @GET("/api/{tenantId}/chats")
    suspend fun getChatsByPage(
        @Path("tenantId") tenantId: String,
        @Query("groupId") groupId: String,
        @Query("page") page: Int,
        @Query("ignoreLimit") ignoreLimit: Boolean,
        @Query("limit") limit: Int,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatsResponse>

    /**
     * Takes no group id; fromDate is optional and is omitted when null, while page and limit
     * control paging.
     */
    @GET("/api/{tenantId}/chats/changes")
    suspend fun getChatChanges(
        @Path("tenantId") tenantId: String,
        @Query("fromDate") fromDate: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatsResponse>

    /**
     * This overload sends neither a thumbnail nor an api-version parameter. Because encoded =
     * true, Retrofit does not percent-encode mimeType, so the caller must pass a value that is
     * already safe for a query string.
     */
    @GET("/api/{tenantId}/chats/attachment")
    suspend fun getChatAttachment(
        @Path("tenantId") tenantId: String,
        @Query("fileName") fileName: String,
        @Query(value = "mimeType", encoded = true) mimeType: String,
        @Query("fileSize") fileSize: Long
    ): Response<ChatAttachmentResponse>

    /**
     * Adds an optional thumbnail, which is omitted when null, plus api-version. mimeType is passed
     * through unencoded here as well.
     */
    @GET("/api/{tenantId}/chats/attachment")
    suspend fun getChatAttachment(
        @Path("tenantId") tenantId: String,
        @Query("fileName") fileName: String,
        @Query("thumbnail") thumbnail: String?,
        @Query(value = "mimeType", encoded = true) mimeType: String,
        @Query("fileSize") fileSize: Long,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatAttachmentResponse>


    /**
     * Joining is a PUT on the group path and leaving is a DELETE on the same path. The PUT carries
     * the required String body, which the configured converter serializes.
     */
    @PUT("/api/{tenantId}/chats/groups/{groupId}")
    suspend fun joinChatGroup(
        @Path("tenantId") tenantId: String,
        @Path("groupId") groupId: String,
        @Body empty: String,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatGroup>

    @DELETE("/api/{tenantId}/chats/groups/{groupId}")
    suspend fun leaveChatGroup(
        @Path("tenantId") tenantId: String,
        @Path("groupId") groupId: String,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatGroup>

    /**
     * Notifications use the same verb pairing on the notifications path: DELETE disables and PUT
     * enables, and both parse a ChatGroup from the response.
     */
    @DELETE("/api/{tenantId}/chats/groups/{groupId}/notifications")
    suspend fun disableGroupNotifications(
        @Path("tenantId") tenantId: String,
        @Path("groupId") groupId: String,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatGroup>

    @PUT("/api/{tenantId}/chats/groups/{groupId}/notifications")
    suspend fun enableGroupNotifications(
        @Path("tenantId") tenantId: String,
        @Path("groupId") groupId: String,
        @Query("api-version") apiVersion: String = "1.21.0"
    ): Response<ChatGroup>
}
