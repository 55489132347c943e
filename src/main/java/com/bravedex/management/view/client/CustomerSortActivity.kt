package com.bravedex.management.view.client

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.mvp.contract.CustomerSortContract
import com.bravedex.management.mvp.presenter.CustomerSortPresenter
import com.bravedex.management.common.constants.IntentConstant

class CustomerSortActivity : BaseActivity<CustomerSortContract.View, CustomerSortPresenter>(),
    CustomerSortContract.View {

    override fun initPresenter(): CustomerSortPresenter {
        return CustomerSortPresenter()
    }

    private var mRv: RecyclerView? = null

    override fun todo() {
        setToolbarTitle("客户分类")
        initView()
        // The request is made after initView, because onShowCustomerSort dereferences mRv with !!
        // and would throw if the view were not bound yet.
        presenter.getCustomerSort()
    }

    fun initView() {
        mRv = findViewById<View>(R.id.mRv) as RecyclerView
    }

    /**
     * Each row shows item.getVal() in tv_name of the common text layout.
     */
    var baseQuickAdapter: BaseQuickAdapter<ConstantEntity, BaseViewHolder> =
        object : BaseQuickAdapter<ConstantEntity, BaseViewHolder>(R.layout.textview_common_layout) {

            override fun convert(helper: BaseViewHolder, item: ConstantEntity) {
                helper.setText(R.id.tv_name, item.getVal())
            }
        }


    override fun onShowCustomerSort(list: MutableList<ConstantEntity>) {
        mRv!!.layoutManager = LinearLayoutManager(this)
        mRv!!.adapter = baseQuickAdapter
        // setNewInstance swaps the adapter's data for the presenter's list as a whole.
        baseQuickAdapter.setNewInstance(list)
        initOnClik()
    }

    override fun setLayID(): Int {
        return R.layout.common_rv2
    }

    private fun initOnClik() {
        baseQuickAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            val intent = Intent()
            // i is the tapped position, and the adapter is star-typed here, so the row must be
            // cast back to ConstantEntity.
            val entity =
                adapter.data[i] as ConstantEntity
            intent.putExtra("Entity", entity)
            // result code for the selected customer category
            setResult(IntentConstant.SELECT_CUSTOMER_GROUP_RESULTCODE, intent)
            finish()
        }
    }
}
