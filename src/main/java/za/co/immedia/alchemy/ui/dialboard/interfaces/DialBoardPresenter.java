package za.co.immedia.alchemy.ui.dialboard.interfaces;

public interface DialBoardPresenter {

    /**
     * Loads the tenant's contacts; the list goes to DialBoardView.setDialBoardItems.
     */
    void getDialBoardItems();
}
