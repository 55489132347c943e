/*
 * Extends CommonApplyEntity. Every field starts with an empty value (an empty string, 0 or an
 * empty mutable list), so a new application or leg holds no nulls.
 */
package com.bravedex.management.entity

/**
 * 出差申请. The application carries its legs in details; each leg is itself a BizzTripEntity
 * with its own departure, destination, times (epoch milliseconds), conveyance (position in the
 * transportations array + 1, 0 when unset), staffs and detail.
 */
class BizzTripEntity : CommonApplyEntity() {
    // 行程
    var details: MutableList<BizzTripEntity> = mutableListOf()
    // 出发地
    var departure = ""
    // 目的地
    var destination = ""
    /**
     * Both times default to 0 and are otherwise epoch milliseconds.
     */
    var bgndate: Long = 0
    var duedate: Long = 0
    // 交通工具
    var conveyance = 0
    // 出差人员
    var staffs = ""
    // 出差事由
    var detail = ""
}
