package com.bravedex.management.view.select

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.mvp.contract.CommonSelectContract
import com.bravedex.management.mvp.presenter.CommonSelectPresenterImpl

/**
 * 常用选择（客户-分包商类别）
 */
class CommonSelectActivity : BaseActivity<CommonSelectContract.View, CommonSelectPresenterImpl>(),
    CommonSelectContract.View {


    override fun setLayID(): Int {
        return R.layout.activity_common_select
    }

    /**
     * Each row shows only the entity's getVal() text.
     */
    private var constantAdapter = object : BaseQuickAdapter<ConstantEntity, BaseViewHolder>(R.layout.textview_common_layout) {
        override fun convert(helper: BaseViewHolder, item: ConstantEntity) {
            helper.setText(com.tencent.qcloud.R.id.tv_name, item.getVal())
        }
    }
    override fun todo() {
        initView()
        val type = intent.getIntExtra("type", 0)
        // Any type other than 15 or 37 sets no title and loads nothing, so the list stays blank.
        when (type) {
            //客户类别
            15 -> {
                setToolbarTitle("客户类别")
                presenter.getConstants(15)
            }
            //分包商类别
            37 -> {
                setToolbarTitle("分包商类别")
                presenter.getConstants(37)
            }
        }
    }

    override fun initPresenter(): CommonSelectPresenterImpl {
        return CommonSelectPresenterImpl()
    }

    fun initView() {
        val rvSelect = findViewById<RecyclerView>(R.id.rv_select)
        rvSelect.adapter = constantAdapter
        rvSelect.layoutManager = LinearLayoutManager(this)
        rvSelect.isNestedScrollingEnabled = false
    }

    override fun onShowConstants(beans: MutableList<ConstantEntity>?) {
        // A null response leaves the adapter untouched, and no click listener is attached.
        if (beans == null) return
        constantAdapter.setNewInstance(beans)
        constantAdapter.setEmptyView(getEmptyView())
        initOnClik()
    }

    private fun initOnClik() {
        constantAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // adapter.data is the list given to setNewInstance, so position indexes straight into
            // the loaded constants.
            val entity: ConstantEntity = adapter.data[position] as ConstantEntity
            intent.putExtra("Entity", entity)
            // The chosen entity goes back under the "Entity" key with result code 1431.
            setResult(1431, intent)
            finish()
        }
    }
}
