/*
 * Results of the listings requests: a category's businesses, the LikeResponse after a like or
 * unlike, or an error message. SDListingsPresenterImpl receives all of them.
 */
package za.co.immedia.alchemy.ui.services.listeners

import za.co.immedia.alchemy.ui.services.models.LikeResponse
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness

interface SDListingsInteractorListener {
    fun onFetchBusinesses(businesses: ArrayList<ServiceDirectoryBusiness>)
    fun onLikeBusiness(likeResponse: LikeResponse)
    fun onUnlikeBusiness(likeResponse: LikeResponse)
    fun onError(message: String)
}
