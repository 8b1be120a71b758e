package za.co.immedia.alchemy.ui.chat.information;

import za.co.immedia.alchemy.ui.base.BaseFragment;

/**
 * The earlier group info page, kept only as an injection target of ChatComponent; the group screen
 * shows ChatInformationNewFragment.
 */
public class ChatInformationFragment extends BaseFragment {
}
