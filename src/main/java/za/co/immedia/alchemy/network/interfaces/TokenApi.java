package za.co.immedia.alchemy.network.interfaces;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

import za.co.immedia.helperkit.model.AccessTokenResponse;

/**
 * The token endpoint. Requests are form encoded and carry the client's Basic credentials; the
 * grant type picks between signing in with a one-time pin and refreshing a session.
 * AuthAuthenticator's refresh call goes to the same path.
 */
public interface TokenApi {

    @FormUrlEncoded
    @POST("/api/{tenantId}/token?api-version=1.21.0")
    Observable<AccessTokenResponse> submitOtp(@Path("tenantId") String tenantId,
                                              @Field("grant_type") String grantType,
                                              @Field("username") String phoneNumber,
                                              @Field("otp") String otp,
                                              @Field("login_provider") String loginProvider);

    @FormUrlEncoded
    @POST("/api/{tenantId}/token?api-version=1.21.0")
    Observable<AccessTokenResponse> refreshToken(@Path("tenantId") String tenantId,
                                                 @Field("grant_type") String grantType,
                                                 @Field("refresh_token") String refreshToken);
}
