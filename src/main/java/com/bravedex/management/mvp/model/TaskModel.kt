/*
 * Maps task workflow operations, such as detail, accept, assign, cancel, abort, extend, receipt,
 * reject and task lists, onto named backend actions posted through BaseModel. Most methods forward
 * a caller-built map unchanged. The few that take scalar ids build the map themselves and leave
 * some optional filters out when they are zero or not positive. List and count queries pass
 * WebConstant.CIP_TASKS or WebConstant.TASKS_NUMBER as the third argument, where single-task
 * actions pass 1. No state is kept, and each listener is handed straight to the post call.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.constant.WebConstant
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class TaskModel : BaseModel() {

    /**
     * The task id is sent under key id, and executors goes out under the singular key executor.
     */
    fun getTaskDetail(taskid:Int,executors:Int,owner:Int,listener: HttpCallBack?){
        val params= CommonParams.getInstance().add("id",taskid).add("executor",executors).add("owner",owner).build()
        postBaseParameter("ProcessTask",params, 1,listener)
    }

    /**
     * The task id is sent under key task here, not under id as in getTaskDetail.
     */
    fun applyAccept(taskid:Int,status:Int,listener: HttpCallBack?){
        val params= CommonParams.getInstance().add("task",taskid).add("status",status).build()
        postBaseParameter("AcceptOrFinishTask",params, 1,listener)
    }

    fun updateTask(params: Map<String, Any>?,listener: HttpCallBack?){
        postBaseParameter("SetProcessTask",params,1,listener)
    }

    fun newProcessTask(params: Map<String, Any>?,listener: HttpCallBack?){
        postBaseParameter("NewProcessTask",params,1,listener)
    }

     fun assignTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("AssignTask",params,1,listener)
    }

    fun acceptTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("AcceptTask",params,1,listener)
    }

    fun refuseTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("RefuseTask",params,1,listener)
    }

    fun cancelTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("CancelTask",params,1,listener)
    }

    fun cancelAssignment(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("CancelAssignment",params,1,listener)
    }

    fun finishTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("FinishTask",params,1,listener)
    }

    fun breakdownTask(params: Map<String, Any>,listener: HttpCallBack?){
        // breakdownTask posts to ReassignTask, so search by that endpoint name when tracing it.
        postBaseParameter("ReassignTask",params,1,listener)
    }

    fun applyAbortingTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("ApplyAbortingTask",params,1,listener)
    }

    fun replyAbortingTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("ReplyAbortingTask",params,1,listener)
    }

    fun applyExtendTaskPeriod(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("ApplyExtendTaskPeriod",params,1,listener)
    }

    fun replyExtendTaskPeriod(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("ReplyExtendTaskPeriod",params,1,listener)
    }

    fun abortAndReassignTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("AbortAndReassignTask",params,1,listener)
    }

    fun receiptTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("ReceiptTask",params,1,listener)
    }

    fun rejectTask(params: Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("RejectTask",params,1,listener)
    }

    /**
     * getCipTasks and the map form of getContractTasks share WebConstant.CIP_TASKS. The id form of
     * getContractTasks below uses TASKS_NUMBER for the same endpoint.
     */
    fun getCipTasks(params:Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("CipTasks",params,WebConstant.CIP_TASKS,listener)
    }

    fun getContractTasks(params:Map<String, Any>,listener: HttpCallBack?){
        postBaseParameter("ContractTasks",params,WebConstant.CIP_TASKS,listener)
    }

    fun getCipTaskNumbers(contract:Int,listener: HttpCallBack?){
        val params= LinkedHashMap<String,Any>()
        // A contract of 0 sends an empty map rather than contract=0.
        if(contract!=0){
            params["contract"]=contract
        }
        postBaseParameter("TaskNumbers",params,WebConstant.TASKS_NUMBER,listener)
    }

    fun getReceivedTasks(contract:Int,listener: HttpCallBack?){
        val params= LinkedHashMap<String,Any>()
        if(contract!=0){
            params["contract"]=contract
        }
        // This overload goes through postNoParameter, while the paged one below uses
        // postBaseParameter, though both name ReceivedTasks.
        postNoParameter("ReceivedTasks",params,WebConstant.TASKS_NUMBER,listener)
    }

    /**
     * In this paged form, status, offset and numbers are always sent, zero included, unlike the
     * contract filter above.
     */
    fun getReceivedTasks(status:Int,numbers:Int,offset:Int,listener: HttpCallBack){
        val params= LinkedHashMap<String,Any>()
        params["status"]=status
        params["offset"]=offset
        params["numbers"]=numbers
        postBaseParameter("ReceivedTasks",params,WebConstant.TASKS_NUMBER,listener)
    }

    fun getAssignedTasks(status:Int,numbers:Int,offset:Int,listener: HttpCallBack){
        val params= LinkedHashMap<String,Any>()
        params["status"]=status
        params["offset"]=offset
        params["numbers"]=numbers
        postBaseParameter("AssignedTasks",params,WebConstant.TASKS_NUMBER,listener)
    }

    fun getContractTasks(id:Int,owner:Int,listener: HttpCallBack){
        val params= LinkedHashMap<String,Any>()
        params["id"]=id
        // Owner is added only when positive, so an owner of 0 or below sends just id.
        if(owner>0){
            params["owner"]=owner
        }
        postBaseParameter("ContractTasks",params,WebConstant.TASKS_NUMBER,listener)
    }
}
