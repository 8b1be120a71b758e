/*
 * Builds the audio message row on all of ListItemChatThread's binding, looking up the duration
 * label, play button and seek bar again into its own same-named fields, which hide the inherited
 * ones. setTimeView is overridden to write to this class's duration field with the same
 * minutes:seconds formatting.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import za.co.immedia.alchemy.R;

public class ListItemChatThreadAudio extends ListItemChatThread {
    // audio
    TextView mChatItemAudioDurationTextView;
    public ImageView mAudioMessagePlayButton;
    public SeekBar mAudioSeekbar;

    public ListItemChatThreadAudio(View itemView) {
        super(itemView);
        // audio message
        mChatItemAudioDurationTextView = itemView.findViewById(R.id.list_item_chat_duration);
        mAudioMessagePlayButton = itemView.findViewById(R.id.play_pause_button);
        mAudioSeekbar = itemView.findViewById(R.id.id_audio_recording_seekbar);
    }


    @Override
    public void setTimeView(int duration) {
        // Same arithmetic as the parent: 65000 ms is 1 minute and 5 seconds, shown as "01:05".
        String correctTime = String.format(Locale.ENGLISH,"%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
        mChatItemAudioDurationTextView.setText(correctTime);
    }
}
