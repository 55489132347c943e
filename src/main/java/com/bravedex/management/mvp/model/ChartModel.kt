/*
 * Sends bgn, due and type as the ContractOverview request, and the caller's callback receives the
 * reply; the date strings go through unchanged.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class ChartModel : BaseModel() {

    fun getHomeChartData(bgn: String, due: String, type: Int, listener: HttpCallBack?) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["bgn"] = bgn
                it["due"] = due
                it["type"] = type
            }
        postBaseParameter("ContractOverview", params, 1, listener)
    }

}
