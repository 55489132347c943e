/*
 * Sends process-node requests through postBaseParameter with 1. Two methods forward a map built by
 * the caller, which may be null, as it stands; the others build the map from a single id or
 * contract.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class ProcessModel : BaseModel() {

    fun updateProcess(requestMap: Map<String, Any>?, listener: HttpCallBack?) {
        postBaseParameter("SetProcessNode", requestMap, 1, listener)
    }

    fun getProcessDetail(processid: String?, listener: HttpCallBack?) {
        // processid may be null and is passed to the builder unchanged under the id key.
        postBaseParameter("ProcessNode", CommonParams.getInstance().add("id", processid).build(), 1, listener)
    }

    fun updateTemporaryTask(requestMap: Map<String, Any>?,listener: HttpCallBack?) {
        postBaseParameter("SetProcessTask", requestMap, 1, listener)
    }

    /**
     * 移除流程节点
     */
    fun removeProcessNode(id: Int, listener: HttpCallBack?) {
        postBaseParameter("RemoveProcessNode", CommonParams.getInstance().add("id", id).build(), 1, listener)
    }

    /**
     * 获取合同的流程树
     * @param contract 合同ID
     */
    fun getContractProcess(contract: Int, listener: HttpCallBack) {
        // Unlike the other methods in this class, this one requires a non-null listener.
        val params: MutableMap<String, Any> = mutableMapOf(Pair("contract", contract))
        postBaseParameter("ContractProcess", params, 1, listener)
    }
}
