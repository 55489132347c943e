/*
 * Quote filter holding status and type codes, labels that start as the R.string.all text, and a
 * date range kept as two strings that are empty by default.
 */
package com.bravedex.management.entity.filter

import com.bravedex.management.R
import com.bravedex.management.common.utils.CommonUtils

import java.io.Serializable

class OrderQuoteFilter : Serializable {
    // 状态
    var status = 0
    // 业务类型
    var type = 0
    // 业务类型
    var typeName = CommonUtils.getString(R.string.all)
    // 状态
    var statusName = CommonUtils.getString(R.string.all)
    // 日期区间
    var bgn = ""
    // 日期区间
    var due = ""
}
