/*
 * Shows one billboard as a static image, an ExoPlayer video or a MediaPlayer audio track, then
 * reveals a call-to-action button or an inline two-option poll. onCreate parses the model from the
 * arguments, onViewCreated sets up images, poll visibility and click handlers, and onResume
 * autoplays only when the cached lastPlayedDate is not today. When either player ends, the play is
 * recorded through AppHelper and the action controls appear, while a main-looper Handler redraws
 * the duration label every 100 ms until paused or ended. Results from WebViewActivity (request
 * 101) and SurveyForm (request 0) resume the action or post form data.
 */
package za.co.immedia.smartbillboards.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaPlayer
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
import com.bumptech.glide.load.DataSource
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
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.gson.Gson
import kotlin.math.roundToInt
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import timber.log.Timber
import za.co.immedia.commonresourcekit.component.chips.progressbar.PollProgressbar
import za.co.immedia.commonresourcekit.interfaces.PollClickListener
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.CallToAction
import za.co.immedia.helperkit.model.ChatChannels
import za.co.immedia.helperkit.model.EmailData
import za.co.immedia.helperkit.model.FormOptions
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.smartbillboards.R
import za.co.immedia.smartbillboards.activities.SurveyForm
import za.co.immedia.smartbillboards.activities.WebViewActivity
import za.co.immedia.smartbillboards.components.ProgressDialog
import za.co.immedia.smartbillboards.databinding.FragmentVideoPlayerBinding
import za.co.immedia.smartbillboards.models.FormModel
import za.co.immedia.smartbillboards.models.PollResults
import za.co.immedia.smartbillboards.models.Resource
import za.co.immedia.smartbillboards.models.SendChatRequest
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Acts as its own Player.Listener for ExoPlayer state, Handler.Callback for the duration ticker
 * and PollClickListener for poll taps, so all three callbacks read and write the same fields
 * below.
 */
