/*
 * Provides the TandCView and TandCPresenter for a ChatActivity. The module keeps that activity as
 * its view and builds a new, unscoped TandCPresenterImpl on each request.
 */
package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCPresenter;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCPresenterImpl;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCView;

@Module
public class TandCModule {

    private final TandCView mTandCView;

    /**
     * Storing a ChatActivity as a TandCView requires ChatActivity to implement that interface.
     * Every presenter from this module shares this one activity.
     */
    public TandCModule(ChatActivity chatActivity) {
        this.mTandCView = chatActivity;
    }

    @Provides
    TandCView provideTandCView() {
        return mTandCView;
    }

    @Provides
    TandCPresenter provideTandCPresenter(TandCView tandCView, NetworkManager networkManager,
                                         UserAccountInteractor userAccountInteractor) {
        return new TandCPresenterImpl(tandCView, networkManager, userAccountInteractor);
    }
}
