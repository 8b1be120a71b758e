package za.co.immedia.alchemy.ui.contentmoderation.listeners;

/**
 * Result of a content-moderation call that returns nothing to show.
 */
public interface BaseFinishedInterface {
    void onSuccess();

    void onError(Throwable throwable);
}
