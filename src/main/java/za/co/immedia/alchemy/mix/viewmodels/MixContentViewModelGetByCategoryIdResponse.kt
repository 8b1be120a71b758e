/*
 * Publishes the by-category-id response to the result data, replacing any 401 or 403 with a
 * placeholder result.
 */
package za.co.immedia.alchemy.mix.viewmodels

import retrofit2.Response
import za.co.immedia.alchemy.remote.model.mix.FeedDataModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModelResult

fun MixContentViewModel.handleGetByCategoryIdResponse(response: Response<MixContentModelResult>) {
    // Unauthorised responses yield an empty result whose feed is marked "Registered"
    if (response.code() == 401 || response.code() == 403) {
        _resultData.postValue(MixContentModelResult().apply {
            feed = FeedDataModel(status = "Registered")
        })
    } else {
        // Any other status posts the body unchanged, and Retrofit gives a null body for non-2xx
        // responses, so observers may receive null.
        _resultData.postValue(response.body())
    }
}
