package za.co.immedia.alchemy.ui.chat.information;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter;
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.MediaHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * The earlier messages page, kept only as an injection target of ChatComponent; the group screen
 * shows ChatMessageKtFragment.
 */
public class ChatMessageFragment extends BaseFragment {

    @Inject
    CompositeSubscription mCompositeSubscription;

    @Inject
    ChatPresenter mChatPresenter;

    @Inject
    MediaHelper mediaHelper;

    @Inject
    FileHelper fileHelper;

    @Inject
    SettingsHelper mSettingsHelper;
}
