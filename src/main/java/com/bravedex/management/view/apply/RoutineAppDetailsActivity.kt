package com.bravedex.management.view.apply

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.AccessoryAdapter
import com.bravedex.management.adpter.ApplyImagesAdapter
import com.bravedex.management.adpter.ReviewProcess2Adapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ApplyCommonDetailsEntity
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.entity.BizzTripEntity
import com.bravedex.management.entity.ExpenseApplyEntity
import com.bravedex.management.entity.FileEntity
import com.bravedex.management.entity.MaterialApplyEntity
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.RoutineAppEntity
import com.bravedex.management.entity.VehicleDetailBean
import com.bravedex.management.mvp.contract.RoutineAppDetailsContract
import com.bravedex.management.mvp.presenter.RoutineAppDetailsPresenterImpl
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.apply.child.ApplyCommonActivity
import com.bravedex.management.view.apply.child.ApplyVehicleActivity
import com.bravedex.management.view.apply.child.BusinessTripApplyActivity
import com.bravedex.management.view.apply.child.MaterialApplyActivity
import com.bravedex.management.view.apply.child.PurchaseApplyActivity
import com.bravedex.management.view.apply.child.RoutineAppCommonActivity
import com.bravedex.management.view.apply.child.TravelExpensesActivity
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.DetailsItemView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * 日常申请详情
 */
class RoutineAppDetailsActivity : BaseActivity<RoutineAppDetailsContract.View?, RoutineAppDetailsPresenterImpl?>(), RoutineAppDetailsContract.View, View.OnClickListener {
    private var formType = 0
    /**
     * Id of the form being shown. It is sent to the presenter for loading and cancelling, and to
     * the editor page as the "id" extra.
     */
    private var formId = 0
    /**
     * Adapter for non-image files. It is created in initView, so it is null before that, which is
     * why setFilesStepRv updates it through ?.
     */
    private var attachmentAdapater: AccessoryAdapter? = null
    /**
     * Adapter for the approval step list. It starts empty and receives a new list in
     * setFilesStepRv whenever a step map arrives.
     */
    private var stepAdapter = ReviewProcess2Adapter(ArrayList())
    private var mCurrentType: Int = APPLY_DETAILS
    /**
     * Second entry flag from "type2". The value 1, which is also the default when the extra is
     * absent, lets initMyApplyView choose the buttons. Any other value makes initStatusView hide
     * the whole action bar.
     */
    private var mCurrentType2 = 1

    /**
     * Last routine detail received by onShowRoutineApplyDetail. Within this file it is only ever
     * assigned.
     */
    private var mCurrentEntity: RoutineAppEntity? = null
    /**
     * Notification bean from the entry intent, present only in notification mode. approveWorkflow
     * reads its target and id and does nothing while it is null.
     */
    private var notificationEntity: NotificationEntity? = null
    /**
     * Supplies BaseActivity with the presenter instance that every request and action reaches
     * through presenter!!.
     */
    override fun initPresenter(): RoutineAppDetailsPresenterImpl? {
        return RoutineAppDetailsPresenterImpl()
    }

    /**
     * Entry point run by BaseActivity. Views and adapters are set up before the detail request, so
     * each onShow... callback finds its lists already attached. In notification mode a missing
     * "bean", or one of another class, leaves formType and formId at 0.
     */
    override fun todo() {
        setToolbarTitle("详情")
        // A missing "type" gives -1, which matches no companion constant, so the page behaves like
        // a non-notification entry.
        mCurrentType = intent.getIntExtra("type", -1)
        mCurrentType2 = intent.getIntExtra("type2", 1)
        if (APPROVAL_NOTIFICATION == mCurrentType) {
            // The as? cast yields null instead of throwing when the extra is absent or holds
            // another class.
            notificationEntity = intent.getSerializableExtra("bean") as? NotificationEntity
            if (notificationEntity != null) {
                // In notification mode the form is addressed by the notification's target field
                // rather than by an "id" extra.
                formType = notificationEntity!!.formType
                formId = notificationEntity!!.target
            }
        } else {
            formType = intent.getIntExtra("FormType", 0)
            formId = intent.getIntExtra("id", 0)
        }
        initView(formType)
        getApplyDetails(formId)
        initOnClick()
    }

    /**
     * 获取申请详情
     *
     * @param formId
     */
    private fun getApplyDetails(formId: Int) {
        // Routes the request by formType, and each branch replies through a different onShow...
        // callback. For example, 8 replies through onShowBizzTripApplyDetail and 11 through
        // onShowVehicleApplyDetai, while 4 and 19 both reply through onShowOutstockAppDetail.
        // Every other code, including 0, goes to getRoutineApplyDetail.
        when (formType) {
            1 -> presenter!!.getCommonApplyDetails(formId)
            3 -> presenter!!.getExpenseApplyDetail(formId)
            4 -> presenter!!.getOutstockAppDetail(formId)
            8 -> presenter!!.getBizTripApplyDetail(formId)
            11 -> presenter!!.getVehicleApplyDetail(formId)
            19 -> presenter!!.getInstockAppDetail(formId)
            else -> presenter!!.getRoutineApplyDetail(formId)
        }
    }

