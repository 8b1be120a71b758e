/*
 * Shows one smart billboard inside a fragment. It decodes the billboard from its arguments, plays
 * the billboard's video inline with ExoPlayer, and swaps background or inline images in and out
 * around playback. Automatic playback is limited to once per calendar day. A numeric
 * call-to-action code on the model decides what the action button does (dial, chat popup, email,
 * link or survey), or whether a two-option poll appears instead. Player state callbacks drive
 * which controls are visible, and a main-thread Handler ticks the elapsed/total time label; when
 * playback ends, today's date is written into the stored billboard list. Poll votes and survey
 * answers are sent through the base class's view model, and poll results can be echoed to chat
 * channels.
 */
package za.co.immedia.smartbillboards.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.gson.Gson
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import timber.log.Timber
import za.co.immedia.commonresourcekit.component.chips.progressbar.PollProgressbar
import za.co.immedia.commonresourcekit.interfaces.PollClickListener
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.CallToAction
import za.co.immedia.helperkit.model.ChatChannels
import za.co.immedia.helperkit.model.EmailData
import za.co.immedia.helperkit.model.FormOptions
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.helperkit.utils.YouTubeHelper
import za.co.immedia.smartbillboards.R
import za.co.immedia.smartbillboards.activities.SurveyForm
import za.co.immedia.smartbillboards.components.ProgressDialog
import za.co.immedia.smartbillboards.databinding.FragmentVideoPlayerBinding
import za.co.immedia.smartbillboards.models.FormModel
import za.co.immedia.smartbillboards.models.PollResults
import za.co.immedia.smartbillboards.models.Resource
import za.co.immedia.smartbillboards.models.SendChatRequest

