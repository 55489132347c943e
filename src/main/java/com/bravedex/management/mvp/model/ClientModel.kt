package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class ClientModel : BaseModel() {


    /**
     * 查询客户
     * @param key           查询关键字
     * @param listener      回调
     */
    fun findClient(key: String, listener: HttpCallBack?) {
        // The key passes through CommonParams, so an empty key is still sent as given.
        val params = CommonParams.getInstance()
                .add("key", key)
                .build()
        postBaseParameter("Clients", params, 1, listener)
    }

    /**
     * 按类型查询客户
     * @param catalog       客户分类（1:仅查意向客户 2:仅查重点意向客户 3:排除意向客户）
     * @param listener      回调
     */
    fun findClient(catalog: Int, listener: HttpCallBack?) {
        val params = CommonParams.getInstance()
            .add("catalog", catalog)
            .build()
        postBaseParameter("Clients", params, 1, listener)
    }

    /**
     * 根据客户类型查询客户
     *
     * @param catalog
     * @param offset
     * @param listener
     */
    fun getClients(catalog: Int, offset: Int, listener: HttpCallBack?) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["catalog"] = catalog
                it["offset"] = offset
            }
        postBaseParameter("Clients", params, 1, listener)
    }

    /**
     * 新增客户
     * @param params        请求参数
     */
    fun addClient(params: Map<String, Any>, listener: HttpCallBack?) {
        postBaseParameter("NewClient", params, 1, listener)
    }

    /**
     * 设置客户信息
     * @param parameter     请求参数
     */
    fun setClient(parameter: Map<String, Any>, listener: HttpCallBack) {
        postBaseParameter("SetClient", parameter, 1, listener)
    }

    /**
     * 变更客户分类
     * @param clients       排除的客户ID
     * @param catalog       1:意向客户 2:重点意向客户 3:排除意向客户
     * @param listener      回调
     */
    fun setClientCatalog(clients: String, catalog: Int, listener: HttpCallBack) {
        val params = CommonParams.getInstance()
            .add("clients", clients)
            .add("catalog", catalog)
            .build()
        postBaseParameter("ChangeClientCatalog", params, 1, listener)
    }


        /**
     * 设置客户情况
     * @param clientId          客户ID
     * @param listener          回调
     */
    fun agreeCustomer(isAgree: Boolean, clientId: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["accepted"] = if (isAgree) 1 else 0
            it["id"] = clientId
        }
        postBaseParameter("SetClientStatus", params, 1, listener)
    }

}
