/*
 * Holds integer codes, named and commented as refresh, reset and success signals for departments,
 * projects, tasks, customers, cameras, CPE and SIM devices, attendance, instant-messaging groups,
 * acceptance reports, albums, quotes and documents. Every member is a const val inside an object,
 * so each use compiles to a plain Int literal and nothing here holds state or needs an
 * initialisation order. Whatever sends or matches one of these codes compares only the number,
 * never the name, so two names with the same value are one signal to a receiver. Values are
 * written in hex and mostly lie in the 0x1000xx, 0x111xxx and 0x113xxx bands.
 */
package com.bravedex.management.common.constants

/**
 * Because const values are inlined, a changed number here takes effect only in code compiled
 * against the new value, so every module that reads these codes has to be rebuilt. The trailing
 * semicolons on a few entries are optional in Kotlin and change nothing.
 */
object EventCode {
    //刷新部门
    const val RefreshDepartment = 0x113811

    //刷新任务
    const val RefreshTasks = 0x113812

    /** 状态刷新 ***/
    const val TaskStatusRefresh = 0x111111

    // 动态数据刷新
    const val DynamicData = 0x111112

    //刷新客户详情
    const val REFRESH_CLIENT_DETAIL = 0x113854

    //动态的时候切换项目的刷新项目列表
    const val PrjectListRefresh = 0x111114

    //企业信息刷新
    const val REFRESH_COMPANY_INFO = 0x111102

    //项目数据刷新
    const val PojectDataRefresh = 0x111101

    //项目数据加载完成
    const val PojectDataLoad = 0x111102

    /**
     * 回到子项目主页的刷新日志列表
     */
    const val RefreshLog = 0x111116

    /**
     * 从相机回来刷新子项目主页
     */
    const val DYNAMIC_DATA_RESET = 0x111115

    /**
     * 回到子项目主页的底部重新给定列表
     */
    const val DYNAMIC_DATA_RESET2 = 0x111116
    /**
     * Entries are grouped by feature, not sorted by value, so a number chosen for a new entry has
     * to be checked against the whole object rather than its neighbours; this one falls in the
     * 0x1111xx band used by the project and dynamic-data codes above.
     */
    const val PROJECT_LIST_REFRESH2 = 0x111114

    /**
     * 刷新部门名称
     */
    const val REFRESH_DEPARTMENT_NAME = 0x113843

    /**
     * 刷新成员列表
     */
    const val REFRESH_USER = 0x113845

    /**
     * 删除部门人员刷新列表
     */
    const val DELETE_DEPARTMENT = 0x113844

    // //////////////  中心  /////////////////
    /**
     * 刷新分包商
     */
    const val REFRESH_SUBCONTRACTORS = 0x113841

    /**
     * 刷新通知
     */
    const val NOTIFICATION_REFRESH = 0x113701

    /**
     * 公告
     */
    const val PLACARD_REFRESH = 0x113702

    /**
     * 刷新订单列表
     */
    const val REFRESH_ORDERS = 0x113860

    /**
     * 刷新报单列表
     */
    const val REFRESH_APPLYS = 0x113822;

    /**
     * 刷新客户列表
     */
    const val REFRESH_CLIENT_LIST = 0x113875

    /**
     * 刷新客户成员列表
     */
    const val REFRESH_CLIENT_MEMBER_LIST = 0x113876

    /**
     * 报价单列表
     */
    const val REFRESH_QUOTE_COMMON = 0x113874

    /**
     * 刷新摄像头列表
     */
    const val REFRESH_CAMERA_LIST = 0x113872

    /**
     * 刷新摄像头名称
     */
    const val REFRESH_CAMARA_NAME = 0x113881

    /**
     * 绑定摄像头成功
     */
    const val BIND_CAMERA_SUCCESS = 0x113873

    /**
     * 绑定cpe成功
     */
    const val BIND_CPE_SUCCESS = 0x113887

    /**
     * 刷新cpe列表
     */
    const val REFRESH_CPE_LIST = 0x113888

    /**
     * 刷新cpe名称
     */
    const val REFRESH_CPE_NAME = 0x113885

    /**
     * 刷新sim 信息
     */
    const val REFRESH_SIM_INFO = 0x113882

    /**
     * 缴费状态
     */
    const val REFRESH_PAYMENT_STATUS = 0x113884

    /**
     * 流量池刷新
     */
    const val REFRESH_FLOW_POOL_INFO = 0x113889

    /**
     * 工作流列表刷新
     */
    const val REFRESH_WORK_FLOW_LIST = 0x113871

    //////////////////////刷新动态列表及我的数据部分刷新 ////////////////////////

    /**
     * 刷新个人信息，刷新我的数据界面
     */
    const val REFRESH_MY_INFO = 0x100001;

    /**
     * 设置个人信息，下个界面获取信息后重新进入此页面刷新
     */
    const val SET_MY_INFO = 0x100002;

