package za.co.immedia.alchemy.exceptions;

/** The server refused the call because the user sent too many (HTTP 429). */
public class RateLimitException extends RuntimeException {
    public RateLimitException(Throwable cause) {
        super(cause);
    }
}
