package za.co.immedia.alchemy.ui.base.interfaces;

/**
 * Events a host activity passes on to its fragments.
 */
public interface ActivityFragmentListener {

    void onBackPressed();
}
