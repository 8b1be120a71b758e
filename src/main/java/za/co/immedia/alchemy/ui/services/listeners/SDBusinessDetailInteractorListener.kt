/*
 * Callbacks for the outcome of a like or unlike request, carrying the new LikeResponse, or an
 * error message.
 */
package za.co.immedia.alchemy.ui.services.listeners

import za.co.immedia.alchemy.ui.services.models.LikeResponse

interface SDBusinessDetailInteractorListener {
    fun onLikeBusiness(likeResponse: LikeResponse)
    fun onUnlikeBusiness(likeResponse: LikeResponse)
    fun onError(message: String)
}
