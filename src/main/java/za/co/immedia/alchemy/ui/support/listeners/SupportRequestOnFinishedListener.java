/*
 * Callback pair reporting a support request's Retrofit response or failure.
 */
package za.co.immedia.alchemy.ui.support.listeners;

import retrofit.client.Response;

public interface SupportRequestOnFinishedListener {

    void onSuccess(Response response);

    void onError(Throwable throwable);
}
