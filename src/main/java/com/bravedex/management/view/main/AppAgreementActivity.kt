/*
 * Shows an about screen whose three clickable items each open another routed screen. Two items
 * pass a title and a bundled asset HTML URL to "/App/WebView", and the attention button opens
 * "/App/WeChatLeadOperate" with source 1. No state is kept, and each click builds a fresh ARouter
 * request.
 */
package com.bravedex.management.view.main

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.RoundTextView

class AppAgreementActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun setLayID(): Int {
        return R.layout.activity_app_agreement
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("关于App")

        findViewById<ItemViewGroup>(R.id.item_service_agreement).setOnClickListener {
            ARouter.getInstance().build("/App/WebView")
                .withString("Title", "用户协议")
                .withString("url", "file:///android_asset/user_agreement.html")
                .navigation()
        }
        findViewById<ItemViewGroup>(R.id.item_privacy_policy).setOnClickListener {
            ARouter.getInstance().build("/App/WebView")
                .withString("Title", "隐私政策")
                .withString("url", "file:///android_asset/privacy_policy.html")
                .navigation()
        }
        findViewById<RoundTextView>(R.id.iv_attention).setOnClickListener {
            ARouter.getInstance().build("/App/WeChatLeadOperate")
                .withInt("source", 1)
                .navigation()
        }
    }
}