    /**
     * 签到记录刷新
     */
    const val SIGNIN_HISTORY_REFRESH = 0x111327

    /**
     * 考勤地点完成刷新排班及签到相关
     */
    const val REFRESH_SCHEDULING = 0x111551

    /**
     * 考勤地址完成刷新
     */
    const val REFRESH_ATTENDANCE_ADDRESS = 0x111541

    //||||||||||||||||||||||||||||||||我的部门以及子部门信息|||||||||||||
    /**
     *从下一层返回我的部门列表
     */
    const val GO_BACK_DEPARTMENT_MEMBERS = 0x111531

    /**
     *关闭我的部门列表
     */
    const val CloseDepartmentMembers = 0x111561

    /**
     * 人员详情完成界面刷新
     */
    const val EMPLOYEE_COMPLETE = 0x111527

    /**
     * 项目的订单任务过程树刷新
     */
    const val ProcessTreeRefresh = 0x111427

    ////////////////////////////客户类型编辑完成界面的刷新   Start //////////
    const val CustomerType_Refresh = 0x111571

    //////////////////////////客户类型编辑完成界面的刷新  End//////////

    /**
     * im 返回会话列表
     */
    const val BACK_CONVERSATION_LIST = 0x111591

    //返回添加群组界面
    const val BACK_IM_GROUP = 0x111592

    /**
     * 群组刷新
     */
    const val IM_GROUP_REFRESH = 0x111581

    /**
     * 群组创建成功
     */
    const val IM_GROUP_CREATED_SUCCESS = 0x111582

    /**
     * 群组解散成功
     */
    const val IM_GROUP_DISBANDED_SUCCESS = 0x111583
    //////////////////////刷新动态列表及我的数据部分使用 End ////////////////////////


    /**
     * 验收报告刷新
     */
    const val ACCEPTANCE_REPORTS = 0x111603

    /**
     * 验收报告数据传递
     */
    const val ACCEPTANCE_REPORT_DATA = 0x113601

    /**
     * 删除验收报告
     */
    const val DELETE_REPORT = 0x113602

    /**
     * 新建施工单成功
     */
    const val NEW_CONSTRUCTION_ORDER_SUCCESS = 0x113892

    /**
     * 刷新订单时间
     */
    const val REFRESH_ORDER_TIME = 0x113894

    /**
     * 关键任务验收成功
     */
    const val TASK_CRITICAL_ACCEPTANCE_SUCCESS = 0x113896

    /**
     * 刷新关键任务热词
     */
    const val REFRESH_CRITICAL_TASK_HOTWORDS = 0x113895

    /**
     * 审批流程
     */
    const val REFRESH_APPROVAL_PROCESS = 0x113831

    /**
     * 验收报告新增图片
     */
    const val NEW_PHOTOS = 0x113900

    /**
     * 刷新验收报告相册
     */
    const val REFRESH_ALBUM = 0x113901

    /**
     * 去看板列表
     */
    const val GO_PLACARD_LIST = 0x113904

    /**
     * 刷新报价单列表
     */
    const val REFRESH_QUOTE_LIST = 0x113878

    /**
     * 编辑相册图片名称成功
     */
    const val UPDATE_ALBUM_FILE_NAME_SUCCESS = 0x113903

    /**
     * 报价单详情刷新
     */
    const val REFRESH_QUOTE_DETAILS = 0x113877

    /**
     * 刷新文档列表
     */
    const val REFRESH_DOCUMENT_LIST = 0x113893

    /**
     * 完工申请成功
     */
    const val COMPLETED_APPLY_SUCCESS = 0x113890

    /**
     * 任务转单
     */
    const val TASK_TRANSFER_SUCCEEDED = 0x113891

    /**
     * 完工审核成功
     */
    const val COMPLETION_REVIEW_SUCCEEDED = 0x113892

    /**
     * 派工单新增图片
     */
    const val REQUEST_MORE_PHOTO = 0x113898

    /**
     * 选择照片
     */
    const val chooseAPhoto = 0x111317

    /**
     * 项目接单新增图片
     */
    const val ADD_PHOTOS = 0x113899

    /**
     * 删除当前已存在的报单
     */
    const val DELETE_PROCESS_SUCCESS = 0x113897

    /**
     * 删除相册文件成功
     */
    const val DELETE_ALBUM_FILE_SUCCESS = 0x113902

    /**
     * The uppercase 0X prefix means the same as 0x in Kotlin, so this is an ordinary hex Int; this
     * entry and the next carry no doc comment and sit outside the grouped sections above.
     */
    const val IM_GROUP_INFO_REFRESH = 0X111603

    /**
     * Lies in the 0x1138xx band alongside the department, subcontractor, approval-process and
     * order-time codes; as with each entry, the name carries no behaviour and only the value is
     * compared.
     */
    const val CHECK_CURRENT_USER_STATUS = 0X113801

}
