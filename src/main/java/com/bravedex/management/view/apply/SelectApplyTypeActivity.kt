package com.bravedex.management.view.apply

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.mvp.BasePresenter
import kotlinx.android.synthetic.main.common_rv2.*
import com.bravedex.management.common.constants.IntentConstant

class SelectApplyTypeActivity : BaseActivity<Any, BasePresenter<Any>>() {

    private val shopTypeAdapter = object : BaseQuickAdapter<INameEntity, BaseViewHolder>(R.layout.textview_common_layout) {
        override fun convert(helper: BaseViewHolder, item: INameEntity) {
            helper.setText(R.id.tv_name, item.name)
        }
    }

    private var items: MutableList<INameEntity> = ArrayList()

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter<Any>()
    }

    override fun todo() {
        setToolbarTitle("审批类型")
        initItems()
        initView()
    }

    private fun initItems() {
        // The order of the calls below is the order shown on screen, not the numeric order of the
        // codes.
        items = ArrayList()

        items.add(getINameEntity(9))
        items.add(getINameEntity(8))
        items.add(getINameEntity(10))
        items.add(getINameEntity(11))
        items.add(getINameEntity(12))
        items.add(getINameEntity(13))
        items.add(getINameEntity(14))
        items.add(getINameEntity(15))
        items.add(getINameEntity(16))
        items.add(getINameEntity(6))
        items.add(getINameEntity(3))
        items.add(getINameEntity(17))
        items.add(getINameEntity(22))
        items.add(getINameEntity(20))
        items.add(getINameEntity(18))
        items.add(getINameEntity(1))
    }

    private fun getINameEntity(type: Int): INameEntity {
        // A code with no entry in the title map gets an empty name, so its row shows blank text.
        return INameEntity(type, XConstant.APPROVAL_FORMTYPE_TITLE.get(type) ?: "")
    }

    private fun initView() {
        rv_common.layoutManager = LinearLayoutManager(this)
        rv_common.adapter = shopTypeAdapter
        // This must run after `initItems`, or the adapter would get the empty starting list.
        shopTypeAdapter.setNewInstance(items)

        shopTypeAdapter.setOnItemClickListener { adapter, view, i ->
            val item = shopTypeAdapter.getItem(i)
            // The result is set only when an entry is found at the tapped position.
            if (item != null) {
                val intent = Intent()
                intent.putExtra("type", item)
                // Result code IntentConstant.CHECK_APPLY_TYPE_RESULT_CODE returns the chosen INameEntity under "type".
                setResult(IntentConstant.CHECK_APPLY_TYPE_RESULT_CODE, intent)
                finish()
            }
        }
    }

    override fun setLayID(): Int {
        return R.layout.common_rv2
    }
}
