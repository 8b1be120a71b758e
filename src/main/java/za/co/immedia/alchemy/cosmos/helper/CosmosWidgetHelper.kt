/*
 * Holds the string keys that name the kinds of news widgets, plus two extension helpers for access
 * badges. getAccessToken reads the stored user through AppHelper and yields a token only for a
 * signed-in user. loadContentTypeImage uses that result to choose a lock, unlock or premium badge
 * for an article's content type. The badge colour comes from a colour resource id passed in by the
 * caller.
 */
package za.co.immedia.alchemy.cosmos.helper

import android.content.Context
import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.core.content.ContextCompat
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.helperkit.helper.AppHelper

class CosmosWidgetHelper {
    companion object {

        const val image = "image"
        const val html = "html"
        const val youtube = "youtube"
        const val text = "text"
        const val accordion = "accordion"
        const val tweet = "tweet"
        const val advert = "advert"
        const val hr = "hr"
        const val instagram = "instagram"
        const val gallery = "gallery"
        const val quote = "quote"
        const val scribd = "scribd"
        const val polldaddy = "polldaddy"
        const val oovvuu = "oovvuu"
        const val iono = "iono"
        const val infogram = "infogram"
        const val infoblock = "infoblock"
        const val facebook_post = "facebook_post"
        const val facebook_video = "facebook_video"
        const val google_map = "google_map"
        const val article_list = "article_list"
        const val related_articles = "related_articles"
        const val soundcloud = "soundcloud"
        const val iframely = "iframely"
        const val linkbar = "link_bar"
        const val no_access = "no-access"

        /**
         * Returns an empty string when there is no stored user or the user is not signed in, so
         * callers can test isNotEmpty() for a usable session.
         */
        fun Context.getAccessToken(): String {
            val cosmosUser = AppHelper.getInstance().getCosmosUser(this)
            return if (cosmosUser != null && AppHelper.getInstance().userSignedIn) cosmosUser.token else ""
        }

        /**
         * A null or empty content_type shows a lock, and "free" hides the view. "premium" shows
         * the premium badge, while "registration" shows an unlock when a token exists and a lock
         * when it does not. color is a resource id resolved through ContextCompat and applied as
         * an SRC_IN filter.
         */
        fun ImageView.loadContentTypeImage(
            content_type: String?, color:Int
        ) {
            if (content_type.isNullOrEmpty()) {
                visible()
                setBackgroundResource(R.drawable.lock_black)
                setColorFilter(ContextCompat.getColor(context,color), PorterDuff.Mode.SRC_IN)
            } else {
                // Any other value matches no branch, so the view's visibility and background are
                // left unchanged.
                when (content_type) {
                    "free" -> {
                        gone()
                    }
                    "premium" -> {
                        visible()
                        setBackgroundResource(R.drawable.ic_premium)
                        setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)

                    }
                    "registration" -> {
                        if (context.getAccessToken().isNotEmpty()) {
                            visible()
                            setBackgroundResource(R.drawable.unlock_black)
                            setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
                        } else {
                            visible()
                            setBackgroundResource(R.drawable.lock_black)
                            setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
                        }
                    }
                }
            }
        }
    }
}
