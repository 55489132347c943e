/*
 * Defines named integer and string codes for statuses, types, roles, notification kinds, document
 * kinds and catalog IDs, grouped by name prefix such as ROLE_, ORDER_, TASK_, DOC_, WF_FORM_ and
 * CONST_. Nothing here runs; each member is a public static final int or String with a constant
 * initializer. Numbers are reused across groups, and in several groups two names share one value.
 * A bare number therefore means something only together with the group it is checked against.
 */
package com.norbemex.baselibrary.constants;

/**
 * The class is final, so it cannot be subclassed. Every field is a compile-time constant, so Java
 * copies its value into each class that reads it. Changing a number here reaches another class
 * only after that class is also recompiled.
 */
public final class Constants {

	/**
	 * This is the only negative value in the class, so it cannot equal any other constant declared
	 * here.
	 */
	public static final int VERIFICATION_CODE_MISMATCH = -2;		//验证码不匹配

    /**
     * The sex codes start at 1; no constant here names 0 or any value above 2.
     */
    public static final int MALE     = 1;                           // 性别：男
    public static final int FEMALE   = 2;                           // 性别：女

    /**
     * The three role types use 0, 1 and 2, so a zero role type is a real value here (the personal
     * kind), not an unset marker.
     */
    public static final int ROLE_TYPE_PERSONAL = 0;	//岗位类型：个人专属
    public static final int ROLE_TYPE_SYSTEM   = 1;	//岗位类型：系统统配
    public static final int ROLE_TYPE_TEAM     = 2;	//岗位类型：团队共享

    /**
     * Role IDs are not contiguous: 1 to 10, then 16, 20 to 23, and 25 to 27. Nothing here uses 11
     * to 15, 17 to 19 or 24. ROLE_PC at 25 has no description, and nothing here explains it.
     */
    public static final int ROLE_ROOT         = 1;  //系统角色
    public static final int ROLE_BOSS         = 2;  //公司执行总裁
    public static final int ROLE_FINANCE_M    = 3;  //公司财务主管
    public static final int ROLE_HR_M         = 4;  //公司人事主管
    public static final int ROLE_NOTICE_M     = 5;  //公司通知主管
    public static final int ROLE_DECORATE_M   = 6;  //工程装饰主管
    public static final int ROLE_SALES_M      = 7;  //工程销售主管
    public static final int ROLE_LOGISTIC_M   = 8;  //工程物流主管
    public static final int ROLE_QUOTA_M      = 9;  //工程预算主管
    public static final int ROLE_SHOP_M       = 10; //工程工地主管
    public static final int ROLE_DEPT_M       = 16; //部门主管
    public static final int ROLE_PM           = 20; //项目经理
    public static final int ROLE_DM           = 21; //部门经理
    public static final int ROLE_FM           = 22; //财务经理
    public static final int ROLE_BM           = 23; //业务经理
    public static final int ROLE_PC           = 25;
    public static final int ROLE_TX           = 26; //项目获取
    public static final int ROLE_PX           = 27; //项目评选

    /**
     * The client and vendor relation codes mirror each other value for value from 0 to 4. A stored
     * 2 reads as an owner-sent invitation in either family, so only the field it came from tells
     * which constant applies.
     */
    public static final int CLIENT_DELETE        = 0; //已删除/始创客户
    public static final int CLIENT_ACCEPT        = 1; //自行受邀/接受邀请
    public static final int CLIENT_INVITE        = 2; //业主发出邀约
    public static final int CLIENT_AREINVITED    = 3; //自行发出邀约
    public static final int CLIENT_BEREJECTED    = 4; //拒绝了邀约

    public static final int VENDORS_DELETE      = 0; //已删除/始创供应商
    public static final int VENDORS_ACCEPT      = 1; //自行受邀/接受邀请
    public static final int VENDORS_INVITE      = 2; //业主发出邀约
    public static final int VENDORS_AREINVITED  = 3; //自行发出邀约
    public static final int VENDORS_BEREJECTED  = 4; //拒绝了邀约

    /**
     * Vendor kinds run from 1 to 3, with no 0 defined.
     */
    public static final int VENDORSHIP_SUPPLY   = 1; //供应商
    public static final int VENDORSHIP_SUBLET   = 2; //公司或个人
    public static final int VENDORSHIP_CHANNEL  = 3; //渠道商

    /**
     * Customer kinds also run from 1 to 3.
     */
    public static final int CUSTOMER_DECORTOR   = 1; //始创客户
    public static final int CUSTOMER_PROPRIETOR = 2; //VIP客户
    public static final int CUSTOMER_SUPPLIER   = 3; //供应商

    /**
     * VIP_CLIENT and PORTENTIAL have the same numbers as CUSTOMER_PROPRIETOR (2) and
     * CUSTOMER_SUPPLIER (3). SUPPLIER_DISABLED and MODEL_DISABLED are both 2 as well.
     */
    public static final int VIP_CLIENT          = 2;
    public static final int PORTENTIAL          = 3;
    public static final int SUPPLIER_DISABLED   = 2;
    public static final int MODEL_DISABLED      = 2;

    /**
     * DATA_OWNER and DATA_PRIVATE are both 2, so they cannot be told apart at run time. A switch
     * cannot list both as case labels, because Java rejects duplicate case constants.
     */
    public static final int DATA_OPEN2ALL = 1; //公开的数据（可以查看同部门全部的数据或公司其它对应部门可见）
    public static final int DATA_OWNER    = 2; //限域的数据（可以查看自己的数据或执、未下级数据）
    public static final int DATA_PRIVATE  = 2; //限域的数据（可以查看自己的数据或执、未下级数据）

    /**
     * The four undertaking modes run from 1 to 4. Modes 3 and 4 repeat modes 1 and 2 in the home
     * (居家) setting.
     */
    public static final int UNDERTAKE_BG    = 1; //包工
    public static final int UNDERTAKE_BGBL  = 2; //包工包料
    public static final int UNDERTAKE_JJBG  = 3; //居家包工
    public static final int UNDERTAKE_JJBGBL= 4; //居家包工包料

