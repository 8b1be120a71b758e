/*
 * Binds one chat message row. The constructor looks up each child view by id once, and chat
 * adapters call the setters while binding to show, hide or fill those views from a
 * ChatItemResponse or from plain values. Many setters return early when their view is null, so one
 * holder can serve layouts that lack some views. Others, such as setReplyCount, setFileSize and
 * setTimeView, assume their view is present. Timestamp strings all follow one path: trim extra
 * fractional digits, try a millisecond pattern, fall back to a zone-offset pattern, then format
 * with the device's date or time format. Rows are recycled, so many setters set both the shown and
 * the hidden state.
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

import com.bumptech.glide.load.model.GlideUrl;
import com.google.android.material.divider.MaterialDivider;

import java.text.DateFormat;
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
import za.co.immedia.alchemy.utils.GlideBlurTransformation;
import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder;
import za.co.immedia.helperkit.helper.FileUtils;

@SuppressWarnings("WeakerAccess")
public class ListItemChat extends BaseRecyclerViewHolder {
    public LinearLayout mChatItemLayout;
    public LinearLayout mBubbleLayout;
    public LinearLayout mBubbleParent;
    public TextView mChatItemMessageTextView;
    public TextView mChatItemTimeTextView;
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

    /**
     * Outer include that hideReactions hides as a whole; reactionsLayout is the container that
     * initReactions empties and refills.
     */
    public LinearLayout includeReactionsLayout;

    public ConstraintLayout llReply;
    public TextView mReplyCount;
    public MaterialDivider mReplyDivider;
    public ImageView mResendImageView;
    public ContentLoadingProgressBar mProgressBar;
    public TextView mGroupNameTextView,mDateTextView;
    public LinearLayout mStarGroupHeader;

    TextView mChatItemAudioDurationTextView;
    public ImageView mAudioMessagePlayButton;
    public SeekBar mAudioSeekbar;
    TextView mFileSizeTextView;
    TextView mUploadProgressTextView;
    LinearLayout llUploadProgress;


    /**
     * findViewById returns null for ids the inflated layout does not contain, so any of these
     * fields may be null depending on the row type; the null checks in the setters depend on this.
     */
    public ListItemChat(View itemView) {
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
        mGroupNameTextView = itemView.findViewById(R.id.tvGroupName);
        mDateTextView = itemView.findViewById(R.id.tvDate);
        mStarGroupHeader = itemView.findViewById(R.id.llStarGroup);
        mChatItemAudioDurationTextView = itemView.findViewById(R.id.list_item_chat_duration);
        mAudioMessagePlayButton = itemView.findViewById(R.id.play_pause_button);
        mAudioSeekbar = itemView.findViewById(R.id.id_audio_recording_seekbar);
        mFileSizeTextView = itemView.findViewById(R.id.tvFileSize);
        mUploadProgressTextView = itemView.findViewById(R.id.tvUploadProgress);
        llUploadProgress = itemView.findViewById(R.id.llUploadProgress);

    }

    public void setMessageText(String s, boolean isTrustDeleted) {
        if (mChatItemMessageTextView == null) {
            return;
        }
        mChatItemMessageTextView.requestLayout();
        if (s == null || s.length() == 0) {
            mChatItemMessageTextView.setVisibility(View.GONE);
        } else {
            mChatItemMessageTextView.setText(String.format("%s\n", s.replaceAll("\u2028", "\n")));
            // Trust-deleted messages are drawn at 70% opacity; other messages are reset to full
            // opacity because the view may still carry the faded value from an earlier binding.
            if (isTrustDeleted)
                mChatItemMessageTextView.setAlpha(0.7f);
            else
                mChatItemMessageTextView.setAlpha(1f);

            mChatItemMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zero hides the count; any other value, negatives included, is shown as decimal text, so 3
     * becomes "3". mReplyCount must exist.
     */
    public void setReplyCount(int i){
        if (i==0){
            mReplyCount.setVisibility(View.GONE);
        }else {
            mReplyCount.setText(String.format("%d",i));
            mReplyCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the header view is absent, and only ever shows the header, never hides it.
     * The date goes through setDateText, which writes into mDateTextView.
     */
    public void setStarGroupHeader(String groupName, String date){
        if (mStarGroupHeader!=null){
            mStarGroupHeader.setVisibility(View.VISIBLE);
            mGroupNameTextView.setText(groupName);
            setDateText(date);
        }
    }


    private void IsTrustedUser(boolean trustedSender) {
        if (trustedSender) {
            if (mTrustedUserIconImageView != null) {
                mTrustedUserIconImageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTrustedUserIconImageView != null) {
                mTrustedUserIconImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same pattern as the star, lock and trusted setters: true shows the icon, false
     * hides it, and a missing view makes the call a no-op.
     */
    public void isChatPinned(boolean isPinned) {
        if (isPinned) {
            if (mPinIconImageView != null) {
                mPinIconImageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPinIconImageView != null) {
                mPinIconImageView.setVisibility(View.GONE);
            }
        }
    }

    public void isChatStarred(boolean isStarred) {
        if (isStarred) {
            if (mStarIconImageView != null) {
                mStarIconImageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mStarIconImageView != null) {
                mStarIconImageView.setVisibility(View.GONE);
            }
        }
    }

    public void isChatLocked(boolean isLocked) {
        if (mLockIconImageView != null) {
            if (isLocked) {
                mLockIconImageView.setVisibility(View.VISIBLE);
            } else {
                mLockIconImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only positive sizes are shown, converted to readable text by FileUtils; zero or negative
     * hides the label. mFileSizeTextView must exist.
     */
    public void setFileSize(long fileSize) {
        if (fileSize > 0) {
            String readableSize = FileUtils.getReadableFileSize(fileSize);
            mFileSizeTextView.setText(readableSize);
            mFileSizeTextView.setVisibility(View.VISIBLE);
        }else {
            mFileSizeTextView.setVisibility(View.GONE);

        }
    }
    /**
     * Shows the progress row with text such as "45%". Only the text view is null-checked, so
     * llUploadProgress must exist whenever it does.
     */
    public void setUploadProgress(int progress) {
        if (mUploadProgressTextView!=null){
            llUploadProgress.setVisibility(View.VISIBLE);
            mUploadProgressTextView.setText(progress+"%");
            // At exactly 100 the row is hidden one second later, through a Handler on the calling
            // thread's Looper. A hide posted this way still runs even if a later call shows the
            // row again within that second.
            if (progress==100){
                new Handler().postDelayed(()-> llUploadProgress.setVisibility(View.GONE),1000);
            }
        }
    }

    public void setTimeText(String s) {

        if (mChatItemTimeTextView == null) {
            return;
        }
        // Clearing first means a recycled row never keeps a stale time when the new input is empty
        // or cannot be parsed.
        mChatItemTimeTextView.setText("");

        if (TextUtils.isEmpty(s)) {
            return;
        }

        SimpleDateFormat input;
        SimpleDateFormat input2;

        Date date;
        // Both parsers read wall-clock time in the zone named CAT. With input2's ZZ pattern, an
        // offset such as +0200 that is parsed from the string itself takes precedence over that
        // zone.
        input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH);
        input.setTimeZone(TimeZone.getTimeZone("CAT"));
        input2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH);
        input2.setTimeZone(TimeZone.getTimeZone("CAT"));

        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(App.getAppContext());
        SimpleDateFormat output = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        String outputDateString = "";

        try {
            // The regex keeps three fractional digits and drops the rest, so ".1234567" becomes
            // ".123". Without this, the fraction would be read as 1234567 milliseconds. A string
            // with no fraction fails here and falls through to input2.
            date = input.parse(s.replaceAll("(\\.\\d{3})\\d+", "$1"));
            // timeFormat follows the device's 12- or 24-hour setting.
            outputDateString = date != null ? timeFormat.format(date) : "";

        } catch (ParseException pe) {
            pe.printStackTrace();
            try {
                // Fallback for strings that carry a zone offset and no fraction. If this also
                // fails, the label stays empty.
                date = input2.parse(s);
                outputDateString = date != null ? timeFormat.format(date) : "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mChatItemTimeTextView.setText(outputDateString);

    }

    /**
     * Same parsing as setTimeText, but shows the device's short date and time joined by a space.
     */
    public void setDateTimeText(String s) {

        if (mChatItemTimeTextView == null) {
            return;
        }
        mChatItemTimeTextView.setText("");

        if (TextUtils.isEmpty(s)) {
            return;
        }

        SimpleDateFormat input;
        SimpleDateFormat input2;

        Date date;
        input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH);
        input.setTimeZone(TimeZone.getTimeZone("CAT"));
        input2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH);
        input2.setTimeZone(TimeZone.getTimeZone("CAT"));

        SimpleDateFormat output = new SimpleDateFormat("d MMM yy HH:mm", Locale.ENGLISH);
        String outputDateString = "";

        try {
            date = input.parse(s.replaceAll("(\\.\\d{3})\\d+", "$1"));
            outputDateString = date != null ? getDateTimeFormat(date) : "";

        } catch (ParseException pe) {
            pe.printStackTrace();
            try {
                date = input2.parse(s);
                outputDateString = date != null ? getDateTimeFormat(date) : "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mChatItemTimeTextView.setText(outputDateString);

    }

    /**
     * Same parsing again, date only, written into mDateTextView, which must exist. Unlike the time
     * setters, it does not clear the label first: empty input leaves the previous text, while
     * unparsable input writes an empty string.
     */
    public void setDateText(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        SimpleDateFormat input;
        SimpleDateFormat input2;

        Date date;
        input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH);
        input.setTimeZone(TimeZone.getTimeZone("CAT"));
        input2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH);
        input2.setTimeZone(TimeZone.getTimeZone("CAT"));

        String outputDateString = "";

        try {
            date = input.parse(s.replaceAll("(\\.\\d{3})\\d+", "$1"));
            outputDateString = date != null ? getDateFormat(date) : "";

        } catch (ParseException pe) {
            pe.printStackTrace();
            try {
                date = input2.parse(s);
                outputDateString = date != null ? getDateFormat(date) : "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mDateTextView.setText(outputDateString);

    }

    /**
     * Formats are fetched from the application context on every call, so they follow the current
     * device locale and settings.
     */
    private String getDateTimeFormat(Date date) {
        return android.text.format.DateFormat.getDateFormat(App.getAppContext()).format(date) + " " + android.text.format.DateFormat.getTimeFormat(App.getAppContext()).format(date);
    }

    private String getDateFormat(Date date) {
        return android.text.format.DateFormat.getDateFormat(App.getAppContext()).format(date);
    }


    /**
     * This hides the whole reactions include; it is a no-op when that include is absent.
     */
    public void hideReactions() {
        if (includeReactionsLayout == null) {
            return;
        }
        includeReactionsLayout.setVisibility(View.GONE);
    }

    public void hideMessageText() {
        if (mChatItemMessageTextView == null) {
            return;
        }
        mChatItemMessageTextView.setVisibility(View.GONE);
    }


    /**
     * Returning false leaves the long press unconsumed, so other handling of the event can still
     * run. Both overloads forward the bound item to their adapter's callback, and
     * mChatItemMessageTextView must exist.
     */
    public void setLongClickListener(ChatAdapterK.ChatInteractionInterface listener, ChatItemResponse item) {
        mChatItemMessageTextView.setOnLongClickListener(view -> {
            listener.onTextLongPress(item);
            return false;
        });
    }

    public void setLongClickListener(ChatThreadAdapter.ChatInteractionInterface listener, ChatItemResponse item) {
        mChatItemMessageTextView.setOnLongClickListener(view -> {
            listener.onTextLongPress(item);
            return false;
        });
    }

    /**
     * Returns without effect unless both the name and trusted icon views exist. A non-empty name
     * is set and shown again, as a recycled row may have hidden it.
     */
    public void setUsername(String username) {
        if (mChatItemUsernameTextView == null || mTrustedUserIconImageView == null) {
            return;
        }

        if (!TextUtils.isEmpty(username)) {
            mChatItemUsernameTextView.setText(username);
            mChatItemUsernameTextView.setVisibility(View.VISIBLE);
        }else{
            // An empty name also hides the trusted badge. initUsername calls IsTrustedUser right
            // after this, which shows the badge again for trusted senders.
            mChatItemUsernameTextView.setVisibility(View.GONE);
            mTrustedUserIconImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Inbound thumbnails get square corners; outbound calls leave the radius as it is. The
     * placeholder is shown until Glide delivers the image, and the request is tied to the view's
     * context.
     */
    void setThumbnail(String url, RoundedImageView mChatItemImageView, boolean inbound) {
        mChatItemImageView.setVisibility(View.VISIBLE);
        if (inbound) {
            mChatItemImageView.setCornerRadius(0);
        }
        GlideApp.with(mChatItemImageView.getContext())
                .load(url)
                .placeholder(R.drawable.bg_chat_group_placeholder)
                .into(mChatItemImageView);
    }

    /**
     * Same as the String overload, but loads a GlideUrl, which can carry request headers.
     */
    void setThumbnail(GlideUrl url, RoundedImageView mChatItemImageView, boolean inbound) {
        mChatItemImageView.setVisibility(View.VISIBLE);
        if (inbound) {
            mChatItemImageView.setCornerRadius(0);
        }
        GlideApp.with(mChatItemImageView.getContext())
                .load(url)
                .placeholder(R.drawable.bg_chat_group_placeholder)
                .into(mChatItemImageView);
    }

    /**
     * Same loading steps, with GlideBlurTransformation applied to the decoded image before
     * display.
     */
    void setThumbnailWithBlur(String url, RoundedImageView mChatItemImageView, boolean inbound) {
        mChatItemImageView.setVisibility(View.VISIBLE);
        if (inbound) {
            mChatItemImageView.setCornerRadius(0);
        }
        GlideApp.with(mChatItemImageView.getContext())
                .load(url)

                .placeholder(R.drawable.bg_chat_group_placeholder)
                .transform(new GlideBlurTransformation(mChatItemImageView.getContext()))

                .into(mChatItemImageView);
    }

    /**
     * Outbound or trust-deleted messages hide the whole username header. Otherwise the name,
     * trusted badge and avatar are bound. The avatar uses the sender's thumbnail when one exists
     * and otherwise falls back to a text avatar built from the username. On this path, sender and
     * sender.profileImage must be non-null.
     */
    public void initUsername(ChatItemResponse chatItemResponse) {

        if (chatItemResponse.getDirection() == ChatDirection.OUTBOUND ||
                chatItemResponse.trustDeleted) {
            mChatUsernameHeader.setVisibility(View.GONE);
        } else {
            mChatUsernameHeader.setVisibility(View.VISIBLE);
            ProfileHelper mProfileHelper = new ProfileHelper(mChatAvatarImageView, mChatAvatarTextView);

            setUsername(chatItemResponse.sender.username);
            IsTrustedUser(chatItemResponse.sender.trustedSender);

            if (mChatAvatarParentLayout != null) {
                mChatAvatarParentLayout.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(chatItemResponse.sender.profileImage.thumbnail)) {
                // Without both the indicator and the image view, no avatar is set at all, not even
                // the text fallback.
                if (mChatAvatarLoadingIndicator != null && mChatAvatarImageView != null) {
                    mProfileHelper.setAvatarForImage(chatItemResponse.sender.profileImage.thumbnail, mChatAvatarImageView.getContext(), mChatAvatarLoadingIndicator);
                }
            } else if (mChatAvatarTextView != null) {
                mProfileHelper.setAvatarForText(chatItemResponse.sender.username, mChatAvatarTextView.getContext(), false);
            }
        }
    }


    /**
     * Rebuilds the reaction views from scratch. removeAllViewsInLayout drops the views from the
     * previous binding, then one inflated view is added per reaction. An empty list leaves the
     * container empty, and visibility is only ever set to VISIBLE here. getReactionList must not
     * return null.
     */
    public void initReactions(ChatItemResponse chatItemResponse) {
        List<Reaction> reactionList = chatItemResponse.getReactionList();
        if (reactionsLayout != null) {
            LayoutInflater inflater = LayoutInflater.from(reactionsLayout.getContext());
            reactionsLayout.removeAllViewsInLayout();
            if (reactionList.size() > 0) {
                for (Reaction reaction : reactionList) {
                    View view = getReactionView(reaction, inflater, chatItemResponse);

                    reactionsLayout.addView(view);
                }
                reactionsLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Inflates one reaction_item with no parent, fills in the emoji and the count, and colours the
     * count to match the bubble's direction. getCount must be non-null. initReactions always
     * passes a non-null inflater, so this returns a view there.
     */
    private View getReactionView(Reaction reaction, LayoutInflater inflater, ChatItemResponse chatItemResponse) {

        String emoji = reaction.getReactionEmoji(reaction.getReaction());
        String count = reaction.getCount().toString();

        View view = null;

        if (inflater != null) {
            view = inflater.inflate(R.layout.reaction_item, null);
            EmojiTextView emojiTextView = view.findViewById(R.id.reaction_emoji);
            emojiTextView.setText(emoji);
            TextView counText = view.findViewById(R.id.reaction_count);
            counText.setText(count);

            if (chatItemResponse.getDirection() == ChatDirection.OUTBOUND) {
                counText.setTextColor(ContextCompat.getColor(counText.getContext(), R.color.messageTextOutbound));
            } else {
                counText.setTextColor(ContextCompat.getColor(counText.getContext(), R.color.messageTextInbound));
            }


        }

        return view;
    }

    /**
     * Formats milliseconds as zero-padded minutes and leftover seconds. For example, 125000 ms
     * gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05". Minutes are not capped at 59,
     * so 3700000 ms shows "61:40".
     */
    public void setTimeView(int mDuration) {
        String hms = String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(mDuration),

                TimeUnit.MILLISECONDS.toSeconds(mDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mDuration)));
        mChatItemAudioDurationTextView.setText(hms);
    }

}
