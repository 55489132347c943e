/*
 * The text is assembled in buildContent from plain runs and two clickable spans made by
 * appendLink. LinkMovementMethod on the TextView is what delivers taps to those spans. The two
 * buttons differ only in whether the consent flag is written first.
 */
package com.bravedex.management.view.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.CommonDialog

/**
 * First-start notice summarising the privacy policy, with links to the full user agreement and
 * privacy policy pages. "同意" records the consent under the "privacy_policy" flag that the
 * welcome screen checks, so the notice is not shown again; "不同意" records nothing. Either button
 * closes the notice and tells the listener; Back cannot close it.
 */
class PrivacyPolicyDialogFragment : CommonDialog() {

    interface OnButtonClickListener {
        fun onAgree()

        fun onReject()
    }

    /**
     * Optional; when it is unset, both buttons just close the notice.
     */
    private var mListener: OnButtonClickListener? = null

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks both Back and taps outside, so the only way out is one of the two buttons.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_privacy_policy_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = view.findViewById<TextView>(R.id.tv_privacy_content)
        content.text = buildContent()
        // Without a movement method the TextView ignores taps on ClickableSpan.
        content.movementMethod = LinkMovementMethod.getInstance()
        // Stops the link from getting a coloured background while it is pressed.
        content.highlightColor = Color.TRANSPARENT

        view.findViewById<TextView>(R.id.tv_privacy_agree).setOnClickListener {
            // Stored before dismiss and onAgree, so the listener already sees the flag set.
            SPUtils.getInstance().put("privacy_policy", true)
            dismiss()
            mListener?.onAgree()
        }
        view.findViewById<TextView>(R.id.tv_privacy_reject).setOnClickListener {
            dismiss()
            mListener?.onReject()
        }
    }

    private fun buildContent(): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append("欢迎使用！我们非常重视您的个人信息和隐私保护。在您使用前，请仔细阅读")
        appendLink(builder, "《用户协议》", "用户协议", "file:///android_asset/user_agreement.html")
        builder.append("与")
        appendLink(builder, "《隐私政策》", "隐私政策", "file:///android_asset/privacy_policy.html")
        builder.append("。\n\n为向您提供服务，我们会在您同意后收集必要的信息：定位信息用于考勤签到和项目位置，" +
                "相机和存储权限用于拍照、上传和下载文件，通讯录权限仅在您导入联系人时使用。" +
                "\n\n点击“同意”即表示您已阅读并同意上述协议。")
        return builder
    }

    private fun appendLink(builder: SpannableStringBuilder, text: String, title: String, url: String) {
        // The start offset is taken before appending, so the span covers exactly the new text:
        // "《用户协议》" is 6 chars, giving [start, start + 6). EXCLUSIVE_EXCLUSIVE keeps text appended
        // later, such as "与", out of the link.
        val start = builder.length
        builder.append(text)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the WebView route with the page title and the asset URL as extras.
                ARouter.getInstance().build("/App/WebView")
                    .withString("Title", title)
                    .withString("url", url)
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Overrides the default link style: a fixed blue and no underline.
                ds.color = Color.parseColor("#42B0ED")
                ds.isUnderlineText = false
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
