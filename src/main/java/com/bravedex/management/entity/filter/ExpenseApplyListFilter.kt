/*
 * Expense list filter that pairs each numeric choice with its display name.
 */
package com.bravedex.management.entity.filter

import java.io.Serializable

class ExpenseApplyListFilter : Serializable {
    // 成本归属
    var department = 0
    // 状态
    var status = 0
    // 成本归属
    var departmentName = ""
    // 状态
    var statusName = ""
}
