/*
 * Holds the routing path strings as compile-time constants in one stateless object, so every place
 * that needs a path can share one name instead of repeating the literal. Each value is a path with
 * two segments and a leading slash. All of them use "/App" as the first segment except
 * GROUP_ACTVITY, which uses "/IM". Because they are const val, they can be passed as annotation
 * arguments and are copied into each caller when it is compiled, so a changed value only takes
 * effect in modules that are rebuilt. There are no methods and no required call order.
 */
package com.norbemex.baselibrary.arouter

/**
 * 路由跳转配置
 *
 */
object ARouterUrl {
    /**
     * This is the only path in the object whose first segment is not "/App". It also sits above
     * the comment that opens the App-component section. Code that splits paths by their first
     * segment will therefore put this entry in a group of its own. Its second segment is "group",
     * lowercase, so anything that matches it must use exactly these characters. The constant name
     * is spelled as it stands; renaming it means updating every reference, but the string value
     * stays independent of the name.
     */
    const val GROUP_ACTVITY = "/IM/group"
    // App组件页面跳转地址
    /**
     * 分组1：登录界面模块
     */
    const val LOGIN_ACTIVITY = "/App/LoginAct"


    /**
     * WebView
     */
    const val WEBVIEW = "/App/WebView"

    /**
     * The constant name and the last path segment differ ("JoinTheCompany"), so a search for the
     * route string will not find this name. The path is separate from JOIN_OR_CREATE_TEAM's
     * "/App/JoinOrCreateTeam" and from COMPANY_INFO's "/App/CompanyInfo". These three must stay
     * distinct, because two constants with the same value cannot be told apart by anything that
     * looks up targets by path.
     */
    const val JOIN_COMPANY = "/App/JoinTheCompany"


    /**
     * 修改公司信息
     */
    const val UPDATE_COMPANY_INFO = "/App/UpdateCompanyInfo"
    /**
     * 设置WiFi密码
     */
    const val SET_WIFI_PSW = "/App/setWifiPsw"
    /**
     * 项目组
     */
    const val PROJECT_TEAM = "/App/ProjectTeam"

    /**
     * 项目日志列表
     */
    const val PROJECT_LOG_LIST = "/App/ProjectLogs"
    /**
     * 新建或编辑流程
     */
    const val CREATE_OR_EDIT_WORK_FLOW = "/App/CreateOrEditWorkFlow"

    /**
     * 新建分包订单的步骤一
     */
    const val NEW_SUBCONTRACT_ORDER_STEP1 = "/App/NewSubContractOrderStep1"
    /**
     * 新建分包订单的步骤二
     */
    const val NEW_SUBCONTRACT_ORDER_STEP2 = "/App/NewSubContractOrderStep2"
    /**
     * 分包订单详情
     */
    const val SUBCONTRACT_ORDER_DETAILS = "/App/SubContractOrderDetails"

    /**
     * 合作伙伴回款
     */
    const val PAYMENT_MANAGEMENT = "/App/paymentManagement"

    /**
     * 分包管理
     */
    const val SUBCONTRACT_MANAGE = "/App/SubcontractManage"

    /**
     * 首页报价管理
     */
    const val HOME_QUOTE_MANAGE = "/App/HomeQuoteManage"
    /**
     * 报价管理
     */
    const val QUOTE_MANAGE = "/App/QuoteManage"


