/*
 * Declares the Retrofit endpoints that act for the signed-in user: their profile and account,
 * devices, panic alerts, group chat, blocking and reporting, and liked directory businesses. Each
 * method returns an RxJava Observable, and every path begins with the tenant id, so one interface
 * serves any tenant. Each path carries a fixed api-version query, and @Query values are appended
 * after it. Methods typed Observable<Response> hand back the raw HTTP answer for the caller to
 * read, while the others are parsed by the adapter's converter into the named model.
 */
package za.co.immedia.alchemy.network.interfaces;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import java.util.ArrayList;

import rx.Observable;

import retrofit.http.Query;
import za.co.immedia.alchemy.models.chat.ChatAttachmentRequest;
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse;
import za.co.immedia.alchemy.models.chat.ChatCampaign;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.ChatsResponse;
import za.co.immedia.alchemy.models.chat.Reaction;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.models.contentmoderation.BlockedUsers;
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportedContent;
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;
import za.co.immedia.alchemy.models.user.ChatUserProfile;
import za.co.immedia.alchemy.models.devices.DeviceIdResponse;
import za.co.immedia.alchemy.models.devices.DeviceResponse;
import za.co.immedia.alchemy.models.devices.DeviceValidResponse;
import za.co.immedia.alchemy.models.user.UserResponse;
import za.co.immedia.alchemy.ui.services.models.LikeResponse;
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness;

/**
 * Calls for the signed-in user; the adapter adds "Authorization: Bearer <access token>" to each.
 */
public interface AlchemyAuthorizedGateway {

    /**
     * Same path as updateCurrentUser and deleteAccount; the HTTP verb alone picks reading,
     * changing or removing the profile.
     */
    @GET("/api/{tenantId}/users/me?api-version=1.21.0")
    Observable<UserResponse> getCurrentUser(@Path("tenantId") String tenantId);

    /**
     * The JsonObject is sent as the caller built it, so only the fields it holds reach the server;
     * the answer is parsed into a UserResponse.
     */
    @PUT("/api/{tenantId}/users/me?api-version=1.21.0")
    Observable<UserResponse> updateCurrentUser(@Path("tenantId") String tenantId, @Body JsonObject body);

    /**
     * No body is parsed; a non-2xx status reaches the subscriber as an error, so an onNext means
     * the server accepted the request.
     */
    @DELETE("/api/{tenantId}/users/me?api-version=1.21.0")
    Observable<Response> deleteAccount(@Path("tenantId") String tenantId);

    /**
     * Confirms a new phone number with the pin sent to it; the body of the answer is true or false.
     */
    @POST("/api/{tenantId}/users/me/phone/confirm?api-version=1.21.0")
    Observable<Boolean> confirmPhoneOtp(@Path("tenantId") String tenantId, @Body JsonObject body);

    /**
     * The body's fields are whatever the caller puts in the JsonObject, and the answer is returned
     * raw rather than parsed into a model.
     */
    @POST("/api/{tenantId}/users/me/email/verification?api-version=1.21.0")
    Observable<Response> resendEmailVerification(@Path("tenantId") String tenantId, @Body JsonObject body);

    /**
     * Same shape as resendEmailVerification, on the devices verification path.
     */
    @POST("/api/{tenantId}/users/me/devices/verification?api-version=1.21.0")
    Observable<Response> resendDeviceVerification(@Path("tenantId") String tenantId, @Body JsonObject body);

    /**
     * Posts to the same path that getDevices reads with GET, and answers a DeviceIdResponse.
     */
    @POST("/api/{tenantId}/devices?api-version=1.21.0")
    Observable<DeviceIdResponse> addDevice(@Path("tenantId") String tenantId, @Body JsonObject body);

    /**
     * registrationId fills a path segment, so a null value stops Retrofit from building the
     * request instead of sending it.
     */
    @PUT("/api/{tenantId}/devices/{registrationId}?api-version=1.21.0")
    Observable<DeviceIdResponse> updateDevice(@Path("tenantId") String tenantId,
                                              @Path("registrationId") String registrationId,
                                              @Body JsonObject body);

    /**
     * GET on the device's "valid" sub-path, parsed into a DeviceValidResponse.
     */
    @GET("/api/{tenantId}/devices/{registrationId}/valid?api-version=1.21.0")
    Observable<DeviceValidResponse> validateDevice(@Path("tenantId") String tenantId,
                                                   @Path("registrationId") String registrationId);

