/*
 * Shows an about/settings screen whose rows each open another page. The personal-information
 * editor opens by explicit intent, the user agreement by an ARouter path, and the privacy policy
 * through the generic WebView route with a title and a page URL.
 */
package com.bravedex.management.view.mine

import android.content.Intent
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup

public class SettingActivity1 : BaseActivity<Any, BasePresenter<Any>>() {
    override fun todo() {
        setToolbarTitle("关于")
        findViewById<RelativeLayout>(R.id.btn_modfity_info).setOnClickListener {
            startActivity(Intent(this, UpdatePersonalInformationActivity::class.java))
        }
        findViewById<ItemViewGroup>(R.id.item_service_agreement).setOnClickListener {
            ARouter.getInstance().build("/App/UserAgreement").navigation()
        }
        findViewById<ItemViewGroup>(R.id.item_privacy_policy).setOnClickListener {
            ARouter.getInstance().build("/App/WebView")
                .withString("Title", "隐私政策")
                .withString("url", "file:///android_asset/user_agreement.html").navigation();
        }

    }

    override fun initPresenter(): BasePresenter<Any> =   BasePresenter<Any>()

    override fun setLayID(): Int = R.layout.activity_settting1

}
