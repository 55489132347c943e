/*
 * Maps integer codes for tasks, projects, orders, quotes, approvals, staff, devices and roles to
 * display text and to colour or drawable resource ids. Plain int constants name further codes in
 * separate groups. The tables are filled once, in source order, by the static blocks when the
 * class is initialised, and callers read them with get(code). Each table holds only the codes
 * written here, so an unlisted code gives null from a SparseArray or HashMap and the empty string
 * from getGender. getOrderStatus builds on ORDER_STATUS and SUBCONTRACT_STATUS and adds a rule for
 * negative codes.
 */
package com.bravedex.management.common.constants;

import android.util.SparseArray;

import com.bravedex.management.common.R;
import com.bravedex.management.common.bean.INameEntity;
import com.bravedex.management.common.bean.StatusEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so each table is one shared instance for the whole process. Each int
 * constant with a literal initializer is a compile-time constant that javac copies into the
 * calling class. Changing one here only reaches callers after they are recompiled, and reading one
 * does not run the static blocks below.
 */
public class XConstant {

    //TMIAS 项目任务状态
    public static final int TASK_MACRO_TODO = 1;     //未开始
    /**
     * TASK_MACRO_TODO and this constant are the keys of the first two TASK_STATUS entries, so
     * renumbering either one moves those entries within that table.
     */
    public static final int TASK_MACRO_DOING = 2;    //进行中
    public static final int TASK_MACRO_DELAY = 3;    //已延期
    public static final int TASK_MACRO_DONE = 4;     //已完成

    public final static int O_TASK_PROCESSING = 7;    //进行中
    /**
     * Same value as the TASK_STATUS key whose label is 已接受, and O_TASK_DELAY below equals key 5,
     * labelled 已超期 there.
     */
    public final static int O_TASK_ACCEPTED = 4;   //已接受
    public final static int O_TASK_DELAY = 5;      //已超期

    // 申请
    public static final int S_ACCEPT_REQUEST = 1000; //接受任务申请
    public static final int S_PAIFA_REQUEST  = 1001; //派发任务申请

    // 密码操作
    public static final int SEND_CODE     = 3000;    //获取验证码
    /**
     * The password codes take 3000–3002 and the requests 1000–1001, apart from the file display
     * codes at 2000–2002. They never collide when handled in one switch.
     */
    public static final int CHANGE_PWD    = 3002;    //忘记修改密码
    public static final int MATCH_CODE    = 3001;    //验证验证码

    // 文件显示方式 上传 - 点赞 - 列表 - 报表
    public static final int UPLOAD    = 2000;
    /**
     * UPLOAD is 2000, FILE_LIST 2001 and this 2002, so the order of declaration differs from
     * numeric order.
     */
    public static final int FILE_LIKE = 2002;    //点赞
    public static final int FILE_LIST = 2001;    //列表

    // 直接来源于程序 用不同颜色的背景区分 1为普通文件（支持预览和下载）; 2为只支持预览文件;3为只支持下载文件 ;4为其他...
    public static final int FILE_SOURCE_APP = 1;

    // 评论列表
    public static final int COMMENT_TYPE_AR = 2;              //AR评论
    public static final int COMMENT_TYPE_WR = 1;              //WR评论


    //公司项目-目录头
    public static final int Constants_Top               = 0;  //头部
    /**
     * Lies in the 4000 range with G_DEPARTMENT_LIST (4001), clear of the small P_M_ values and of
     * Constants_Top, which is 0.
     */
    public static final int S_DEPARTMENT                = 4002;  //部门下级

    /**
     * The P_M_ codes run 1 to 19 with no 6. They reuse the same small integers as the W_F_, FOLDER
     * and DOC_F codes, so a value only means something together with the group it came from.
     */
    public static final int P_M_FLOW                    = 1;  //项目流程
    public static final int P_M_TASK                    = 2;  //项目任务
    public static final int P_M_TEAM                    = 3;  //项目团队
    public static final int P_M_DYNAMIC                 = 4;  //项目动态
    public static final int P_M_VIDEO                   = 5;  //视频监控
    public static final int P_M_DOCUMENT                = 7;  //项目文档
    public static final int P_M_APPROVAL                = 8;  //项目审批
    public static final int P_M_WORKHOUR                = 9;  //项目工时
    public static final int P_M_MATERIEL                = 10; //项目物料
    public static final int P_M_QUOTE                   = 11; //项目报价
    public static final int P_M_WIPEOUT                 = 12; //项目拆单
    public static final int P_M_LOG                     = 13; //项目日志
    public static final int P_M_APPLY                   = 14; //项目报批
    public static final int P_M_ALTER                   = 15; //项目变更
    public static final int P_M_SUBCONTRACT             = 16; //项目分包
    public static final int P_M_ORDER                   = 17; //项目订单
    public static final int P_M_COMPLETED               = 18; //项目完工
    public static final int P_M_ALBUM                   = 19; //项目相册


    public static final int G_DEPARTMENT_LIST           = 4001;  // 公司部门列表


