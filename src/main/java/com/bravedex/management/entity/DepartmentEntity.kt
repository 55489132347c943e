/*
 * Mutable, serializable department record; id and name come through the constructor, and the other
 * fields are assigned after construction.
 */
package com.bravedex.management.entity

import java.io.Serializable

/**
 * A department, or a client or vendor group shown as one. type is the organisation kind it
 * belongs to; leaf is 1 when it has no sub-departments.
 */
class DepartmentEntity(var id: Int = 0, var name: String = "") : Serializable {
    var type = 0
    var leaf = 0
    var managerName = ""
}
