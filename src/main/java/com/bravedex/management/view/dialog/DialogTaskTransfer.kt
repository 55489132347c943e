/*
 * A full-screen dialog that lets the user pick executors for a task and submit them through
 * TaskDistributionPresenterImpl. The task arrives serialized in the arguments, and onCreate
 * restores it. onViewCreated attaches the presenter and then sets up the tag list and click
 * listeners, because those look up views that exist only after inflation. Two lists, mVals (names)
 * and executiveList (users), are kept index-aligned: picking contacts appends users and rebuilds
 * the names, and deleting a tag removes the same position from both. On success, onSubmitSuccess
 * posts refresh events and closes both the dialog and its activity.
 */
package com.bravedex.management.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.TaskDistributionContract
import com.bravedex.management.mvp.presenter.TaskDistributionPresenterImpl
import com.norbemex.baselibrary.base.BaseFullScreenDialog
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.LinkedList

class DialogTaskTransfer : BaseFullScreenDialog(), TaskDistributionContract.View, View.OnClickListener {

    private var mView: View? = null
    /**
     * The tag adapter reads this list directly, and position i must match executiveList position i
     * because a tag's delete click removes that index from both lists.
     */
    val mVals = LinkedList<String>()
    val executiveList = arrayListOf<UserEntity>()
    private var presenter: TaskDistributionPresenterImpl? = null
    private var taskBean: TaskEntity? = null

    companion object {
        /**
         * newInstance stores the task under this key, but onCreate reads the literal "taskEntity",
         * so both must change together.
         */
        private val Task_BEAN = "taskEntity"
        fun newInstance(taskBean: TaskEntity): DialogTaskTransfer {
            val transfer = DialogTaskTransfer()
            val bundle = Bundle()
            bundle.putSerializable(Task_BEAN, taskBean)
            transfer.arguments = bundle
            return transfer
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, taskBean stays null and the submit click does nothing.
        arguments?.let { bl ->
            taskBean = bl.getSerializable("taskEntity") as TaskEntity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_decompose, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = TaskDistributionPresenterImpl()
        presenter!!.attach(this)
        initFlow()
        initOnClick()
    }


    private fun initFlow() {
        val flowLayout = view!!.findViewById<TagFlowLayout>(R.id.flowlayout)
        // The adapter keeps a reference to mVals, so changing the list in place and calling
        // notifyDataChanged is enough to redraw the tags.
        flowLayout.adapter = object : TagAdapter<String>(mVals) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = layoutInflater
                    .inflate(
                        R.layout.processs_flowlayout_item, this@DialogTaskTransfer.view!!.findViewById<TagFlowLayout>(
                            R.id.flowlayout
                        ), false
                    ) as RelativeLayout

                val tvName = view.findViewById<TextView>(com.tencent.qcloud.R.id.tv_name)
                tvName.text = mVals[position]
                val delete = view.findViewById<View>(R.id.flowlayout_item)
                delete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // position was captured when this tag view was built, and
                        // notifyDataChanged rebuilds the views so the remaining tags get fresh
                        // positions.
                        mVals.removeAt(position)
                        executiveList.removeAt(position)
                        val flowLayout = this@DialogTaskTransfer.view!!.findViewById<TagFlowLayout>(R.id.flowlayout)
                        flowLayout.adapter.notifyDataChanged()
                    }
                })
                return view
            }
        }
    }

    private fun initOnClick() {
        val submit = view!!.findViewById<TextView>(R.id.submit)
        submit.setOnClickListener(this)
        val addContacts = view!!.findViewById<RelativeLayout>(R.id.addContacts)
        addContacts.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        v?.let {

            when (v.id) {
                R.id.submit -> {

                    // With no task loaded, the submit click is ignored without a message.
                    taskBean?.let { task ->
                        if (!verification()) {
                            return
                        }
                        // Each id is followed by a comma, so ids 7 and 9 give "7,9,", and the
                        // substring below trims the result to "7,9".
                        val stringBuffer = StringBuffer()
                        for (entity in executiveList) {
                            stringBuffer.append(entity.id)
                            stringBuffer.append(",")
                        }
                        // verification only checks mVals, so this guard stops an empty executor
                        // string from being sent if the two lists ever differ in length.
                        if (stringBuffer.isNotEmpty()) {
                            val map = hashMapOf<String, Any>().apply {
                                put("task", task.id)
                                put("contract", task.contract)
                                val remark = view!!.findViewById<EditText>(R.id.remark)
                                put("summary", remark.text.toString() + "")
                                val userIds = stringBuffer.substring(0, stringBuffer.length - 1)
                                put("executors", userIds)
                                put("event", task.event)
                            }
                            presenter!!.taskDecomposition(map)
                        }
                    }
                }
                R.id.addContacts -> {
                    // onActivityResult below checks for the result code 1010, not this request
                    // code.
                    ARouter.getInstance().build("/App/selectUsers2")
                        .withBoolean("single", true)
                        .navigation(hostAct, 1010)
                }
                else -> {}
            }
        }
    }

    /**
     * Shows a toast and returns false when no executor name is listed.
     */
    fun verification(): Boolean {
        if (mVals.size <= 0) {
            ToastUtils.showShort(R.string.the_executor_cannot_be_empty)
            return false
        }
        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 1010 && data != null) {
            data.getSerializableExtra("contacts")?.let { bl ->
                val selectUsersList = bl as? MutableList<UserEntity>
                selectUsersList?.let {

                    // Selections are appended, not replacing the list, so a user chosen twice
                    // appears twice and is sent twice.
                    executiveList.addAll(it)
                    // rebuild the displayed names so they stay aligned with executiveList
                    mVals.clear()
                    // The names are rebuilt from the whole list, so three users give indices 0 to
                    // 2 and mVals matches executiveList again.
                    for (index in 0..executiveList.size - 1) {
                        mVals.add(executiveList[index].name)
                    }
                    val flowLayout = view!!.findViewById<TagFlowLayout>(R.id.flowlayout)
                    flowLayout.adapter.notifyDataChanged()
                }
            }
        }
    }


    override fun onSubmitSuccess() {

        // Both refresh events are posted before the dialog and its host activity close.
        EventBusUtils.post(EventMessage(EventCode.TaskStatusRefresh, ""))
        EventBusUtils.post(EventMessage(EventCode.NOTIFICATION_REFRESH, ""))
        dismiss()
        activity?.finish()
        ToastUtils.showShort(R.string.submit_successfully)

    }

    override fun onDestroy() {
        super.onDestroy()

        // The safe call is needed because presenter stays null if the view was never created.
        presenter?.dettach()
    }
}
