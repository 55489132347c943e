/*
 * Filter holding a business type code whose label defaults to 全部.
 */
package com.bravedex.management.entity.filter

import java.io.Serializable

class InspectionProjectFilter : Serializable {
    // 业务类型
    var type = 0
    // 业务类型
    var typeName = "全部"
}
