package com.bravedex.management.view.select

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.VendorSimpleEntity
import com.bravedex.management.mvp.model.VendorModel
import java.io.Serializable
import java.util.ArrayList
import com.bravedex.management.common.constants.IntentConstant

/**
 * 选择供应商
 */
class SelectVendorsActivity : BaseActivity<Any, BasePresenter<Any>>() {

    @JvmField
    var single: Boolean = true

    /**
     * The checked vendors in multi mode, rebuilt on every toggle and sent back as "list"; it stays
     * empty until the first toggle, so tapping 完成 at once returns an empty list.
     */
    private var checks: List<VendorSimpleEntity> = ArrayList()

    /**
     * Starts with no data; rows arrive through setNewInstance when the load succeeds.
     */
    val vendorAdapter: BaseQuickAdapter<VendorSimpleEntity, BaseViewHolder> =
        object : BaseQuickAdapter<VendorSimpleEntity, BaseViewHolder>(
            R.layout.common_textview_check_layout, null
        ) {
            override fun convert(helper: BaseViewHolder, item: VendorSimpleEntity) {
                helper.setText(com.tencent.qcloud.R.id.tv_name, item.name)
                helper.getView<CheckBox>(R.id.check_box)?.let {
                    // The box is not clickable, so the row's item click listener handles all
                    // toggling, and the box only mirrors item.isCheck.
                    it.isClickable = false
                    it.isChecked = item.isCheck
                }

                // Visibility is set on every bind because holders are recycled; in single mode the
                // box is hidden since a tap returns immediately.
                if (single) {
                    helper.getView<CheckBox>(R.id.check_box)?.visibility = View.GONE
                } else {
                    helper.getView<CheckBox>(R.id.check_box)?.visibility = View.VISIBLE
                }
            }
        }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_select_vendors
    }

    override fun todo() {
        setToolbarTitle("供应商")

        val recyclerView = findViewById(R.id.common_rv) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this@SelectVendorsActivity)
        recyclerView.adapter = vendorAdapter

        // Loads the vendors asynchronously; only onSucceed is overridden here.
        VendorModel().getVendorsSimple(
            2, "", 0, 1, -1, object : OnHttpEntitysListener<VendorSimpleEntity>() {
                override fun onSucceed(tag: Any?, list: MutableList<VendorSimpleEntity>) {
                    // The returned list replaces the adapter data, and the empty view is set so an
                    // empty response shows the placeholder.
                    vendorAdapter.setNewInstance(list)
                    vendorAdapter.setEmptyView(getEmptyView())
                }
            })

        initItemOnClick()
    }

    /**
     * The click behaviour is chosen once from single; the right text button exists only in multi
     * mode.
     */
    private fun initItemOnClick() {
        if (!single) {
            setRightText("完成")
            setRightTextClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent()
                    // The list is cast to Serializable, which works because both the initial value
                    // and filter's result are ArrayList instances.
                    intent.putExtra("list", checks as Serializable)
                    // Both modes reply with result code IntentConstant.CHECK_VENDORS_RESULT_CODE; callers tell them apart by the
                    // "list" or "bean" key.
                    setResult(IntentConstant.CHECK_VENDORS_RESULT_CODE, intent)
                    finish()
                }
            })

            vendorAdapter.setOnItemClickListener { adapter, view, position ->
                val item = vendorAdapter.getItem(position)
                item?.let {
                    // The entity in the adapter's own list is mutated, so notifyDataSetChanged
                    // redraws every box from isCheck.
                    it.isCheck = !it.isCheck
                    vendorAdapter.notifyDataSetChanged()
                    // checks is recomputed from all rows in list order, so unchecking drops a
                    // vendor; e.g. with five vendors and two checked, the button reads 完成(2).
                    checks = vendorAdapter.data.filter { it.isCheck }
                    setRightText("完成(${checks.size})")
                }
            }
        } else {
            vendorAdapter.setOnItemClickListener { adapter, view, position ->
                val item = vendorAdapter.getItem(position)
                item?.let {
                    val intent = Intent()
                    // Nothing is stored in checks in this mode; the tapped vendor goes back under
                    // "bean" and the screen closes.
                    intent.putExtra("bean", it as Serializable?)
                    setResult(IntentConstant.CHECK_VENDORS_RESULT_CODE, intent)
                    finish()
                }
            }
        }
    }

}
