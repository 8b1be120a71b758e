/*
 * Reads this app's version name from the package manager and the device fields from Build. The app
 * name and tenant id come from string resources.
 */
package za.co.immedia.smartbillboards.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import za.co.immedia.smartbillboards.R

/**
 * The User-Agent billboard media is fetched with: "App/version; (BrandModel; Android x) tenant".
 */
object BillboardDownloadUtil {

    @JvmStatic
    fun getUserAgent(context: Context): String? {
        // If the package is not found or has no version name, "?" takes the version's place.
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "?"
        } catch (e: PackageManager.NameNotFoundException) {
            "?"
        }
        return context.getString(R.string.app_name) + "/" + version + "; (" + Build.BRAND + Build.MODEL +
                "; Android " + Build.VERSION.RELEASE + ") " + context.getString(R.string.tenant_id)
    }
}
