package za.co.immedia.alchemy.network.interfaces;

import com.google.gson.JsonObject;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

import za.co.immedia.alchemy.models.devices.DeviceIdResponse;
import za.co.immedia.alchemy.models.devices.DeviceValidResponse;
import za.co.immedia.alchemy.models.user.UserResponse;

/**
 * Calls for the signed-in user; the adapter adds "Authorization: Bearer <access token>" to each.
 */
public interface AlchemyAuthorizedGateway {

    @GET("/api/{tenantId}/users/me?api-version=1.21.0")
    Observable<UserResponse> getCurrentUser(@Path("tenantId") String tenantId);

    @PUT("/api/{tenantId}/users/me?api-version=1.21.0")
    Observable<UserResponse> updateCurrentUser(@Path("tenantId") String tenantId, @Body JsonObject body);

    @DELETE("/api/{tenantId}/users/me?api-version=1.21.0")
    Observable<Response> deleteAccount(@Path("tenantId") String tenantId);

    /**
     * Confirms a new phone number with the pin sent to it; the body of the answer is true or false.
     */
    @POST("/api/{tenantId}/users/me/phone/confirm?api-version=1.21.0")
    Observable<Boolean> confirmPhoneOtp(@Path("tenantId") String tenantId, @Body JsonObject body);

    @POST("/api/{tenantId}/users/me/email/verification?api-version=1.21.0")
    Observable<Response> resendEmailVerification(@Path("tenantId") String tenantId, @Body JsonObject body);

    @POST("/api/{tenantId}/users/me/devices/verification?api-version=1.21.0")
    Observable<Response> resendDeviceVerification(@Path("tenantId") String tenantId, @Body JsonObject body);

    @POST("/api/{tenantId}/devices?api-version=1.21.0")
    Observable<DeviceIdResponse> addDevice(@Path("tenantId") String tenantId, @Body JsonObject body);

    @PUT("/api/{tenantId}/devices/{registrationId}?api-version=1.21.0")
    Observable<DeviceIdResponse> updateDevice(@Path("tenantId") String tenantId,
                                              @Path("registrationId") String registrationId,
                                              @Body JsonObject body);

    @GET("/api/{tenantId}/devices/{registrationId}/valid?api-version=1.21.0")
    Observable<DeviceValidResponse> validateDevice(@Path("tenantId") String tenantId,
                                                   @Path("registrationId") String registrationId);

    @DELETE("/api/{tenantId}/devices/{registrationId}?api-version=1.21.0")
    Observable<Response> deleteDevice(@Path("tenantId") String tenantId,
                                      @Path("registrationId") String registrationId);

    /**
     * 200 with the alert while one is raised, 204 when there is none.
     */
    @GET("/api/{tenantId}/panicAlerts?api-version=1.21.0")
    Observable<Response> getPanicAlert(@Path("tenantId") String tenantId);

    @POST("/api/{tenantId}/panicAlerts?api-version=1.21.0")
    Observable<Response> activatePanicAlert(@Path("tenantId") String tenantId, @Body JsonObject body);

    @DELETE("/api/{tenantId}/panicAlerts?api-version=1.21.0")
    Observable<Response> deletePanicAlert(@Path("tenantId") String tenantId);
}
