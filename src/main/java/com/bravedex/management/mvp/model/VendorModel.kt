/*
 * Builds requests to list, read, create and update vendorships and to accept subcontracts. Each is
 * posted through BaseModel.postBaseParameter with 1 as the third argument. No state is kept, and
 * each listener is handed straight to the call.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

import java.util.HashMap
import java.util.LinkedHashMap

class VendorModel:BaseModel(){
    fun getVendors(name:String?,catalog:Int,status:Int,offset:Int,listener: HttpCallBack?){
        val params= CommonParams.getInstance().add("name",name).add("catalog",catalog).add("status",status).add("offset",offset).build()
        postBaseParameter("Vendorships",params, 1,listener)
    }

    /**
     * Lists the sublets of one contract, sending the contract under key id.
     */
    fun getSublets(id:Int,listener: HttpCallBack?){
        val params= LinkedHashMap<String,Any>()
        params["id"]=id
        postBaseParameter("SubletsOfContract",params, 1,listener)
    }

    /**
     * Uses the same Vendorships endpoint as getVendors, but name must be non-null, and type plus a
     * fixed simple=1 are added.
     */
    fun getVendorsSimple(type:Int, name:String, catalog:Int, status:Int, offset:Int, listener: HttpCallBack){
        val params= LinkedHashMap<String,Any>()
        params["name"]=name
        params["catalog"]=catalog
        params["status"]=status
        params["offset"]=offset
        params["type"]=type
        params["simple"]=1
        postBaseParameter("Vendorships",params, 1,listener)
    }

    /**
     * Maps for create and update are forwarded as given, null included.
     */
    fun newVendorship(params: Map<String, Any>?,listener: HttpCallBack?){
        postBaseParameter("NewVendorship",params,1,listener)
    }

    fun getVendorship(id:Int,listener: HttpCallBack?){
        val params= HashMap<String,Any>()
        params["id"]=id
        postBaseParameter("Vendorship",params,1,listener)
    }

    fun updateVendorship(params: Map<String, Any>?,listener: HttpCallBack?){
        postBaseParameter("SetVendorship",params,1,listener)
    }

    /**
     * Posts AcceptSubcontract with id and the caller's accepted value unchanged.
     */
    fun acceptOrderedTask(id: Int,accepted: Int,listener: HttpCallBack?){
        val params= HashMap<String,Any>()
        params["id"]=id
        params["accepted"]=accepted
        postBaseParameter("AcceptSubcontract",params,1,listener)
    }
}
