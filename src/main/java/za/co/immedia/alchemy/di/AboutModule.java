/*
 * Dagger module that supplies the About screen's view and presenter: the activity given to the
 * constructor is stored as the AboutView, and provideAboutPresenter receives that view from the
 * graph and builds a new AboutPresenterImpl around it on each call.
 */
package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;
import za.co.immedia.alchemy.ui.about.AboutActivity;
import za.co.immedia.alchemy.ui.about.AboutPresenterImpl;
import za.co.immedia.alchemy.ui.about.interfaces.AboutPresenter;
import za.co.immedia.alchemy.ui.about.interfaces.AboutView;

@Module
public class AboutModule {

    private final AboutView mAboutView;

    public AboutModule(AboutActivity aboutActivity) {
        this.mAboutView = aboutActivity;
    }

    @Provides
    AboutView provideAboutView() {
        return mAboutView;
    }

    @Provides
    AboutPresenter provideAboutPresenter(AboutView aboutView) {
        return new AboutPresenterImpl(aboutView);
    }
}
