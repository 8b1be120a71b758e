package za.co.immedia.smartbillboards.util

import za.co.immedia.smartbillboards.models.Resource

/**
 * Told how a form post ended: the status of an answered call, or that the call failed.
 */
interface ObserveCall {
    fun onSuccessResponse(status: Resource.Status)
    fun onErrorMessage()
}
