/*
 * Collects a postponement date and a reason for a task and passes both to a listener. newInstance
 * stores the initial date text and the task in the arguments, and onCreate reads them back.
 * initView fills in the date, opens a year-month-day picker when the date field is tapped, and on
 * submit checks that a date is present before calling the listener. Submit does not close the
 * dialog here, and if no listener has been set through setOnTaskPostponeListener, submitting has
 * no effect.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.utils.common.TimeSelectUtils
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogTaskPostpone : BaseFullScreenDialog() {
    private var time: String? = null
    private var listener: TaskPostponeListener? = null
    private var taskBean: TaskEntity? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            time = arguments!!.getString(Time)
            taskBean = arguments!!.getSerializable(TASK_BEAN) as TaskEntity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_task_postpone_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
    }

    private fun initView(view: View?) {
        if (view == null) {
            return
        }
        val extDate = view.findViewById<TextView>(R.id.extdate)
        val reason = view.findViewById<TextView>(R.id.remark)

        // The field is filled only when a non-empty time was passed; otherwise it keeps the
        // layout's own text.
        if (!TextUtils.isEmpty(time)) {
            extDate.text = time
        }

        extDate.setOnClickListener {
            if (activity != null && activity is AppCompatActivity) {
                // The picker opens only when the host is an AppCompatActivity. It writes the
                // chosen date into extDate and receives the dialog's window and the task's due
                // date.
                TimeSelectUtils.getInstance().showYMD(activity as AppCompatActivity,
                        dialog?.window,
                        extDate,
                        taskBean!!.duedate,
                        0L,
                        null)
            }
        }

        view.findViewById<View>(R.id.submit).setOnClickListener {
            // The date is read back from the text view, so both the prefilled value and the value
            // written by the picker count as a choice.
            val postponeDate = extDate.text.toString()
            val postponeReason = reason.text.toString()
            // An empty date shows a toast asking the user to choose one, and nothing is sent. An
            // empty reason is allowed.
            if (TextUtils.isEmpty(postponeDate)) {
                ToastUtils.showShort("请选择延期时间")
                return@setOnClickListener
            }
            if (listener != null) {
                listener!!.onCall(postponeDate, postponeReason)
            }
        }
    }

    fun setOnTaskPostponeListener(listener: TaskPostponeListener) {
        this.listener = listener
    }

    /**
     * Receives the date exactly as it appears in the field, together with the reason text.
     */
    interface TaskPostponeListener {
        fun onCall(extDate: String, reason: String)
    }

    companion object {
        private var Time = "Time"
        private var TASK_BEAN = "taskEntity"

        /**
         * The time is stored under Time and the task under TASK_BEAN, the same keys that onCreate
         * reads.
         */
        fun newInstance(time: String, taskBean: TaskEntity): DialogTaskPostpone {
            val dialog = DialogTaskPostpone()
            val args = Bundle()
            args.putString(Time, time)
            args.putSerializable(TASK_BEAN, taskBean)
            dialog.arguments = args
            return dialog
        }
    }
}