    /**
     * 设置 activity
     */
    const val MINE_SETTING = "/App/MineSetting"
    /**
     * Its value "/App/ChangePassWord" differs from UPDATE_PASSWORD's "/App/UpdatePassWord" by one
     * word. Both are declared in this object, so they are two separate targets. Merging them, or
     * copying one value into the other, would make two names resolve to the same path. Note the
     * capital W in "PassWord": string comparison with == or a map key is case-sensitive, so
     * "/App/ChangePassword" would not match.
     */
    const val CHANGE_PASSWORD = "/App/ChangePassWord"
    /**
     * The group of constants starting here has no KDoc, unlike most of the object, so their
     * meaning rests only on their names and values. Each still follows the rule used everywhere in
     * this object: a "/App/" prefix followed by one CamelCase segment. New entries in this area
     * should keep a unique final segment, since the prefix is shared by nearly every constant.
     */
    const val CHANGE_MOBILE = "/App/ChangeMobile"
    /**
     * This value shares its "/App/" prefix with CHANGE_MOBILE but has its own final segment,
     * "InputNewMobile". Each constant therefore points at a different path. Changing only the
     * constant's name keeps existing callers working after they recompile. Changing the string
     * breaks any place that registered or stored the old literal instead of using this constant.
     */
    const val INPUT_NEW_MOBILE = "/App/InputNewMobile"
    /**
     * The value ends in "InputCodeAct", keeping the "Act" suffix that most other segments in this
     * object leave off. The string is used exactly as written, so callers and the matching
     * declaration must agree on that suffix.
     */
    const val INPUT_CODE_ACT = "/App/InputCodeAct"
    /**
     * USER_AGREEMENT and APP_AGREEMENT, on the next line, are two distinct paths,
     * "/App/UserAgreement" and "/App/AppAgreement". They differ only in their first word, so a
     * copy-paste edit between them can easily leave both constants holding the same value.
     */
    const val USER_AGREEMENT = "/App/UserAgreement"
    /**
     * This is the last of the undocumented run of account-related constants. Because the values
     * are inlined at compile time, an edit here reaches another module only after that module is
     * recompiled against the new value.
     */
    const val APP_AGREEMENT = "/App/AppAgreement"


    /**
     * 注册 选择加入企业类型
     */
    const val REGISTER_TYPE = "/App/RegisterType"
    /**
     * 首次加入公司 加入或创建公司
     */
    const val JOIN_OR_CREATE_TEAM = "/App/JoinOrCreateTeam"

    /**
     * 新建供应商
     */
    const val NEW_VENDORS = "/App/newVendors"

    /**
     * 分包供应商列表
     */
    const val VENDORS = "/App/vendors"
    /**
     * 分包报价列表
     */
    const val SUBCONTRACT_QUOTE_LIST = "/App/SubContractQuoteList"

    /**
     * 合同任务列表
     */
    const val CONTRACT_TASK_LIST = "/App/ContractTaskList"
    /**
     * 所有工单
     */
    const val ALL_ORDER_MENU = "/App/AllOrderMenu"
    /**
     * 客户成员
     */
    const val CLIENT_MEMBER = "/App/ClientMember"

    /**
     * 企业信息
     */
    const val COMPANY_INFO = "/App/CompanyInfo"



    /**
     * "/App/WorkFlowList"
     */
    const val WORK_FLOW_LIST = "/App/WorkFlowList"

    /**
     * "/App/FlowPool"
     */
    const val FLOW_POOL = "/App/FlowPool"

    /**
     * 流库告警
     */
    const val FLOW_POOL_WARNING = "/App/FlowPoolWarning"

    /**
     * 设置排班
     */
    const val SET_SCHEDULE = "/App/SET_SCHEDULE"

    /**
     * 设置分包时间
     */
    const val SET_SUBCONTRACT_TIME = "/App/setSubContractTime"


    /**
     * "/App/UpdatePassWord"
     */
    const val UPDATE_PASSWORD = "/App/UpdatePassWord"


    /**
     * "/App/TaskDemand"
     */
    const val TASK_DEMAND = "/App/TaskDemand"


    /**
     * 分组2：“客户” 模块包括
     */

    /**
     * 客户管理1
     */
    const val CLIENTS_MANAGEMENT = "/App/CLIENTS_MANAGEMENT"


    /**
     * 客户管理2
     */
    const val CLIENTS_MANAGEMENT2 = "/App/ClientsManagement"


    /**
     * “联系人” 列表
     */
    const val EXTERNAL_CONTACT = "/App/EXTERNAL_CONTACT"

    /**
     * “联系人” 集团
     */
    const val ORGANIZATION = "/App/ORGANIZATION"


    /**
     * 工种
     */
    const val WORK_TYPES = "/App/WORK_TYPES"

    /**
     * 版本列表
     */
    const val EDITION_LIST = "/App/EDITION_LIST"

