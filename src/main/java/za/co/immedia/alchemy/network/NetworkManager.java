/*
 * A thin layer over four gateway interfaces: each method builds any JSON body, reads the tenant id
 * from resources and hands both to one gateway, returning that gateway's Observable without adding
 * operators. requestOtp, isRegistered and fetchCurrentUser with a token use the plain gateway, and
 * the two token grants use TokenApi. The static gateway serves live streams, the dial board,
 * support, competitions and directory categories, and every other call goes through the authorized
 * gateway. Where an endpoint takes a body but needs no data, an empty JsonObject is sent.
 */
package za.co.immedia.alchemy.network;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.Observable;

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
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.SupportCategories;
import za.co.immedia.alchemy.models.competitions.CompetitionItemsResponse;
import za.co.immedia.alchemy.models.SupportRequest;
import za.co.immedia.alchemy.models.devices.DeviceIdResponse;
import za.co.immedia.alchemy.models.devices.DeviceResponse;
import za.co.immedia.alchemy.models.devices.DeviceValidResponse;
import za.co.immedia.alchemy.models.dialboard.DialBoardItem;
import za.co.immedia.alchemy.models.user.UserResponse;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.ui.services.models.LikeResponse;
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness;
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryCategory;
import za.co.immedia.helperkit.model.AccessTokenResponse;

/**
 * The app's own backend. Every call returns a cold Observable: nothing is sent until it is
 * subscribed, and the caller picks the schedulers. HTTP errors arrive through onError as the
 * adapters' error handler maps them.
 */
public class NetworkManager {

    /**
     * These are the grant type values TokenApi receives: otp for submitOtp and refresh_token for
     * refreshToken.
     */
    private static final String GRANT_TYPE_OTP = "otp";
    private static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

    /**
     * Read only through tenantId().
     */
    private final Context mContext;
    private final AlchemyGateway mAlchemyGateway;
    private final TokenApi mTokenApi;
    private final AlchemyAuthorizedGateway mAlchemyAuthorizedGateway;
    private final AlchemyStaticGateway mAlchemyStaticGateway;

    public NetworkManager(Context context, AlchemyGateway alchemyGateway, TokenApi tokenApi,
                          AlchemyAuthorizedGateway alchemyAuthorizedGateway,
                          AlchemyStaticGateway alchemyStaticGateway) {
        this.mContext = context;
        this.mAlchemyGateway = alchemyGateway;
        this.mTokenApi = tokenApi;
        this.mAlchemyAuthorizedGateway = alchemyAuthorizedGateway;
        this.mAlchemyStaticGateway = alchemyStaticGateway;
    }

    /**
     * The id is looked up again on every call rather than cached, and every gateway method takes
     * it as its first argument.
     */
    private String tenantId() {
        return mContext.getString(R.string.tenant_id);
    }

    // Sign-in and tokens

