/*
 * Wraps CPE router and traffic operations as server requests. Each method packs its arguments into
 * a map under fixed keys and passes the map with an action name to BaseModel's postBaseParameter,
 * and the reply goes to the caller's HttpCallBack. Depending on the action, a device is addressed
 * either by its seq string or by its numeric id. No state is held, so the methods are independent
 * and can be called in any order.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class CpeModel : BaseModel() {

    /**
     * 绑定CPE设备
     *
     * @param seq       CPE唯一标识
     * @param contract  项目ID
     * @param listener  回调
     */
    fun bindRouter(seq: String, contract: Int, listener: HttpCallBack) {
        // Binding pairs a device seq with a contract ID. The seq-keyed calls below (activate,
        // accept, reset, Wi-Fi) address a device by that string, while pause, cancel and rename
        // use the numeric id instead.
        val params = mutableMapOf<String, Any>().also {
            it["seq"] = seq
            it["contract"] = contract
        }
        postBaseParameter("BindRouter", params, 1, listener)
    }

    /**
     * 为CPE载入流量
     *
     * @param seq       CPE唯一标识
     * @param shop      选择的套餐序号（不上传）
     * @param listener  回调
     */
    fun activateRouter(seq: String, shop: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["seq"] = seq
        }
        postBaseParameter("ActivateRouter", params, 1, listener)
    }

    /**
     * 暂停服务
     *
     * @param id        CPE设备ID
     * @param skp       选择的套餐序号 skp=1:按流量暂停 skp=other:按时间暂停
     * @param listener  回调
     */
    fun pauseRouter(id: Int, skp: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["id"] = id
            // skp goes through as given; per the doc, 1 pauses by traffic and any other value
            // pauses by time.
            it["skp"] = skp
        }
        postBaseParameter("PauseRouter", params, 1, listener)
    }

    /**
     * 查询项目CPE《项目ID必须填》
     * 根据项目id查询对应网络的信息。信息包含宽带账号，密码，离线，在线状态，剩余流量和到期时间等
     *
     * @param params    请求的参数
     * @param listener  回调
     */
    fun getRouters(params: MutableMap<String, Any>, listener: HttpCallBack) {
        // The caller's map is forwarded as-is, so the caller must put the project ID and any
        // filters into it before calling.
        postBaseParameter("Routers", params, 1, listener)
    }

    /**
     * 查询CPE
     * @param seq       CPE唯一标识
     * @param sim       标识要查询宽带序列号
     * @param listener  回调
     */
    fun getRouter(seq: String, sim: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>()
            .also {
                // Both seq and sim are non-null strings and both are always sent.
                it["seq"] = seq
                it["sim"] = sim
            }
        postBaseParameter("Router", params, 1, listener)
    }

    /**
     * 取消预订的CPE
     *
     * @param id        CPE设备ID
     * @param listener  回调
     */
    fun cancelRouter(id: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["id"] = id
        }
        postBaseParameter("CancelRouter", params, 1, listener)
    }

    /**
     * 向客户发送取货信息
     * @param seq       CPE唯一性标识
     * @param listener  回调
     */
    fun acceptRouter(seq: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["seq"] = seq
        }
        postBaseParameter("AcceptRouter", params, 1, listener)
    }

    /**
     * 给指定的CPE取一个别名
     * @param id            CPE设备ID
     * @param name          新的宽带名称
     * @param listener      回调
     */
    fun renameRouter(id: Int, name: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["id"] = id
            it["name"] = name
        }
        postBaseParameter("RenameRouter", params, 1, listener)
    }

    /**
     * 为管理员查询本年度的流量消费情况
     * 若要查询其他的年份，需传入自然地址或负地址。若要查询本年还剩多少流量仅针对本人生效
     *
     * @param year      查询年份
     */
    fun getTrafficBill(year: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            // year is sent as a string, and owner is always fixed at 1, so callers cannot choose a
            // different owner value here.
            it["year"] = year
            it["owner"] = 1
        }
        postBaseParameter("DataServiceBill", params, 1, listener)
    }

    /**
     * 查询总量、剩余流量以及对应的CPE数量
     */
    fun getPoolTraffic(listener: HttpCallBack) {
        // No parameters are needed, so an empty map is sent.
        val params = mutableMapOf<String, Any>()
        postBaseParameter("PoolTraffic", params, 1, listener)
    }

    /**
     * 设置流量提醒对象
     */
    fun setAlertTraffic(alerter: String, mobile: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["alerter"] = alerter
            it["mobile"] = mobile
        }
        postBaseParameter("SetAlertTraffic", params, 1, listener)
    }

    /**
     * 询问服务器是否允许进行CPE重启操作
     */
    fun rebootRouters(seqs: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            // seqs carries several devices in one string. Its separator format is not built here,
            // so the caller must supply it ready to send.
            it["seqs"] = seqs
        }
        postBaseParameter("RebootRouters", params, 1, listener)
    }

    /**
     * 重置CPE设备
     */
    fun resetRouter(seq: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["seq"] = seq
        }
        postBaseParameter("ResetRouter", params, 1, listener)
    }

    /**
     * 自定义WiFi密码以及SSID
     */
    fun setWifi(seq: String, ssid: String, token: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["seq"] = seq
            it["ssid"] = ssid
            it["token"] = token
            // reserved is always sent as 0 alongside the new ssid and token.
            it["reserved"] = 0
        }
        postBaseParameter("SetWifi", params, 1, listener)
    }

    /**
     * 向系统发送请求、从而查询服务商可提供的网络套餐
     */
    fun getServiceSubscription(listener: HttpCallBack) {
        // Sent with an empty map, like getPoolTraffic.
        val params = mutableMapOf<String, Any>()
        postBaseParameter("ServiceSubscription", params, 1, listener)
    }

    /**
     * 重启WiFi链接
     */
    fun restartWifi(seq: String, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["seq"] = seq
        }
        postBaseParameter("RestartWifi", params, 1, listener)
    }

}
