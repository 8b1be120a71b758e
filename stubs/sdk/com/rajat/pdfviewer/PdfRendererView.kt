/*
 * Stand-in for Pdf-Viewer's PdfRendererView (not served here): only the members the app calls. It
 * fetches the PDF at the given URL and shows its pages, one image each, in a scrolling column,
 * telling statusListener when loading starts, how far it got and when the pages are shown.
 */
package com.rajat.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfRendererView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface StatusCallBack {
        fun onPdfLoadStart()
        fun onPdfLoadProgress(progress: Int, downloadedBytes: Long, totalBytes: Long?)
        fun onPdfLoadSuccess(absolutePath: String)
    }

    var statusListener: StatusCallBack? = null

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(ScrollView(context).apply { addView(pages) })
    }

    /** Loads on the main thread's queue, so a listener set right after this call hears the start. */
    fun initWithUrl(url: String, lifecycleCoroutineScope: LifecycleCoroutineScope, lifecycle: Lifecycle) {
        lifecycleCoroutineScope.launch(Dispatchers.Main) {
            statusListener?.onPdfLoadStart()
            val file = File(context.cacheDir, "renderer.pdf")
            try {
                withContext(Dispatchers.IO) {
                    URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                }
            } catch (e: Exception) {
                return@launch
            }
            statusListener?.onPdfLoadProgress(100, file.length(), file.length())
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                for (i in 0 until renderer.pageCount) {
                    renderer.openPage(i).use { page ->
                        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        pages.addView(ImageView(context).apply {
                            adjustViewBounds = true
                            setImageBitmap(bitmap)
                        })
                    }
                }
            }
            statusListener?.onPdfLoadSuccess(file.absolutePath)
        }
    }
}
