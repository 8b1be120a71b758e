package za.co.immedia.alchemy.exceptions;

/** Nobody is signed in, or the stored user has no refresh token. */
public class UserNotRegisteredException extends RuntimeException {
}
