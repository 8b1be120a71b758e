/*
 * Reports a tapped category's id and name from the categories list.
 */
package za.co.immedia.alchemy.ui.services.listeners

interface SDCategoriesAdapterListener {
    fun onClickCategory(categoryId: String, categoryName: String)
}
