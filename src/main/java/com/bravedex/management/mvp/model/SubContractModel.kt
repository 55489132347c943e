/*
 * Turns subcontract queries and edits into posts to named backend actions through
 * BaseModel.postBaseParameter, each with 1 as the third argument. No method keeps state or returns
 * a value. Each hands its HttpCallBack straight to the post call, so callers deal with the outcome
 * there.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class SubContractModel:BaseModel(){
    fun getOrderedTasks(contract:Int,status:Int,offset:Int,onResponseListener: HttpCallBack){
        val params= CommonParams.getInstance().add("contract",contract).add("status",status).add("offset",offset).build()
        postBaseParameter("SubcontractsByOwner",params,1,onResponseListener)
    }

    fun getSubcontractOrders(general:Int,status:Int,offset:Int,onResponseListener: HttpCallBack){
        // Unlike getOrderedTasks, which filters by contract, this filters by general and always
        // adds contractor=1, whatever the caller passes.
        val params= CommonParams.getInstance().add("general",general).add("status",status).add("offset",offset).add("contractor",1).build()
        postBaseParameter("Subcontracts",params,1,onResponseListener)
    }

    fun getAssignedLxsquares(contract:Int,offset:Int,onResponseListener: HttpCallBack){
        val params= CommonParams.getInstance().add("contract",contract).add("offset",offset).build()
        postBaseParameter("AssignedLxsquares",params,1,onResponseListener)
    }

    /**
     * The caller builds the whole map, and it is forwarded as is, with no keys added or checked.
     */
    fun newSubcontract(params:Map<String,Any>,onResponseListener: HttpCallBack){
        postBaseParameter("NewSubcontract",params,1,onResponseListener)
    }

    fun setSubcontract(params:Map<String,Any>,onResponseListener: HttpCallBack){
        postBaseParameter("SetSubcontract",params,1,onResponseListener)
    }

    fun getOrderedTask(id:Int,onResponseListener: HttpCallBack){
        val params= LinkedHashMap<String,Any>()
        params["id"]=id
        postBaseParameter("Subcontract",params,1,onResponseListener)
    }

    fun getBiddingTask(id:Int,onResponseListener: HttpCallBack){
        val params= LinkedHashMap<String,Any>()
        params["id"]=id
        postBaseParameter("BiddingTask",params,1,onResponseListener)
    }
}
