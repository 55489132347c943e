/*
 * Sends SIM traffic requests keyed by a SIM string through postBaseParameter with 1.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class SimModel : BaseModel() {

    /**
     * 网络流量
     */
    fun getSimTraffic(seq: String, listener: HttpCallBack) {
        val params: MutableMap<String, Any> = mutableMapOf(Pair("sim", seq))
        // today is always sent as 1; this method offers no way to send another value.
        params.put("today", 1)
        postBaseParameter("SimTraffic", params, 1, listener)
    }

    /**
     * 修改月流量告警值
     */
    fun setAlertTraffic(sim: String, value: String, listener: HttpCallBack) {
        val params: MutableMap<String, Any> = mutableMapOf(Pair("sim", sim))
        // value stays a String and is not parsed or range-checked here.
        params.put("value", value)
        postBaseParameter("SetAlertTraffic", params, 1, listener)
    }

}