    /**
     * 客户经理
     * 设备库存
     */
    const val DEVICE_INVENTORY = "/App/DeviceInventory"

    /**
     * 设备类单据管理
     */
    const val DEVICE_BILL_MANAGEMENT = "/App/DeviceBillManagement"

    /**
     * 设备管理
     */
    const val DEVICE_MANAGE = "/App/DeviceManage"

    /**
     * 客户经理
     * 小程序线索登记
     */
    const val WECHAT_LEAD = "/App/WeChatLead"
    /**
     * 客户经理
     * 小程序线索跟进
     */
    const val WECHAT_LEAD_OPERATE = "/App/WeChatLeadOperate"

    /**
     * 客户经理
     * CPE单据
     */
    const val CPE_BILL = "/App/AppCpeBill"
    /**
     * 客户经理
     * CPE单据详情
     */
    const val CPE_BILL_DETAILS = "/App/AppCpeBillDetails"

    /**
     * 客户经理
     * 摄像头单据
     */
    const val CAMERA_BILL = "/App/AppCameraBill"
    /**
     * 客户经理
     * 摄像头单据详情
     */
    const val CAMERA_BILL_DETAILS = "/App/AppCameraBillDetails"

    /**
     * 客户经理
     * CPE安装详情
     */
    const val CPE_DETAILS = "/App/CpeDetails"

    /**
     * 客户经理
     * CPE安装列表
     */
    const val CPE_LIST = "/App/CpeList"

    /**
     * 客户经理
     * Camera安装列表
     */
    const val CAMERA_LIST = "/App/CameraList"

    /**
     * 客户经理
     * CPE待绑定列表
     */
    const val CPE_BIND_PROJECT = "/App/CpeBindProject"

    /**
     * 客户经理
     * CPE待绑定详情
     */
    const val CPE_UNBOUND_DETAILS = "/App/CpeUnboundDetails"

    /**
     * 客户经理
     * Camera待绑定列表
     */
    const val CAMERA_BIND_PROJECT = "/App/CameraBindProject"

    /**
     * 客户经理
     * Camera待绑定详情
     */
    const val CAMERA_UNBOUND_DETAILS = "/App/CameraUnboundDetails"


    /**
     * 选择客户
     */
    const val SELECT_CLIENT = "/App/SelectClient"

    /**
     * 添加部门
     */
    const val ADD_DEPARTMENT = "/App/ADD_DEPARTMENT"

    /**
     * 部门成员
     */
    const val DEPARTMENT_MEMBERS = "/App/DEPARTMENT_MEMBERS"

    /**
     * 选择
     */
    const val SELECT_DEPARTMENT_PERSONNEL = "/App/SelectDepartmentPersonnel"

    /**
     * 选择
     */
    const val SELECT_DEPARTMENT = "/App/SelectDepartment"
    /**
     * 选择
     */
    const val SELECT_USERS2 = "/App/selectUsers2"


    /**
     * 选择地图位置
     */
    const val MAP_SELECT_ADDRESS = "/App/MAP_SELECT_ADDRESS"

    /**
     * 打卡地址设置
     */
    const val CHECKIN_ADDRESS_SETTING = "/App/CHECKIN_ADDRESS_SETTING"

    /**
     * 新建打卡规则
     */
    const val NEW_CHECKIN_RULE = "/App/NEW_CHECKIN_RULE"

    /**
     * 选择打卡所需的WIFI
     */
    const val SELECT_CHECKIN_WIFI = "/App/SELECT_CHECKIN_WIFI"

    /**
     * 添加打卡地址
     */
    const val ADD_CHECKIN_ADDRESS = "/App/ADD_CHECKIN_ADDRESS"



    /**
     * 添加客戶成員
     */
    const val ADD_CLIENT_MEMBER = "/App/AddClientMember"

    /**
     * 通用编辑
     */
    const val Edit_Common = "/App/Edit_Edit_Common"

    /**
     * 添加员工步骤一
     */
    const val ADD_EMPLOYEE_SETP1 = "/App/ADD_EMPLOYEE_SETP1"