    /**
     * Both buttons get this activity as listener on every entry. initMyApplyView makes them
     * visible only for notification entries whose status is 1.
     */
    private fun initOnClick() {
        findViewById<Button>(R.id.tv_agree).setOnClickListener(this)
        findViewById<Button>(R.id.tv_reject).setOnClickListener(this)
    }

    /*审批弹层*/
    private var dialog: DialogCommonNotificationDispose? = null
    /**
     * Opens the remark dialog for the pressed button. The request is sent from the dialog's
     * listener callback, not from this click. The dialog field is replaced on each press, so it
     * holds only the latest dialog.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.tv_agree -> {
                dialog = DialogCommonNotificationDispose.newInstance("同意申请")
                dialog!!.show(supportFragmentManager, "DialogTaskReject")
                dialog!!.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener {
                    override fun onReject(summary: String) {
                        // Agreeing sends the reject flag 0 and accepts any remark, including an
                        // empty one.
                        approveWorkflow(0, summary)
                    }
                })
            }
            R.id.tv_reject -> {
                dialog = DialogCommonNotificationDispose.newInstance("拒绝申请")
                dialog!!.show(supportFragmentManager, "DialogTaskReject")
                dialog!!.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener {
                    override fun onReject(summary: String) {
                        // Rejecting needs a remark. An empty one only shows a toast and sends
                        // nothing.
                        if (isEmpty(summary)) {
                            showToast("请填写备注")
                            return
                        }
                        approveWorkflow(1, summary)
                    }
                })
            }
        }
    }

    /**
     * 审批流处理
     *
     * @param reject  拒绝：0：同意，1：拒绝
     * @param summary 批注
     */
    fun approveWorkflow(reject: Int, summary: String) {
        // Only notification entries set notificationEntity, so for other entry modes this method
        // sends nothing. The arguments are the form id (the notification target), the form type,
        // the notification's own id, the 0/1 flag and the remark. A successful reply arrives in
        // onApprovalSuccess.
        if (notificationEntity != null) {
            presenter!!.approveWorkflow(notificationEntity!!.target, formType,
                    notificationEntity!!.id, reject, summary)
        }
    }

    /**
     * Image adapter for the four-column grid. setFilesStepRv fills it with at most four items.
     */
    private val mImageAdapter = ApplyImagesAdapter()

