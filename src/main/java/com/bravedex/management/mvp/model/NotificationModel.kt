/*
 * Wraps the event flow and messaging actions: listing and searching events, per-contract and
 * per-task flows, read marking, counts, and sending, listing, reading and recalling messages. The
 * event flow reads and ReadEvent go through postNoParameter. The all-events and per-contract reads
 * first load the stored user from UserUtils and put its id and session into the map themselves.
 * The other calls use postBaseParameter, and every call passes 1 as the third argument.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class NotificationModel : BaseModel() {
    //    获取动态列表(所有动态)
    fun getNotifications(catalog: Int, offset: Int, listener: HttpCallBack?) {//catalog: -1:公司内部通知和合同消息,0:公司内部通知，1：员工动态，2:外部消息，3：合同动态
        val instance = UserUtils.getInstance()
        val userInfoFromLocal = instance.userInfoFromLocal
        // If no user is stored locally, no request is made and the listener is never called, so
        // the caller gets no reply at all.
        if (userInfoFromLocal != null) {
            // The same user id goes out twice: as account in its number form and as userId
            // converted to a string.
            postNoParameter("EventFlows", CommonParams.getInstance().add("catalog", catalog).add("offset", offset).add("account",userInfoFromLocal.id).add("userId", userInfoFromLocal.id.toString()).add("session", userInfoFromLocal.session).add("owner", 0).build(), 1, listener)
        }
    }
    //    获取动态列表(搜索动态)
    fun getNotifications(catalog: Int,content:String, offset: Int, listener: HttpCallBack?) {//catalog: -1:公司内部通知和合同消息,0:公司内部通知，1：员工动态，2:外部消息，3：合同动态,content:搜索内容
            postBaseParameter("MyEvents", CommonParams.getInstance().add("catalog", catalog).add("content",content).add("offset", offset).build(), 1, listener)
    }

    /**
     * 按项目类型查看流程
     */
    fun getProjectDynamics(contract: Int, offset: Int,listener: HttpCallBack?) {
        val instance = UserUtils.getInstance()
        val userInfoFromLocal = instance.userInfoFromLocal
        if (userInfoFromLocal != null) {
            var map = CommonParams.getInstance().add("offset", offset).add("userId", userInfoFromLocal.id).add("session", userInfoFromLocal.session).build()
            map.put("owner", 0)
            // A contract of zero or less sends nothing, just as a missing user does, so the
            // listener gets no callback.
            if (contract > 0) {
                map.put("contract", contract)
                postNoParameter("EventFlows",map,1,listener)
            }
        }
    }

    //    读取任务的事件流
    fun getTaskEventFlows(task: Int, listener: HttpCallBack?) {
        postNoParameter("TaskEventFlows", CommonParams.getInstance().add("task", task).build(), 1, listener)
    }

    //    读取事件流信息
    fun readEventFlow(id: Int, listener: HttpCallBack?) {
        postNoParameter("ReadEvent", CommonParams.getInstance().add("id", id).build(), 1, listener)
    }

    //    获取事件通知数目
    fun getMyEventNumbers(listener: HttpCallBack?) {
        postBaseParameter("MyEventNumbers", 1, listener)
    }

    //    发送消息
    fun sendMessage(title: String?, message: String?, priority: Int, files: String?, listener: HttpCallBack?) {
        postBaseParameter("SendMessage", CommonParams.getInstance().add("title", title).add("message", message).add("priority", priority).add("files", files).build(), 1, listener)
    }

    //    获取发送的消息
    fun getMessages(offset: Int, listener: HttpCallBack?) {
        postBaseParameter("Messages", CommonParams.getInstance().add("offset", offset).build(), 1, listener)
    }

    //    获取消息
    fun getMessage(id: Int, step: Boolean, listener: HttpCallBack?) {
        var map = CommonParams.getInstance().add("id", id).build()
        // step is added only when it is true, so false leaves the key out rather than sending 0.
        if (step) {
            map.put("step", 1)
        }
        postBaseParameter("Message", map, 1, listener)
    }

    //    撤回消息
    fun recallMessage(id: Int, listener: HttpCallBack?) {
        postBaseParameter("RecallMessage", CommonParams.getInstance().add("id", id).build(), 1, listener)
    }
}
