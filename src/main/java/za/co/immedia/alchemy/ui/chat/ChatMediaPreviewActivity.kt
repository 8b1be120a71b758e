/*
 * Shows a picked image, GIF or video full screen before it is sent in chat, and hands the caption,
 * media URI and MIME type back to the caller. onCreate styles the toolbar, reads the media type
 * and URI from the launching intent, then calls initView. initView picks the image or video branch
 * and wires the send button. Send finishes with RESULT_OK and three extras, while the toolbar up
 * arrow finishes with RESULT_CANCELED and an empty intent.
 */
package za.co.immedia.alchemy.ui.chat

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.MediaController
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.Objects
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityMediaPreviewBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.utils.Utils

class ChatMediaPreviewActivity : BaseActivity() {

    private lateinit var binding: ActivityMediaPreviewBinding
    /**
     * Set from the intent in onCreate, where -1 means the extra was absent; any value other than
     * 1, 2 or 4 shows neither preview view and sends a null content type.
     */
    private var mMediaType = 0
    private var mMediaUri: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.activityChatPreviewToolbar)

        binding.activityChatPreviewToolbar.setContentInsetStartWithNavigation(0)

        supportActionBar?.let {
            it.setTitle("")
            it.setDisplayHomeAsUpEnabled(true)
        }

        // SRC_ATOP keeps the icon's alpha shape but paints it white.
        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)!!
        upArrow.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar?.setHomeAsUpIndicator(upArrow)

        binding.idCaptionEditText.setText("")

        // Both extras are read before initView, which needs them to choose and load the preview.
        mMediaType = intent.getIntExtra("extra_media_type", -1)
        mMediaUri = intent.getStringExtra("extra_media_uri")

        initView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {
        // 1 = image, 2 = gif, 4 = video
        when (mMediaType) {
            1, 2 -> showPicturePreview()
            4 -> showVideoPreview()
        }

        binding.sendFloatingActionButton.setOnClickListener { view: View? ->
            val intent = Intent()
            // requireNonNull throws if the caption field's Editable is null, so an empty caption
            // arrives as "" rather than null.
            intent.putExtra("extra_caption_text", Objects.requireNonNull(binding.idCaptionEditText.text).toString())
            intent.putExtra("extra_media_uri", mMediaUri)
            // Derived from the same code that chose the preview, e.g. 2 gives "image/gif"; other
            // codes give null.
            intent.putExtra("extra_media_content_type", getContentTypeForMediaType(mMediaType))
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun getContentTypeForMediaType(mediaType: Int): String? {
        return when (mediaType) {
            1 -> "image/jpeg"
            2 -> "image/gif"
            4 -> "video/mp4"
            else -> null
        }
    }

    private fun showPicturePreview() {
        binding.activityMediaPreviewVideoView.visibility = View.GONE
        binding.activityMediaPreviewImageView.visibility = View.VISIBLE
        GlideApp.with(this)
            .load(mMediaUri)
            .fitCenter()
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.activityMediaPreviewImageView)
        // The keyboard is hidden only on the picture path.
        Utils.hideKeyboard(this)
    }

    private fun showVideoPreview() {
        binding.activityMediaPreviewImageView.visibility = View.GONE
        binding.activityMediaPreviewVideoView.visibility = View.VISIBLE
        binding.activityMediaPreviewVideoView.setVideoURI(Uri.parse(mMediaUri))
        val mMediaController = MediaController(this)
        mMediaController.setAnchorView(binding.activityMediaPreviewVideoView)
        binding.activityMediaPreviewVideoView.setMediaController(mMediaController)
        // Once prepared, the controls are shown and playback is positioned at the start; nothing
        // here starts playback.
        binding.activityMediaPreviewVideoView.setOnPreparedListener { mp: MediaPlayer ->
            mMediaController.show()
            mp.seekTo(0)
        }
    }

    /**
     * Left empty, so this activity takes nothing from the app component.
     */
    override fun setupComponent(appComponent: AlchemyComponent) {
    }
}