    /**
     * Asks the server to text a one-time pin to the number. captchaToken is "" when the tenant has
     * no captcha.
     */
    public Observable<Response> requestOtp(String phoneNumber, String deviceType, String captchaToken) {
        // All three keys are always written: an empty captchaToken is sent as "", and a null one
        // would become JSON null through addProperty.
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phoneNumber);
        body.addProperty("deviceType", deviceType);
        body.addProperty("captchaToken", captchaToken);
        return mAlchemyGateway.requestOtp(tenantId(), body);
    }

    /**
     * The number goes to the gateway exactly as passed, with no reformatting.
     */
    public Observable<Boolean> isRegistered(String phoneNumber) {
        return mAlchemyGateway.isRegistered(tenantId(), phoneNumber);
    }

    /**
     * Exchanges the number and pin for an AccessTokenResponse under the otp grant; loginProvider
     * is forwarded unchanged.
     */
    public Observable<AccessTokenResponse> submitOtp(String phoneNumber, String otp, String loginProvider) {
        return mTokenApi.submitOtp(tenantId(), GRANT_TYPE_OTP, phoneNumber, otp, loginProvider);
    }

    /**
     * Trades a stored refresh token for a new AccessTokenResponse under the refresh_token grant.
     */
    public Observable<AccessTokenResponse> refreshToken(String refreshToken) {
        return mTokenApi.refreshToken(tenantId(), GRANT_TYPE_REFRESH_TOKEN, refreshToken);
    }

    /**
     * Unlike submitOtp, this sends the number, pin and loginProvider as a JSON body through the
     * authorized gateway, and it yields a Boolean instead of tokens.
     */
    public Observable<Boolean> confirmPhoneOtp(String phoneNumber, String otp, String loginProvider) {
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phoneNumber);
        body.addProperty("otp", otp);
        body.addProperty("loginProvider", loginProvider);
        return mAlchemyAuthorizedGateway.confirmPhoneOtp(tenantId(), body);
    }

    // The user

    /**
     * With an access token, asks for the profile of that token's user (used right after sign-in);
     * with null, for the user whose session is stored.
     */
    public Observable<UserResponse> fetchCurrentUser(String accessToken) {
        // A null token selects the authorized gateway, which takes no token argument here.
        if (accessToken == null) {
            return mAlchemyAuthorizedGateway.getCurrentUser(tenantId());
        }
        // The header value is "Bearer " plus the token, so token abc gives "Bearer abc".
        return mAlchemyGateway.getCurrentUser(tenantId(), "Bearer " + accessToken);
    }

    /**
     * Changes only the fields that are not null. termsAcceptedAt is the time the user accepted the
     * terms and conditions.
     */
    public Observable<UserResponse> updateCurrentUser(String fullName, String email, String termsAcceptedAt) {
        JsonObject body = new JsonObject();
        if (fullName != null) {
            body.addProperty("fullName", fullName);
        }
        if (email != null) {
            body.addProperty("email", email);
        }
        if (termsAcceptedAt != null) {
            body.addProperty("termsAcceptedAt", termsAcceptedAt);
        }
        return mAlchemyAuthorizedGateway.updateCurrentUser(tenantId(), body);
    }

    /**
     * Both resend calls send an empty JSON object and return the raw Response, so callers judge
     * success by onNext versus onError.
     */
    public Observable<Response> resendEmailVerification() {
        return mAlchemyAuthorizedGateway.resendEmailVerification(tenantId(), new JsonObject());
    }

    public Observable<Response> resendDeviceVerification() {
        return mAlchemyAuthorizedGateway.resendDeviceVerification(tenantId(), new JsonObject());
    }

    public Observable<Response> deleteAccount() {
        return mAlchemyAuthorizedGateway.deleteAccount(tenantId());
    }

    // This device's push registration

    public Observable<DeviceIdResponse> addDevice(String pushToken, String deviceType) {
        // The server receives the push token, the mobile services type and a readable device name.
        JsonObject body = new JsonObject();
        body.addProperty("pushToken", pushToken);
        body.addProperty("deviceType", deviceType);
        // The name joins Build.MANUFACTURER and Build.MODEL with one space, so maker X and model Y
        // give "X Y".
        body.addProperty("deviceName", Build.MANUFACTURER + " " + Build.MODEL);
        return mAlchemyAuthorizedGateway.addDevice(tenantId(), body);
    }

    /**
     * Only the push token goes in the body; the registration id picks which registration changes.
     */
    public Observable<DeviceIdResponse> updateDevice(String registrationId, String pushToken) {
        JsonObject body = new JsonObject();
        body.addProperty("pushToken", pushToken);
        return mAlchemyAuthorizedGateway.updateDevice(tenantId(), registrationId, body);
    }

    public Observable<DeviceValidResponse> validateDevice(String registrationId) {
        return mAlchemyAuthorizedGateway.validateDevice(tenantId(), registrationId);
    }

    public Observable<Response> deleteDevice(String registrationId) {
        return mAlchemyAuthorizedGateway.deleteDevice(tenantId(), registrationId);
    }

    // Panic alert

    public Observable<Response> getPanicAlert() {
        // The get and delete calls send no body, while activate sends an empty JSON object.
        return mAlchemyAuthorizedGateway.getPanicAlert(tenantId());
    }

    public Observable<Response> activatePanicAlert() {
        return mAlchemyAuthorizedGateway.activatePanicAlert(tenantId(), new JsonObject());
    }

    public Observable<Response> deletePanicAlert() {
        return mAlchemyAuthorizedGateway.deletePanicAlert(tenantId());
    }

    // Tenant content

    public Observable<List<LiveResponse>> fetchLiveStreams() {
        // Live streams, the dial board and support categories come from the static gateway with
        // only the tenant id.
        return mAlchemyStaticGateway.getLiveStreams(tenantId());
    }

    public Observable<List<DialBoardItem>> getDialBoardItems() {
        return mAlchemyStaticGateway.getDialBoardItems(tenantId());
    }

    public Observable<List<SupportCategories>> getSupportCategories() {
        return mAlchemyStaticGateway.getSupportCategories(tenantId());
    }

    /**
     * The SupportRequest object itself is sent as the body.
     */
    public Observable<Response> sendSupportRequest(SupportRequest supportRequest) {
        return mAlchemyStaticGateway.sendSupportRequest(tenantId(), supportRequest);
    }

    /**
     * Here page is an int and is passed through unchanged.
     */
    public Observable<CompetitionItemsResponse> getCompetitions(int page) {
        return mAlchemyStaticGateway.getCompetitions(tenantId(), page);
    }

    public Observable<ArrayList<ServiceDirectoryCategory>> getBusinessDirCategories() {
        return mAlchemyStaticGateway.getBusinessDirCategories(tenantId());
    }

    /**
     * Businesses come from the authorized gateway, even though their categories come from the
     * static one.
     */
    public Observable<ArrayList<ServiceDirectoryBusiness>> getBusinesses(String categoryId) {
        return mAlchemyAuthorizedGateway.getBusinesses(tenantId(), categoryId);
    }

    /**
     * Like sends an empty JSON object and unlike sends none; both answer with a LikeResponse.
     */
    public Observable<LikeResponse> likeBusiness(String businessId) {
        return mAlchemyAuthorizedGateway.likeBusiness(tenantId(), businessId, new JsonObject());
    }

    public Observable<LikeResponse> unlikeBusiness(String businessId) {
        return mAlchemyAuthorizedGateway.unlikeBusiness(tenantId(), businessId);
    }

    // Chat

    public Observable<ChatsResponse> fetchChats(String groupId, String page, boolean ignoreLimit) {
        // Here page is a String, the same type as ChatsResponse.nextPage and previousPage, and
        // ignoreLimit is forwarded untouched.
        return mAlchemyAuthorizedGateway.fetchChats(tenantId(), groupId, page, ignoreLimit);
    }

    /**
     * Works as fetchChats does, with parentId narrowing the results to one parent message.
     */
    public Observable<ChatsResponse> fetchThreadChats(String groupId, String parentId, String page, boolean ignoreLimit) {
        return mAlchemyAuthorizedGateway.fetchThreadChats(tenantId(), groupId, parentId, page, ignoreLimit);
    }

    /**
     * Unlike in fetchChats, page here is an int, and fromDate is passed as a string.
     */
    public Observable<ChatsResponse> fetchChatsChanges(String fromDate, int page) {
        return mAlchemyAuthorizedGateway.fetchChatsChanges(tenantId(), fromDate, page);
    }

    public Observable<ChatItemResponse> sendChat(SendChatRequest sendChatRequest) {
        return mAlchemyAuthorizedGateway.sendChat(tenantId(), sendChatRequest);
    }

    /**
     * The whole ChatAttachmentRequest is sent as the body.
     */
    public Observable<ChatAttachmentResponse> sendChatAttachment(ChatAttachmentRequest chatAttachmentRequest) {
        return mAlchemyAuthorizedGateway.sendChatAttachment(tenantId(), chatAttachmentRequest);
    }

    /**
     * Describes a file by name, thumbnail, MIME type and size; fileSize is a long, so values past
     * Integer.MAX_VALUE pass through.
     */
    public Observable<ChatAttachmentResponse> getChatAttachment(String fileName, String thumbnail, String mimeType, long fileSize) {
        return mAlchemyAuthorizedGateway.getChatAttachment(tenantId(), fileName, thumbnail, mimeType, fileSize);
    }

    public Observable<ChatItemResponse> deleteMessage(String chatId) {
        return mAlchemyAuthorizedGateway.deleteMessage(tenantId(), chatId);
    }

    /**
     * Passing true calls pin with an empty JSON body, and false calls unpin with none; both return
     * a ChatItemResponse.
     */
    public Observable<ChatItemResponse> pinMessage(String chatId, boolean pin) {
        return pin ? mAlchemyAuthorizedGateway.pinMessage(tenantId(), chatId, new JsonObject())
                : mAlchemyAuthorizedGateway.unpinMessage(tenantId(), chatId);
    }

    /**
     * Uses the same split as pinMessage: lock takes an empty JSON body and unlock takes none.
     */
    public Observable<ChatItemResponse> lockMessage(String chatId, boolean lock) {
        return lock ? mAlchemyAuthorizedGateway.lockMessage(tenantId(), chatId, new JsonObject())
                : mAlchemyAuthorizedGateway.unlockMessage(tenantId(), chatId);
    }

    /**
     * The Reaction is the body, so new Reaction("U+1F44D") sends reaction "U+1F44D" with count 0
     * unless setCount has changed it.
     */
    public Observable<ChatItemResponse> sendReaction(String chatId, Reaction reaction) {
        return mAlchemyAuthorizedGateway.sendReaction(tenantId(), chatId, reaction);
    }

    /**
     * Only the chat id is sent; no reaction code is named.
     */
    public Observable<ChatItemResponse> deleteReaction(String chatId) {
        return mAlchemyAuthorizedGateway.deleteReaction(tenantId(), chatId);
    }

    public Observable<ChatCampaign> fetchChatCampaigns() {
        return mAlchemyAuthorizedGateway.fetchChatCampaigns(tenantId());
    }

    /**
     * Fetches the ChatUserProfile for the given userId.
     */
    public Observable<ChatUserProfile> fetchChatUserProfile(String userId) {
        return mAlchemyAuthorizedGateway.fetchChatUserProfile(tenantId(), userId);
    }

    /**
     * Block sends an empty JSON object, and block and unblock both answer with BlockedUsers.
     */
    public Observable<BlockedUsers> blockUser(String userId) {
        return mAlchemyAuthorizedGateway.blockUser(tenantId(), userId, new JsonObject());
    }

    /**
     * The body carries the user id, the categories and the optional comment as given.
     */
    public Observable<ReportedUser> reportUser(ReportUserBody reportUserBody) {
        return mAlchemyAuthorizedGateway.reportUser(tenantId(), reportUserBody);
    }

    public Observable<ReportedContent> reportContent(ReportContentBody reportContentBody) {
        return mAlchemyAuthorizedGateway.reportContent(tenantId(), reportContentBody);
    }

    // Content moderation and devices (settings)

    public Observable<BlockedUsers> getBlockedUsers() {
        // Returns the BlockedUsers wrapper, whose userIds may be null.
        return mAlchemyAuthorizedGateway.getBlockedUsers(tenantId());
    }

    public Observable<BlockedUsers> unblockUser(String userId) {
        return mAlchemyAuthorizedGateway.unblockUser(tenantId(), userId);
    }

    /**
     * Returns the list of ReportedUser records.
     */
    public Observable<List<ReportedUser>> getReportedUsers() {
        return mAlchemyAuthorizedGateway.getReportedUsers(tenantId());
    }

    /**
     * Returns the user's registered devices as DeviceResponse items.
     */
    public Observable<List<DeviceResponse>> getDevices() {
        return mAlchemyAuthorizedGateway.getDevices(tenantId());
    }
}
