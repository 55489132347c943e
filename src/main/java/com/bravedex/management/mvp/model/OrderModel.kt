/*
 * Sends order and subcontract requests. Each method packs its arguments into a string-keyed map,
 * built with the CommonParams builder or a plain mutableMapOf, and passes it to the inherited
 * postBaseParameter together with an endpoint name, the value 1 and the caller's listener. Several
 * methods first read the locally stored user info and send nothing when it is null, so their
 * listener is never called in that case. No state is kept between calls, and results reach the
 * caller only through the HttpCallBack.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class OrderModel : BaseModel() {
    /**
     * 获具有数量金额的任务（bidding版）
     */
    fun getBiddingTasks(province: Int, city: Int, district: Int, offset: Int, listener: HttpCallBack?) {
        // All four region and paging values are sent as given, with no checks and no need for a
        // stored user.
        postBaseParameter("BiddingTasks", CommonParams.getInstance().add("province", province)
                .add("city", city)
                .add("district", district)
                .add("offset", offset)
                .build(), 1, listener)
    }

    /**
     * 获取分包列表（含供应商）
     */
    fun getOrderedTasksByVendor(status: Int, offset: Int, listener: HttpCallBack?) {
        // The user info only gates the call and none of its fields are read; the contractor key is
        // always sent as 0.
        UserUtils.getInstance().getUserInfoFromLocal()?.run {
            postBaseParameter("Subcontracts", CommonParams.getInstance().add("status", status)
                    .add("contractor", 0)
                    .add("offset", offset)
                    .build(), 1, listener)
        }
    }


    /**
     * 获取分包详情
     */
    fun getOrderedTask(id: Int, listener: HttpCallBack?) {
        postBaseParameter("Subcontract", CommonParams.getInstance().add("id", id)
                .build(), 1, listener)
    }

    /**
     * 分包详情(我的分包进入)
     */
    fun getOrderedTask(id: Int, contractId: Int, listener: HttpCallBack?) {
        // Uses the same endpoint as the one-argument overload, with the contract id added as an
        // extra key.
        postBaseParameter("Subcontract", CommonParams.getInstance().add("id", id)
                .add("contract", contractId)
                .build(), 1, listener)
    }

    /**
     * 获取任务详情
     */
    fun getBiddingTask(id: Int, listener: HttpCallBack?) {
        UserUtils.getInstance().getUserInfoFromLocal()?.run {
            postBaseParameter("BiddingTask", CommonParams.getInstance().add("id", id)
                    .build(), 1, listener)
        }
    }

    /**
     * 接受/拒绝订单
     */
    fun acceptOrderedTask(id: Int, accepted: Int, listener: HttpCallBack?) {
        UserUtils.getInstance().getUserInfoFromLocal()?.run {
            postBaseParameter("AcceptSubcontract", CommonParams.getInstance().add("id", id)
                    .add("accepted", accepted)
                    .build(), 1, listener)
        }
    }

    /**
     * 抢单
     */
    fun grabOrder(squareId: Int, listener: HttpCallBack?) {
        UserUtils.getInstance().getUserInfoFromLocal()?.run {
            // Inside run, owner and type resolve to the stored user info, so the bidder and its
            // type come from the local user rather than from the arguments.
            postBaseParameter("NewBidder",
                    CommonParams.getInstance().add("squareId", squareId)
                            .add("bidder", owner)
                            .add("vtype", type)
                            .build()
                    , 1, listener)
        }
    }


    /**
     * 分包id查询合同是否存在
     */
    fun convertOid2Cid(orderId: Int, listener: HttpCallBack) {
        // A plain map is built here instead of using CommonParams. Unlike the guarded methods
        // above, this method requires a non-null listener.
        val map: MutableMap<String, Any> = mutableMapOf(Pair("order", orderId))
        postBaseParameter("ConvertOid2Cid", map, 1, listener)
    }


    /**
     *暂停分包
     */
    fun pauseOrder(id: Int, stopped: Int, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("id", id), Pair("stopped", stopped))
        postBaseParameter("PauseSubcontract", map, 1, listener)
    }

    /**
     * 恢复分包
     */
    fun restartOrderedTask(id: Int, listener: HttpCallBack) {
        val map: MutableMap<String, Any> = mutableMapOf(Pair("id", id))
        postBaseParameter("RestartSubcontract", map, 1, listener)
    }

    /**
     * 设置接单时间
     */
    fun setSubcontractTime(orderId: Int, bgn: String, due: String, listener: HttpCallBack) {
        // bgn and due are passed as raw strings with no format check, keyed against the
        // subcontract's id.
        val map: MutableMap<String, Any> = mutableMapOf(Pair("id", orderId), Pair("bgn", bgn), Pair("due", due))
        postBaseParameter("SetSubcontract", map, 1, listener)
    }


}
