package za.co.immedia.alchemy.ui.dialboard;

import javax.inject.Inject;

import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonPresenter;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenter;

/**
 * The popup form of the dial board, injected by DialBoardComponent; nothing opens it, the dial
 * board is shown by DialBoardFragment.
 */
public class DialBoardWindow {

    @Inject
    PanicButtonPresenter mPanicButtonPresenter;

    @Inject
    DialBoardPresenter dialBoardPresenter;
}
