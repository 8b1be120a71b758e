package za.co.immedia.alchemy.remote.misc;

import za.co.immedia.alchemy.remote.exception.ApiException;

/**
 * Result of a call made through ApiCallFactory, delivered on the main thread.
 */
public interface ApiCallback<T> {

    void onSuccess(T result);

    void onFailure(ApiException e);
}
