/*
 * Shows a one-time WeChat guide screen that records in SharedPreferences that the guide was seen,
 * together with the current app version code, and offers two exits. The main button routes to the
 * WeChat operate screen with source HOME_PAGE and closes this screen. The skip view only closes
 * it.
 */
package com.bravedex.management.view.wxlead

import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

/**
 *
 * 微信引导界面
 */
@Route(path = "/App/WeChatLead")
class WeChatLeadActivity : BaseActivity<Any,BasePresenter<Any>>() {

    override fun setLayID(): Int = R.layout.activity_we_chat_lead

    override fun initPresenter(): BasePresenter<Any>? = BasePresenter()

    override fun todo() {
        initView()
    }

    private fun initView() {
        // Both values are written during setup, before any button is pressed, so simply opening
        // this screen counts as having seen the guide.
        SPUtils.getInstance().put("isGuideWeChat",true)
        SPUtils.getInstance().put("版本号",AppUtils.getAppVersionCode())
        // Each setForegroundColor styles only the text appended just before it, so only 个人中心 and
        // 关于APP take color_42b0ed.
        SpanUtils.with(findViewById(R.id.tv_path) as TextView)
                .append("您也可以稍后在")
                .append("个人中心")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_42b0ed))
                .append(">")
                .append("关于APP")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_42b0ed))
                .append("内自行开启")
                .create()
        // Passing HOME_PAGE makes the operate screen hide its skip view. Finishing here means Back
        // from that screen does not return to this guide.
        findViewById<Button>(R.id.tv_to_wechat).setOnClickListener {
            ARouter.getInstance().build("/App/WeChatLeadOperate")
                    .withInt("source",WeChatLeadOperateActivity.HOME_PAGE)
                    .navigation()
            finish()
        }
        findViewById<TextView>(R.id.tv_leapfrog).setOnClickListener {
            finish()
        }
    }

}
