/*
 * Requests the role list with fixed keys, type 0 and unique 1, sent through postBaseParameter with
 * 1.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class RoleModel : BaseModel() {
    /**
     * 获取角色列表
     */
    fun getRoles(listener: HttpCallBack) {
        val params: MutableMap<String, Any> = mutableMapOf(Pair("type", 0))
        params.put("unique", 1)
        postBaseParameter("Roles", params, 1, listener)
    }
}
