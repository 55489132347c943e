package com.bravedex.management.view.apply

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.entity.PaymentEntity
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.contract.ApplyPaymentContract
import com.bravedex.management.mvp.presenter.ApplyPaymentPresenter
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.utils.ValidateUtil
import com.bravedex.management.utils.common.TimeSelectUtils
import com.norbemex.baselibrary.utils.DateUtil
import kotlinx.android.synthetic.main.activity_apply_payment.*

@Route(path = "/App/ApplyPayment")
class ApplyPaymentActivity : BaseActivity<ApplyPaymentContract.View, ApplyPaymentPresenter>(), ApplyPaymentContract.View, View.OnClickListener {

    override fun initPresenter(): ApplyPaymentPresenter = ApplyPaymentPresenter()
    override fun setLayID(): Int = R.layout.activity_apply_payment
    // Filled from the "id" intent extra. 0 selects a new application; any other value selects
    // editing that record.
    @Autowired(name = "id")
    @JvmField
    var fromId = 0;

    // The params_ fields are written by checkForm and read by the upload callback in submit.
    // params_workflow and params_cc are also set by onShowApplyDetails and onActivityResult.
    private var params_amount: Double = 0.0
    private var params_workflow: Int = 0
    private var params_cc = ""
    private var params_payee = ""
    private var params_bank = ""
    private var params_bank_name = ""
    private var params_bank_num = ""
    private var params_contactor =""
    private var params_telephone = ""
    private var params_deadLine = ""
    private var params_summary = ""

    private val mFileHelper: FileViewHelper = FileViewHelper()
    private var mStepListHelper: StepListHelper = StepListHelper()
    var formType: Int = 30

    override fun todo() {

        this.setToolbarTitle("其他付款申请")
        initView()
        initOnClick()

        // In edit mode the workflow comes from the loaded record. checkForm skips reading it from
        // the step helper, so the row is disabled to stop a choice that would be ignored.
        if (fromId != 0) {
            presenter.getApplyDetails(fromId)
            item_approval_process.setHintText("")
            item_approval_process.setShowRightImg(false)
            item_approval_process.setEnabled(false)
        }
    }

    private fun initView() {
        //添加文件
        mFileHelper.init(common_fileView, this)
        //审批流程
        mStepListHelper.onAttach(this, formType, item_catalog, item_approval_process, rv_approval_process)
    }

    private fun initOnClick() {
        item_deadLine.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
        //抄送人增加
        pv_cc.setIncreaseListener { ARouter.getInstance().build("/App/selectUsers2").navigation(this, IntentConstant.CC_REQUEST_CODE) }
    }

    override fun onShowApplyDetails(entity: PaymentEntity) {
        item_payee.setRightText(entity.payee)
        item_bank.setRightText(entity.bank)
        item_bankName.setRightText(entity.bankName)
        item_bankNum.setRightText(entity.bankNum)
        item_contactor.setRightText(entity.contactor)
        item_telephone.setRightText(entity.telephone)
        item_amount.setRightText(entity.amount.toString())
        item_deadLine.setRightText(DateUtil.formatToYMD(entity.deadline))
        pv_cc.setData(entity.cc)
        // Read back from pv_cc after setData, so a later submit sends the ids the view now holds.
        params_cc = pv_cc.userIds
        et_content.setText(entity.summary)
        mFileHelper.setNewInstance(entity.files)
        // In edit mode this is the only source of the workflow, because checkForm leaves it alone
        // when fromId is nonzero.
        params_workflow = entity.workflow
        mStepListHelper.setNewInstance(entity.steps, false)

    }

