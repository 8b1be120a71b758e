/*
 * Keeps the about screen's view for the presenter; it adds nothing beyond what AboutPresenter
 * declares.
 */
package za.co.immedia.alchemy.ui.about;

import za.co.immedia.alchemy.ui.about.interfaces.AboutPresenter;
import za.co.immedia.alchemy.ui.about.interfaces.AboutView;

public class AboutPresenterImpl implements AboutPresenter {

    private final AboutView mAboutView;

    public AboutPresenterImpl(AboutView aboutView) {
        this.mAboutView = aboutView;
    }
}
