/*
 * Connects the categories screen, its interactor and its adapter. It acts as the presenter for the
 * view, the listener for interactor results and the listener for adapter taps. onViewCreated gives
 * the adapter to the view, shows the loader and starts the fetch. The interactor answers through
 * onFetchServiceDirectoryCategories or onError, and both hide the loader. Search text goes to the
 * adapter's filter, and a tapped category goes back to the view.
 */
package za.co.immedia.alchemy.ui.services

import za.co.immedia.alchemy.interactors.interfaces.SDCategoriesInteractor
import za.co.immedia.alchemy.ui.services.adapters.SDCategoriesAdapter
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesPresenter
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesView
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesAdapterListener
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesInteractorListener
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryCategory

/**
 * Loads the directory's categories into the grid, filters them by the search text and sends a
 * tapped category on to its listings.
 */
class SDCategoriesPresenterImpl(
    private val sdCategoriesView: SDCategoriesView,
    private val sdCategoriesInteractor: SDCategoriesInteractor,
    private val sdCategoriesAdapter: SDCategoriesAdapter
) : SDCategoriesPresenter, SDCategoriesInteractorListener, SDCategoriesAdapterListener {

    override fun onViewCreated() {
        // The adapter is attached before the fetch starts, so results added later show up without
        // another set call.
        sdCategoriesView.setCategoriesAdapter(sdCategoriesAdapter)
        sdCategoriesView.showLoading(true)
        sdCategoriesInteractor.fetchServiceDirectoryCategories()
    }

    override fun onSearch(query: String) {
        // When the adapter returns no filter, the search is ignored. Filtering runs on the
        // adapter's data rather than making a new request.
        sdCategoriesAdapter.filter?.filter(query)
    }

    override fun onDetach() {
        // Only the interactor is told to detach; the view and adapter references stay.
        sdCategoriesInteractor.onDetach()
    }

    override fun onFetchServiceDirectoryCategories(categories: ArrayList<ServiceDirectoryCategory>) {
        sdCategoriesView.showLoading(false)
        // The categories are added to the adapter's data; the view is not called again.
        sdCategoriesAdapter.addServiceDirectoryCategories(categories)
    }

    override fun onError(message: String) {
        sdCategoriesView.showLoading(false)
        // The dialog title is always the fixed English text "Error"; only the message comes from
        // the interactor.
        sdCategoriesView.showAlertDialog("Error", message)
    }

    /**
     * The id and name go to the view unchanged, and it forwards them to the host.
     */
    override fun onClickCategory(categoryId: String, categoryName: String) {
        sdCategoriesView.showCategoryListings(categoryId, categoryName)
    }
}
