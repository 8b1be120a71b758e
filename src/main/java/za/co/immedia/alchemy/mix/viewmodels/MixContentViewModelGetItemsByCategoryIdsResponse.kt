/*
 * Publishes the multi-category response to the shared result data, replacing any 401 or 403 with a
 * placeholder result.
 */
package za.co.immedia.alchemy.mix.viewmodels

import retrofit2.Response
import za.co.immedia.alchemy.remote.model.mix.FeedDataModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModelResult

fun MixContentViewModel.handleGetItemsByCategoryIdsResponse(response: Response<MixContentModelResult>) {
    // Unauthorised responses yield an empty result whose feed is marked "Registered"
    if (response.code() == 401 || response.code() == 403) {
        _resultData.postValue(MixContentModelResult().apply {
            feed = FeedDataModel(status = "Registered")
        })
    } else {
        // Every other status posts the body unchanged, so a failed call can post null.
        _resultData.postValue(response.body())
    }
}
