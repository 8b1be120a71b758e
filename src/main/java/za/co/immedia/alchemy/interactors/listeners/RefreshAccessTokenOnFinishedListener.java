/*
 * Callback for an access-token refresh: success carries no data, failure carries the error.
 */
package za.co.immedia.alchemy.interactors.listeners;

public interface RefreshAccessTokenOnFinishedListener {

    void onSuccess();

    void onError(Throwable throwable);
}
