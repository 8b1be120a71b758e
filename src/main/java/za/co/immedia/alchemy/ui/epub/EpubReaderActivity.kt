/*
 * Shows an EPUB from the URL extra as one scrolling page in a WebView. onCreate finishes at once
 * when the extra is missing. Otherwise a background thread reads the whole archive into memory,
 * finds the package document named in META-INF/container.xml, maps manifest ids to hrefs, and
 * joins the body of each spine item in spine order. The joined HTML is loaded on the UI thread,
 * and any exception along the way shows a toast and finishes.
 */
package za.co.immedia.alchemy.ui.epub

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.net.URL
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread
import za.co.immedia.alchemy.R

/**
 * Reads a free eBook (EPUB, extra za.co.immedia.alchemy.extra.URL): its chapters, in the order of
 * the book's spine, one after another in a scrolling page.
 */
class EpubReaderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        val url = intent.getStringExtra("za.co.immedia.alchemy.extra.URL") ?: return finish()
        thread {
          try {
            val entries = HashMap<String, String>()
            ZipInputStream(URL(url).openStream()).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    // Every entry is read whole as UTF-8 text and keyed by its path inside the
                    // archive.
                    entries[entry.name] = zip.readBytes().toString(Charsets.UTF_8)
                }
            }
            val opfPath = Regex("full-path=\"([^\"]+)\"").find(entries["META-INF/container.xml"].orEmpty())?.groupValues?.get(1).orEmpty()
            val opf = entries[opfPath].orEmpty()
            // Example: OEBPS/content.opf gives the folder OEBPS/, and a content.opf at the root
            // gives an empty folder; chapter hrefs are resolved against this folder.
            val folder = opfPath.substringBeforeLast('/', "").let { if (it.isEmpty()) "" else "$it/" }
            // The space after "item" keeps itemref tags out of the manifest map.
            val manifest = Regex("<item [^>]*>").findAll(opf)
                .associate { Regex("\\sid=\"([^\"]+)\"").find(it.value)?.groupValues?.get(1).orEmpty() to Regex("\\shref=\"([^\"]+)\"").find(it.value)?.groupValues?.get(1).orEmpty() }
            // Spine idrefs with no manifest entry are dropped, and the chapters are separated by a
            // horizontal rule.
            val chapters = Regex("<itemref [^>]*idref=\"([^\"]+)\"").findAll(opf)
                .mapNotNull { manifest[it.groupValues[1]] }
                .joinToString("<hr/>") { entries[folder + it].orEmpty().substringAfter("<body").substringAfter('>').substringBefore("</body>") }
            runOnUiThread { webView.loadDataWithBaseURL(null, "<html><body>$chapters</body></html>", "text/html", "UTF-8", null) }
          } catch (e: Exception) {
            Log.e("EpubReaderActivity", "Could not open book", e)
            runOnUiThread {
                Toast.makeText(this, R.string.toast_unable_to_open_content, Toast.LENGTH_LONG).show()
                finish()
            }
          }
        }
    }
}
