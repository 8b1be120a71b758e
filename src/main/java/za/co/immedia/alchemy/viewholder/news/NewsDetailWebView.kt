package za.co.immedia.alchemy.viewholder.news

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.helperkit.constant.Constants

/** Shows the page named by the "news_url" extra in an in-app web view (chat url previews, cosmos tenants). */
class NewsDetailWebView : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        intent.getStringExtra(Constants.NEWS_URL)?.let { webView.loadUrl(it) }
    }
}