    /**
     * Attaches adapters to the three lists that every layout has, then reveals or relabels
     * sections for the given form type. Only visibility and row titles change here; the values are
     * bound later by the onShow... callbacks. A code with no branch, such as 2 or 5, keeps the
     * layout as inflated.
     */
    private fun initView(formType: Int) {
        attachmentAdapater = AccessoryAdapter(ArrayList<FileEntity>())
        findViewById<RecyclerView>(R.id.rv_approval).apply {
            layoutManager = LinearLayoutManager(this@RoutineAppDetailsActivity)
            adapter = stepAdapter
            isNestedScrollingEnabled = false
        }
        findViewById<RecyclerView>(R.id.attachment).apply {
            layoutManager = LinearLayoutManager(this@RoutineAppDetailsActivity)
            adapter = attachmentAdapater
            isNestedScrollingEnabled = false
        }
        findViewById<RecyclerView>(R.id.ImagesRv).apply {
            // Four columns, which matches the four-image cap in setFilesStepRv.
            layoutManager = GridLayoutManager(this@RoutineAppDetailsActivity, 4)
            adapter = mImageAdapter
            isNestedScrollingEnabled = false
        }
        setToolbarTitle(XConstant.APPROVAL_FORMTYPE_TITLE.get(formType) + "详情")
        when (formType) {
            1 -> {
                findViewById<LinearLayout>(R.id.contractLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.xnameLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.xnameTitle).text = "申请名称"
            }

            // Types 3, 4, 8, 11 and 19 show their items in detailsLayout through rv_apply_details.
            // They hide the free-text contentLayout together with its divider line.
            3 -> {
                findViewById<TextView>(R.id.detail_title).text = "报销明细"
                findViewById<LinearLayout>(R.id.detailsLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.contractLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.taskLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.contentLayout).visibility = View.GONE
                findViewById<View>(R.id.content_bottom_line).visibility = View.GONE
            }

            4 -> {
                findViewById<LinearLayout>(R.id.detailsLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.contractLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.taskLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.contentLayout).visibility = View.GONE
                findViewById<View>(R.id.content_bottom_line).visibility = View.GONE
                findViewById<TextView>(R.id.detail_title).text = "物料明细"
                findViewById<LinearLayout>(R.id.summaryLayout).visibility = View.VISIBLE
            }

            // Type 6 shows the contract and task rows, which onShowRoutineApplyDetail fills from
            // contractName and taskName.
            6 -> {
                findViewById<LinearLayout>(R.id.contractLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.taskLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.endTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.detailTitle).text = "加班事由"
            }

            8 -> {
                // Types 8 and 11 also hide routine_layout. onShowVehicleApplyDetai hides it once
                // more when its data arrives.
                findViewById<LinearLayout>(R.id.routine_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.detailsLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.detail_title).text = "出差行程"
                findViewById<LinearLayout>(R.id.contentLayout).visibility = View.GONE
                findViewById<View>(R.id.content_bottom_line).visibility = View.GONE
            }

            11 -> {
                findViewById<LinearLayout>(R.id.routine_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.detailsLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.contentLayout).visibility = View.GONE
                findViewById<View>(R.id.content_bottom_line).visibility = View.GONE
                findViewById<TextView>(R.id.detail_title).text = "车辆明细"
            }

            // Type 9 shows the xtype row, which onShowRoutineApplyDetail fills from the leaveType
            // string array.
            9 -> {
                findViewById<LinearLayout>(R.id.xtypeLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.endTimeLayout).visibility = View.VISIBLE
            }

            10 -> {
                findViewById<LinearLayout>(R.id.xnameLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.endTimeLayout).visibility = View.VISIBLE
            }

            // The xname, xtype, start, end and detail rows are shared by several types. Each type
            // gives them its own titles, as this branch does for type 12.
            12 -> {
                findViewById<LinearLayout>(R.id.xnameLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.xnameTitle).text = "证书名称"
                findViewById<LinearLayout>(R.id.xtypeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.xtypeTitle).text = "证件类型"
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.startTimeTitle).text = "借用日期"
                findViewById<LinearLayout>(R.id.endTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.endTimeTitle).text = "归还日期"
                findViewById<TextView>(R.id.detailTitle).text = "借用事由"
            }

            13 -> {
                findViewById<LinearLayout>(R.id.xnameLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.xnameTitle).text = "印章名称"
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.startTimeTitle).text = "借用日期"
                findViewById<LinearLayout>(R.id.endTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.endTimeTitle).text = "归还日期"
                findViewById<TextView>(R.id.detailTitle).text = "用章事由"
            }

            14 -> {
                findViewById<LinearLayout>(R.id.xnameLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.xnameTitle).text = "职位名称"
                findViewById<LinearLayout>(R.id.handoverLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.startTimeTitle).text = "入职日期"
                findViewById<LinearLayout>(R.id.endTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.endTimeTitle).text = "离职日期"
                findViewById<TextView>(R.id.detailTitle).text = "离职原因"
            }

