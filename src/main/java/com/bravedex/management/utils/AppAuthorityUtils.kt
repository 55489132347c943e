/*
 * Answers yes-or-no permission questions for the current user by asking UserUtils about role codes
 * and user ids. Each public gate is a one-line expression: a role check alone, or an ownership
 * check on the person id passed in, or-ed with a role check. isSelf is evaluated first and
 * short-circuits, so the named founder, manager or budgeter passes without the role lookup
 * running. The gates hold no state, so each call reflects whatever UserUtils holds at that moment,
 * and a change of login shows up on the next call.
 */
package com.bravedex.management.utils

import com.bravedex.management.common.utils.UserUtils

/**
 * Role gates for the current user. Company roles come from the login reply kept by UserUtils
 * (see XConstant.ROLES); a user without any stored login holds none of them. Where a record is
 * passed in (an order's founder, a project's manager or budgeter), that person may act on it too.
 */
object AppAuthorityUtils {
    /** 管理员 */
    private const val ADMIN = 1
    /** 公司负责人 */
    private const val COMPANY_HEAD = 2
    /** 人事管理员 */
    private const val HR_ADMIN = 4
    /** 装修管理员 */
    private const val DECORATION_ADMIN = 6
    /** 销售管理员 */
    private const val SALES_ADMIN = 7
    /** 报价管理员 */
    private const val QUOTE_ADMIN = 9

    /**
     * Every gate funnels through here. The * spreads the IntArray so the codes reach
     * isComparisonRole as its own varargs, and that method decides the outcome for any list of
     * codes.
     */
    private fun hasRole(vararg roles: Int): Boolean = UserUtils.getInstance().isComparisonRole(*roles)

    /** The given user id is the current user (0 means nobody). */
    private fun isSelf(userId: Int): Boolean = userId != 0 && UserUtils.getInstance().compareId(userId)

    /** 内部组织（部门、员工）的增改 */
    fun canInternalOrganizationAuthority(): Boolean = hasRole(ADMIN, COMPANY_HEAD, HR_ADMIN)

    /** 外部组织（客户、分包商）的增改 */
    fun canExternalOrganizationAuthority(): Boolean = hasRole(ADMIN, COMPANY_HEAD, SALES_ADMIN)

    /** 新建客户 */
    fun canNewClient(): Boolean = hasRole(ADMIN, COMPANY_HEAD, SALES_ADMIN)

    /** 流量池 */
    fun canFlowPoolAuthority(): Boolean = hasRole(ADMIN, COMPANY_HEAD)

    /** 编辑公司信息 */
    fun canCompanyInfAuthority(): Boolean = hasRole(ADMIN, COMPANY_HEAD)

    /** 接受派给本公司的订单 */
    fun canAcceptOrder(): Boolean = hasRole(ADMIN, COMPANY_HEAD, DECORATION_ADMIN)

    /** 为项目新建订单: the project's manager or an order role */
    fun canNewOrder(manager: Int): Boolean = isSelf(manager) || hasRole(ADMIN, COMPANY_HEAD, DECORATION_ADMIN)

    /** 编辑订单: its founder or a company head */
    fun canEditOrder(founder: Int): Boolean = isSelf(founder) || hasRole(ADMIN, COMPANY_HEAD)

    /** 取消、暂停、恢复订单: its founder or a company head */
    fun canCancelOrder(founder: Int): Boolean = isSelf(founder) || hasRole(ADMIN, COMPANY_HEAD)

    /** 编辑、删除本地项目: its manager or a company head */
    fun canLocalProjectEdit(manager: Int): Boolean = isSelf(manager) || hasRole(ADMIN, COMPANY_HEAD)

    /** 项目存为模板: its manager or a company head */
    fun canSaveProjectTemplate(manager: Int): Boolean = isSelf(manager) || hasRole(ADMIN, COMPANY_HEAD)

    /** 项目报价: the project's budgeter or a quote role */
    fun canProjectQuote(budgeter: Int): Boolean = isSelf(budgeter) || hasRole(ADMIN, COMPANY_HEAD, QUOTE_ADMIN)

    /** 分包报价: the project's budgeter or a quote role */
    fun canSubContractQuote(budgeter: Int): Boolean = isSelf(budgeter) || hasRole(ADMIN, COMPANY_HEAD, QUOTE_ADMIN)
}
