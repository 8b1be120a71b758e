/*
 * Binds one chat message row in a RecyclerView. The constructor looks up each child view once by
 * id, and the adapter then calls the setters and init methods to fill in the current
 * ChatItemResponse: text, timestamps, avatar, reactions, status icons and upload or audio state.
 * findViewById returns null for ids that the inflated layout lacks, so several setters return or
 * skip when their view is null. Rows are recycled, so most setters either show and hide their view
 * or clear it first, which stops an earlier item's state from staying behind. setTimeText,
 * setDateTimeText and setDateText share one two-step timestamp parse before formatting with the
 * device's date and time settings.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.emoji.widget.EmojiTextView;

import com.google.android.material.divider.MaterialDivider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.GlideApp;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.ChatAdapterK;
import za.co.immedia.alchemy.adapters.ChatThreadAdapter;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.Reaction;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;
import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder;
import za.co.immedia.helperkit.helper.FileUtils;

public class ListItemChatThread extends BaseRecyclerViewHolder {

    public TextView mChatItemMessageTextView;
    public TextView mChatItemTimeTextView;
    public LinearLayout mBubbleParent;
    public LinearLayout mBubbleLayout;
    public LinearLayout mChatItemLayout;
    ImageView mTrustedUserIconImageView;
    ImageView mPinIconImageView;
    ImageView mLockIconImageView;
    ImageView mStarIconImageView;
    TextView mChatItemUsernameTextView;
    public LinearLayout mChatUsernameHeader;
    public ImageView mChatAvatarImageView;
    public TextView mChatAvatarTextView;
    public ProgressBar mChatAvatarLoadingIndicator;
    public RelativeLayout mChatAvatarParentLayout;
    public LinearLayout reactionsLayout;
    public LinearLayout includeReactionsLayout;
    public ConstraintLayout llReply;
    public TextView mReplyCount;
    public MaterialDivider mReplyDivider;
    public ImageView mResendImageView;
    public ContentLoadingProgressBar mProgressBar;
    public LinearLayout mStarGroupHeader;
    public TextView mGroupNameTextView;
    public TextView mDateTextView;

    // audio
    TextView mChatItemAudioDurationTextView;
    public ImageView mAudioMessagePlayButton;
    public SeekBar mAudioSeekbar;

    TextView mFileSizeTextView;
    TextView mUploadProgressTextView;
    LinearLayout llUploadProgress;

    /**
     * Any lookup here can yield null when the layout has no view with that id. The fields are set
     * once and reused for every item bound to this row.
     */
    public ListItemChatThread(View itemView) {
        super(itemView);
        mChatItemMessageTextView = itemView.findViewById(R.id.list_item_chat_message_text_view);
        mChatItemTimeTextView = itemView.findViewById(R.id.list_item_chat_time_text_view);
        mBubbleParent = itemView.findViewById(R.id.parent_bubble);
        mBubbleLayout = itemView.findViewById(R.id.bubble_layout);
        mChatItemLayout = itemView.findViewById(R.id.list_item_chat_layout);
        mTrustedUserIconImageView = itemView.findViewById(R.id.list_item_chat_trusted_user_icon_image);
        mPinIconImageView = itemView.findViewById(R.id.list_item_chat_pin);
        mLockIconImageView = itemView.findViewById(R.id.list_item_chat_lock);
        mStarIconImageView = itemView.findViewById(R.id.list_item_chat_star);
        mChatItemUsernameTextView = itemView.findViewById(R.id.list_item_chat_username_text_view);
        mChatUsernameHeader = itemView.findViewById(R.id.chat_bubble_username_header);
        mChatAvatarImageView = itemView.findViewById(R.id.avatar_image_view);
        mChatAvatarTextView = itemView.findViewById(R.id.avatar_text_view);
        mChatAvatarLoadingIndicator = itemView.findViewById(R.id.profile_avatar_loading_indicator);
        mChatAvatarParentLayout = itemView.findViewById(R.id.avatar_parent_layout);
        reactionsLayout = itemView.findViewById(R.id.reactions_layout);
        includeReactionsLayout = itemView.findViewById(R.id.include_reactions_layout);
        llReply = itemView.findViewById(R.id.llReply);
        mReplyCount = itemView.findViewById(R.id.tvReplyCount);
        mReplyDivider = itemView.findViewById(R.id.replyDivider);
        mResendImageView = itemView.findViewById(R.id.iv_resend);
        mProgressBar = itemView.findViewById(R.id.loading_progress_bar);
        mStarGroupHeader = itemView.findViewById(R.id.llStarGroup);
        mGroupNameTextView = itemView.findViewById(R.id.tvGroupName);
        mDateTextView = itemView.findViewById(R.id.tvDate);

        // audio message
        mChatItemAudioDurationTextView = itemView.findViewById(R.id.list_item_chat_duration);
        mAudioMessagePlayButton = itemView.findViewById(R.id.play_pause_button);
        mAudioSeekbar = itemView.findViewById(R.id.id_audio_recording_seekbar);

        mFileSizeTextView = itemView.findViewById(R.id.tvFileSize);
        mUploadProgressTextView = itemView.findViewById(R.id.tvUploadProgress);
        llUploadProgress = itemView.findViewById(R.id.llUploadProgress);
    }

    /**
     * This method only ever makes the star-group header visible. The name and date are written
     * only when this layout contains the header.
     */
    public void setStarGroupHeader(String name, String date) {
        if (mStarGroupHeader != null) {
            mStarGroupHeader.setVisibility(View.VISIBLE);
            mGroupNameTextView.setText(name);
            setDateText(date);
        }

    }

    /**
     * A null or empty message hides the text view. Otherwise U+2028 line separators become
     * ordinary newlines and one trailing newline is added, so "hi" is shown as "hi\n".
     */
    public void setMessageText(String messageText, boolean isTrustDeleted) {
        if (mChatItemMessageTextView == null) return;

        if (messageText != null && messageText.length() != 0) {
            mChatItemMessageTextView.setText(String.format("%s\n",
                    messageText.replaceAll("\u2028", "\n")));
            // Alpha is set on both branches because the view is reused. A trust-deleted message is
            // drawn at 70% opacity and any other message fully opaque.
            if (isTrustDeleted) {
                mChatItemMessageTextView.setAlpha(0.7f);
            } else {
                mChatItemMessageTextView.setAlpha(1f);
            }

            mChatItemMessageTextView.setVisibility(View.VISIBLE);
        } else {
            mChatItemMessageTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Zero hides the count. Any other value, negative included, is shown as a plain number such as
     * "3".
     */
    public void setReplyCount(int replyCount) {

        if (replyCount == 0) {
            mReplyCount.setVisibility(View.GONE);
        } else {
            mReplyCount.setText(String.format("%d", replyCount));
            mReplyCount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * If either view is missing, nothing changes. An empty name hides both the username and the
     * trusted icon. A non-empty name sets the text and makes the username visible.
     */
    public void setUsername(String username) {
        if (mChatItemUsernameTextView == null || mTrustedUserIconImageView == null) {
            return;
        }

        if (!TextUtils.isEmpty(username)) {
            mChatItemUsernameTextView.setText(username);
            mChatItemUsernameTextView.setVisibility(View.VISIBLE);
        } else {
            mChatItemUsernameTextView.setVisibility(View.GONE);
            mTrustedUserIconImageView.setVisibility(View.GONE);
        }
    }

    /**
     * When inbound is true, the rounded corners are removed. When it is false, the view
     * keeps whatever radius it already had. The placeholder shows until Glide finishes loading.
     */
    void setThumbnail(String imageUrl, RoundedImageView imageView, boolean inbound) {
        imageView.setVisibility(View.VISIBLE);
        if (inbound) {
            imageView.setCornerRadius(0);
        }
        GlideApp.with(imageView.getContext())
                .load(imageUrl)
                .placeholder(R.drawable.bg_placeholder)
                .into(imageView);

    }

    /**
     * Only a positive size is shown, formatted by FileUtils.getReadableFileSize. Zero or a
     * negative size hides the label.
     */
    public void setFileSize(long fileSize) {
        if (fileSize > 0) {
            String newFileSize = FileUtils.getReadableFileSize(fileSize);
            mFileSizeTextView.setText(newFileSize);
            mFileSizeTextView.setVisibility(View.VISIBLE);
        } else {
            mFileSizeTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the progress container and writes the value with a percent sign, so 42 becomes "42%".
     * The whole method is skipped when the layout has no progress text view.
     */
    public void setUploadProgress(int progress) {
        if (mUploadProgressTextView != null) {
            llUploadProgress.setVisibility(View.VISIBLE);
            mUploadProgressTextView.setText(progress + "%");

            // Only exactly 100 schedules the hide. The no-argument Handler posts to the calling
            // thread's looper, so this must run on a thread with a looper, normally the main
            // thread.
            if (progress == 100) {
                // hide after 1 second
                new Handler().postDelayed(() -> llUploadProgress.setVisibility(View.GONE), 1000);
            }
        }

    }

    public void setTimeText(String updatedAt) {
        if (mChatItemTimeTextView == null) return;

        // Clearing first means a recycled row never keeps the previous item's time when the input
        // is empty or both parses fail.
        mChatItemTimeTextView.setText("");

        if (TextUtils.isEmpty(updatedAt)) return;

        SimpleDateFormat outputFormat, inputFormat, inputFormat1;

        // Strings without an offset are read as CAT zone time. parse() stops once the pattern is
        // matched, so an offset after the fraction is ignored. The fraction is cut to three
        // digits before parsing, so it is read as milliseconds.
        inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("CAT"));

        // This is the fallback for strings without a fractional second. ZZ reads a numeric offset
        // such as +0200; with no offset at all the parse fails and the time stays empty.
        inputFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH);
        inputFormat1.setTimeZone(TimeZone.getTimeZone("CAT"));

        outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        // getTimeFormat follows the device's 12- or 24-hour setting, so the same instant may
        // appear as "2:05 PM" or "14:05".
        java.text.DateFormat writeFormat = android.text.format.DateFormat.getTimeFormat(App.getAppContext());

        String time = "";
        try {
            // The regex keeps the first three fractional digits and drops the rest, so seconds
            // "30.123456" become "30.123". A fraction of three or fewer digits is left unchanged.
            Date date = inputFormat.parse(updatedAt.replaceAll("(\\.\\d{3})\\d+", "$1"));
            if (date != null) time = writeFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            try {
                Date date = inputFormat1.parse(updatedAt);
                if (date != null) time = writeFormat.format(date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        mChatItemTimeTextView.setText(time);
    }

    /**
     * Uses the same two parses as setTimeText, but the shown text holds both date and time, built
     * by getDateTimeFormat.
     */
    public void setDateTimeText(String updatedAt) {
        if (mChatItemTimeTextView == null) return;

        mChatItemTimeTextView.setText("");

        if (TextUtils.isEmpty(updatedAt)) return;

        SimpleDateFormat outputFormat, inputFormat, inputFormat1;

        inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("CAT"));

        inputFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH);
        inputFormat1.setTimeZone(TimeZone.getTimeZone("CAT"));

        outputFormat = new SimpleDateFormat("d MMM yy HH:mm", Locale.ENGLISH);

        String time = "";
        try {
            Date date = inputFormat.parse(updatedAt.replaceAll("(\\.\\d{3})\\d+", "$1"));

            if (date != null) time = getDateTimeFormat(date);

        } catch (ParseException e) {
            e.printStackTrace();
            try {
                Date date = inputFormat1.parse(updatedAt);

                if (date != null) time = getDateTimeFormat(date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        mChatItemTimeTextView.setText(time);
    }

    /**
     * Writes the date shown in the star-group header. Unlike the time setters, an empty input
     * returns before anything is written, so the view keeps its previous text.
     */
    public void setDateText(String updatedAt) {
        if (TextUtils.isEmpty(updatedAt)) return;

        SimpleDateFormat inputFormat, inputFormat1;

        inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("CAT"));

        inputFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH);
        inputFormat1.setTimeZone(TimeZone.getTimeZone("CAT"));

        // getDateFormat follows the device's short date format.
        java.text.DateFormat writeFormat = android.text.format.DateFormat.getDateFormat(App.getAppContext());

        String date = "";
        try {
            Date inputDate = inputFormat.parse(updatedAt.replaceAll("(\\.\\d{3})\\d+", "$1"));
            if (inputDate != null) date = writeFormat.format(inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
            try {
                Date inputDate = inputFormat1.parse(updatedAt);
                if (inputDate != null) date = writeFormat.format(inputDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        // When both parses fail, the date view is set to an empty string.
        mDateTextView.setText(date);
    }

    /**
     * Joins the device's short date format and its time format with one space. Both formats are
     * read again from the application context on every call.
     */
    private String getDateTimeFormat(Date date) {
        return android.text.format.DateFormat.getDateFormat(App.getAppContext()).format(date) + " " + android.text.format.DateFormat.getTimeFormat(App.getAppContext()).format(date);
    }

    /**
     * Hides the whole included reactions block, not just the inner reactionsLayout that
     * initReactions fills.
     */
    public void hideReactions() {
        if (includeReactionsLayout == null) return;

        includeReactionsLayout.setVisibility(View.GONE);
    }

    public void hideMessageText() {
        if (mChatItemMessageTextView == null) return;

        mChatItemMessageTextView.setVisibility(View.GONE);
    }

    /**
     * The trusted icon's final visibility is decided here. initUsername calls this after
     * setUsername, which may have hidden the icon for an empty name.
     */
    private void IsTrustedUser(boolean trustedSender) {
        if (trustedSender) {
            if (mTrustedUserIconImageView != null)
                mTrustedUserIconImageView.setVisibility(View.VISIBLE);
        } else {
            if (mTrustedUserIconImageView != null)
                mTrustedUserIconImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The pin, star and lock methods follow one rule: the icon is shown only when the flag is
     * true, hidden otherwise, and nothing happens when this layout lacks the icon.
     */
    public void isChatPinned(boolean isPinned) {
        if (isPinned) {
            if (mPinIconImageView != null) mPinIconImageView.setVisibility(View.VISIBLE);
        } else {
            if (mPinIconImageView != null) mPinIconImageView.setVisibility(View.GONE);
        }
    }

    public void isChatStarred(boolean isStarred) {
        if (isStarred) {
            if (mStarIconImageView != null) mStarIconImageView.setVisibility(View.VISIBLE);
        } else {
            if (mStarIconImageView != null) mStarIconImageView.setVisibility(View.GONE);
        }
    }

    public void isChatLocked(boolean isLocked) {
        if (mLockIconImageView == null) return;

        if (isLocked) mLockIconImageView.setVisibility(View.VISIBLE);
        else mLockIconImageView.setVisibility(View.GONE);
    }


    /**
     * Returning false leaves the long press unconsumed, so the text view's own long-press handling
     * still runs after the callback. The two overloads differ only in which adapter's interface
     * receives the item.
     */
    public void setLongClickListener(ChatAdapterK.ChatInteractionInterface chatInteractionInterface, ChatItemResponse chatItemResponse) {
        mChatItemMessageTextView.setOnLongClickListener(view -> {
            chatInteractionInterface.onTextLongPress(chatItemResponse);
            return false;
        });
    }

    public void setLongClickListener(ChatThreadAdapter.ChatInteractionInterface chatInteractionInterface, ChatItemResponse chatItemResponse) {
        mChatItemMessageTextView.setOnLongClickListener(view -> {
            chatInteractionInterface.onTextLongPress(chatItemResponse);
            return false;
        });
    }

    /**
     * Reads sender and sender.profileImage without null checks. The username is set before the
     * trust flag, so the flag has the last word on the trusted icon.
     */
    public void initUsername(ChatItemResponse chatItemResponse) {
        ProfileHelper helper = new ProfileHelper(mChatAvatarImageView, mChatAvatarTextView);
        setUsername(chatItemResponse.sender.username);
        IsTrustedUser(chatItemResponse.sender.trustedSender);

        if (mChatAvatarParentLayout != null) {
            mChatAvatarParentLayout.setVisibility(View.VISIBLE);
        }

        // A non-empty thumbnail loads an image avatar, which needs both the image view and the
        // loading indicator. Otherwise a text avatar is built from the username. A missing view on
        // either branch skips the avatar.
        if (!TextUtils.isEmpty(chatItemResponse.sender.profileImage.thumbnail)) {
            if (mChatAvatarLoadingIndicator != null && mChatAvatarImageView != null) {
                helper.setAvatarForImage(chatItemResponse.sender.profileImage.thumbnail, mChatAvatarImageView.getContext(), mChatAvatarLoadingIndicator);
            }
        } else {
            if (mChatAvatarTextView != null) {
                helper.setAvatarForText(chatItemResponse.sender.username, mChatAvatarTextView.getContext(), false);
            }
        }
    }

    public void initReactions(ChatItemResponse chatItemResponse) {
        List<Reaction> reactionList = chatItemResponse.getReactionList();

        if (reactionsLayout != null) {
            LayoutInflater inflater = LayoutInflater.from(reactionsLayout.getContext());

            // Clearing first stops chips from a previously bound item from piling up in a recycled
            // row.
            reactionsLayout.removeAllViewsInLayout();

            // An empty list leaves the layout empty without changing its visibility; hiding the
            // block is left to hideReactions.
            if (reactionList.size() > 0) {
                for (Reaction reaction : reactionList) {
                    reactionsLayout.addView(getReactionView(reaction, inflater, chatItemResponse));
                }

                reactionsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one chip showing the reaction's emoji and count. The count uses the outbound text
     * colour for outbound messages and the inbound colour for every other direction. The result is
     * null only when no inflater is passed; initReactions always passes one from
     * LayoutInflater.from.
     */
    private View getReactionView(Reaction reaction, LayoutInflater layoutInflater, ChatItemResponse chatItemResponse) {
        String emoji = reaction.getReactionEmoji(reaction.getReaction());
        String count = reaction.getCount().toString();
        View v = null;
        if (layoutInflater != null) {
            // The chip is inflated with no parent and attached afterwards by addView in
            // initReactions.
            v = layoutInflater.inflate(R.layout.reaction_item, null);
            EmojiTextView emojiTextView = v.findViewById(R.id.reaction_emoji);
            emojiTextView.setText(emoji);
            TextView textView = v.findViewById(R.id.reaction_count);
            textView.setText(count);
            if (chatItemResponse.getDirection() == ChatDirection.OUTBOUND) {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.messageTextOutbound));
            } else {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.messageTextInbound));
            }
        }
        return v;
    }

    /**
     * Converts milliseconds to zero-padded minutes and leftover seconds. 125000 ms gives 2 minutes
     * and 125 - 120 = 5 seconds, shown as "02:05". Minutes do not roll into hours, so 3725000 ms
     * shows "62:05".
     */
    public void setTimeView(int duration) {
        String correctTime = String.format(Locale.ENGLISH, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );

        mChatItemAudioDurationTextView.setText(correctTime);
    }
}
