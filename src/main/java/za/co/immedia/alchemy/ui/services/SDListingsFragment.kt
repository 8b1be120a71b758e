/*
 * Lists the businesses of one services directory category and forwards user actions to the host.
 * Dagger injection in onCreate supplies the presenter. The view setup in onCreateView wires a
 * vertical list and a search box. onViewCreated starts the presenter, which sets the adapter. A
 * category is loaded only when the host calls showCategory, which needs the view to exist. Action
 * requests, detail requests and map requests come back from the presenter: the first two go to the
 * SDFragmentInteractionListener, and the map opens in a frame inside this fragment's layout.
 */
package za.co.immedia.alchemy.ui.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import javax.inject.Provider
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.databinding.FragmentServiceDirListingsBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.SDListingsModule
import za.co.immedia.alchemy.di.interfaces.DaggerSDListingsComponent
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.services.adapters.SDListingsAdapter
import za.co.immedia.alchemy.ui.services.interfaces.SDListingsPresenter
import za.co.immedia.alchemy.ui.services.interfaces.SDListingsView
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness

/**
 * The businesses of one services directory category, with a search box that filters them by name.
 * The host picks the category through showCategory.
 */
class SDListingsFragment : BaseFragment(), SDListingsView {

    companion object {
        /**
         * Tag the host can use to add or find this fragment.
         */
        const val TAG = "SDListingsFragment"
        /**
         * The listener is set in memory only. After the system recreates the fragment, onAttach
         * takes it from the activity instead.
         */
        fun newInstance(sdFragmentInteractionListener: SDFragmentInteractionListener): SDListingsFragment {
            val sdFragment = SDListingsFragment()
            sdFragment.sdFragmentInteractionListener = sdFragmentInteractionListener
            return sdFragment
        }
    }

    /**
     * Set in onCreateView. showCategory and the view callbacks throw if called earlier.
     */
    private lateinit var binding: FragmentServiceDirListingsBinding

    /**
     * Assigned by the generated injector during onCreate and read with !!, so it must not be used
     * before onCreate.
     */
    @JvmField
    @Inject
    var sdListingsPresenter: SDListingsPresenter? = null

    /**
     * Receives the provider itself from the injector, not a single subscription.
     */
    @JvmField
    @Inject
    var compositeSubscriptionProvider: Provider<CompositeSubscription>? = null

    /**
     * Stays unset if newInstance was bypassed and the activity does not implement the interface.
     * The forwarding methods then throw UninitializedPropertyAccessException.
     */
    private lateinit var sdFragmentInteractionListener: SDFragmentInteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An existing listener is kept. The activity is used only as a fallback, and only when it
        // implements the interface.
        if (!::sdFragmentInteractionListener.isInitialized && context is SDFragmentInteractionListener) {
            sdFragmentInteractionListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before onCreateView, which is why the search callback and onViewCreated
        // can use the presenter with !!.
        DaggerSDListingsComponent.builder()
            .alchemyComponent(App.getInstance().component)
            .alchemyModule(AlchemyModule(activity as Context))
            .sDListingsModule(SDListingsModule(this))
            .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentServiceDirListingsBinding.inflate(inflater, container, false)
        // A single vertical column, unlike the two-column categories grid.
        binding.rvServiceDirListings.layoutManager = LinearLayoutManager(context)
        // Each text change passes the whole box text to the presenter's onSearch.
        binding.etServiceDirListingsSearch.doAfterTextChanged { sdListingsPresenter!!.onSearch(it.toString()) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter sets the adapter through setListingsAdapter, so this call needs the
        // binding created above.
        sdListingsPresenter!!.onViewCreated()
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy.
        sdListingsPresenter!!.onDetach()
        super.onDestroy()
    }

    /**
     * The search box is cleared before the fetch. When the box held text, clearing it triggers the
     * listener above, so onSearch("") runs first and the new category's results are not filtered
     * by an old query.
     */
    fun showCategory(categoryId: String) {
        binding.etServiceDirListingsSearch.text.clear()
        sdListingsPresenter!!.fetchBusinesses(categoryId)
    }

    override fun setListingsAdapter(adapter: SDListingsAdapter) {
        binding.rvServiceDirListings.adapter = adapter
    }

    override fun showLoading(loading: Boolean) {
        // GONE removes the bar from the layout while nothing is loading.
        binding.pbServiceDirListings.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showAlertDialog(title: String, message: String) {
        showDialog(title, message)
    }

    override fun transitionTo(requestCode: Int, bundle: Bundle) {
        // requestCode and bundle are passed on unchanged. The listener's contract gives 1 for
        // email, 2 for call, 3 for share and 4 for website.
        sdFragmentInteractionListener.goToActionIntent(requestCode, bundle)
    }

    override fun showBusinessDetail(business: ServiceDirectoryBusiness) {
        sdFragmentInteractionListener.showBusinessDetail(business)
    }

    override fun openMapDialog(business: ServiceDirectoryBusiness) {
        // The frame is made visible before the map is added into it. The fragment goes into the
        // parent manager's back stack as "BusinessMap", so Back removes the map fragment.
        binding.listingsMapFrame.visibility = View.VISIBLE
        parentFragmentManager.beginTransaction()
            .add(binding.listingsMapFrame.id, BusinessMap.newInstance(business))
            .addToBackStack("BusinessMap")
            .commit()
    }
}