    // 项目审批
    public static final int B_QUOTE_VERSION           = 5000;  // 对比报价版本
    /**
     * The 5000 range is used by no other group in this class.
     */
    public static final int B_QUOTE_DETAIL            = 5001;  // 对比项目报价每项品牌详情


    //工作文档-目录头
    public static final int W_F_ATTENDANCE              = 1;  //考勤记录
    public static final int W_F_LOG                     = 2;  //日志文档
    public static final int W_F_ACCEPTANCE              = 3;  //验收文档
    public static final int W_F_DOCUMENT                = 4;  //工作文档
    public static final int W_F_APPROVAL                = 5;  //经理审批
    public static final int W_F_CAMERA                  = 6;  //摄像头
    public static final int W_F_INTERNAL                = 7;  //内部文档
    public static final int W_F_EXTERNAL                = 8;  //外部文档
    public static final int W_F_WORKER                  = 9;  //工人档案
    public static final int W_F_MATERIEL                = 10; //物料档案
    public static final int W_F_WIPEOUT                 = 11; //拆单文档
    public static final int W_F_WORKHOURS               = 12; //工时统计
    public static final int W_F_DEPOSIT                 = 13; //抵押文档
    public static final int W_F_RESERVEFUND             = 14; //备用金管理
    public static final int W_F_SUBCONTRACTING          = 15; //外部分包
    public static final int W_F_CHANGE_VISA             = 16; //签证变更
    public static final int W_F_APPROVAL_SETTING        = 17; //审批设置
    public static final int W_F_INDIRECT_EXPENDITURE    = 18; //间接费
    public static final int W_F_INCOME_STATISTICS       = 19; //收入统计
    public static final int W_F_PROJECT_EXPENDITURE     = 20; //项目支出
    public static final int W_F_PURCHASING_STATISTICS   = 21; //采购统计
    public static final int W_F_QUOTATION_MANAGEMENT    = 22; //报价管理
    public static final int W_F_REIMBURSEMENT_STATISTICS= 23; //报销统计
    public static final int W_F_MATERIAL_STATISTICS     = 24; //材料统计
    public static final int W_F_BOSS                    = 25; //老板桌面
    public static final int W_F_ORDERS                  = 26; //市场订单
    public static final int W_F_ORGANIZATION            = 27; //组织档案

    //文件夹-目录头
    public static final int FOLDER_PERSONAL             = 1; //我上传的文件
    /**
     * No FOLDER constant has the value 5.
     */
    public static final int FOLDER_CONTRACT             = 2; //合同文件
    public static final int FOLDER_COMPLETION           = 3; //竣工文件行政
    public static final int FOLDER_ORGANIZATION         = 4; //团队档案
    public static final int FOLDER_SHARES               = 6; //分享文件
    public static final int FOLDER_IMSHARING            = 7; //会话文件分享
    public static final int FOLDER_SHARED2ME            = 8; //别人给我的共享


    //文档加密操作
    public static final int DOC_F_ENCRYPTION            = 1;   //文档加密
    public static final int DOC_F_CHANGE_PASSWORD       = 2;   //修改文档秘钥
    public static final int DOC_F_CLEAR_PASSWORD        = 3;   //清楚文档秘钥
    public static final int DOC_F_CHECK                 = 4;   //验证文档密码
    /**
     * DOC_CHAINSHOP, just below, is also 5. Two case labels for these constants cannot sit in one
     * switch statement, because Java rejects duplicate case values.
     */
    public static final int DOC_F_NEW                   = 5;   //新建文档密码

    //文档加密操作
    public static final int DOC_CHAINSHOP               = 5;   //连锁店加密操作


    //任务状态
    public static final SparseArray<StatusEntity> TASK_STATUS;

    static {
        // SparseArray keeps its keys sorted, so key 0, though put last, comes first through keyAt
        // and valueAt, and iteration runs 0 to 9. get for any key outside 0..9 returns null.
        TASK_STATUS = new SparseArray<>();
        TASK_STATUS.put(TASK_MACRO_TODO, new StatusEntity(R.color.color_ff7e6b, "未分配"));
        TASK_STATUS.put(TASK_MACRO_DOING, new StatusEntity(R.color.color_5cdbd3, "未接受"));
        TASK_STATUS.put(3, new StatusEntity(R.color.color_ff5d00, "已拒绝"));
        TASK_STATUS.put(4, new StatusEntity(R.color.color_14b4f2, "已接受"));
        TASK_STATUS.put(5, new StatusEntity(R.color.color_f5222d, "已超期"));
        TASK_STATUS.put(6, new StatusEntity(R.color.color_163C68, "待验收"));
        TASK_STATUS.put(7, new StatusEntity(R.color.color_990134, "验收未通过"));
        TASK_STATUS.put(8, new StatusEntity(R.color.color_029834, "验收通过"));
        TASK_STATUS.put(9, new StatusEntity(R.color.color_009498, "已转派"));
        TASK_STATUS.put(0, new StatusEntity(R.color.color_f5222d, "已删除"));
    }

    //项目状态
    public static final HashMap<Integer, String> PROJECTTYPE;

