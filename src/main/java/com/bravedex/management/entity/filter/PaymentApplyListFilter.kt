package com.bravedex.management.entity.filter

import java.io.Serializable

/**
 * type starts at -1, not 0 like department and status.
 */
class PaymentApplyListFilter : Serializable {
    // 成本归属
    var department = 0
    // 状态
    var status: Int = 0
    // 收款付款
    var type = -1
    // 成本归属
    var departmentName = ""
    // 收款付款
    var typeName = ""
    // 状态
    var statusName = ""
}
