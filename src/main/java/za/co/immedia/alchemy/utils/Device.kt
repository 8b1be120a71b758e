package za.co.immedia.alchemy.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * This device's id as telemetry reports it (the Android id).
 */
object Device {
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
