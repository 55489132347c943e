/*
 * Gathers the string keys that a sender and a receiver share to store and read values, together
 * with integer request and result codes, named after the screens or choices they belong to. A
 * value stored under one of these strings can only be read back with the identical string, since
 * the match is exact and case-sensitive, so both sides must use the same constant rather than a
 * retyped literal. Where a request code and a result code are declared as a pair, the result is
 * usually the request plus one. Every member is a const val, so nothing here holds state or
 * depends on call order.
 */
package com.bravedex.management.common.constants

/**
 * Key texts are mixed in style: lower camel case ("projectId"), upper camel case ("ProcessId",
 * "Title") and snake case ("img_code"). A new key must copy the exact string its constant holds
 * and never be inferred from the constant's name.
 */
object IntentConstant {
    const val URL = "url"
    /**
     * Capitalised, unlike the lowercase "url" above; a lookup under "title" would not match a
     * value stored under this key.
     */
    const val TITLE = "Title"
    const val PROJECT_TASK_BEAN = "ProjectTaskBean"
    /**
     * "ProjectBean", "ProjectTaskBean" and "Project" are three separate keys, so a value stored
     * under one is not seen under the others.
     */
    const val PROJECTBEAN = "ProjectBean"

    const val BEAN = "bean"
    const val IMAGE_LIST = "Images"
    const val NOTIFICATION = "Notification"

    const val PROJECT = "Project"
    const val TASK = "Task"
    const val WHAT = "what"
    const val PROCESS = "Process"
    const val PROCESS_ID = "ProcessId"

    const val DATA = "data"
    const val DEPARTMENT = "department"

    const val ID = "id"
    /**
     * "ids" and "id" differ by one letter but are independent keys.
     */
    const val IDS = "ids"
    const val MOBILE = "mobile"
    const val NAME = "name"
    const val PHONE = "phone"
    const val MANAGER = "manager"
    const val FILTER = "filter"
    const val NODE = "node"
    const val POP = "pop"
    const val SHOW_STATUS = "showStatus"
    const val LEVEL = "level"
    const val LOWEST_LEVEL = "lowestLevel"
    const val LIST = "list"
    const val CODE = "code"
    const val PROJECT_ID = "projectId"
    const val PROJECT_NAME = "projectName"
    const val IS_MY = "isMy"
    /**
     * "Index" is a different key from FRAGMENT_INDEX ("ShowFragmentIndex") further down, so the
     * two never share a value.
     */
    const val INDEX = "Index"
    const val SINGLE = "single"
    const val QUOTATION = "quotation"
    const val QUOTE = "quote"
    const val QUOTE_ID = "quoteId"
    const val SEQ = "Seq"
    const val OWNERSHIP = "ownership"
    const val VENDORSHIP = "vendorship"
    const val VENDOR_TYPE = "vendorType"
    const val ADDRESS = "Address"
    const val CONST = "Const"
    const val CONTACTS = "contacts"
    const val ORDER = "order"
    /**
     * "orderId", "order" and ORDER_STATUS ("OrderStatus") are three distinct keys, each written in
     * its own casing.
     */
    const val ORDER_ID = "orderId"
    const val PAGE_TYPE = "PageType"
    const val PARENT = "Parent"
    const val PROPRIETOR = "proprietor"
    const val SHOP = "Shop"
    const val TARGET = "target"
    const val TASK_STATUS = "taskStatus"
    const val TEMPLATE_ID = "templateId"
    const val WORK_FLOW = "WorkFlow"

    /**
     * 分包商请求码
     */
    const val SUBCONTRACTOR_RESULTCODE = 0x0597

    /**
     * 成员请求码
     */
    const val MEMBER_REQUESTCODE = 0x04BB


    /**
     * 人员对象请求码
     */
    const val CHECKOBJECT_REQUESTCODE = 0x0579

    /**
     * 人员对象返回码
     */
    const val CHECK_OBJECT_RESULT_CODE = 0x057A

    /**
     *  人员对象返回码
     */
    const val CHECK_OBJECT_SIMPLE_RESULT_CODE = 0x05CA

    /**
     * 选择正式项目请求码
     */
    const val NEW_PROJECT_REQUESTCODE = 0x04B4

    /**
     * 部门请求码
     */
    const val CHECK_DEPARTMENT_RESULT_CODE = 0x05AE

    /**
     * 选择地图请求码
     */
    const val LOOKMAP_REQUESTCODE = 0x0515

    /**
     * 选择过程模板请求码
     */
    const val CHECK_PROCESS_TEMPLATE_RESULT_CODE = 0x05CB

