/*
 * Holds an on-demand feed menu in mutable, default-filled fields. segments are the rows, each
 * holding its child segments as tiles. totalCount and categories come with the same response.
 */
package za.co.immedia.alchemy.ondemand.pojo

import za.co.immedia.alchemy.remote.model.mix.CategoriesDataModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import java.io.Serializable

/**
 * The menu of an on-demand feed: its segments (rows), each holding child segments (tiles).
 */
class MixFeedMenuModel {

    var segments: List<Segment> = ArrayList()
    var totalCount: Int = 0
    var categories: List<CategoriesDataModel> = ArrayList()

    /**
     * Segment and ChildSegment are Serializable, and their lists default to ArrayList, which is
     * also Serializable, so a whole segment with its tiles can be serialized.
     */
    class Segment : Serializable {
        var id: String = ""
        var title: String? = null
        var description: String? = null
        var summary: String? = null
        var image: String? = null
        var displayType: Int? = null
        var categoryAction: Int = 0
        var showHeader: Boolean = false
        var inlineTextField1: String? = null
        var inlineTextField2: String? = null
        var childSegments: List<ChildSegment> = ArrayList()

        class ChildSegment : Serializable {
            var id: String = ""
            var title: String? = null
            var description: String? = null
            var image: String? = null
            var thumbImage: String? = null
            var item: MixContentModel? = null
            var liveBroadcastStatus: Int = 0
            var segmentType: Int = 0
            var childSegmentCategoryId: String = ""
        }
    }
}
