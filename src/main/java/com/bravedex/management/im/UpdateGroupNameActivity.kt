package com.bravedex.management.im

import android.util.Log
import android.view.View
import android.widget.EditText

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.UiUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.tencent.imsdk.TIMCallBack
import com.tencent.qcloud.presentation.presenter.GroupManagerPresenter

class UpdateGroupNameActivity : BaseActivity<Any, BasePresenter<Any>>() {
    private var groupId: String? = null
    private var name: String? = null
    private var mEt: EditText? = null

    /**
     * initView must run first because it sets mEt, which the prefill dereferences.
     */
    override fun todo() {
        initView()
        groupId = intent.getStringExtra("identify")
        name = intent.getStringExtra("name")
        if (!isEmpty(name)) {
            mEt!!.setText(name)
        }
        setToolbarTitle(getString(R.string.modifyGroupName))
        setRightText(UiUtils.getString(R.string.save))
        setRightTextClickListener(View.OnClickListener {
            updateGroupName()
        })
    }

    /**
     * Does nothing without a group id; the trimmed name must be 1 to 10 characters, so "  abc  "
     * is saved as "abc" and an 11-character name is refused.
     */
    private fun updateGroupName() {
        if (isEmpty(groupId)) return
        val groupName = mEt!!.text.toString().trim { it <= ' ' }
        if (isEmpty(groupName)) {
            showToast(R.string.can_not_be_empty)
            return
        }

        if (groupName.length > 10) {
            showToast(R.string.more_than_10_words)
            return
        }
        GroupManagerPresenter.setGroudName(groupId, groupName, object : TIMCallBack {
            override fun onError(code: Int, desc: String) { //错误码code和错误描述desc，可用于定位请求失败原因
                Log.i(TAG, "read all message error,code $code")
                // Falls back to the generic save-failure toast when the mapping returns an empty
                // message.
                val msg = ErrorCodeMsg.getErrorMsg(code)
                if (isEmpty(msg)) showToast(R.string.save_failure) else showToast(msg)
            }

            override fun onSuccess() {
                showToast(R.string.save_succeed)
                // tell the members screen to refresh the group name
                EventBusUtils.post(EventMessage<Any?>(EventCode.IM_GROUP_INFO_REFRESH))
                finish()
            }
        })
    }

    /**
     * A plain BasePresenter, since all work here goes through GroupManagerPresenter.
     */
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_update_group_name
    }

    fun initView() {
        mEt = findViewById<View>(R.id.et) as EditText
    }
}
