/*
 * Holds the Context passed to init and resolves string resources through it; until init runs,
 * getString returns an empty string.
 */
package com.bravedex.management.common.utils

import android.content.Context

/**
 * 注意：
 * 为了保证能够正常使用里面的方法 必须在application中注册
 */
object CommonUtils {
    private var isDebug = true

    private var mContext: Context?=null

    fun  init(context: Context){
        this.mContext=context

        println("CommonUtils init Success")
    }

    fun getString(strId:Int):String{

        if(mContext!=null){

            return mContext!!.resources.getString(strId)

        }

        return ""

    }

}
