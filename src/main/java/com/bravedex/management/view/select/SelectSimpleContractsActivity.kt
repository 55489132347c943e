package com.bravedex.management.view.select

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.SimpleContractEntity
import com.bravedex.management.mvp.contract.SimpleProjectContract
import com.bravedex.management.mvp.presenter.SimpleProjectPresenter
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import kotlinx.android.synthetic.main.activity_search_object.*

class SelectSimpleContractsActivity : BaseActivity<SimpleProjectContract.View, SimpleProjectPresenter>(), SimpleProjectContract.View {

    override fun initPresenter(): SimpleProjectPresenter {
        return SimpleProjectPresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_search_object
    }

    override fun todo() {
        setToolbarTitle("选择项目")
        param_filter = intent.getIntExtra("filter", 1)
        param_pop = intent.getIntExtra("pop", 1)
        // Both gestures are off because the list comes from a single request with no paging.
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setEnableRefresh(false)
        rv_common.layoutManager = LinearLayoutManager(this)
        rv_common.adapter = contractAdapter
        contractAdapter.setOnItemClickListener { adapter, view, position ->
            contractAdapter.getItem(position)?.let {
                val intent = Intent()
                intent.putExtra("bean", it)
                // The caller receives the chosen entity under "bean" with result code 1482.
                this@SelectSimpleContractsActivity.setResult(1482, intent)
                finish()
            }
        }
        search.addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                // Case-sensitive substring match on name; entries with a null name never match.
                // Until data arrives mAlls is null and typing changes nothing.
                mAlls?.let { list ->
                    contractAdapter.setNewInstance(list.filter { it.name?.contains(s) == true }.toMutableList())
                }

            }

        })

        presenter.getSimpleContracts(param_pop, param_filter)
    }

    private var param_filter = 0
    private var param_pop = 0
    override fun showContracts(data: MutableList<SimpleContractEntity>) {
        // Keeps the unfiltered list so each search starts from all contracts, not from the
        // previous filter result.
        this@SelectSimpleContractsActivity.mAlls = data
        contractAdapter.setNewInstance(data)
        contractAdapter.setEmptyView(getEmptyView())
    }

    var mAlls: MutableList<SimpleContractEntity>? = null


    val contractAdapter = object : BaseQuickAdapter<SimpleContractEntity, BaseViewHolder>(R.layout.textview_common_layout) {
        override fun convert(helper: BaseViewHolder, item: SimpleContractEntity) {
            helper.setText(R.id.tv_name, item.name)
        }

    }
}
