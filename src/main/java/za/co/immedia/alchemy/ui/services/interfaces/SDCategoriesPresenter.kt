/*
 * Calls the categories page makes on its presenter: set up, filter by search text, and detach.
 */
package za.co.immedia.alchemy.ui.services.interfaces

interface SDCategoriesPresenter {
    fun onViewCreated()
    fun onSearch(query: String)
    fun onDetach()
}
