/*
 * Sends template requests. Unlike the other models, both methods pass 0 rather than 1 as the third
 * argument to postBaseParameter.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class ProcessTemplateModel : BaseModel() {
    fun saveContractAsTemplate(contract: Int, name: String, summary: String, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("contract", contract))
        map.put("name", name)
        map.put("summary", summary)
        postBaseParameter("SaveContractAsTemplate", map, 0, listener)

    }

    /**
     * 获取模板列表
     * @param type 1个人模板 2共享模板
     * @param name 查找名称
     */
    fun getTemplates(type: Int, name: String, offset: Int, listener: HttpCallBack) {
        // name and offset are sent exactly as passed, with no check for an empty name or a
        // negative offset.
        val map: MutableMap<String, Any> = mutableMapOf(Pair("type", type))
        map.put("name", name)
        map.put("offset", offset)
        postBaseParameter("ContractTemplates", map, 0, listener)
    }
}
