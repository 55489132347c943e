/*
 * Mutable team member record; every field starts empty or zero until it is filled.
 */
package com.bravedex.management.entity

/**
 * A member of a project team: account is the user id, owner the member's company, role a key of
 * XConstant.PROJECT_ROLES.
 */
class TeamBean {
    var account = 0
    var owner = 0
    var name = ""
    var department = ""
    var mobile = ""
    var role = 0
    var headurl = ""
}