    static {
        // Holds the same five labels under the same keys 1–5 as PROJECT_STATUS below, but without
        // colours. Because it is a HashMap, get boxes the int key and iteration order is not
        // guaranteed.
        PROJECTTYPE = new HashMap<>();
        PROJECTTYPE.put(1, "未开工");
        PROJECTTYPE.put(2, "施工中");
        PROJECTTYPE.put(3, "已超期");
        PROJECTTYPE.put(4, "已竣工");
        PROJECTTYPE.put(5, "已取消");
    }

    //员工在职状态
    public static final SparseArray<StatusEntity> EMPLOYEE_STATUS;

    static {
        // Keys run 1 to 6, so get(0) returns null.
        EMPLOYEE_STATUS = new SparseArray<>();
        EMPLOYEE_STATUS.put(1, new StatusEntity(R.color.color_52c41a, "在职"));
        EMPLOYEE_STATUS.put(2, new StatusEntity(R.color.color_9254de, "未邀请"));
        EMPLOYEE_STATUS.put(3, new StatusEntity(R.color.color_ffa940, "邀请中待确认"));
        EMPLOYEE_STATUS.put(4, new StatusEntity(R.color.color_ff7a45, "申请加入中"));
        EMPLOYEE_STATUS.put(5, new StatusEntity(R.color.color_f5222d, "离职"));
        EMPLOYEE_STATUS.put(6, new StatusEntity(R.color.color_D3D3D3, "已拒绝"));
    }

    //项目状态
    public static final SparseArray<StatusEntity> PROJECT_STATUS;

    static {
        // Keys 1 to 5 match PROJECTTYPE label for label, adding one colour resource per entry.
        PROJECT_STATUS = new SparseArray<>();
        PROJECT_STATUS.put(1, new StatusEntity(R.color.color_009798, "未开工"));
        PROJECT_STATUS.put(2, new StatusEntity(R.color.color_195090, "施工中"));
        PROJECT_STATUS.put(3, new StatusEntity(R.color.color_f5222d, "已超期"));
        PROJECT_STATUS.put(4, new StatusEntity(R.color.color_029834, "已竣工"));
        PROJECT_STATUS.put(5, new StatusEntity(R.color.color_626262, "已取消"));
    }

    //客户拥有状态
    public static final SparseArray<StatusEntity> CLIENT_STATUS;

    static {
        // Uses the constructor with two int arguments: the vendor_ colour goes in the first and 0
        // in the second. VENDOR_STATUS puts them the other way round, so code taking a colour from
        // either table has to read a different argument slot.
        CLIENT_STATUS = new SparseArray<>();
        CLIENT_STATUS.put(0, new StatusEntity(R.color.vendor_1, 0, "被删除"));
        CLIENT_STATUS.put(1, new StatusEntity(R.color.vendor_2, 0, "已通过"));
        CLIENT_STATUS.put(2, new StatusEntity(R.color.vendor_3, 0, "被邀请"));
        CLIENT_STATUS.put(3, new StatusEntity(R.color.vendor_4, 0, "已申请"));
        CLIENT_STATUS.put(4, new StatusEntity(R.color.vendor_5, 0, "被拒绝"));
    }

    //供应商拥有状态
    public static final SparseArray<StatusEntity> VENDOR_STATUS;

    static {
        // Same keys 0–4 and the same colour resources as CLIENT_STATUS, but the labels at keys 2
        // and 3 differ, so the two tables cannot stand in for each other.
        VENDOR_STATUS = new SparseArray<>();
        VENDOR_STATUS.put(0, new StatusEntity(0, R.color.vendor_1, "被删除"));
        VENDOR_STATUS.put(1, new StatusEntity(0, R.color.vendor_2, "已通过"));
        VENDOR_STATUS.put(2, new StatusEntity(0, R.color.vendor_3, "邀请中"));
        VENDOR_STATUS.put(3, new StatusEntity(0, R.color.vendor_4, "被邀请"));
        VENDOR_STATUS.put(4, new StatusEntity(0, R.color.vendor_5, "被拒绝"));
    }

    //项目角色
    public static final HashMap<Integer, String> PROJECT_ROLES;

    static {
        // Keys 1 to 7. Any other role code gives null.
        PROJECT_ROLES = new HashMap<>();
        PROJECT_ROLES.put(1, "项目创建者");
        PROJECT_ROLES.put(2, "项目负责人");
        PROJECT_ROLES.put(3, "设计负责人");
        PROJECT_ROLES.put(4, "施工负责人");
        PROJECT_ROLES.put(5, "任务执行人");
        PROJECT_ROLES.put(6, "流程负责人");
        PROJECT_ROLES.put(7, "甲方联系人");
    }

    //分包类型
    public final static HashMap<Integer, String> SUBCONTRACT_TYPES;

    static {
        // Keys 1 to 3. Any other code gives null.
        SUBCONTRACT_TYPES = new HashMap<>();
        SUBCONTRACT_TYPES.put(1, "内部承包");
        SUBCONTRACT_TYPES.put(2, "外部分包");
        SUBCONTRACT_TYPES.put(3, "广场分包");
    }

    //对于多个报价单的项目，通过竞标项目把各个报价单组织起来多方竞标
    public final static HashMap<Integer, StatusEntity> BIDDING_STATUS;

