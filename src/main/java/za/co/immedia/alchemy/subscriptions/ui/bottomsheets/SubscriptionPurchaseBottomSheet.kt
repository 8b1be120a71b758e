/*
 * Builds a sheet in code with the subscriber-only message, a Subscribe button and a Close button,
 * then shows it. The Builder keeps an optional dismiss listener. show creates the sheet, lays out
 * its views, hooks up the listener and shows the sheet. Subscribe starts the subscriptions screen
 * without closing the sheet, so the listener fires only when the sheet is closed by Close, back or
 * dragging.
 */
package za.co.immedia.alchemy.subscriptions.ui.bottomsheets

import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.subscriptions.ui.SubscriptionsActivity
import za.co.immedia.alchemy.ui.listeners.OnDismissDialogListener

/**
 * Tells the user that an item is for subscribers only; Subscribe opens the subscriptions screen.
 * The caller checks the subscription again when the sheet closes.
 */
class SubscriptionPurchaseBottomSheet private constructor(activity: AppCompatActivity) : BottomSheetDialog(activity) {

    class Builder(private val activity: AppCompatActivity) {
        private var listener: OnDismissDialogListener? = null

        fun setOnDismissDialogListener(listener: OnDismissDialogListener) = apply { this.listener = listener }

        fun show(): SubscriptionPurchaseBottomSheet {
            val sheet = SubscriptionPurchaseBottomSheet(activity)
            val padding = activity.resources.getDimensionPixelSize(R.dimen.actions_sheet_row_padding)
            sheet.setContentView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(padding, padding, padding, padding)
                addView(TextView(activity).apply { setText(R.string.subscription_required_message) })
                addView(MaterialButton(activity).apply {
                    setText(R.string.action_subscribe)
                    // The sheet stays open under the subscriptions screen, so the caller's
                    // re-check waits until the user comes back and closes it.
                    setOnClickListener { activity.startActivity(Intent(activity, SubscriptionsActivity::class.java)) }
                })
                addView(MaterialButton(activity).apply {
                    setText(R.string.action_close)
                    setOnClickListener { sheet.dismiss() }
                })
            })
            // Every kind of dismissal reaches the listener, whether Close, back or a drag down;
            // with no listener set, nothing happens.
            sheet.setOnDismissListener { listener?.onDismiss() }
            sheet.show()
            return sheet
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(activity: AppCompatActivity) = Builder(activity)
    }
}
