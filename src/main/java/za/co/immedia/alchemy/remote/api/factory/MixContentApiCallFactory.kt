/*
 * Wraps each MixContentApi call in ApiCallFactory's subscribe, which reports the result or failure
 * to the given ApiCallback. The methods reorder their arguments into the order the API methods
 * take.
 */
package za.co.immedia.alchemy.remote.api.factory

import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.pojo.OnDemandVideoDetailResponse
import za.co.immedia.alchemy.remote.misc.ApiCallback
import za.co.immedia.alchemy.remote.model.mix.MixContentReaction
import za.co.immedia.alchemy.remote.model.mix.MixReactionResponse

/**
 * The Observable mix content calls, subscribed through ApiCallFactory.
 */
object MixContentApiCallFactory : ApiCallFactory() {

    /**
     * A get() property, so MixContentApiFactory.instance is read on each access rather than stored
     * in this object.
     */
    private val api get() = MixContentApiFactory.instance

    fun getMixFeedMenu(tenantId: String, feedId: String?, query: String, page: Int?,
                       callback: ApiCallback<MixFeedMenuModel>) {
        // Passed on as feedId, page, query, although this method receives query before page.
        subscribe(api.getMixFeedMenu(tenantId, feedId, page, query), callback)
    }

    fun getMixFeedMenuByFilterCategory(tenantId: String, feedId: String?, categoryId: String?, query: String?,
                                       page: Int?, callback: ApiCallback<MixFeedMenuModel>) {
        // A null query is sent as the empty string here, while getByCategoryId passes its null
        // query on unchanged.
        subscribe(api.getMixFeedMenuByFilterCategory(tenantId, feedId, categoryId, page, query.orEmpty()), callback)
    }

    fun getMixFeedCatMenu(tenantId: String, catId: String?, page: Int?, query: String,
                          callback: ApiCallback<MixFeedMenuModel>) {
        subscribe(api.getMixFeedCatMenu(tenantId, catId, page, query), callback)
    }

    fun getByCategoryId(tenantId: String, categoryId: String?, tag: String?, query: String?, page: Int?,
                        allowPremium: Boolean?, callback: ApiCallback<OnDemandVideoDetailResponse>) {
        subscribe(api.getByCategoryId(tenantId, categoryId, tag, query, page, allowPremium = allowPremium), callback)
    }

    fun react(tenantId: String, itemId: String, reaction: MixContentReaction,
              callback: ApiCallback<MixReactionResponse>) {
        subscribe(api.reactions(tenantId, itemId, reaction), callback)
    }

    fun deleteReaction(tenantId: String, itemId: String, callback: ApiCallback<MixContentReaction>) {
        subscribe(api.deleteReactions(tenantId, itemId), callback)
    }
}
