package za.co.immedia.alchemy.remote.misc;

import za.co.immedia.alchemy.remote.exception.ApiException;

/**
 * Result of a call without a response body made through ApiCallFactory, delivered on the main
 * thread.
 */
public interface NoResponseBodyApiCallback {

    void onSuccess();

    void onFailure(ApiException e);
}
