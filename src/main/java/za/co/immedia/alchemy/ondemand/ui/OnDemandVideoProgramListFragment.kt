/*
 * Shows a paged list of on-demand video items for one feed, optionally filtered by a search query,
 * and offers download, share and delete actions for each item. onViewCreated builds the helpers,
 * the view model and the recycler view, then asks the view model for page 0. Each response arrives
 * through LiveData in onGetSBCVideoData, which appends the items to feedContentList, passes the
 * same page to the host activity and advances nextPage. Scrolling near the end requests the next
 * page while no request is pending. The host activity must be a MixItemVideoActivity, because the
 * code casts to it, and the fragment must be built through getInstance so that feedId is set.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandListBinding
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.mix.utils.OnDemandDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoProgramListAdapter2
import za.co.immedia.alchemy.ondemand.pojo.OnDemandVideoDetailResponse
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.NetworkInterfaceManager
import za.co.immedia.alchemy.utils.fileSizeInMBString
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.telemetry.models.TelemetryModel
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.Settings

class OnDemandVideoProgramListFragment : BaseFragment() {

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set only by getInstance; reading it on an instance created any other way throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var feedId: String
    private lateinit var binding: FragmentOnDemandListBinding
    private lateinit var settings: Settings
    private lateinit var networkInterfaceManager: NetworkInterfaceManager
    private lateinit var settingsHelper: SettingsHelper
    /**
     * Total count reported by the last non-empty page; the scroll listener compares it with the
     * loaded row count to decide whether more pages exist.
     */
    private var totalVideoItems = 0
    private var searchedQuery: String = ""

    /**
     * Set before a page request and cleared when any response is handled, so scrolling cannot
     * start a second request while one is in flight.
     */
    private var loading = false
    private val feedContentList: ArrayList<MixContentModel> = ArrayList()
    /**
     * Zero-based index of the next page to request; it only grows after a non-empty page, so a
     * null or empty response leaves it where it was.
     */
    private var nextPage: Int = 0
    /**
     * Compared by identity, not equality, so a response object the observer has already consumed
     * can be recognised when LiveData delivers it again.
     */
    private var lastHandledResult: OnDemandVideoDetailResponse? = null
    private lateinit var sbcVideoProgramListAdapter: OnDemandVideoProgramListAdapter2
    private lateinit var onDemandViewModel: OnDemandViewModel

    private lateinit var telemetryViewModelV2: TelemetryViewModelV2

    companion object {
        /**
         * Fields are assigned directly on the new instance rather than through arguments, so they
         * exist only on this object.
         */
        fun getInstance(feedId: String, searchedQuery: String): OnDemandVideoProgramListFragment {
            val fragment = OnDemandVideoProgramListFragment()
            fragment.searchedQuery = searchedQuery
            fragment.feedId = feedId
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnDemandListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The helpers are created first because the download path reads settings,
        // networkInterfaceManager and settingsHelper.
        settings = Settings(applicationContext)
        networkInterfaceManager = NetworkInterfaceManager.newInstance(applicationContext)
        settingsHelper = SettingsHelper(applicationContext, GsonFactory.getInstance())

        initViewModel()
        // The adapter has to exist before a response is handled, since onGetSBCVideoData notifies
        // it; LiveData calls the observer only once the view lifecycle is at least started.
        setupRecyclerView()
        getVideoList()

        if (searchedQuery.isNotEmpty()) {
            binding.chipSearchText.visible()
            binding.chipSearchText.text = searchedQuery
        } else {
            binding.chipSearchText.gone()
        }

        // Resets paging to page 0 without the query and empties both this list and the activity's
        // list, so the two stay in the same order. loading is set to true so the scroll listener
        // cannot request the stale nextPage before the new first page arrives.
        binding.chipSearchText.setOnCloseIconClickListener {
            binding.chipSearchText.gone()
            setFetchingContent()
            nextPage = 0
            searchedQuery = ""
            loading = true
            feedContentList.clear()
            sbcVideoProgramListAdapter.notifyDataSetChanged()
            (requireActivity() as MixItemVideoActivity).clearVideoList()
            onDemandViewModel.getByCategoryId(feedId, "", searchedQuery, nextPage)
        }
    }

    private fun initViewModel() {
        // Both view models are scoped to this fragment, so they are shared only with other lookups
        // on the same fragment.
        telemetryViewModelV2 = ViewModelProvider(this).get(TelemetryViewModelV2::class.java)

        onDemandViewModel = ViewModelProvider(this).get(OnDemandViewModel::class.java)
        // Bound to viewLifecycleOwner, so a recreated view gets a new observer, and LiveData may
        // hand it the last response again.
        onDemandViewModel.onDemandVideoDetailResponse.observe(viewLifecycleOwner) {
            this.onGetSBCVideoData(it)
        }
    }

    private fun getVideoList() {
        setFetchingContent()
        onDemandViewModel.getByCategoryId(feedId, "", searchedQuery, nextPage)
    }

    private fun setupRecyclerView() {

        // The first callback marks the tapped item as playing and hands its adapter position to
        // the activity. The second callback does nothing. The third opens the options sheet for
        // that row.
        sbcVideoProgramListAdapter = OnDemandVideoProgramListAdapter2(
            feedContentList, { position, item ->
                item.isPlaying = true
                (activity as MixItemVideoActivity).loadVideo(position)
                sbcVideoProgramListAdapter.notifyDataSetChanged()
            }, { index, listItem ->

            }, { mixContentModel, onDemandVideoProgramListAdapter ->
                optionButtonClick(mixContentModel, onDemandVideoProgramListAdapter)
            })
        binding.rvSbcList.adapter = sbcVideoProgramListAdapter
        layoutManager = LinearLayoutManager(requireContext())
        binding.rvSbcList.layoutManager = layoutManager
        binding.rvSbcList.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView
            ) {
                // For example, with totalVideoItems 45 and 20 rows loaded, nextPage (1) is
                // requested; once all 45 rows are loaded the condition fails and no further
                // request is made.
                if (!loading && totalVideoItems > totalItemsCount) {
                    loading = true
                    onDemandViewModel.getByCategoryId(feedId, "", searchedQuery, nextPage)
                }
            }
        })
    }

    fun optionButtonClick(model: MixContentModel, holder: OnDemandVideoProgramListAdapter2.ViewHolder?) {
        // Nothing is shown when the item has no content for MixContentUtil.getContent.
        MixContentUtil.getContent(model) ?: return
        val offlineContent = OfflineContentDbCache.getInstance().getSingle(model.id)
        val canBeShared = MixContentUtil.canBeShared(model)
        val isDownloading = DownloadTasks.getInstance().isDownloading(model.id)
        // The download section is shown only for downloadable items that are not saved offline.
        // It offers cancelling while a download is running, and downloading otherwise.
        val shouldShowDownload = MixDownloadUtil.isDownloadable(model) && offlineContent == null

        val bottomSheetBuilder =
            ActionsBottomSheetDialog.newBuilder(baseActivity)

        /*          Download          */
        if (shouldShowDownload) {
            if (isDownloading) {
                bottomSheetBuilder.add(R.string.cancel_download, R.drawable.ic_close_24dp) {
                    cancelDownload(model)
                }
            } else {
                // When a size string such as "12.5" is available, the label becomes the download
                // text followed by " (12.5 MB)"; an empty size leaves the plain download text.
                val fileSize = fileSizeInMBString(model)
                val downloadLabel: String =
                    if (fileSize.isEmpty()) getString(R.string.action_download) else {
                        String.format(
                            "%s (%s MB)",
                            getString(R.string.action_download),
                            fileSize
                        )
                    }
                bottomSheetBuilder.add(
                    downloadLabel,
                    R.drawable.ic_save_alt,
                    shouldShowDownload
                ) {
                    downloadContent(model, holder)
                }
            }
        }
        /*          Share          */
        bottomSheetBuilder.add(R.string.action_share, R.drawable.ic_share, canBeShared) {
            MixContentUtil.share(baseActivity, model)
            model.meta?.content?.get(0)?.id?.let {
                postTelemetry(
                    TelemetryOriginAction.Shared,
                    it,
                    TelemetryOrigin.MixedContentItem
                )
            }
        }
        /*          Delete Downloaded          */
        if (offlineContent != null) {
            bottomSheetBuilder.add(R.string.delete_download, R.drawable.ic_delete_outline) {
                deleteDownloadedContent(offlineContent, model)
            }
        }
        bottomSheetBuilder.show()
    }

    private fun onGetSBCVideoData(result: OnDemandVideoDetailResponse?) {
        // A page already handled is redelivered when the view is recreated; it is in the list, so
        // only the fetching placeholder goes.
        if (result != null && result === lastHandledResult) {
            if (feedContentList.isNotEmpty()) setNoErrorMessage()
            return
        }
        lastHandledResult = result
        loading = false
        // A null response shows the no-results state and leaves the list and nextPage untouched.
        if (result === null) {
            setNoResultsFound()

        } else if (result.result.isNotEmpty()) {
            // The total is refreshed from every non-empty page, and onLoadMore bounds paging with
            // it.
            totalVideoItems = result.totalCount
            setNoErrorMessage()
            feedContentList.addAll(result.result)
            sbcVideoProgramListAdapter.notifyDataSetChanged()

            (requireActivity() as MixItemVideoActivity).addVideosToList(result.result)

            nextPage++
        } else {
            setNoResultsFound()
        }
    }

    /**
     * Only the empty view's state changes here; emptyContainer keeps whatever visibility it had.
     */
    private fun setNoResultsFound() {
        binding.emptyView.setNoResultsFound()
    }

    private fun setNoErrorMessage() {
        binding.emptyContainer.visibility = View.GONE
        binding.rvSbcList.visibility = View.VISIBLE
    }

    /**
     * The container is made visible so the fetching state covers the list until setNoErrorMessage
     * hides it again.
     */
    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.emptyContainer.visibility = View.VISIBLE
    }

    /**
     * Public entry point for the host activity to move the playing marker to a position; the whole
     * list is redrawn afterwards.
     */
    fun changePlayingStateForList(positionToAddPlayingStateTo: Int){
        sbcVideoProgramListAdapter.setPlayingStateOfItem(positionToAddPlayingStateTo)
        sbcVideoProgramListAdapter.notifyDataSetChanged()

    }

    private fun isNotLoggedIn(): Boolean {
        val user = settingsHelper.applicationUser
        // TextUtils.isEmpty is true for null as well as an empty token, so both count as signed
        // out.
        return TextUtils.isEmpty(user.accessToken)
    }

    private fun showLoginDialog() {
        showLoginDialog(R.string.sign_in_to_view_premium_content)
    }

    private fun showLoginDialog(messageResId: Int) {
        CustomDialog.newBuilder(baseActivity)
            .setTitle(R.string.sign_in)
            .setMessage(messageResId)
            .setPositiveButton(R.string.sign_in) {
                val intent = Intent(baseActivity, LoginActivity::class.java)
                // NEW_TASK together with CLEAR_TASK finishes the existing activities in the task,
                // so the login screen becomes its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
            .setNegativeButton(R.string.action_dismiss) { dialog -> dialog.dismiss() }
            .show()
    }

    /**
     * In this dialog the negative button carries out the cancellation and the positive button
     * keeps the download going.
     */
    private fun cancelDownload(model: MixContentModel) {
        CustomDialog.newBuilder(baseActivity)
            .setTitle(R.string.confirm_cancellation)
            .setMessage(R.string.cancel_download_message)
            .setNegativeButton(R.string.action_cancel_download) {
                DownloadTasks.getInstance().cancel(model.id)
            }
            .setPositiveButton(R.string.action_continue_download) { dialog -> dialog.dismiss() }
            .show()
    }

    /**
     * Checks run in order: connectivity, then sign-in for premium items, then the storage
     * permission, then the mobile-data preference. Any failing check stops the download before it
     * starts.
     */
    private fun downloadContent(model: MixContentModel, holder: OnDemandVideoProgramListAdapter2.ViewHolder?) {
        if (!NetworkUtils.isOnline(baseActivity)) {
            Toast.makeText(
                applicationContext,
                R.string.network_connectivity_error,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (MixContentUtil.isPremiumContent(model) && isNotLoggedIn()) {
            showLoginDialog(R.string.login_to_download)
            return
        }

        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted: Boolean ->
            if (granted) {
                // The download starts at once when downloads over mobile data are allowed or
                // mobile data is not connected; otherwise the user has to confirm first.
                if (settings.getBoolean(
                        "settings_download_using_mobile_data",
                        false
                    ) ||
                    !networkInterfaceManager.isMobileDataConnected
                ) {
                    startDownload(model, holder)

                } else {
                    CustomDialog.newBuilder(baseActivity)
                        .setTitle(R.string.mobile_data_download)
                        .setMessage(R.string.mobile_data_download_message)
                        .setNegativeButton(R.string.action_cancel) { dialog -> dialog.dismiss() }
                        .setPositiveButton(R.string.action_download) {
                            startDownload(model, holder)
                        }
                        .show()
                }
            }
        }
    }

    private fun postTelemetry(
        action: TelemetryOriginAction,
        originId: String,
        telemetryOrigin: TelemetryOrigin
    ) {
        // Origin, action and platform are sent as enum ordinals, so reordering those enum
        // constants changes the numbers sent. Each event gets a fresh random UUID and a GMT
        // timestamp.
        val telemetry: TelemetryModel = TelemetryModel(
            Device.getId(applicationContext),
            telemetryOrigin.ordinal,
            action.ordinal,
            originId,
            TelemetryPlatform.Android.ordinal,
            DateHelper.getGMTTImeStamp(),
            UUID.randomUUID().toString()
        )
        // The event is serialised to JSON and queued through the telemetry view model.
        val telemetryAsJson: String = GsonFactory.getInstance().toJson(telemetry)
        telemetryViewModelV2.queue(
            QueuedTelemetry(
                telemetryAsJson
            )
        )
    }

    private fun deleteDownloadedContent(offlineContent: OfflineContent, model: MixContentModel) {
        CustomDialog.newBuilder(baseActivity)
            .setTitle(R.string.confirm_delete)
            .setMessage(R.string.delete_content_message)
            .setNegativeButton(R.string.action_cancel) { dialog -> dialog.dismiss() }
            .setPositiveButton(R.string.action_continue) {
                // After the offline record is removed, the row found by equality in
                // feedContentList is redrawn. The removal is then broadcast with the id of the
                // model's first content entry.
                OfflineContentDbCache.getInstance().remove(offlineContent, true) {
                    sbcVideoProgramListAdapter.notifyItemChanged(feedContentList.indexOf(model))

                    sendBroadcast(
                        Intent("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED").putExtra(
                            "za.co.immedia.alchemy.extra.MIX_ITEM_ID",
                            model.meta!!.content!![0].id
                        )
                    )
                }
            }
            .show()
    }

    /**
     * Public so that callers can hand a visible row's holder to the download code.
     */
    fun getAdapterViewHolder(position: Int): OnDemandVideoProgramListAdapter2.ViewHolder?{
        // Null when the row is not laid out (scrolled away); the download then goes on without it.
        return binding.rvSbcList.findViewHolderForAdapterPosition(position) as? OnDemandVideoProgramListAdapter2.ViewHolder
    }

    private fun startDownload(model: MixContentModel, holder: OnDemandVideoProgramListAdapter2.ViewHolder?) {
        // The download goes ahead only while the model is still in the list, so an action from a
        // dialog opened before the chip cleared the list is ignored.
        if (feedContentList.indexOf(model) != -1) {
            OnDemandDownloadUtil.downloadSBC(model, holder, feedId, TelemetryOrigin.MixedContentItem)
        }
    }
}
