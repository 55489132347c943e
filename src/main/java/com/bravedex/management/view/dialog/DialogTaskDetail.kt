/*
 * Shows one task's details in a full-screen dialog and lets a permitted user edit or delete it.
 * The task passed in through the arguments fills the name, dates and summary at once, while the
 * presenter is asked for the full record. Its answer arrives in onShowData, which fills the
 * remaining fields, decides whether the edit and delete bar is shown, and keeps the record that
 * editTask hands on. Deleting asks for confirmation first, then goes through the presenter; on
 * success a refresh event is posted and the dialog closes.
 */
package com.bravedex.management.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.AccessoryAdapter
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.DialogTaskDetailContract
import com.bravedex.management.mvp.presenter.DialogTaskDetailPresenterImpl
import com.bravedex.management.utils.TaskHelper
import com.bravedex.management.view.create.NewTemporaryTaskActivity
import com.norbemex.baselibrary.base.BaseFullScreenDialog
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import java.io.Serializable

class DialogTaskDetail : BaseFullScreenDialog(), DialogTaskDetailContract.View {
    private var detailPresenter: DialogTaskDetailPresenterImpl? = null
    /**
     * Task read from the arguments; it gives the first values on screen, the id used for loading
     * and deleting, and the temporary flag that picks the edit path.
     */
    private var entity: TaskEntity? = null
    private var isEdit = false//true拥有编辑权限，false则不拥有

