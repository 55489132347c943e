/*
 * Holds a contract summary with person details, start and due dates stored as Long values, and a
 * selection flag, and is Serializable as one object.
 */
package com.bravedex.management.entity

import java.io.Serializable

class SimpleContractEntity(
    var id: Int = 0,
    var owner: Int = 0,  //合同编号
    var value: Int = 0, //合同金额
    var name: String? = null,
    var mobile: String? = null,
    var headurl: String? = null,
    var bgndate: Long = 0,//开始日期
    var duedate: Long = 0,//截至日期
    var isCheck: Boolean = false,//是否选中
    var album: Int = 0
) : Serializable