    /**
     * 添加员工步骤二
     */
    const val ADD_EMPLOYEE_SETP2 = "/App/ADD_EMPLOYEE_SETP2"
    /**
     * 添加人员确认，选择角色
     */
    const val ADD_EMPLOYEE_SETP3 = "/App/ADD_EMPLOYEE_SETP3"


    /**
     * 外部人员管理
     */
    const val EXTERNAL_MANAGEMENT = "/App/EXTERNAL_MANAGEMENT"

    /**
     * 添加外部成員，选择角色
     */
    const val ADD_EXTERNAL_STAFF = "/App/ExternalStaff_step1"

    /**
     * 考勤管理
     */
    const val CHECKIN_MANAGEMENT = "/App/CHECKIN_MANAGEMENT"

    /**
     * 打卡详情
     */
    const val CHECKIN_DETAILS = "/App/CHECKIN_DETAILS"

    /**
     * 新建排班
     */
    const val CHECKIN_NEW_SCHEDULING = "/App/CHECKIN_NEW_SCHEDULING"

    /**
     * 选择排班日期
     */
    const val CHECKIN_SELECT_DATE = "/App/CHECKIN_SELECT_DATE"
    /**
     * 排班列表
     */
    const val SCHEDULING_LIST = "/App/SCHEDULING_LIST"

    /**
     * 查询打卡状态
     */
    const val CHECKIN_STATUS_DETAILS = "/App/CHECKIN_STATUS_DETAILS"
    /**
     * 部门列表
     */
    const val DEPARTMENT_LIST = "/App/DEPARTMENT_LIST"
    /**
     * 外部组织
     */
    const val EXTERNAL_ORGANIZATION = "/App/EXTERNAL_ORGANIZATION"

    /**
     * 内部/外部人员
     */
    const val INTERNAL_AND_WORK = "/App/INTERNAL_AND_WORK"

    /**
     * 成员更多编辑
     */
    const val MEMBER_MORE_EDIT = "/App/MEMBER_MORE_EDIT"


    /**
     * 成员详情
     */
    const val MEMBER_DETAILS = "/App/MEMBER_DETAILS"

    /**
     * 部门管理
     */
    const val DEPARTMENT_MANAGEMENT = "/App/DEPARTMENT_MANAGEMENT"

    /**
     * 工人管理
     */
    const val WORKERS_MANAGEMENT = "/App/WORKERS_MANAGEMENT"

    /**
     * 添加工人
     */
    const val ADD_WORKER_SETP1 = "/App/ADD_WORKER_SETP1"

    /**
     * 选择工人角色
     */
    const val ADD_WORKER_SETP3 = "/App/ADD_WORKER_SETP3"

    /**
     * 添加工人步骤二
     */
    const val ADD_WORKER_SETP2 = "/App/ADD_WORKER_SETP2"

    /**
     * 供应商里的工人
     */
    const val WORKER_MEMBERS = "/App/WORKER_MEMBERS"

    /**
     * 支付方式
     */
    const val PAY_TYPE = "/App/PAY_TYPE"

    /**
     * 选择供应商
     */
    const val SELECT_VENDORS = "/App/SelectVendors"

    /**
     * 任务转交
     */
    const val TASK_TRANSFER = "/App/TaskTransfer"
    /**
     * 动态详情
     */
    const val DYNAMIC_DETAILS = "/App/dynamic_details"
    /**
     * 工单详情
     */
    const val ORDER_DETAILS = "/App/orderDetails"
    /**
     * 选择用户
     */
    const val SELECT_USERS = "/App/selectUsers"
    /**
     * 选择对象
     */
    const val SELECT_SIMPLE_OBJECT = "/App/selectSimpleObject"
    /**
     * 我的工单
     */
    const val MY_ORDER_LIST = "/App/MyOrders"

    /**
     * 待分配工单、待审核工单
     */
    const val ASSIGNED_ORDER_LIST = "/App/AssignedOrderList"

    /**
     * 工单管理
     */
    const val ORDER_MANAGE = "/App/OrderManage"

