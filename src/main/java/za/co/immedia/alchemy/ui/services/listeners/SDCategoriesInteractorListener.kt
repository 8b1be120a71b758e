/*
 * Callbacks with the loaded directory categories, or an error message when loading them fails.
 */
package za.co.immedia.alchemy.ui.services.listeners

import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryCategory

interface SDCategoriesInteractorListener {
    fun onFetchServiceDirectoryCategories(categories: ArrayList<ServiceDirectoryCategory>)
    fun onError(message: String)
}
