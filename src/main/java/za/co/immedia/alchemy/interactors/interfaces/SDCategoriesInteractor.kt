/*
 * Declares one category fetch with no arguments, plus onDetach.
 */
package za.co.immedia.alchemy.interactors.interfaces

interface SDCategoriesInteractor {
    fun fetchServiceDirectoryCategories()
    fun onDetach()
}
