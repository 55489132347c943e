/*
 * Wraps the device inventory actions, each of which builds a fresh map and posts it through
 * postBaseParameter with the value 1. StartDeviceInventory takes only a type, while the listing,
 * adding and checking calls each take an inventory number.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class DeviceInventoryModel : BaseModel() {
    /**获取盘点ID**/
    fun getDeviceInventoryId(type: Int, listener: HttpCallBack) {
        val map = mutableMapOf<String, Any>()
        map["type"] = type
        postBaseParameter("StartDeviceInventory", map, 1, listener)
    }

    /**获取盘点清单**/
    fun getInventoryDetails(inventory: Int, offset: Int, listener: HttpCallBack) {
        val map = mutableMapOf<String, Any>()
        map["inventory"] = inventory
        // status is fixed at 1, so callers can only page by offset and cannot pick another status.
        map["status"] = 1
        map["offset"] = offset
        postBaseParameter("InventoryDetails", map, 1, listener)
    }

    /**添加盘点明细**/
    fun newInventoryDetails(seq: String, uuid: String, inventory: Int, listener: HttpCallBack) {
        val map = mutableMapOf<String, Any>()
        map["seq"] = seq
        map["uuid"] = uuid
        map["inventory"] = inventory
        postBaseParameter("NewInventoryDetails", map, 1, listener)
    }

    /**检查盘点**/
    fun checkDeviceInventory(inventory: Int, listener: HttpCallBack) {
        val map = mutableMapOf<String, Any>()
        map["inventory"] = inventory
        postBaseParameter("CheckDeviceInventory", map, 1, listener)
    }
}
