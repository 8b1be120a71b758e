package za.co.immedia.alchemy.ondemand.pojo

import za.co.immedia.alchemy.remote.model.mix.MixContentModel

/**
 * One page of the items of an on-demand category.
 */
class OnDemandVideoDetailResponse {
    var result: List<MixContentModel> = ArrayList()
    var totalCount: Int = 0
}
