/*
 * Result callback for one panic alert request: either the HTTP response or its error.
 */
package za.co.immedia.alchemy.ui.contact.listeners;

import retrofit.client.Response;

public interface PanicAlertOnFinishedListener {

    void onSuccess(Response response);

    void onError(Throwable throwable);
}