    /**
     * Only 2 and 3 are named for workers, and both carry the same removal description.
     */
    public static final int WORKER_FROZEN   = 2; //删除技工
    public static final int WORKER_CANCELED = 3; //删除技工

    public static final int DOUT     = 3; //文档◦文档◦库类型
    public static final int OUTSTOCK = 1; //物资◦出库

    /**
     * Department kinds run from 1 to 3, in the same 1-based style as the vendor and customer
     * kinds.
     */
    public static final int DEPT_INTERNAL = 1; //部门◦内部部门
    public static final int DEPT_WORKER   = 2; //部门◦工厂车间
    public static final int DEPT_EXTERNAL = 3; //部门◦外部组织

    /**
     * FIFO, POP and O_STRATEGY all equal 1 and LIFO equals 2. A stored stock-out strategy of 1
     * therefore matches all three names.
     */
    public static final int FIFO = 1;   //出库类型◦FIFO
    public static final int LIFO = 2;   //出库类型◦LIFO
    public static final int POP  = 1;   //出库类型◦包时
    public static final int O_STRATEGY = 1; //出库类型◦先进先出

    /**
     * The project phases are simply 1, 2 and 3, with no names beyond their numbers.
     */
    public static final int PHASE1 = 1;  // 项目  ◦ 所处阶段
    public static final int PHASE2 = 2;  // 项目  ◦ 所处阶段
    public static final int PHASE3 = 3;  // 项目  ◦ 所处阶段

    /**
     * STATUS_FROZEN and STATUS_CANCELED are both 0. Any test against one also accepts the other,
     * and only 1 (normal) is a usable status. The remaining values 2 to 4 are fault, scrap and
     * terminated.
     */
    public static final int STATUS_FROZEN   = 0;  //冻结/混合
    public static final int STATUS_CANCELED = 0;  //撤消/退货
    public static final int STATUS_NORMAL   = 1;  //可用/在用
    public static final int STATUS_FAULT    = 2;  //物资◦损坏
    public static final int STATUS_SCRAP    = 3;  //废品/闲置
    public static final int STATUS_DISABLED = 4;  //已终止

    /**
     * Membership status runs from 0 to 6. Deleted and rejected share 0, so a zero status does not
     * show which of the two happened.
     */
    public static final int STATUS_USER_DELETE   = 0; //已删除/已拒绝(t_workmate)
    public static final int STATUS_USER_ACCEPT   = 1; //已接受
    public static final int STATUS_USER_DRIFTED  = 2; //技术员◦试用
    public static final int STATUS_USER_INVITED  = 3; //已邀请
    public static final int STATUS_USER_APPLIED  = 4; //已申请
    public static final int STATUS_USER_RESIGNED = 5; //技术员◦离职
    public static final int STATUS_USER_GAVEUP   = 6; //技术员◦失联

    /**
     * All E_ notification codes share one number space and are distinct across every family: task
     * 1 to 15 and 30, work form 16 to 20, member 21 to 26, completion 34 to 36, service 40, order
     * 41 to 44, shop 45 and reply 50. A new code must avoid every number already used in that
     * space.
     */
    public static final int E_TASK_ASSIGNED  		= 1;   //任务◦通知类型-待接单
    public static final int E_TASK_RECEIVED  		= 2;   //任务◦通知类型-已接单
    public static final int E_TASK_REFUSED   		= 3;   //任务◦通知类型-已拒绝
    public static final int E_TASK_FINISHED  		= 4;   //任务◦通知类型-已完成
    public static final int E_TASK_ACCEPTED  		= 5;   //任务◦通知类型-已接受
    public static final int E_TASK_REJECTED  		= 6;   //任务◦通知类型-已驳回
    public static final int E_TASK_EXTPERIOD 		= 7;   //任务◦通知类型-延期申请
    public static final int E_TASK_ABORT     		= 8;   //任务◦通知类型-中止申请
    public static final int E_TASK_DELAYED   		= 9;   //任务◦通知类型-已延期
    public static final int E_TASK_NODELAY   		= 10;  //任务◦通知类型-无延期
    public static final int E_TASK_ABORTED   		= 11;  //任务◦通知类型-已中止
    public static final int E_TASK_NOABORT   		= 12;  //任务◦通知类型-无中止
    public static final int E_TASK_CANCELED  		= 13;  //任务◦通知类型-已撤消
    public static final int E_TASK_REASSIGNED 	= 14;  //任务◦通知类型-重新指定
    public static final int E_TASK_MODIFIED     = 15;  //任务◦通知类型-任务修改
    /**
     * The reassignment reminder sits at 30, outside the 1 to 15 task range, so a range check from
     * 1 to 15 does not include it.
     */
    public static final int E_TASK_ASSINGNPROC  = 30;  //任务◦通知类型-转办提醒

    /**
     * Completion notices take 34 to 36, just past the reassignment reminder at 30.
     */
    public static final int E_COMPLETION_APPLIED = 34; //工程验收
    public static final int E_COMPLETION_ACCEPTED= 35; //验收接受
    public static final int E_COMPLETION_REJECTED= 36; //验收拒绝

    public static final int E_SHOP_TRANSFER     = 45;  //开户用户

    /**
     * The work-form notices 16 to 20 come right after task notice 15, although they are declared
     * further down.
     */
    public static final int E_WF_APPROVAL   = 16;  //工单◦通知类型-待审批
    public static final int E_WF_ACCEPTED   = 17;  //工单◦通知类型-已审批通过
    public static final int E_WF_REJECTED   = 18;  //工单◦通知类型-已被驳回
    public static final int E_WF_COPYTO     = 19;  //工单◦通知类型-抄送转发
    public static final int E_WF_FINISHED   = 20;  //工单◦通知类型-已完成

    public static final int E_USER_INVITE   = 21;  //成员◦通知类型-受邀请
    public static final int E_USER_APPLY    = 22;  //成员◦通知类型-待审批
    public static final int E_USER_INVITED  = 23;  //邀请◦通知类型-待接受
    public static final int E_USER_REFUSED  = 24;  //成员◦通知类型-已拒绝
    public static final int E_USER_CONSENTED= 25;  //成员◦通知类型-已同意
    public static final int E_USER_REJECTED = 26;  //成员◦通知类型-已驳回

