package za.co.immedia.alchemy.ui.chat.bottomsheet;

import za.co.immedia.alchemy.R;

/**
 * The options sheet of a group: a string resource id for the label and a drawable for the icon.
 */
public enum ChatGroupOption {
    LEAVE(R.string.leave_group, R.drawable.leave_icon),
    JOIN(R.string.join_group, R.drawable.join_icon),
    VIEW_INFO(R.string.chat_group_view_info, R.drawable.bg_chat_group_placeholder),
    TURN_OFF_NOTIFICATION(R.string.chat_group_turn_off_notifications, R.drawable.mute_icon),
    TURN_ON_NOTIFICATION(R.string.chat_group_turn_on_notifications, R.drawable.unmute_icon);

    public final int title;
    public final int icon;

    ChatGroupOption(int title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