    static {
        // Unlike its neighbours this is a HashMap with Integer keys, so get(int) autoboxes the
        // argument. Codes outside 1–5 return null.
        BIDDING_STATUS = new HashMap<>();
        BIDDING_STATUS.put(1, new StatusEntity(R.color.ordered_1, "计划中"));
        BIDDING_STATUS.put(2, new StatusEntity(R.color.ordered_2, "已发布"));
        BIDDING_STATUS.put(3, new StatusEntity(R.color.ordered_3, "已报价"));
        BIDDING_STATUS.put(4, new StatusEntity(R.color.ordered_4, "已过期"));
        BIDDING_STATUS.put(5, new StatusEntity(R.color.ordered_5, "已完成"));
    }

    //构成项目/分包项目/订单状态
    public final static SparseArray<StatusEntity> SUBCONTRACT_STATUS;

    static {
        // Keys 0–8 line up with ORDER_STATUS, and getOrderStatus picks between the two tables by
        // its isMine flag. Keys 1 and 4 carry the same label and colour, and keys 2 and 3 share a
        // colour, so those pairs cannot be told apart by colour alone.
        SUBCONTRACT_STATUS = new SparseArray<>();
        SUBCONTRACT_STATUS.put(0, new StatusEntity(R.color.color_626262, "已取消"));
        SUBCONTRACT_STATUS.put(1, new StatusEntity(R.color.color_096dd9, "计划中"));
        SUBCONTRACT_STATUS.put(2, new StatusEntity(R.color.color_5cdbd3, "已发布"));
        SUBCONTRACT_STATUS.put(3, new StatusEntity(R.color.color_5cdbd3, "未处理"));
        SUBCONTRACT_STATUS.put(4, new StatusEntity(R.color.color_096dd9, "计划中"));
        SUBCONTRACT_STATUS.put(5, new StatusEntity(R.color.color_ff5d00, "已拒绝"));
        SUBCONTRACT_STATUS.put(6, new StatusEntity(R.color.color_195090, "执行中"));
        SUBCONTRACT_STATUS.put(7, new StatusEntity(R.color.color_029834, "已完成"));
        SUBCONTRACT_STATUS.put(8, new StatusEntity(R.color.color_f5222d, "已超期"));
    }

    //订单状态
    public static final SparseArray<StatusEntity> ORDER_STATUS;

    static {
        // Shares the colours of SUBCONTRACT_STATUS at every key except 4. The labels differ at
        // keys 3, 4, 5 and 7. For example, code 3 reads 已派单 here but 未处理 there.
        ORDER_STATUS = new SparseArray<>();
        ORDER_STATUS.put(0, new StatusEntity(R.color.color_626262, "已取消"));
        ORDER_STATUS.put(1, new StatusEntity(R.color.color_096dd9, "计划中"));
        ORDER_STATUS.put(2, new StatusEntity(R.color.color_5cdbd3, "已发布"));
        ORDER_STATUS.put(3, new StatusEntity(R.color.color_5cdbd3, "已派单"));
        ORDER_STATUS.put(4, new StatusEntity(R.color.color_14b4f2, "已接收"));
        ORDER_STATUS.put(5, new StatusEntity(R.color.color_ff5d00, "被拒绝"));
        ORDER_STATUS.put(6, new StatusEntity(R.color.color_195090, "执行中"));
        ORDER_STATUS.put(7, new StatusEntity(R.color.color_029834, "已完工"));
        ORDER_STATUS.put(8, new StatusEntity(R.color.color_f5222d, "已超期"));
    }

    //接包类型
    // 1-一口价包工,2-一口价包工包料,3-计件包工,4-计件包工包料
    public final static HashMap<Integer, String> UNDERTAKE_TYPES;

    static {
        // Keys 1 to 4. Any other code gives null.
        UNDERTAKE_TYPES = new HashMap<>();
        UNDERTAKE_TYPES.put(1, "一口价包工");
        UNDERTAKE_TYPES.put(2, "一口价包工包料");
        UNDERTAKE_TYPES.put(3, "计件包工");
        UNDERTAKE_TYPES.put(4, "计件包工包料");
    }

    //选择发包方
    public final static HashMap<Integer, String> SUBCONTRACT_OBJECT_TYPES;

    static {
        // Key 3 is its own entry with its own label, looked up directly like 1 and 2.
        SUBCONTRACT_OBJECT_TYPES = new HashMap<>();
        SUBCONTRACT_OBJECT_TYPES.put(1, "装修公司");
        SUBCONTRACT_OBJECT_TYPES.put(2, "工长");
        SUBCONTRACT_OBJECT_TYPES.put(3, "装修公司及工长");
    }

    /**
     * TMDMS系统通知信息类别
     * 1：分派任务 2：接收任务 3：拒收任务 4：申请验收 5：通过验收 6：未通过验收
     * 7：申请延期 8：申请终止 9：同意延期 10：未同意延期 11：终止任务
     * 12：未同意终止 13：取消任务 14：转派任务 15：任务信息变更 16：申请审批
     * 17：审批通过 18：审批拒绝 19：审批抄送 20：审批完成
     * 30：指定流程负责人 31：报价提交 32：报价拒绝 33：报价确认 41：订单分配
     * 42：订单取消 43：订单暂停 44：订单拒绝
     * 50：公告需要回执
     */
    public final static HashMap<Integer, String> NOTIFICATION_TYPE;