    /**
     * Order notices are 41 to 44. The service rejection at 40 is declared below them but sits just
     * before them in value.
     */
    public static final int E_ORDER_ASSIGNED   = 41;  //工单◦通知类型-待接单
    public static final int E_ORDER_DISCARDED  = 42;  //工单◦通知类型-已废单
    public static final int E_ORDER_PAUSED     = 43;  //工单◦通知类型-暂停服务
    public static final int E_ORDER_REFUSED    = 44;  //工单◦通知类型-已停单

    public static final int E_SERVICE_REJECTED = 40;  //工单服务◦通知类型-已被驳回

    /**
     * At 50, the consult reply is the highest notification code here.
     */
    public static final int E_REPORT_REPLY  = 50;  //咨询回复◦通知类型-回复咨询

    /**
     * Project order status uses 0 for both ORDER_CANCEL and ORDER_DISCARD. ORDER_DELAY is 8, above
     * ORDER_FINISHED at 7, so a test such as status < ORDER_FINISHED treats a paused order as not
     * yet finished and excludes it from finished ones.
     */
    public static final int ORDER_PLANNING = 1;   //项目◦订单状态-规划
    public static final int ORDER_POSTED   = 2;   //项目◦订单状态-下订
    public static final int ORDER_ASSIGNED = 3;   //项目◦订单状态-已派工
    public static final int ORDER_ACCEPTED = 4;   //项目◦订单状态-已接受
    public static final int ORDER_REFUSED  = 5;   //项目◦订单状态-已拒绝
    public static final int ORDER_EXECUTING= 6;   //项目◦订单状态-实施中
    public static final int ORDER_FINISHED = 7;   //项目◦订单状态-已完工
    public static final int ORDER_CANCEL   = 0;   //项目◦订单状态-订单取消
    public static final int ORDER_DISCARD  = 0;
    public static final int ORDER_DELAY    = 8;   //项目◦订单状态-暂停

    /**
     * REG_OWNER has the same number as ROLE_HR_M (4), so the two can only be told apart by where
     * the value is stored.
     */
    public static final int REG_OWNER    = 4;   //角色◦注册用户

    /**
     * The material order statuses also start with ORDER_, but they reuse 1 to 3. ORDER_ORDERED
     * equals ORDER_PLANNING, and ORDER_RETURN equals ORDER_ASSIGNED.
     */
    public static final int ORDER_ORDERED = 1;   //材料◦订单状态-下订
    public static final int ORDER_INSTOCK = 2;   //材料◦订单状态-实付
    public static final int ORDER_RETURN  = 3;   //材料◦订单状态-已退

    /**
     * Task status numbers do not follow declaration order: refused is 3 and accepted 4, delayed is
     * 5 and finished 6. Any range test must go by these numbers, so status >= TASK_FINISHED covers
     * finished (6), rejected (7), receipted (8) and aborted (9).
     */
    public static final int TASK_CREATED   = 1;   //任务◦状态-规划中
    public static final int TASK_ASSIGNED  = 2;   //任务◦状态-待接单
    public static final int TASK_CANCELED  = 0;   //任务◦状态-已撤消
    public static final int TASK_ACCEPTED  = 4;   //任务◦状态-已接受
    public static final int TASK_REFUSED   = 3;   //任务◦状态-已拒绝
    public static final int TASK_FINISHED  = 6;   //任务◦状态-已完成
    public static final int TASK_DELAYED   = 5;   //任务◦状态-已延期
    public static final int TASK_REJECTED  = 7;   //任务◦状态-已驳回
    public static final int TASK_RECEIPTED = 8;   //任务◦状态-已获批
    public static final int TASK_ABORTED   = 9;   //任务◦状态-已中止

    /**
     * TEA_ holds two triples over 1 to 3: technician replies (applied, approved, rejected) and
     * assigner outcomes (delayed, aborted, transfer). For example, TEA_APPLIED and TEA_DELAYED are
     * both 1.
     */
    public static final int TEA_APPLIED    = 1;   //任务◦技术员状态-申请延期、中止
    public static final int TEA_APPROVED   = 2;   //任务◦技术员状态-同意
    public static final int TEA_REJECTED   = 3;   //任务◦技术员状态-驳回
    public static final int TEA_DELAYED    = 1;   //任务◦指派人状态-已延期
    public static final int TEA_ABORTED    = 2;   //任务◦指派人状态-已中止
    public static final int TEA_TRANSFR    = 3;   //任务◦转单状态

    /**
     * Template kinds start at 0 for none, so a zero template means no template rather than a
     * missing value.
     */
    public static final int TASK_TEMP_NONE     = 0;  //任务模板-无范本
    public static final int TASK_TEMP_NORMAL   = 1;  //任务模板-普通任务
    public static final int TASK_TEMP_REFORM   = 2;  //任务模板-整改任务
    public static final int TASK_TEMP_SERVICE  = 3;  //任务模板-服务任务
    public static final int TASK_TEMP_CLTENT   = 4;  //任务模板-验收任务
    public static final int TASK_TEMP_PATROL   = 5;  //任务模板-巡检任务
    /**
     * The estimate codes are 1 to 3 and the version codes 1 to 4. Only one priority,
     * TASK_IMPORTANT at 2, is named.
     */
    public static final int TASK_ESTIMATE_ADVANCE = 1; //任务预估结果-提前
    public static final int TASK_ESTIMATE_PUNCTUAL= 2; //任务预估结果-准点
    public static final int TASK_ESTIMATE_POSTPONE= 3; //任务预估结果-延后
    public static final int TASK_IMPORTANT       = 2;  //任务优先级-重要
    public static final int TASK_MACRO_TODO      = 1;  //任务版本-规划
    public static final int TASK_MACRO_DOING     = 2;  //任务版本-实施
    public static final int TASK_MACRO_DELAY     = 3;  //任务版本-延期
    public static final int TASK_MACRO_DONE      = 4;  //任务版本-完成

