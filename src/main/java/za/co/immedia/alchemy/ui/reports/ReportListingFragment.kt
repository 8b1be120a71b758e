/*
 * Shows a list of lab reports and switches the screen among the list, an empty or error message,
 * and a login prompt. Dagger injects the presenter and adapter in onCreate. onViewCreated builds
 * the list and triggers the first onRefresh. Each refresh clears the adapter and asks the
 * presenter to fetch reports for the host activity's current search query. The presenter answers
 * through the ReportsView callbacks in this class. Loader visibility changes go through a Handler
 * with delays, and every fetch joins a CompositeSubscription that lives from onViewCreated to
 * onDestroyView.
 */
package za.co.immedia.alchemy.ui.reports

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ReportsAdapter
import za.co.immedia.alchemy.databinding.FragmentReportListingBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.interfaces.DaggerAlchemyGloballabsComponent
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsView

class ReportListingFragment : BaseFragment(), ReportsView, ReportsAdapter.ReportsAdapterInteractor, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onCreateView, and the four loader Runnables capture it, so they always act on
     * the binding of the current view.
     */
    private lateinit var binding: FragmentReportListingBinding

    @Inject
    lateinit var mReportsPresenter: ReportsPresenter

    @Inject
    lateinit var mReportsAdapter: ReportsAdapter

    /**
     * Built in onCreateView and posted by the start and stop loader methods rather than run
     * directly.
     */
    private lateinit var mRunStartPagingLoader: Runnable
    private lateinit var mRunStartRefreshLoader: Runnable
    private lateinit var mRunStopPagingLoader: Runnable
    private lateinit var mRunStopRefreshLoader: Runnable

    /**
     * Bound to the looper of the thread that constructs the fragment; the !! throws if that thread
     * has no looper.
     */
    private val mHandler: Handler = Handler(Looper.myLooper()!!)

    /**
     * Handed to the presenter on every fetch so that unsubscribing it in onDestroyView cancels all
     * fetches made for that view; onViewCreated creates a fresh one each time the view is rebuilt.
     */
    var mCompositeSubscription: CompositeSubscription? = null

    private var mListener: OnFragmentInteractionListener? = null
    private lateinit var sharedViewModel: SharedViewModel

    /**
     * Keys for the extras that onItemSelected puts on the report history Intent.
     */
    companion object {
        const val EXTRA_NAME = "extra_name"
        const val ARG_IS_FROM_SEARCH = "ARG_IS_FROM_SEARCH"
        const val EXTRA_ID = "extra_id"
        const val EXTRA_LAB = "extra_lab"

        @JvmStatic
        fun newInstance() = ReportListingFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context is non-null here because onCreate runs after onAttach; App.alchemyComponent must
        // already be built, and the fragment itself is handed to the Globallabs module.
        DaggerAlchemyGloballabsComponent
                .builder()
                .alchemyModule(AlchemyModule(context))
                .alchemyGloballabsModule(AlchemyGloballabsModule(context, this))
                .alchemyComponent(App.alchemyComponent)
                .build()
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReportListingBinding.inflate(inflater, container, false)
        mRunStartRefreshLoader = Runnable {
            binding.fragmentReportsSwipeToRefresh.isRefreshing = true
        }

        mRunStopRefreshLoader = Runnable {
            binding.fragmentReportsSwipeToRefresh.isRefreshing = false
        }

        mRunStartPagingLoader = Runnable {
            binding.fragmentReportsListingSmoothProgress.progressiveStart()

        }

        mRunStopPagingLoader = Runnable {
            binding.fragmentReportsListingSmoothProgress.progressiveStop()
        }

        return binding.root
    }

    /**
     * The observer is added on every resume and removed in onPause, so at most one observer is
     * active; LiveData also delivers the current value on observe, so resuming can trigger a
     * refetch straight away.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as HomeActivity).getClearSearch().setOnClickListener {
            (requireActivity() as HomeActivity).clearSearchText()
        }
        sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        sharedViewModel.searchText.observe(viewLifecycleOwner) { searchText ->
            if (sharedViewModel.shouldFetch(requireActivity() as HomeActivity, searchText))
                onRefresh()
        }
    }

    /**
     * Clears the shared search text, then detaches the observer and click listener, so the next
     * onResume registers them again without duplicates.
     */
    override fun onPause() {
        super.onPause()
        sharedViewModel.searchedText("")
        sharedViewModel.searchText.removeObservers(viewLifecycleOwner)
        (requireActivity() as HomeActivity).getClearSearch().setOnClickListener(null)
    }

    /**
     * Order matters: the subscription must exist before the closing onRefresh, because onRefresh
     * passes it to the presenter with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mCompositeSubscription = CompositeSubscription()

        setupSwipeRefreshLayout()

        // Hidden until the drawable's onStart callback shows it; onStop hides it again once the
        // progressive stop finishes.
        binding.fragmentReportsListingSmoothProgress.visibility = View.GONE

        binding.fragmentReportsListingSmoothProgress.setSmoothProgressDrawableCallbacks(object : SmoothProgressDrawable.Callbacks {
            override fun onStop() {
                binding.fragmentReportsListingSmoothProgress.visibility = View.GONE
            }

            override fun onStart() {
                binding.fragmentReportsListingSmoothProgress.visibility = View.VISIBLE
            }
        })

        binding.idReportsListView.layoutManager = LinearLayoutManager(context)

        mReportsAdapter.setReportsAdapterInteractor(this, false)

        binding.idReportsListView.adapter = mReportsAdapter

        binding.idReportsListView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                        .color(Color.WHITE)
                        .marginResId(R.dimen.margin_x_small, R.dimen.margin_x_small)
                        .build())

        onRefresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement OnFragmentInteractionListener fails at once
        // with a RuntimeException.
        mListener = context as? OnFragmentInteractionListener ?: throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onDestroyView() {
        // Cancels in-flight fetches before the view goes away, so presenter callbacks stop
        // touching this binding.
        mCompositeSubscription?.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Opens the history screen for the tapped report, passing its name, id and lab number as
     * extras.
     */
    override fun onItemSelected(report: GlobalLabsReport, isFromSearch: Boolean) {
        val intent = Intent(activity, PatientReportHistoryActivity::class.java)
        val bundle = Bundle().apply {
            putString(EXTRA_NAME, report.name)
            putString(EXTRA_ID, report.id)
            putString(EXTRA_LAB, report.labNumber)
            putBoolean(ARG_IS_FROM_SEARCH, false)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Shows the list and hides both the empty view and the login view before handing the reports
     * to the adapter.
     */
    override fun updateReportListingForPriority(reports: ArrayList<GlobalLabsReport>) {
        removeEmptyView()
        removeLoginView()
        binding.idReportsListView.visibility = View.VISIBLE
        mReportsAdapter.setReports(reports)
    }

    /**
     * The cast only succeeds if the caller passes a list that is mutable at runtime, such as an
     * ArrayList.
     */
    override fun showSearchPatientList(patientList: List<GlobalLabsReport>) {
        removeEmptyView()
        mReportsAdapter.setIsFromSearch(true)
        mReportsAdapter.setReports(patientList as MutableList<GlobalLabsReport>)
    }

    /**
     * Any state other than GONE becomes GONE, so calling this repeatedly is harmless.
     */
    private fun removeEmptyView() {
        if (binding.includeEmptyViewContainer.root.visibility == View.VISIBLE ||
                binding.includeEmptyViewContainer.root.visibility == View.INVISIBLE) {
            binding.includeEmptyViewContainer.root.visibility = View.GONE
        }
    }

    private fun removeLoginView() {
        if (binding.includeUserLoginViewContainer.root.visibility == View.VISIBLE ||
                binding.includeUserLoginViewContainer.root.visibility == View.INVISIBLE) {
            binding.includeUserLoginViewContainer.root.visibility = View.GONE
        }
    }

    /**
     * Reuses the empty view container to show the error message, with the list hidden.
     */
    override fun showError(message: String) {
        removeLoginView()
        binding.recentReportsRecyclerViewContainer.visibility = View.GONE
        binding.includeEmptyViewContainer.root.visibility = View.VISIBLE
        binding.includeEmptyViewContainer.fragmentEmptyViewTextView.text = message
    }

    /**
     * isSearch only chooses the message text: the no-search-results string for a search, the empty
     * report list string otherwise.
     */
    override fun showEmptyView(isShow: Boolean, isSearch: Boolean) {
        if (isShow) {
            binding.recentReportsRecyclerViewContainer.visibility = View.GONE
            binding.includeEmptyViewContainer.root.visibility = View.VISIBLE
            binding.includeUserLoginViewContainer.root.visibility = View.GONE
            val message = if (isSearch) getString(R.string.no_search_items_found_message) else getString(R.string.label_empty_report_list)
            binding.includeEmptyViewContainer.fragmentEmptyViewTextView.text = message
        } else {
            binding.recentReportsRecyclerViewContainer.visibility = View.VISIBLE
            binding.includeEmptyViewContainer.root.visibility = View.GONE
            binding.includeUserLoginViewContainer.root.visibility = View.GONE
        }
    }

    /**
     * The button works only while attached; after onDetach mListener is null and a tap does
     * nothing.
     */
    override fun showLoginRequired() {
        binding.recentReportsRecyclerViewContainer.visibility = View.GONE
        binding.includeEmptyViewContainer.root.visibility = View.GONE
        binding.includeUserLoginViewContainer.root.visibility = View.VISIBLE
        binding.includeUserLoginViewContainer.loginPromptButton.setOnClickListener {
            mListener?.navigateToLoginScreen()
        }
    }

    /**
     * Start requests are delayed 50 ms and stop requests 1000 ms. For example, starting at 0 ms
     * and stopping at 200 ms shows the spinner from 50 ms until 1200 ms.
     */
    override fun startRefreshLoader() {
        mHandler.postDelayed(mRunStartRefreshLoader, 50)
    }

    override fun startPagingLoader() {
        mHandler.postDelayed(mRunStartPagingLoader, 50)
    }

    override fun stopRefreshLoader() {
        mHandler.postDelayed(mRunStopRefreshLoader, 1000)
    }

    override fun stopPagingLoader() {
        mHandler.postDelayed(mRunStopPagingLoader, 1000)
    }

    /**
     * Runs from the swipe gesture, from onViewCreated and from the search observer. An empty query
     * goes to the presenter as "" and any other query is passed as it is; getSearchQuery must not
     * return null.
     */
    override fun onRefresh() {
        removeEmptyView()
        removeLoginView()
        binding.recentReportsRecyclerViewContainer.visibility = View.VISIBLE
        if (mCompositeSubscription == null) {
            CompositeSubscription()
        }
        mReportsAdapter.clearReports()
        val searchQuery = (requireActivity() as HomeActivity).getSearchQuery()!!
        if (searchQuery.isEmpty())
            mReportsPresenter.fetchRecentReports(mCompositeSubscription!!, "")
        else
            mReportsPresenter.fetchRecentReports(mCompositeSubscription!!, searchQuery)
    }

    /**
     * Registers this fragment as the listener, so a pull gesture calls onRefresh.
     */
    private fun setupSwipeRefreshLayout() {
        binding.fragmentReportsSwipeToRefresh
                .setColorSchemeResources(
                        R.color.colorPrimaryDark,
                        R.color.colorAccent)
        binding.fragmentReportsSwipeToRefresh.setOnRefreshListener(this)
    }

    /**
     * Implemented by the host activity, which onAttach requires; navigateToLoginScreen is what the
     * login prompt button calls.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
        fun navigateToLoginScreen()
    }

}