            15 -> {
                findViewById<LinearLayout>(R.id.xnameLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.xnameTitle).text = "职位名称"
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.startTimeTitle).text = "入职日期"
                findViewById<TextView>(R.id.detailTitle).text = "自我评价"
            }

            // Type 16 shows bank, payee, account and amount rows. onShowRoutineApplyDetail fills
            // them and appends a unit suffix to the amount.
            16 -> {
                findViewById<LinearLayout>(R.id.contractLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.bankLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.startTimeTitle).text = "付款日期"
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.payeeLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.bankAccountLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.amountLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.amount_title).text = "付款金额"
                findViewById<TextView>(R.id.detailTitle).text = "付款事由"
            }

            17 -> {
                findViewById<LinearLayout>(R.id.amountLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.amount_title).text = "借款金额"
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.startTimeTitle).text = "借用日期"
                findViewById<LinearLayout>(R.id.endTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.endTimeTitle).text = "归还日期"
            }

            // Type 18 reuses the payee row under its own title and adds the contact and telephone
            // rows.
            18 -> {
                findViewById<LinearLayout>(R.id.contractLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.amountLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.amount_title).text = "押款金额"
                findViewById<LinearLayout>(R.id.payeeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.apply_payee_title).text = "押款单位"
                findViewById<LinearLayout>(R.id.startTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.startTimeTitle).text = "押款日期"
                findViewById<LinearLayout>(R.id.endTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.endTimeTitle).text = "归还日期"
                findViewById<LinearLayout>(R.id.contactorLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.telephoneLayout).visibility = View.VISIBLE
            }

            // Type 19 shows the same sections as type 4 except taskLayout. materialAdapter checks
            // for 19 as well to choose its columns.
            19 -> {
                findViewById<LinearLayout>(R.id.detailsLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.contentLayout).visibility = View.GONE
                findViewById<View>(R.id.content_bottom_line).visibility = View.GONE
                findViewById<TextView>(R.id.detail_title).text = "物料明细"
                findViewById<LinearLayout>(R.id.summaryLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.contractLayout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 获取常用申请详情
     *
     * @param entity
     */
    override fun onShowRoutineApplyDetail(entity: RoutineAppEntity?) {
        // A null detail changes nothing. For a non-null one, the type-specific fields are bound
        // first, then the status and buttons, then the header fields, and finally files and steps.
        // The header fields are written for every type, even where initView left their rows
        // hidden.
        if (entity == null) return
        mCurrentEntity = entity
        when (formType) {
            6 -> {
                findViewById<TextView>(R.id.tv_project).text = entity.contractName
                findViewById<TextView>(R.id.task).text = entity.taskName
            }

            9 -> {
                val leaveTypeArr = resources.getStringArray(R.array.leaveType)
                // xtype is 1-based. For example, xtype 2 with a five-entry array shows index 1. An
                // xtype of 0, a negative value, or 6 leaves the row's text as inflated.
                if (leaveTypeArr.size >= entity.xtype && entity.xtype > 0) {
                    findViewById<TextView>(R.id.xtype).text = leaveTypeArr[entity.xtype - 1]
                }
            }

            10 -> findViewById<TextView>(R.id.xname).text = entity.xname
            12 -> {
                findViewById<TextView>(R.id.xname).text = entity.xname
                val xtypeArr = resources.getStringArray(R.array.CertificateType)
                if (xtypeArr.size >= entity.xtype && entity.xtype > 0) {
                    findViewById<TextView>(R.id.xtype).text = xtypeArr[entity.xtype - 1]
                }
            }

            13 -> findViewById<TextView>(R.id.xname).text = entity.xname
            14 -> {
                findViewById<TextView>(R.id.xname).text = entity.xname
                findViewById<TextView>(R.id.handover).text = entity.handover
            }

            15 -> findViewById<TextView>(R.id.xname).text = entity.xname
            16 -> {
                findViewById<TextView>(R.id.tv_project).text = entity.contractName
                findViewById<TextView>(R.id.bank).text = entity.bank
                findViewById<TextView>(R.id.payee).text = entity.payee
                findViewById<TextView>(R.id.bankAccount).text = entity.account
                // The amount goes through StringConvert.getNotScience before the unit suffix is
                // appended. Types 17 and 18 format it the same way.
                findViewById<TextView>(R.id.amount).text = StringConvert.getNotScience(entity.amount) + "(元)"
            }

            17 -> findViewById<TextView>(R.id.amount).text = StringConvert.getNotScience(entity.amount) + "(元)"
            18 -> {
                findViewById<TextView>(R.id.tv_project).text = entity.contractName
                findViewById<TextView>(R.id.contactor).text = entity.contactor
                findViewById<TextView>(R.id.telephone).text = entity.telephone
                findViewById<TextView>(R.id.payee).text = entity.payee
                findViewById<TextView>(R.id.amount).text = StringConvert.getNotScience(entity.amount) + "(元)"
            }

            else -> {}
        }
        // The approval status and the step map decide the status label and which action buttons
        // appear.
        initStatusView(entity.approval, entity.steps)

        findViewById<AppCompatTextView>(R.id.applierName).text = entity.applierName
        findViewById<TextView>(R.id.applyDate).text = DateUtil.formatToYMD_HM(entity.applyDate)
        findViewById<TextView>(R.id.formTypeName).text = entity.name
        findViewById<TextView>(R.id.startTime).text = DateUtil.formatToYMD_HM(entity.bgndate)
        findViewById<TextView>(R.id.endTime).text = DateUtil.formatToYMD_HM(entity.duedate)
        // The cc value passes through DataUtils.getVs before display, the same way in every
        // callback.
        findViewById<TextView>(R.id.cc).text = DataUtils.getVs(entity.cc)
        findViewById<TextView>(R.id.content).text = entity.detail
        findViewById<TextView>(R.id.summary).text = entity.summary

        // files and steps may each be null, in which case setFilesStepRv leaves the matching list
        // as it was.
        setFilesStepRv(entity.files, entity.steps)
    }

    /**
     * Splits files into images and other attachments, and flattens the step map into the step
     * list. The two parts are independent: null files skip the split, and null steps skip the step
     * update.
     */
    private fun setFilesStepRv(files: List<FileEntity>?, stepsMap: Map<String, ApplyProcessStepEntity>?) {
        if (files != null) {
            val imagesData = ArrayList<FileEntity>()
            val attachment =
                    ArrayList<FileEntity>()
            val ImagesRv = findViewById<RecyclerView>(R.id.ImagesRv)
            // The image grid is made visible whenever files is non-null, even if none of the files
            // is an image.
            ImagesRv.visibility = View.VISIBLE
            for (file in files) {
                // The extension match ignores case, so "PNG" and "Jpeg" count as images, while
                // "gif" or "pdf" go to the attachment list.
                val extension = file.postfix.lowercase()
                if ("jpg" == extension || "png" == extension || "jpeg" == extension) {
                    imagesData.add(file)
                } else {
                    attachment.add(file)
                }
            }
            attachmentAdapater?.setNewInstance(attachment)
            // With 6 images, the grid shows the first four, and the more button opens
            // ImagesActivity with all six. With exactly 4 images, no more button is set up.
            if (imagesData.size > 4) {
                findViewById<ImageView>(R.id.more).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.more).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val intent = Intent(this@RoutineAppDetailsActivity, ImagesActivity::class.java)
                        intent.putExtra(
                                "list",
                                imagesData as Serializable
                        )
                        startActivity(intent)
                    }
                })
                // subList returns a view backed by imagesData, which is not changed after this
                // point.
                mImageAdapter.setNewInstance(imagesData.subList(0, 4))
            } else {
                mImageAdapter.setNewInstance(imagesData)
            }
        }
        if (stepsMap != null) {
            val stepList: MutableList<ApplyProcessStepEntity> = ArrayList()
            // Each map key is written into its step's step field before the step is listed. The
            // list order follows the map's iteration order.
            for ((key, value) in stepsMap) {
                value.step = key
                stepList.add(value)
            }
            stepAdapter.setNewInstance(stepList)
        }
    }

    /**
     * Returns the status of the first step in map iteration order, or 1 when the map is null or
     * empty. A missing step map therefore counts as a first step at status 1 for the cancel check.
     * Like setFilesStepRv, it writes each key into the step field.
     */
    private fun getStepOneStatus(stepsMap: Map<String, ApplyProcessStepEntity>?): Int {
        var status = 1
        var list: MutableList<ApplyProcessStepEntity>
        if (stepsMap != null) {
            list = ArrayList()
            for ((key, value) in stepsMap) {
                value.step = key
                list.add(value)
            }
            if (list.size == 0) {
                return status
            }
            // For example, the steps {"1": status 2, "2": status 1} in that iteration order return
            // 2.
            status = list[0].status
        }
        return status
    }

    /**
     * 获取出差详情
     *
     * @param bizzTripEntity
     */
    override fun onShowBizzTripApplyDetail(bizzTripEntity: BizzTripEntity?) {
        // Form type 8 replies here. A null entity changes nothing.
        if (bizzTripEntity == null) {
            return
        }

        // The content view is hidden, although its text is still assigned further down.
        findViewById<TextView>(R.id.content).visibility = View.GONE
        initStatusView(bizzTripEntity.approval, bizzTripEntity.steps)
        // The trip list is attached only when details exist. Otherwise rv_apply_details keeps
        // whatever adapter it had, if any.
        if (bizzTripEntity.details != null) {
            findViewById<RecyclerView>(R.id.rv_apply_details).apply {
                layoutManager = LinearLayoutManager(this@RoutineAppDetailsActivity)
                adapter = businessTripAdapter
                isNestedScrollingEnabled = false
            }
            businessTripAdapter.setNewInstance(bizzTripEntity.details!!)
        }

        findViewById<AppCompatTextView>(R.id.applierName).text = bizzTripEntity.applierName
        findViewById<TextView>(R.id.applyDate).text = DateUtil.formatToYMD_HM(bizzTripEntity.applyDate)
        findViewById<TextView>(R.id.content).text = bizzTripEntity.detail
        findViewById<TextView>(R.id.summary).text = bizzTripEntity.summary
        findViewById<TextView>(R.id.cc).text = DataUtils.getVs(bizzTripEntity.cc)

        setFilesStepRv(bizzTripEntity.files, bizzTripEntity.steps)
    }

    /**
     * 获取车辆详情
     *
     * @param vehicleDetailBean
     */
    override fun onShowVehicleApplyDetai(vehicleDetailBean: VehicleDetailBean?) {
        // Form type 11 replies here. A null bean changes nothing.
        if (vehicleDetailBean == null) {
            return
        }

        findViewById<TextView>(R.id.content).visibility = View.GONE
        // routine_layout is hidden here as well as in initView for type 11.
        findViewById<LinearLayout>(R.id.routine_layout).visibility = View.GONE

        initStatusView(vehicleDetailBean.approval, vehicleDetailBean.steps)
        // The same bean type serves as both the header and the row type. The rows come from its
        // details list and are shown by vehicleAdapter.
        if (vehicleDetailBean.details != null) {
            findViewById<RecyclerView>(R.id.rv_apply_details).apply {
                layoutManager = LinearLayoutManager(this@RoutineAppDetailsActivity)
                adapter = vehicleAdapter
                isNestedScrollingEnabled = false
            }
            vehicleAdapter.setNewInstance(vehicleDetailBean.details!!)
        }

        findViewById<AppCompatTextView>(R.id.applierName).text = vehicleDetailBean.applierName
        findViewById<TextView>(R.id.applyDate).text = DateUtil.formatToYMD_HM(vehicleDetailBean.applyDate)
        findViewById<TextView>(R.id.content).text = vehicleDetailBean.detail
        findViewById<TextView>(R.id.summary).text = vehicleDetailBean.summary
        findViewById<TextView>(R.id.cc).text = DataUtils.getVs(vehicleDetailBean.cc)

        setFilesStepRv(vehicleDetailBean.files, vehicleDetailBean.steps)
    }

    /**
     * 一般性 审批
     *
     * @param entity
     */
    override fun onShowCommonApplyDetails(entity: ApplyCommonDetailsEntity?) {
        // Form type 1 replies here. There is no item list, so only the header fields, files and
        // steps are bound.
        if (entity == null) return

        initStatusView(entity.approval, entity.steps)

        findViewById<TextView>(R.id.tv_project).text = entity.contractName
        findViewById<AppCompatTextView>(R.id.applierName).text = entity.applierName
        findViewById<TextView>(R.id.applyDate).text = DateUtil.formatToYMD_HM(entity.applyDate)
        // For this type the content row shows the entity's summary, and the xname row shows its
        // name.
        findViewById<TextView>(R.id.content).text = entity.summary
        findViewById<TextView>(R.id.xname).text = entity.name
        findViewById<TextView>(R.id.cc).text = DataUtils.getVs(entity.cc)

        setFilesStepRv(entity.files, entity.steps)
    }

    /**
     * 费用报销审批
     *
     * @param entity
     */
    override fun onShowExpenseApplyDetail(entity: ExpenseApplyEntity?) {
        // Form type 3 replies here. Its rows reuse ExpenseApplyEntity and are shown by
        // expenseAdapter.
        if (entity == null) return

        initStatusView(entity.approval, entity.steps)

        findViewById<TextView>(R.id.tv_project).text = entity.contractName
        findViewById<TextView>(R.id.task).text = entity.taskName
        if (entity.details != null) {
            findViewById<RecyclerView>(R.id.rv_apply_details).apply {
                layoutManager = LinearLayoutManager(this@RoutineAppDetailsActivity)
                adapter = expenseAdapter
                isNestedScrollingEnabled = false
            }
            expenseAdapter.setNewInstance(entity.details!!)
        }

        findViewById<AppCompatTextView>(R.id.applierName).text = entity.applierName
        findViewById<TextView>(R.id.applyDate).text = DateUtil.formatToYMD_HM(entity.applyDate)
        findViewById<TextView>(R.id.content).text = entity.detail
        findViewById<TextView>(R.id.summary).text = entity.summary
        findViewById<TextView>(R.id.cc).text = DataUtils.getVs(entity.cc)

        setFilesStepRv(entity.files, entity.steps)
    }

    /**
     * Binds one trip leg per row, and the row title numbers items from 1 using layoutPosition.
     * departure, destination, staffs and detail are dereferenced with !!, so each one must be
     * non-null.
     */
    private val businessTripAdapter: BaseQuickAdapter<BizzTripEntity, BaseViewHolder> = object : BaseQuickAdapter<BizzTripEntity, BaseViewHolder>(R.layout.business_trip_details_layout) {
        override fun convert(helper: BaseViewHolder, item: BizzTripEntity) {
            helper.getView<TextView>(R.id.title).text = "出差行程(" + (helper.layoutPosition + 1) + ")"
            helper.getView<DetailsItemView>(R.id.startAddress).setContentText(item.departure!!)
            helper.getView<DetailsItemView>(R.id.endAddress).setContentText(item.destination!!)
            helper.getView<DetailsItemView>(R.id.details_sTime).setContentText(DateUtil.formatToYMD(item.bgndate))
            helper.getView<DetailsItemView>(R.id.details_eTime).setContentText(DateUtil.formatToYMD(item.duedate))
            val transportations = resources.getStringArray(R.array.transportations)
            val value: String
            // conveyance is 1-based (dialog position + 1), like the xtype lookups above. 0 and
            // values past the end of the array show "无".
            value = if (transportations.size >= item.conveyance && item.conveyance > 0) {
                transportations[item.conveyance - 1]
            } else {
                "无"
            }
            // The transportation row receives either the array entry or "无", as chosen above.
            helper.getView<DetailsItemView>(R.id.transportation).setContentText(value)
            helper.getView<DetailsItemView>(R.id.personnel).setContentText(item.staffs!!)
            helper.getView<DetailsItemView>(R.id.content).setContentText(item.detail!!)
        }
    }

    /**
     * Binds one vehicle row, numbered from 1. license and detail are dereferenced with !!, and the
     * dates are shown as year-month-day through DateUtil.formatToYMD.
     */
    private val vehicleAdapter: BaseQuickAdapter<VehicleDetailBean, BaseViewHolder> = object : BaseQuickAdapter<VehicleDetailBean, BaseViewHolder>(R.layout.vehicle_details_layout) {
        override fun convert(helper: BaseViewHolder, item: VehicleDetailBean) {
            helper.getView<TextView>(R.id.title).text = "车辆信息(" + (helper.layoutPosition + 1) + ")"
            helper.getView<DetailsItemView>(R.id.license).setContentText(item.license!!)
            helper.getView<DetailsItemView>(R.id.start_date).setContentText(DateUtil.formatToYMD(item.bgndate))
            helper.getView<DetailsItemView>(R.id.end_date).setContentText(DateUtil.formatToYMD(item.duedate))
            helper.getView<DetailsItemView>(R.id.detail_content).setContentText(item.detail!!)
        }
    }

    /**
     * Binds one expense row, numbered from 1. subject is shown through toString, and amount is
     * formatted through StringConvert.getAmount.
     */
    private val expenseAdapter: BaseQuickAdapter<ExpenseApplyEntity, BaseViewHolder> = object : BaseQuickAdapter<ExpenseApplyEntity, BaseViewHolder>(R.layout.expense_details_layout) {
        override fun convert(helper: BaseViewHolder, item: ExpenseApplyEntity) {
            helper.getView<TextView>(R.id.title).text = "报销明细(" + (helper.layoutPosition + 1) + ")"
            helper.getView<DetailsItemView>(R.id.subject).setContentText(item.subject.toString())
            helper.getView<DetailsItemView>(R.id.detail).setContentText(item.detail!!)
            helper.getView<DetailsItemView>(R.id.time).setContentText(DateUtil.formatToYMD(item.occdate))
            helper.getView<DetailsItemView>(R.id.money).setContentText(StringConvert.getAmount(item.amount))
        }
    }

    /**
     * 出库申请审批/入库申请
     *
     * @param entity
     */
    override fun onShowOutstockAppDetail(entity: MaterialApplyEntity?) {
        // Serves both form types 4 and 19. materialAdapter reads formType at bind time to choose
        // which columns each row shows.
        if (entity == null) return

        initStatusView(entity.approval, entity.steps)

        findViewById<TextView>(R.id.tv_project).text = entity.contractName
        findViewById<TextView>(R.id.task).text = entity.taskName
        if (entity.details != null) {
            findViewById<RecyclerView>(R.id.rv_apply_details).apply {
                layoutManager = LinearLayoutManager(this@RoutineAppDetailsActivity)
                adapter = materialAdapter
                isNestedScrollingEnabled = false
            }
            materialAdapter.setNewInstance(entity.details)
        }

        findViewById<AppCompatTextView>(R.id.applierName).text = entity.applierName
        findViewById<TextView>(R.id.applyDate).text = DateUtil.formatToYMD_HM(entity.applyDate)
        findViewById<TextView>(R.id.summary).text = entity.summary
        findViewById<TextView>(R.id.cc).text = DataUtils.getVs(entity.cc)

        setFilesStepRv(entity.files, entity.steps)
    }

    private val materialAdapter: BaseQuickAdapter<MaterialApplyEntity.DetailsBean, BaseViewHolder> = object : BaseQuickAdapter<MaterialApplyEntity.DetailsBean, BaseViewHolder>(R.layout.material_details_layout) {
        override fun convert(helper: BaseViewHolder, item: MaterialApplyEntity.DetailsBean) {
            helper.getView<TextView>(R.id.title).text = "物料明细(" + (helper.layoutPosition + 1) + ")"
            helper.getView<DetailsItemView>(R.id.name).setContentText(item.name!!)
            helper.getView<DetailsItemView>(R.id.qty).setContentText(item.quantity.toString())
            helper.getView<DetailsItemView>(R.id.price).setContentText(item.amount.toString())
            helper.getView<DetailsItemView>(R.id.detail).setContentText(item.detail!!)
            helper.getView<DetailsItemView>(R.id.unit).setContentText(item.unit!!)
            helper.getView<DetailsItemView>(R.id.total_amount).setContentText(StringConvert.getAmount(item.amount))
            if (formType == 19) {
                helper.getView<DetailsItemView>(R.id.price).visibility = View.GONE
                helper.getView<DetailsItemView>(R.id.total_amount).visibility = View.GONE
            } else {
                helper.getView<DetailsItemView>(R.id.brand).visibility = View.GONE
            }
        }
    }

    /**
     * 审批通过回调
     */
    override fun onApprovalSuccess() {
        // Called after a successful approve or reject. It posts NOTIFICATION_REFRESH for other
        // screens and then closes this page.
        ToastUtils.showShort(getString(R.string.successful_operation))
        EventBusUtils.post(EventMessage<Any>(EventCode.NOTIFICATION_REFRESH))
        finish()
    }

    /**
     * 取消申请
     */
    override fun onCancelSuccess() {
        // Called after a successful cancel. It posts REFRESH_APPLYS, which onReceiver also
        // handles, so any other open detail page that receives the event closes as well.
        ToastUtils.showShort(getString(R.string.successful_operation))
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_APPLYS))
        finish()
    }

    /**
     * 设置审批详情数据
     */
    private fun initStatusView(status: Int, steps: Map<String, ApplyProcessStepEntity>?) {
        // Looks up the label text and colour for the approval status. A status with no entry
        // leaves the label as inflated.
        val entity = XConstant.APPROVAL_STATUS_TITLE_COLORS[status]
        if (entity != null) {
            findViewById<TextView>(R.id.approvalStatus).text = entity.text
            findViewById<TextView>(R.id.approvalStatus).setTextColor(ContextCompat.getColor(this, entity.bgcolor))
        }
        //区别从我发起的申请进入还是待办通知进入详情
        if (mCurrentType2 == 1) {
            // The step map is passed on only for the cancel check's first-step status.
            initMyApplyView(status, steps)
        } else {
            findViewById<LinearLayout>(R.id.dispatchOperation).visibility = View.GONE
        }
    }

    /**
     * 设置审批详情数据
     */
    private fun initMyApplyView(status: Int, steps: Map<String, ApplyProcessStepEntity>?) {
        // In notification mode, approve and reject appear only while the status is 1. In other
        // modes, status 3 shows edit, and status 1 with a first-step status of 1 shows cancel. For
        // example, status 1 with a first step at 2 shows no button.
        if (APPROVAL_NOTIFICATION == mCurrentType) {
            if (status == 1) {
                findViewById<Button>(R.id.tv_reject).visibility = View.VISIBLE
                findViewById<Button>(R.id.tv_agree).visibility = View.VISIBLE
            }
        } else {
            if (status == 3) {
                findViewById<LinearLayout>(R.id.dispatchOperation).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.edit).visibility = View.VISIBLE
                // The edit listener is attached only when the edit button is made visible.
                goEditPage()
            }
            if (status == 1 && getStepOneStatus(steps) == 1) {
                findViewById<LinearLayout>(R.id.dispatchOperation).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        DialogUtils.getInstance()
                                .showWarningDialog(this@RoutineAppDetailsActivity, "提示", "是否确认取消申请？", object : DialogUtils.DialogInterface {
                                    override fun onConfirm() {
                                        presenter!!.cancelApply(formType, formId)
                                    }

                                    override fun onCancel() {}
                                })
                    }
                })
            }
        }
    }

    /**
     * Chooses the editor by the same codes that getApplyDetails routes: 1, 3, 4, 8, 11 and 19 each
     * have their own editor, and any other code opens RoutineAppCommonActivity. The editor
     * receives the form type as "type" and the form id as "id".
     */
    private fun goEditPage() {
        findViewById<RoundTextView>(R.id.edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var intent: Intent
                when (formType) {
                    1 -> intent = Intent(this@RoutineAppDetailsActivity, ApplyCommonActivity::class.java)
                    8 -> intent = Intent(this@RoutineAppDetailsActivity, BusinessTripApplyActivity::class.java)
                    11 -> intent = Intent(this@RoutineAppDetailsActivity, ApplyVehicleActivity::class.java)
                    4 -> intent = Intent(this@RoutineAppDetailsActivity, MaterialApplyActivity::class.java)
                    19 -> intent = Intent(this@RoutineAppDetailsActivity, PurchaseApplyActivity::class.java)
                    3 -> intent = Intent(this@RoutineAppDetailsActivity, TravelExpensesActivity::class.java)
                    else -> intent = Intent(this@RoutineAppDetailsActivity, RoutineAppCommonActivity::class.java)
                }
                intent.putExtra("type", formType)
                intent.putExtra("id", formId)
                startActivity(intent)
            }
        })
    }

    /*收到取消申请事件 关闭当前页*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<*>) {
        // Closes the page on REFRESH_APPLYS, which onCancelSuccess posts. Other event codes are
        // ignored.
        if (msg.code == EventCode.REFRESH_APPLYS) {
            finish()
        }
    }

    /**
     * Returning true asks BaseActivity to register this activity with the event bus, which
     * onReceiver relies on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Layout inflated by BaseActivity. Every view id looked up in this class must exist in it,
     * because findViewById is used without null checks.
     */
    override fun setLayID(): Int {
        return R.layout.activity_routine_app_details
    }

    companion object {
        /**
         * Entry-mode values compared with mCurrentType. The shown code tests only
         * APPROVAL_NOTIFICATION, and APPLY_DETAILS is the field's initial value.
         */
        val APPLY_DETAILS = 1 //我申请详情
        val APPROVAL_DETAILS = 2 //审批列表进入
        val APPROVAL_NOTIFICATION = 3 //通知列表进入
    }
}
