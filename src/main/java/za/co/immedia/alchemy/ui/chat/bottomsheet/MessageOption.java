/*
 * Lists the actions a chat message's options sheet can offer, each pairing a string resource for
 * its label with a drawable resource for its icon. Opposite states such as STAR/UNSTAR, PIN/UNPIN
 * and LOCK/UNLOCK are separate constants, each with its own label and icon.
 */
package za.co.immedia.alchemy.ui.chat.bottomsheet;

import za.co.immedia.alchemy.R;

/**
 * Several constants share an icon (the share drawable, the save-alt drawable, the report outline
 * and the delete outline), so the icon alone does not identify an option; compare the constant
 * itself.
 */
public enum MessageOption {
    COPY_TEXT(R.string.action_copy, R.drawable.ic_content_copy),
    SHARE_TEXT(R.string.action_share, R.drawable.ic_share),
    REPLY(R.string.action_reply, R.drawable.ic_reply_outline),
    FORWARD(R.string.action_forward, R.drawable.ic_forward_outline),
    DELETE(R.string.delete_post, R.drawable.ic_delete_outline),
    STAR(R.string.star_message, R.drawable.star_empty),
    UNSTAR(R.string.unstar_message, R.drawable.star_filled),
    PIN(R.string.pin_post, R.drawable.pin_outlined),
    UNPIN(R.string.unpin_post, R.drawable.unpin_outlined),
    LOCK(R.string.lock_post, R.drawable.ic_profile_locked),
    UNLOCK(R.string.unlock_post, R.drawable.unlock_topic),
    REPORT(R.string.report_message, R.drawable.ic_report_outline),
    BLOCK_USER(R.string.block_member, R.drawable.ic_user_block),
    REPORT_USER(R.string.report_member, R.drawable.ic_report_outline),
    SAVE_GIF(R.string.save_gif, R.drawable.ic_save_alt),
    SHARE_GIF(R.string.share_gif, R.drawable.ic_share),
    SAVE_VIDEO(R.string.save_video, R.drawable.ic_save_alt),
    SHARE_VIDEO(R.string.share_video, R.drawable.ic_share),
    SAVE_IMAGE(R.string.save_image, R.drawable.ic_save_alt),
    SHARE_IMAGE(R.string.share_image, R.drawable.ic_share),
    SAVE_AUDIO(R.string.save_audio, R.drawable.ic_save_alt),
    SHARE_AUDIO(R.string.share_audio, R.drawable.ic_share),
    SAVE_FILE(R.string.save_file, R.drawable.ic_save_alt),
    SHARE_FILE(R.string.share_file, R.drawable.ic_share),
    MARK_AS_NOTICE(R.string.mark_as_notice, R.drawable.ic_mark_as_notice),
    REMOVE_MESSAGE(R.string.remove_message, R.drawable.ic_delete_outline);

    /**
     * These hold resource ids, not text or images, so they must be resolved against a Context
     * before display.
     */
    public final int title;
    public final int icon;

    MessageOption(int title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
