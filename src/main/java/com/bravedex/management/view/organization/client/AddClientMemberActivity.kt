/*
 * Adds a member to a client or a vendor by mobile number. The generated injector fills
 * param_proprietor and param_vendorship from the "proprietor" and "vendorship" extras. On submit
 * the number is checked, then one import request is sent for each id that is not zero. Every
 * request shares the single httpCall listener.
 */
package com.bravedex.management.view.organization.client

import android.widget.Button

import com.blankj.utilcode.util.RegexUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.mvp.model.UModel
import com.solsaza.baselib.network.HttpCallBack
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.bravedex.management.common.constants.EventCode

/**
 * 客户-添加人员
 */
class AddClientMemberActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Client id from the "proprietor" extra; 0 means none was given, so no proprietor import is
     * sent.
     */
    @JvmField
    var param_proprietor: Int = 0

    /**
     * Vendor id from the "vendorship" extra; 0 means none was given, so no vendorship import is
     * sent.
     */
    @JvmField
    var param_vendorship: Int = 0

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("添加人员")

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            addMember()
        }
    }

    private fun addMember() {
        val mobile = findViewById<ItemViewGroup>(R.id.item_mobile).text
        // An empty entry also fails this check, so no request goes out without a number.
        if (!RegexUtils.isMobileExact(mobile)) {
            showToast("请输入正确的手机号")
            return
        }
        // The two checks are independent, so if both ids are set both requests are sent, and each
        // success toasts, finishes the screen and posts the refresh event.
        if (param_proprietor != 0) {
            // httpCall is declared below this method, but as a property it is already built by the
            // time a click can reach this line.
            UModel().importProprietorMembers(param_proprietor, mobile, httpCall as HttpCallBack)
        }
        if (param_vendorship != 0) {
            UModel().importVendorshipMembers(param_vendorship, mobile, httpCall as HttpCallBack)
        }
    }

    /**
     * On success the screen closes and posts event EventCode.REFRESH_CLIENT_MEMBER_LIST, so listening screens can refresh their
     * member lists.
     */
    private val httpCall = object : OnHttpSuccessListener(true) {
        override fun onSuccess(tag: Any?, json: String) {
            showToast("添加成功")
            finish()
            EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CLIENT_MEMBER_LIST))
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_add_client_member
    }
}
