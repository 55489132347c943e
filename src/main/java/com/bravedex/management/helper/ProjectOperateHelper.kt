/*
 * Allows an operation only when the current user matches onwer and the status is neither 4 nor 5.
 */
package com.bravedex.management.helper

import com.bravedex.management.common.utils.UserUtils

object ProjectOperateHelper {
    fun isCanOperate(onwer:Int, status:Int): Boolean {
        return UserUtils.getInstance().compareOwner(onwer) && status != 4 && status != 5
    }
}
