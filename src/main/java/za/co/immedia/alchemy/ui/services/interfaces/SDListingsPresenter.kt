/*
 * Calls the listings page makes on its presenter: set up, load a category's businesses, filter
 * them by search text, and detach.
 */
package za.co.immedia.alchemy.ui.services.interfaces

interface SDListingsPresenter {
    fun onViewCreated()
    fun fetchBusinesses(categoryId: String)
    fun onSearch(query: String)
    fun onDetach()
}