    /**
     * Request status runs from 1 to 3, with cancellation as the last code.
     */
    public static final int SREQ_CREATED   = 1;  //改造◦状态-已创建
    public static final int SREQ_ACCEPTED  = 2;  //改造◦状态-已接受
    public static final int SREQ_CANCELED  = 3;  //改造◦状态-已撤消

    /**
     * Device status runs from 1 to 7, one value per state, with no shared numbers.
     */
    public static final int DEV_INVENTORY  = 1;  //设备状态-库存
    public static final int DEV_DELIVERED  = 2;  //设备状态-已出货
    public static final int DEV_ACCEPTED   = 3;  //设备状态-安装、调试
    public static final int DEV_ACTIVATED  = 4;  //设备状态-已启用
    public static final int DEV_PAUSED     = 5;  //设备状态-已停用
    public static final int DEV_STPOWED    = 6;  //设备状态-已封禁
    public static final int DEV_CANCELED   = 7;  //设备状态-已报废

    /**
     * Contract status runs from 1 to 5. CONTRACT_EXT_PROPS below is 4, the same as
     * CONST_CONTRACT_EXT_PROPS, so both names select the same catalog ID.
     */
    public static final int CONTRACT_TODO   = 1;  //合同状态-待执行
    public static final int CONTRACT_DOING  = 2;  //合同状态-执行中
    public static final int CONTRACT_DELAY  = 3;  //合同状态-已暂停
    public static final int CONTRACT_DONE   = 4;  //合同状态-已执行
    public static final int CONTRACT_CANCEL = 5;  //合同状态-已撤消
    public static final int CONTRACT_EXT_PROPS = 4; //合同扩展属性ID
    /**
     * The four collection methods take 1 to 4. The payer codes just below reuse 1 to 3.
     */
    public static final int PAY_FREE   = 1; //收款方式-预付
    public static final int PAY_TRIAL  = 2; //收款方式-分期
    public static final int PAY_YEARLY = 3; //收款方式-按年
    public static final int PAY_FOREVER= 4; //收款方式-永久

    public static final int PAY_SELLER = 1;
    public static final int PAY_PMNGR  = 2;
    public static final int PAY_OWNER  = 3;

    /**
     * Quote types start at QUOTE_NOTHING = 0, with 1 and 2 for one side each and 3 for both sides.
     */
    public static final int QUOTE_NOTHING  = 0;
    public static final int QUOTE_INTERNAL = 1;  //报价类型-内部报价
    public static final int QUOTE_EXTERNAL = 2;  //报价类型-外部报价
    public static final int QUOTE_BOTHSIDE = 3;  //报价类型-双方报价

    /**
     * Read status uses 1 and 2. The CC_ item kinds below reuse 1 to 5 under the same prefix, so
     * CC_UNREAD and CC_TEMPTASK are both 1.
     */
    public static final int CC_UNREAD   = 1;   //消息◦未读
    public static final int CC_READ     = 2;   //消息◦已读

    public static final int CC_TEMPTASK  = 1;
    public static final int CC_DAILYRPT  = 2;
    public static final int CC_BIZTRIP   = 3;
    public static final int CC_EXPENSE   = 4;
    public static final int CC_QUOTATION = 5;

    /**
     * Document types are declared out of numeric order (process 2 comes before contract 1), but
     * every DOC_ value is distinct. Nothing here uses 34, 40, 42 or 44 to 50.
     */
    public static final int DOC_UNTAGET  = 0;  //项目文档◦类型-未定
    public static final int DOC_PROCESS  = 2;  //项目文档◦类型-过程
    public static final int DOC_CONTRACT = 1;  //项目文档◦类型-合同
    public static final int DOC_TASK     = 3;  //项目文档◦类型-任务
    public static final int DOC_WORKREPORT = 4;  //项目文档◦类型-工作报告

    public static final int DOC_ATTENDANCE = 5;  //项目文档◦类型-考勤报表
    public static final int DOC_EXPENSE    = 6;  //项目文档◦类型-费用报表
    public static final int DOC_LICENSE    = 7;  //项目文档◦类型-执照证件
    public static final int DOC_COMMONFRM  = 8;  //项目文档◦类型-通用表单

    public static final int DOC_MESSAGE    = 9;  //项目文档◦类型-简短信息
    public static final int DOC_NOTICE     = 10; //项目文档◦类型-公告文章
    public static final int DOC_HEADIMG    = 11; //项目文档◦类型-头像
    public static final int DOC_COVERIMG   = 12; //项目文档◦类型-頁面封面
    public static final int DOC_CAROUSEL   = 13; //项目文档◦类型-轮播图形
    public static final int DOC_PROBLEM    = 14; //项目文档◦类型-问题徽章

    public static final int DOC_QUOTACOVER = 15; //项目文档◦类型-方案封面
    public static final int DOC_MODELCOVER = 16; //项目文档◦类型-样板间封面
    public static final int DOC_ACCEPTREPORT= 17; //项目文档◦类型-验收报告
    public static final int DOC_SERVICEORDER= 18; //项目文档◦类型-维保記錄
    public static final int DOC_VENDOR     = 19; //项目文档◦类型-供应商
    public static final int DOC_PROJECT    = 20;  //项目文档
    public static final int DOC_LOGOIMG    = 21;  //项目文档◦类型-LOGO图形
    /**
     * The application document types 22 to 25 appear as 25, 24, 22, 23. Each is still distinct
     * from its neighbours.
     */
    public static final int DOC_BIZTRIPAPP = 25;  //项目文档◦类型-差旅申请
    public static final int DOC_VEHICLEAPP = 24;  //项目文档◦类型-用车申請
    public static final int DOC_ROUTINEAPP = 22;  //项目文档◦类型-日常申請
    public static final int DOC_OUTSTOCKAPP= 23;  //项目文档◦类型-出库申請
    public static final int DOC_SHOP       = 26;  //项目文档◦类型-开户文档
    public static final int DOC_INSTOCKAPP = 27;  //项目文档◦类型-入库申請
    public static final int DOC_AGREEMENT  = 28;  //项目文档◦类型-合作协议

