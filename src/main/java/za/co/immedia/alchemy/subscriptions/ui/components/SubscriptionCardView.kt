/*
 * Shows the current subscription in a card built in code: a title, a date line and a cancel button
 * stacked vertically. One of the two with overloads fills the text, depending on whether the data
 * came from the server or from Play Billing. Calling with again replaces the earlier text. The
 * cancel button does nothing until setOnClickCancelListener gives it a listener.
 */
package za.co.immedia.alchemy.subscriptions.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.android.billingclient.api.ProductDetails
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.subscription.Subscription
import za.co.immedia.alchemy.utils.DateUtils

/**
 * The card of the user's current subscription: its plan, its date and a cancel button.
 */
class SubscriptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    private val titleTextView = TextView(context)
    private val dateTextView = TextView(context)
    private val cancelButton = Button(context)

    init {
        // 16dp converted to pixels and truncated by toInt; at density 2.0 this is 32px, and at 1.5
        // it is 24px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        cancelButton.setText(R.string.settings_cancel_subscription)
        content.addView(titleTextView)
        content.addView(dateTextView)
        content.addView(cancelButton)
        addView(content)
    }

    /**
     * The subscription the server holds for the user.
     */
    fun with(subscription: Subscription) {
        titleTextView.setText(R.string.subscription_active)
        // The termination date is reformatted from the server's timestamp pattern (two-digit
        // fraction) into a day, a short month name and a year before it goes into the expiry text.
        dateTextView.text = context.getString(
            R.string.subscription_expires,
            DateUtils.format(subscription.terminationDate, "yyyy-MM-dd'T'HH:mm:ss.SS", "dd MMM yyyy")
        )
    }

    /**
     * A subscription Play Billing reports as purchased on the given date.
     */
    fun with(productDetails: ProductDetails?, purchaseDate: String) {
        // Without product details from Billing, the generic active title is used. The purchase
        // date is shown exactly as the caller passes it.
        titleTextView.text = productDetails?.title ?: context.getString(R.string.subscription_active)
        dateTextView.text = context.getString(R.string.subscription_purchased, purchaseDate)
    }

    fun setOnClickCancelListener(listener: View.OnClickListener) {
        cancelButton.setOnClickListener(listener)
    }
}
