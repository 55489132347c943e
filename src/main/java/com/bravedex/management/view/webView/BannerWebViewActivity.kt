package com.bravedex.management.view.webView

import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

/**
 * The page behind the home screen banner. It opens the "url" extra when one is given, otherwise
 * the banner page set in R.string.banner_web_url; links inside the page open in the same view.
 */
class BannerWebViewActivity : BaseActivity<Any, BasePresenter<Any>>() {

    private lateinit var webView: WebView

    override fun setLayID(): Int = R.layout.activity_banner_web_view

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("详情")
        webView = findViewById(R.id.wv_banner)
        val progressBar = findViewById<ProgressBar>(R.id.pb_banner)
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.webViewClient = object : WebViewClient() {
            // Returning true for every URL tells the WebView not to follow the link itself. The
            // loadUrl below is therefore the only way a tapped link is followed.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only web pages stay in the view; other schemes are not opened.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url)
                }
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // For example, progress 45 shows the bar at 45, and 100 hides it until the next
                // load reports less again.
                if (newProgress < 100) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                } else {
                    progressBar.visibility = View.GONE
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null or empty title keeps the previous toolbar text, so "详情" stays until the
                // page reports a title.
                if (!title.isNullOrEmpty()) setToolbarTitle(title)
            }
        }
        val url = intent.getStringExtra("url")
        webView.loadUrl(if (url.isNullOrEmpty()) getString(R.string.banner_web_url) else url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through the page history before it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        if (this::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }
}
