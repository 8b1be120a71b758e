/*
 * Builds a WebView in code as the whole content and sets the title and up arrow only when there is
 * an action bar. It then loads the terms URL from a string resource, and the up arrow acts like
 * back.
 */
package za.co.immedia.alchemy.ui.settings

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.alchemy.R

/**
 * Shows the tenant's terms and conditions page.
 */
class TermsOfServiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // A plain WebViewClient keeps links the page follows inside this view instead of handing
        // them to another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        supportActionBar?.let {
            title = getString(R.string.settings_terms)
            it.setDisplayHomeAsUpEnabled(true)
        }
        webView.loadUrl(getString(R.string.tenant_link_terms_and_conditions))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