    public static final int DOC_SHOPCOVERURL  = 29; //项目文档◦类型-开户头像URL
    public static final int DOC_QUOTAEXTCOVER = 30; //项目文档◦类型-报销封面
    public static final int DOC_ARTICLEIMAGES = 31; //项目文档◦类型-文章相册
    public static final int DOC_ARTICLECOVERURL=32; //项目文档◦类型-文章封面URL

    /**
     * The short-message document type is 33, a different number from DOC_MESSAGE at 9.
     */
    public static final int DOC_APPLY_MESSAGE = 33;   //文档◦类型-简短信息

    /**
     * 37 is declared ahead of 35 and 36. The values stay distinct, and 34 is left unused.
     */
    public static final int DOC_APPLY_OPEN_SHOP= 37;   //文档◦类型-申请开户

    public static final int DOC_QUOTE_COMMON   = 35; //文档◦类型-通用方案

    public static final int DOC_APPLY_ARTICLE  = 36; //文档◦类型-巫师维保

    /**
     * 38, 39, 41 and 43 are used here, leaving 40 and 42 free.
     */
    public static final int DOC_SERVICE_ORDER_CATALOG   = 38; //文档◦维保合同模板
    public static final int DOC_TASK_RECEIPT   = 39; //文档◦项目服务-巫师接单
    public static final int DOC_TASK_INSPECTION= 41; //文档◦维保服务巡检
    public static final int DOC_APPLY_PAYMENT  = 43; //文档◦项目服务-巫师付款

    /**
     * The seven style document types take the contiguous block 51 to 57.
     */
    public static final int DOC_PC_BEFORE      = 51; //文档◦项目风格-初始状态
    public static final int DOC_PC_LIVE        = 52; //文档◦项目风格-注意事项
    public static final int DOC_PC_AFTER       = 53; //文档◦项目风格-变化情况
    public static final int DOC_PC_EFFECT      = 54; //文档◦项目风格-功能效果
    public static final int DOC_PC_DESIGN      = 55; //文档◦项目风格-设计理念
    public static final int DOC_PC_MEASURE     = 56; //文档◦项目风格-解决办法
    public static final int DOC_PC_OTHERS      = 57; //文档◦项目风格-其他信息

    /**
     * After-sales service status runs from 1 to 7, with refusal and cancellation last.
     */
    public static final int SERVICE_CREATED     = 1;           //售后◦已创建
    public static final int SERVICE_DISPATCHED  = 2;						//售后◦已分单
    public static final int SERVICE_ACCEPTED    = 3;						//售后◦已接受
    public static final int SERVICE_DELIVERED   = 4;						//售后◦已到场
    public static final int SERVICE_CONFIRMED   = 5;						//售后◦已客认
    public static final int SERVICE_REFUSED     = 6;						//售后◦已拒绝
    public static final int SERVICE_CANCELED    = 7;						//售后◦已撤消

    /**
     * Approval status starts at 0 for pending, so a zero here is a real state rather than an unset
     * value.
     */
    public static final int APPROVAL_PENDING     = 0;   //审批内容◦状态-待审批
    public static final int APPROVAL_APPLIED     = 1;   //审批内容◦状态-未审批
    public static final int APPROVAL_ACCEPTED    = 2;   //审批内容◦状态-已通过
    public static final int APPROVAL_REJECTED    = 3;   //审批内容◦状态-已被驳
    public static final int APPROVAL_EXCEPTED    = 4;   //审批内容◦状态-无审批
    /**
     * RECEIVED and RECALLED are both 2, the same number as APPROVAL_ACCEPTED, so a stored 2
     * matches all three names.
     */
    public static final int RECEIVED 	          = 2;   //任务◦状态-已接受
    public static final int RECALLED             = 2;
    /**
     * Completion numbers do not follow declaration order: accepted is 3 and rejected 4.
     */
    public static final int COMPLETION_CREATED   = 1;   //收货◦状态-规划中
    public static final int COMPLETION_APPLIED   = 2;   //收货◦状态-待收货
    public static final int COMPLETION_REJECTED  = 4;   //收货◦状态-已拒绝
    public static final int COMPLETION_ACCEPTED  = 3;   //收货◦状态-已完成
    /**
     * MATERIAL_REQUIRE and MATERIAL_RETURN are set from other constants. They are still
     * compile-time constants and always equal PURCHASE (1) and DELIVERY (2), and they follow any
     * change to those two.
     */
    public static final int MATERIAL_PURCHASE    = 1;   //采购单◦状态-采购
    public static final int MATERIAL_DELIVERY    = 2;   //采购单◦
    public static final int MATERIAL_REQUIRE     = MATERIAL_PURCHASE;  //采购单◦状态-采购
    public static final int MATERIAL_RETURN      = MATERIAL_DELIVERY;  //采购单◦退货
    /**
     * Warranty state has only 1 (in) and 2 (out).
     */
    public static final int WARRANTY_IN          = 1;   //售后◦状态-免修
    public static final int WARRANTY_OUT         = 2;   //售后◦状态-报修
    /**
     * Income status runs from 1 to 3, from predicted to confirmed.
     */
    public static final int INCOME_PREDICTED     = 1;   //收款状态-预计
    public static final int INCOME_UNCONFIRM     = 2;   //收款状态-未到
    public static final int INCOME_CONFIRMED     = 3;   //收款状态-已收
    /**
     * Reimbursement states overlap: SUPPLIED, SBPAID and REPLENISH are all 3, and RECEIVED and
     * PAY4SB are both 4. A stored 3 or 4 cannot show which name was meant.
     */
    public static final int MATERIAL_CASHES      = 1;   //报销状态-预计
    public static final int MATERIAL_CREDIT      = 2;   //报销状态-赊欠
    public static final int MATERIAL_SUPPLIED    = 3;   //报销状态-提货
    public static final int MATERIAL_RECEIVED    = 4;   //报销状态-收货
    public static final int MATERIAL_SBPAID      = 3;   //报销状态-已付
    public static final int MATERIAL_REPLENISH   = MATERIAL_SBPAID;    //报销状态-已付
    public static final int MATERIAL_PAY4SB      = 4;   //报销状态-垫付