class DynamicBillboardFragment : BaseBillboardFragment(), Player.Listener, Handler.Callback,
    PollClickListener {


    /**
     * Parsed in onCreate from the "position" argument. Most reads go through ?., so a null model
     * leaves most views alone, but several reads in onViewCreated and onResume use !! and expect
     * it present.
     */
    var billboardModel: SmartBillboardModel? = null

    /**
     * Created afresh by initializePlayer for each video start or replay, with any earlier instance
     * released first. Only video billboards reach it, so it stays uninitialized for audio and
     * image billboards.
     */
    private lateinit var simpleExoplayer: ExoPlayer
    /**
     * Used as the Message.what code of the video duration ticker, not as a delay; the ticker
     * reposts itself every 100 ms.
     */
    private val updateDuration = 500
    /**
     * Message.what code of the audio ticker. It differs from updateDuration so handleMessage can
     * tell which player to read and removeMessages can stop one ticker without touching the other.
     */
    private val updateAudioDuration = 600
    /**
     * Built by showProgressDialog only when null and set back to null by hideProgressDialog, so
     * each show after a hide builds a new dialog.
     */
    private var mProgressBar: ProgressDialog? = null
    /**
     * Assigned in onCreateView; every view access below, including those in lifecycle callbacks
     * and player listeners, depends on it being set.
     */
    internal lateinit var binding: FragmentVideoPlayerBinding

    /**
     * Bound to the main looper, so handleMessage may touch views directly. This fragment is the
     * callback, and pending ticker messages are removed in onPause, onDestroy, onDetach and on
     * playback end.
     */
    private var uiUpdateHandler = Handler(Looper.getMainLooper(), this)
    /**
     * Start position for each new ExoPlayer; nothing in this class changes it from 0, so every
     * start and replay plays from the beginning.
     */
    private var playbackPosition = 0L

    /**
     * Filled in onResume from the second meta entry when its metaType is 4, and reused by Watch
     * Again to rebuild the player.
     */
    private var videoUrl: String? = null

    /**
     * Filled in onResume from the second meta entry when its metaType is 2.
     */
    private var audioUrl: String? = null
    /**
     * Created in onResume for audio billboards and released in onPause through releaseMediaPlayer;
     * the next onResume creates a new one.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Overwritten in onCreate from hasThirdPartyText; with blockViaThirdPartyText it decides in
     * onResume whether Learn More shows.
     */
    var hasThirdPartyURL = true
    /**
     * When true, call-to-action taps on a billboard with a secondaryUrl open WebViewActivity
     * first, and for callToAction 5 the inline poll gives way to a Survey-type action button.
     */
    var blockViaThirdPartyText = false
    var outputToChat = false
    /**
     * Index of this billboard in the list from getSmartBillboards; used only for non-chat
     * billboards when saving lastPlayedDate.
     */
    private var billboardPosition = 0
    /**
     * Set by Watch Again on a video and never reset here, so once a video has been replayed its
     * later endings no longer record lastPlayedDate.
     */
    private var isVideoReplay = false
    /**
     * Picks which cached list receives lastPlayedDate and how the entry is found: by id in
     * getChannelBillboards when true, by billboardPosition in getSmartBillboards otherwise.
     */
    private var isChatBillBoard = false
    /**
     * Set only when a third meta entry has metaType 5; when non-empty, playback swaps the main
     * billboard image for this inline image.
     */
    private var inlineImageUrl: String? = null

    /**
     * Stored after a vote succeeds so setQuestionText can include it in the chat message once the
     * results arrive.
     */
    private var selectedPollOption: String = ""
    /**
     * Set in onPause and cleared when ExoPlayer reports STATE_READY; while set, STATE_ENDED skips
     * telemetry code 7.
     */
    private var isVideoPaused: Boolean = false
    /**
     * Guards the blocked-poll path (callToAction 5 with blockViaThirdPartyText) so the action
     * button slides up once rather than on every onResume. An OK result from WebViewActivity sets
     * it and a CANCELED one clears it.
     */
    private var showPollOptions: Boolean = false

    /**
     * Reads the three arguments written by newInstance; the billboard itself arrives as a string
     * under the "position" key. Each flag falls back to false when parsing yields no model.
     * Without arguments every field keeps its default, including hasThirdPartyURL staying true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val billboardModelString: String? = requireArguments().getString("position")
            billboardPosition = requireArguments().getInt("billboard_position")
            isChatBillBoard = requireArguments().getBoolean("is_chat_billboard")
            // The flags below are read from the parsed model, so this conversion has to come
            // first.
            billboardModel = AppHelper.getInstance().convertStringToObject(billboardModelString, SmartBillboardModel::class.java)
            hasThirdPartyURL = billboardModel?.hasThirdPartyText ?: false
            blockViaThirdPartyText = billboardModel?.blockviaThirdPartyText ?: false
            outputToChat = billboardModel?.outputToChat ?: false
            newInstanceBaseFragment(billboardModel)
        }

    }

    /**
     * Inflates the binding once; it is kept in binding and used by every later callback.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Sets the starting state of each overlay before onResume decides on playback: images, poll
     * panel, action button type and all click handlers. Buttons are revealed here only for static
     * billboards; media billboards get them when playback ends or autoplay is skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A third meta entry with metaType 5 holds the inline image. It is loaded now but kept
        // GONE, and playback code later shows it in place of the main image.
        billboardModel?.smartInventoryMeta?.let {
            if (it.size > 2 && billboardModel?.smartInventoryMeta?.get(2)?.metaType?.equals(5)!!) {
                inlineImageUrl = billboardModel?.smartInventoryMeta?.get(2)?.url!!
                inlineImageUrl?.let { imageUrl -> loadInlineImage(imageUrl) }
                binding.inlineBillboardImage.root.visibility = View.GONE
            }
        }
        // screenHeight comes from the base class and is handed over before any slideUp or
        // slideDown call below.
        binding.actionButton.setScreenHeight(screenHeight)

        // Falls back to the learn_more string when the model gives no title.
        binding.tvLearnMoreTitle.text =
            billboardModel?.learnMoreTitle ?: getString(R.string.learn_more)

        // The first meta entry is taken as the main billboard image URL.
        billboardModel?.smartInventoryMeta?.get(0)?.url?.let { loadImage(it) }

        // With neither audio nor video the billboard is static, so the main image shows and the
        // inline image stays hidden from the start.
        if (billboardModel?.hasAudio != true && billboardModel?.hasVideo != true) {
            binding.billboard.root.visibility = View.VISIBLE
            binding.inlineBillboardImage.root.visibility = View.GONE
        }

        // hasVideo and hasAudio are both read with !!, so the model must carry both flags. The
        // poll panel shows now only for callToAction 5 without third-party blocking, on a
        // billboard that is not both video and audio.
        if (!(billboardModel?.hasVideo!! && billboardModel?.hasAudio!!)) {
            if (billboardModel?.callToAction == 5) {
                if (blockViaThirdPartyText) {
                    binding.pollResults.root.visibility = View.GONE
                } else {
                    binding.pollResults.root.visibility = View.VISIBLE
                    billboardModel?.formOptions?.let { showPollOptions(it) }
                }

            } else {
                binding.pollResults.root.visibility = View.GONE
            }
        } else {
            binding.pollResults.root.visibility = View.GONE
        }

        // Maps callToAction 1 to 6 onto CallToAction ordinals. Each case calls
        // slideUpActionButton, which shows the button only for static billboards. For 5 the button
        // exists only when third-party blocking routes the poll through WebViewActivity; otherwise
        // the inline poll takes its place.
        when (billboardModel?.callToAction) {
            1 -> {
                binding.actionButton.setActionButtonType(CallToAction.Call.ordinal)
                slideUpActionButton()
            }

            2 -> {
                binding.actionButton.setActionButtonType(CallToAction.Chat.ordinal)
                slideUpActionButton()

            }

            3 -> {
                binding.actionButton.setActionButtonType(CallToAction.Email.ordinal)
                slideUpActionButton()

            }

            4 -> {
                binding.actionButton.setActionButtonType(CallToAction.Link.ordinal)
                slideUpActionButton()

            }

            5 -> {
                if (blockViaThirdPartyText) {
                    binding.actionButton.setActionButtonType(CallToAction.Survey.ordinal)
                    slideUpActionButton()
                } else {
                    binding.actionButton.visibility = View.GONE
                }

            }

            6 -> {
                binding.actionButton.setActionButtonType(CallToAction.Survey.ordinal)
                slideUpActionButton()
            }

            else -> {
                binding.actionButton.visibility = View.GONE
            }
        }
        // getColor from the base class turns the hex string into the tint applied to the button.
        val color = getColor("000000")
        binding.actionButton.setColorFilter(color)

        // The button slides down on every tap before the action runs. For types 1 to 4, a blocked
        // billboard with a secondaryUrl opens WebViewActivity and stops; the action then runs from
        // onActivityResult if that page returns OK. Otherwise telemetry code 2 is posted first.
        binding.actionButton.setOnClickListener(View.OnClickListener {

            binding.actionButton.slideDown()
            when (billboardModel?.callToAction) {
                1 -> {
                    if (blockViaThirdPartyText && billboardModel?.secondaryUrl != null) {
                        openThirdPartyWebPage()
                        return@OnClickListener

                    }
                    postTelemetry(2)
                    openCall()
                }

                2 -> {
                    if (blockViaThirdPartyText && billboardModel?.secondaryUrl != null) {
                        openThirdPartyWebPage()
                        return@OnClickListener
                    }

                    postTelemetry(2)

                    // Chat needs a signed-in user; without one a toast appears and the button
                    // slides back up, undoing the slideDown above.
                    val isLoggedIn = AppHelper.getInstance().userSignedIn
                    if (isLoggedIn) {
                        openChatCompetition()
                    } else {
                        showToastMessage(requireContext(), "Please sign in to proceed further")
                        binding.actionButton.slideUp()
                    }
                }

                3 -> {
                    if (blockViaThirdPartyText && billboardModel?.secondaryUrl != null) {
                        openThirdPartyWebPage()
                        return@OnClickListener

                    }
                    postTelemetry(2)
                    sendMail()
                }

                4 -> {
                    if (blockViaThirdPartyText && billboardModel?.secondaryUrl != null) {
                        openThirdPartyWebPage()
                        return@OnClickListener

                    }
                    postTelemetry(2)
                    openLink()
                }

                // Type 5 acts only for a blocked billboard; otherwise the button is hidden and
                // votes go through the inline poll.
                5 -> {
                    if (blockViaThirdPartyText && billboardModel?.secondaryUrl != null) {
                        openThirdPartyWebPage()
                    }
                }

                // showSurveyForm decides between WebViewActivity and SurveyForm on its own.
                6 -> {
                    billboardModel?.formOptions?.let { showFormOptions(it) }
                }

                else -> {}
            }

        })

        // Learn More uses the same request code 101 as the third-party page, so an OK result from
        // it also runs the call to action in onActivityResult.
        binding.btnLearnMore.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("secondary_url", billboardModel?.secondaryUrl)
            intent.putExtra("learn_more", true)
            intent.putExtra("bill_board_obj", AppHelper.getInstance().toJson(billboardModel))
            startActivityForResult(intent, 101)
        })



        // For audio, a tap while playing releases the player; otherwise the playing layout returns
        // and the ticker restarts. For video, the player is rebuilt from videoUrl, and
        // isVideoReplay is set so this ending does not record the date again.
        binding.btnWatchAgain.setOnClickListener(View.OnClickListener {
            if (billboardModel?.hasAudio == true) {
                if (mediaPlayer?.isPlaying == true) {
                    releaseMediaPlayer()
                } else {
                    binding.btnWatchAgain.visibility = View.GONE
                    binding.actionButton.slideDown()
                    binding.llDuration.visibility = View.VISIBLE
                    binding.btnAudioMute.visibility = View.VISIBLE
                    binding.pollResults.root.visibility = View.GONE

                    mediaPlayer?.start()
                    if (!inlineImageUrl.isNullOrEmpty()) {
                        binding.billboard.root.visibility = View.GONE
                        binding.inlineBillboardImage.root.visibility = View.VISIBLE
                    }
                    // Telemetry code 4 is posted each time audio starts, here and on autoplay in
                    // onResume.
                    postTelemetry(4)
                    // handleMessage matches on Message.what, so 100 ms is the tick interval while
                    // updateAudioDuration only names the ticker.
                    uiUpdateHandler.sendEmptyMessageDelayed(updateAudioDuration, 100)
                }


            } else {
                if (!inlineImageUrl.isNullOrEmpty()) {
                    binding.billboard.root.visibility = View.GONE
                    binding.inlineBillboardImage.root.visibility = View.VISIBLE
                }
                isVideoReplay = true
                binding.pollResults.root.visibility = View.GONE
                binding.btnWatchAgain.visibility = View.GONE
                binding.actionButton.slideDown()
                binding.exoplayerView.visibility = View.VISIBLE
                // videoUrl comes from onResume; when it is null nothing plays.
                videoUrl?.let { it1 -> initializePlayer(it1) }

            }
        })

        // Picks the toggle for whichever player the billboard uses; initializePlayer later
        // replaces this listener with one bound to the video player.
        binding.btnAudioMute.setOnClickListener(View.OnClickListener {
            if (billboardModel?.hasVideo == true) {
                muteUnMuteAudioForVideo()
            } else if (billboardModel?.hasAudio == true) {
                muteUnMuteAudio()
            }
        })
    }

    /**
     * Slides the button up after delayAnimation whatever the media type; the chat pop-up callbacks
     * use it to bring the button back.
     */
    private fun showActionButton() {
        delayAnimation {
            binding.actionButton.slideUp()
        }
    }

    /**
     * Shows the button only for static billboards, so the setup in onViewCreated leaves media
     * billboards without a button until they finish or skip autoplay.
     */
    private fun slideUpActionButton() {
        if (billboardModel?.hasAudio != true && billboardModel?.hasVideo != true) {
            binding.actionButton.visibility = View.VISIBLE
            delayAnimation {
                binding.actionButton.slideUp()
            }
        }
    }

    /**
     * Shows ChatCompetitionPopUp tagged "dialog", removing any earlier fragment with that tag in
     * the same transaction so only one is shown. The first callback shows confetti and the button,
     * the second only the button. The pop-up receives the same serialized billboard string under
     * "position" that this fragment got.
     */
    private fun openChatCompetition() {
        activity?.run {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val prev = supportFragmentManager.findFragmentByTag("dialog")
            if (prev != null) {
                fragmentTransaction.remove(prev)
            }
            fragmentTransaction.addToBackStack(null)
            // Create and show the dialog.

            val chatCompetitionPopUp = ChatCompetitionPopUp(
                {
                    this@DynamicBillboardFragment.showConfetti()
                    this@DynamicBillboardFragment.showActionButton()
                },
                {
                    this@DynamicBillboardFragment.showActionButton()
                }
            )
            val bundle = Bundle()
            bundle.putString("position", this@DynamicBillboardFragment.requireArguments().getString("position"))
            chatCompetitionPopUp.arguments = bundle
            chatCompetitionPopUp.show(fragmentTransaction, "dialog")
        }
    }

    /**
     * Flips ExoPlayer volume between 1 and 0. The icon shows the state after the flip, and
     * isAudioMuted is toggled last so the branch reads the old state.
     */
    private fun muteUnMuteAudioForVideo() {
        if (isAudioMuted) {
            simpleExoplayer.volume = 1F
            binding.btnAudioMute.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_audio_unmute
                )
            )
        } else {
            simpleExoplayer.volume = 0F
            binding.btnAudioMute.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_audio_mute
                )
            )
        }

        isAudioMuted = !isAudioMuted
    }

    /**
     * Same toggle for the MediaPlayer on both channels; while mediaPlayer is null the volume calls
     * are skipped but the icon and flag still flip.
     */
    private fun muteUnMuteAudio() {
        if (isAudioMuted) {
            mediaPlayer?.setVolume(1F, 1F)
            binding.btnAudioMute.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_audio_unmute
                )
            )
        } else {
            mediaPlayer?.setVolume(0F, 0F)
            binding.btnAudioMute.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_audio_mute
                )
            )
        }

        isAudioMuted = !isAudioMuted
    }


    /**
     * Shared by both players and the video-surface tap. New players in initializePlayer and audio
     * autoplay in onResume take their starting volume from it, so a mute choice survives replays
     * and resumes.
     */
    private var isAudioMuted: Boolean = false

    /**
     * The audio ticker is stopped before release so no later tick reads this player.
     */
    private fun releaseMediaPlayer() {
        uiUpdateHandler.removeMessages(updateAudioDuration)
        mediaPlayer.run { this?.release() }
    }

    /**
     * Start the dialer with the given phone number.
     *
     * @param phoneNo the phoneNo to be dialed..
     */
    private fun launchDialer(phoneNo: String) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse(getTelephoneNumber(phoneNo))
        try {
            startActivity(callIntent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device can handle this action.
        }
    }

    /**
     * Prefix the tel: scheme to the given phone number if it is not already
     * present.
     *
     * @param phoneNo phoneNo
     *
     * @return prefixed phone no
     */
    private fun getTelephoneNumber(phoneNo: String): String {
        // Example: "12345" becomes "tel:12345", while "tel:12345" comes back unchanged.
        return if (!phoneNo.startsWith("tel:")) "tel:$phoneNo" else phoneNo
    }

    /**
     * Decides on each resume whether media plays: autoplay only when isAllowAutoPlay finds no play
     * recorded today, otherwise the still image, Watch Again and the call to action or poll show.
     * Players are built here because onPause releases them. Learn More visibility is set last for
     * every billboard type.
     */
    override fun onResume() {
        super.onResume()
        if (billboardModel?.hasVideo == true) {
            // A video billboard plays the second meta entry only when its metaType is 4; otherwise
            // nothing below runs for it.
            if (billboardModel?.smartInventoryMeta?.get(1)?.metaType?.equals(4)!!) {
                Timber.d("Video Meta Type")
                videoUrl = billboardModel?.smartInventoryMeta?.get(1)?.url
                if (isAllowAutoPlay()) {
                    binding.exoplayerView.visibility = View.VISIBLE
                    binding.actionButton.slideDown()
                    binding.pollResults.root.visibility = View.GONE
                    videoUrl?.let {
                        initializePlayer(it)
                    }

                } else {
                    binding.billboard.root.visibility = View.VISIBLE
                    binding.billboard.billboardImageView.visibility = View.VISIBLE
                    binding.inlineBillboardImage.root.visibility = View.GONE
                    // A blocked poll slides the button up once, guarded by showPollOptions; an
                    // unblocked poll hides the button and fills the inline poll; any other action
                    // shows the button.
                    if (billboardModel?.callToAction == 5) {
                        if (blockViaThirdPartyText) {
                            if (!showPollOptions) {
                                binding.actionButton.visibility = View.VISIBLE
                                delayAnimation {
                                    binding.actionButton.slideUp()
                                }
                                binding.pollResults.root.visibility = View.GONE
                                showPollOptions = true
                            }
                        } else {
                            binding.actionButton.slideDown()
                            billboardModel?.formOptions?.let { showPollOptions(it) }
                        }
                    } else {
                        binding.actionButton.visibility = View.VISIBLE
                        delayAnimation {
                            binding.actionButton.slideUp()
                        }
                    }
                    binding.btnWatchAgain.visibility = View.VISIBLE
                    binding.llDuration.visibility = View.GONE
                    binding.exoplayerView.visibility = View.GONE
                    binding.btnAudioMute.visibility = View.GONE
                }

            }
        } else if (billboardModel?.hasAudio == true) {
            // Audio needs at least two meta entries, the second with metaType 2 holding the track
            // URL.
            if ((billboardModel?.smartInventoryMeta?.size ?: 0) > 1) {
                if (billboardModel?.smartInventoryMeta?.get(1)?.metaType?.equals(2)!!) {
                    binding.exoplayerView.visibility = View.GONE
                    audioUrl = billboardModel?.smartInventoryMeta?.get(1)?.url!!
                    // MediaPlayer.create returns an already prepared player, so it can start right
                    // away below, or null when creation fails, which the ?. calls tolerate.
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(audioUrl))
                    mediaPlayer.run {
                        // On completion the billboard goes back to its image with Watch Again,
                        // telemetry code 7 is posted and today's date is saved in both the model
                        // and the cached list, so autoplay is skipped for the rest of the day. The
                        // else branch runs only if the player still reports playing.
                        this?.setOnCompletionListener { mp ->
                            if (!mp.isPlaying) {

                                binding.btnWatchAgain.visibility = View.VISIBLE
                                binding.btnAudioMute.visibility = View.GONE
                                binding.llDuration.visibility = View.GONE
                                binding.inlineBillboardImage.root.visibility = View.GONE
                                binding.billboard.root.visibility = View.VISIBLE
                                postTelemetry(7)

                                // Non-chat billboards are found by billboardPosition; chat
                                // billboards are searched by id, stopping at the first match.
                                // Either list is saved back through AppHelper afterwards.
                                if (!isChatBillBoard) {
                                    val featuredItemsResponse =
                                        AppHelper.getInstance()
                                            .getSmartBillboards(context)
                                    billboardModel?.lastPlayedDate =
                                        getCurrentDate()
                                    featuredItemsResponse[billboardPosition].lastPlayedDate =
                                        getCurrentDate()

                                    AppHelper.getInstance().setFeaturedItemsResponse(
                                        featuredItemsResponse,
                                        context
                                    )
                                } else {
                                    val featuredItemsResponse =
                                        AppHelper.getInstance()
                                            .getChannelBillboards(context)
                                    billboardModel?.lastPlayedDate =
                                        getCurrentDate()
                                    for (i in featuredItemsResponse.indices) {
                                        if (featuredItemsResponse[i].id == billboardModel?.id) {
                                            featuredItemsResponse[i].lastPlayedDate =
                                                getCurrentDate()
                                            break
                                        }
                                    }
                                    AppHelper.getInstance().setFeaturedChatItemsResponse(
                                        featuredItemsResponse,
                                        context
                                    )
                                }

                                // Stops the duration ticker now that the track is over.
                                uiUpdateHandler.removeMessages(
                                    updateAudioDuration
                                )

                                // An unblocked poll only shows its panel here; its options were
                                // filled in onViewCreated.
                                if (billboardModel?.callToAction == 5) {
                                    if (blockViaThirdPartyText) {
                                        binding.actionButton.visibility =
                                            View.VISIBLE
                                        delayAnimation {
                                            binding.actionButton.slideUp()
                                        }
                                    } else {
                                        binding.actionButton.slideDown()
                                        binding.pollResults.root.visibility =
                                            View.VISIBLE
                                    }
                                } else {
                                    binding.actionButton.visibility = View.VISIBLE
                                    delayAnimation {
                                        binding.actionButton.slideUp()
                                    }
                                }
                            } else {
                                binding.btnWatchAgain.visibility = View.GONE
                                binding.btnAudioMute.visibility = View.VISIBLE
                                binding.llDuration.visibility = View.VISIBLE
                            }
                        }
                    }
                    // Autoplay: the inline image replaces the main one when present, telemetry
                    // code 4 is posted, the ticker starts after 100 ms and the volume follows
                    // isAudioMuted.
                    if (isAllowAutoPlay()) {
                        mediaPlayer?.start()
                        if (inlineImageUrl.isNullOrEmpty()) {
                            binding.inlineBillboardImage.root.visibility = View.GONE
                            binding.billboard.root.visibility = View.VISIBLE
                        } else {
                            binding.inlineBillboardImage.root.visibility = View.VISIBLE
                            binding.billboard.root.visibility = View.GONE
                        }
                        binding.btnAudioMute.visibility = View.VISIBLE
                        binding.llDuration.visibility = View.VISIBLE
                        binding.pollResults.root.visibility = View.GONE
                        postTelemetry(4)
                        uiUpdateHandler.sendEmptyMessageDelayed(
                            updateAudioDuration,
                            100
                        )
                        if (isAudioMuted) {
                            mediaPlayer?.setVolume(0F, 0F)
                        } else {
                            mediaPlayer?.setVolume(1F, 1F)
                        }
                    } else {
                        // Not autoplayed: the image, Watch Again and the action button or poll
                        // show, and the playback controls hide.
                        binding.inlineBillboardImage.root.visibility = View.GONE
                        binding.billboard.root.visibility = View.VISIBLE
                        binding.btnWatchAgain.visibility = View.VISIBLE
                        binding.actionButton.visibility = View.VISIBLE
                        if (billboardModel?.callToAction == 5) {
                            if (blockViaThirdPartyText) {
                                if (!showPollOptions) {
                                    delayAnimation {
                                        binding.actionButton.slideUp()
                                    }
                                    binding.pollResults.root.visibility = View.GONE
                                    showPollOptions = true
                                }
                            } else {
                                binding.actionButton.visibility = View.GONE
                            }
                        } else {
                            delayAnimation {
                                binding.actionButton.slideUp()
                            }
                        }
                        binding.btnAudioMute.visibility = View.GONE
                        binding.llDuration.visibility = View.GONE
                    }
                }
            }
        } else {
            // Static billboards: only the action or poll logic runs, with the same once-only guard
            // for blocked polls.
            binding.exoplayerView.visibility = View.GONE
            if (billboardModel?.callToAction == 5) {
                if (blockViaThirdPartyText) {
                    if (!showPollOptions) {
                        delayAnimation {
                            binding.actionButton.slideUp()
                        }
                        binding.pollResults.root.visibility = View.GONE
                        showPollOptions = true
                    }
                } else {
                    binding.actionButton.visibility = View.GONE
                }
            } else {
                delayAnimation {
                    binding.actionButton.slideUp()
                }
            }
        }
        // Learn More shows only when the billboard has third-party text and is not blocked;
        // blocked billboards reach the page through the action button.
        binding.btnLearnMore.visibility = if (hasThirdPartyURL && !blockViaThirdPartyText) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initMediaPlayer() {
        mediaPlayer = MediaPlayer.create(context, Uri.parse(audioUrl))
        mediaPlayer.run {
            this?.setOnPreparedListener {
                mediaPlayer?.start()
                uiUpdateHandler.sendEmptyMessageDelayed(
                    updateAudioDuration, 100
                )
            }
        }
        mediaPlayer?.setOnCompletionListener {
            binding.btnWatchAgain.visibility = View.VISIBLE
            binding.btnAudioMute.visibility = View.GONE
            binding.llDuration.visibility = View.GONE
            binding.inlineBillboardImage.root.visibility = View.GONE
            binding.billboard.root.visibility = View.VISIBLE
            postTelemetry(7)
            if (isChatBillBoard) {
                val featuredItemsResponse =
                    AppHelper.getInstance()
                        .getChannelBillboards(context)
                billboardModel?.lastPlayedDate = getCurrentDate()

                for (i in featuredItemsResponse.indices) {
                    if (featuredItemsResponse[i].id == billboardModel?.id) {
                        featuredItemsResponse[i].lastPlayedDate =
                            getCurrentDate()
                        break
                    }
                }
                AppHelper.getInstance().setFeaturedChatItemsResponse(
                    featuredItemsResponse,
                    context
                )
            } else {
                val featuredItemsResponse =
                    AppHelper.getInstance().getSmartBillboards(context)
                billboardModel?.lastPlayedDate = getCurrentDate()
                featuredItemsResponse[billboardPosition].lastPlayedDate = getCurrentDate()

                AppHelper.getInstance().setFeaturedItemsResponse(
                    featuredItemsResponse,
                    context
                )
            }
            uiUpdateHandler.removeMessages(
                updateAudioDuration
            )
            if (billboardModel?.callToAction == 5) {
                if (blockViaThirdPartyText) {
                    binding.actionButton.visibility =
                        View.VISIBLE
                    delayAnimation {
                        binding.actionButton.slideUp()
                    }
                } else {
                    binding.actionButton.slideDown()
                    binding.pollResults.root.visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * True when there is no lastPlayedDate or it differs from today's yyyy-MM-dd string. The
     * comparison is by string, so a value written today by getCurrentDate blocks autoplay until
     * the date string changes.
     */
    private fun isAllowAutoPlay(): Boolean {
        return (billboardModel?.lastPlayedDate == null || billboardModel?.lastPlayedDate != null && billboardModel?.lastPlayedDate != getCurrentDate())
    }

    /**
     * Loads into the inline view even while its container is GONE, so the image is ready when
     * playback shows it. Returns early when the fragment is not added or its activity is
     * finishing, so no load starts for a view that is going away.
     */
    internal fun loadInlineImage(url: String) {
        if (!isAdded || activity?.isFinishing == true) {
            return
        }
        // imgHeight only feeds the log line below.
        var imgHeight = 0
        binding.inlineBillboardImage.billboardImageView.visibility = View.VISIBLE
        // DiskCacheStrategy.ALL keeps both the downloaded data and the cropped result on disk for
        // later loads.
        Glide.with(binding.inlineBillboardImage.billboardImageView.context)
            .asBitmap()
            .load(getGlideUrl(url))
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The fallback drawable goes into the main billboard image, not the inline
                    // one; returning false lets Glide carry on with its own failure handling for
                    // this target.
                    loadFallBack()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imgHeight = resource.height
                    // The progress bar is hidden only while the fragment is visible.
                    if (isVisible) {
                        binding.progressBar.visibility = View.GONE
                    }
                    Timber.d("%s: %d", url, imgHeight)
                    return false
                }
            }).into(binding.inlineBillboardImage.billboardImageView)
    }

    /**
     * Same flow as loadInlineImage, targeting the main billboard image.
     */
    internal fun loadImage(url: String) {
        if (!isAdded || activity?.isFinishing == true) {
            return
        }
        var imgHeight = 0
        binding.billboard.billboardImageView.visibility = View.VISIBLE
        Glide.with(binding.billboard.billboardImageView.context)
            .asBitmap()
            .load(getGlideUrl(url))
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    loadFallBack()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imgHeight = resource.height
                    if (isVisible) {
                        binding.progressBar.visibility = View.GONE
                    }
                    Timber.d("%s: %d", url, imgHeight)
                    return false
                }
            }).into(binding.billboard.billboardImageView)
    }

    /** Called from Glide's failure callbacks, where no load may start: the load is posted. */
    internal fun loadFallBack() {
        binding.billboard.billboardImageView.post {
            Glide.with(binding.billboard.billboardImageView.context)
                .asBitmap()
                .load(R.drawable.bg_background_featured_walkthrough)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.billboard.billboardImageView)
        }
    }

    /**
     * Releases any earlier player, builds a new one, prepares the media, attaches it to the view
     * without controls and starts it; state changes then arrive in onPlayerStateChanged. Any
     * exception is printed and swallowed, leaving the view without a playing player.
     */
    private fun initializePlayer(videoUrl: String) {
        try {
            if (::simpleExoplayer.isInitialized) {
                simpleExoplayer.release()
            }
            simpleExoplayer = ExoPlayer.Builder(requireContext()).build()
            // Starting volume follows isAudioMuted so a muted choice carries into replays.
            simpleExoplayer.volume = if (isAudioMuted) 0F else 1F
            preparePlayer(videoUrl)

            binding.exoplayerView.player = simpleExoplayer
            binding.exoplayerView.useController = false
            simpleExoplayer.seekTo(playbackPosition)
            simpleExoplayer.playWhenReady = true
            simpleExoplayer.addListener(this)
            // Tapping the video surface toggles mute just as the mute button does.
            binding.exoplayerView.videoSurfaceView?.setOnClickListener {
                if (isAudioMuted) {
                    simpleExoplayer.volume = 1F
                    binding.btnAudioMute.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_audio_unmute
                        )
                    )
                } else {
                    simpleExoplayer.volume = 0F
                    binding.btnAudioMute.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_audio_mute
                        )
                    )
                }
                isAudioMuted = !isAudioMuted
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Replaces the listener set in onViewCreated, so the button now toggles this player's
        // volume directly; it is set even when the try block failed.
        binding.btnAudioMute.setOnClickListener(View.OnClickListener {
            if (isAudioMuted) {
                simpleExoplayer.volume = 1F
                binding.btnAudioMute.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_audio_unmute
                    )
                )
            } else {
                simpleExoplayer.volume = 0F
                binding.btnAudioMute.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_audio_mute
                    )
                )
            }
            isAudioMuted = !isAudioMuted
        })
    }


    /**
     * Each player is new, so after addMediaSource the playlist holds just this one item.
     */
    private fun preparePlayer(videoUrl: String) {


        val uri = Uri.parse(videoUrl)

        val mediaSource = buildMediaSource(uri)
        simpleExoplayer.addMediaSource(mediaSource)
        simpleExoplayer.prepare()
    }


    /**
     * Drives the overlays from ExoPlayer state. BUFFERING shows the progress bar over the inline
     * image, or hides both images when there is none. READY and ENDED hide the bar and show the
     * controls. ENDED then stops the ticker, records the date unless replaying, and shows the
     * image, Watch Again and the call to action or poll. Returns at once when the fragment is not
     * added.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (!isAdded) {
            return
        }

        if (playbackState == Player.STATE_BUFFERING) {
            if (!inlineImageUrl.isNullOrEmpty()) {
                binding.inlineBillboardImage.root.visibility = View.VISIBLE
            } else {
                binding.inlineBillboardImage.root.visibility = View.GONE
                binding.billboard.billboardImageView.visibility = View.GONE
            }
            binding.progressBar.visibility = View.VISIBLE
            binding.btnWatchAgain.visibility = View.GONE

        }
        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {


            // A pending tick means playback already began, so a READY after rebuffering neither
            // posts code 4 again nor starts a second ticker.
            val isTicking = uiUpdateHandler.hasMessages(updateDuration)
            if (playbackState == Player.STATE_READY) {
                isVideoPaused = false
                if (!isTicking) {
                    postTelemetry(4)
                }
            }
            // The inline image shows only while READY; on ENDED it is hidden and the main image
            // returns below.
            if (!inlineImageUrl.isNullOrEmpty() && playbackState == Player.STATE_READY) {
                binding.inlineBillboardImage.root.visibility = View.VISIBLE
            } else {
                binding.inlineBillboardImage.root.visibility = View.GONE
            }

            binding.billboard.billboardImageView.visibility = View.GONE
            binding.progressBar.visibility = View.INVISIBLE
            binding.btnWatchAgain.visibility = View.GONE
            binding.btnAudioMute.visibility = View.VISIBLE
            binding.llDuration.visibility = View.VISIBLE
            if (!isTicking) {
                uiUpdateHandler.sendEmptyMessageDelayed(updateDuration, 100)
            }
        }
        // isVideoPaused suppresses code 7 when the fragment was paused since the last READY.
        if (playbackState == Player.STATE_ENDED) {
            if (!isVideoPaused) {
                postTelemetry(7)
            }
            uiUpdateHandler.removeMessages(updateDuration)
            binding.llDuration.visibility = View.GONE
            binding.inlineBillboardImage.root.visibility = View.GONE
            binding.billboard.billboardImageView.visibility = View.VISIBLE
            binding.billboard.root.visibility = View.VISIBLE

            if (!isChatBillBoard) {
                val featuredItemsResponse =
                    AppHelper.getInstance().getSmartBillboards(context)
                if (!isVideoReplay) {
                    billboardModel?.lastPlayedDate = getCurrentDate()
                    featuredItemsResponse[billboardPosition].lastPlayedDate = getCurrentDate()
                }

                // The list is written back even for a replay, unchanged in that case.
                AppHelper.getInstance().setFeaturedItemsResponse(
                    featuredItemsResponse,
                    context
                )
            } else {
                val featuredItemsResponse =
                    AppHelper.getInstance()
                        .getChannelBillboards(context)
                if (!isVideoReplay) {
                    billboardModel?.lastPlayedDate = getCurrentDate()

                    for (i in featuredItemsResponse.indices) {
                        if (featuredItemsResponse[i].id == billboardModel?.id) {
                            featuredItemsResponse[i].lastPlayedDate =
                                getCurrentDate()
                            break
                        }
                    }
                }
                AppHelper.getInstance().setFeaturedChatItemsResponse(
                    featuredItemsResponse,
                    context
                )
            }
            binding.btnAudioMute.visibility = View.GONE
            binding.btnWatchAgain.visibility = View.VISIBLE
            binding.exoplayerView.visibility = View.GONE
            // A blocked poll shows the action button; an unblocked one fills and shows the inline
            // poll instead.
            if (billboardModel?.callToAction == 5) {
                if (blockViaThirdPartyText) {
                    binding.actionButton.visibility = View.VISIBLE
                    binding.pollResults.root.visibility = View.GONE
                    delayAnimation {
                        binding.actionButton.slideUp()
                    }
                } else {
                    binding.pollResults.root.visibility = View.VISIBLE
                    billboardModel?.formOptions?.let { showPollOptions(it) }
                }
            } else {
                binding.actionButton.visibility = View.VISIBLE
                delayAnimation {
                    binding.actionButton.slideUp()
                }
            }
        }
    }


    /**
     * Only a non-empty list reaches applyPollOptionsTheme, which reads its first entry.
     */
    private fun showPollOptions(pollOptions: List<FormOptions>) {
        if (pollOptions.isNotEmpty()) {
            applyPollOptionsTheme(pollOptions)
        }


    }

    /**
     * Shows the poll, makes this fragment the tap target and fills both halves at 50 each with the
     * first two option texts of the first form option, which must therefore hold at least two
     * entries. Halves use the primary and secondary colours, each paired with the tertiary colour,
     * black by default.
     */
    private fun applyPollOptionsTheme(pollOptions: List<FormOptions>) {
        binding.pollResults.root.visibility = View.VISIBLE
        binding.pollResults.topPollResult.setPollClickListener(this)
        val progressbar = binding.pollResults.topPollResult
        pollOptions[0].metaData?.options?.let { options ->
            val option1 = options[0]
            progressbar.setLeftOptionProgress(
                option1,
                50.0f,
                getColor(billboardModel?.primaryColorHex),
                getColor(billboardModel?.tertiaryColorHex ?: "#000000")
            )
            val option2 = options[1]
            progressbar.setRightOptionProgress(
                option2,
                50.0f,
                getColor(billboardModel?.secondaryColorHex),
                getColor(billboardModel?.tertiaryColorHex ?: "#000000")
            )
        }
    }

    /**
     * Serves both tickers: each reads its player, writes mm:ss/mm:ss to tvDuration and reposts the
     * same code after 100 ms, so the label updates until removeMessages stops it. Example:
     * position 75000 ms gives 1 minute and 75 - 60 = 15 seconds, and duration 200000 ms gives 3
     * and 20, so the label reads 01:15/03:20. Other codes return false.
     */
    override fun handleMessage(message: Message): Boolean {
        if (message.what == updateDuration) {
            // Read through the view's player, so with no player attached both values are 0 and the
            // label shows 00:00/00:00.
            val totalDuration = binding.exoplayerView.player?.duration ?: 0L
            val currentPosition = binding.exoplayerView.player?.currentPosition ?: 0L

            var str: String = String.format(
                Locale.ENGLISH, "%02d:%02d/%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                TimeUnit.MILLISECONDS.toSeconds(currentPosition) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(
                                currentPosition
                            )
                        ),
                TimeUnit.MILLISECONDS.toMinutes(totalDuration),
                TimeUnit.MILLISECONDS.toSeconds(totalDuration) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(
                                totalDuration
                            )
                        )
            )

            binding.tvDuration.text = str
            uiUpdateHandler.sendEmptyMessageDelayed(updateDuration, 100)

            return true
        }
        if (message.what == updateAudioDuration) {
            // MediaPlayer reports Int milliseconds, widened to Long for TimeUnit.
            var totalDuration = (mediaPlayer?.duration ?: 0).toLong()
            var currentPosition = (mediaPlayer?.currentPosition ?: 0).toLong()

            var str: String = String.format(
                Locale.ENGLISH, "%02d:%02d/%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                TimeUnit.MILLISECONDS.toSeconds(currentPosition) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(
                                currentPosition
                            )
                        ),
                TimeUnit.MILLISECONDS.toMinutes(totalDuration),
                TimeUnit.MILLISECONDS.toSeconds(totalDuration) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(
                                totalDuration
                            )
                        )
            )

            binding.tvDuration.text = str
            uiUpdateHandler.sendEmptyMessageDelayed(updateAudioDuration, 100)

            return true
        }
        return false
    }




    /**
     * Picks the source from the last path segment by substring, first match winning: mp3 and mp4
     * give a progressive source, m3u8 gives HLS and anything else, such as an .mpd manifest, is
     * treated as DASH. A segment holding both mp4 and m3u8 goes progressive. The URI needs a last
     * path segment for the !! reads.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        // Stays "?" when the package lookup fails or versionName is null.
        var appVersion: String = "?"
        try {
            appVersion = requireContext().packageManager.getPackageInfo(
                requireContext().packageName,
                0
            ).versionName ?: appVersion
        } catch (e: PackageManager.NameNotFoundException) {

        }
        val tenantName = resources.getString(za.co.immedia.commonresourcekit.R.string.app_name)
        // The user agent reads app name/version; (brand and model; Android release) tenant id, and
        // every HTTP data source below sends it.
        val userAgent = tenantName + "/" + appVersion + "; " + "(" + Build.BRAND + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ") " + resources.getString(
            za.co.immedia.commonresourcekit.R.string.tenant_id
        )
        return when {
            uri.lastPathSegment!!.contains("mp3") ->
                ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory().setUserAgent(userAgent))
                    .createMediaSource(
                        MediaItem.fromUri(uri)
                    )
            uri.lastPathSegment!!.contains("mp4") ->
                ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory().setUserAgent(userAgent))
                    .createMediaSource(
                        MediaItem.fromUri(uri)
                    )
            uri.lastPathSegment!!.contains("m3u8") -> HlsMediaSource.Factory(DefaultHttpDataSource.Factory().setUserAgent(userAgent))
                .createMediaSource(
                    MediaItem.fromUri(uri)
                )
            else -> DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(DefaultHttpDataSource.Factory().setUserAgent(userAgent)),
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            )
                .createMediaSource(MediaItem.fromUri(uri))
        }
    }

    private fun canResolveIntent(intent: Intent): Boolean {
        val packageManager = requireContext().packageManager
        val list = packageManager.queryIntentActivities(intent, 0)
        return list.size > 0
    }

    /**
     * Request 0 is SurveyForm returning a map of poll id to selection under "form_data"; a
     * non-empty map is posted. Request 101 is WebViewActivity, opened by Learn More, the
     * third-party page or a blocked survey: OK posts telemetry code 2 and runs the call to action,
     * while CANCELED on a blocked poll clears the guard so onResume slides the button up again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //Check the request code
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            val bundle: MutableMap<String, String>? =
                data?.getSerializableExtra("form_data") as MutableMap<String, String>?
            bundle?.takeIf { it.isNotEmpty() }?.let { it ->
                val formData = getFormDataList(it)
                postFormData(formData)
            }
        } else if (requestCode == 101) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    postTelemetry(2)
                    when (billboardModel?.callToAction) {
                        1 -> openCall()

                        2 -> openChatCompetition()

                        3 -> sendMail()

                        4 -> openLink()
                        // A blocked poll returning OK switches to the inline poll: the guard is
                        // set so onResume leaves the button alone, and the button slides away.
                        5 -> {
                            showPollOptions = true
                            delayAnimation {
                                binding.actionButton.slideDown()
                            }
                            billboardModel?.formOptions?.let {
                                showPollOptions(it)
                            }
                        }

                        // Forwards the option list that WebViewActivity returned to SurveyForm
                        // under request 0, whose result comes back to the first branch above; the
                        // extra must be present for the Serializable cast.
                        6 -> {
                            val intent = Intent(activity, SurveyForm::class.java)
                            intent.putExtra("form_options_list", data?.getSerializableExtra("form_options_list") as Serializable)
                            intent.putExtra("bill_board_obj", AppHelper.getInstance().toJson(billboardModel))
                            startActivityForResult(intent, 0)
                        }
                        else -> {}
                    }
                }

                Activity.RESULT_CANCELED -> {
                    if (billboardModel?.callToAction == 5 && blockViaThirdPartyText) {
                        showPollOptions = false
                    }

                }

                else -> {

                }
            }
        }

    }


    /**
     * Releases the video player held by the view and stops whichever ticker the billboard type
     * uses; onDetach repeats the same steps.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (billboardModel?.hasVideo == true) {
            binding.exoplayerView.player?.release()
            uiUpdateHandler.removeMessages(updateDuration)
        }
        if (billboardModel?.hasAudio == true) {
            uiUpdateHandler.removeMessages(updateAudioDuration)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (billboardModel?.hasVideo == true) {
            binding.exoplayerView.player?.release()
            uiUpdateHandler.removeMessages(updateDuration)
        }
        if (billboardModel?.hasAudio == true) {
            uiUpdateHandler.removeMessages(updateAudioDuration)
        }
    }

    /**
     * Releases the players so nothing keeps playing in the background, and onResume builds them
     * again. For video, isVideoPaused is set so a later ENDED state does not post code 7.
     */
    override fun onPause() {
        super.onPause()
        if (billboardModel?.hasVideo == true) {
            isVideoPaused = true
            binding.exoplayerView.player?.release()
            uiUpdateHandler.removeMessages(updateDuration)

        }
        if (billboardModel?.hasAudio == true) {
            releaseMediaPlayer()
            binding.llDuration.visibility = View.GONE
        }
    }

    override fun onPollOptionClick(text: CharSequence) {
        // The click listener is detached on the first tap so a second vote cannot be sent while
        // the request is in flight. A failed vote, or getPollResults failing, re-attaches it.
        binding.pollResults.topPollResult.setPollClickListener(null)
        // A vote is sent only when the first form option has an options list and an id; telemetry
        // code 2 precedes the request.
        if (billboardModel?.formOptions?.get(0)?.metaData?.options != null) {
            billboardModel?.formOptions?.get(0)?.id?.let {
                binding.pollResultsLoadingIndicator.visibility = View.VISIBLE
                postTelemetry(2)
                sendPollOptionSelected(text.toString(), it)
            }
        }
    }

    /**
     * Posts one FormModel of poll id and chosen text to apiUrl, observing with viewLifecycleOwner
     * so the observer ends with the view. A SUCCESS carrying status 400 shows the server's error
     * body, or a default message when it is empty, and leaves the poll listener detached. Any
     * other SUCCESS loads the results and posts code 3. ERROR re-attaches the listener and shows
     * the message.
     */
    private fun sendPollOptionSelected(selection: String, pollId: String) {
        billboardModel?.apiUrl?.let { url ->
            smartBillboardViewModel?.postFormOptions(
                url, listOf(FormModel(pollId, selection))
            )?.observe(viewLifecycleOwner) { it ->

                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        if (it.data?.code() == 400) {
                            it.data?.errorBody()?.string()?.let { errorBody ->
                                Timber.tag("Chat Poll Error").d(errorBody)
                                showToastMessage(
                                    requireContext(),
                                    errorBody.ifEmpty { "You have already submitted this poll previously" })
                                binding.pollResultsLoadingIndicator.visibility = View.GONE

                            }
                        } else {
                            // Must be set before getPollResults, because setQuestionText reads it
                            // when the results arrive.
                            selectedPollOption = selection
                            getPollResults()
                            postTelemetry(3)
                        }

                    }

                    Resource.Status.ERROR -> {
                        binding.pollResults.topPollResult.setPollClickListener(this)
                        binding.pollResultsLoadingIndicator.visibility = View.GONE
                        it.message?.let { message ->

                            showToastMessage(requireContext(), message)


                        }
                    }

                    null -> TODO()
                }
            }
        }
    }


    /**
     * A result goes to showPollResults; a null one re-attaches the poll listener for another try
     * and shows a toast.
     */
    private fun getPollResults() {
        billboardModel?.apiUrl?.let { url ->
            smartBillboardViewModel?.getPollResults(url)?.observe(viewLifecycleOwner) {
                if (it != null) {
                    showPollResults(it)
                } else {
                    binding.pollResults.topPollResult.setPollClickListener(this)
                    binding.pollResultsLoadingIndicator.visibility = View.GONE
                    showToastMessage(
                        requireContext(),
                        "Unable to retrieve options. Please try again later"
                    )
                }
            }
        }
    }

    /**
     * Use the results of the poll and show the results on the UI.
     *
     * @param pollResults that contain the results.
     */
    private fun showPollResults(pollResults: PollResults?) {
        showResultsView()
        binding.pollResultsLoadingIndicator.visibility = View.GONE
        pollResults?.let { initProgressBars(it) }
    }

    private fun showResultsView() {
        binding.btnLearnMore.visibility = View.GONE
        binding.pollResults.root.visibility = View.VISIBLE
    }

    private fun initProgressBars(pollResults: PollResults) {
        // resultCount is the base for each percentage in initPollResult.
        val resultCount = pollResults.resultCount
        val topPollResultProgressBar = binding.pollResults.topPollResult
        initPollResult(topPollResultProgressBar, pollResults, resultCount)
    }

    /**
     * Init and setup a poll result progressbar.
     *
     * @param resultProgressBar the progressbar to be setup.
     * @param result the poll results.
     * @param resultCount the total result count.
     */
    private fun initPollResult(
        resultProgressBar: PollProgressbar,
        result: PollResults, resultCount: Int,
    ) {
        // Each half gets its share of resultCount as a rounded percentage label while its bar gets
        // the raw count. Example: 30 and 90 votes of 120 give 25.0 and 75.0, labelled 25% and 75%.
        // pollResults needs at least two entries. With resultCount 0 the division gives NaN or
        // Infinity, and roundToInt throws on NaN.
        val primaryColor = getColor(billboardModel?.primaryColorHex)
        val secondaryColor = getColor(billboardModel?.secondaryColorHex)
        val tertiaryColor = getColor(billboardModel?.tertiaryColorHex ?: "#000000")
        resultProgressBar.setTitleText("", 0)
        val primaryResult = result.pollResults?.get(0)
        val primaryProgressValue = primaryResult?.let {
            getProgressValue(
                value = it.results,
                total = resultCount
            ).roundToInt()
        }
        primaryResult?.let {
            resultProgressBar.setLeftOptionProgress(
                "$primaryProgressValue%",
                it.results.toFloat(),
                primaryColor,
                tertiaryColor
            )
        }
        val secondaryResult = result.pollResults?.get(1)
        val secondaryProgressValue = secondaryResult?.let {
            getProgressValue(
                value = it.results,
                total = resultCount
            ).roundToInt()
        }

        secondaryResult?.let {
            resultProgressBar.setRightOptionProgress(
                "$secondaryProgressValue%",
                it.results.toFloat(),
                secondaryColor,
                tertiaryColor
            )
        }
        setQuestionText(resultProgressBar, primaryColor, secondaryColor)
    }

    /**
     * Set the option names on the poll progressbar and, when the billboard
     * outputs to chat, post the selected option to the chat channels.
     *
     * @param resultProgressBar the progressbar to be populated
     */
    private fun setQuestionText(
        resultProgressBar: PollProgressbar,
        primaryColor: Int?,
        secondaryColor: Int?,
    ) {

        // Option names come from the first form option's first two options, each set only when its
        // colour is non-null.
        billboardModel?.formOptions?.let {
            it[0].metaData?.options?.let { optionsList ->
                primaryColor?.let { resultProgressBar.setLeftOptionName(optionsList[0], it) }
                secondaryColor?.let { resultProgressBar.setRightOptionName(optionsList[1], it) }
            }

            // When the billboard outputs to chat and the second meta entry has metaType 3, that
            // entry's url holds ChatChannels JSON. The message, for example "1. Tea or
            // coffee?\nTea\n\n" followed by the chat keyword, goes to each channel, and the empty
            // observers ignore the replies.
            if (billboardModel?.outputToChat == true && billboardModel?.smartInventoryMeta?.get(1)?.metaType == 3) {
                showProgressDialog(getString(R.string.please_wait))
                val chatChannels: ChatChannels = Gson()
                    .fromJson(
                        billboardModel?.smartInventoryMeta?.get(1)?.url,
                        ChatChannels::class.java
                    )
                val content =
                    "1. ${it[0].text}\n" + "$selectedPollOption\n" + "\n"
                Timber.tag("Chat Poll Message:").d(content)
                for (channel in chatChannels.chatChannels!!) {
                    smartBillboardViewModel?.sendChat(
                        SendChatRequest(
                            content + chatChannels.chatKeyword,
                            channel.id
                        )
                    )?.observe(
                        viewLifecycleOwner
                    ) { }
                }

                // The dialog is hidden as soon as the requests are issued, without waiting for any
                // of them.
                hideProgressDialog()
                AppHelper.getInstance().setBillboardId(billboardModel!!.id)
                showConfettiBurst()
            }
        }
    }

    /**
     * Builds a dialog only when none exists, so a second call before hideProgressDialog shows the
     * earlier dialog with its earlier message.
     */
    fun showProgressDialog(loadingTextMessage: String) {
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(requireContext(), loadingTextMessage).apply {
                setCanceledOnTouchOutside(false)
            }
        }
        mProgressBar?.show()

    }

    fun hideProgressDialog() {
        mProgressBar?.let {
            it.dismiss()
            mProgressBar = null
        }
    }

    /**
     * Shows the confetti overlay with completionText when the model has one, and fires 325 pieces
     * in every direction from x 450, y 0, each fading over 3750 ms.
     */
    private fun showConfettiBurst() {
        binding.confettiBurst.root.visibility = View.VISIBLE

        if (billboardModel?.completionText != null) {
            binding.confettiBurst.texView.text = billboardModel?.completionText
        } else {
            binding.confettiBurst.texView.visibility = View.GONE
        }

        val width = binding.confettiBurst.confettiView.layoutParams.width
        val height = binding.confettiBurst.confettiView.layoutParams.height
        binding.confettiBurst.confettiView.build()
            .addColors(
                ContextCompat.getColor(requireContext(), R.color.lt_pink),
                ContextCompat.getColor(requireContext(), R.color.lt_orange),
                ContextCompat.getColor(requireContext(), R.color.lt_yellow),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.lt_green
                ), ContextCompat.getColor(requireContext(), R.color.lt_blue)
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

    /**
     * A blocked billboard with a secondaryUrl opens WebViewActivity under request 101, passing the
     * options so an OK result can forward them to SurveyForm. Otherwise SurveyForm opens at once
     * under request 0 after telemetry code 2.
     */
    private fun showSurveyForm(formOptions: List<FormOptions>) {
        if (blockViaThirdPartyText && billboardModel?.secondaryUrl != null) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("secondary_url", billboardModel?.secondaryUrl)
            intent.putExtra("form_options_list", formOptions as Serializable)
            intent.putExtra("bill_board_obj", AppHelper.getInstance().toJson(billboardModel))
            startActivityForResult(intent, 101)
        } else {
            postTelemetry(2)
            val intent = Intent(activity, SurveyForm::class.java)
            intent.putExtra("form_options_list", formOptions as Serializable)
            intent.putExtra("bill_board_obj", AppHelper.getInstance().toJson(billboardModel))
            startActivityForResult(intent, 0)
        }
    }


    /**
     * Only SUCCESS has an effect, posting telemetry code 3; other statuses are ignored.
     */
    private fun postFormData(formData: List<FormModel>) {
        billboardModel?.apiUrl?.let { url ->
            smartBillboardViewModel?.postFormOptions(
                url,
                formData
            )?.observe(viewLifecycleOwner) {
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

    /**
     * One FormModel per map entry, in the map's iteration order; the JSON of the list is printed
     * to standard output.
     */
    private fun getFormDataList(formData: Map<String, String>): List<FormModel> {
        val formDataList: MutableList<FormModel> = mutableListOf()
        formData.forEach { (pollId, selection) ->
            formDataList.add(FormModel(pollId, selection))
        }

        println(AppHelper.getInstance().toJson(formDataList))

        return formDataList
    }

    /**
     * Same burst as showConfettiBurst, triggered from the chat pop-up callback.
     */
    private fun showConfetti() {
        binding.confettiBurst.root.visibility = View.VISIBLE

        if (billboardModel?.completionText != null) {
            binding.confettiBurst.texView.text = billboardModel?.completionText
        } else {
            binding.confettiBurst.texView.visibility = View.GONE
        }

        val width = binding.confettiBurst.confettiView.layoutParams.width
        val height = binding.confettiBurst.confettiView.layoutParams.height
        binding.confettiBurst.confettiView.build()
            .addColors(
                ContextCompat.getColor(requireContext(), R.color.lt_pink),
                ContextCompat.getColor(requireContext(), R.color.lt_orange),
                ContextCompat.getColor(requireContext(), R.color.lt_yellow),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.lt_green
                ), ContextCompat.getColor(requireContext(), R.color.lt_blue)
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


    /**
     * Today's date in the default time zone as yyyy-MM-dd. It is the only source of lastPlayedDate
     * in this class, so isAllowAutoPlay compares strings in the same format.
     */
    private fun getCurrentDate(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().time)
    }

    private fun openLink() {
        val myIntent = Intent(Intent.ACTION_VIEW)
        myIntent.data =
            Uri.parse(if (billboardModel!!.url!!.startsWith("http://") || billboardModel!!.url!!
                    .startsWith("https://")
            ) billboardModel!!.url else "https://" + billboardModel!!.url)
        try {
            startActivity(myIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens secondaryUrl under request 101, so an OK result runs the call to action from
     * onActivityResult.
     */
    private fun openThirdPartyWebPage() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("secondary_url", billboardModel?.secondaryUrl)
        intent.putExtra("bill_board_obj", AppHelper.getInstance().toJson(billboardModel))
        startActivityForResult(intent, 101)
    }

    private fun sendMail() {
        // For the email action the model's url holds EmailData JSON; recipient, subject and body
        // fill a mailto: intent shown through a chooser, with a missing subject or body sent as an
        // empty string.
        val emailData: EmailData = Gson().fromJson(billboardModel?.url, EmailData::class.java)
        val i = Intent(Intent.ACTION_SENDTO)
        i.action = Intent.ACTION_SENDTO
        i.type = "text/plain"
        i.data = Uri.parse("mailto:")
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf("${emailData.mailTo}"))
        i.putExtra(Intent.EXTRA_SUBJECT, emailData.subject ?: "")
        i.putExtra(Intent.EXTRA_TEXT, emailData.prefillBody ?: "")
        startActivity(Intent.createChooser(i, null))

    }

    private fun openCall() {
        // For the call action the model's url is the phone number; a null or empty one shows a
        // toast instead of opening the dialer.
        if (!billboardModel?.url.isNullOrEmpty()) {
            launchDialer(billboardModel?.url!!)
        } else {
            showToastMessage(requireContext(), "Unable to call right now")
        }
    }

    /**
     * Get the width based on the resultValue and total resultValue.
     * 0 - 100%
     * value - x%
     *
     * @param value the current value.
     * @param total the total value.
     *
     * @return the width percentage.
     */
    private fun getProgressValue(value: Int, total: Int): Double {
        // Example: value 30 and total 120 give 25.0. With total 0, Double division gives NaN for
        // value 0 and Infinity otherwise.
        return (value.toDouble() / total.toDouble()) * 100
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param billboardModelString the billboard serialized as a string.
         * @param index the position of the billboard in the billboard list.
         * @param isChatBillBoard whether the billboard belongs to a chat channel.
         * @return A new instance of fragment [DynamicBillboardFragment]
         */
        fun newInstance(
            billboardModelString: String?,
            index: Int,
            isChatBillBoard: Boolean,
        ): DynamicBillboardFragment {
            // Keys match those read in onCreate; the serialized model travels under "position".
            val args = Bundle().apply {
                putString("position", billboardModelString)
                putInt("billboard_position", index)
                putBoolean("is_chat_billboard", isChatBillBoard)
            }
            return DynamicBillboardFragment().apply {
                arguments = args
            }
        }


        const val REQ_RESOLVE_SERVICE_MISSING = 777
        const val REQ_START_STANDALONE_PLAYER = 666
    }

}
