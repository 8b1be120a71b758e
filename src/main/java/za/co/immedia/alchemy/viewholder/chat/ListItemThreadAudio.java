/*
 * Binds an audio message row in a chat thread. It exposes the play button and seek bar to playback
 * code and writes the clip length into the duration label.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import za.co.immedia.alchemy.R;

public class ListItemThreadAudio extends ListItemChatThread {
    TextView mChatItemAudioDurationTextView;
    public ImageView mAudioMessagePlayButton;
    public SeekBar mAudioSeekbar;

    public ListItemThreadAudio(View view) {
        super(view);
       mChatItemAudioDurationTextView = view.findViewById(R.id.list_item_chat_duration);
       mAudioMessagePlayButton = view.findViewById(R.id.play_pause_button);
       mAudioSeekbar = view.findViewById(R.id.id_audio_recording_seekbar);

    }

    public void setTimeView(final int duration) {
        // Formats milliseconds as mm:ss: 61000 ms gives 1 minute and 61 - 60 = 1 second, shown as
        // 01:01.
        final String text = String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        mChatItemAudioDurationTextView.setText(text);
    }
}