    /**
     * Cancelled credit or reimbursement detail is marked with 2.
     */
    public static final int CREDIT_ISSUE_CANCELED = 2; //发放/报销明细状态-废单

    /**
     * The visit states run from 1 to 3. VTYPE_ below reuses 1 and 2 for the visit kind.
     */
    public static final int VISITING_TODO     = 1;     //出差/拜访-待出
    public static final int VISITING_DONE     = 2;     //出差/拜访-已回
    public static final int VISITING_CANCELED = 3;     //出差/拜访-已撤

    public static final int VTYPE_VISITING    = 1;     //事假
    public static final int VTYPE_GUESTING    = 2;     //远足

    /**
     * Business-chance stages run from 1 to 7, with give-up last at 7.
     */
    public static final int CHANCE_INFO       = 1;     //商机-客户信息
    public static final int CHANCE_CONTACT    = 2;     //商机-约见
    public static final int CHANCE_JOIN       = 3;     //商机-到访
    public static final int CHANCE_MOVEON     = 4;     //商机-跟进
    public static final int CHANCE_BIDDING    = 5;     //商机-报价
    public static final int CHANCE_PRESALE    = 6;     //商机-赢单
    public static final int CHANCE_GIVEUP     = 7;     //商机-放弃

    /**
     * BIDDING_ runs from 1 to 5 and BIDDER_ from 1 to 4, as separate number spaces.
     */
    public static final int BIDDING_PLANNING  = 1;
    public static final int BIDDING_POSTED    = 2;
    public static final int BIDDING_QUOTED    = 3;
    public static final int BIDDING_DELAYED   = 4;
    public static final int BIDDING_ASSIGNED  = 5;

    public static final int BIDDER_CREATED    = 1;
    public static final int BIDDER_PRICED     = 2;
    public static final int BIDDER_BADE       = 3;
    public static final int BIDDER_REFUSED    = 4;

    /**
     * Hot-word record sources run from 1 to 4.
     */
    public static final int HOTWORDS_PROCESS      = 1; //热源记录-过程
    public static final int HOTWORDS_TASK         = 2; //热源记录-任务
    public static final int HOTWORDS_CONSTRUCTION = 3; //热源记录-施工
    public static final int HOTWORDS_SUBCONTRACT  = 4; //热源记录-外协

    /**
     * Form types cover every number from 1 to 30 with no gaps. The quote states below continue at
     * 31 to 33, so a new form type at 31 would equal PARTY_A_QUOTE.
     */
    public static final int WF_FORM_COMMON     = 1;   //表單-通用類型
    public static final int WF_FORM_CHANGE     = 2;   //表單-变更类型
    public static final int WF_FORM_EXPENSE    = 3;   //表單-報銷類型
    public static final int WF_FORM_MATERIAL   = 4;   //表單-物資類型
    public static final int WF_FORM_WORKTIME   = 5;   //表單-工時類型
    public static final int WF_FORM_OVERTIME   = 6;   //表單-加班類型
    public static final int WF_FORM_WTAPPEAL   = 7;   //表單-工时申诉
    public static final int WF_FORM_BIZZTRIP   = 8;   //表單-差旅類型
    public static final int WF_FORM_ABSENCE    = 9;   //表單-请假類型
    public static final int WF_FORM_OUTSIDE    = 10;  //表單-外勤類型
    public static final int WF_FORM_VEHICLE    = 11;  //表單-用车類型
    public static final int WF_FORM_LICENSE    = 12;  //表單-執照類型
    public static final int WF_FORM_STAMP      = 13;  //表單-私章/公章
    public static final int WF_FORM_RESIGN     = 14;  //表單-转劑類型
    public static final int WF_FORM_REGULAR    = 15;  //表單-轉正類型
    public static final int WF_FORM_PAYMENT    = 16;  //表單-付款類型
    public static final int WF_FORM_IMPREST    = 17;  //表單-備用類型
    public static final int WF_FORM_DEPOSIT    = 18;  //表單-保证金類型
    public static final int WF_FORM_PURCHASE   = 19;  //表單-采购合同
    public static final int WF_FORM_AGREEMENT  = 20;  //表單-合作协议
    public static final int WF_FORM_ARTICLE_SALES     = 21;  //表單-销售方案
    public static final int WF_FORM_MESSAGE    = 22;  //表單-工作简报
    public static final int WF_FORM_ARTICLE_CASES     = 23;  //表單-维修保养

    public static final int WF_FORM_SHOP_NEW   = 24;  //表單-新店开业
    public static final int WF_FORM_SHOP_RENEW = 25;  //表單-店铺续称
    public static final int WF_FORM_SHOP_SHIFT = 26;  //表單-店铺转让
    public static final int WF_FORM_SHOP_CLOSE = 27;  //表單-店铺关店
    public static final int WF_FORM_REPAIRS    = 28;  //表單-物资维修
    public static final int WF_FORM_DECORATION_PAYMENT = 29; //表單-装章款
    public static final int WF_FORM_OTHER_PAYMENT      = 30; //表單-其他款

    public static final int PARTY_A_QUOTE = 31;   //方案状态-方案已报
    public static final int QUOTE_REJECTED= 32;   //方案状态-方案被驳
    public static final int PARTY_B_QUOTE = 33;   //方案状态-最终报价

    /**
     * Quote flow status runs from 1 to 7. The second review (4) sits after mediation (3), not next
     * to the first review (2).
     */
    public static final int Q_S_DRAFTING    = 1;   //流程状态-拟定
    public static final int Q_S_APPROVAL    = 2;   //流程状态-初审
    public static final int Q_S_COMMITLNG   = 3;   //流程状态-调解
    public static final int Q_S_APPROVAL2   = 4;   //流程状态-复审
    public static final int Q_S_REJECTED    = 5;   //流程状态-已被驳
    public static final int Q_S_CONFIRMED   = 6;   //流程状态-已确认
    public static final int Q_S_APPLY2PAY   = 7;   //流程状态-确认报支

