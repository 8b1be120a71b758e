package za.co.immedia.alchemy.exceptions;

/** The server refused the call for this user (HTTP 403). */
public class ForbiddenException extends RuntimeException {
    public ForbiddenException(Throwable cause) {
        super(cause);
    }
}
