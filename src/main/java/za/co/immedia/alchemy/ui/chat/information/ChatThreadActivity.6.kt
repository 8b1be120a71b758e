package za.co.immedia.alchemy.ui.chat.information

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.gson.Gson
import com.nguyencse.URLEmbeddedTask
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.models.chat.AppUIHint
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.home.MessageEvent

class ChatThreadActivity : BaseActivity(), ChatThreadView,
        ChatThreadAdapter.ChatInteractionInterface, ReactionAdapterK.ReactionSelectedListener,
        Handler.Callback, OnMapReadyCallback,
        Player.Listener {

    private var binding: ActivityChatThreadBinding? = null
    /**
     * One player serves both the audio header and the stream header. Both click handlers read and
     * replace this field and the same playingPosition.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var urlEmbeddedTask: URLEmbeddedTask? = null

    /**
     * -1 means the shared mediaPlayer has already been created by a play/pause click. Any other
     * value, including the initial 0, makes the next click build a new player from the attachment
     * URI.
     */
    private var playingPosition: Int = 0
        private set

    private val updateSeekBar: Int

    private lateinit var uiUpdateHandler: Handler
    private lateinit var message: MessageEvent



    private val updateStreamSeekBar: Int
            
    private fun setAudioView(updatedChatItemResponse: ChatItemResponse?) {

        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.playPauseButton.setOnClickListener(View.OnClickListener {
            if (playingPosition == -1) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    stopAudioPlayer(true)
                    updateAudioNotPlaying()
                } else if (mediaPlayer != null) {
                    mediaPlayer!!.start()
                }
            } else {
                playingPosition = -1
                if (mediaPlayer != null) {
                    // The seek-bar updates are cancelled and the button is reset before release(),
                    // so the old player stops driving the UI before it is freed.
                    updateAudioNotPlaying()
                    // The old player is released before the field is reassigned. Otherwise it
                    // would keep its native resources with nothing left to release it.
                    mediaPlayer!!.release()
                }
                // The audio header always plays attachments[0]. The list must hold at least one
                // attachment here.
                val uri: Uri = Uri.parse(updatedChatItemResponse!!.attachments.get(0).messageAttachmentValue)
                mediaPlayer = MediaPlayer.create(this@ChatThreadActivity, uri)
                startMediaPlayer(true)

                // MediaPlayer.create returns null when the URI cannot be opened, so the duration
                // is read only if a player exists.
                if (mediaPlayer != null) {
                    val duration: Int = mediaPlayer!!.duration

                    setTimeView(duration)

                }
            }
        })

        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.idAudioRecordingSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The seek bar's max is set to the player's duration, so progress is a
                    // position in milliseconds and can go straight to seekTo.
                    mediaPlayer!!.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    private fun setStreamView(updatedChatItemResponse: ChatItemResponse?) {
        // A STREAM attachment at index 0 takes its title from the app UI hint. Otherwise a URL at
        // index 1 has its title fetched from the page. The size checks keep both indices in range.
        if(updatedChatItemResponse!!.attachments.size > 0 && updatedChatItemResponse.attachments.get(0).attachmentType == AttachmentType.STREAM) {
            val attachment: Attachment = updatedChatItemResponse.attachments.get(0)
            setStreamPreviewLayout(attachment)
        }
        else if(updatedChatItemResponse.attachments.size > 1 && updatedChatItemResponse.attachments.get(1).attachmentType == AttachmentType.URL) {
            val attachment_value: String = updatedChatItemResponse.attachments.get(1).messageAttachmentValue
            setStreamUrlPreviewLayout(attachment_value)
        }

        if (updatedChatItemResponse.isPlaying) {
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_stop_black_48dp)
            DrawableCompat.setTint(
                binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )


        } else {
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint(
                binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        }



        binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setOnClickListener(View.OnClickListener {
            if (playingPosition == -1) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    stopAudioPlayer(false)
                    updateAudioStreamNotPlaying()
                } else {
                    mediaPlayer!!.start()
                }
            } else {
                playingPosition = -1
                if (mediaPlayer != null) {
                    updateAudioStreamNotPlaying()
                    mediaPlayer!!.release()
                }
                val uri: Uri =
                    Uri.parse(updatedChatItemResponse.attachments.get(0).messageAttachmentValue)
                mediaPlayer = MediaPlayer.create(this@ChatThreadActivity, uri)
                startMediaPlayer(false)
                // A zero duration leaves the playback bar and duration text untouched, because
                // setStreamTimeView is what makes the bar visible.
                if (mediaPlayer != null && mediaPlayer!!
                        .duration == 0
                ) {
                    return@OnClickListener
                }
                if (mediaPlayer != null) {
                    setStreamTimeView(mediaPlayer!!.duration)
                }



            }
        })



        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mediaPlayer!!.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    private fun setStreamPreviewLayout(attachment: Attachment) {
        if(attachment.appUIHint != null){
            try {
                val gson = Gson()
                // The hint JSON is trimmed before parsing. Any parse failure, and a null hint,
                // fall back to the "Podcast" title.
                val appUIHint = gson.fromJson(attachment.appUIHint.trim(), AppUIHint::class.java)
                binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.text = appUIHint.title
            }
            catch (e: Exception) {
                binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.text = "Podcast"
                e.printStackTrace()
            }
        } else {
            binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.text = "Podcast"
        }
    }

    private fun setStreamUrlPreviewLayout(url: String) {
        // Any earlier fetch is cancelled so its late result cannot overwrite the title for the new
        // URL. The title stays hidden until the new result arrives.
        if(urlEmbeddedTask != null) {
            urlEmbeddedTask!!.cancel(true)
            binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.visibility = View.GONE
        }
        urlEmbeddedTask = URLEmbeddedTask { result ->
            if(result != null) {
                // The title is shown only when the result has both a non-empty title and a
                // non-empty description. Otherwise its visibility is left as it was.
                if(!TextUtils.isEmpty(result.title) && !TextUtils.isEmpty(result.description)) {
                    binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.visibility = View.VISIBLE
                    binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.text = result.title
                }
            } else {
                binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.visibility = View.GONE

            }
        }

        urlEmbeddedTask!!.execute(url)
    }


    private fun updateAudioNotPlaying() {
        // Removing the pending message stops the periodic seek-bar refresh while nothing is
        // playing.
        uiUpdateHandler.removeMessages(updateSeekBar)
        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.idAudioRecordingSeekbar.isEnabled =
            false
        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.idAudioRecordingSeekbar.progress =
            0
        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
        DrawableCompat.setTint(
            binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.playPauseButton.drawable,
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
    }

    private fun updateAudioStreamNotPlaying() {
        uiUpdateHandler.removeMessages(updateStreamSeekBar)
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.isEnabled =
            false
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.progress =
            0
        binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
        DrawableCompat.setTint(
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
    }

    @SuppressLint("SetTextI18n")
    fun setTimeView(mediaPlayerDuration: Int) {

        // Minutes are not wrapped at 60. For example, 125000 ms gives 2 min and 125 - 120 = 5 s,
        // shown as "02:05". 3725000 ms gives "62:05". Locale.ENGLISH keeps the digits ASCII on
        // every device locale.
        val duration = String.format(
            Locale.ENGLISH,
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(mediaPlayerDuration.toLong()),
            TimeUnit.MILLISECONDS.toSeconds(mediaPlayerDuration.toLong())
                    - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    mediaPlayerDuration.toLong()
                )
            )
        )
        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.listItemChatDuration.text =
            duration
    }

    @SuppressLint("SetTextI18n")
    private fun setStreamTimeView(mediaPlayerDuration: Int) {
        binding!!.parentChat.headerStreamMessageLayout.playbackBar.visibility = View.VISIBLE
        val duration = String.format(
            Locale.ENGLISH,
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(mediaPlayerDuration.toLong()),
            TimeUnit.MILLISECONDS.toSeconds(mediaPlayerDuration.toLong())
                    - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    mediaPlayerDuration.toLong()
                )
            )
        )
        binding!!.parentChat.headerStreamMessageLayout.listItemChatDuration.text =
            duration
    }

    private fun stopAudioPlayer(isAudio: Boolean) {
        if (mediaPlayer != null) {
            releaseMediaPlayer(isAudio)
        }
    }

    private fun startMediaPlayer(isAudio: Boolean) {
        // On completion the player is released, and the shared message object is changed to 2 and
        // posted sticky. A subscriber that registers later still receives the last playback state.
        mediaPlayer!!.setOnCompletionListener {
            releaseMediaPlayer(isAudio)
            message.mMessage = 2
            EventBus.getDefault().postSticky(message)
        }
        mediaPlayer!!.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp ->
            message.mMessage = 1
            EventBus.getDefault().postSticky(message)
            mp.start()
            if (isAudio) {
                updateAudioPlayingView()
            }
            else {
                updateAudioStreamPlayingView()
            }
        })
    }

    private fun updateAudioStreamPlayingView() {
        // Max and progress are both in milliseconds, matching the values passed to seekTo by the
        // seek-bar listener.
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.max = mediaPlayer!!.duration
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.progress = mediaPlayer!!.currentPosition
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.isEnabled = true
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            // The 100 ms refresh is scheduled only while the player reports playing. If it is not
            // playing, the pending refresh is removed and the play icon is shown instead.
            uiUpdateHandler.sendEmptyMessageDelayed(updateStreamSeekBar, 100)
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_stop_black_48dp)
            DrawableCompat.setTint(
                binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        } else {
            uiUpdateHandler.removeMessages(updateStreamSeekBar)
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint(
                binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        }
    }

}
