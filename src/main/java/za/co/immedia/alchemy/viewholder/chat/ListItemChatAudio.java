/*
 * Holder for audio message rows. It declares its own duration, play button and seek bar fields,
 * looked up from the same ids the base constructor reads. Its setTimeView writes the mm:ss
 * duration into this class's field.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import za.co.immedia.alchemy.R;

public class ListItemChatAudio extends ListItemChat {

    TextView mChatItemAudioDurationTextView;
    public ImageView mAudioMessagePlayButton;
    public SeekBar mAudioSeekbar;


    public ListItemChatAudio(View itemView) {
        super(itemView);
        mChatItemAudioDurationTextView = itemView.findViewById(R.id.list_item_chat_duration);
        mAudioMessagePlayButton = itemView.findViewById(R.id.play_pause_button);
        mAudioSeekbar = itemView.findViewById(R.id.id_audio_recording_seekbar);

    }

    /**
     * Same minute and second split as the base method. Partial seconds are truncated, so 59999 ms
     * shows "00:59".
     */
    @Override
    public void setTimeView(int mDuration) {
        String hms = String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(mDuration),

                TimeUnit.MILLISECONDS.toSeconds(mDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mDuration)));
        mChatItemAudioDurationTextView.setText(hms);
    }

}