    /**
     * Check-in kinds run from 1 to 3, and the camera flag uses 1 for on and 2 for off, with no 0.
     */
    public static final int CHECKIN_OFFICE = 1;   //显示->考勤类别->签到
    public static final int CHECKIN_WORKER = 2;   //接受->考勤类别->签退
    public static final int CHECKIN_ONSITE = 3;   //驳回->考勤类别->签入
    public static final int CAMERA_ON  = 1;   //摄像->开启
    public static final int CAMERA_OFF = 2;   //摄像->关闭

    /**
     * File kinds cover 1 to 8 with no gaps.
     */
    public static final int P_F_TASK        = 1;   //文档文件->任务文件
    public static final int P_F_VIDEO       = 2;   //文档文件->视频文件
    public static final int P_F_LOG         = 3;   //文档文件->日志文件
    public static final int P_F_INSPECTION  = 4;   //文档文件->巡检文件
    public static final int P_F_DOC         = 5;   //文档文件->资料文件
    public static final int P_F_APPLY       = 6;   //文档文件->申請文件
    public static final int P_F_QUOTE       = 7;   //文档文件->报价文件
    public static final int P_F_ORDER       = 8;   //文档文件->售后文件

    /**
     * Both separators are one-character strings written as Unicode escapes, and they differ from
     * each other. A search string can therefore be cut into fields on charSPLIT, and each field
     * into name and value on charComma.
     */
    public static final String charSPLIT = "\u03b7";	//搜索栏目之间的分割字符
    public static final String charComma = "\u03b5";	//搜索与值之间的分割字符
    /**
     * These role codes are Strings, not ints. They must be compared with equals, or after
     * converting a number to text, never with == against the int ROLE_ constants.
     */
    public static final String ORDERRECEIVER ="8";//项目售后用户
    public static final String ADMINISTRATOR ="1";//管理员
    public static final String TECHWORKER ="7";

    /**
     * Login channels start at 0 for PC, unlike most groups here, which start at 1.
     */
    public static final int AGENT_PC           = 0;   //登陆渠道-电脑
    public static final int AGENT_WX           = 1;   //登陆渠道-微信
    public static final int AGENT_AP           = 2;   //登陆渠道-应用
    public static final int AGENT_DT           = 3;   //登陆渠道-钉钉

    /**
     * Member roles run from 1 to 7, one value per role.
     */
    public static final int MEMBER_PCREATOR    = 1;   //成员角色/成员状态
    public static final int MEMBER_PMANAGER    = 2;   //成员角色/成员状态
    public static final int MEMBER_DMANAGER    = 3;   //成员角色/成员状态
    public static final int MEMBER_CMANAGER    = 4;   //成员角色/成员状态
    public static final int MEMBER_EXECUTOR    = 5;   //成员角色/成员状态
    public static final int MEMBER_PROCMNGR    = 6;   //成员角色/项目经理/部门经理
    public static final int MEMBER_PRJOWNER    = 7;   //成员角色/项目业主

    /**
     * The batch parameters are 1 to 3, each naming one kind of batch action.
     */
    public static final int BATCH_DEPARTMENT   = 1;   //批量执行参数
    public static final int BATCH_SCHEDUL      = 2;   //批量执行参数
    public static final int BATCH_DELETE       = 3;   //批量执行参数

    /**
     * SUBCONTRACT_ holds two triples over 1 to 3: NB, GZ and FB, and ZXGS, WB and ZXGSGZ. So NB
     * equals ZXGS, GZ equals WB, and FB equals ZXGSGZ.
     */
    public static final int SUBCONTRACT_NB     = 1;   //项目分包§外包新办
    public static final int SUBCONTRACT_GZ     = 2;   //项目分包§外包顺延
    public static final int SUBCONTRACT_FB     = 3;
    public static final int SUBCONTRACT_WB     = 2;
    public static final int SUBCONTRACT_ZXGS   = 1;
    public static final int SUBCONTRACT_ZXGSGZ = 3;

    /**
     * The shop document confirmation states run from 1 to 3.
     */
    public static final int CONFIRM_APPLIED    = 1;   //开户单据状态
    public static final int CONFIRM_ACCEPTED   = 2;   //开户单据状态
    public static final int CONFIRM_REJECTED   = 3;   //开户单据状态

    /**
     * Shop status runs from 1 to 6 in the order declared.
     */
    public static final int SHOP_STATUS_CBZ    = 1;    //开户状态-筹备中
    public static final int SHOP_STATUS_SGZ    = 2;    //开户状态-施工期
    public static final int SHOP_STATUS_YYZ    = 3;    //开户状态-营运期
    public static final int SHOP_STATUS_YCG    = 4;    //开户状态-移廠期
    public static final int SHOP_STATUS_YCZ    = 5;    //开户状态-停业期
    public static final int SHOP_STATUS_YYW    = 6;    //开户状态-歇業期

    /**
     * MSG_READED and MSG_IMPORTANT are both 2, and MSG_EMERGENCE and MSG_CANCELED are both 3, so
     * these flags cannot be told apart by value alone.
     */
    public static final int MSG_READED      = 2;  //已读-未读
    public static final int MSG_IMPORTANT   = 2;  //重要-不重要
    public static final int MSG_EMERGENCE   = 3;  //紧急-不紧急
    public static final int MSG_CANCELED    = 3;

    /**
     * Payment has only two states, 1 (to pay) and 2 (paid).
     */
    public static final int PAYMENT_TODO       = 1;  //付款状态-待付
    public static final int PAYMENT_COMPLETE   = 2;  //付款状态-已付

    //---------------------------附件类型------------------------------------
    public static final int  TYPE_EMPLOYEE   = 1;   //订单关系人
    /**
     * The attachment party types run from 1 to 5, continuing from TYPE_EMPLOYEE at 1.
     */
    public static final int  TYPE_TECWOKER   = 2;   //技术工人
    public static final int  TYPE_SUPPLIER   = 3;   //供应商
    public static final int  TYPE_LANDLORD   = 4;   //房东
    public static final int  TYPE_DESIGNER   = 5;   //设计共工种

