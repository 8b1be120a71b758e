package za.co.immedia.alchemy.ondemand.ui

import android.app.AlertDialog
import android.content.Context
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment

/**
 * About an eBook's author or publisher (kind): the name and its description.
 */
class AboutAuthorPublisherDialog(context: Context, segment: Segment, kind: String) : AlertDialog(context) {
    init {
        setTitle("$kind: ${segment.title.orEmpty()}")
        setMessage(segment.description)
        setButton(BUTTON_POSITIVE, context.getString(R.string.action_close)) { dialog, _ -> dialog.dismiss() }
    }
}
