package za.co.immedia.alchemy.exceptions;

/** The server refused the call's access token (HTTP 401). */
public class UnauthorizedException extends RuntimeException {
    public UnauthorizedException(Throwable cause) {
        super(cause);
    }
}
