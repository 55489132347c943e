/*
 * Shows one checkbox row for each entry in week_items and returns the picks to the caller as a 0/1
 * string. Each row's state lives in its CheckBean1, which the checkbox listener updates. The
 * toolbar's right-hand button reads the adapter data in list order to build the string, then
 * finishes with SELECTDATE_RESULTCODE.
 */
package com.bravedex.management.view.checking

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CheckBean1
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.common.constants.IntentConstant

/**
 * 打卡选择日期
 */
class SelectDayActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_select_day
    }

    override fun todo() {
        setToolbarTitle( "日期")
        setRightText( UiUtils.getString(R.string.determine))
        setRightTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Builds one character per row in adapter order, '1' for checked and '0' for
                // unchecked. For example, with seven rows and the first and third checked, it
                // gives "1010000".
                val sb = StringBuffer()
                dateAdapter.data.forEach {
                    sb.append(if (it.isCheck) "1" else "0")
                }
                // With no rows, nothing is returned and the screen stays open. With seven rows all
                // unchecked, it still returns "0000000".
                if (sb.isNotEmpty()) {
                    val data = Intent()
                    data.putExtra("workdays", sb.toString())
                    // Result code IntentConstant.SELECTDATE_RESULTCODE is the value NewScheduleActivity checks for under request
                    // 1531.
                    this@SelectDayActivity.setResult(IntentConstant.SELECTDATE_RESULTCODE, data)
                    this@SelectDayActivity.finish()
                }
            }
        })
        initView()
    }

    private fun initView() {
        // Every day starts unchecked each time this screen opens, and no earlier choice is
        // restored.
        val dateList = resources.getStringArray(R.array.week_items).toList()
        val data = ArrayList<CheckBean1>()
        for (index in 0 until dateList.size) {
            data.add(CheckBean1(dateList[index], false))
        }
        findViewById<RecyclerView>(R.id.rv_date).apply {
            layoutManager = LinearLayoutManager(this@SelectDayActivity)
            adapter = dateAdapter
        }
        dateAdapter.setNewInstance(data)

    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    private var dateAdapter = object : BaseQuickAdapter<CheckBean1, BaseViewHolder>(R.layout.item_week_layout, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: CheckBean1) {
            val tv = helper.getView<TextView>(R.id.tv_week)
            val checkBox = helper.getView<CheckBox>(R.id.check_box)
            tv.text = item.name
            // The listener is cleared before isChecked is set, so a recycled view's old listener
            // cannot write this item's state into the item it showed before.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isCheck


            // Writes each toggle straight into the item, which the confirm button reads later.
            checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    item.isCheck = isChecked
                }
            })
        }
    }
}
