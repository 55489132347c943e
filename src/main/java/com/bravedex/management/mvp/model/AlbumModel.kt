package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

/**
 * Each method builds one request for a named backend action and hands it to postBaseParameter.
 */
class AlbumModel : BaseModel() {

    /**
     * 查询项目相册图片信息
     * @param id                项目标识
     * @param all               0表示查询普通成员图片信息，1表示查询全部
     * @param offset            偏移量
     * @param listener          回调
     */
    fun getAlbums(id: Int, all: Int, offset: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["id"] = id
                it["all"] = all
                it["offset"] = offset
            }
        postBaseParameter("Album", params, 1, listener)
    }

    /**
     * 按日期查询相册图片信息
     * @param id                项目标识
     * @param date              查询日期
     * @param offset            偏移量
     * @param listener          回调
     */
    fun getAlbums(id: Int, date: String, offset: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>()
            .also {
                it["id"] = id
                it["date"] = date
                it["offset"] = offset
            }
        postBaseParameter("Album", params, 1, listener)
    }

    /**
     * 初始化项目图片
     */
    fun initProjectAlbum(project: Int, listener: HttpCallBack) {
        val params = mutableMapOf<String, Any>().also {
            it["project"] = project
        }
        postBaseParameter("InitProjectAlbum", params, 1, listener)
    }

}
