package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class CompletedModel : BaseModel() {

    /**
     * 工程师创建项目竣工验收
     *
     * @param contract      项目ID
     * @param summary       工程总结
     * @param files         竣工文档位置
     * @param listener      回调
     */
    fun newCompletion(contract: Int, summary: String, files: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["contract"] = contract
                it["summary"] = summary
                it["files"] = files
            }
        postBaseParameter("NewCompletion", params, 1, listener)
    }

    /**
     * 工程师再次提交竣工申请
     *
     * @param id                竣工验收ID
     * @param summary           工程总结
     * @param listener         回调
     */
    fun setCompletion(id: Int, summary: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["id"] = id
                it["summary"] = summary
            }
        postBaseParameter("SetCompletion", params, 1, listener)
    }
    /**
     * 项目竣工申请
     * @param id                竣工验收ID
     * @param listener          回调
     */
    fun applyCompletion(id: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["id"] = id
            }
        postBaseParameter("ApplyCompletion", params, 1, listener)
    }


    /**
     * 查询退单详情
     *
     * @param id                竣工申请ID
     * @param contract          项目ID  -----> id 、contract 、project 、order 四个字段必须填一个
     * @param project           竖井ID  -----> id 、contract 、project 、order 四个字段必须填一个
     * @param order             订单ID  -----> id 、contract 、project 、order 四个字段必须填一个
     * @param listener          回调
     */
    fun getCompletion(id: Int, contract: Int, project: Int, order: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["id"] = id
                it["contract"] = contract
                it["project"] = project
                it["order"] = order
            }
        postBaseParameter("Completion", params, 1, listener)
    }

    /**
     * 通过竣工验收：竣工验收的课业流程到达最后状态，表示该项目完成。
     *
     * @param id                竣工证明ID
     * @param event             遇到的问题（0:无问题 -1以外问题ID）
     * @param listener          回调
     */
    fun acceptCompletion(id: Int, event: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["id"] = id
                it["event"] = event
            }
        postBaseParameter("AcceptCompletion", params, 1, listener)
    }

    /**
     * 建议客户对项目评论
     * @param id                竣工证明ID
     * @param rating1           服务质量(1,2,3级)
     * @param rating2           线路(1,2,3级)
     * @param rating3           设备(1,2,3级)
     * @param comment           对于质量评比的任何建议(可选)
     * @param listener          回调
     */
    fun acceptCompletion(
        id: Int,
        rating1: Int,
        rating2: Int,
        rating3: Int,
        comment: String,
        listener: HttpCallBack
    ) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["id"] = id
                it["rating1"] = rating1
                it["rating2"] = rating2
                it["rating3"] = rating3
                it["comment"] = comment
            }
        postBaseParameter("AcceptCompletion", params, 1, listener)
    }

    /**
     * 驳回竣工验收(尚未审检或者审核通过的申请)
     * @param id                竣工验收ID
     * @param event             遇到的问题（0:无问题 -1以外问题ID）
     * @param comment           无法审核的备注
     * @param listener         回调
     */
    fun rejectCompletion(id: Int, event: Int, comment: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["id"] = id
                it["event"] = event
                it["comment"] = comment
            }
        postBaseParameter("RejectCompletion", params, 1, listener)
    }

}