    /**
     * 工单管理2
     */
    const val ORDER_MANAGE2 = "/App/OrderManage2"

    /**
     * 工单任务
     */
    const val ORDER_TASK = "/App/OrderTask"


    /**
     * 工单申请、新建工单申请、选择流程
     */
    const val NEW_PROCESS = "/App/NewProcess"

    /**
     * 审批流程（选择审批人）
     */
    const val APPROVAL_PROCESS = "/App/ApprovalProcess"

    /**
     * 审批步骤
     */
    const val APPROVAL_STEP = "/App/ApprovalStep"

    /**
     * 工单申请流程详情
     */
    const val PROCESS_DETAILS = "/App/ProcessDetails"

    /**
     * 通知公告申请
     */
    const val ANNOUNCEMENT_APPLY = "/App/AnnouncementApply"

    /**
     * 选择申请类型
     */
    const val SELECT_APPLY_TYPE = "/App/SelectApplyType"


    /**
     * 报价统计
     */
    const val QUOTE_COUNT = "/App/QuoteCount"

    /**
     * 项目动态
     */
    const val PROJECT_DYNAMIC = "/App/ProjectDynamic"

    /**
     * 合作伙伴回款调整
     */
    const val MARK_PAYMENT = "/App/MarkPayment"

/**
 * 申请合作商回款
 */
const val APPLY_PAYMENT = "/App/ApplyPayment"

    /**
     * 申请详情
     */
    const val APPLY_PAYMENT_DETAILS = "/App/ApplyPaymentDetails"

    /**
     * 回款申请列表
     */
    const val PAYMENT_APPLY_LIST = "/App/PaymentApplyList"

    /**
     * 回款申请列表过滤
     */
    const val PAYMENT_APPLY_LIST_FILTER = "/App/PaymentApplyListFilter"


    /**
     * 报工审批通知
     */
    const val NOTIFICATION_TASK_OPERATION = "/App/NotificationTaskOperation"


    /**
     * 交通预警设置
     */
    const val SETUP_TRAFFIC_ALERTS = "/App/SetUpTrafficAlerts"

    /**
     * 差旅报销申请
     */
    const val APPLY_TRAVEL_EXPENSES = "/App/ApplyTravelExpenses"
    /**
     * 报销申请详情
     */
    const val APPLY_EXPENSE_DETAILS = "/App/ApplyExpenseDetails"
    /**
     * 报销申请列表
     */
    const val EXPENSE_APPLY_LIST = "/App/ExpenseApplyList"

    /**
     * 申请详情
     */
    const val QUOTE_APPLY_DETAILS = "/App/QuoteApplyDetails"

    /**
     * 报销申请列表过滤
     */
    const val EXPENSE_APPLY_LIST_FILTER = "/App/ExpenseApplyListFilter"

    /**
     * 报价列表
     */
    const val QUOTE_LIST = "/App/QuoteList"
    /**
     * 报价列表过滤
     */
    const val QUOTE_LIST_FILTER = "/App/QuoteListFilter"

    /**
     * 电子档案
     */
    const val DOCUMENTATION_ROOT = "/App/DocumentationRoot"
    /**
     * 新建文件夹
     */
    const val NEW_FOLDER = "/App/NewFolder"
    /**
     * 工单报价单
     */
    const val ORDER_QUOTE_LIST = "/App/OrderQuoteList"
    /**
     * 工单报价单过滤
     */
    const val ORDER_QUOTE_LIST_FILTER = "/App/OrderQuoteListFilter"

    /**
     * 巡检项目列表
     */
    const val INSPECTION_PROJECT_LIST = "/App/InspectionProjectList"
    /**
     * 巡检项目列表过滤
     */
    const val INSPECTION_PROJECT_LIST_FILTER = "/App/InspectionProjectListFilter"
    /**
     * 验收报告
     */
    const val ACCEPTANCE_REPORTS = "/App/AcceptanceReport"
    /**
     * 申请完工结算
     */
    const val COMPLETION_REVIEW = "/App/CompletionReview"

