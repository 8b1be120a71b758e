package za.co.immedia.alchemy.ui.services

/**
 * The services directory's host: the pages hand it what the user picked.
 */
interface SDFragmentInteractionListener {
    fun showCategoryListings(categoryId: String, categoryName: String)
}
