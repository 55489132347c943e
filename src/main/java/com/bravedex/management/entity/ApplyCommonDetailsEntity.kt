/*
 * Adds a name and the linked project, as both id and display name, to CommonApplyEntity; these
 * default to 0 and empty strings.
 */
package com.bravedex.management.entity

/**
 * 通用申请: a general application, named by the applicant and optionally tied to a project.
 */
class ApplyCommonDetailsEntity : CommonApplyEntity() {
    // 申请名称
    var name = ""
    // 关联项目
    var contract = 0
    var contractName = ""
}