    /**
     * 报价收入统计
     */
    const val QUOTE_INCOME_STATISTICS = "/App/QuoteIncomeStatistics"
    /**
     * 验收报告详情
     */
    const val ACCEPTANCE_REPORT_DETAILS = "/App/AcceptanceReportDetails"
    /**
     * 申请完工结算详情
     */
    const val COMPLETION_REVIEW_DETAILS = "/App/CompletionReviewDetails"
    /**
     * 新建项目完工申请
     */
    const val NEW_PROJECT_COMPLETED_APPLY = "/App/NewProjectCompletedApply"
    /**
     * 项目验收、结算申请列表
     */
    const val PROJECT_COMPLETED_APPLY = "/App/ProjectCompletedApply"
    /**
     * 项目验收、结算申请列表详情
     */
    const val PROJECT_COMPLETED_APPLY_DETAIL = "/App/ProjectCompletedApplyDetail"

    /**
     * 已批准报价
     */
    const val APPROVED_QUOTES = "/App/ApprovedQuote"
    /**
     * 负责项目报价
     */
    const val RESPONSIBLE_QUOTES = "/App/ResponsibleQuotes"

    /**
     * 项目列表
     */
    const val PROJECT_LIST = "/App/projectList"
    /**
     * 项目详情
     */
    const val PROJECT_DETAILS = "/App/ProjectDetails"
    /**
     * 项目流程
     */
    const val PROJECT_PROCESS = "/App/ProjectProcess"
    /**
     * 报价项目详情
     */
    const val QUOTE_PROJECT_DETAILS = "/App/QuoteProjectDetails"

    /**
     * 任务列表
     */
    const val TASK_LIST = "/App/taskList"
    /**
     * 任务详情
     */
    const val TASK_DETAILS = "/App/TaskDetail"
    /**
     * 新建或编辑任务
     */
    const val NEW_TASK_AND_EDIT_TASK = "/App/newTaskAndEditTask"

    /**
     * 新建临时工单
     */
    const val NEW_TEMPORARY_TASK = "/App/NewTemporaryTask"
    /**
     * 新建任务验收报告
     */
    const val NEW_TASK_ACCEPTANCE_REPORT = "/App/NewTaskAcceptanceReport"
    /**
     * 新建任务日志
     */
    const val NEW_TASK_LOG = "/App/NewTaskLog"
    /**
     * 重点任务验收、架构变动、角色调整
     */
    const val CRITICAL_TASK_ACCEPTANCE = "/App/CriticalTaskAcceptance"
    /**
     * From here to BIG_PICTURE, six constants again have no KDoc. NEW_OR_UPDATE_CLIENT is a
     * different path from CLIENTS_MANAGEMENT ("/App/CLIENTS_MANAGEMENT"), CLIENTS_MANAGEMENT2
     * ("/App/ClientsManagement") and SELECT_CLIENT ("/App/SelectClient"). The value mixes the
     * words "New", "Or" and "Update" in CamelCase, and that exact casing is what any match has to
     * reproduce.
     */
    const val NEW_OR_UPDATE_CLIENT = "/App/NewOrUpdateClient"
    /**
     * The value "/App/SelectAlbumImage" is separate from the other "Select…" paths in this object,
     * such as SELECT_USERS ("/App/selectUsers") and SELECT_VENDORS ("/App/SelectVendors"). Those
     * other values differ in whether the first letter after the slash is uppercase, so casing
     * cannot be inferred from the constant names.
     */
    const val SELECT_ALBUM_IMAGE = "/App/SelectAlbumImage"
    /**
     * PROJECT_ALBUM, PHOTO_ALBUM_CHILD and PROJECT_ALBUM_PREVIEW all contain "Album" but have
     * distinct full values. A check that tests only whether a path contains "Album", rather than
     * comparing the whole string, would treat all three as one.
     */
    const val PROJECT_ALBUM = "/App/ProjectAlbum"
    /**
     * The constant name begins with "PHOTO", but the path segment is "PhotoAlbumChild", not
     * "ProjectAlbum…". A string search for "ProjectAlbum" will therefore miss this entry, even
     * though it sits among the project-album constants.
     */
    const val PHOTO_ALBUM_CHILD = "/App/PhotoAlbumChild"
    /**
     * "/App/ProjectAlbumPreview" starts with the full text of PROJECT_ALBUM's value
     * "/App/ProjectAlbum". A match done with startsWith instead of equality would take this path
     * for that one, so exact comparison is what keeps the two apart.
     */
    const val PROJECT_ALBUM_PREVIEW = "/App/ProjectAlbumPreview"
    /**
     * This is the last constant before the more heavily documented block resumes. Its value
     * "/App/BigPicture" shares no segment text with the album paths above it, so it is a
     * stand-alone target. Like every const val here, it can be passed as an annotation argument
     * because its value is known at compile time.
     */
    const val BIG_PICTURE = "/App/BigPicture"
    /**
     * 设备串码操作
     */
    const val DEVICE_SEQ_OPERATE = "/App/DeviceSeqOperate"
    /**
     * 分包商列表
     */
    const val SELECT_PROJECT_SUBCONTRACTOR = "/App/SelectProjectSubcontractor"

