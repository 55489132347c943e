package com.bravedex.management.view.webView

import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : BaseActivity<Any, BasePresenter<Any>>() {
    // @JvmField makes this a plain public field so the generated injector can assign it; the empty
    // default stays when no "Title" extra is present.
    @JvmField
    @Autowired(name = "Title")
    var title = ""
    // Injected from the "url" extra; if none is given, the empty default is what gets loaded.
    @JvmField
    @Autowired(name = "url")
    var url_path = ""

    override fun setLayID(): Int = R.layout.activity_web_view

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        // An empty title leaves the toolbar title as the base activity set it.
        if (!isEmpty(title)) {
            setToolbarTitle(title)
        }
        loadWebView()
    }

    private fun loadWebView() {
        val webSettings = content_webView.settings
        webSettings.javaScriptEnabled = true //支持js
        content_webView.getSettings().setJavaScriptEnabled(true)
        content_webView.getSettings().setUseWideViewPort(true)//将图片调整到适合webview的大小
        content_webView.getSettings().setLoadWithOverviewMode(true)// 缩放至屏幕的大小
        content_webView.getSettings().setSupportZoom(true)//设置可以支持缩放
        content_webView.getSettings().setBuiltInZoomControls(true)//设置出现缩放工具
        content_webView.getSettings().setDisplayZoomControls(false)//设置不用原生的控件
        content_webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK) //优先使用缓存
        content_webView.getSettings().setAllowFileAccess(false)//设置不可以访问文件
        content_webView.getSettings().setAllowFileAccessFromFileURLs(false)
        content_webView.getSettings().setAllowUniversalAccessFromFileURLs(false)
        content_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)//支持通过JS打开新窗口
        content_webView.getSettings().setLoadsImagesAutomatically(true)//支持自动加载图片
        content_webView.getSettings().setDefaultTextEncodingName("utf-8")//设置编码模式

        // Loading starts here, before the custom clients below are set.
        content_webView.loadUrl(url_path)// 加载网页
        content_webView.webViewClient = object : WebViewClient() {
            // 拦截页面内的所有跳转
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Returning true tells the WebView not to load the requested URL, so tapped links
                // leave the current page unchanged.
                return true
            }
        }
        content_webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // For example, progress 40 shows the bar at 40, and the 100 callback hides it.
                if (newProgress < 100) {
                    webview_progressbar.visibility = View.VISIBLE
                    webview_progressbar.progress = newProgress
                } else {
                    webview_progressbar.visibility = View.GONE
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first consumes the event to step back one history entry; only when no history is
        // left does the next branch apply.
        if (keyCode == KeyEvent.KEYCODE_BACK && content_webView.canGoBack()) {
            content_webView.goBack() //goBack()表示返回WebView的上一页面
            return true
        }
        // Other keys keep their default handling; only Back finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()//结束当前页面
            // Returns false after finishing, so the event is reported as unhandled.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
