package za.co.immedia.alchemy.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat
import za.co.immedia.alchemy.App

object Utility {

    /** The User-Agent the app sends: app name and version, then the Android release and device. */
    @JvmStatic
    fun getUserAgent(): String {
        val context = App.getAppContext()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return "${context.applicationInfo.loadLabel(context.packageManager)}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    /** A group image bundled with the app under the drawable name the group names, or null. */
    @JvmStatic
    fun getGroupImageDrawable(context: Context, name: String?): Drawable? {
        if (name.isNullOrEmpty()) return null
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }
}
