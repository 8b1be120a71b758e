/*
 * Bookmarks news articles, builds news and widget URLs that can carry an access token, hashes an
 * email into a password and applies reading settings to text views. Bookmark helpers all go
 * through the NewsArticleDbCache singleton, keyed by the news key. Both URL builders add an
 * access_token query only when CosmosWidgetHelper yields a non-empty token.
 */
package za.co.immedia.alchemy.utils.cosmos_utils

import android.content.Context
import android.util.TypedValue
import android.webkit.WebView
import android.widget.TextView
import java.security.MessageDigest
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.helper.CosmosWidgetHelper
import za.co.immedia.alchemy.dlc.database.NewsArticleDbCache
import za.co.immedia.alchemy.dlc.database.entities.NewsArticleEntity
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.helperkit.utils.SharedPreferenceManager

fun saveArticleToDB(newsKey: Long, newsItem: NewsGetAllResponse.NewsGetAllResponseItem) {
    // Wraps the item in an entity whose id is the news key, so the same key later finds or deletes
    // it.
    val model = NewsArticleEntity()
    model.id = newsKey
    model.newsItem = newsItem
    NewsArticleDbCache.getInstance().add(model)
}

fun removeArticleFromBookmark(newsKey: Long) {
    NewsArticleDbCache.getInstance().deleteById(newsKey, true) {

    }
}

fun isArticleExist(newsKey: Long): Boolean {
    return NewsArticleDbCache.getInstance().isArticleExistById(newsKey)
}

fun getBookmarkedArticleList(): List<NewsArticleEntity> {
    val fetched = NewsArticleDbCache.getInstance().getAll()
    return if (fetched.isNotEmpty()) {
        fetched
    } else {
        ArrayList()
    }
}

fun WebView.renderWidget(newsKey: String, widgetId: String) {
    val token = CosmosWidgetHelper.run{context.getAccessToken()}
    // With token t the URL ends in /render-widget/<newsKey>/<widgetId>/?access_token=t; with no
    // token the trailing slash and the query are left off.
    if (CosmosWidgetHelper.run{context.getAccessToken()}.isNotEmpty()) {
        loadUrl("${context.getString(R.string.NEWS_APP_BASE_URL)}/render-widget/${newsKey}/${widgetId}/?access_token=$token")
    } else {
        loadUrl("${context.getString(R.string.NEWS_APP_BASE_URL)}/render-widget/${newsKey}/${widgetId}")
    }

}

fun getNewsURL(url: String, context: Context): String {
    val token = CosmosWidgetHelper.run{context.getAccessToken()}
    // The token is joined with a leading ?, so .../article becomes .../article?access_token=t.
    return if (CosmosWidgetHelper.run{context.getAccessToken()}.isNotEmpty()) {
        "$url?access_token=$token"
    } else {
        url
    }
}

// Hex-encoded SHA-1 digest of the email
fun createTempPassword(email: String): String {
    val md = MessageDigest.getInstance("SHA-1")
    val digest = md.digest(email.toByteArray())
    // Each digest byte becomes two lowercase hex digits, so the 20-byte SHA-1 yields a
    // 40-character string.
    return digest.joinToString(separator = "") { "%02x".format(it) }
}

fun TextView.setArticleTextSize(fontSize: Float) {
    val size = SharedPreferenceManager(context).getFloat("article_text_size")
    // The stored value only gates the change: when it is non-zero the given fontSize is applied in
    // sp, otherwise the size is left untouched.
    if (size != 0f)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
}

fun TextView.setArticleLineSpacing(lineSpacing: Float) {
    val space = SharedPreferenceManager(context).getFloat("article_line_spacing")
    if (space != 0f)
        setLineSpacing(lineSpacing, 1f)
}
