package com.bravedex.management.view.completed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.CompletedEntity
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.model.CompletedModel
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.CommonFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 竣工申请详情
 */
@Route(path = "/App/ProjectCompletedApplyDetail")
class ProjectCompletedApplyDetailActivity : BaseActivity<Any,BasePresenter<Any>>() {

    /**
     * Filled from the "bean" extra; its completion becomes param_id.
     */
    @Autowired
    @JvmField
    var mProjectEntity: ProjectEntity? = null
    /**
     * Filled from the "Notification" extra; it supplies param_event, which the approve/reject bar
     * depends on.
     */
    @Autowired
    @JvmField
    var mNotificationEntity: NotificationEntity? = null

    override fun setLayID() =  R.layout.activity_project_completed_apply_detail

    override fun initPresenter() = BasePresenter<Any>()


    private var param_id: Int = 0
    private var param_completion: Int = 0
    /**
     * The notification id sent with approve and reject; it is 0 when no notification was passed,
     * which keeps the bar hidden.
     */
    private var param_event: Int = 0
    override fun todo() {
        setToolbarTitle("审批详情")
        if(mNotificationEntity !=null){
            // The notification's target is taken as the application id.
            param_id = mNotificationEntity!!.target
            param_event = (mNotificationEntity as NotificationEntity).id
        }
        if(mProjectEntity !=null){
            // This runs after the notification branch, so with both extras the project's
            // completion wins for param_id while param_event keeps the notification id: target 12,
            // completion 15 and id 7 give param_id 15 and param_event 7.
            param_id = mProjectEntity !!.completion
        }
        // With neither extra, id 0 is still requested.
        getCompletion()
    }


    /**
     * Shared by the first load, both actions' success paths and the review event; each result
     * redraws the whole page.
     */
    private fun getCompletion(){
        CompletedModel().getCompletion(
            param_id,
            0,
            0,
            0,
            object : OnHttpEntityListener<CompletedEntity>(){
               override fun onSucceed(tag: Any?, data: CompletedEntity) {
                   updateView2(data)
                }
            })
    }


