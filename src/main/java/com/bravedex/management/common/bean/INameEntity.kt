/*
 * Implements the list-item contract directly on id and name.
 */
package com.bravedex.management.common.bean

import java.io.Serializable

/**
 * Plain id/name pair, used for choice lists and as a light reference to a project, task or
 * department. The checked flag is kept only in memory and is not serialized.
 */
data class INameEntity(var id: Int = 0, var name: String = "") : INBaseEntity, Serializable {

    @Transient
    private var checked: Boolean = false

    override fun getINName(): String = name

    override fun getINId(): Int = id

    override fun getSigCheck(): Boolean = checked

    override fun setSigCheck(isCheck: Boolean) {
        checked = isCheck
    }
}
