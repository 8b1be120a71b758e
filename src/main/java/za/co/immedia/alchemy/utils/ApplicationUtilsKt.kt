/*
 * Collects stateless Android helpers: view visibility and enabled-state toggles, Glide image
 * loading with a User-Agent header, shared-preference reads and writes, toasts, dialogs and
 * snackbars, date formatting, link handling in text, URL extraction and GIF first-frame
 * thumbnails. Most functions are extension functions that act directly on their receiver.
 * loadImage builds its request through getGlideUrl. isAudioNotPlayingFromThisScreen compares
 * against the value stored under "feedId", read through getSPString. Nothing is held between calls
 * except what is written to shared preferences.
 */
@file:JvmName("ApplicationUtilsKt")

package za.co.immedia.alchemy.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar

import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.helperkit.utils.SharedPreferenceManager

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun ImageButton.enable() {
    this.isEnabled = true
    // Image alpha runs from 0 to 255, so this restores full opacity.
    this.imageAlpha = (1F * 255).toInt()
}

fun ImageButton.disable() {
    this.isEnabled = false
    // 0.25F * 255 = 63.75, which truncates to 63, dimming the icon to about a quarter opacity
    // while it ignores touches.
    this.imageAlpha = (0.25F * 255).toInt()
}

fun View.gone() {
    this.visibility = View.GONE
}

fun ImageView.loadImage(imageURL: String?) {
    // A null or empty URL gives a null model, so no network request is made and Glide shows the
    // local drawable instead.
    val glideUrl = getGlideUrl(imageURL)
    GlideApp.with(context)
        .load(glideUrl)
        .error(R.drawable.bg_about_tenant_logo)
        .placeholder(R.drawable.bg_about_tenant_logo)
        .into(this)
}

fun getGlideUrl(url: String?): GlideUrl? {
    // Wrapping the URL in GlideUrl attaches the app's User-Agent header to the image request.
    return if (url.isNullOrEmpty()) null else GlideUrl(
        url,
        LazyHeaders.Builder().addHeader("User-Agent", Utility.getUserAgent()).build()
    )
}

fun fileSizeInMBString(mixContentModel: MixContentModel): String {
    var sizeInMb = ""
    try {
        // Only the first entry of meta.content is read. The size is multiplied by 0.000001 and
        // truncated, so 2,500,000 gives "2" and anything under 1,000,000 gives "0". A missing,
        // empty or non-positive size leaves the empty string.
        if (!mixContentModel.meta?.content.isNullOrEmpty()) {
            val size =
                mixContentModel.meta?.content?.get(0)?.size
            if (size != null && size > 0) {
                sizeInMb = (size * 0.000001).toInt().toString()
            }
        }
    } catch (e: NullPointerException) {
    }
    return sizeInMb
}

fun Context.getSPString(keyName: String): String? {
    val spManager = SharedPreferenceManager(this)
    return spManager.getString(keyName)
}

/**
 * isAudioNotPlayingFromThisScreen reads the key "feedId", so a value stored under that key drives
 * that check.
 */
fun Context.setAudioPlayingScreen(keyName: String, value: String) {
    val spManager = SharedPreferenceManager(this)
    return spManager.setString(keyName, value)
}

fun Context.isAudioNotPlayingFromThisScreen(feedId: String): Boolean {
    var hasValue = false
    // The result is true when nothing is stored under "feedId" or the stored id differs from
    // feedId. A stored "42" checked with "42" gives false.
    if (getSPString("feedId") == null || feedId != getSPString(
            "feedId"
        )
    ) {
        hasValue = true
    }
    return hasValue
}