    /**
     * Full record from the presenter; it stays null until onShowData runs, and until then tapping
     * edit does nothing.
     */
    private var taskDetail: TaskEntity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // The safe cast gives null when the stored value is missing or is not a TaskEntity,
            // which is why every later use checks entity first.
            entity = args.getSerializable(PROJETCTTASK) as? TaskEntity
            isEdit = args.getBoolean(IS_EDIT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_new_task_layout, container)
        // The presenter is created here so that it exists before onViewCreated asks it for the
        // task.
        detailPresenter = DialogTaskDetailPresenterImpl(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (entity != null) {
            // The full record is requested first, and the fields below are filled from the passed
            // task so the dialog is not blank while the request runs; onShowData later overwrites
            // them.
            detailPresenter?.getTaskDetail(entity!!.id, entity!!.executors, entity!!.owner)
            (requireView().findViewById<View>(R.id.milestone) as TextView).text = entity!!.name
            (requireView().findViewById<View>(R.id.bgn) as TextView).text = DateUtil.formatToYMD_HM(entity!!.bgndate)
            (requireView().findViewById<View>(R.id.due) as TextView).text = DateUtil.formatToYMD_HM(entity!!.duedate)
            (requireView().findViewById<View>(R.id.summary) as TextView).text = entity!!.summary
        }


        (requireView().findViewById<View>(R.id.close) as ImageView).setOnClickListener { v -> dismiss() }
        (requireView().findViewById<View>(R.id.delete) as TextView).setOnClickListener { v -> deleteTask() }
        (requireView().findViewById<View>(R.id.update) as TextView).setOnClickListener { v -> editTask() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A task with temporary == 1 opens NewTemporaryTaskActivity with type 104; any other task goes
     * through the "/App/newTaskAndEditTask" route with type 10. Both paths pass the loaded record
     * under "ProjectTaskBean" and close this dialog only after the new screen has been launched.
     */
    private fun editTask() {
        if (entity != null) {
            if (entity!!.temporary == 1) {//临时
                val intent = Intent(context, NewTemporaryTaskActivity::class.java)

                if (taskDetail != null) {
                    intent.putExtra("type", 104)
                    intent.putExtra("ProjectTaskBean", taskDetail as Serializable)
                    startActivity(intent)
                    dismiss()
                }

            } else {
                if (taskDetail != null) {
                    ARouter.getInstance().build("/App/newTaskAndEditTask")
                        .withInt("type", 10)
                        .withSerializable("ProjectTaskBean", taskDetail as Serializable)
                        .navigation()
                    dismiss()
                }
            }
        }
    }

    /**
     * 删除任务
     */
    private fun deleteTask() {
        if (entity == null)
            return
        // The presenter call happens only after the user confirms in the warning dialog, and it
        // sends the task id as text; cancelling does nothing.
        DialogUtils.getInstance().showWarningDialog(requireContext(),
                getString(R.string.point),
                getString(R.string.AreYouSureYouWantToDeleteThisTask),
                object : DialogUtils.DialogInterface {
                    override fun onConfirm() {
                        detailPresenter!!.deleteTask("" + entity!!.id)
                    }

                    override fun onCancel() {

                    }
                })
    }

    override fun onShowData(taskbeen: TaskEntity) {
        // The response can arrive after the view is gone, and requireView would then throw, so the
        // call returns early.
        if (view == null) return
        taskDetail = taskbeen
        // A nonzero contract shows the project and process rows with their names; 0 hides both
        // rows.
        if (taskbeen.contract != 0) {
            (requireView().findViewById<View>(R.id.project_View) as LinearLayout).visibility = View.VISIBLE
            (requireView().findViewById<View>(R.id.process_View) as LinearLayout).visibility = View.VISIBLE

            (requireView().findViewById<View>(R.id.tv_project) as TextView).text = taskbeen.contractName
            (requireView().findViewById<View>(R.id.process) as TextView).text = taskbeen.pronodeName
        } else {
            (requireView().findViewById<View>(R.id.project_View) as LinearLayout).visibility = View.GONE
            (requireView().findViewById<View>(R.id.process_View) as LinearLayout).visibility = View.GONE

        }

        (requireView().findViewById<View>(R.id.milestone) as TextView).text = taskbeen.name
        (requireView().findViewById<View>(R.id.manager) as TextView).text = taskbeen.executorName
        (requireView().findViewById<View>(R.id.AcceptancePerson) as TextView).text = taskbeen.getAcceptorToStr()
        (requireView().findViewById<View>(R.id.bgn) as TextView).text = DateUtil.formatToYMD_HM(taskbeen.bgndate)
        (requireView().findViewById<View>(R.id.due) as TextView).text = DateUtil.formatToYMD_HM(taskbeen.duedate)
        (requireView().findViewById<View>(R.id.summary) as TextView).text = "" + taskbeen.summary
        // A status missing from TASK_STATUS leaves the status text as it was.
        if (XConstant.TASK_STATUS[taskbeen.status] != null)
            (requireView().findViewById<View>(R.id.status) as TextView).text = XConstant.TASK_STATUS[taskbeen.status]!!.text


        // The action bar is shown only when a local user exists, that user is the creator,
        // TaskHelper.canDelete allows the status, and isEdit was passed as true; otherwise neither
        // edit nor delete can be reached. The attachment list below turns off nested scrolling so
        // it scrolls with the page.
        val userInfoFromLocal = UserUtils.getInstance().userInfoFromLocal
        //当前用户是任务的创建者，任务状态允许删除，且拥有编辑权限
        if (userInfoFromLocal != null && taskbeen.creator == userInfoFromLocal.id && TaskHelper.canDelete(taskbeen.status) && isEdit) {
            (requireView().findViewById<View>(R.id.behavior_layout) as LinearLayout).visibility = View.VISIBLE
        } else {
            (requireView().findViewById<View>(R.id.behavior_layout) as LinearLayout).visibility = View.GONE
        }

        (requireView().findViewById<View>(R.id.rv_files) as RecyclerView).layoutManager = LinearLayoutManager(activity)
        (requireView().findViewById<View>(R.id.rv_files) as RecyclerView).setNestedScrollingEnabled(false)
        (requireView().findViewById<View>(R.id.rv_files) as RecyclerView).adapter = AccessoryAdapter(taskbeen.files)
    }

    override fun onRequestComplete() {

    }

    /**
     * Posts ProcessTreeRefresh so that subscribed screens reload, then closes this dialog.
     */
    override fun onDeleteSuccess() {
        EventBusUtils.post(EventMessage<Int>(EventCode.ProcessTreeRefresh))
        dismiss()
    }

    companion object {

        private var IS_EDIT = "isEdit"
        private var PROJETCTTASK = "Task"

        /**
         * The keys used here are the same ones onCreate reads back, so changing one key needs the
         * other side changed too.
         */
        fun newInstance(entity: TaskEntity, isShowEdit: Boolean): DialogTaskDetail {
            val fragment = DialogTaskDetail()
            val args = Bundle()
            args.putSerializable(PROJETCTTASK, entity)
            args.putBoolean(IS_EDIT, isShowEdit)
            fragment.arguments = args
            return fragment
        }
    }
}
