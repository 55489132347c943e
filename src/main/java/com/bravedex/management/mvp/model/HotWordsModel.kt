/*
 * Wraps the keyword actions, which are grouped by catalog: reading by catalog with or without a
 * critical flag, reading one keyword, creating, editing and removing. Each method builds a fresh
 * HashMap and posts it with postBaseParameter and the value 1.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class HotWordsModel : BaseModel() {

    /* **根据分类和重点标记获取关键词 critical 0普通  1重点*/
    fun getHotWords(catalog: Int, critical: Int, listener: HttpCallBack) {
        val map = hashMapOf<String, Any>()
        map["catalog"] = catalog
        map["critical"] = critical
        postBaseParameter("HotWords", map, 1, listener)
    }

    /* **根据分类获取关键词*/
    fun getHotWords(catalog: Int, listener: HttpCallBack?) {
        // Leaves out critical entirely, so the server gets no critical key rather than 0.
        val map = hashMapOf<String, Any>()
        map["catalog"] = catalog
        postBaseParameter("HotWords", map, 1, listener)
    }

    /* **新建关键词*/
    fun newHotWords(catalog: Int, name: String, listener: HttpCallBack?) {
        // This overload posts NewHotWords, while the four-argument overload posts NewHotWord and
        // also sends critical and summary.
        val map = hashMapOf<String, Any>()
        map["catalog"] = catalog
        map["name"] = name
        postBaseParameter("NewHotWords", map, 1, listener)
    }

    /*获取关键词*/
    fun getHotWord(id: Int, listener: HttpCallBack) {
        val map = hashMapOf<String, Any>()
        map["id"] = id
        postBaseParameter("HotWord", map, 1, listener)
    }

    /**新建关键词 critical 0普通  1重点
     * @param catalog -1:无分类
     */
    fun newHotWords(catalog: Int, name: String, critical: Int, summary: String, listener: HttpCallBack) {
        val map = hashMapOf<String, Any>()
        map["catalog"] = catalog
        map["name"] = name
        map["critical"] = critical
        map["summary"] = summary
        postBaseParameter("NewHotWord", map, 1, listener)
    }

    /* **修改一个关键词 */
    fun setHotWords(id: Int, name: String, summary: String, listener: HttpCallBack) {
        // Only name and summary are sent with the id, so catalog and critical are not part of this
        // edit.
        val map = hashMapOf<String, Any>()
        map["id"] = id
        map["name"] = name
        map["summary"] = summary
        postBaseParameter("SetHotWord", map, 1, listener)
    }

    /* **删除一批或一个关键词 */
    fun removeHotWords(ids: String, listener: HttpCallBack?) {
        // ids is one string sent as is, so the same method covers a single keyword or a batch.
        val map = hashMapOf<String, Any>()
        map["ids"] = ids
        postBaseParameter("RemoveHotWords", map, 1, listener)
    }
}
