/*
 * Builds request parameters for acceptance reports and their comments, and passes each request to
 * BaseModel's postBaseParameter with an action name and the caller's callback. Each method either
 * builds a map from its arguments or forwards a map the caller supplies. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class AcceptanceReportModel : BaseModel() {

    /**
     * 新建项目验收
     */
    fun newAcceptanceReport(params: Map<String, Any>?, listener: HttpCallBack?) {
        // The caller's map is forwarded unchanged, so it must already hold every field
        // NewAcceptanceReport needs; nothing is added here.
        postBaseParameter("NewAcceptanceReport", params, 1, listener)
    }

    /**
     * 查询验收记录
     * @param contract              项目ID
     */
    fun getAcceptanceReports(contract: Int, owner: Int, listener: HttpCallBack?) {
        val parms = mutableMapOf<String, Any>()
            .also {
                it["contract"] = contract
                // An owner of 0 means no owner filter, so neither owner nor pop is sent. For a
                // nonzero owner, pop=1 is added only when UserUtils' compareOwner returns false;
                // for example, contract=12 and owner=5 with a false check gives {contract=12,
                // owner=5, pop=1}.
                if (owner != 0) {
                    it["owner"] = owner
                    if (!UserUtils.getInstance().compareOwner(owner)) {
                        it["pop"] = 1
                    }
                }
            }
        postBaseParameter("AcceptanceReports", parms, 1, listener)
    }

    /**
     * 项目验收查询
     */
    fun getAcceptanceReport(id: Int, owner: Int, listener: HttpCallBack?) {
        val parms = mutableMapOf<String, Any>().also {
            it["id"] = id
            // npics is always sent as 0. owner follows the same rule as in getAcceptanceReports,
            // where 0 means it is left out, but no pop flag is ever added.
            it["npics"] = 0
            if (owner != 0) {
                it["owner"] = owner
            }
        }
        postBaseParameter("AcceptanceReport", parms, 1, listener)
    }

    /**
     * 删除项目验收
     * @param id    项目验收ID
     */
    fun removeAcceptanceReport(id: Int, listener: HttpCallBack?) {
        val parms = mutableMapOf<String, Any>().also {
            it["id"] = id
        }
        postBaseParameter("RemoveAcceptanceReport", parms, 1, listener)
    }


    /**
     * 回复验收面评论信息
     */
    fun commentAcceptanceReport(id: String?, receiver: String?, content: String?, listener: HttpCallBack?) {
        val parms = CommonParams.getInstance()
            .add("id", id)
            .add("receiver", receiver)
            .add("content", content)
            .add("type", 2)
            .build()
        postBaseParameter("LeaveComment", parms, 1, listener)
    }


    /**
     * 发布工作报告会返回工作报告的唯一ID，该ID用于进一步查询评论信息
     * @param workReport 工作报告ID
     */
    fun commentList(workReport: String, what: Int, owner: Int, listener: HttpCallBack?) {
        val parms = mutableMapOf<String, Any>().also {
            it["workreport"] = workReport
            it["type"] = 2
            if (owner != 0) {
                it["owner"] = owner
            }
        }
        // Unlike the other methods, which pass 1, this one forwards the caller's what value to
        // postBaseParameter.
        postBaseParameter("UserComments", parms, what, listener)
    }

    /**
     * 删除工作报告评论
     * @param id    评论内容的唯一ID
     */
    fun deleteLogComment(workReport: Int, id: String?, listener: HttpCallBack?) {
        val parms = CommonParams.getInstance()
            .add("workreport", workReport)
            .add("id", id)
            .add("type", 2)
            .build()
        postBaseParameter("RemoveComment", parms, 1, listener)
    }

    /**
     * 管理员设置验收意见
     */
    fun setAcceptanceReport(params: Map<String, Any>?, listener: HttpCallBack?) {
        postBaseParameter("SetAcceptanceReport", params, 1, listener)
    }

    fun getProjectPatrolReportings(parms: Map<String, Any>, listener: HttpCallBack) {
        postBaseParameter("ProjectPatrolReportings", parms, 1, listener)
    }
}
