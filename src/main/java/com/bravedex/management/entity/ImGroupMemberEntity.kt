/*
 * Checkable chat group member record; every field starts empty or zero.
 */
package com.bravedex.management.entity

/**
 * A member of a chat group; the check state comes from BaseEntity.
 */
class ImGroupMemberEntity : BaseEntity() {
    var id = 0
    var imUser = ""
    var name = ""
    var title = ""
    var headurl = ""
}
