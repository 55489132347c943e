/*
 * One class serves both as the application and as each of its vehicle lines, so the line fields
 * also exist on the application object.
 */
package com.bravedex.management.entity

/**
 * 用车申请. The application carries its vehicles in details; each one is itself a
 * VehicleDetailBean with its license, times (epoch milliseconds) and detail.
 */
class VehicleDetailBean : CommonApplyEntity() {
    var details: MutableList<VehicleDetailBean> = mutableListOf()
    // 车牌
    var license = ""
    var bgndate: Long = 0
    var duedate: Long = 0
    // 用车事由
    var detail = ""
}
