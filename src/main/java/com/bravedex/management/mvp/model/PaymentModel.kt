/*
 * Wraps two payment requests, both sent through postBaseParameter with 1. getPayments forwards a
 * map built by the caller unchanged, while payPayments sends the ids and files strings exactly as
 * given.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class PaymentModel : BaseModel() {

    /**
     * 付款记录
     */
    fun getPayments(params: MutableMap<String, Any>, listener: HttpCallBack) {
        postBaseParameter("Payments", params, 1, listener)

    }

    /**
     * 支付付款
     */
    fun payPayments(ids: String, files: String, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("ids", ids))
        map.put("files", files)
        postBaseParameter("PayPayments", map, 1, listener)
    }
}
