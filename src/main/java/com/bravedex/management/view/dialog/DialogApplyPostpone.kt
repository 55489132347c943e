/*
 * Full-screen dialog for requesting a task extension, and the view side of
 * ApplyForAnExtensionPresenterImpl. newInstance stores a TaskEntity in the arguments under a fixed
 * key, and onCreate reads it back into taskBean. onViewCreated creates and attaches a presenter,
 * which onDestroy detaches.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bravedex.management.R
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.ApplyForAnExtensionContract
import com.bravedex.management.mvp.presenter.ApplyForAnExtensionPresenterImpl
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogApplyPostpone  : BaseFullScreenDialog(), ApplyForAnExtensionContract.View {
    private var presenter: ApplyForAnExtensionPresenterImpl?  = null
    private var taskBean: TaskEntity? = null

    companion object {
        private var Task_BEAN: String = "taskEntity"
        /**
         * Use this factory instead of the constructor so the task travels in the arguments and is
         * restored when the fragment is re-created.
         */
        fun newInstance(taskBean: TaskEntity): DialogApplyPostpone {
            val dialogApplyPostpone = DialogApplyPostpone()
            val bundle = Bundle()
            bundle.putSerializable(Task_BEAN, taskBean)
            dialogApplyPostpone.arguments = bundle
            return dialogApplyPostpone
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The cast is to a non-null type, so arguments that lack the key make this line throw.
            taskBean = arguments!!.getSerializable(Task_BEAN) as TaskEntity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_task_postpone, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A presenter is created and attached each time the view is created; detaching happens
        // only in onDestroy.
        presenter = ApplyForAnExtensionPresenterImpl()
        presenter!!.attach(this)
        initUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null-checked call tolerates destruction before onViewCreated ever ran.
        presenter?.dettach()
    }

    private fun initUI() {
    }


    override fun onSubmitSuccess() {
    }
}
