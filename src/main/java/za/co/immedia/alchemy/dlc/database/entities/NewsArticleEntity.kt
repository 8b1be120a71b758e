package za.co.immedia.alchemy.dlc.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse

/**
 * A bookmarked news article, keyed by its news key; the article itself is kept as JSON.
 */
@Entity
class NewsArticleEntity {
    @PrimaryKey
    var id: Long = 0L
    var newsItem: NewsGetAllResponse.NewsGetAllResponseItem = NewsGetAllResponse.NewsGetAllResponseItem()
}
