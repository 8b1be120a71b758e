/* Stand-in for the BoxCast SDK (not served here): only the members the app calls. */
package com.boxcast.android;

public class BoxCastException extends Exception {

    public BoxCastException(String message, Throwable cause) {
        super(message, cause);
    }
}
