/*
 * Callback for deleting a device: onSuccess gets the raw Retrofit response, onError the failure.
 */
package za.co.immedia.alchemy.interactors.listeners;

import retrofit.client.Response;

public interface DeleteDeviceOnFinishedListener {

    void onSuccess(Response response);

    void onError(Throwable throwable);
}
