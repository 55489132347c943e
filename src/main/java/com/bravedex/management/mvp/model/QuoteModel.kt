package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class QuoteModel : BaseModel() {
    /**
     * 获取报价列表
     *     contract	    String	有分为订单，+ 限制合同（合同路由专用）
     *     pop	        String	1/0，查询已提交报价单（参建路由由默认为1，合同路由默认为0）
     *     ticket	    String	1/0，工程票据已录入（合同路由专用）
     *     agent	    String	1/0，设计、法务、商务、造价负载人（合同路由也专用）
     *     agreement	String	报价单 ID
     *     name	        String	文件名
     *     genre	    String	0=财务报价，1=销售报价
     *     filter	    String	0=简介，1=列表
     *     offset	    String	位置
     */
    fun getQuotes(params:MutableMap<String,Any>,listener: HttpCallBack) {
        postBaseParameter("Agreements", params, 1, listener)
    }

    /**
     * 获取合同下报价列表
     * @param contract 限制合同
     * @param genreal 0=财务报价，1=销售报价
     */
    fun getContractAgreements(contract: Int, genreal: Int, listener: HttpCallBack) {
        // The key is spelled "genreal" exactly as sent, so renaming it changes the request field.
        val params: MutableMap<String, Any> = mutableMapOf(Pair("contract", contract))
        params.put("genreal", genreal)
        postBaseParameter("ContractAgreements", params, 1, listener)
    }

    /**
     * 获取指定报价
     * @param id 报价单 ID
     */
    fun getQuote(id: Int, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("id", id))
        map.put("step", 1)//加上步骤信息
        // The third argument 1 matches getQuoteDetail and differs from most calls here.
        postBaseParameter("Agreement", map, 1, listener)
    }

    /**
     * 获取指定报价详情
     * @param id 报价单 ID
     */
    fun getQuoteDetail(id: Int, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("id", id))
        map.put("step", 1)//加上步骤信息
        map.put("simple", 1)//简洁
        // Same action and argument as getQuote; only the added simple flag tells the two apart.
        postBaseParameter("Agreement", map, 1, listener)
    }

    /**
     * 获取附件列表
     * @param id 报价单 ID
     */
    fun getQuoteFiles(id: Int, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("id", id))
        postBaseParameter("AgreementFiles", map, 1, listener)
    }

    /**
     * 获取评论列表
     * @param agreement 报价单，0表示合同全部报价的评论
     * @param quotation = 0时为合同下全部的报价，若quotation > 0则为指定报价的评论
     */
    fun getAgreementComments(agreement: Int, quotation: Int, listener: HttpCallBack) {
        // Both ids are always sent, so agreement 0 or quotation 0 widens the query as the doc
        // above says.
        val map: MutableMap<String, Any> = mutableMapOf(Pair("agreement", agreement))
        map.put("quotation", quotation)
        postBaseParameter("AgreementComments", map, 1, listener)

    }

    /**
     * 获取订单报价列表
     */
    fun getOrderQuotes(params: Map<String, Any>, listener: HttpCallBack) {
        postBaseParameter("OrderAgreements", params, 1, listener)
    }

    /**
     *  报销收益分析统计（按合同）
     */
    fun getContractsIncome(listener: HttpCallBack) {
        // An int is given where other calls pass a params map; no fields are built here.
        postBaseParameter("ContractsIncome", 1, listener)

    }

    /**
     * @param agreement String 必	追加评论 ID 或新创建的评论
     * @param quotation String 必	若新创建评论则必须存在(>0)，否则无笑可忽略。
     * @param comment String 必	评论文本
     * @param files String 必	附件文件 UUID(格式:['FILE','UUID'],多个附件则使用'；'连接。
     */
    fun addAgreementComments(agreement: Int, quotation: Int, comment: String, files: String, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("agreement", agreement))
        map.put("quotation", quotation)
        map.put("comment", comment)
        map.put("files", files)
        // files is sent as one string, so several attachments must already be joined by the
        // caller.
        postBaseParameter("CommentAgreement", map, 1, listener)
    }

    fun getMyQuotes(offset: Int, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("offset", offset))
        postBaseParameter("MyAgreements", map, 1, listener)

    }

    fun getApprovalQuotes(offset: Int, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("offset", offset))
        postBaseParameter("ApprovalAgreements", map, 1, listener)

    }
}
