package za.co.immedia.alchemy.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.util.Base64
import za.co.immedia.alchemy.utils.ui.FontType
import za.co.immedia.alchemy.utils.ui.TypefaceUtil
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Styled text for the feed rows, and the encryption of stored values (such as the path of an
 * offline file) with a Base64 AES key.
 */
object StringUtils {

    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_SIZE = 12

    /**
     * The whole text in the normal font, and each of parts (strings, or arrays of them) found in
     * it in the highlight font.
     */
    @JvmStatic
    fun spannableString(text: String, normal: FontType = FontType.REGULAR, highlight: FontType = FontType.BOLD,
                        vararg parts: Any): SpannableString {
        val spannable = SpannableString(text)
        TypefaceUtil.getTypeface(normal)?.let {
            spannable.setSpan(TypefaceSpan(it), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val highlightFace = TypefaceUtil.getTypeface(highlight) ?: return spannable
        for (part in parts.flatMap { if (it is Array<*>) it.map(Any?::toString) else listOf(it.toString()) }) {
            val start = text.lastIndexOf(part)
            if (part.isEmpty() || start < 0) continue
            spannable.setSpan(TypefaceSpan(highlightFace), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    @JvmStatic
    fun encrypt(plainText: String, key: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(plainText.toByteArray()), Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(encrypted: String, key: String): String {
        val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), GCMParameterSpec(128, bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    }

    private fun secretKey(key: String) = SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES")
}
