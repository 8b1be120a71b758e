/*
 * Explains that a Play subscription is cancelled in the Play Store and opens the Store when the
 * user asks. The Builder collects a product id, an expiry date and a cancelable flag. show passes
 * the id and date to the private constructor and applies the flag before showing the sheet.
 * onCreate then reads the two fields to pick the message text and the Store address. Either button
 * closes the sheet.
 */
package za.co.immedia.alchemy.subscriptions.ui.bottomsheets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.R
import za.co.immedia.helperkit.constant.Constants

/**
 * Tells the user that a Play subscription is cancelled in the Play Store and opens it there: the
 * given product's page, or the list of all subscriptions when no product is known.
 */
class CancelSubscriptionBottomSheet private constructor(
    context: Context,
    private val productId: String?,
    private val expiryDate: String?
) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_sheet_cancel_subscription)
        // With no expiry date the plain message is used; otherwise the date string goes into the
        // formatted message exactly as given, without parsing.
        findViewById<TextView>(R.id.cancel_subscription_message)?.text =
            if (expiryDate == null) context.getString(R.string.cancel_subscription_message)
            else context.getString(R.string.cancel_subscription_message_expiry, expiryDate)
        findViewById<Button>(R.id.cancel_subscription_button)?.setOnClickListener {
            // A null product id opens the general subscriptions page. Otherwise the deep-link
            // template is filled with the product id first and the app's package name second, so
            // its placeholders must be in that order.
            val url = if (productId == null) Constants.PLAY_STORE_SUBSCRIPTION_URL
            else String.format(Constants.PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL, productId, context.packageName)
            // The new-task flag lets the Store start even when the sheet's context is not an
            // activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            dismiss()
        }
        findViewById<Button>(R.id.cancel_subscription_close)?.setOnClickListener { dismiss() }
    }

    class Builder(private val context: Context) {
        private var productId: String? = null
        private var cancelable = true
        private var expiryDate: String? = null

        fun setProductId(productId: String?) = apply { this.productId = productId }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setExpiryDate(expiryDate: String) = apply { this.expiryDate = expiryDate }

        /**
         * The cancelable flag is applied after construction and before show, so it holds from the
         * moment the sheet appears.
         */
        fun show(): CancelSubscriptionBottomSheet =
            CancelSubscriptionBottomSheet(context, productId, expiryDate).also {
                it.setCancelable(cancelable)
                it.show()
            }
    }

    companion object {
        fun newBuilder(context: Context) = Builder(context)
    }
}
