package za.co.immedia.alchemy.ui.about.interfaces;

/**
 * Presenter of the about screen.
 */
public interface AboutPresenter {
}
