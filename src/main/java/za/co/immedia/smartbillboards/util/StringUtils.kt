/*
 * Offers static helpers for blank-string checks and for DES encryption and decryption of strings,
 * keyed by a password string, with ciphertext carried as Base64 text. Both crypto methods build
 * the key the same way, so decrypt reverses encrypt only with the same password. On any exception
 * they log it and return their input unchanged.
 */
package za.co.immedia.smartbillboards.util

import android.util.Base64
import timber.log.Timber
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

object StringUtils {

    @JvmStatic
    fun isEmpty(value: String?): Boolean {
        var result = true
        if (value != null) {
            // Trims every char at or below space, so "" and " \t" both count as empty, as does
            // null.
            result = value.trim { it <= ' ' }.isEmpty()
        }
        return result
    }

    @JvmStatic
    fun encrypt(value: String, password: String): String {
        var result = value
        try {
            // DESKeySpec reads the first 8 password bytes and throws if there are fewer, which the
            // catch turns into returning value unchanged.
            val keySpec = DESKeySpec(password.toByteArray(Charset.defaultCharset()))
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val key = keyFactory.generateSecret(keySpec)
            val clearText = value.toByteArray(Charset.defaultCharset())

            // Cipher is not thread safe
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            result = Base64.encodeToString(cipher.doFinal(clearText), Base64.DEFAULT)

        } catch (ex: Exception) {
            Timber.e("Unable to encrypt string$ex")
        }
        return result
    }

    @JvmStatic
    fun decrypt(value: String, password: String): String {
        var result = value
        try {
            val keySpec = DESKeySpec(password.toByteArray(Charset.defaultCharset()))
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val key = keyFactory.generateSecret(keySpec)
            // Malformed Base64 throws here and is caught below.
            val encrypedPwdBytes = Base64.decode(value, Base64.DEFAULT)

            // Cipher is not thread safe
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val decryptedValueBytes = cipher.doFinal(encrypedPwdBytes)
            result = String(decryptedValueBytes, Charsets.UTF_8)

        } catch (ex: Exception) {
            Timber.e("Unable to decrypt string$ex")
        }
        return result
    }

}
