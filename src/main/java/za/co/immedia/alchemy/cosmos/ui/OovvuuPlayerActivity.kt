/*
 * Plays one video widget in a WebView. The widget and news keys come from the launching intent's
 * "widget_id" and "news_id" extras and are passed to renderWidget with JavaScript enabled. A
 * missing extra leaves its key as an empty string.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.NewsDetailWidgetWebRenderBinding
import za.co.immedia.alchemy.utils.cosmos_utils.renderWidget

class OovvuuPlayerActivity : AppCompatActivity() {

    lateinit var binding: NewsDetailWidgetWebRenderBinding

    private var widgetId = ""
    private var newsKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewsDetailWidgetWebRenderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setTitle(R.string.video)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent != null) {
            // The null check comes before toString, so a missing extra stays empty instead of
            // becoming "null".
            if (intent.getStringExtra("widget_id") != null) {
                widgetId = intent.getStringExtra("widget_id").toString()
            }

            if (intent.getStringExtra("news_id") != null) {
                newsKey = intent.getStringExtra("news_id").toString()
            }
        }

        // A plain WebViewClient keeps page navigation inside this WebView rather than opening a
        // browser.
        binding.wvRender.webViewClient = WebViewClient()
        binding.wvRender.settings.javaScriptEnabled = true
        binding.wvRender.renderWidget(newsKey, widgetId)

    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in onCreate, and it closes the screen like the
        // back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