    static {
        // Keys are grouped, with gaps at 21–29, 34–40 and 45–49, and get returns null for every
        // gap. The labels for 13 to 20 begin with a space character, which shows when they are
        // displayed and has to be allowed for in any comparison with text.
        NOTIFICATION_TYPE = new HashMap<>();
        NOTIFICATION_TYPE.put(1, "分派任务");
        NOTIFICATION_TYPE.put(2, "接收任务");
        NOTIFICATION_TYPE.put(3, "拒收任务");
        NOTIFICATION_TYPE.put(4, "申请验收");
        NOTIFICATION_TYPE.put(5, "通过验收");
        NOTIFICATION_TYPE.put(6, "未通过验收");
        NOTIFICATION_TYPE.put(7, "申请延期");
        NOTIFICATION_TYPE.put(8, "申请终止");
        NOTIFICATION_TYPE.put(9, "同意延期");
        NOTIFICATION_TYPE.put(10, "未同意延期");
        NOTIFICATION_TYPE.put(11, "终止任务");
        NOTIFICATION_TYPE.put(12, "未同意终止");
        NOTIFICATION_TYPE.put(13, " 取消任务");
        NOTIFICATION_TYPE.put(14, " 转派任务");
        NOTIFICATION_TYPE.put(15, " 任务信息变更");
        NOTIFICATION_TYPE.put(16, " 申请审批");
        NOTIFICATION_TYPE.put(17, " 审批通过");
        NOTIFICATION_TYPE.put(18, " 审批拒绝");
        NOTIFICATION_TYPE.put(19, " 审批抄送");
        NOTIFICATION_TYPE.put(20, " 审批完成");

        NOTIFICATION_TYPE.put(30, "指定流程负责人");
        NOTIFICATION_TYPE.put(31, "报价提交");
        NOTIFICATION_TYPE.put(32, "报价拒绝");
        NOTIFICATION_TYPE.put(33, "报价确认");
        NOTIFICATION_TYPE.put(41, "订单分配");
        NOTIFICATION_TYPE.put(42, "订单取消");
        NOTIFICATION_TYPE.put(43, "订单暂停");
        NOTIFICATION_TYPE.put(44, "订单拒绝");

        //公告
        NOTIFICATION_TYPE.put(50, "公告需要回执");
    }

    //TMIAS 申请状态 0.待审批 1.审批中 2.已通过 3.驳回 4.已通过
    public static final SparseArray<StatusEntity> APPROVAL_STATUS_TITLE_COLORS;

    static {
        // Keys 2 and 4 give the same label and colour, and keys 0 and 1 share a colour. A view can
        // only tell 0 from 1 by the label, and cannot tell 2 from 4 at all.
        APPROVAL_STATUS_TITLE_COLORS = new SparseArray<>();
        APPROVAL_STATUS_TITLE_COLORS.put(0, new StatusEntity(R.color.apply_bg_dsp, "待审批"));
        APPROVAL_STATUS_TITLE_COLORS.put(1, new StatusEntity(R.color.apply_bg_dsp, "审批中"));
        APPROVAL_STATUS_TITLE_COLORS.put(2, new StatusEntity(R.color.apply_bg_ytg, "已通过"));
        APPROVAL_STATUS_TITLE_COLORS.put(3, new StatusEntity(R.color.apply_bg_ybh, "被驳回"));
        APPROVAL_STATUS_TITLE_COLORS.put(4, new StatusEntity(R.color.apply_bg_ytg, "已通过"));
    }

    //审批 表单类型
    public final static HashMap<Integer, Integer>     APPROVAL_FORMTYPE_ICON;
    /**
     * Filled in the same static block as the icon map. Both maps are read with the same form-type
     * code, so a caller needs a null check on the icon even when the title exists.
     */
    public final static HashMap<Integer, String>      APPROVAL_FORMTYPE_TITLE;