class VideoBillboardFragment : BaseBillboardFragment(),
    Player.Listener, Handler.Callback, PollClickListener {

    /**
     * Filled in onResume from the second meta entry when its metaType is 4. Watch Again uses it to
     * build a player if auto-play never created one.
     */
    private var videoUrl: String? = null
    /**
     * Passed to seekTo on every start and replay. It is private and never reassigned here, so
     * playback always restarts from 0 ms.
     */
    private var playbackPosition: Long = 0
    lateinit var binding: FragmentVideoPlayerBinding
    var buttonShown: Boolean = false
    var hasThirdPartyURL: Boolean = true
    /**
     * Set by Watch Again. While true, the end-of-playback handler leaves lastPlayedDate alone, so
     * a manual replay does not count toward the once-a-day auto-play rule.
     */
    private var isVideoReplay = false
    /**
     * Index into the list returned by getSmartBillboards, where the played date is written back.
     * It comes from the "billboard_position" argument.
     */
    private var billboardPosition: Int = 0
    /**
     * Used as the Handler message code (what) for the duration ticker, not as a delay. The ticks
     * themselves are posted 100 ms apart.
     */
    private val updateDuration = 500
    /**
     * Bound to the main looper with this fragment as its callback, so handleMessage runs on the UI
     * thread and can update views directly.
     */
    private var uiUpdateHandler: Handler = Handler(Looper.getMainLooper(), this)
    /**
     * Stored after a successful vote so setQuestionText can put the chosen answer into the chat
     * message.
     */
    private var selectedPollOption = ""
    /**
     * Shared by the video-surface tap and the mute button, so both toggles flip the same state and
     * the icon stays in step with the volume.
     */
    private var isAudioMuted = false
    /**
     * Set only when the third meta entry has metaType 5. When present, it is reloaded into the
     * billboard image on buffering, on ready, at end and on replay.
     */
    private var inlineImageUrl: String? = null
    /**
     * True when the first meta entry is type 0 with a non-empty URL. At the end of playback it
     * causes the player view to be hidden so that image shows through.
     */
    private var isBackgroundImage: Boolean = false

    /**
     * Created lazily by showProgressDialog and set back to null by hideProgressDialog, so at most
     * one dialog is held at a time.
     */
    private var mProgressBar: ProgressDialog? = null

    /**
     * Built only when a video actually plays, which is why callers check isInitialized before
     * touching it.
     */
    private lateinit var simpleExoplayer: ExoPlayer

    var billboardModel: SmartBillboardModel? = null
    var outputToChat: Boolean = false

    companion object {
        const val RECOVERY_DIALOG_REQUEST = 1

        const val REQ_START_STANDALONE_PLAYER = 666
        const val REQ_RESOLVE_SERVICE_MISSING = 777
        /**
         * Packs the billboard JSON under "position" and its list index under "billboard_position".
         * onCreate reads both keys back, so the key names must stay in step.
         */
        fun newInstance(billboardModelString: String?, index: Int): VideoBillboardFragment {

            val bundle: Bundle = Bundle()
            bundle.putString("position", billboardModelString)
            bundle.putInt("billboard_position", index)
            val fragment = VideoBillboardFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The "position" key holds the serialized billboard, not a number. It is decoded into
            // SmartBillboardModel through AppHelper.
            val billboardModelString = requireArguments().getString("position")
            this.billboardPosition = requireArguments().getInt("billboard_position")
            billboardModel =
                AppHelper.getInstance()
                    .convertStringToObject(billboardModelString, SmartBillboardModel::class.java)
            // Falls back to false when the model or its flag is missing, which overrides the
            // field's initial true.
            hasThirdPartyURL = billboardModel?.hasThirdPartyText ?: false
            outputToChat = billboardModel?.outputToChat ?: false
            newInstanceBaseFragment(billboardModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if ((billboardModel?.smartInventoryMeta?.size ?: 0) > 2) {
            if (billboardModel?.smartInventoryMeta?.get(2)?.metaType?.equals(5)!!) {
                inlineImageUrl = billboardModel?.smartInventoryMeta?.get(2)?.url!!
            }
        }

        // Video billboards start with the action button hidden. It appears later, either when
        // playback ends or when onResume skips auto-play.
        binding.actionButton.visibility = if (billboardModel?.hasVideo == true) View.GONE else View.VISIBLE

        // A poll on a billboard without video is shown at once. A video poll waits until playback
        // reaches STATE_ENDED.
        if (!billboardModel?.hasVideo!! && billboardModel?.callToAction == 5) {
            binding.pollResults.root.visibility = View.VISIBLE
            billboardModel?.formOptions?.let { showPollOptions(it) }
        } else {
            binding.pollResults.root.visibility = View.GONE
        }

        // Maps the model's code to a button style. Code 5 (poll) and any unknown code hide the
        // button entirely.
        when (billboardModel?.callToAction) {
            1 -> binding.actionButton.setActionButtonType(CallToAction.Call.ordinal)
            2 -> binding.actionButton.setActionButtonType(CallToAction.Chat.ordinal)
            3 -> binding.actionButton.setActionButtonType(CallToAction.Email.ordinal)
            4 -> binding.actionButton.setActionButtonType(CallToAction.Link.ordinal)
            5 -> binding.actionButton.visibility = View.GONE
            6 -> binding.actionButton.setActionButtonType(CallToAction.Survey.ordinal)
            else -> binding.actionButton.visibility = View.GONE
        }

        val actionButtonColor = getColor(billboardModel?.secondaryColorHex)
        binding.actionButton.setColorFilter(actionButtonColor)
        // The code is read again at click time, so the handler follows whatever callToAction holds
        // when the button is pressed.
        binding.actionButton.setOnClickListener {
            when (billboardModel?.callToAction) {
                4 -> {
                    postTelemetry(2)
                    val externalLinkIntent = Intent(Intent.ACTION_VIEW)
                    externalLinkIntent.data = Uri.parse(if (billboardModel!!.url!!.startsWith("http://") ||
                        billboardModel!!.url!!.startsWith("https://")) billboardModel!!.url!! else "https://" + billboardModel!!.url!!)
                    try {
                        // If no installed app can open the link, the ActivityNotFoundException is
                        // only printed and the tap does nothing visible.
                        startActivity(externalLinkIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                1 -> {
                    postTelemetry(2)
                    if (!billboardModel?.url.isNullOrEmpty()) {
                        launchDialer(billboardModel?.url!!)
                    } else {
                        showToastMessage(requireContext(), "Unable to call right now")
                    }
                }
                2 -> {
                    postTelemetry(2)
                    activity?.apply {
                        // Any fragment already tagged "dialog" is removed in the same transaction
                        // before the popup is shown, so only one is on screen. addToBackStack lets
                        // Back pop it.
                        val ft = supportFragmentManager.beginTransaction()
                        val prev = supportFragmentManager.findFragmentByTag("dialog")
                        if (prev != null) {
                            ft.remove(prev)
                        }
                        ft.addToBackStack(null)
                        // showConfetti is passed as the popup's first callback; the second
                        // callback does nothing.
                        val dialogFrag = ChatCompetitionPopUp({ showConfetti() }, {})

                        val bundle = Bundle()
                        // The same serialized billboard is forwarded under the same key, so the
                        // popup can decode the same billboard.
                        bundle.putString("position", requireArguments().getString("position"))
                        dialogFrag.arguments = bundle

                        dialogFrag.show(ft, "dialog")
                    }

                }
                3 -> {
                    // For the email action, the url field holds JSON that is decoded to EmailData.
                    // The recipient is stringified, and a missing subject or body becomes an empty
                    // string.
                    val emailData: EmailData =
                        Gson().fromJson(billboardModel?.url, EmailData::class.java)
                    val emailIntent = Intent()
                    emailIntent.action = Intent.ACTION_SENDTO
                    emailIntent.type = "text/plain"
                    emailIntent.data = Uri.parse("mailto:")
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailData.mailTo.toString()))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailData.subject ?: "")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, emailData.prefillBody ?: "")
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                    // A chooser with a null title lets the user pick the mail app.
                    startActivity(Intent.createChooser(emailIntent, null))
                }
                6 -> {
                    // The survey screen is started for a result; its answers come back through
                    // onActivityResult with request code 0.
                    billboardModel?.formOptions?.let { showFormOptions(it) }
                    postTelemetry(2)
                }
            }
        }

        binding.btnLearnMore.setOnClickListener {
            val externalLinkIntent = Intent(Intent.ACTION_VIEW)
            // Learn More applies the same scheme rule as the link action, but to secondaryUrl.
            externalLinkIntent.data = Uri.parse(if (billboardModel!!.secondaryUrl!!.startsWith("http://") ||
                billboardModel!!.secondaryUrl!!.startsWith("https://")) billboardModel!!.secondaryUrl!! else "https://" + billboardModel!!.secondaryUrl!!)
            try {
                startActivity(externalLinkIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        binding.btnWatchAgain.setOnClickListener {
            // Watch Again restores the inline image, hides the poll and the action button, and
            // flags the run as a replay before starting playback.
            if (!inlineImageUrl.isNullOrEmpty()) {
                loadInlineImage(inlineImageUrl!!)
            }
            isVideoReplay = true
            binding.pollResults.root.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
            binding.exoplayerView.visibility = View.VISIBLE

            Timber.d("Playback Position: $playbackPosition")
            // When auto-play was skipped, no player exists yet, so one is built from videoUrl.
            // Otherwise the existing player seeks to the start and resumes.
            if (!::simpleExoplayer.isInitialized) {
                videoUrl?.let { url -> initializePlayer(url) }
            } else {
                simpleExoplayer.seekTo(playbackPosition)
                simpleExoplayer.play()
            }
        }

    }

    private fun initActionButton() {
    }

    private fun launchDialer(phoneNo: String) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        val dialIntent = Intent(Intent.ACTION_DIAL)
        dialIntent.data = Uri.parse(getTelephoneNumber(phoneNo))
        try {
            startActivity(dialIntent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device can handle this action.
        }
    }

    private fun getTelephoneNumber(phone: String): String {
        // Adds the scheme only when it is missing: "12345" becomes "tel:12345", and "tel:12345" is
        // returned unchanged.
        return if (!phone.startsWith("tel:")) "tel:$phone" else phone
    }

    override fun onResume() {
        super.onResume()


        // This check reads the base class's billboard. A first meta entry of type 0 with a URL
        // shows the background image; any other type hides it.
        if (billboard?.smartInventoryMeta?.size ?: 0 > 0) {
            if (billboard?.smartInventoryMeta?.get(0)?.metaType?.equals(0)!!) {
                if (billboard?.smartInventoryMeta?.get(0)?.url.isNullOrEmpty()) {
                    binding.billboard.billboardImageView.visibility = View.GONE
                    isBackgroundImage = false
                } else {
                    binding.billboard.billboardImageView.visibility = View.VISIBLE
                    isBackgroundImage = true
                }
            } else {
                binding.billboard.billboardImageView.visibility = View.GONE
                isBackgroundImage = false
            }
        }

        if (billboardModel?.hasVideo == true) {
            // Expects the video at meta index 1 with metaType 4. get(1) assumes at least two
            // entries exist when hasVideo is true.
            if (billboardModel?.smartInventoryMeta?.get(1)?.metaType?.equals(4)!!) {
                Timber.d("Video Meta Type")
                videoUrl = billboardModel?.smartInventoryMeta?.get(1)?.url
                // Auto-play path: show the player and start it. The else branch shows the static
                // layout instead, with Watch Again available.
                if (isAllowAutoPlay()) {
                    binding.exoplayerView.visibility = View.VISIBLE
                    videoUrl?.let { url -> initializePlayer(url) }
                } else {
                    // Only the codes with a button show it. The poll action (5) never does; the
                    // poll appears after playback ends instead.
                    if (billboardModel?.callToAction in listOf(1, 2, 3, 4, 6)) {
                        binding.actionButton.visibility = View.VISIBLE
                    }
                    binding.btnWatchAgain.visibility = View.VISIBLE
                    binding.llDuration.visibility = View.GONE
                    binding.exoplayerView.visibility = View.GONE
                    binding.btnAudioMute.visibility = View.GONE

                    // When auto-play is skipped, the first meta entry's URL is shown as a still
                    // image in place of the video.
                    billboardModel?.smartInventoryMeta?.get(0)?.url?.apply {
                        loadInlineImage(this)
                    }
                }
            }
        } else {
            binding.exoplayerView.visibility = View.GONE
        }

        // Learn More is visible exactly when the model has third-party text.
        binding.btnLearnMore.visibility = if (!hasThirdPartyURL) View.GONE else View.VISIBLE
    }

    private fun isAllowAutoPlay(): Boolean {
        // Returns false only when lastPlayedDate equals today's date string, for example a stored
        // value equal to getCurrentDate(). A null date, or any other day, allows auto-play.
        return !(billboardModel?.lastPlayedDate != null &&
                billboardModel?.lastPlayedDate == getCurrentDate())
    }

    internal fun loadInlineImage(url: String) {
        // Skips the load when the fragment is not attached, or when its activity is finishing.
        if (isAdded) {
            if (activity == null || activity?.isFinishing == false) {
                var imageAspectRatio = 0

                binding.billboard.billboardImageView.visibility = View.VISIBLE
                // Loads the image as a bitmap with centerCrop, keeping both the source and the
                // transformed result in Glide's disk cache.
                val bitmapRequestBuilder = Glide.with(binding.billboard.billboardImageView.context).asBitmap()
                    .load(getGlideUrl(url))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            Timber.d("Inline image failed to load: $url")
                            // On failure, the bundled fallback drawable is loaded. Returning false
                            // leaves Glide's own failure handling in place.
                            loadFallBack()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: com.bumptech.glide.load.DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Integer division truncates, so a 1920×1080 bitmap gives 1. A zero
                            // height is skipped to avoid dividing by zero.
                            resource?.let {
                                if (it.height != 0) {
                                    imageAspectRatio = it.width / it.height
                                }
                            }
                            // Returning false lets Glide set the bitmap on the target view as
                            // usual.
                            return false
                        }
                    })
                bitmapRequestBuilder.into(binding.billboard.billboardImageView)
            }
        }
    }

    internal fun loadFallBack() {
        // Shows a bundled drawable, so this path does not depend on the network.
        val bitmapRequestBuilder = Glide.with(binding.billboard.billboardImageView.context).asBitmap()
            .load(R.drawable.bg_background_featured_walkthrough)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        bitmapRequestBuilder.into(binding.billboard.billboardImageView)
    }

    private fun sendVideoURL(url: String) {
        val intent: Intent = Intent(context, VideoPlayerActivity::class.java)
        intent.putExtra("video_url", url)
        startActivity(intent)
    }

    private fun proceedToPlayVideo(videoUrl: String) {
        // YouTube URLs open the YouTube player with CLEAR_TOP|SINGLE_TOP, so an instance already
        // on top is reused. All other URLs open VideoPlayerActivity with the same "video_url"
        // extra.
        val intent: Intent = if (YouTubeHelper.isYoutubeUrl(videoUrl)) {
            Intent(activity, YouTubeVideoPlaybackActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        } else {
            Intent(activity, VideoPlayerActivity::class.java)
        }
        intent.putExtra("video_url", videoUrl)
        startActivity(intent)
    }



    private fun initializePlayer(url: String) {
        try {
            // Any previous player is released before a new one is built, so its resources and
            // listener do not linger.
            if (::simpleExoplayer.isInitialized) simpleExoplayer.release()
            simpleExoplayer = ExoPlayer.Builder(requireContext()).build()
            // Must run after the new instance is assigned, because preparePlayer adds the source
            // to simpleExoplayer.
            preparePlayer(url)
            binding.exoplayerView.player = simpleExoplayer
            // The stock controller is hidden; the duration label and mute button take its place.
            binding.exoplayerView.useController = false
            simpleExoplayer.seekTo(playbackPosition)
            // Playback starts as soon as enough is buffered. The listener added next drives the UI
            // through onPlayerStateChanged.
            simpleExoplayer.playWhenReady = true
            simpleExoplayer.addListener(this)

            // Tapping the video surface toggles mute: volume 0 or 1, with the matching icon.
            binding.exoplayerView.videoSurfaceView?.setOnClickListener {
                if (isAudioMuted) {
                    simpleExoplayer.volume = 1f
                    binding.btnAudioMute.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_unmute))

                } else {
                    simpleExoplayer.volume = 0f
                    binding.btnAudioMute.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_mute))
                }
                isAudioMuted = !isAudioMuted
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The mute button runs the same toggle as the surface tap. It is registered after the try
        // block, so it is set on every call.
        binding.btnAudioMute.setOnClickListener {
            if (isAudioMuted) {
                simpleExoplayer.volume = 1f
                binding.btnAudioMute.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_unmute))
            } else {
                simpleExoplayer.volume = 0f
                binding.btnAudioMute.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_mute))
            }
            isAudioMuted = !isAudioMuted
        }
    }

    private fun preparePlayer(videoUrl: String) {
        val uri = Uri.parse(videoUrl)
        val mediaSource: MediaSource = buildMediaSource(uri)
        // A fresh player is built before each call, so the playlist holds only this one item.
        simpleExoplayer.addMediaSource(mediaSource)
        simpleExoplayer.prepare()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (isAdded) {
            // While buffering, the spinner shows and the replay and action buttons are hidden. The
            // inline image is shown if one exists; otherwise the billboard image is hidden.
            if (playbackState == Player.STATE_BUFFERING) {
                binding.progressBar.visibility = View.VISIBLE
                binding.btnWatchAgain.visibility = View.GONE
                binding.actionButton.visibility = View.GONE
                if (!inlineImageUrl.isNullOrEmpty()) {
                    loadInlineImage(inlineImageUrl!!)
                } else {
                    binding.billboard.billboardImageView.visibility = View.GONE
                }
            } else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
                binding.progressBar.visibility = View.INVISIBLE
                binding.btnWatchAgain.visibility = View.GONE
                binding.btnAudioMute.visibility = View.VISIBLE
                binding.llDuration.visibility = View.VISIBLE

                if (!inlineImageUrl.isNullOrEmpty()) {
                    loadInlineImage(inlineImageUrl!!)
                } else {
                    binding.billboard.billboardImageView.visibility = View.GONE
                }
                uiUpdateHandler.sendEmptyMessageDelayed(updateDuration, 100)
            }

            // This block runs after the branch above within the same call, so on STATE_ENDED the
            // ticker it just queued is removed again.
            if (playbackState == Player.STATE_ENDED) {

                uiUpdateHandler.removeMessages(updateDuration)
                binding.llDuration.visibility = View.GONE


                // Puts the first meta image back. The !! assumes that entry has a URL.
                loadInlineImage(billboardModel?.smartInventoryMeta?.get(0)?.url!!)
                // Loads the stored list and stamps today's date on both the in-memory model and
                // the entry at billboardPosition, then saves the list. The save runs even on a
                // replay, when nothing was stamped.
                val smartBillboards = AppHelper.getInstance().getSmartBillboards(context)
                if (!isVideoReplay) {
                    billboardModel?.lastPlayedDate = getCurrentDate()
                    smartBillboards[billboardPosition].lastPlayedDate = getCurrentDate()
                }
                AppHelper.getInstance().setFeaturedItemsResponse(smartBillboards, context)
                binding.btnAudioMute.visibility = View.GONE

                binding.btnWatchAgain.visibility = View.VISIBLE
                // With a background image present, the finished player view is hidden so the image
                // shows.
                if (isBackgroundImage) {
                    binding.exoplayerView.visibility = View.GONE
                }

                // After playback, a poll billboard (code 5) shows its poll. Codes 1–4 and 6 show
                // the action button instead.
                if (billboardModel?.callToAction == 5) {
                    binding.pollResults.root.visibility =
                        if (billboardModel?.callToAction == 5) View.VISIBLE else View.GONE

                    billboardModel?.formOptions?.let { showPollOptions(it) }
                } else if (billboardModel?.callToAction in listOf(1, 2, 3, 4, 6)) {
                    binding.actionButton.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showPollOptions(pollOptions: List<FormOptions>) {
        // An empty list leaves the poll area as it was.
        if (pollOptions.size > 0) {
            applyPollOptionsTheme(pollOptions)
        }
    }

    /**
     * Only the first form option carries the poll, and its options list must hold at least two
     * entries. Before any vote, both halves are drawn at 50 with the option texts as labels, and
     * the tertiary colour defaults to black.
     */
    private fun applyPollOptionsTheme(pollOptions: List<FormOptions>) {
        binding.pollResults.root.visibility = View.VISIBLE
        binding.pollResults.topPollResult.setPollClickListener(this)
        pollOptions[0].metaData?.options?.let { options ->
            val progressBar1Color = getColor(billboardModel?.primaryColorHex)
            binding.pollResults.topPollResult.setLeftOptionProgress(
                options[0],
                50f,
                progressBar1Color,
                getColor(billboardModel?.tertiaryColorHex ?: "#000000")
            )
            val progressBar2Color = getColor(billboardModel?.secondaryColorHex)
            binding.pollResults.topPollResult.setRightOptionProgress(
                options[1],
                50f,
                progressBar2Color,
                getColor(billboardModel?.tertiaryColorHex ?: "#000000")
            )
        }
    }

    /**
     * Formats elapsed/total as mm:ss/mm:ss, then reposts itself every 100 ms until removeMessages
     * stops it. For example, position 75,300 ms and duration 200,000 ms give 1 min 15 s and 3 min
     * 20 s, so the label reads "01:15/03:20".
     */
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            updateDuration -> {
                val exoDuration: Long? = binding.exoplayerView.player?.duration
                val exoCurrentPosition = binding.exoplayerView.player?.currentPosition

                // A null player or position counts as 0, which shows "00:00".
                val elapsedPositionMinutes = TimeUnit.MILLISECONDS.toMinutes(exoCurrentPosition ?: 0)
                val elapsedPositionSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(exoCurrentPosition ?: 0) -
                            TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(
                                    exoCurrentPosition ?: 0
                                )
                            )
                val minutes =
                    TimeUnit.MILLISECONDS.toMinutes(exoDuration ?: 0)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(exoDuration ?: 0) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(
                                exoDuration ?: 0
                            )
                        )
                val durationText = String.format(
                    Locale.ENGLISH,
                    "%02d:%02d/%02d:%02d",
                    elapsedPositionMinutes,
                    elapsedPositionSeconds,
                    minutes,
                    seconds
                )
                binding.tvDuration.text = durationText
                uiUpdateHandler.sendEmptyMessageDelayed(updateDuration, 100)
                return true
            }
            else -> return false
        }
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // Falls back to "?" when the package or its versionName cannot be read.
        var applicationVersion = "?"
        try {
            val pInfo: PackageInfo =
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            applicationVersion = pInfo.versionName ?: "?"
        } catch (e: PackageManager.NameNotFoundException) {
            applicationVersion = "?"
        }


        // Builds the agent as app name/version; (brand+model; Android release) tenant id. Brand
        // and model are joined with no space between them.
        val userAgent =
            resources.getString(za.co.immedia.commonresourcekit.R.string.app_name) + "/" + applicationVersion + "; (" +
                    Build.BRAND + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ") " +
                    resources.getString(za.co.immedia.commonresourcekit.R.string.tenant_id)

        // Chooses the source type by a substring of the last path segment: "clip.mp4" or "a.mp3"
        // is progressive, "index.m3u8" is HLS, and anything else, such as "manifest.mpd", is DASH.
        // The mp3/mp4 test comes first.
        return if (uri.lastPathSegment!!.contains("mp3") || uri.lastPathSegment!!.contains("mp4")) {
            ProgressiveMediaSource.Factory(
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            ).createMediaSource(MediaItem.fromUri(uri))
        } else if (uri.lastPathSegment!!.contains("m3u8")) {
            HlsMediaSource.Factory(
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            ).createMediaSource(MediaItem.fromUri(uri))
        } else {
            // DASH uses one HTTP factory for media chunks and another for the manifest, both
            // sending the same user agent.
            val dashChunkSourceFactory = DefaultDashChunkSource.Factory(
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            )
            val dataSourceFactory: DataSource.Factory =
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            DashMediaSource.Factory(dashChunkSourceFactory, dataSourceFactory).createMediaSource(
                MediaItem.fromUri(uri)
            )
        }
    }

    private fun canResolveIntent(intent: Intent?): Boolean {
        // Returns true when at least one activity on the device matches the intent.
        val resolveInfo: List<ResolveInfo> =
            requireContext().packageManager.queryIntentActivities(intent!!, 0)
        return resolveInfo.isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result without data is ignored, including a cancelled survey.
        if (data == null) {
            return
        }

        // Request code 0 matches showSurveyForm. The answers arrive as a serialized map under
        // "form_data", and an empty map posts nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            val formData: MutableMap<String, String>? = data.getSerializableExtra("form_data") as MutableMap<String, String>?
            if (formData != null && formData.isNotEmpty()) {
                postFormData(getFormDataList(formData))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player through the view binding and stops the ticker. onDetach repeats the
        // same steps.
        binding.exoplayerView.player?.release()
        uiUpdateHandler.removeMessages(updateDuration)
    }

    override fun onDetach() {
        super.onDetach()
        binding.exoplayerView.player?.release()
        uiUpdateHandler.removeMessages(updateDuration)
    }

    override fun onPause() {
        super.onPause()
        // Pauses without releasing, so the player can resume. The ticker stops here and restarts
        // on the next READY callback.
        binding.exoplayerView.player?.pause()
        uiUpdateHandler.removeMessages(updateDuration)
    }

    override fun onPollOptionClick(text: CharSequence) {
        // Clearing the listener blocks a second vote while the request is in flight. It is
        // restored when the vote fails or fetching results returns null.
        binding.pollResults.topPollResult.setPollClickListener(null)
        // A vote needs the first form option's options list and its id. The loading spinner shows
        // until the request settles.
        billboardModel?.formOptions?.let {
            if (it[0].metaData?.options != null) {
                it[0].id?.let { pollId ->
                    binding.pollResultsLoadingIndicator.visibility = View.VISIBLE
                    postTelemetry(2)
                    sendPollOptionSelected(text.toString(), pollId)
                }
            }
        }
    }

    private fun sendPollOptionSelected(selection: String, pollId: String) {
        billboardModel?.apiUrl?.let {
            smartBillboardViewModel?.apply {
                // Sends one FormModel that pairs the poll id with the chosen text.
                postFormOptions(
                    it, listOf<FormModel>(FormModel(pollId, selection))
                )?.observe(viewLifecycleOwner) {

                    when (it.status) {
                        Resource.Status.SUCCESS -> {

                            // A 400 status inside a SUCCESS result counts as a rejected vote. The
                            // error body text is shown, or a default message when that text is
                            // empty.
                            if (it.data?.code() == 400) {
                                it.data?.errorBody()?.let {
                                    val error = it.string()
                                    Timber.tag("Chat Poll Error").d(error)
                                    showToastMessage(requireContext(), if(error.isEmpty()) "You have already submitted this poll previously" else error)
                                    binding.pollResultsLoadingIndicator.visibility = View.GONE

                                }
                            } else {
                                // On acceptance, the choice is kept for the chat message, results
                                // are fetched, and telemetry code 3 is posted.
                                selectedPollOption = selection
                                getPollResults()
                                postTelemetry(3)
                            }
                        }
                        Resource.Status.ERROR -> {
                            // On failure, the click listener is put back so the user can vote
                            // again.
                            binding.pollResults.topPollResult.setPollClickListener(this@VideoBillboardFragment)
                            binding.pollResultsLoadingIndicator.visibility = View.GONE
                            it.message?.let {
                                showToastMessage(requireContext(), it)
                            }
                        }
                        null -> TODO()
                    }
                }
            }
        }
    }

    private fun getPollResults() {
        billboardModel?.apiUrl?.let {
            smartBillboardViewModel?.apply {
                getPollResults(it)?.observe(viewLifecycleOwner) {

                    if (it != null) {
                        // A non-null result draws the bars. A null result restores voting and
                        // shows a retry message.
                        showPollResults(it)
                    } else {
                        binding.pollResults.topPollResult.setPollClickListener(this@VideoBillboardFragment)
                        binding.pollResultsLoadingIndicator.visibility = View.GONE
                        showToastMessage(requireContext(), "Unable to retrieve options. Please try again later")
                    }
                }
            }
        }
    }

    private fun showPollResults(pollResults: PollResults?) {
        // Hides Learn More and the spinner, then shows the poll area. Bars are drawn only when
        // results are present.
        showResultsView()
        binding.pollResultsLoadingIndicator.visibility = View.GONE
        pollResults?.let {
            initProgressBars(it)
        }
    }

    private fun showResultsView() {
        binding.btnLearnMore.visibility = View.GONE
        binding.pollResults.root.visibility = View.VISIBLE
    }

    private fun initProgressBars(pollResults: PollResults) {
        // The server's total count is the denominator for every percentage.
        val resultCount = pollResults.resultCount
        initPollResult(binding.pollResults.topPollResult, pollResults, resultCount)
    }

    private fun getProgressValue(value: Int, total: Int): Double {
        // Percent of total as a Double: 3 of 8 gives 37.5, which the caller rounds to 38.
        return (value.toDouble() / total) * 100
    }

    private fun initPollResult(
        resultProgressBar: PollProgressbar,
        result: PollResults,
        resultCount: Int) {

        val progressBar1Color = getColor(billboardModel?.primaryColorHex)
        val progressBar2Color = getColor(billboardModel?.secondaryColorHex)
        val progressBarRemainingColor = getColor(billboardModel?.tertiaryColorHex ?: "#000000")
        // Clears the title text above the bars.
        resultProgressBar.setTitleText("", 0)

        // The first and second results feed the left and right halves. Bar lengths use the raw
        // counts, while labels show the rounded percentage, for example "38%".
        val result1 = result.pollResults?.get(0)
        val leftValue = result1?.let { getProgressValue(it.results, resultCount).roundToInt() }
        result1?.let {
            resultProgressBar.setLeftOptionProgress(
                "$leftValue%",
                it.results.toFloat(),
                progressBar1Color,
                progressBarRemainingColor
            )
        }

        val result2 = result.pollResults?.get(1)
        val rightValue = result2?.let { getProgressValue(it.results, resultCount).roundToInt() }
        result2?.let {
            resultProgressBar.setRightOptionProgress(
                "$rightValue%",
                it.results.toFloat(),
                progressBar2Color,
                progressBarRemainingColor
            )
        }

        setQuestionText(resultProgressBar, progressBar1Color, progressBar2Color)
    }

    /**
     * Labels each half with its option text in that half's colour. Then, when outputToChat is set
     * and the second meta entry has type 3, the vote is echoed to chat.
     */
    private fun setQuestionText(resultProgressBar: PollProgressbar, primaryColor: Int?, secondaryColor: Int?) {
        billboardModel?.formOptions?.let {
            it[0].metaData?.options?.let { options ->
                primaryColor?.let {
                    resultProgressBar.setLeftOptionName(options[0], it)
                }

                secondaryColor?.let {
                    resultProgressBar.setRightOptionName(options[1], it)
                }
            }

            if (billboardModel?.outputToChat == true) {
                billboardModel?.smartInventoryMeta?.get(1)?.apply {
                    if (metaType == 3) {
                        showProgressDialog(getString(R.string.please_wait))

                        // The second meta entry's url holds JSON that is decoded to ChatChannels.
                        val channels: ChatChannels = Gson().fromJson(
                            billboardModel?.smartInventoryMeta?.get(1)?.url,
                            ChatChannels::class.java
                        )
                        // Joins the first form option's text and the chosen answer. With question
                        // "Best team?", answer "Blue" and keyword "VOTE", each channel receives
                        // "1. Best team?\nBlue\n\nVOTE".
                        val chatMessage = "1. ${it[0].text}\n" +
                                "$selectedPollOption\n\n"

                        Timber.tag("Chat Poll Message:").d(chatMessage)

                        // Sends one request per channel id; the observers ignore the responses.
                        channels.chatChannels!!.forEach {
                            smartBillboardViewModel?.apply {
                                sendChat(SendChatRequest(chatMessage + channels.chatKeyword, it.id))?.observe(
                                    viewLifecycleOwner) { }
                            }
                        }

                        // The dialog is hidden right after the requests are issued, without
                        // waiting for their responses. The billboard id is then stored and
                        // confetti plays.
                        hideProgressDialog()
                        AppHelper.getInstance().setBillboardId(billboardModel!!.id)
                        showConfettiBurst()
                    }
                }
            }
        }
    }

    fun showProgressDialog(loadingTextMessage: String) {
        // The text is applied only when the dialog is first created, so a dialog that is reused
        // keeps its original message.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(requireContext(), loadingTextMessage)
            mProgressBar?.setCanceledOnTouchOutside(false)
        }
        mProgressBar?.show()
    }

    fun hideProgressDialog() {
        if (mProgressBar != null) {
            // Dismissing and nulling the dialog means the next show call builds a new one with the
            // new text.
            mProgressBar?.dismiss()
            mProgressBar = null
        }
    }

    private fun showConfettiBurst() {
        binding.confettiBurst.root.visibility = View.VISIBLE
        binding.confettiBurst.texView.visibility = View.GONE
        val width = binding.confettiBurst.confettiView.layoutParams.width
        val height = binding.confettiBurst.confettiView.layoutParams.height
        // Bursts 325 pieces in all directions from x=450, y=0, at speeds between 1 and 5, fading
        // over a 3,750 ms lifetime.
        binding.confettiBurst.confettiView.build()
            .addColors(
                ContextCompat.getColor(requireContext(), R.color.lt_pink),
                ContextCompat.getColor(requireContext(), R.color.lt_orange),
                ContextCompat.getColor(requireContext(), R.color.lt_yellow),
                ContextCompat.getColor(requireContext(), R.color.lt_green),
                ContextCompat.getColor(requireContext(), R.color.lt_blue)
            )
            .setDirection(0.0, 359.0)
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(3750L)
            .addShapes(Shape.Square, Shape.Circle)
            .addSizes(Size(12), Size(16, 6f))
            .setPosition(450f, 0f)
            .burst(325)
    }

    private fun showFormOptions(formOptions: List<FormOptions>) {
        showSurveyForm(formOptions)
    }

    private fun showSurveyForm(formOptions: List<FormOptions>) {
        // Passes the options list as Serializable along with the billboard JSON. Request code 0 is
        // the value onActivityResult checks for.
        val intent = Intent(activity, SurveyForm::class.java).apply {
            putExtra("form_options_list", formOptions as Serializable)
            putExtra("bill_board_obj", AppHelper.getInstance().toJson(billboardModel))
        }
        startActivityForResult(intent, 0)
    }

    private fun postFormData(formData: List<FormModel>) {
        billboardModel?.apiUrl?.let {
            smartBillboardViewModel?.apply {
                postFormOptions(
                    it, formData)?.observe(viewLifecycleOwner) {
                    // Posts telemetry code 3 only on success; any other status is ignored.
                    when (it.status) {
                        Resource.Status.SUCCESS -> {
                            postTelemetry(3)

                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun getFormDataList(formData: MutableMap<String, String>): List<FormModel> {
        val list = arrayListOf<FormModel>()
        // Turns each map entry into FormModel(key, value), in the map's iteration order, then
        // prints the list as JSON to standard output.
        formData.forEach {
            list.add(FormModel(it.key, it.value))
        }

        println(AppHelper.getInstance().toJson(list))

        return list
    }

    private fun showConfetti() {
        binding.confettiBurst.root.visibility = View.VISIBLE
        binding.confettiBurst.texView.visibility = View.GONE
        val width = binding.confettiBurst.confettiView.layoutParams.width
        val height = binding.confettiBurst.confettiView.layoutParams.height
        // Plays the same burst as showConfettiBurst. It runs through the callback given to the
        // chat popup.
        binding.confettiBurst.confettiView.build()
            .addColors(
                ContextCompat.getColor(requireContext(), R.color.lt_pink),
                ContextCompat.getColor(requireContext(), R.color.lt_orange),
                ContextCompat.getColor(requireContext(), R.color.lt_yellow),
                ContextCompat.getColor(requireContext(), R.color.lt_green),
                ContextCompat.getColor(requireContext(), R.color.lt_blue)
            )
            .setDirection(0.0, 359.0)
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(3750L)
            .addShapes(Shape.Square, Shape.Circle)
            .addSizes(Size(12), Size(16, 6f))
            .setPosition(450f, 0f)
            .burst(325)
    }

    private fun getCurrentDate(): String {
        // Formats today as yyyy-MM-dd in the default locale and current time zone. isAllowAutoPlay
        // compares this string, and the end-of-playback handler stores it.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().time)
    }
}
