package za.co.immedia.commonresourcekit.utils.keystore

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom

/**
 * Secret keys of this install, by alias, kept in a private preferences file. A key that does not
 * exist yet is made on first request when the caller asks for it.
 */
class CipherStorageFactory private constructor(private val preferences: SharedPreferences) {

    /**
     * The Base64 key stored under alias; when absent, a new 256-bit key if createIfMissing, else
     * null.
     */
    fun decrypt(alias: String, createIfMissing: Boolean): String? {
        preferences.getString(alias, null)?.let { return it }
        if (!createIfMissing) return null
        val key = Base64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
        preferences.edit().putString(alias, key).commit()
        return key
    }

    companion object {
        private var instance: CipherStorageFactory? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CipherStorageFactory =
            instance ?: CipherStorageFactory(
                context.applicationContext.getSharedPreferences("cipher_storage", Context.MODE_PRIVATE)
            ).also { instance = it }
    }
}
