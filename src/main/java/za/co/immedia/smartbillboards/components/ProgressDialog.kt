package za.co.immedia.smartbillboards.components

import android.content.Context

/**
 * The app's progress dialog (za.co.immedia.alchemy.utils.ProgressDialog), left cancelable for the billboards.
 */
class ProgressDialog(context: Context, message: String) : za.co.immedia.alchemy.utils.ProgressDialog(context, message) {
    init {
        setCancelable(true)
    }
}
