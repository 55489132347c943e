/*
 * Marks one expense or payment as paid. The user attaches files, and the confirm button uploads
 * them under fromId. On a successful upload, pageType decides which model call records the payment
 * with the returned file id. On success, the activity shows a toast and posts
 * EventCode.REFRESH_PAYMENT_STATUS so lists reload, then closes. fromId and pageType must be
 * injected from the intent before the button is used.
 */
package com.bravedex.management.view.payment

import android.widget.Button
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.model.ExpenseModel
import com.bravedex.management.mvp.model.PaymentModel
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

class MarkPaymentActivity : BaseActivity<Any,BasePresenter<Any>>() {

    @JvmField var fromId = 0

    @JvmField var pageType = 0

    val imageHelper = FileViewHelper()

    override fun setLayID(): Int {
        return R.layout.activity_mark_payment
    }

    override fun initPresenter(): BasePresenter<Any> {
       return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("标记付款")
        initView()

        initOnClick()
    }

    private fun initOnClick() {
        findViewById<Button>(R.id.btn_define).setOnClickListener{

            // Without an id there is nothing to mark, so the click does nothing and no upload
            // starts.
            if (fromId==0){
                return@setOnClickListener
            }

           // The file paths come from imageHelper, which initView bound to the file view; fromId
           // is sent with them as a string.
           FileUploadHelper.getInstance().postFile(imageHelper.getPaths(),43,fromId.toString(),true,
                    object : FileUploadHelper.OnFileUploadCall {
                        override fun onSuccess(resultFileID: String?) {
                            // 1: expense, 2: payment
                            when(pageType){
                                // Any pageType other than 1 or 2 leaves the upload done with no
                                // payment call and the screen still open.
                                1->payExpense(resultFileID)
                                2->payPayments(resultFileID)
                            }

                        }

                    })
        }
    }

    fun payExpense(files :String?){

        // A null file id is sent as an empty string, so the request always carries a files value.
        ExpenseModel().payExpense(fromId,files?:"",object :OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                showToast("操作成功")
                // Code EventCode.REFRESH_PAYMENT_STATUS makes ExpenseApplyListActivity reload from page 0.
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_PAYMENT_STATUS))
                finish()
            }
        })

    }

    fun payPayments(files :String?){

        PaymentModel().payPayments(fromId.toString(),files?:"",object :OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                showToast("操作成功")
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_PAYMENT_STATUS))
                finish()
            }
        })

    }

    private fun initView() {
        // Must run before initOnClick, so that imageHelper is bound to the view before the button
        // reads its paths.
        imageHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView),this)
    }


}
