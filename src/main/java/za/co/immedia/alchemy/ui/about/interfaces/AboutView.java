package za.co.immedia.alchemy.ui.about.interfaces;

/**
 * The about screen, as its presenter sees it.
 */
public interface AboutView {
}
