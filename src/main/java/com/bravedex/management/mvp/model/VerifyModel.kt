/*
 * Requests a verification image and checks a code sent for a mobile number. The image call
 * bypasses BaseModel and posts straight through HttpManager to a full URL, with 0 as the third
 * argument.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack
import com.solsaza.baselib.network.HttpManager

import java.util.HashMap
import java.util.LinkedHashMap

class VerifyModel : BaseModel() {
    fun getVerifyImg(listener: HttpCallBack) {
        val params = LinkedHashMap<String, Any>()
        params["lv"] = "1"
        HttpManager.post(com.norbemex.baselibrary.constants.ServerApi.url("http://captcha.example/sc/vpic"), params, 0, listener)
    }

    fun checkVerCode(mobile: String, code: String, listener: HttpCallBack) {
        val params= HashMap<String,Any>()
        params["mobile"]=mobile
        params["code"]=code
        postNoParameter("CheckVerCode",params,1,listener)
    }
}
