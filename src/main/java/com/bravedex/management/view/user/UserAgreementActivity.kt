/*
 * Loads the bundled agreement page into a WebView and destroys that WebView when the screen goes
 * away.
 */
package com.bravedex.management.view.user

import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

/**
 * The service agreement, from the page bundled with the app.
 */
@Route(path = "/App/UserAgreement")
class UserAgreementActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun setLayID(): Int = R.layout.activity_user_agreement

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("用户协议")
        val webView = findViewById<WebView>(R.id.wv_user_agreement)
        // Set before loadUrl, so the page is decoded as UTF-8 whenever it declares no encoding
        // itself.
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.loadUrl(AGREEMENT_URL)
    }

    override fun onDestroy() {
        // The ?. call skips destroy when no view with that id is found.
        findViewById<WebView>(R.id.wv_user_agreement)?.destroy()
        super.onDestroy()
    }

    companion object {
        private const val AGREEMENT_URL = "file:///android_asset/user_agreement.html"
    }
}
