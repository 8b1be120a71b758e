/*
 * Stand-in for Pdf-Viewer's newer API (not served here): only the members the app calls. It
 * fetches the PDF at the given URL and shows its pages, one image each, in a scrolling column.
 */
package com.rajat.pdfviewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.rajat.pdfviewer.util.CacheStrategy
import com.rajat.pdfviewer.util.saveTo
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class PdfViewerActivity : Activity() {

    private lateinit var pages: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        pages = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(pages) })
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        @Suppress("UNCHECKED_CAST")
        val headers = intent.getSerializableExtra(EXTRA_HEADERS) as? HashMap<String, String> ?: HashMap()
        thread {
            val file = File(cacheDir, "viewer.pdf")
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                runOnUiThread { showPages(file) }
            } catch (e: Exception) {
                runOnUiThread { finish() }
            }
        }
    }

    private fun showPages(file: File) {
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            for (i in 0 until renderer.pageCount) {
                renderer.openPage(i).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.addView(ImageView(this).apply {
                        adjustViewBounds = true
                        setImageBitmap(bitmap)
                    })
                }
            }
        }
    }

    companion object {
        private const val EXTRA_URL = "pdf_file_url"
        private const val EXTRA_TITLE = "pdf_file_title"
        private const val EXTRA_HEADERS = "headers"

        /**
         * Only the URL, title and headers reach the viewer; saveTo, enableDownload, isPDFFromPath,
         * toolbarTitleBackgroundColor and cacheStrategy are ignored in this stub. The library uses
         * them for its download option, for opening a local path, for toolbar styling and for page
         * caching, so here a local path is fetched as a URL and no download option appears.
         */
        fun launchPdfFromUrl(
            context: Context?,
            pdfUrl: String?,
            pdfTitle: String?,
            saveTo: saveTo,
            enableDownload: Boolean = true,
            isPDFFromPath: Boolean = false,
            headers: Map<String, String> = emptyMap(),
            toolbarTitleBackgroundColor: Int? = null,
            cacheStrategy: CacheStrategy = CacheStrategy.MAXIMIZE_PERFORMANCE
        ): Intent = Intent(context, PdfViewerActivity::class.java)
            .putExtra(EXTRA_URL, pdfUrl)
            .putExtra(EXTRA_TITLE, pdfTitle)
            .putExtra(EXTRA_HEADERS, HashMap(headers))
    }
}
