/*
 * A Builder collects rows in the order add is called, and show turns each row into a tappable
 * TextView with its icon at the start, inside one vertical list. The three add overloads feed the
 * same list. A string resource is resolved when the row is added, and a CharSequence is converted
 * to a String. Each row's enabled flag sets both whether it can be tapped and how opaque it is.
 */
package za.co.immedia.alchemy.ui.bottomsheets

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.R

/**
 * A bottom sheet listing actions, each a row with an icon and a title. A row added as not enabled
 * is shown dimmed and cannot be tapped; tapping a row closes the sheet and runs its action.
 */
class ActionsBottomSheetDialog private constructor(activity: AppCompatActivity) : BottomSheetDialog(activity) {

    class Builder(private val activity: AppCompatActivity) {

        /**
         * Each entry holds the title, the icon resource, and a pair of the enabled flag and the
         * action.
         */
        private val actions = ArrayList<Triple<String, Int, Pair<Boolean, () -> Unit>>>()

        /**
         * The flag named useDefaultStyle is passed on as the row's enabled flag, so false gives a
         * dimmed row that can't be tapped.
         */
        fun add(@StringRes title: Int, @DrawableRes iconRes: Int, useDefaultStyle: Boolean = true, action: () -> Unit) =
            add(activity.getString(title), iconRes, useDefaultStyle, action)

        fun add(title: String, @DrawableRes drawableRes: Int, activeEnabled: Boolean = true, action: () -> Unit): Builder {
            actions.add(Triple(title, drawableRes, activeEnabled to action))
            return this
        }

        /** The same row for callers that name the flag `enabled`. */
        fun add(title: CharSequence, @DrawableRes drawableRes: Int, enabled: Boolean, action: () -> Unit) =
            add(title.toString(), drawableRes, enabled, action)

        fun show(): ActionsBottomSheetDialog {
            val dialog = ActionsBottomSheetDialog(activity)
            val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            val padding = activity.resources.getDimensionPixelSize(R.dimen.actions_sheet_row_padding)
            // Rows appear in the order they were added; with no rows the sheet is shown empty.
            for ((title, icon, state) in actions) {
                list.addView(TextView(activity).apply {
                    text = title
                    gravity = Gravity.CENTER_VERTICAL
                    compoundDrawablePadding = padding
                    setPadding(padding, padding, padding, padding)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
                    // A disabled row ignores taps and is drawn at 40% opacity; an enabled row is
                    // drawn fully opaque.
                    isEnabled = state.first
                    alpha = if (state.first) 1f else 0.4f
                    setOnClickListener {
                        // The sheet closes first, and then the row's action runs.
                        dialog.dismiss()
                        state.second()
                    }
                })
            }
            dialog.setContentView(list)
            dialog.show()
            return dialog
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(activity: AppCompatActivity) = Builder(activity)
    }
}
