/*
 * Backs task-list screens for received, assigned and company-project tasks. Each of these list
 * loads also sends a second request for counts, and both results land on the same view. List
 * requests parse straight into TaskEntity lists. Count requests take the raw JSON string and pass
 * it to toTaskNumbers, which turns it into a name-to-count map for onShowTaskNumbers. The two
 * requests in a pair run independently, so the list and the counts can arrive in either order.
 * getContractTasks loads a list without a count request.
 */
package com.bravedex.management.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.CommonTaskListContract
import com.bravedex.management.mvp.model.TaskModel
import com.norbemex.baselibrary.gson.GsonUtils

class CommonTaskListPresenter : BasePresenter<CommonTaskListContract.View>(), CommonTaskListContract.Presenter {
    val mTaskModel = TaskModel()


    override fun getReceivedTask(status: Int, offset: Int) {
        // The second argument is 0 here. getReceivedTaskNumbers puts 1 in the same slot and parses
        // the reply as counts instead of as a task list.
        mTaskModel.getReceivedTasks(status, 0, offset, object : OnHttpEntitysListener<TaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<TaskEntity>) {
                mView?.onShowTask(list)
            }

        })

        // Counts are refreshed on every list load, including each later page, so one call sends
        // two requests.
        getReceivedTaskNumbers()

    }

    override fun getReceivedTaskNumbers() {
        // Status and offset are fixed at 0 for the count call, and the listener is built without
        // the true flag that other success listeners in these presenters receive.
        mTaskModel.getReceivedTasks(0, 1, 0, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                toTaskNumbers(data)
            }

        })
    }

    override fun getAssignedTasks(status: Int, offset: Int) {
        mTaskModel.getAssignedTasks(status, 0, offset, object : OnHttpEntitysListener<TaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<TaskEntity>) {
                mView?.onShowTask(list)
            }

        })
        // This follows the same pairing as getReceivedTask: the count request is sent right after
        // the list request, without waiting for it.
        getAssignedTaskNumbers()
    }



    override fun getAssignedTaskNumbers() {
        mTaskModel.getAssignedTasks(0, 1, 0, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                toTaskNumbers(data)
            }

        })
    }


    /**
     * 获取公司项目任务
     */
    override
    fun getCompanyProjectTasks(status: Int, offset: Int) {
        // Both requests below share this map, and it is changed between them.
        val params = mutableMapOf<String, Any>("status" to status, "offset" to offset)
        // A new TaskModel is created for each request in this method and in getContractTasks,
        // instead of reusing mTaskModel.
        TaskModel().getCipTasks(params, object : OnHttpEntitysListener<TaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<TaskEntity>) {
                mView?.onShowTask(list)
            }
        })
        // Adding numbers=1 reuses the same status and offset for the count request. For example,
        // status 2 and offset 20 give the map {status=2, offset=20, numbers=1}.
        params.put("numbers", 1)
        TaskModel().getCipTasks(params, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {

                toTaskNumbers(data)
            }
        })
    }

    /**
     * Results go to onShowContractTasks instead of onShowTask, so contract tasks fill a separate
     * list in the view.
     */
    override fun getContractTasks(id: Int,owner:Int) {
        TaskModel().getContractTasks(id,owner,object :OnHttpEntitysListener<TaskEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<TaskEntity>) {
                mView?.onShowContractTasks(list)
            }
        })
    }

    fun toTaskNumbers(json: String?) {
        // data is String?, so a null body ends here without calling the view.
        if (json == null) return

        try {
            // The JSON is read as Map<String, Int>, so {"a":3,"b":5} becomes a=3, b=5. The as?
            // cast gives null instead of throwing when the result is not a map.
            var result = GsonUtils.fromJson<Any>(json, object : TypeToken<Map<String, Int>>() {}.type) as? MutableMap<String, Int>
            if (result == null) return
            mView?.onShowTaskNumbers(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
