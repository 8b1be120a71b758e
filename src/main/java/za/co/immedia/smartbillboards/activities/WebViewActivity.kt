package za.co.immedia.smartbillboards.activities

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.smartbillboards.R

/**
 * The billboard's third-party page (secondary_url). Unless it is only a "learn more" page, its
 * continue button accepts it: RESULT_OK, with the form options it was given handed back. Back
 * leaves it with RESULT_CANCELED.
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billboard_web_view)
        findViewById<WebView>(R.id.billboardWebView).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            intent.getStringExtra("secondary_url")?.let { loadUrl(it) }
        }
        val continueButton = findViewById<Button>(R.id.continueButton)
        if (intent.getBooleanExtra("learn_more", false)) {
            continueButton.visibility = Button.GONE
        }
        continueButton.setOnClickListener {
            val result = Intent()
            intent.getSerializableExtra("form_options_list")?.let { result.putExtra("form_options_list", it) }
            setResult(RESULT_OK, result)
            finish()
        }
    }
}
