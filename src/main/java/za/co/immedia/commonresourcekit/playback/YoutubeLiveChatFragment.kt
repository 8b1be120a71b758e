/*
 * Shows the live chat in a WebView built in code, with no layout file. newInstance stores the URL
 * and a dark-theme flag as arguments. onCreateView reads both and loads the URL once, adding a
 * dark-theme query parameter when the flag is set.
 */
package za.co.immedia.commonresourcekit.playback

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The live chat of a YouTube live video, in a web view; the dark theme is asked for by the first
 * argument.
 */
class YoutubeLiveChatFragment : Fragment() {
    companion object {
        fun newInstance(darkTheme: Boolean, url: String) = YoutubeLiveChatFragment().apply {
            arguments = Bundle().apply {
                putBoolean("dark_theme", darkTheme)
                putString("url", url)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            val url = requireArguments().getString("url")
            // The suffix starts with &, so the URL is expected to have a query string already; a
            // URL ending in ?v=x becomes ?v=x&dark_theme=1.
            loadUrl(if (requireArguments().getBoolean("dark_theme")) "$url&dark_theme=1" else url!!)
        }
}
