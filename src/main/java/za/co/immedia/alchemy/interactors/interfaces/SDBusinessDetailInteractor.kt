/*
 * Declares liking and unliking a business by id, plus onDetach. No call returns a value.
 */
package za.co.immedia.alchemy.interactors.interfaces

interface SDBusinessDetailInteractor {
    fun likeBusiness(businessId: String)
    fun unlikeBusiness(businessId: String)
    fun onDetach()
}
