/*
 * Assigns an integer id to each menu action, from the common edit, delete, rectify, finish and
 * restart actions, through renaming, binding, camera, CPE, card-pool, document, order and quote
 * actions, to creating and naming tasks. Only the numeric value identifies an action, so two
 * constants mean the same action only if their values are equal. Every value shown is distinct and
 * fits in one byte, the largest being 0xa4 (164).
 */
package com.bravedex.management.common.constants

/**
 * Values are grouped in blocks rather than sorted: 0x0001 to 0x0005, then 0x006A to 0x0077 with
 * 0x6B and 0x6C unused, 0x0078 to 0x0087, 0x008B to 0x0099, and 0xa1 to 0xa4. Free gaps such as
 * 0x88 to 0x8A and 0x9A to 0xA0 can take a new action once the whole object has been checked.
 * FUNCTION_COMMON_RESTART (0x0005), FUNCTION_RESTART (0x7B) and FUNCTION_CAMERA_REBOOT (0x8B) all
 * describe restarts but are three different values.
 */
object MenuConstants {
    /**
     * 修改配置
     */
    const val FUNCTION_COMMON_EDIT = 0x0001
    /**
     * 删除
     */
    const val FUNCTION_COMMON_DELETE = 0x0002

    /**
     * 整改
     */
    const val FUNCTION_COMMON_RECTIFICATION = 0x0003

    /**
     * 完成
     */
    const val FUNCTION_COMMON_FINISH = 0x0004

    /**
     * 重启
     */
    const val FUNCTION_COMMON_RESTART = 0x0005


    //企业管理
    /**
     * 重命名
     */
    const val FUNCTION_COMMON_RENAME = 0x006D

    /**
     * 解绑
     */
    const val FUNCTION_COMMON_UNBIND = 0x006E

    /**
     * 退出登录
     */
    const val FUNCTION_LOGOUT = 0x006F

    /**
     * 设置停机时间
     */
    const val FUNCTION_DOWNTIME = 0x0070

    /**
     * 设置提醒
     */
    const val FUNCTION_SET_ALERT = 0x0071

    /**
     * 设置密码
     */
    const val FUNCTION_SET_PASSWORD = 0x0072

    /**
     * 更换CPE
     */
    const val FUNCTION_REPLACE_CPE = 0x0073

    /**
     * 卡池统计
     */
    const val FUNCTION_CARD_POOL_STATIS = 0x0074

    /**
     * 卡池预警
     */
    const val FUNCTION_CARD_POOL_WARNING = 0x0075

    /**
     * 扫码绑定
     */
    const val FUNCTION_SCANNING = 0x0076

    /**
     * 直接绑定
     */
    const val FUNCTION_COMMON_BIND = 0x0077

    /**
     * 离职
     */
    const val FUNCTION_COMMON_LEAVING = 0x006A

    /**
     * 摄像头
     */
    const val FUNCTION_CAMERA = 0x007D

    /**
     * 恢复出厂
     */
    const val FUNCTION_CAMERA_DEFAULT = 0x008C

    /**
     * 重启相机
     */
    const val FUNCTION_CAMERA_REBOOT = 0x008B


    /**
     * 新建过程
     */
    const val FUNCTION_NEW_PROCESS = 0x0094

    /**
     * 新建项目任务
     */
    const val FUNCTION_NEW_PROJECT_TASK = 0x0095

    /**
     * 新建工程部临时任务
     */
    const val FUNCTION_NEW_P_TEMPORARY_TASK = 0x0096

    /**
     * 新建临时任务
     */
    const val FUNCTION_NEW_TEMPORARY_TASK = 0x0097

    /**
     * 新建甲供项目任务
     */
    const val FUNCTION_NEW_PARTY_A_TASK = 0x0098

    /**
     * 信道优化
     */
    const val FUNCTION_CHANNEL_OPTIMIZATION = 0x0099

    /**
     * 设备清单
     */
    const val DEVICE_INVENTORY = 0xa3

    /**
     * 保存模板
     */
    const val FUNCTION_SAVE_TEMPLATE = 0xa4

    /**
     * 激活
     */
    const val FUNCTION_ACTIVATION = 0x78

    /**
     * 查看详情
     */
    const val FUNCTION_VIEW_DETAIL = 0x79

    /**
     * 充值
     */
    const val FUNCTION_RECHARGE = 0x7A

    //重启
    const val FUNCTION_RESTART = 0x7B

    /**
     * 重置
     */
    const val FUNCTION_RESET = 0x7C


    /**
     * 本地相册
     */
    const val FUNCTION_LOCAL_ALBUM = 0x7F

    /**
     * CPE
     */
    const val FUNCTION_CPE = 0x7E

    /**
     * 文档加密
     */
    const val FUNCTION_DOC_ENCRYPT = 0x80

    /**
     * 文档下载
     */
    const val FUNCTION_DOC_DOWNLOAD = 0x81

    /**
     * 文档分享
     */
    const val FUNCTION_DOC_SHARE = 0x82

    /**
     * 文档取消分享
     */
    const val FUNCTION_DOC_CANCEL_SHARE = 0x83

    /**
     * 文档取消密码
     */
    const val FUNCTION_DOC_CANCEL_PSW = 0x84

    /**
     * 文档修改密码
     */
    const val FUNCTION_DOC_CHANGE_PSW = 0x85

    /**
     * 新建文件夹
     */
    const val FUNCTION_DOC_NEW = 0x86

    /**
     * 上传
     */
    const val FUNCTION_DOC_UPLOAD = 0x87

    /**
     * 暂停订单
     */
    const val FUNCTION_ORDER_PAUSE = 0x8D

    /**
     * 恢复订单
     */
    const val FUNCTION_ORDER_RESTORE = 0x8E

    /**
     * 作废订单
     */
    const val FUNCTION_ORDER_CANCEL = 0x8F

    /**
     * 查看订单明细
     */
    const val FUNCTION_ORDER_DETAILS = 0x91

    /**
     * 查看项目详情
     */
    const val FUNCTION_PROJECT_DETAILS = 0x90

    /**
     * 查看/上传报价单附件
     */
    const val FUNCTION_QUOTE_FILE = 0x92

    /**
     * 报价单流转记录
     */
    const val FUNCTION_QUOTE_COMMENT = 0x93

    /**
     * 命名重要任务
     */
    const val NEW_CRUCIAL_TASK_NAME = 0xa1

    /**
     * 新建任务名称
     */
    const val NEW_TASK_NAME = 0xa2
}
