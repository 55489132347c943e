/*
 * Lets the user write a comment on a quote and attach files. On submit, non-empty text starts an
 * upload of the paths picked in the FileViewHelper. The upload's result string, agreement,
 * quotation and the text then go to QuoteModel.addAgreementComments. When the server accepts the
 * comment, the screen closes and posts REFRESH_QUOTE_COMMON on the event bus so that listening
 * screens can reload. initView must bind fileHelper to common_fileView before submit reads its
 * paths.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.model.QuoteModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_quote_add_commemt.*

@Route(path = "/App/QuoteAddComment")
class QuoteAddCommentActivity : BaseActivity<Any, BasePresenter<Any>>() {

    // agreement and quotation are filled in by QuoteAddCommentActivity$$ARouter$$Autowired
    @JvmField
    var agreement = 0

    // Together with agreement, identifies the quote that receives the comment; both are sent
    // unchanged to addAgreementComments.
    @JvmField
    var quotation = 0

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter<Any>()
    }

    // Holds the files the user picked in common_fileView; getPaths supplies them for upload on
    // submit.
    private val fileHelper = FileViewHelper()

    override fun todo() {
        setToolbarTitle("添加批注")

        initView()
        initOnClick()
    }

    private fun initView() {
        fileHelper.init(common_fileView, this@QuoteAddCommentActivity)
    }

    private fun initOnClick() {
        btn_submit.setOnClickListener {
            val content = et_content.text.toString()

            // Empty text stops here, before any upload begins.
            if (isEmpty(content)) {
                showToast("请填写批注")
                return@setOnClickListener
            }

            // The upload runs even when no files were picked. Only its onSuccess callback leads to
            // the comment request, so the comment is sent only after the upload reports success.
            FileUploadHelper.getInstance().postFile(fileHelper.getPaths(),
                    35,
                    "",
                    true,
                    object : FileUploadHelper.OnFileUploadCall {
                        override fun onSuccess(files: String) {
                            // files is the string returned by the upload, passed on unchanged.
                            QuoteModel().addAgreementComments(agreement, quotation, content, files, object : OnHttpSuccessListener(true) {
                                override fun onSuccess(tag: Any?, data: String) {
                                    showToast("添加批注成功")
                                    // The screen finishes before the refresh event is posted, so
                                    // screens listening for REFRESH_QUOTE_COMMON reload after this
                                    // one is gone.
                                    finish()
                                    EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_QUOTE_COMMON))
                                }
                            })
                        }
                    })
        }
    }

    override fun setLayID() = R.layout.activity_quote_add_commemt
}
