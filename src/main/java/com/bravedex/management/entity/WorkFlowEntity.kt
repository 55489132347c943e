package com.bravedex.management.entity

import java.io.Serializable

/**
 * This is Serializable, so new fields must be serializable. Codes default to 0 and strings to
 * null. Several fields share the same comment: offset, curnode and curnodeName all say "current
 * step", and formType and formTypeName both say "application type". Check the code before treating
 * them as the same value.
 */
class WorkFlowEntity : Serializable {
    // 工作流编码
    var id = 0
    // 关联合同
    var contract = 0
    // 工作流分类编码
    var catalog = 0
    // 工作流分类
    var catalogName: String? = null
    // 项目编码
    var project = 0
    // 表单编码
    var form = 0
    // 审批人绑领的表单编码
    var approval = 0
    // 工程主管编码
    var proprietor = 0
    // 申请类型
    var formType = 0
    // 申请类型
    var formTypeName: String? = null
    // 任务名称
    var name: String? = null
    // 异动日期
    var instdate: Long = 0
    // 截至日期
    var duedate: Long = 0
    // 创建人员
    var creator = 0
    // 创建人员
    var creatorName: String? = null
    // 分配编码
    var owner = 0
    // 经办人员
    var ownerName: String? = null
    // 审批步骤
    var totalSteps = 0
    // 施工步骤
    var psize = 0
    // 当前步骤
    var offset = 0
    // 当前步骤
    var curnode = 0
    // 当前步骤
    var curnodeName: String? = null
    // 办理内容
    var summary: String? = null
    // 优先等级
    var priority = 0
    // 执行状态
    var status = 0
    // 负责人
    var contactor: String? = null
    // 联系方式
    var telephone: String? = null
    // 附加属性
    var extprops: String? = null
    // 流程
    var steps: Map<String, ApplyProcessStepEntity>? = null
    // 流程
    var nodes: String? = null
}
