package za.co.immedia.alchemy.network.interfaces;

import com.google.gson.JsonObject;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

import za.co.immedia.alchemy.models.user.UserResponse;

/**
 * Calls made before the user holds a stored session, so no token is added for them.
 */
public interface AlchemyGateway {

    /**
     * Sends a one-time pin by SMS to the number. Used for sign-in, resend and account deletion.
     */
    @POST("/api/{tenantId}/users/otp?api-version=1.21.0")
    Observable<Response> requestOtp(@Path("tenantId") String tenantId, @Body JsonObject body);

    /**
     * true when a user with the number (e.g. "+27821234567") is registered, else false.
     */
    @GET("/api/{tenantId}/users/registered?api-version=1.21.0")
    Observable<Boolean> isRegistered(@Path("tenantId") String tenantId, @Query("phoneNumber") String phoneNumber);

    /**
     * The profile of the user the given "Bearer ..." value belongs to.
     */
    @GET("/api/{tenantId}/users/me?api-version=1.21.0")
    Observable<UserResponse> getCurrentUser(@Path("tenantId") String tenantId,
                                            @Header("Authorization") String authorization);
}
