/* Stand-in for the BoxCast SDK (not served here): only the members the app calls. */
package com.boxcast.android;

/**
 * The answer to a BoxCastClient request, delivered on the main thread. A failure arrives at
 * onError, which hands it on to onFailure unless overridden.
 */
public abstract class BoxCastCallback<T> {

    public abstract void onSuccess(T result);

    public void onError(BoxCastException error) {
        onFailure(error);
    }

    public void onFailure(Exception exception) {
    }
}
