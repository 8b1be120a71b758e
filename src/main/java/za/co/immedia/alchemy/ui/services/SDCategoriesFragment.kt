/*
 * Shows the services directory categories in a two-column grid and passes taps on to the host.
 * onCreate builds a Dagger component that injects the presenter. onCreateView inflates the binding
 * and wires the search box to the presenter. onViewCreated starts the presenter, which supplies
 * the adapter and asks for the categories. Calls back from the presenter draw on the binding. A
 * chosen category goes to the SDFragmentInteractionListener, which comes either from newInstance
 * or from the host activity.
 */
package za.co.immedia.alchemy.ui.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import javax.inject.Inject
import javax.inject.Provider
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.databinding.FragmentServiceDirCategoriesBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.SDCategoriesModule
import za.co.immedia.alchemy.di.interfaces.DaggerSDCategoriesComponent
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.services.adapters.SDCategoriesAdapter
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesPresenter
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesView

/**
 * The services directory's categories in a grid, with a search box that filters them by name.
 */
class SDCategoriesFragment : BaseFragment(), SDCategoriesView {

    companion object {
        /**
         * Tag the host can use to add or find this fragment.
         */
        const val TAG = "SDCategoriesFragment"
        /**
         * The listener is set straight on the field and is not kept in arguments. A fragment
         * recreated by the system has to get it from the activity in onAttach.
         */
        fun newInstance(sdFragmentInteractionListener: SDFragmentInteractionListener): SDCategoriesFragment {
            val sdFragment = SDCategoriesFragment()
            sdFragment.sdFragmentInteractionListener = sdFragmentInteractionListener
            return sdFragment
        }
    }

    /**
     * Set in onCreateView. The view callbacks below throw if they run before then.
     */
    private lateinit var binding: FragmentServiceDirCategoriesBinding

    @JvmField
    @Inject
    var sdCategoriesPresenter: SDCategoriesPresenter? = null

    /**
     * The injector assigns this provider object directly, not an instance taken from it.
     */
    @JvmField
    @Inject
    var compositeSubscriptionProvider: Provider<CompositeSubscription>? = null

    /**
     * lateinit: if neither newInstance nor onAttach sets it, showCategoryListings throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sdFragmentInteractionListener: SDFragmentInteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener from newInstance wins. Otherwise the host activity is used, but only when it
        // implements the interface.
        if (!::sdFragmentInteractionListener.isInitialized && context is SDFragmentInteractionListener) {
            sdFragmentInteractionListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onCreateView, so the presenter is set by the time the
        // search box and onViewCreated use it. The AlchemyModule is built from the current
        // activity, and SDCategoriesModule receives this fragment as the view.
        DaggerSDCategoriesComponent.builder()
            .alchemyComponent(App.getInstance().component)
            .alchemyModule(AlchemyModule(activity as Context))
            .sDCategoriesModule(SDCategoriesModule(this))
            .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentServiceDirCategoriesBinding.inflate(inflater, container, false)
        // The grid has two columns.
        binding.rvServiceDirCategories.layoutManager = GridLayoutManager(context, 2)
        // Every edit of the search text passes the full current text to the presenter, so deleting
        // all text sends "".
        binding.etServiceDirCategoriesSearch.doAfterTextChanged { sdCategoriesPresenter!!.onSearch(it.toString()) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the binding exists because the presenter immediately calls
        // setCategoriesAdapter and showLoading.
        sdCategoriesPresenter!!.onViewCreated()
    }

    override fun onDestroy() {
        // Called before super.onDestroy so the presenter can detach its interactor while the
        // fragment is still intact.
        sdCategoriesPresenter!!.onDetach()
        super.onDestroy()
    }

    override fun setCategoriesAdapter(adapter: SDCategoriesAdapter) {
        binding.rvServiceDirCategories.adapter = adapter
    }

    /**
     * Needs the listener to be set, through newInstance or an implementing host activity.
     */
    override fun showCategoryListings(categoryId: String, categoryName: String) {
        sdFragmentInteractionListener.showCategoryListings(categoryId, categoryName)
    }

    override fun showLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.pbServiceDirCategories.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showAlertDialog(title: String, message: String) {
        showDialog(title, message)
    }
}