    /**
     * Same path as updateDevice, with DELETE and no body; the outcome is read from the raw
     * answer's status.
     */
    @DELETE("/api/{tenantId}/devices/{registrationId}?api-version=1.21.0")
    Observable<Response> deleteDevice(@Path("tenantId") String tenantId,
                                      @Path("registrationId") String registrationId);

    /**
     * 200 with the alert while one is raised, 204 when there is none.
     */
    @GET("/api/{tenantId}/panicAlerts?api-version=1.21.0")
    Observable<Response> getPanicAlert(@Path("tenantId") String tenantId);

    /**
     * POST on the same panicAlerts path that getPanicAlert reads and deletePanicAlert clears; none
     * of the three takes an alert id, so the tenant path alone addresses the alert.
     */
    @POST("/api/{tenantId}/panicAlerts?api-version=1.21.0")
    Observable<Response> activatePanicAlert(@Path("tenantId") String tenantId, @Body JsonObject body);

    /**
     * DELETE with no body on the shared panicAlerts path.
     */
    @DELETE("/api/{tenantId}/panicAlerts?api-version=1.21.0")
    Observable<Response> deletePanicAlert(@Path("tenantId") String tenantId);

    // Chat

    @GET("/api/{tenantId}/chats?api-version=1.21.0")
    Observable<ChatsResponse> fetchChats(@Path("tenantId") String tenantId, @Query("groupId") String groupId,
                                         @Query("page") String page, @Query("ignoreLimit") boolean ignoreLimit);

    /**
     * The replies of one thread topic.
     */
    @GET("/api/{tenantId}/chats?api-version=1.21.0")
    Observable<ChatsResponse> fetchThreadChats(@Path("tenantId") String tenantId, @Query("groupId") String groupId,
                                               @Query("parentId") String parentId, @Query("page") String page,
                                               @Query("ignoreLimit") boolean ignoreLimit);

    /**
     * fromDate is sent as the caller formats it. page is a primitive int, so it is always in the
     * query, unlike fetchChats, where a null String page is left out.
     */
    @GET("/api/{tenantId}/chats/changes?api-version=1.21.0")
    Observable<ChatsResponse> fetchChatsChanges(@Path("tenantId") String tenantId, @Query("fromDate") String fromDate,
                                                @Query("page") int page);

    /**
     * The SendChatRequest is serialized as the body, and the answer is parsed into a
     * ChatItemResponse.
     */
    @POST("/api/{tenantId}/chats/send?api-version=1.21.0")
    Observable<ChatItemResponse> sendChat(@Path("tenantId") String tenantId, @Body SendChatRequest sendChatRequest);

    /**
     * An attachment whose value travels in the body (a location's JSON, a vCard).
     */
    @POST("/api/{tenantId}/chats/attachment?api-version=1.21.0")
    Observable<ChatAttachmentResponse> sendChatAttachment(@Path("tenantId") String tenantId,
                                                          @Body ChatAttachmentRequest chatAttachmentRequest);

    /**
     * The upload addresses for a file and its thumbnail.
     */
    @GET("/api/{tenantId}/chats/attachment?api-version=1.21.0")
    Observable<ChatAttachmentResponse> getChatAttachment(@Path("tenantId") String tenantId, @Query("fileName") String fileName,
                                                         @Query("thumbnail") String thumbnail,
                                                         @Query("mimeType") String mimeType,
                                                         @Query("fileSize") long fileSize);

    /**
     * Unlike deleteAccount, this DELETE answers a parsed ChatItemResponse rather than a raw
     * Response.
     */
    @DELETE("/api/{tenantId}/chats/{chatId}?api-version=1.21.0")
    Observable<ChatItemResponse> deleteMessage(@Path("tenantId") String tenantId, @Path("chatId") String chatId);

    /**
     * pinMessage and unpinMessage share the pin path: the PUT carries a body, and the DELETE
     * carries none.
     */
    @PUT("/api/{tenantId}/chats/{chatId}/pin?api-version=1.21.0")
    Observable<ChatItemResponse> pinMessage(@Path("tenantId") String tenantId, @Path("chatId") String chatId, @Body JsonObject body);

    @DELETE("/api/{tenantId}/chats/{chatId}/pin?api-version=1.21.0")
    Observable<ChatItemResponse> unpinMessage(@Path("tenantId") String tenantId, @Path("chatId") String chatId);

