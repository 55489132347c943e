package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class ProjectModel : BaseModel() {
    /**
     * 获取项目列表
     */
    fun getProjectList(listener: HttpCallBack) {
        // Every filter is sent as an empty string and offset as the string "0", so this always
        // asks for the first page unfiltered; catalog -1 differs from the 0 used by the "my"
        // search.
        postBaseParameter("Contracts", CommonParams.getInstance().add("seq", "").add("client", "").add("type", "").add("pm", "")
                .add("bgn", "").add("due", "").add("catalog", -1).add("offset", "0")
                .build(), 0, listener)
    }

    fun getNewestProject(listener: HttpCallBack) {
        // n and simple go as strings, asking for the single latest contract.
        postBaseParameter("LastNContracts", CommonParams.getInstance().add("n", "1").add("simple", "0").build(), 1, listener)
    }

    /**
     * 筛选
     */
    fun searchObject(key: String, status: Int, offset: Int, listener: HttpCallBack) {
        // catalog is fixed at -1 here, while the isMy overload uses 0.
        postBaseParameter("Contracts", CommonParams.getInstance().add("name", key).add("status", status).add("offset", offset)
                .add("catalog", -1).build(), 1, listener)

    }

    /**
     * 筛选
     */
    fun searchObject(key: String, status: Int, offset: Int, isMy: Boolean, listener: HttpCallBack) {
        val map = CommonParams.getInstance().add("name", key).add("status", status).add("offset", offset)
                .add("catalog", 0).build()
        // For a "my" search the manager id of the local user is added; with no stored user the
        // method returns and nothing is posted.
        if (isMy) {
            UserUtils.getInstance().getUserInfoFromLocal()?.run {
                map["manager"] = id
            } ?: return
        }
        postBaseParameter("Contracts", map, 1, listener)

    }

    /**
     * 获取外销项目列表
     */
    fun getData(index: Int, listener: HttpCallBack?) {
        // offset is built by string concatenation, so index 20 is sent as "20" rather than an int.
        val params: MutableMap<String, Any> = mutableMapOf(
                Pair("seq", ""),
                Pair("client", ""),
                Pair("type", ""),
                Pair("pm", ""),
                Pair("bgn", ""),
                Pair("due", ""),
                Pair("offset", "" + index),
                Pair("catalog", -1)
        )
        // 1000 is passed as the third argument, unlike the 0 or default used by the other
        // Contracts calls.
        postBaseParameter("Contracts", params, 1000, listener)
    }

    /**
     * 获取项目详情
     */
    fun getProjectDetail(projectId: Int, listener: HttpCallBack) {
        postBaseParameter("Contract", CommonParams.getInstance().add("id", projectId)
                .build(), 1, listener)
    }

    /**
     * 获取日志
     */
    fun getProjectDetailLogs(contract: String, account: String, listener: HttpCallBack) {
        postBaseParameter("WorkReports", CommonParams.getInstance().add("contract", contract)
                .add("account", account)
                .build(), 1, listener)
    }

    /**
     * 项目参与人
     */
    fun getParticipants(contract: Int, owner: Int, listener: HttpCallBack) {
        // When owner is 0 only contract is sent, asking for all participants.
        val params: MutableMap<String, Any> = hashMapOf(Pair("contract", contract))
        if (owner != 0) {
            params.put("owner", owner)
            // pop is added only when the given owner is not the current user, as compareOwner
            // decides.
            if (!UserUtils.getInstance().compareOwner(owner)) {
                params.put("pop", 1)//放篮参与人
            }
        }
        postBaseParameter("Participants", params, 1, listener)
    }

    /**
     * 删除项目
     */
    fun deleteProject(projectId: Int, listener: HttpCallBack) {
        postBaseParameter("DestroyContract", CommonParams.getInstance().add("id", projectId)
                .build(), 1, listener)
    }

    /**
     * 编辑合同
     *      set	String	是	0=暂存，1=保存，2=送审
     *     number	String	是	合同编号
     *     type	String	是	合同类型
     *     budget	String	是	工程预算
     *     tax	    String	是	税费
     *     agent	String	是	负责人
     *     bgn	    String	是	起始日期
     *     due	    String	是	结束日期
     *     scope	String	是	合同范围
     *     space	String	是	空间范围
     *     client	String	是	客户
     *     advance	String	否	预付款
     *     receivable	String	是	账款人
     *     bond	String	否	工程预付款
     *     summary	String	是	合同做法
     *     schedule	String	是	工程进度折算
     *     serve	String	是	现场服务
     *     rules	String	是	结算折算方式
     *     main	    String	是	主要工程
     *     condition	String	是	实施条件
     *     reports	String	是	工日与项目经理交流
     *     install	String	是	装卸
     *     safe	    String	是	安全重点
     *     treasure	String	是	交付文件
     *     environment	String	是	环境管理点
     *     field	String	是	质量管理点
     *     measure	String	是	计量方式
     *     reflect	String	是	未尽事项
     *     approve	String	是	合同主办经办
     *     evaluate	String	是	合同评审要点
     *     auditor	String	是	合同审查人
     *     attachments	String	是	附件
     *     postil	String	是	合同审批意事项
     *     stage	String	否	合同阶段（值范围格式[1,20]）
     *     quality	String	否	营销合同质量记录评价
     *     clause	String	是	设计阶段
     *     label	String	否	标签
     *     creator	String	是	创建简历人
     *     drafter	String	否	起草人
     *     id	String	是	合同 ID
     */
    fun setContract(params: Map<String, Any>, listener: HttpCallBack) {
        postBaseParameter("SetContract", params, 1, listener)
    }

    /**
     * 合同收关
     */
    fun finishContract(params: Map<String, Any>, listener: HttpCallBack) {
        postBaseParameter("FinishContract", params, 1, listener)
    }

    /**
     * 合同重启
     */
    fun reopenContract(params: Map<String, Any>, listener: HttpCallBack) {
        postBaseParameter("ReopenContract", params, 1, listener)
    }

    /**
     * pop is put first and filter added next; both are always sent.
     */
    fun getSimpleContracts(pop: Int, filter: Int, listener: HttpCallBack) {
        val params: MutableMap<String, Any> = mutableMapOf(Pair("pop", pop))
        params.put("filter", filter)
        postBaseParameter("SimpleContracts", params, 1, listener)
    }


    fun getSimpleContract(id: Int, listener: HttpCallBack) {
        val params: MutableMap<String, Any> = mutableMapOf(Pair("id", id))
        postBaseParameter("SimpleContract", params, 1, listener)
    }

}
