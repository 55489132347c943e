package com.bravedex.management.common.bean

import java.io.Serializable

/**
 * A person as the contact, department and picker screens use it. Dates are epoch milliseconds;
 * isSelected is the local check state of list screens.
 */
class UserEntity(var id: Int = 0, name: String? = "") : Serializable {
    /** The callers hand in the names of their entities, which are null when a reply leaves them out. */
    var name: String = name ?: ""
    var headurl: String = ""
    var title: String = ""
    /** A worker's work type id, as the work type list gives it. */
    var skill: String = ""
    var mobile: String = ""
    var status: Int = 0
    var type: Int = 0
    var department: Int = 0
    var departmentName: String = ""
    var gender: Int = 0
    var idnum: String = ""
    var imUser: String = ""
    var ownerName: String = ""
    var birthday: Long = 0
    var bgndate: Long = 0
    var extprops: String = ""
    var isSelected: Boolean = false
}
