/*
 * Collects a subcontract order's project, work content, area, summary, start and due dates and
 * attached files, either for a new order or, when an order with a positive id is passed in, for
 * editing that order once the presenter returns it through onShowOrder. Project and hot-word
 * choices come back through onActivityResult. Every save path runs checkForm first, because it
 * copies the form into the param_ fields that initRequestParams reads. After a successful create
 * or update, the screen posts NEW_CONSTRUCTION_ORDER_SUCCESS, and its own onReceiver finishes it
 * whenever that code arrives.
 */
package com.bravedex.management.view.order

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.contract.NewSubOrderStep1Contract
import com.bravedex.management.mvp.model.SubContractModel
import com.bravedex.management.mvp.presenter.NewSubOrderStep1Presenter
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.select.SelectContractActivity
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewSubContractOrderStep1Activity : BaseActivity<NewSubOrderStep1Contract.View, NewSubOrderStep1Presenter>(),
    NewSubOrderStep1Contract.View,
    View.OnClickListener {
    /**
     * Injected from the "bean" extra. A positive id switches the screen to edit mode in initView.
     */
    @JvmField
    var orderEntity: OrderedTaskEntity? = null
    /**
     * Id of the chosen project, set by updateProjectInfo or initOrderData. Zero means no project
     * yet, which checkForm rejects.
     */
    private var param_general = 0
    /**
     * Sent only when editing, that is when param_id is nonzero.
     */
    private var param_status = 0
    /**
     * Zero for a new order. Any other value makes the save paths call editSubContract and adds id
     * and status to the request.
     */
    private var param_id = 0
    /**
     * The param_bgn to param_area fields are a snapshot that checkForm takes of the form. Until it
     * runs they keep their previous values.
     */
    private var param_bgn = ""
    private var param_due = ""
    private var param_summary = ""
    private var param_modules = ""
    private var param_area = ""
    /**
     * Begin and completion dates of the chosen project as stored in ProjectEntity. Both are zero
     * until updateProjectInfo runs.
     */
    private var maxTime: Long = 0
    private var minTime: Long = 0
    /**
     * Bound to the file view in initOnClick. getPaths supplies the local files to upload, and
     * setNewInstance loads an edited order's files.
     */
    private val mImageViewHelper = FileViewHelper()
    /**
     * Injected from the "Project" extra. When present, initView preselects this project.
     */
    @JvmField
    var projectEntity: ProjectEntity? = null

    override fun initPresenter(): NewSubOrderStep1Presenter{
        return NewSubOrderStep1Presenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_subcontract_order_step1
    }

    /**
     * The default title is set before initView, so edit mode can replace it.
     */
    override fun todo() {
        setToolbarTitle("新建订单")
        initView()
        initOnClick()
    }

    /**
     * Returning true is what lets onReceiver get event-bus messages.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * The project is applied first and the order second. An order whose id is zero or less leaves
     * the screen in new-order mode.
     */
    private fun initView() {
        projectEntity?.let {
            updateProjectInfo(it)
        }
        orderEntity?.let {
            if(it.id > 0){
                setToolbarTitle("编辑订单")
                param_id = it.id
                presenter.getOrder(it.id)
            }
        }
    }

    private fun initOnClick() {
        mImageViewHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView),this)
        findViewById<ItemViewGroup>(R.id.item_project).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_bgn).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_due).setOnClickListener(this)
        findViewById<Button>(R.id.savePlan).setOnClickListener(this)
        findViewById<Button>(R.id.btn_save).setOnClickListener(this)
        findViewById<Button>(R.id.chooseToSendAWay).setOnClickListener(this)
        // Request code 0 is shared with project selection. onActivityResult tells the two apart by
        // the HOT_WORDS_RESULT_CODE result code.
        findViewById<TextView>(R.id.hotwords).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance()
                    .build("/App/CommonHotWords")
                    .withInt("catalog",3)
                    .navigation(this@NewSubContractOrderStep1Activity,0)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Result code 1402 with a ProjectEntity under "bean" is handled in onActivityResult.
            R.id.item_project -> startActivityForResult(Intent(this, SelectContractActivity::class.java), 0)
            R.id.item_bgn -> {
                // The current time and maxTime go in as the picker's bounds. checkForm later reads
                // the date back from this item's text.
                TimeSelectUtils.getInstance().showYMD(
                    this,
                    v,
                    System.currentTimeMillis(),
                    maxTime
                )
            }
            R.id.item_due -> {
                TimeSelectUtils.getInstance().showYMD(
                    this,
                    v,
                    System.currentTimeMillis(),
                    maxTime
                )
            }
            // Validates the form, uploads the attached paths, then passes the returned ids string
            // to create or update depending on param_id.
            R.id.savePlan-> {
                if (checkForm()) {
                    FileUploadHelper.getInstance().postFile(mImageViewHelper.getPaths(), 20, "$param_id", false,
                        object : FileUploadHelper.OnFileUploadCall {
                            override fun onSuccess(ids: String) {
                                if (param_id == 0) {
                                    newSubContract(ids)
                                }else{
                                    editSubContract(ids)
                                }
                            }
                        })
                }
            }
            // Runs the same upload-then-save path as savePlan. initOrderData decides which of the
            // two buttons is visible from the order status.
            R.id.btn_save -> {
                if (checkForm()) {
                    FileUploadHelper.getInstance().postFile(mImageViewHelper.getPaths(), 20, "$param_id", false,
                        object : FileUploadHelper.OnFileUploadCall {
                            override fun onSuccess(files: String) {
                                if (param_id == 0) {
                                    newSubContract(files)
                                }else{
                                    editSubContract(files)
                                }
                            }
                        })
                }
            }
            // Nothing is uploaded here. The params carry an empty files value, and the raw local
            // paths go to step 2 under "path".
            R.id.chooseToSendAWay -> {
                if (checkForm()) {
                    ARouter.getInstance().build("/App/NewSubContractOrderStep2")
                        .withSerializable("data",initRequestParams("") as Serializable)
                        .withStringArrayList("path",mImageViewHelper.getPaths() as ArrayList<String>)
                        .navigation(this, 0)
                }
            }
        }
    }

    /**
     * Because param_id is nonzero, the params include id and status.
     */
    private fun editSubContract(files:String) {
        SubContractModel().setSubcontract(initRequestParams(files),object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, bean: String?) {
                showToast("保存成功")
                // Code EventCode.NEW_CONSTRUCTION_ORDER_SUCCESS is also handled in onReceiver, so every open step screen subscribed
                // to it finishes along with this one.
                EventBusUtils.post(EventMessage<Any>(EventCode.NEW_CONSTRUCTION_ORDER_SUCCESS))
                finish()
            }
        })
    }

    /**
     * Because param_id is zero, the params carry no id or status.
     */
    private fun newSubContract(files:String) {
        SubContractModel().newSubcontract(initRequestParams(files),object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, bean: String?) {
                showToast("保存成功")
                EventBusUtils.post(EventMessage<Any>(EventCode.NEW_CONSTRUCTION_ORDER_SUCCESS))
                finish()
            }
        })
    }



    /**
     * All fields are copied before any check, so a failing call still updates the param_ fields.
     * Checks run in order: project, work content, start, due, then a date comparison. Area and
     * summary are never required.
     */
    private fun checkForm(): Boolean {
        param_modules = findViewById<ItemViewGroup>(R.id.item_modules).text
        param_area = findViewById<ItemViewGroup>(R.id.item_area).text
        param_summary = findViewById<EditText>(R.id.et_summary).text.toString()
        param_bgn =findViewById<ItemViewGroup>(R.id.item_bgn).text
        param_due =findViewById<ItemViewGroup>(R.id.item_due).text
        if(param_general == 0){
            showToast("请选择项目")
            return false
        }
        if (isEmpty(param_modules)){
            showToast("请填写施工内容")
            return false
        }
        if( isEmpty(param_bgn)){
            showToast("开始时间不能为空")
            return false
        }
        if( isEmpty(param_due)){
            showToast("结束时间不能为空")
            return false
        }
        // A true result from comparing the two yyyy-MM-dd strings rejects the form with
        // time_wrong_one.
        val flag = DateUtil.compare("yyyy-MM-dd",param_bgn, param_due)
        if (flag) { showToast(getString(R.string.time_wrong_one)); return false }

        return true
    }

    /**
     * A new order gives seven keys. Editing id 12 with status 5 adds id 12 and status 5, for nine
     * keys. A null files value is sent as an empty string.
     */
    private fun initRequestParams(files: String?):MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        params["bgn"] = param_bgn
        params["due"] = param_due
        params["modules"] = param_modules
        params["summary"] = param_summary
        params["area"] = param_area
        params["general"] = param_general
        params["files"] = files ?: ""
        if (param_id!=0){
            params["id"] = param_id
            params["status"] = param_status
        }
        return params

    }

    /**
     * Results are told apart by resultCode, not by requestCode. A result of 1402 carries the
     * chosen ProjectEntity under "bean", and IntentConstant.HOT_WORDS_RESULT_CODE carries the selected content text under "name".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            // The return inside this inline run leaves onActivityResult entirely when "bean" is
            // missing or not a ProjectEntity.
            if (resultCode == 1402) run {
                val project =data.getSerializableExtra("bean") as? ProjectEntity ?: return
                updateProjectInfo(project)
            }
            if (resultCode == IntentConstant.HOT_WORDS_RESULT_CODE) run {
                // A missing "name" extra clears the item to an empty text.
                findViewById<ItemViewGroup>(R.id.item_modules).setRightText(it.getStringExtra("name") ?: "")
            }
        }
    }

    /**
     * Shows the project name and reveals a tip row with its begin and completion dates. Storing
     * project.id in param_general is what lets checkForm pass its project check.
     */
    private fun updateProjectInfo(project: ProjectEntity) {
        findViewById<ItemViewGroup>(R.id.item_project).setRightText("${project.name}")
        val lisTip = findViewById<LinearLayout>(R.id.li_tip_time)
        lisTip.visibility = View.VISIBLE
        maxTime = project.compdate
        minTime = project.begindate
        val tv_tip_bgn = findViewById<TextView>(R.id.tv_tip_bgn)
        tv_tip_bgn.text = "开工时间：${DateUtil.formatToYMD(project.begindate)}"
        val tv_tip_due = findViewById<TextView>(R.id.tv_tip_due)
        tv_tip_due.text = "竣工时间：${DateUtil.formatToYMD(project.compdate)}"
        param_general = project.id
    }

    override fun onShowOrder(order: OrderedTaskEntity) {
        initOrderData(order)
    }

    /**
     * param_general comes from the saved order, so editing needs no new project choice. param_id
     * was already set in initView.
     */
    private fun initOrderData(order: OrderedTaskEntity) {
        orderEntity = order
        findViewById<ItemViewGroup>(R.id.item_project).setRightText(order.contractName)
        findViewById<ItemViewGroup>(R.id.item_modules).setRightText(order.modules)
        findViewById<ItemViewGroup>(R.id.item_area).setRightText(StringConvert.getNotScience(order.area))
        findViewById<ItemViewGroup>(R.id.item_bgn).setRightText(DateUtil.formatToYMD(order.bgndate))
        findViewById<ItemViewGroup>(R.id.item_due).setRightText(DateUtil.formatToYMD(order.duedate))
        findViewById<EditText>(R.id.et_summary).setText(order.summary)
        mImageViewHelper.setNewInstance(order.files)
        param_general = order.general
        param_status = order.status
        // The project can never change while editing. The dates are also locked once
        // order.contract is positive.
        findViewById<ItemViewGroup>(R.id.item_project).isEnabled = false
        if (order.contract > 0) {
            findViewById<ItemViewGroup>(R.id.item_bgn).isEnabled = false
            findViewById<ItemViewGroup>(R.id.item_due).isEnabled = false
        }
        // All three buttons are hidden first, then shown by status. For example, status 5 shows
        // savePlan and the step-2 button, while status 2 shows only btn_save.
        findViewById<Button>(R.id.savePlan).setVisible(false)
        findViewById<Button>(R.id.chooseToSendAWay).setVisible(false)
        findViewById<Button>(R.id.btn_save).setVisible(false)
        if (order.status == 1 || order.status == 5) {
            findViewById<Button>(R.id.savePlan).setVisible(true)
            findViewById<Button>(R.id.chooseToSendAWay).setVisible(true)
        }else{
            findViewById<Button>(R.id.btn_save).setVisible(true)
        }
    }
    /**
     * Runs on the main thread. Codes other than NEW_CONSTRUCTION_ORDER_SUCCESS are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<*>) {
        when (msg.code) {
            EventCode.NEW_CONSTRUCTION_ORDER_SUCCESS -> finish()
        }
    }
}
