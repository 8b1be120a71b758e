/*
 * Maps a failed Retrofit 1 call to an exception by its HTTP status. A 401, 403 or 429 answer
 * becomes its own exception type, each wrapping the original error. Any other status, or a failure
 * with no response at all, is returned unchanged. The handler keeps no state, so one shared
 * instance is offered.
 */
package za.co.immedia.alchemy.exceptions.handler;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import za.co.immedia.alchemy.exceptions.ForbiddenException;
import za.co.immedia.alchemy.exceptions.RateLimitException;
import za.co.immedia.alchemy.exceptions.UnauthorizedException;

/** Turns a 401, 403 or 429 answer of a Retrofit 1 gateway into the exception the presenters act on. */
public class RetrofitErrorHandler implements ErrorHandler {

    private static final RetrofitErrorHandler INSTANCE = new RetrofitErrorHandler();

    public static RetrofitErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        // A failure that never got an answer has no response, so each check tests for null before
        // it reads the status.
        if (cause.getResponse() != null && cause.getResponse().getStatus() == 401) {
            return new UnauthorizedException(cause);
        }
        if (cause.getResponse() != null && cause.getResponse().getStatus() == 403) {
            return new ForbiddenException(cause);
        }
        if (cause.getResponse() != null && cause.getResponse().getStatus() == 429) {
            return new RateLimitException(cause);
        }
        // A 500, for example, matches none of the three checks and reaches the caller as the plain
        // RetrofitError.
        return cause;
    }
}
