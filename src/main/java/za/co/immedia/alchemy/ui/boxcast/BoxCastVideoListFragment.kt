/*
 * Shows one channel's live and archived broadcasts from the BoxCast client in two recycler lists
 * inside a swipe-to-refresh layout. When the user is signed in, onViewCreated starts a timer that
 * fetches live broadcasts at once and then every minute. onResume loads the archived list while it
 * has no adapter, and a pull to refresh fetches both lists. When signed out, onResume shows a
 * sign-in panel instead. Tapping an item in either list goes through playVideoNow to the player
 * activity, and onDestroyView cancels the timer.
 */
package za.co.immedia.alchemy.ui.boxcast

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.boxcast.android.BoxCastCallback
import com.boxcast.android.BoxCastClient
import com.boxcast.android.model.Broadcast
import com.boxcast.android.model.BroadcastList
import com.boxcast.android.model.BroadcastView
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentBoxCastVideoListListBinding
import za.co.immedia.alchemy.ui.boxcast.BoxCastVideoAdapter.OnBoxCastStreamClicked
import za.co.immedia.alchemy.ui.chat.ApplicationErrorScreen
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.helperkit.helper.AppHelper

class BoxCastVideoListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Latest successful responses of the two fetches, replaced on each success.
     */
    private var liveList: BroadcastList? = null
    private var archivedList: BroadcastList? = null
    /**
     * Each adapter is built on the first successful fetch of its kind and then kept, so later
     * responses go through updateList instead of a new adapter.
     */
    private var liveAdapter: BoxCastVideoAdapter? = null
    private var archivedAdapter: BoxCastVideoAdapter? = null
    private val boxCastClient = BoxCastClient.getInstance()
    private lateinit var binding: FragmentBoxCastVideoListListBinding
    /**
     * Only created while signed in; cancelled and cleared in onDestroyView so polling ends with
     * the view.
     */
    private var timer: Timer? = null
    /**
     * Set only by newInstance; when it is null, live-stream availability is simply not reported.
     */
    private var boxcastListener: OnBoxcastStreamListener? = null
    /**
     * Filled into the sign-in message by initErrorScreen.
     */
    var tabName: String = ""


    companion object {
        /**
         * Passes the listener and tab name straight into fields, not through the arguments bundle.
         */
        fun newInstance(
            boxCastListener: OnBoxcastStreamListener,
            tabName: String
        ): BoxCastVideoListFragment {
            val fragment = BoxCastVideoListFragment()
            fragment.boxcastListener = boxCastListener
            fragment.tabName = tabName
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoxCastVideoListListBinding.inflate(inflater, container, false)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        // Starts spinning so the first load shows progress; getVideos' callbacks, a live-fetch
        // failure or the signed-out branch of onResume turn it off.
        binding.swipeRefreshLayout.isRefreshing = true

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Signed-out users get no polling at all, so timer stays null for them.
        if (AppHelper.getInstance().userSignedIn) {
            val timerTask = object : TimerTask() {
                override fun run() {
                    fetchLiveBroadcasts()
                }
            }

            // Poll for live broadcasts once a minute
            timer = Timer().apply {
                // Delay 0 and period 60000 ms: first run at once, then every 60 seconds, on the
                // Timer's own background thread rather than the main thread.
                schedule(timerTask, 0, 60000)
            }
        }

    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (AppHelper.getInstance().userSignedIn) {
            // The adapter is attached only after a successful archive fetch, so this retries on
            // each resume until one succeeds; after that only pull to refresh reloads it.
            if (binding.archivedList.adapter == null) {
                getVideos()
            }
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
            initErrorScreen()
        }
    }

    override fun onRefresh() {
        val signInRoot = binding.signInEmptyView.root
        // The panel is visible only after initErrorScreen ran for a signed-out user; the spinner
        // is then stopped and no fetch is made.
        if (signInRoot.visibility == View.VISIBLE) {
            binding.swipeRefreshLayout.isRefreshing = false
        } else {
            fetchLiveBroadcasts()
            getVideos()
        }
    }

    /**
     * Fetches archived broadcasts for the configured channel and stops the spinner on either
     * outcome.
     */
    private fun getVideos() {
        boxCastClient.getArchivedBroadcasts(
            TenantConfig.boxcastChannelId,
            object : BoxCastCallback<BroadcastList>() {
                override fun onSuccess(response: BroadcastList?) {
                    binding.swipeRefreshLayout.isRefreshing = false
                    archivedList = response!!
                    if (archivedAdapter != null) {
                        archivedAdapter?.updateList(response.broadcasts)
                    } else {
                        val listener : OnBoxCastStreamClicked = object : OnBoxCastStreamClicked {
                            override fun playVideo(broadcastView: BroadcastView, broadcast: Broadcast) {
                                playVideoNow(broadcast, broadcastView)
                            }
                        }
                        archivedAdapter = BoxCastVideoAdapter(
                            response.broadcasts, listener)
                    }

                    // Unlike the live list, the layout manager and adapter are assigned again on
                    // every success.
                    val videoList = binding.archivedList
                    videoList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    videoList.adapter = archivedAdapter

                }

                override fun onFailure(exception: Exception) {

                    binding.swipeRefreshLayout.isRefreshing = false
                    Timber.tag("TAG").e("onFailure: %s", exception.message)
                }

            })
    }

    /**
     * Fetches live broadcasts, shows or hides the live section, and tells boxcastListener whether
     * anything is live.
     */
    private fun fetchLiveBroadcasts() {
        boxCastClient.getLiveBroadcasts(
            TenantConfig.boxcastChannelId,
            object : BoxCastCallback<BroadcastList>() {
                override fun onSuccess(response: BroadcastList?) {
                    // The live list and its title are shown on success and hidden on failure.
                    binding.liveList.visibility = View.VISIBLE
                    binding.recyclerView1Title.visibility = View.VISIBLE
                    liveList = response!!
                    if (liveAdapter != null) {
                        liveAdapter?.updateList(response.broadcasts)
                    } else {
                        val listener : OnBoxCastStreamClicked = object  : OnBoxCastStreamClicked{
                            override fun playVideo(broadcastView: BroadcastView, broadcast: Broadcast) {
                                playVideoNow(broadcast, broadcastView)
                            }

                        }
                        liveAdapter = BoxCastVideoAdapter(
                            response.broadcasts, listener )
                    }

                    // Exactly one listener method runs per success: an empty or null broadcast
                    // list, for example, leads to onLiveStreamUnAvailable.
                    if (!response.broadcasts.isNullOrEmpty() &&
                        boxcastListener != null
                    ) {
                        boxcastListener?.onLiveStreamAvailable()
                    } else {
                        boxcastListener?.onLiveStreamUnAvailable()
                    }

                    val videoList = binding.liveList
                    // Compares by reference, so after the first bind the once-a-minute poll does
                    // not replace the layout manager and adapter again.
                    if (videoList.adapter !== liveAdapter) {
                        videoList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        videoList.adapter = liveAdapter
                    }

                }

                override fun onFailure(exception: Exception) {

                    // A live failure also ends the spinner, since onRefresh starts both fetches.
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.liveList.visibility = View.GONE
                    binding.recyclerView1Title.visibility = View.GONE
                    Timber.tag("TAG").e("onFailure: %s", exception.message)
                }
            })
    }

    /**
     * Swaps the lists for a sign-in panel whose button opens LoginActivity.
     */
    private fun initErrorScreen() {
        val applicationErrorScreen = ApplicationErrorScreen(
            ":" + getString(R.string.error_message_sign_in)
        )


        // Overwrites the message given to the constructor; String.format fills any format
        // specifier in the resource text with tabName.
        applicationErrorScreen.errorMessage = String.format(
                getString(R.string.error_message_sign_in),
                tabName
        )

        binding.recyclerView1Title.visibility = View.GONE
        binding.recyclerView2Title.visibility = View.GONE
        binding.signInEmptyView.root.visibility = View.VISIBLE
        binding.signInEmptyView.actionButton.setOnClickListener {
            startActivity(
                Intent(activity, LoginActivity::class.java)
            )
        }
        // Everything below reads resources, which needs the fragment attached to an activity.
        if (isAdded) {
            val bitmap = BitmapFactory.decodeResource(
                resources,
                applicationErrorScreen.errorIcon
            )
            // decodeResource returns null when the resource cannot be decoded, and the view then
            // keeps its current image.
            if (bitmap != null) {
                binding.signInEmptyView.statusIconImageView.setImageBitmap(bitmap)
            }
            if (!TextUtils.isEmpty(applicationErrorScreen.errorMessage)) {
                binding.signInEmptyView.errorTextView.text = applicationErrorScreen.errorMessage
            }
            // The button is shown only when the error screen supplies non-empty text; otherwise it
            // is hidden, click listener and all.
            if (!TextUtils.isEmpty(applicationErrorScreen.getButtonText())) {
                binding.signInEmptyView.actionButton.visibility = View.VISIBLE
                binding.signInEmptyView.actionButton.text = applicationErrorScreen.getButtonText()
            } else {
                binding.signInEmptyView.actionButton.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the broadcast's fields into FabrikBroadcast and FabrikBroadcastView, with URIs turned
     * into strings, and also passes the original URI objects as separate extras to
     * BoxCastVideoPlayer.
     */
    fun playVideoNow(broadcast: Broadcast, broadcastView: BroadcastView){
        val broadcastObject : FabrikBroadcast = FabrikBroadcast(
            broadcast.channelId , broadcast.id,
            broadcast.name, broadcast.description, broadcast.thumbnailUri.toString()
        )

        val broadcastViewObject : FabrikBroadcastView = FabrikBroadcastView(
            broadcastView.status, broadcastView.playlistUri.toString()
        )

        val intent: Intent = Intent(requireContext(), BoxCastVideoPlayer::class.java)
        intent.putExtra("broadcast", broadcastObject)
        intent.putExtra("broadcast_view", broadcastViewObject)
        intent.putExtra("broadcast_uri", broadcast.thumbnailUri)
        intent.putExtra("view_uri", broadcastView.playlistUri)
        startActivity(intent)
    }



    /**
     * Implemented by whatever is passed to newInstance; called after each successful live fetch,
     * never after a failed one.
     */
    interface OnBoxcastStreamListener {
        fun onLiveStreamAvailable()
        fun onLiveStreamUnAvailable()
    }
}