fun showToast(context: Context?, message: String?) {
    // A null context, or a null or empty message, shows nothing.
    if (context != null && !message.isNullOrEmpty())
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun AlertDialog.changeDialogButtonColor() {
    // Buttons exist only once the dialog has been created or shown, so call this after show().
    this.getButton(AlertDialog.BUTTON_POSITIVE)
        .setTextColor(ContextCompat.getColor(this.context, R.color.button_background_color))
    this.getButton(AlertDialog.BUTTON_NEGATIVE)
        .setTextColor(ContextCompat.getColor(this.context, R.color.button_background_color))
}

fun ImageButton.setColorTint(color: Int) {
    // color is a color resource id, resolved here. SRC_IN replaces the image's colors with it but
    // keeps the image's alpha.
    this.setColorFilter(
        ContextCompat.getColor(this.context, color),
        PorterDuff.Mode.SRC_IN
    )
}

/**
 * The output has a two-digit day, abbreviated month, four-digit year and 24-hour time. It uses the
 * device's default time zone because Calendar.getInstance(Locale) takes that zone.
 */
@SuppressLint("SimpleDateFormat")
fun getArticleDateTime(time: Long): String {
    // 1. Create a Calendar instance with ENGLISH locale
    val calendar = Calendar.getInstance(Locale.ENGLISH)

    // 2. Set the time in milliseconds
    calendar.timeInMillis = time

    // 3. Use DateFormat to format the time in the ENGLISH locale
    val formattedDate: CharSequence = DateFormat.format("dd MMM yyyy HH:mm", calendar)
    return formattedDate.toString()
}

/**
 * Handle Url Clicks
 */
fun TextView.handleUrlClicks(onClicked: ((String) -> Unit)? = null) {
    val spannableString =
        SpannableStringBuilder.valueOf(this.text)
    // Each URLSpan is replaced by a ClickableSpan over the same range, so taps go to onClicked
    // instead of the default link handling. When onClicked is null, taps do nothing.
    val allUrls = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
    for (span in allUrls) {
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClicked?.invoke(span.url)
            }
        }
        spannableString.setSpan(
            clickable, spannableString.getSpanStart(span),
            spannableString.getSpanEnd(span),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The old span is removed only after the new one is set, because the new span's range is
        // read from the old one.
        spannableString.removeSpan(span)
    }
    this.text = spannableString
    // Without LinkMovementMethod, taps never reach ClickableSpan.onClick.
    this.movementMethod = LinkMovementMethod.getInstance()
}

fun Context.browserIntent(url: String?) {
    // A null url returns before parsing.
    val uri: Uri = Uri.parse(url ?: return)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // When no app handles ACTION_VIEW, the error is logged and the user sees nothing.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        FileLog.e(e.message)
    }
}


fun Context.showAlertDialog(
    title: String?,
    message: CharSequence,
    positiveButton: () -> Unit
) {
    CustomDialog.newBuilder(this)
        .setTitle(title)
        .setMessage(message.toString())
        .setPositiveButton(R.string.ok) { dialog ->
            dialog.dismiss()
            positiveButton.invoke()
        }
        .show()
}

/**
 * Method to show Snack Bar Message
 */
fun Activity.showSnackBar(message: String?) {
    // The keyboard is hidden even when the message is empty and no snackbar is shown.
    Utils.hideKeyboard(this)
    if (TextUtils.isEmpty(message)) return
    val container = findViewById<View>(android.R.id.content)
    val snackbar =
        Snackbar.make(container, message!!, Snackbar.LENGTH_LONG)
    val snackBarView = snackbar.view
    val params = snackBarView.layoutParams as FrameLayout.LayoutParams
    params.gravity = Gravity.BOTTOM
    try {
        // The snackbar's height is set to match bottom_navigation. If that view is absent,
        // findViewById yields null, the NullPointerException is caught, and the height falls back
        // to wrap-content.
        params.height = findViewById<View>(R.id.bottom_navigation).height
    } catch (ignore: NullPointerException) {
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
    }
    snackBarView.layoutParams = params
    snackbar.show()
}

fun extractUrl(message: String): String? {
    // Regular expression to match URLs, including those starting with http:// or https:// and the domain
    val urlRegex =
        "(https?|ftp):\\/\\/(www\\.)?[a-zA-Z0-9-]+(\\.[a-zA-Z]{2,})+(\\/[^\\s]*)?"
    val pattern = Pattern.compile(urlRegex)
    val matcher = pattern.matcher(message)
    return if (matcher.find()){
        matcher.group()
    }else
        null
}

fun getGifThumbnail(context: Context, gifPath: String, callback: GifUtils.ThumbnailCallback) {
    // A new CoroutineScope is created on each call. The IO dispatcher is used because
    // submit().get() blocks. The callback runs on the main thread with frame 0, or with null on
    // any failure.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val bitmap = Glide.with(context).asBitmap().load(gifPath)
                .apply(RequestOptions().frame(0)).submit().get()
            withContext(Dispatchers.Main) { callback.onThumbnailReady(bitmap) }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { callback.onThumbnailReady(null) }
        }
    }
}
