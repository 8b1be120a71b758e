/*
 * Shows the tenant's notice board as a paged list, loads each page through NoticesViewModel and
 * caches the results in NoticeDBCache. When offline it falls back to notices read from the local
 * database instead. The fields nextPage, loading and refreshPending tie the paging together:
 * getTenantNotices starts a request, and setNoticesList receives the result through the LiveData
 * observer, appends it and stores the next page token. Pull to refresh, delete and edit callbacks
 * all restart paging at page "0". Viewing the board, seeing a notice and opening a notice each
 * queue a telemetry record.
 */
package za.co.immedia.alchemy.notices.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentNoticesBinding
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.database.NoticeDBCache
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.notices.adapter.NoticesAdapter
import za.co.immedia.alchemy.notices.viewmodels.NoticesViewModel
import za.co.immedia.alchemy.ondemand.ui.EndlessRecyclerViewScrollListener
import za.co.immedia.alchemy.remote.model.notices.GetNoticesRequest
import za.co.immedia.alchemy.remote.model.notices.NoticeModel
import za.co.immedia.alchemy.remote.model.notices.NoticesListResponse
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.telemetry.models.TelemetryModel
import za.co.immedia.helperkit.utils.NetworkUtils

class NoticesFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initRecyclerView, so any code that touches it must run after onViewCreated has
     * called that method.
     */
    lateinit var rvNoticesAdapter: NoticesAdapter
    lateinit var binding: FragmentNoticesBinding
    /**
     * Page token sent with the next request. "0" means start over: it clears the list, and it is
     * the only value for which the empty state is shown.
     */
    var nextPage: String? = null
    /**
     * Page size passed with every notices request.
     */
    private var limit = 20
    private var mSettingsHelper: SettingsHelper? = null
    /**
     * True while a request or the offline database read is running. getTenantNotices does nothing
     * while it is set, and only setNoticesList or setOfflineNoticeList clears it.
     */
    var loading = false
    /**
     * Set when a pull to refresh arrives while another fetch is running. The refresh then runs
     * once that fetch returns.
     */
    private var refreshPending = false
    /**
     * Read from the stored application user, and false when there is none. It is passed to the
     * adapter and to every request.
     */
    private var isTrustedUser = false
    private val noticeViewModel: NoticesViewModel by lazy {(
        ViewModelProvider(this)[NoticesViewModel::class.java])
    }

    private val telemetryViewModelV2: TelemetryViewModelV2 by lazy {(
            ViewModelProvider(this)[TelemetryViewModelV2::class.java])
    }

    companion object {
        fun newInstance() =
            NoticesFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNoticesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSettingsHelper = SettingsHelper(requireActivity(), Gson())
        val applicationUser = mSettingsHelper?.getApplicationUser()
        isTrustedUser = applicationUser?.trusted ?: false

        postTelemetry(
           TelemetryOrigin.NoticeBoard,
           null,
            TelemetryOriginAction.Viewed,
            System.currentTimeMillis()
        )

        initRecyclerView()
        binding.swipeRefresh.setOnRefreshListener(this)
        // Must be set before the first fetch so that getTenantNotices clears the list and shows
        // the loading state.
        nextPage = "0"

        if (NetworkUtils.isOnline(requireContext())) {
            getTenantNotices()
        } else {
            // Offline: show the notices cached in the local database
            loading = true
            binding.swipeRefresh.isRefreshing = true
            rvNoticesAdapter.clear()
            setFetchingContent()
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val noticeList = DbHelper.getInstance().tenantNoticeRepo()
                        .getNoticesOrderedByPriority()
                    withContext(Dispatchers.Main) {
                        setOfflineNoticeList(noticeList)
                    }
                }
            }
        }

        // Every page result, including later pages and refreshes, arrives here.
        noticeViewModel.noticesModel.observe(viewLifecycleOwner) { result ->
            setNoticesList(result)
        }

        noticeViewModel.mDeleteNotice.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                NoticeDBCache.getInstance().deleteById(result.id ?: "")
                // Finds the deleted notice by equality with the returned model. If nothing in the
                // list equals it, indexOf gives -1.
                val position = rvNoticesAdapter.getItems().indexOf(result)
                rvNoticesAdapter.removeItem(position)
                // Deleting the last visible notice reloads from page "0", which shows the empty
                // state if the server has nothing left.
                if (rvNoticesAdapter.getItems().isEmpty()) {
                    onRefresh()
                }
            }
        }
    }

    private fun setNoticesList(result: NoticesListResponse?) {
        loading = false
        binding.loadingIndicator.hide()
        // A refresh that arrived during this fetch drops this result and starts again from page
        // "0". The spinner stays on because the new fetch sets it again.
        if (refreshPending) {
            refreshPending = false
            nextPage = "0"
            getTenantNotices()
            return
        }
        binding.swipeRefresh.isRefreshing = false
        if (result != null) {
            if (result.noticeList.isNotEmpty()) {
                setNoErrorMessage()
                rvNoticesAdapter.addItems(result.noticeList)
                // Only a non-empty page moves the token forward. An empty page leaves nextPage as
                // it was.
                nextPage = result.nextPage
                // Caching and the per-notice Viewed telemetry run off the main thread, one record
                // for each notice in the page.
                CoroutineScope(Dispatchers.IO).launch {
                    NoticeDBCache.getInstance().addAll(result.noticeList)
                    for (notice in result.noticeList) {
                        postTelemetry(
                            TelemetryOrigin.Notice,
                            notice.id ?: "",
                            TelemetryOriginAction.Viewed,
                            System.currentTimeMillis()
                        )
                    }
                }
            } else {
                // Inside setNoResultsFound this only takes effect on the first page. For example,
                // an empty result for page "2" returns early and keeps the notices already listed.
                setNoResultsFound()
            }
        } else {
            setNoResultsFound()
        }
    }

    private fun setOfflineNoticeList(noticeList: List<NoticeModel>) {
        loading = false
        binding.loadingIndicator.hide()
        binding.swipeRefresh.isRefreshing = false
        if (noticeList.isNotEmpty()) {
            setNoErrorMessage()
            rvNoticesAdapter.addItems(noticeList)
            // Offline notices are not written back to NoticeDBCache because they came from the
            // local database, but each one still logs a Viewed event.
            CoroutineScope(Dispatchers.IO).launch {
                for (notice in noticeList) {
                    postTelemetry(
                        TelemetryOrigin.Notice,
                        notice.id ?: "",
                        TelemetryOriginAction.Viewed,
                        System.currentTimeMillis()
                    )
                }
            }
        } else {
            setNoResultsFound()
        }
    }

    private fun initRecyclerView() {
        val noticeList = ArrayList<NoticeModel>()
        // Only asks the server to delete after the user confirms. The list is updated later, in
        // the mDeleteNotice observer.
        val deleteHandler = { item: NoticeModel, _: Int ->
            CustomDialog.newBuilder(requireActivity())
                .setTitle(R.string.delete_notice_title)
                .setMessage(R.string.delete_notice_confirmation_text)
                .setPositiveButton(R.string.yes) { _ ->
                    if (NetworkUtils.isOnline(requireContext())) {
                        noticeViewModel.deleteNotice(item)
                    } else {
                        showToast(getString(R.string.network_connectivity_error))
                    }
                }
                .setNegativeButton(R.string.no) { alertDialog ->
                    alertDialog.dismiss()
                }
                .show()
            Unit
        }

        // An edit replaces the row in place at its adapter position. If the dialog reports an add
        // instead, the whole list reloads from page "0".
        val editHandler = { item: NoticeModel, position: Int ->
            val dialog =
                ComposeNoticeDialog(requireActivity(), item, true, object :
                    ComposeNoticeDialog.NoticeDialogListener {
                    override fun addNotice(noticeModel: NoticeModel) {
                        onRefresh()
                    }

                    override fun updateNotice(noticeModel: NoticeModel) {
                        rvNoticesAdapter.updateItem(position, noticeModel)
                    }
                })
            dialog.show(childFragmentManager, "NOTICE_DIALOG")
        }


        // Logs an Interacted event, then opens the same dialog with false and listener methods
        // that do nothing.
        val viewHandler = { item: NoticeModel, _: Int ->

            postTelemetry(
                TelemetryOrigin.Notice,
                item.id ?: "",
                TelemetryOriginAction.Interacted,
                System.currentTimeMillis()
            )

            val dialog =
                ComposeNoticeDialog(requireActivity(), item, false, object :
                    ComposeNoticeDialog.NoticeDialogListener {
                    override fun addNotice(noticeModel: NoticeModel) {}

                    override fun updateNotice(noticeModel: NoticeModel) {}
                })
            dialog.show(childFragmentManager, "NOTICE_DIALOG")
        }

        // The adapter starts empty. Rows arrive through addItems once a fetch or the database read
        // completes.
        rvNoticesAdapter = NoticesAdapter(
            noticeList,
            requireActivity(),
            isTrustedUser,
            deleteHandler,
            editHandler,
            viewHandler
        )
        val layoutManager = LinearLayoutManager(requireActivity())
        binding.rvNotices.layoutManager = layoutManager
        binding.rvNotices.setEmptyView(binding.emptyView)
        binding.rvNotices.setHideIfEmpty(true)
        binding.rvNotices.setAnimateEmptyView(true, 1)
        binding.rvNotices.adapter = rvNoticesAdapter
        binding.rvNotices.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(layoutManager) {

            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView
            ) {
                // Loads more only when no request is running, the token is neither null, empty nor
                // "0", and the device is online. A token of "0" returned by the server therefore
                // stops paging.
                if (!loading && nextPage?.isNotEmpty() == true && nextPage != "0"
                    && NetworkUtils.isOnline(requireContext()))
                {
                    binding.loadingIndicator.show()
                    getTenantNotices()
                }
            }
        })
    }

    override fun onRefresh() {
        nextPage = "0"
        if (NetworkUtils.isOnline(requireContext())) {
            // If a fetch is running, getTenantNotices below returns at once. The flag makes
            // setNoticesList start the refresh when that fetch returns.
            refreshPending = loading
            getTenantNotices()
        } else {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun getTenantNotices() {
        if (!loading) {
            // A first-page fetch clears the current rows and switches to the loading state. Later
            // pages append below the existing rows.
            if (nextPage == "0") {
                binding.swipeRefresh.isRefreshing = true
                rvNoticesAdapter.clear()
                setFetchingContent()
            }
            loading = true
            // Always asks for "Active" notices, with the trusted flag taken from the stored user.
            val getNoticesRequest = GetNoticesRequest("Active", true, isTrustedUser)
            // The page token is parsed as an Int. The last argument tells the view model whether a
            // stored application user exists.
            noticeViewModel.getTenantNotices(
                getNoticesRequest,
                nextPage!!.toInt(), limit, mSettingsHelper?.getApplicationUser() != null
            )
        }
    }

    private fun setNoResultsFound() {
        // Later pages that return nothing leave the list as it is, so only an empty first page
        // shows the empty state.
        if (nextPage != "0") {return}
        binding.emptyView.visible()
        binding.rvNotices.gone()
        binding.emptyView.setNoResultsFound()
        binding.emptyView.setTitle(getString(R.string.empty_notice_title))
        binding.emptyView.setMessage(getString(R.string.empty_notice_message))
    }

    /**
     * Hides the list and shows the container with a loading message. setNoErrorMessage reverses
     * this once rows arrive.
     */
    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.emptyView.setMessage(getString(R.string.loading_notices_body))
        binding.rvNotices.gone()
        binding.emptyContainer.visible()
    }

    private fun setNoErrorMessage() {
        binding.emptyContainer.gone()
        binding.rvNotices.visible()
    }

    private fun setNetworkDisconnected() {
        binding.emptyView.setNetworkDisconnected()
        binding.emptyContainer.visibility = View.VISIBLE
        binding.rvNotices.visibility = View.GONE
    }

    private fun postTelemetry(
        telemetryOrigin: TelemetryOrigin,
        originId: String?,
        action: TelemetryOriginAction,
        timeStamp: Long
    ) {
        // Enum values are sent as their ordinal positions, so reordering the telemetry enums
        // changes the numbers that are recorded. The record time comes from DateHelper, and each
        // record gets a new random UUID.
        val model = TelemetryModel(
            platform = TelemetryPlatform.Android.ordinal,
            analyticsId = Device.getId(requireContext()),
            origin = telemetryOrigin.ordinal,
            action = action.ordinal,
            datetime = DateHelper.getGMTTImeStamp(),
            originId = originId,
            uuid = UUID.randomUUID().toString()
        )
        // The model is queued as a JSON string through the telemetry view model rather than sent
        // directly.
        val json = GsonFactory.getInstance().toJson(model)
        telemetryViewModelV2.queue(
            QueuedTelemetry(
                json
            )
        )
    }
}