    /**
     * Every call rewrites all fields, but the right-side review text is only ever set, never
     * cleared, and a hidden status badge is never shown again.
     */
    private fun updateView2(data: CompletedEntity) {
        findViewById<TextView>(R.id.tv_party_a).text = data.name
        findViewById<TextView>(R.id.tv_party_b).text = data.ownerName
        findViewById<TextView>(R.id.tv_party_a_manager).text = data.directorName
        findViewById<TextView>(R.id.tv_party_b_manager).text = data.managerName
        findViewById<TextView>(R.id.tv_apply_time).text = DateUtil.formatToYMD(data.applyDate)
        findViewById<TextView>(R.id.tv_completed_summary).text = data.summary
        // The comment block shows data.comment only for status 4 and is hidden for every other
        // status.
        if(data.status ==4){
            findViewById<TextView>(R.id.tv_a_summary).text = data.comment
            findViewById<TextView>(R.id.title_a_summary).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_a_summary).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.title_a_summary).visibility = View.GONE
            findViewById<TextView>(R.id.tv_a_summary).visibility = View.GONE
        }
        // The review link needs status 3 and a non-zero rating1; it passes the whole record as
        // "bean".
        if(data.status ==3 && data.rating1 !=0){
            setRightText("查看评价")
            setRightTextClickListener(View.OnClickListener {
                //查看评分
                ARouter.getInstance().build("/App/CompletionReviewDetails")
                    .withSerializable("bean",data)
                    .navigation()
            })
        }
        // Each of the seven attachment groups goes to its own file view.
        findViewById<CommonFileView>(R.id.fileView_before).setFiles(data.before)
        findViewById<CommonFileView>(R.id.fileView_live).setFiles(data.live)
        findViewById<CommonFileView>(R.id.fileView_after).setFiles(data.after)
        findViewById<CommonFileView>(R.id.fileView_effect).setFiles(data.effect)
        findViewById<CommonFileView>(R.id.fileView_design).setFiles(data.design)
        findViewById<CommonFileView>(R.id.fileView_measure).setFiles(data.measure)
        findViewById<CommonFileView>(R.id.fileView_others).setFiles(data.others)

        // Status 2 plus a non-zero param_event shows the bar, so a screen opened from a project
        // alone never offers approve or reject; the click listeners are reattached on every
        // reload.
        if(data.status ==2 && param_event!=0){
            findViewById<LinearLayout>(R.id.dispatchOperation).visibility = View.VISIBLE
            findViewById<Button>(R.id.tv_reject).setOnClickListener {
                rejectCompletion()
            }
            findViewById<Button>(R.id.tv_agree).setOnClickListener {
                agreeCompletion()
            }
        }else{
            findViewById<LinearLayout>(R.id.dispatchOperation).visibility = View.GONE
        }
        val textView = findViewById<RoundTextView>(R.id.tv_apply_status)
        // A status with no entry gives null and hides the badge instead of showing text and
        // colour.
        val statusResult = XConstant.COMPLETED_STATUS[data.status]
        if(statusResult!=null){
            textView.text =statusResult.text
            textView.setBackgroundColor(ContextCompat.getColor(this,statusResult.color))
        }else{
            textView.visibility = View.GONE
        }
    }

    //同意竣工申请
    private fun agreeCompletion(){
        // Nothing is sent unless the user confirms the warning dialog.
        DialogUtils.getInstance().showWarningDialog(
            this,
            getString(R.string.point),
            "是否确定同意该竣工申请？",
            object : DialogUtils.DialogInterface, MyDialogOnClickListener() {
                override fun onConfirm() {
                    super.onConfirm()
                    // Sends both the completion id and the notification event id. On success it
                    // reloads the page, posts event EventCode.NOTIFICATION_REFRESH for other screens, then offers rating.
                    CompletedModel().acceptCompletion(
                        param_id,
                        param_event,
                        object : OnHttpSuccessListener(true) {
                            override fun onSuccess(tag: Any?, data: String?) {
                                getCompletion()
                                EventBusUtils.post(EventMessage<Any>(EventCode.NOTIFICATION_REFRESH))
                                //提示去评分
                                showTipsRatingStars()
                            }
                        })
                }
            })
    }

    //驳回申请
    private  var processDialog: DialogCommonNotificationDispose? =null
    private fun rejectCompletion() {
        // Each tap creates a new dialog and keeps it in processDialog so that the success handler
        // can dismiss it.
        processDialog = DialogCommonNotificationDispose.newInstance("驳回申请")
        processDialog?.show(
            supportFragmentManager,
            "DialogCommonNotificationDispose"
        )
        processDialog?.setRejectTaskStopListener(object :DialogCommonNotificationDispose.RejectTaskStopListener{
            override fun onReject(summary: String) {
                // When isEmpty(summary) holds, only a toast shows and no request is sent.
                if(isEmpty(summary)){
                    showToast("请填写备注")
                    return
                }
                CompletedModel().rejectCompletion(
                    param_id,
                    param_event,
                    summary,
                    object : OnHttpSuccessListener(true) {
                        override fun onSuccess(tag: Any?, data: String?) {
                            // Closes the remark dialog, then reloads and notifies other screens
                            // just as approval does, but without the rating prompt.
                            processDialog?.dismiss()
                            getCompletion()
                            EventBusUtils.post(EventMessage<Any>(EventCode.NOTIFICATION_REFRESH))
                        }
                    })
            }
        })

    }


    /**
     * Shown after approval; confirming opens the review route with param_id as the int extra "id".
     */
    internal fun showTipsRatingStars(){
        DialogUtils.getInstance().showWarningDialog(
            this,
            "提示",
            "是否立即评价？",
            object : DialogUtils.DialogInterface, MyDialogOnClickListener() {
                override fun onConfirm() {
                    //去评分
                    ARouter.getInstance().build("/App/CompletionReview")
                        .withInt("id",param_id).navigation()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            // Event EventCode.COMPLETION_REVIEW_SUCCEEDED reloads the detail; this screen does not react to the EventCode.NOTIFICATION_REFRESH it posts
            // itself.
            EventCode.COMPLETION_REVIEW_SUCCEEDED->{
                getCompletion()
            }
        }
    }

}
