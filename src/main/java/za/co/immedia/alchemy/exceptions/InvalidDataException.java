package za.co.immedia.alchemy.exceptions;

/** The input or the server's answer cannot be used; the message is shown to the user. */
public class InvalidDataException extends RuntimeException {

    public InvalidDataException(String message) {
        super(message);
    }
}
