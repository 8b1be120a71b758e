/*
 * Binds a stream message row in a chat thread, with a title line and an audio playback bar. The
 * title comes either from the attachment's JSON UI hint (setStreamPreviewLayout) or from a page
 * preview fetched for a URL (setUrlPreviewLayout). setUrlPreviewLayout keeps one task per holder
 * and replaces it on each call. setTimeView makes the playback bar visible and prints the length
 * as mm:ss.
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

public class ListItemThreadStream extends ListItemChatThread {
    TextView mChatItemStreamTitleTextView;
    public ImageView mAudioMessagePlayButton;
    public SeekBar mAudioSeekbar;
    TextView mChatItemAudioDurationTextView;
    LinearLayout mPlayBackBar;
/**
 * Last preview task started for this row; null before the first setUrlPreviewLayout call.
 */
private URLEmbeddedTask urlEmbeddedTask;
    public ListItemThreadStream(View view) {
        super(view);
       mChatItemStreamTitleTextView =  view.findViewById(R.id.header_title_text_view);
       mAudioMessagePlayButton = view.findViewById(R.id.play_pause_button);
       mAudioSeekbar = view.findViewById(R.id.id_audio_recording_seekbar);
       mChatItemAudioDurationTextView = view.findViewById(R.id.list_item_chat_duration);
       mPlayBackBar = view.findViewById(R.id.playback_bar);
    }

    public void setUrlPreviewLayout(String url){
        // Any previous lookup is cancelled and the title hidden until the new result decides it.
        if(urlEmbeddedTask != null){
            urlEmbeddedTask.cancel(true);
            mChatItemStreamTitleTextView.setVisibility(View.GONE);
        }
        urlEmbeddedTask = new URLEmbeddedTask(urlEmbeddedData -> {
            if(urlEmbeddedData != null){
                // Both a title and a description are needed to show the title; a non-null result
                // missing either leaves visibility as it was, and a null result hides it.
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
                // Any parse failure lands in the catch and shows "Podcast" instead, including hint
                // JSON of null, which leaves appUIHint null.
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

    public void setTimeView(final int duration) {
        mPlayBackBar.setVisibility(View.VISIBLE);
        // For example, 3599000 ms gives 59 minutes and 3599 - 3540 = 59 seconds, shown as 59:59.
        final String text = String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        mChatItemAudioDurationTextView.setText(text);
    }
}
