/*
 * Decides which work-order actions are offered by combining a permission check on the founder from
 * AppAuthorityUtils with the order's status code, where a negative status marks a paused order.
 */
package com.bravedex.management.helper

import com.bravedex.management.utils.AppAuthorityUtils

object OrderHelper {
    /**
     *  是否可以编辑
     */
    fun isCanEdit(status: Int, founder:Int): Boolean {
        return AppAuthorityUtils.canEditOrder(founder) && status != 7 && status != 0
    }

    /**
     *  是否可以取消
     */
    fun isCanCancel(status: Int, founder:Int): Boolean {
        // Uses the absolute value so paused orders follow the same rule: status -3 qualifies just
        // like 3.
        return AppAuthorityUtils.canCancelOrder(founder) && (Math.abs(status) == 1 || Math.abs(status) == 2 || Math.abs(status) == 3 || Math.abs(status) == 4)
    }

    /**
     * 是否可以暂停
     */
    fun isCanPause(status: Int, founder:Int): Boolean {
        // Pausing and restoring reuse the cancel permission rather than a separate one.
        return AppAuthorityUtils.canCancelOrder(founder) && status > 0 && status != 7 && status != 0
    }

    /**
     * 是否可以恢复
     */
    fun isCanRestore(status: Int, founder:Int): Boolean {
        return AppAuthorityUtils.canCancelOrder(founder) && status < 0
    }

    /**
     * 是否可以更改工单时间
     */
    fun isChangeOrderTime(status: Int, founder:Int): Boolean {
        return AppAuthorityUtils.canEditOrder(founder) && (Math.abs(status) == 6 || Math.abs(status) == 8)
    }

    /**
     * 是否是暂停工单
     */
    fun isPauseOrder(status: Int): Boolean {
        return status < 0 && status != 999
    }
}
