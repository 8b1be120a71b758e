/*
 * Shows a channel's BoxCast broadcasts in two vertical lists, one live and one archived, and opens
 * a player when an item is tapped. On creation it sets up the toolbar and pull-to-refresh, then
 * starts a timer that asks for live broadcasts at once and every minute after that. Resume loads
 * archived broadcasts only while that list has no adapter yet. Each list keeps one adapter that
 * later results refill through updateList, and both adapters send taps to playVideoNow.
 * Pull-to-refresh asks for both lists again, and destruction stops the timer.
 */
package za.co.immedia.alchemy.ui.boxcast

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.boxcast.android.BoxCastCallback
import com.boxcast.android.BoxCastClient
import com.boxcast.android.model.Broadcast
import com.boxcast.android.model.BroadcastList
import com.boxcast.android.model.BroadcastView
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityBoxCastVideoListBinding
import za.co.immedia.alchemy.utils.TenantConfig

class BoxCastVideoListActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: ActivityBoxCastVideoListBinding
    private val boxCastClient = BoxCastClient.getInstance()
    /**
     * These hold the last successful result of each request and are assigned only in the onSuccess
     * callbacks.
     */
    private var archivedList: BroadcastList? = null
        private var liveList: BroadcastList? = null
    /**
     * Each adapter is built on its list's first successful response and reused after that, so
     * later responses only replace its data.
     */
    private var archivedAdapter: BoxCastTvVideoAdapter? =null
        private var liveAdapter: BoxCastTvVideoAdapter? =null
    /**
     * Kept so onDestroy can cancel the repeating live fetch.
     */
    private var timer: Timer? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoxCastVideoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        // The spinner shows from the start and is cleared when the archived request finishes
        // either way, or when a live request fails.
        binding.swipeRefreshLayout.isRefreshing = true
        binding.signInEmptyView.root.visibility = View.GONE
        initViews()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.apply {
            setTitle(R.string.tv)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initViews() {
        // java.util.Timer runs this task on its own background thread, not on the activity's
        // thread.
        val timerTask = object : TimerTask(){
            override fun run() {
                fetchLiveBroadcasts()
            }

        }
        timer = Timer().also {
            // A delay of 0 and a period of 60_000 ms mean the first live fetch starts right away
            // and then repeats once a minute until cancel.
            it.schedule(timerTask, 0, 60_000)

        }
    }

    private fun fetchLiveBroadcasts(){
        boxCastClient.getLiveBroadcasts(TenantConfig.boxcastChannelId, object : BoxCastCallback<BroadcastList>(){
            override fun onSuccess(result: BroadcastList?) {

                binding.liveList.visibility = View.VISIBLE
                    liveList = result!!
                if(liveAdapter!=null) {
                    liveAdapter!!.updateList(result.broadcasts)
                }
                else{
                    liveAdapter = BoxCastTvVideoAdapter(result.broadcasts,2, this@BoxCastVideoListActivity
                        ,object : BoxCastTvVideoAdapter.OnBoxCastStreamClicked {
                            override fun playVideo(broadcastView: BroadcastView, broadcast: Broadcast) {
                                playVideoNow(broadcast, broadcastView)
                            }

                        })
                }
                // This identity check sets the layout manager and adapter only once, so the poll
                // each minute does not replace the layout manager.
                if (binding.liveList.adapter !== liveAdapter) {
                    binding.liveList.layoutManager =
                        LinearLayoutManager(this@BoxCastVideoListActivity, RecyclerView.VERTICAL, false)
                    binding.liveList.adapter = liveAdapter
                }

            }

            override fun onFailure(exception: Exception) {
                binding.swipeRefreshLayout.isRefreshing = false

                // A failed poll hides the live list, and the next successful poll shows it again.
                binding.liveList.visibility = View.GONE
                Timber.tag("TAG").e("onFailure: %s", exception.message)

            }

        })
    }

    fun playVideoNow(broadcast: Broadcast, broadcastView: BroadcastView) {
        // The broadcast fields go into FabrikBroadcast and FabrikBroadcastView with URIs as
        // strings; the same URIs are also passed separately as Uri extras.
        val fabrikBroadcast = FabrikBroadcast(broadcast.channelId,
            broadcast.id,
            broadcast.name,
            broadcast.description,
            broadcast.thumbnailUri.toString())
        val view = FabrikBroadcastView(broadcastView.status, broadcastView.playlistUri.toString())
        val intent = Intent(this, BoxCastVideoPlayer::class.java)
        intent.putExtra("broadcast", fabrikBroadcast)
        intent.putExtra("broadcast_view", view)
        intent.putExtra("broadcast_uri", broadcast.thumbnailUri)
        intent.putExtra("view_uri", broadcastView.playlistUri)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Archived videos load only while the list has no adapter, so returning from the player
        // does not fetch them again; only a swipe refresh does.
        if (binding.archivedList.adapter == null)
            getVideos()
    }

    private fun getVideos() {
        boxCastClient.getArchivedBroadcasts(TenantConfig.boxcastChannelId, object : BoxCastCallback<BroadcastList>() {
            override fun onSuccess(result: BroadcastList?) {
                binding.swipeRefreshLayout.isRefreshing = false
                archivedList = result!!
                if(archivedAdapter!=null) {
                    archivedAdapter!!.updateList(result.broadcasts)
                }
                else{
                    archivedAdapter = BoxCastTvVideoAdapter(result.broadcasts,0, this@BoxCastVideoListActivity
                    ,object : BoxCastTvVideoAdapter.OnBoxCastStreamClicked {
                            override fun playVideo(broadcastView: BroadcastView, broadcast: Broadcast) {
                                playVideoNow(broadcast, broadcastView)
                            }

                        })
                }
                // Unlike the live list, the archived list gets a new layout manager and has its
                // adapter set again after every success.
                binding.archivedList.layoutManager =
                    LinearLayoutManager(this@BoxCastVideoListActivity, RecyclerView.VERTICAL, false)
                binding.archivedList.adapter = archivedAdapter

            }

            override fun onFailure(exception: Exception) {
                binding.swipeRefreshLayout.isRefreshing = false
                Timber.tag("TAG").e("onFailure: %s", exception.message)
            }
        })
    }

    override fun onRefresh() {
        // Both requests start together, and the spinner is cleared by getVideos' callbacks.
        fetchLiveBroadcasts()
        getVideos()
    }

    override fun onDestroy() {
        // Cancelling the timer stops further live polls after the activity is destroyed.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }


}
