package com.bravedex.management.view.apply

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.MateriellEntity
import com.bravedex.management.mvp.contract.SearchMaterialContract
import com.bravedex.management.mvp.presenter.SearchMaterialPresenterImpl
import kotlinx.android.synthetic.main.activity_search_object.*
import com.bravedex.management.common.constants.IntentConstant

class MaterialActivity : BaseActivity<SearchMaterialContract.View, SearchMaterialPresenterImpl>(), SearchMaterialContract.View {
    /**
     * Counts pages, not rows: `searchMaterials` multiplies it by 20, so offset 2 requests from row
     * 40.
     */
    private var offset = 0
    private var searchKey: String = ""
    /**
     * This is the same list instance the adapter was built with, so it is cleared and filled in
     * place and never replaced.
     */
    private val currentData = ArrayList<MateriellEntity>()
    val mMaterielAdapter: BaseQuickAdapter<MateriellEntity, BaseViewHolder> =
        object : BaseQuickAdapter<MateriellEntity, BaseViewHolder>(R.layout.textview_common_layout, currentData) {
            override fun convert(helper: BaseViewHolder, item: MateriellEntity) {
                // Each row reads name-detail-brand, and a null brand shows the fixed placeholder
                // text instead.
                helper.setText(
                    R.id.tv_name,
                    item.name + "-" + item.detail + "-" + (if (item.brand == null) "未选择品牌" else item.brand)
                )
            }
        }

    override fun initPresenter(): SearchMaterialPresenterImpl {
        return SearchMaterialPresenterImpl()
    }

    override fun todo() {
        setToolbarTitle("物料")
        initView()
        initSearch()
        initRefreshLayout()
        // The first load passes offset 0 directly, which gives the same start row as 0 * 20.
        presenter.searchMaterials("", 1, offset)
    }

    override fun onShowMaterials(list: List<MateriellEntity>?) {
        if (list == null) {
            return
        }
        // Results are appended and never replace the list, so any new search must clear
        // `currentData` first, as the search and refresh listeners do.
        currentData.addAll(list)
        mMaterielAdapter.notifyDataSetChanged()
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }


    private fun initView() {
        rv_common.layoutManager = LinearLayoutManager(this)
        rv_common.adapter = this.mMaterielAdapter
        mMaterielAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val item = baseQuickAdapter.data[i]
            if (item is MateriellEntity) {
                val intent = Intent()
                intent.putExtra("bean", item)
                // Result code IntentConstant.CHECK_MATERIEL_RESULTCODE carries the picked material under "bean"; the caller reads it
                // from there.
                setResult(IntentConstant.CHECK_MATERIEL_RESULTCODE, intent)
                finish()
            }
        }
    }

    private fun initSearch() {
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (null != presenter) {
                    offset = 0
                    searchKey = s.toString()
                    // Old rows are cleared before the request so results for the previous key
                    // don't stay above the new ones.
                    currentData.clear()
                    mMaterielAdapter.notifyDataSetChanged()
                    searchMaterials()
                }
            }
        })
    }

    private fun initRefreshLayout() {
        refreshlayout.setOnLoadMoreListener {
            // Each load-more moves one page ahead: after two loads `offset` is 2 and the request
            // starts at row 40.
            offset++
            searchMaterials()
        }
        refreshlayout.setOnRefreshListener {
            offset = 0
            // Cleared and the adapter notified at once; new rows show when results arrive.
            currentData.clear()
            mMaterielAdapter.notifyDataSetChanged()
            searchMaterials()
        }
    }

    fun searchMaterials() {
        // The key and page set by the listeners are used here; the 1 argument is the same in every
        // call.
        presenter.searchMaterials(searchKey, 1, offset * 20)
    }

    override fun setLayID(): Int {
        return R.layout.activity_search_object
    }

}