    /**
     * 选择地图返回码
     */
    const val LOOKMAP_RESULTCODE = 0x0516

    /**
     * 选择物料请求码
     */
    const val CHECK_MATERIEL_RESULTCODE = 0x057B

    /**
     * 申请类型
     */
    const val CHECK_APPLY_TYPE_RESULT_CODE = 0x05AA

    /**
     * 审批流程
     */
    const val CHECK_WORK_FLOW_RESULT_CODE = 0x05AB

    /**
     * 报价单筛选
     */
    const val CHECK_QUOTE_FILTER_RESULT_CODE = 0x05AC

    /**
     * 新增审批步骤
     */
    const val APPROVAL_STEP_RESULT_CODE = 0x05C7

    /**
     * 热词返回值
     */
    const val HOT_WORDS_RESULT_CODE = 0x058D

    /**
     * 巡检项目筛选
     */
    const val CHECK_INSPECTION_PROJECT_FILTER_RESULT_CODE = 0x05C2

    /**
     * 缴费筛选
     */
    const val CHECK_PAYMENT_FILTER_RESULT_CODE = 0x05C3


    /**
     * 编辑任务中热词返回值
     */
    const val HOT_WORDS_TASK_RESULT_CODE = 0x058E

    /**
     * 业务员
     */
    const val CHECK_INSIDER_RESULT_CODE = 0x05C2

    /**
     * 选择常数
     */
    const val CHECK_CONSTANT_RESULT_CODE = 0x05C6

    /**
     * 选择分包商。供应商
     */
    const val CHECK_SUBCONTRACTOR_RESULT_CODE = 0x05C8

    /**
     * 供应商
     */
    const val CHECK_VENDORS_RESULT_CODE = 0x05C8

    /**
     * 关键任务验收结果
     */
    const val CRUCIAL_TASK_ACCEPTANCE_RESULTS = 0x05C9

    /**
     * 选择相册图片
     */
    const val SELECT_ALBUM_IMAGES = 0x05CC

    /**
     * 选择部门
     */
    const val CHECKDEPARTMENT_RESULTCODE = 0x057A

    /**
     * 审批流程
     */
    const val APPROVAL_PROCESS_RESULTCODE = 0x05FE

    /**
     * Written in decimal, unlike the hex codes around it; 10000 is 0x2710, larger than every other
     * code in this object, the largest of which is 0x0641 (1601).
     */
    const val BASE_CODE = 10000

    /**
     * 来自于子项目详情
     */
    const val REQUESTCODE_FROM_ACTIVITY = 0x641

    /** 内页 ****/
    const val EXECUTIVE_REQUEST_CODE = 0x04BC

    /**
     * Together with the executive code above and the handover, manage and acceptance codes that
     * follow, this fills the run 0x04BC to 0x04C0 without gaps, so a further code for this group
     * has to be checked against the whole object.
     */
    const val CC_REQUEST_CODE = 0x4BE

    const val HANDOVER_REQUESTCODE = 0x4BF

    const val MANAGE_REQUEST_CODE = 0x04C0

    const val ACCEPTANCE_REQUESTCODE = 0x04BD

    /********临时任务********/
    /**
     * 新建临时任务
     */
    const val TEMPORARYDUTY_REQUESTCODE = 0x04B3

    /**
     * 新建过程
     */
    const val NEW_PROCEESS_TWO_REQUEST_CODE = 0x04B1

    /**
     * 新建任务
     */
    const val NEWTASK_REQUESTCODE = 0x04B2

    /**
     * 策划返回
     */
    const val FB_PLAN = 0x0001

    /**
     * 订单返回
     */
    const val FB_ORDER = 0x0002

    /**
     * 广场返回
     */
    const val FB_SQUARE = 0x0003
    /******************动态******************/
    /**
     * 动态请求码
     */
    const val DYNAMIC_REQUESTCODE = 0x05DD

    /**
     * Follows the request-plus-one pattern: the request code 0x05DD plus 1 gives 0x05DE.
     */
    const val DYNAMIC_RESULTCODE = 0x05DE

    /**
     * 相机请求码
     */
    const val CAMERA_REQUEST_CODE = 0x05C1

    /**
     * Snake case, whereas IMG_URL below is "imgurl" with no separator, so the two image keys do
     * not follow one spelling rule.
     */
    const val IMG_CODE = "img_code"

