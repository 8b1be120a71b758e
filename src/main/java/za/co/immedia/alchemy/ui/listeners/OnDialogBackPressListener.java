package za.co.immedia.alchemy.ui.listeners;

/**
 * Handles the back key while a dialog of type T is showing.
 */
public interface OnDialogBackPressListener<T> {

    void onBackPressed(T dialog);
}
