/*
 * Binds a stream (audio) message row in a chat thread. The constructor looks up the title, play
 * button, seek bar, duration label and playback bar once. The title is then filled either from the
 * attachment's JSON hint by setStreamPreviewLayout or from a fetched page preview by
 * setUrlPreviewLayout. setTimeView shows the playback bar and writes the length as minutes and
 * seconds.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nguyencse.URLEmbeddedTask;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.AppUIHint;
import za.co.immedia.alchemy.models.chat.Attachment;

public class ListItemChatThreadStream extends ListItemChatThread {
    TextView mChatItemStreamTitleTextView;
    public ImageView mAudioMessagePlayButton;
    public SeekBar mAudioSeekbar;
    TextView mChatItemAudioDurationTextView;
    public LinearLayout mPlayBackBar;
/**
 * Preview lookup started by the last setUrlPreviewLayout call; null until the first one, and
 * replaced on every later call.
 */
private URLEmbeddedTask urlEmbeddedTask;
    public ListItemChatThreadStream(View view) {
        super(view);
       mChatItemStreamTitleTextView =  view.findViewById(R.id.header_title_text_view);
       mAudioMessagePlayButton = view.findViewById(R.id.play_pause_button);
       mAudioSeekbar = view.findViewById(R.id.id_audio_recording_seekbar);
       mChatItemAudioDurationTextView = view.findViewById(R.id.list_item_chat_duration);
       mPlayBackBar = view.findViewById(R.id.playback_bar);
    }

    public void setUrlPreviewLayout(String url){
        // When the holder is rebound, the earlier lookup is cancelled and the title hidden until
        // the new result decides it.
        if(urlEmbeddedTask != null){
            urlEmbeddedTask.cancel(true);
            mChatItemStreamTitleTextView.setVisibility(View.GONE);
        }
        urlEmbeddedTask = new URLEmbeddedTask(urlEmbeddedData -> {
            if(urlEmbeddedData != null){
                // The title is shown only when both a title and a description came back; a
                // non-null result missing either leaves visibility as it was, while a null result
                // hides the title.
                if(!TextUtils.isEmpty(urlEmbeddedData.getTitle()) && !TextUtils.isEmpty(urlEmbeddedData.getDescription())){
                    mChatItemStreamTitleTextView.setVisibility(View.VISIBLE);
                    mChatItemStreamTitleTextView.setText(urlEmbeddedData.getTitle());
                }
            }else{
                mChatItemStreamTitleTextView.setVisibility(View.GONE);
            }
        });
        urlEmbeddedTask.execute(url);
    }
    public void setStreamPreviewLayout(Attachment messageAttachment) {
        if(messageAttachment.appUIHint != null){
            try {
                Gson gson = new Gson();
                // The trimmed hint is parsed into AppUIHint. Malformed JSON throws into the catch,
                // and so does a literal null, which leaves appUIHint null; both show the fixed
                // label.
                AppUIHint appUIHint = gson.fromJson(messageAttachment.appUIHint.trim(), AppUIHint.class);
                mChatItemStreamTitleTextView.setText(appUIHint.title);
            } catch (Exception ex) {
                mChatItemStreamTitleTextView.setText("Podcast");
                ex.printStackTrace();
            }
        }else {
            mChatItemStreamTitleTextView.setText("Podcast");
        }
    }

    @Override
    public void setTimeView(final int duration) {
        mPlayBackBar.setVisibility(View.VISIBLE);
        // Whole minutes, then the leftover seconds: 125000 ms gives 2 minutes and 125 - 120 = 5
        // seconds, shown as 02:05.
        final String text = String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        mChatItemAudioDurationTextView.setText(text);
    }
}
