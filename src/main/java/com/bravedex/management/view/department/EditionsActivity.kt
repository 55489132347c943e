package com.bravedex.management.view.department

import android.content.Intent
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.norbemex.baselibrary.arouter.ARouterUrl
import com.bravedex.management.common.mvp.BasePresenter
import com.norbemex.baselibrary.bean.CheckKvBean
import com.norbemex.baselibrary.constants.ServerApi

import kotlinx.android.synthetic.main.activity_editions.*
import com.bravedex.management.common.constants.IntentConstant

@Route(path = ARouterUrl.EDITION_LIST)
class EditionsActivity : BaseActivity<Any, BasePresenter<Any>>(){
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.select_a_role))
        setRightText(getString(R.string.save))
        setRightTextClickListener {
            result()
        }
        rv_role.layoutManager = LinearLayoutManager(this)
        rv_role.adapter = editionAdapter
        rv_role.setNestedScrollingEnabled(false)
        val users: Array<String> = ServerApi.editions
        val length = users.size
        for (i in 0 until length) {
            // Keys are 1-based position strings, so with three editions they are "1", "2" and "3".
            val constantEntity = CheckKvBean(users[i], "" + (i + 1), false)
            roles.add(constantEntity)
        }


        editionAdapter.setNewInstance(roles)
    }

    var editionAdapter = object : BaseQuickAdapter<CheckKvBean, BaseViewHolder>(R.layout.child_tv_check_one_layout, arrayListOf()) {
        override fun convert(helper: BaseViewHolder, item: CheckKvBean) {
            helper.setText(R.id.tv_name,item.name)
            if (helper.layoutPosition == data.size - 1) {
                helper.setVisible(R.id.dividingLine, false)

            }
            val checkBox = helper.getView<CheckBox>(R.id.check_box)
            // Clearing the listener before setting isChecked stops a recycled row's old listener
            // from writing this state onto the bean it was bound to before.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.ischeck
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                item?.ischeck = isChecked
            }
        }
    }
    /**
     * The adapter is given this list, so the beans the checkboxes change are the ones result()
     * reads.
     */
    var roles = mutableListOf<CheckKvBean>()


    private fun result() {
        val stringBuilder = StringBuilder()
        // The flag string starts with a fixed "0", then has one character per row in list order.
        // With three editions and only the second ticked, it is "0010".
        stringBuilder.append("0")
        val length = editionAdapter.data!!.size
        for (i in 0 until length) {
            if (editionAdapter.data[i].ischeck) {

                stringBuilder.append("1")
            } else {
                stringBuilder.append("0")
            }
        }
        val intent = Intent()
        intent.putExtra("data", stringBuilder.toString())
        // Result code IntentConstant.GETEDITIONS_RESULTCODE tells the caller to read the flag string from "data".
        setResult(IntentConstant.GETEDITIONS_RESULTCODE, intent)
        finish()
    }

    override fun setLayID(): Int {
        return R.layout.activity_editions
    }
}