    /**
     * 共享文件
     */
    const val SHARE_FILES = "/App/ShareFiles"
    /**
     * 项目工单列表
     */
    const val PROJECT_ORDER_LIST = "/App/ProjectOrderList"
    /**
     * 项目设备列表
     */
    const val PROJECT_DEVICE_LIST = "/App/ProjectDeviceList"

    /**
     * 查看附件
     */
    const val QUOTE_FILES = "/App/QuoteFiles"
    /**
     * 已导出项目，未导出项目，未导出分包列表
     */
    const val PROJECT_QUOTE_LIST = "/App/ProjectQuoteList"
    /**
     * 过滤功能
     */
    const val PROJECT_QUOTE_LIST_FILTER = "/App/ProjectQuoteListFilter"
    /**
     * 报价明细表
     */
    const val QUOTE_TABLE_DETAILS = "/App/QuoteTableDetails"
    /**
     * 项目报价目录
     */
    const val PROJECT_QUOTE_CATALOG = "/App/ProjectQuoteCatalog"
    /**
     * 选择流程目录
     */
    const val SELECT_WORKFLOW_CATALOG = "/App/SelectWorkflowCatalog"


    /**
     * 配置关键字
     */
    const val CRUCIAL_TASK_HOTWORDS_SETTING = "/App/CrucialTaskHotWordsSetting"

    /**
     * 重点任务关键字列表
     */
    const val CRUCIAL_TASK_HOTWORDS = "/App/CrucialTaskHotWords"

    /**
     * 添加重点任务关键字类目
     */
    const val NEW_CRUCIAL_TASK_HOTWORD = "/App/NewCrucialTaskHotWord"

    /**
     * 常用关键字
     */
    const val COMMON_HOT_WORDS = "/App/CommonHotWords"

    /**
     * 公司公告详情
     */
    const val COMPANY_MESSAGE_DETAILS = "/App/CompanyMessageDetails"

    /**
     * 添加报价评论
     */
    const val QUOTE_ADD_COMMENT = "/App/QuoteAddComment"

    /**
     * 报价评论列表
     */
    const val QUOTE_COMMENT_LIST = "/App/QuoteCommentList"

    /**
     * 报价预览
     */
    const val QUOTE_DETAIL = "/App/QuoteDetail"


    /**
     * 项目位置
     */
    const val PROJECT_LOCATION = "/App/ProjectLocation"
    /**
     * 门店位置
     */
    const val SHOP_LOCATION = "/App/ShopLocation"
    /**
     * 扫一扫
     */
    const val SCAN_IT = "/App/QrCode"

    /**
     * 报价详情图表
     */
    const val QUOTE_DETAIL_CHART = "/App/QuoteDetailChart"

    /**
     * 申请试用
     */
    const val APPLY_FOR_TRIAL = "/App/ApplyForTrial"

    /**
     * 装修项目详情
     */
    const val DECORATION_PROJECT_DETAILS = "/App/DecorationProjectDetails"

    /**
     * 提交报价审批
     */
    const val SUBMIT_QUOTE_APPROVAL = "/App/SubmitQuoteApproval"



}
