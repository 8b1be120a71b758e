/*
 * Declares fetching a category's businesses by id, liking and unliking them, and onDetach.
 */
package za.co.immedia.alchemy.interactors.interfaces

interface SDListingsInteractor {
    fun fetchBusinesses(categoryId: String)
    fun likeBusiness(businessId: String)
    fun unlikeBusiness(businessId: String)
    fun onDetach()
}
