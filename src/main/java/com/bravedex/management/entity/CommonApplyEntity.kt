package com.bravedex.management.entity

//基础申请
open class CommonApplyEntity {
    // 抄送人员
    var cc: Map<Int, String>? = null
    // 附件
    var files: List<FileEntity>? = null
    // 流程
    var steps: Map<String, ApplyProcessStepEntity>? = null
    // 申请编码
    var form = 0
    // 录入人员
    var applier = 0
    // 审核编码
    var approval = 0
    // 录入人员
    var applierName = ""
    // 工作流编码
    var workflow = 0
    // 当前节点
    var curnode = 0
    // 录入时间
    var applyDate: Long = 0
    // 申请属性
    var formType = 0
    // 说明
    var summary = ""
}