    /**
     * Same PUT and DELETE pairing as pin and unpin, on the lock path.
     */
    @PUT("/api/{tenantId}/chats/{chatId}/lock?api-version=1.21.0")
    Observable<ChatItemResponse> lockMessage(@Path("tenantId") String tenantId, @Path("chatId") String chatId, @Body JsonObject body);

    @DELETE("/api/{tenantId}/chats/{chatId}/lock?api-version=1.21.0")
    Observable<ChatItemResponse> unlockMessage(@Path("tenantId") String tenantId, @Path("chatId") String chatId);

    /**
     * Posts a Reaction body. deleteReaction, on the same path, sends no body, so its request names
     * only the chat.
     */
    @POST("/api/{tenantId}/chats/{chatId}/reactions?api-version=1.21.0")
    Observable<ChatItemResponse> sendReaction(@Path("tenantId") String tenantId, @Path("chatId") String chatId, @Body Reaction reaction);

    @DELETE("/api/{tenantId}/chats/{chatId}/reactions?api-version=1.21.0")
    Observable<ChatItemResponse> deleteReaction(@Path("tenantId") String tenantId, @Path("chatId") String chatId);

    /**
     * Takes only the tenant id and answers a single ChatCampaign object rather than a list.
     */
    @GET("/api/{tenantId}/chats/campaigns?api-version=1.21.0")
    Observable<ChatCampaign> fetchChatCampaigns(@Path("tenantId") String tenantId);

    /**
     * userId may be any user's id, unlike the users/me paths above, which always mean the caller.
     */
    @GET("/api/{tenantId}/users/{userId}/profile?api-version=1.21.0")
    Observable<ChatUserProfile> fetchChatUserProfile(@Path("tenantId") String tenantId, @Path("userId") String userId);

    /**
     * blockUser and unblockUser share this path, and both answer the BlockedUsers model, as
     * getBlockedUsers does.
     */
    @POST("/api/{tenantId}/users/{userId}/block?api-version=1.21.0")
    Observable<BlockedUsers> blockUser(@Path("tenantId") String tenantId, @Path("userId") String userId, @Body JsonObject body);

    /**
     * Posts to the same path that getReportedUsers reads with GET.
     */
    @POST("/api/{tenantId}/reports/users?api-version=1.21.0")
    Observable<ReportedUser> reportUser(@Path("tenantId") String tenantId, @Body ReportUserBody reportUserBody);

    /**
     * The ReportContentBody is serialized as the body, and the answer is parsed into a
     * ReportedContent.
     */
    @POST("/api/{tenantId}/reports/content?api-version=1.21.0")
    Observable<ReportedContent> reportContent(@Path("tenantId") String tenantId, @Body ReportContentBody reportContentBody);

    // Services directory: the businesses carry the signed-in user's likes

    @GET("/api/{tenantId}/services/categories/{categoryId}/businesses?api-version=1.21.0")
    Observable<ArrayList<ServiceDirectoryBusiness>> getBusinesses(@Path("tenantId") String tenantId, @Path("categoryId") String categoryId);

    /**
     * likeBusiness and unlikeBusiness share this path and both answer a LikeResponse; only the
     * POST carries a body.
     */
    @POST("/api/{tenantId}/services/businesses/{businessId}/like?api-version=1.21.0")
    Observable<LikeResponse> likeBusiness(@Path("tenantId") String tenantId, @Path("businessId") String businessId, @Body JsonObject body);

    @DELETE("/api/{tenantId}/services/businesses/{businessId}/like?api-version=1.21.0")
    Observable<LikeResponse> unlikeBusiness(@Path("tenantId") String tenantId, @Path("businessId") String businessId);

    @GET("/api/{tenantId}/users/blocked?api-version=1.21.0")
    Observable<BlockedUsers> getBlockedUsers(@Path("tenantId") String tenantId);

    /**
     * DELETE with no body on the path blockUser posts to.
     */
    @DELETE("/api/{tenantId}/users/{userId}/block?api-version=1.21.0")
    Observable<BlockedUsers> unblockUser(@Path("tenantId") String tenantId, @Path("userId") String userId);

    /**
     * Answers a List, whereas reportUser answers one ReportedUser.
     */
    @GET("/api/{tenantId}/reports/users?api-version=1.21.0")
    Observable<List<ReportedUser>> getReportedUsers(@Path("tenantId") String tenantId);

    /**
     * GET on the path addDevice posts to, answering a List of DeviceResponse.
     */
    @GET("/api/{tenantId}/devices?api-version=1.21.0")
    Observable<List<DeviceResponse>> getDevices(@Path("tenantId") String tenantId);
}
