/*
 * What a categories presenter can ask of its page: take the list adapter, open a category's
 * listings, toggle the loading indicator, or show an alert.
 */
package za.co.immedia.alchemy.ui.services.interfaces

import za.co.immedia.alchemy.ui.services.adapters.SDCategoriesAdapter

interface SDCategoriesView {
    fun setCategoriesAdapter(adapter: SDCategoriesAdapter)
    fun showCategoryListings(categoryId: String, categoryName: String)
    fun showLoading(loading: Boolean)
    fun showAlertDialog(title: String, message: String)
}
