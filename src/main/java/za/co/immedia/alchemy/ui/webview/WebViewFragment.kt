/*
 * Shows one URL inside the home screen, either as a PDF through PdfRendererView or in a WebView,
 * and can require sign-in first. onCreate reads the arguments written by newInstance. Each
 * onResume sets the bottom margin for the playback bar, then shows the sign-in panel or calls
 * setupWebview. setupWebview returns early when offline, showing the disconnected empty view, or
 * when pageLoaded is already true, so resuming does not reload the page. One main-thread Handler
 * posts the progress bar's start and stop, and the drawable's callbacks show or hide the bar.
 */
package za.co.immedia.alchemy.ui.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rajat.pdfviewer.PdfRendererView
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentWebviewBinding
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.ApplicationErrorScreen
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.utils.NetworkUtils

class WebViewFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: FragmentWebviewBinding
    /**
     * Null only when the fragment has no arguments; onCreate stores "" when the "url" key is
     * missing, and an empty URL loads nothing.
     */
    private var mUrl: String? = null
    /**
     * Assigned only inside the arguments block, and initErrorScreen reads it, so the fragment must
     * be built with arguments, as newInstance does, before the sign-in panel can be shown.
     */
    private lateinit var mTabScreenTitle: String
    private var shouldLogin = false
    /**
     * Set by onPageFinished or onPdfLoadSuccess and cleared by the sign-in and offline paths;
     * setupWebview does nothing while it is true.
     */
    private var pageLoaded = false
    /**
     * Bound to the main looper so both runnables change the progress bar on the UI thread.
     */
    private val mHandlerLoading = Handler(Looper.getMainLooper())
    private val mRunStartLoading =
        Runnable {
            binding.smoothProgressBar.progressiveStart()
        }
    private val mRunStopLoading =
        Runnable {
            binding.smoothProgressBar.progressiveStop()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mUrl = it.getString("url") ?: ""
            shouldLogin = it.getBoolean("should_login")
            mTabScreenTitle = it.getString("tab_screen_title") ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        // The host must be HomeActivity, otherwise this cast throws ClassCastException.
        val act = activity as HomeActivity
        act.topNav.setExpanded(true, true)
        // Leaves 120 dp below the WebView while the playback bar is showing and 60 dp otherwise.
        if (act.isShowingPlaybackBar) {
            changeBottomMargin(120)
        } else {
            changeBottomMargin(60)
        }
        if (shouldLogin) {
            if (AppHelper.getInstance().userSignedIn) {
                setupWebview()
            } else {
                initErrorScreen()
                // pageLoaded is cleared here, so after sign-in the next onResume loads the page.
                pageLoaded = false
                stopLoading()
            }
        } else {
            setupWebview()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebview() {
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            setNetworkDisconnected()
            return
        }

        if (pageLoaded)
            return

        // Everything starts hidden; the progress bar becomes visible only when its drawable
        // reports onStart.
        binding.smoothProgressBar.visibility = View.GONE
        binding.emptyContainer.visibility = View.GONE
        binding.signInEmptyView.root.visibility = View.GONE
        binding.smoothProgressBar.setSmoothProgressDrawableCallbacks(object :
            SmoothProgressDrawable.Callbacks {
            override fun onStart() {
                binding.smoothProgressBar.visibility = View.VISIBLE
            }

            override fun onStop() {
                binding.smoothProgressBar.visibility = View.GONE
            }
        })

        // Chosen only by suffix and case-sensitive: "a.pdf" is opened as a PDF, while "a.PDF" or
        // "a.pdf?x=1" goes to the WebView.
        if (mUrl?.endsWith(".pdf") == true) {
            binding.webview.visibility = View.GONE
            binding.pdfViewer.visibility = View.VISIBLE
            // mUrl cannot be null here, because the check above holds only for a non-null string.
            binding.pdfViewer.initWithUrl(
                url = mUrl!!,
                lifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope,
                lifecycle = viewLifecycleOwner.lifecycle
            )
            // Progress updates are ignored; only onPdfLoadSuccess sets pageLoaded, so other
            // outcomes leave it false and the next onResume tries again.
            binding.pdfViewer.statusListener = object : PdfRendererView.StatusCallBack {
                override fun onPdfLoadStart() {
                    startLoading()
                }

                override fun onPdfLoadProgress(
                    progress: Int,
                    downloadedBytes: Long,
                    totalBytes: Long?
                ) {}

                override fun onPdfLoadSuccess(absolutePath: String) {
                    stopLoading()
                    pageLoaded = true
                }
            }

        } else {
            startLoading()
            binding.pdfViewer.visibility = View.GONE
            binding.webview.visibility = View.VISIBLE
            binding.webview.settings.javaScriptEnabled = true
            // Back steps through the WebView's history first; when there is no history it returns
            // false, so the key reaches the activity.
            binding.webview.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val webView = v as WebView
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> if (webView.canGoBack()) {
                            webView.goBack()
                            return@setOnKeyListener true
                        }
                    }
                }
                false
            }
            binding.webview.settings.useWideViewPort = true
            binding.webview.settings.loadWithOverviewMode = true
            binding.webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Replaces the WebView's default user agent with this fixed browser string.
            binding.webview.settings.userAgentString =
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36"
            binding.webview.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs for each finished navigation; after the first one, setupWebview skips
                    // reloading on later resumes.
                    pageLoaded = true
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // The default implementation cancels the load on certificate errors
                    super.onReceivedSslError(view, handler, error)
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Returning true cancels the load and opens nothing.
                    if (url.startsWith("fb://")) {
                        return true
                    }
                    // Non-web schemes are handed to another app
                    if (!URLUtil.isNetworkUrl(url) && !url.startsWith("data:image/gif")
                        && !url.startsWith("data:text/html")
                    ) {
                        // For example, "mailto:x" or "tel:1" goes to an ACTION_VIEW intent;
                        // http(s) URLs return false and load in the WebView.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // startActivity on a fragment that is not attached would throw, so the
                        // launch is skipped and the link is still consumed.
                        if (isAdded) {
                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                FileLog.e(e.message)
                            }
                        }
                        return true
                    }
                    return false
                }
            }
            binding.webview.setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(
                    view: WebView, newProgress: Int
                ) {
                    super.onProgressChanged(view, newProgress)
                    // Only the final progress value schedules the stop, and the stop itself runs
                    // 1000 ms later.
                    if (newProgress == 100) {
                        stopLoading()
                    }
                }
            })

            if (mUrl?.isNotEmpty() == true) {
                binding.webview.loadUrl(mUrl ?: "")
            }
        }
    }

    private fun initErrorScreen() {
        val errorScreen = ApplicationErrorScreen(
            ":"
                    + getString(R.string.error_message_sign_in)
        )
        // The errorMessage given by the constructor is replaced by the sign-in string formatted
        // with the tab title.
        errorScreen.errorMessage = getString(R.string.error_message_sign_in).format(mTabScreenTitle)
        binding.webview.visibility = View.GONE
        binding.pdfViewer.visibility = View.GONE
        binding.emptyContainer.visibility = View.GONE
        binding.signInEmptyView.root.visibility = View.VISIBLE
        // After signing in, returning here triggers onResume, which then calls setupWebview.
        binding.signInEmptyView.actionButton.setOnClickListener {
            startActivity(Intent(activity, LoginActivity::class.java))
        }
        if (isAdded) {
            // The decoded bitmap serves only as a non-null check; the view always shows the fixed
            // bg_about_tenant_logo drawable.
            val b = BitmapFactory.decodeResource(
                resources,
                errorScreen.errorIcon
            )
            if (b != null) {
                binding.signInEmptyView.statusIconImageView.setImageResource(R.drawable.bg_about_tenant_logo)
            }
            if (!TextUtils.isEmpty(errorScreen.errorMessage)) {
                binding.signInEmptyView.errorTextView.text = errorScreen.errorMessage
            }
            // The button is shown only when getButtonText is non-empty.
            if (!TextUtils.isEmpty(errorScreen.getButtonText())) {
                binding.signInEmptyView.actionButton.visibility = View.VISIBLE
                binding.signInEmptyView.actionButton.text = errorScreen.getButtonText()
            } else {
                binding.signInEmptyView.actionButton.visibility = View.GONE
            }
        }
    }

    private fun setNetworkDisconnected() {
        // Clearing the flag lets the next onResume load the page once the network is back.
        pageLoaded = false
        binding.webview.visibility = View.GONE
        binding.pdfViewer.visibility = View.GONE
        binding.signInEmptyView.root.visibility = View.GONE
        binding.smoothProgressBar.visibility = View.GONE
        binding.emptyView.setNetworkDisconnected()
        binding.emptyContainer.visibility = View.VISIBLE
    }

    private fun changeBottomMargin(marginDp: Int) {
        val scale = resources.displayMetrics.density
        // Convert dp to px
        val marginPx = (marginDp * scale + 0.5f).toInt()
        // The WebView's parent must supply MarginLayoutParams, otherwise this cast throws.
        val layoutParams = binding.webview.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, marginPx)
        binding.webview.layoutParams = layoutParams
    }

    private fun startLoading() {
        // Start and stop share one handler and neither is cancelled. For example, a start at t=0
        // runs at 50 ms; if progress hits 100 at 200 ms, the stop runs at 1200 ms, so the bar
        // stays up at least about a second.
        mHandlerLoading.postDelayed(mRunStartLoading, 50)
    }

    fun stopLoading() {
        mHandlerLoading.postDelayed(mRunStopLoading, 1000)
    }

    override fun onRefresh() {
        // Reloads only in the WebView, even when a PDF is showing, and does not change pageLoaded.
        if (mUrl?.isNotEmpty() == true) {
            binding.webview.loadUrl(mUrl ?: "")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(shouldLogin: Boolean, url: String, tabScreenName: String): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("tab_screen_title", tabScreenName)
            args.putBoolean("should_login", shouldLogin)
            fragment.arguments = args
            return fragment
        }
    }
}