    static {
        // The keys are not contiguous, and this map covers fewer form types than
        // APPROVAL_FORMTYPE_TITLE below. Types 5, 7, 19, 20 and 22 have a title but no icon, so
        // get() returns null for them.
        APPROVAL_FORMTYPE_ICON = new HashMap<>();
        APPROVAL_FORMTYPE_ICON.put(1, R.drawable.icon_apply_tongyong);
        APPROVAL_FORMTYPE_ICON.put(2, R.drawable.icon_apply_biangen);
        APPROVAL_FORMTYPE_ICON.put(3, R.drawable.icon_apply_baoxiao);
        APPROVAL_FORMTYPE_ICON.put(4, R.drawable.icon_apply_wulaio);
        APPROVAL_FORMTYPE_ICON.put(6, R.drawable.icon_apply_jiaban);
        APPROVAL_FORMTYPE_ICON.put(8, R.drawable.icon_apply_chucai);
        APPROVAL_FORMTYPE_ICON.put(9, R.drawable.icon_apply_qingjia);
        APPROVAL_FORMTYPE_ICON.put(10, R.drawable.icon_apply_waichu);
        APPROVAL_FORMTYPE_ICON.put(11, R.drawable.icon_apply_yongche);
        APPROVAL_FORMTYPE_ICON.put(12, R.drawable.icon_apply_zhengshu);
        APPROVAL_FORMTYPE_ICON.put(13, R.drawable.icon_apply_yinzhang);
        APPROVAL_FORMTYPE_ICON.put(14, R.drawable.icon_apply_lizhi);
        APPROVAL_FORMTYPE_ICON.put(15, R.drawable.icon_apply_zhuanzheng);
        APPROVAL_FORMTYPE_ICON.put(16, R.drawable.icon_apply_fukaun);
        APPROVAL_FORMTYPE_ICON.put(17, R.drawable.icon_apply_beiyongjin);
        APPROVAL_FORMTYPE_ICON.put(18, R.drawable.icon_apply_yajin);

        // Keys run 1–20 plus 22. Code 21 is absent, so get(21) returns null from both this map and
        // the icon map.
        APPROVAL_FORMTYPE_TITLE = new HashMap<>();
        APPROVAL_FORMTYPE_TITLE.put(1, "通用申请");
        APPROVAL_FORMTYPE_TITLE.put(2, "变更申请");
        APPROVAL_FORMTYPE_TITLE.put(3, "报销申请");
        APPROVAL_FORMTYPE_TITLE.put(4, "领料申请");
        APPROVAL_FORMTYPE_TITLE.put(5, "工时申请");
        APPROVAL_FORMTYPE_TITLE.put(6, "加班申请");
        APPROVAL_FORMTYPE_TITLE.put(7, "工时申报");
        APPROVAL_FORMTYPE_TITLE.put(8, "出差申请");
        APPROVAL_FORMTYPE_TITLE.put(9, "请假申请");
        APPROVAL_FORMTYPE_TITLE.put(10, "外出申请");
        APPROVAL_FORMTYPE_TITLE.put(11, "用车申请");
        APPROVAL_FORMTYPE_TITLE.put(12, "证书申请");
        APPROVAL_FORMTYPE_TITLE.put(13, "印章申请");
        APPROVAL_FORMTYPE_TITLE.put(14, "离职申请");
        APPROVAL_FORMTYPE_TITLE.put(15, "转正申请");
        APPROVAL_FORMTYPE_TITLE.put(16, "付款申请");
        APPROVAL_FORMTYPE_TITLE.put(17, "备用金申请");
        APPROVAL_FORMTYPE_TITLE.put(18, "押金申请");
        APPROVAL_FORMTYPE_TITLE.put(19, "采购申请");
        APPROVAL_FORMTYPE_TITLE.put(20, "报价申请");
        APPROVAL_FORMTYPE_TITLE.put(22, "公司公告申请");
    }

    /**
     * Public, non-final and mutable. The static block further down seeds it with ids 1 and 2, but
     * any caller can add to or clear the list, and that changes what getGender returns for every
     * caller. This field initializer runs before that block because static initialisers run in
     * source order.
     */
    public static List<INameEntity> mGenders = new ArrayList<>();


    /**
     * Scans the list in order and returns on the first item whose id equals the argument. If an
     * entry with a duplicate id is added later, it is never returned. A code with no match, such
     * as 0 or 3, yields the empty string rather than null.
     */
    public static String getGender(int gender) {
        for (INameEntity item : mGenders) {
            if (item.getId() == gender) {
                return item.getName();
            }
        }
        return "";
    }


    static {
        // The entries are added as 1 then 2. getGender(2) therefore checks the first item, misses,
        // and returns the name of the second.
        mGenders.add(new INameEntity(1, "男"));
        mGenders.add(new INameEntity(2, "女"));
    }

    public static final SparseArray<StatusEntity> QUOTE_STATUS;

    static {
        // Keys 1 to 7. Keys 2 and 4 share a colour and differ only in label.
        QUOTE_STATUS = new SparseArray<>();
        QUOTE_STATUS.put(1, new StatusEntity(R.color.color_722ed1, "新建报价")); //初始报价状态
        QUOTE_STATUS.put(2, new StatusEntity(R.color.color_91d5ff, "乙方审批")); //乙方申请报价
        QUOTE_STATUS.put(3, new StatusEntity(R.color.color_ffc53d, "提交甲方")); //乙方审批通过
        QUOTE_STATUS.put(4, new StatusEntity(R.color.color_91d5ff, "甲方审批")); //甲方申请报价
        QUOTE_STATUS.put(5, new StatusEntity(R.color.color_f5222d, "报价驳回")); //甲方审批驳回
        QUOTE_STATUS.put(6, new StatusEntity(R.color.color_52c41a, "报价确认")); //甲方审批通过 报价完成
        QUOTE_STATUS.put(7, new StatusEntity(R.color.color_006d75, "已申请付款")); //甲方审批通过
    }

    public static final SparseArray<StatusEntity> S_QUOTE_STATUS;