    //-----------------事务-----------------------------
    public static final int  EVENT_CAT_EXPENSE		= 1;	//费用报销
    /**
     * The event categories run from 1 to 6, continuing from EVENT_CAT_EXPENSE at 1.
     */
    public static final int  EVENT_CAT_BIZTRIP		= 2;	//差旅类别
    public static final int  EVENT_CAT_ABSENCE		= 3;	//出差类型
    public static final int  EVENT_CAT_PRICING		= 4;	//定价类型
    public static final int  EVENT_CAT_QEXTRAS  	= 5;	//事务◦文件-后要
    public static final int  EVENT_CAT_PRODUCT  	= 6;	//事务◦文件-分析

    //-----------------工单订单属性------------------------

    public static final int  ORDER_T_NEW         = 1;      //新装 creator -> executor
    /**
     * The order kinds run from 1 to 6, and kind 6 has no routing note.
     */
    public static final int  ORDER_T_CHANGE      = 2;      //变更 creator -> executor
    public static final int  ORDER_T_EXTRA       = 3;      //加项 creator -> executor
    public static final int  ORDER_T_REPAIR      = 4;      //重踞 creator -> supervisor
    public static final int  ORDER_T_WITHDRAWAL  = 5;      //撤离 creator -> supervisor
    public static final int  ORDER_T_OTHER       = 6;      //其他

    //======================================================================
    public static final int CONST_TERMS_CATALOG = 11;				//付款◦条件
    /**
     * CONST_TERMS_CATALOG (11) and this value (13) belong to the same catalog ID space as the
     * block below.
     */
    public static final int CONST_OUSTOCK_PLACE = 13;				//物资◦库存地点

    /**
     * Across the CONST_ catalog block, all 38 IDs are distinct and lie between 2 and 41. Only 1, 8
     * and 40 are unused, so a new catalog ID must take one of those or go above 41.
     */
    public static final int CONST_AGREEMENT_TPL_CATALOG = 5;	//项目◦合作模板
    public static final int CONST_QUOTATION_CATALOG = 6;   	//报价◦候选模板
    public static final int CONST_QUOTA_CATALOG = 7;				//方案◦候选模板
    public static final int CONST_EVENTFLOW_TMPLS = 9;			//事件◦流程模板
    public static final int CONST_MATERIAL_CATALOG = 12;    //报销◦物资目录[12]
    public static final int CONST_PROCESS_CATALOG = 18;  //其他◦工序目录[18]
    public static final int CONST_DOCUMENT_CATALOG = 19;  //文档◦类型目录[19]
    public static final int CONST_AGREEMENT_CATALOG = 16;//项目◦合作协议
    public static final int CONST_CONTRACT_CATALOG = 17;//合约◦合同清单[17]
    public static final int CONST_VENDOR_CATALOG = 20; 			//供应商◦供应商类型
    public static final int CONST_USER_EXT_PROPS = 2;			//成员◦扩展属性
    public static final int CONST_CLIENT_EXT_PROPS = 3;		//客户◦扩展属性
    public static final int CONST_CONTRACT_EXT_PROPS = 4;	  //合同◦扩展属性[4]
    public static final int CONST_TYPE_CATALOG = 31;				//外包◦供应商类型
    public static final int CONST_COMMON_SKILLS = 14;				//技术◦类型目录[14]
    public static final int CONST_CLIENT_CATALOG = 15;			//客户◦客户类型[15]
    public static final int CONST_WORKING_SKILLS = 10;				//技术员工◦技能目录
    public static final int CONST_FINANCE_SUBJECT = 25;			//账务◦财务目录[25]
    public static final int CONST_EXPENSE_SUBJECT = 24;			//账务◦费用目录[24]
    public static final int CONST_PROJECT_CATALOG = 22;			//项目◦项目目录[22]
    public static final int CONST_PROJECT_EXT_PROPS = 23;		//项目◦扩展属性[23]
    public static final int CONST_VENDOR_EXT_PROPS = 21;			//供应商◦扩展属性[21]
    public static final int CONST_EXTERNAL_PROPS = 26;					//标签◦标签目录
    public static final int CONST_SETUPWORK_CATALOG = 28;	     //部门◦目录[28]
    public static final int CONST_SHOP_BRAND = 29;               //部门◦牌子[29]
    public static final int CONST_SHOP_EXT_PROPS = 30;    //部门◦扩展属性[30]
    public static final int CONST_BIZZTYPE_CATALOG = 34;    //部门◦業態属性[34]
    public static final int CONST_SHOPTYPE_CATALOG = 33;    //部门◦開店属性[33]
    public static final int  CONST_SETDOWNWORK_CATALOG = 32;   	//部门◦屯货目录
    /**
     * Catalog 35 holds version entries, and it sits between the shop catalogs (32 to 34) and the
     * proposal catalog (27) in declaration order only.
     */
    public static final int  CONST_VERSION_CATALOG = 35;    //Android◦版本信息
    public static final int  CONST_QUOTA_CUSTOMIZED = 27;    //方案◦提案目录
    public static final int  CONST_SERVICE_EXT_PROPS = 36;   //维保◦服务类型
    public static final int  CONST_SERVICE_CATALOG = 39;    //维保◦服务清单
    public static final int  CONST_SUBCONTRACTOR_EXT_PROPS = 38;   //分包◦服务类型
    public static final int  CONST_SUBCONTRACTOR_CATALOG = 37;    //分包◦项目清单
    public static final int  CONST_WORKFLOW_CATALOG = 41;    //流程◦通用表单

    //==============================================================================================
    public static final int  ORDER_G_Y_ZD = 1;  //是否快修是 工单状态 自动初始值 跟 快修条件 不一样 所以定义是 1
    /**
     * The two quick-repair flags are 1 and 2 with no 0, so a zero value matches neither name.
     */
    public static final int  ORDER_G_Y_FB = 2;  //是否快修否 工单状态 自动初始值  跟 快修条件 不一样 所以定义是 2

}
