package za.co.immedia.alchemy.remote.model.mix

/**
 * One page of a mixed feed or category: its items, the trending items and tags, and the category
 * the page belongs to.
 */
class MixContentModelResult {
    var feed: FeedDataModel? = null
    var tags: List<String>? = null
    var trending: List<MixContentModel>? = null
    var category: CategoriesDataModel? = null
    var contentFeed: List<MixContentModel>? = null
    var totalCount: Int? = null
}