    static {
        // A subset of QUOTE_STATUS using keys 3–7 with the same colours. Only key 3 is labelled
        // differently (待审批 instead of 提交甲方). Keys 1 and 2 are absent, so get(1) returns null here
        // but not in QUOTE_STATUS.
        S_QUOTE_STATUS = new SparseArray<>();
        S_QUOTE_STATUS.put(3, new StatusEntity(R.color.color_ffc53d, "待审批"));
        S_QUOTE_STATUS.put(4, new StatusEntity(R.color.color_91d5ff, "甲方审批"));
        S_QUOTE_STATUS.put(5, new StatusEntity(R.color.color_f5222d, "报价驳回"));//驳回
        S_QUOTE_STATUS.put(6, new StatusEntity(R.color.color_52c41a, "报价确认"));
        S_QUOTE_STATUS.put(7, new StatusEntity(R.color.color_006d75, "已申请付款"));
    }

    public final static SparseArray<StatusEntity> QUOTE_TYPE;

    static {
        // Keys 1–6 match QUOTE_PROJECT_TYPE one to one. This table adds a colour for each entry,
        // while that one holds plain text.
        QUOTE_TYPE = new SparseArray<>();
        QUOTE_TYPE.put(1, new StatusEntity(R.color.color_70a9ff, "新装报价"));
        QUOTE_TYPE.put(2, new StatusEntity(R.color.color_4ae2e4, "整改报价"));
        QUOTE_TYPE.put(3, new StatusEntity(R.color.color_ff8ehe, "后加报价"));
        QUOTE_TYPE.put(4, new StatusEntity(R.color.color_ff5050, "维修报价"));
        QUOTE_TYPE.put(5, new StatusEntity(R.color.color_dc4cdb, "撤柜报价"));
        QUOTE_TYPE.put(6, new StatusEntity(R.color.color_6d7dff, "其他报价"));
    }

    public final static SparseArray<String> QUOTE_PROJECT_TYPE;

    static {
        // A SparseArray of Strings. get returns the label, or null outside 1–6.
        QUOTE_PROJECT_TYPE = new SparseArray<>();
        QUOTE_PROJECT_TYPE.put(1, "新装项目");
        QUOTE_PROJECT_TYPE.put(2, "整改项目");
        QUOTE_PROJECT_TYPE.put(3, "后加项目");
        QUOTE_PROJECT_TYPE.put(4, "维修项目");
        QUOTE_PROJECT_TYPE.put(5, "撤柜项目");
        QUOTE_PROJECT_TYPE.put(6, "其他项目");
    }

    // 收入类型
    public final static SparseArray<String> INCOME_TYPE;

    static {
        // Keys 1 to 3. Any other income code gives null.
        INCOME_TYPE = new SparseArray<>();
        INCOME_TYPE.put(1, "预计收入");
        INCOME_TYPE.put(2, "待确认收入");
        INCOME_TYPE.put(3, "已确认收入");
    }

    // 收款支款状态
    public final static SparseArray<StatusEntity> PAYMENT_STATUS;

    static {
        // Only codes 1 and 2 exist, so any other payment state, including 0, returns null.
        PAYMENT_STATUS = new SparseArray<>();
        PAYMENT_STATUS.put(1, new StatusEntity(R.color.color_ff820f, "未付款"));
        PAYMENT_STATUS.put(2, new StatusEntity(R.color.color_42b0ed, "已付款"));
    }

    // 摄像头状态
    public final static SparseArray<StatusEntity> CAMERA_STATUS;

    static {
        // Keys start at 2, so codes 0 and 1 return null.
        CAMERA_STATUS = new SparseArray<>();
        CAMERA_STATUS.put(2, new StatusEntity(R.color.color_ff6602, "未注册"));
        CAMERA_STATUS.put(3, new StatusEntity(R.color.color_0091ff, "已注册"));
        CAMERA_STATUS.put(4, new StatusEntity(R.color.color_00d496, "已绑定"));
        CAMERA_STATUS.put(5, new StatusEntity(R.color.color_eb2f96, "未绑定"));
        CAMERA_STATUS.put(6, new StatusEntity(R.color.color_e02020, "已欠费"));
        CAMERA_STATUS.put(7, new StatusEntity(R.color.color_f7b500, "已报废"));
    }

    // CPE状态
    public final static SparseArray<StatusEntity> CPE_STATUS;

    static {
        // Like CAMERA_STATUS, keys run 2 to 7. Keys 6 and 7 share one colour, so only the label
        // separates them.
        CPE_STATUS = new SparseArray<>();
        CPE_STATUS.put(2, new StatusEntity(R.color.color_ff6602, "未签收"));
        CPE_STATUS.put(3, new StatusEntity(R.color.color_eb2f96, "未激活"));
        CPE_STATUS.put(4, new StatusEntity(R.color.color_00d496, "已激活"));
        CPE_STATUS.put(5, new StatusEntity(R.color.color_006aff, "已停机"));
        CPE_STATUS.put(6, new StatusEntity(R.color.color_faad14, "已欠费"));
        CPE_STATUS.put(7, new StatusEntity(R.color.color_faad14, "已报废"));
    }


    // 公司角色
    public final static SparseArray<String> ROLES;

