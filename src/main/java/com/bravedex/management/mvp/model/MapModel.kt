/*
 * Turns a city and address into coordinates by calling the AMap geocoding REST endpoint directly
 * with HttpManager.get, not through the inherited post helpers. The query map carries the key
 * field, the place, batch turned off and JSON output.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack
import com.solsaza.baselib.network.HttpManager

class MapModel : BaseModel() {

    val GaoDeKey: String = "YOUR_GAODE_KEY"
    /**
     * @param city 城市
     * @param address 地址
     */
    fun getLatitudeAndLongitude(city: String, address: String, callBack: HttpCallBack) {
        val map = mutableMapOf<String, Any>()
        map["key"] = GaoDeKey
        map["city"] = city
        map["address"] = address
        map["batch"] = false//如果此参数为true，则进行批量解析
        map["output"] = "JSON"
        map.put("s", "rsv3")
        HttpManager.get(com.norbemex.baselibrary.constants.ServerApi.url("https://restapi.amap.com/v3/geocode/geo"), map, 0, callBack)
    }
}
