/*
 * Keeps the current user for observers and refreshes it from the network, falling back to the
 * locally stored copy when the request fails. onRefreshUserInfo starts the request, and
 * getUserInfo returns userLiveData itself as read-only LiveData. Results arrive through postValue,
 * so the callbacks may run off the main thread.
 */
package com.bravedex.management.mvp.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.mvp.model.UModel
import com.norbemex.baselibrary.bean.UserInfo

class UserViewModel : ViewModel() {

    var userLiveData = MutableLiveData<UserInfo>()

    fun onRefreshUserInfo(){
        LogUtils.d("更新数据开始")
        UModel().refreshOnlineUser(object : OnHttpEntityListener<UserInfo>() {
            override fun onSucceed(tag: Any?, bean: UserInfo) {
                userLiveData.postValue(bean)
                LogUtils.d("更新数据来源网络")
            }

            override fun onError(tag: Any?, errorCode: Int, errorMsg: String) {
                super.onError(tag, errorCode, errorMsg)
                //网络请求失败后使用本地保存的数据
                val instance = UserUtils.getInstance()
                val userInfoFromLocal = instance.getUserInfoFromLocal()
                // If there is no local copy, nothing is posted and observers keep their previous
                // value.
                if (userInfoFromLocal != null){
                    userLiveData.postValue(userInfoFromLocal)
                    LogUtils.d("更新数据来源本地")
                }
            }
        })
    }

    fun getUserInfo(): LiveData<UserInfo> {
        return userLiveData
    }

}