    static {
        // Keys are not contiguous (1–10, 16, 20–23, 25–27). SparseArray stores them sorted and
        // finds a key by binary search. size() is 18, and valueAt(10) is the key-16 entry, not key
        // 11.
        ROLES = new SparseArray<>();
        ROLES.put(1, "管理员");
        ROLES.put(2, "公司负责人");
        ROLES.put(3, "财务管理员");
        ROLES.put(4, "人事管理员");
        ROLES.put(5, "公告管理员");
        ROLES.put(6, "装修管理员");
        ROLES.put(7, "销售管理员");
        ROLES.put(8, "物流管理员");
        ROLES.put(9, "报价管理员");
        ROLES.put(10, "门店负责人");
        ROLES.put(16, "部门负责人");
        ROLES.put(20, "项目负责人");
        ROLES.put(21, "设计负责人");
        ROLES.put(22, "施工负责人");
        ROLES.put(23, "甲方负责人");
        ROLES.put(25, "项目创建人");
        ROLES.put(26, "施工人员");
        ROLES.put(27, "流程负责人");
    }

    //门店状态
    public final static SparseArray<StatusEntity> SHOP_STATUS;

    static {
        // Each entry passes two colour resources to the two-int constructor: a shop_bg_ resource
        // first and the matching shop_tc_ resource second. CLIENT_STATUS and VENDOR_STATUS use the
        // same constructor with 0 in one slot.
        SHOP_STATUS = new SparseArray<>();
        SHOP_STATUS.put(1, new StatusEntity(R.color.shop_bg_cbz, R.color.shop_tc_cbz, "筹备中"));
        SHOP_STATUS.put(2, new StatusEntity(R.color.shop_bg_sgz, R.color.shop_tc_sgz, "施工中"));
        SHOP_STATUS.put(3, new StatusEntity(R.color.shop_bg_yyz, R.color.shop_tc_yyz, "营业中"));
        SHOP_STATUS.put(4, new StatusEntity(R.color.shop_bg_ycg, R.color.shop_tc_ycg, "撤柜关闭"));
        SHOP_STATUS.put(5, new StatusEntity(R.color.shop_bg_ycz, R.color.shop_tc_ycz, "重装关闭"));
        SHOP_STATUS.put(6, new StatusEntity(R.color.shop_bg_yyw, R.color.shop_tc_yyw, "移位关闭"));
    }

    //企业完工状态
    public final static SparseArray<StatusEntity> COMPLETED_STATUS;

    static {
        // Keys 1 to 4. Code 0 or any other value gives null.
        COMPLETED_STATUS = new SparseArray<>();
        COMPLETED_STATUS.put(1, new StatusEntity(R.color.color_1890ff, "创建成功"));
        COMPLETED_STATUS.put(2, new StatusEntity(R.color.color_eb2f96, "已申请"));
        COMPLETED_STATUS.put(3, new StatusEntity(R.color.color_52c41a, "已通过"));
        COMPLETED_STATUS.put(4, new StatusEntity(R.color.color_f5222d, "被驳回"));
    }

    public final static SparseArray<StatusEntity> TASK_ESTIMATION;

    static {
        // Keys 1 to 3. Any other estimate code gives null.
        TASK_ESTIMATION = new SparseArray<>();
        TASK_ESTIMATION.put(1, new StatusEntity(R.color.color_7599fc, "可提前完成"));
        TASK_ESTIMATION.put(2, new StatusEntity(R.color.color_56d1c5, "可按时完成"));
        TASK_ESTIMATION.put(3, new StatusEntity(R.color.color_f19d2c, "预计延期"));
    }


    // 评价星级
    public final static SparseArray<String> STAR;

    static {
        // A rating is looked up directly by its star count, so 0 or anything above 5 returns null.
        STAR = new SparseArray<>();
        STAR.put(1, "非常差");
        STAR.put(2, "差");
        STAR.put(3, "一般");
        STAR.put(4, "好");
        STAR.put(5, "非常好");
    }

    // 施工方式：1-指定供应商 2-发布工程信息
    public final static SparseArray<String> CONSTRUCTION_METHODS;

    static {
        // Keys 1 and 2, as listed in the comment above. Any other value gives null.
        CONSTRUCTION_METHODS = new SparseArray<>();
        CONSTRUCTION_METHODS.put(1, "指定供应商");
        CONSTRUCTION_METHODS.put(2, "发布工程信息");
    }

    // 负数状态表示已暂停
    public static StatusEntity getOrderStatus(int state, boolean isMine) {
        // Any negative state, whatever its size, counts as paused before either table is
        // consulted. 0 is not negative, so it falls through to the 已取消 entries.
        if (state < 0) {
            // A new StatusEntity is built on every call, whereas table entries are single shared
            // instances. Two paused results are never the same reference.
            return new StatusEntity(R.color.color_ffb00e, "已暂停");
        }
        // isMine selects ORDER_STATUS, otherwise SUBCONTRACT_STATUS. For example, state 4 gives
        // 已接收 when isMine is true and 计划中 when it is false. State 9 or above is absent from both
        // tables and returns null.
        return isMine ? ORDER_STATUS.get(state) : SUBCONTRACT_STATUS.get(state);
    }
}