    override fun onApplySuccess() {
        showToast("申请成功")
        finish()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.btn_submit -> {
                submit()
            }
            R.id.item_deadLine -> {
                TimeSelectUtils.getInstance().showYMD(this, item_deadLine)
            }
        }
    }

    private fun submit() {
        if (checkForm()) {
            // The request is sent only from this callback, after the upload. Its result `it` goes
            // in as "files", so nothing is submitted if the callback never fires.
            FileUploadHelper.getInstance().postFile(mFileHelper.getPaths(), 43, "", false) {
                val map: MutableMap<String, Any> = mutableMapOf()
                map.put("deadline", params_deadLine)
                map.put("payee", params_payee)
                map.put("bank", params_bank)
                map.put("bankName", params_bank_name)
                map.put("bankNum", params_bank_num)
                map.put("amount", params_amount)
                map.put("contactor", params_contactor)
                map.put("telephone", params_telephone)
                map.put("workflow", params_workflow)
                map.put("summary", params_summary)
                map.put("cc", params_cc)
                map.put("files", it)
                // Adding "id" and choosing editApplyPayment both depend on fromId. A new
                // application sends no id.
                if (fromId != 0) {
                    map.put("id", fromId)
                    presenter.editApplyPayment(map)
                } else {
                    presenter.applyPayment(map)
                }
            }
        }
    }

    // Copies all field values before checking any of them, then stops at the first failing rule
    // with a toast. For example, an empty payee together with a bad amount shows only the payee
    // message.
    private fun checkForm(): Boolean {

        params_payee = item_payee.getText()
        params_bank = item_bank.getText()
        params_bank_name = item_bankName.getText()
        params_bank_num = item_bankNum.getText()
        params_contactor = item_contactor.getText()
        params_telephone = item_telephone.getText()
        val amount = item_amount.getText()
        // The amount is converted before it is validated, but isMoney checks the raw text. A
        // rejected amount therefore never reaches submit, whatever the conversion produced.
        params_amount = StringConvert.d(amount)
        params_deadLine = item_deadLine.getText()
        if (fromId == 0) {
            params_workflow = mStepListHelper.getWorkflow()
        }

        params_summary = et_content.text.toString().trim()

        if (isEmpty(params_payee)) {
            showToast("收款单位不能为空");
            return false
        }

        if (isEmpty(params_bank)) {
            showToast("银行不能为空");
            return false
        }

        if (isEmpty(params_bank_name)) {
            showToast("银行账户名称不能为空");
            return false
        }

        if (isEmpty(params_bank_num)) {
            showToast("银行卡号不能为空");
            return false
        }

        if (isEmpty(params_contactor)) {
            showToast("联系人不能为空");
            return false
        }

        if (isEmpty(params_telephone)) {
            showToast("联系人电话不能为空");
            return false
        }
        if (!ValidateUtil.isMoney(amount)) {
            showToast("请正确输入金额");
            return false
        }
        if (isEmpty(params_deadLine)) {
            showToast("请选择最迟付款时间");
            return false
        }
        if (isEmpty(params_summary)) {
            showToast("请填写事由");
            return false
        }
        // A value of 0 means no workflow. For a new application this comes from the step helper;
        // for an edit it comes from the loaded record.
        if (params_workflow == 0) {
            showToast("请选择审批流程");
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored entirely, so a picker closed without data changes no
        // state.
        if (data != null) {
            //获取审批流程数据
            mStepListHelper.registerActivityResult(resultCode, data)

            // Every result that has data has already reached the step helper above, whatever its
            // request code.
            when (requestCode) {
                // IntentConstant.CC_REQUEST_CODE matches the request code used when opening the cc user picker in
                // initOnClick.
                IntentConstant.CC_REQUEST_CODE -> {
                    // If "contacts" is missing or is not a list, the method returns here and pv_cc
                    // and params_cc stay as they were.
                    val mData = data.getSerializableExtra("contacts") as? MutableList<UserEntity> ?: return
                    pv_cc.addData(mData)
                    // Refreshed after addData so that params_cc holds the ids of all selected
                    // users, not just the new ones.
                    params_cc = pv_cc.userIds;
                }
            }

        }

    }
}
