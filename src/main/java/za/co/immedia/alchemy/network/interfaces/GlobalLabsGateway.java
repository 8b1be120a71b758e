package za.co.immedia.alchemy.network.interfaces;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

import za.co.immedia.alchemy.models.reports.GlobalLabsUserResponse;

/**
 * GlobalLabs calls made before the user holds a GlobalLabs token.
 */
public interface GlobalLabsGateway {

    /**
     * Registers the user on first use, or signs an existing one in, and answers a bearer token.
     */
    @FormUrlEncoded
    @POST("/token")
    Observable<GlobalLabsUserResponse> registerUser(@Field("grant_type") String grantType,
                                                    @Field("password") String password,
                                                    @Field("username") String username);
}