    const val BRAND = "Brand"
    const val GROUP = "Group"
    const val SOURCE = "source"
    /**
     * "type" is separate from TYPE2 ("type2") and TYPE3 ("type3"); each needs its own put and get.
     */
    const val TYPE = "type"
    const val CAMERA_ID = "CameraId"
    const val CAMERA = "Camera"
    const val CITY = "City"
    const val CONTRACT_ID = "ContractId"
    const val CONTRACT = "contract"
    const val CREATOR = "creator"
    const val DATE = "date"
    const val EXTPROPS = "ExtProps"
    const val EVENT_ID = "eventId"
    const val FILES = "Files"
    const val FORM_TYPE = "FormType"
    const val IMG_URL = "imgurl"

    /**
     * 获取部门
     */
    const val GETDEPARTMENT_REQUESTCODE = 0x05F1

    /*
    获取版本
     */
    const val GETEDITIONS_REQUESTCODE = 0x05E7
    const val GETEDITIONS_RESULTCODE = 0x05E8

    const val GETDEPARTMENT_RESULTCODE = 0x05F2

    /*
  排班
   */
    const val SCHEDULING_REQUESTCODE = 0x05F1
    /**
     * Breaks the request-plus-one pattern: the request 0x05F1 plus 4 gives 0x05F5, so this result
     * must be compared by its own constant.
     */
    const val SCHEDULING_RESULTCODE = 0x05F5

    /**
     * 选择时间
     */
    const val SELECTDATE_REQUESTCODE = 0x05FB
    const val SELECTDATE_RESULTCODE = 0x05FC

    /**
     * 选择负责人
     */
    const val SELECT_PRINCIPAL_RESULTCODE = 0x05FD

    /**
     * 选择客户分组
     */
    const val SELECT_CUSTOMER_GROUP_RESULTCODE = 0x0583

    /**
     * 选择供应商
     */
    const val VENDOR_RESULTCODE = 0x0583


    ///////////////////////////选择部门//////////////////////////
    const val GET_DEPARTMENT_REQUEST_CODE = 0x5F1

    ///////////////////////////添加联系人//////////////////////////
    const val ADD_CONTACTS_RESULT_CODE = 0x3F2

    ///////////////////////////选择客户//////////////////////////
    const val SELECT_CUSTOMERS_RESULT_CODE = 0x3F3

    ///////////////////////////选择过程//////////////////////////
    const val GET_PROCESS_RESULTCODE = 0x5EC

    ///////////////////////////选择任务//////////////////////////
    const val GET_TASK_RESULTCODE = 0x5EB

    /*************************商城的伪类********************/
    /**
     * Home Page跳商城传入的类型
     */
    const val OBJECT_NAME = "object_name"
    const val ENTITY = "Entity"
    const val CATALOG = "catalog"

    /**订单状态*/
    const val ORDER_STATUS = "OrderStatus"

    /**Home Page 传入Fragment Index*/
    const val FRAGMENT_INDEX = "ShowFragmentIndex"

    /**
     * "device", "device_cpe" and "device_sim" share a prefix but not storage; each is an
     * independent key.
     */
    const val DEVICE = "device"

    //CPE设备
    const val DEVICE_CPE = "device_cpe"

    //SIM设备
    const val DEVICE_SIM = "device_sim"

    //调整到商端跳转到客户详情页面
    const val CUSTOMER = "ClientBean"

    //相册文件
    const val ALBUM_FILE = "AlbumFile"


    const val OFFSET = "offset"
    const val IS_OPERATE = "isOperate"
    const val ALBUM_ID = "AlbumId"
    const val IS_NEW = "isNew"
    const val IS_COMPLETION = "isCompletion"
    const val DECORATION_PAYMENT = "decorationPayment"
    const val STATUS = "status"
    const val ORDER_TYPE = "orderType"
    const val TYPE2 = "type2"
    const val TYPE3 = "type3"
    const val CRITICAL = "critical"
    const val FAILS = "fails"
    const val OWNER = "owner"
    const val ARTICLE = "article"
    //验收报告
    const val ACCEPTANCE_REPORT = "AcceptanceReport"
    //报告
    const val REPORT = "Report"
    //路由器ID
    const val ROUTER_ID = "RouterId"
    //路由器
    const val ROUTER = "Router"
    //单选
    const val RADIO = "Radio"

    //回执
    const val RECEIPT = "Receipt"

    //跳转路径
    const val PATH = "path"


    //隐私政策的Type
    const val PRIVACY_POLICY = "privacy_policy"
    /**
     * Snake case like "privacy_policy", while other flag keys such as IS_NEW use camel case
     * ("isNew").
     */
    const val IS_SELECT_COMPANY = "is_select_company"
    const val AGREEMENT = "agreement"
}
