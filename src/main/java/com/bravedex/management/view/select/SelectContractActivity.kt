/*
 * Lists the projects that match a search key and returns the tapped one. Every load calls
 * presenter.searchObject with the current key and an offset of offset times 20, and the results
 * come back in onShowData. offset counts the pages shown: at zero a response replaces the list,
 * and at any other value it is appended. Typing, pull-to-refresh and the first load start from
 * zero, while load-more reuses the current offset.
 */
package com.bravedex.management.view.select

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.SearchObjectContract
import com.bravedex.management.mvp.presenter.SearchObjectPresenterImpl
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.Serializable

/**
 * 挑选项目或合同
 */
class SelectContractActivity : BaseActivity<SearchObjectContract.View, SearchObjectPresenterImpl>(),
    SearchObjectContract.View {

    private val projectAdapter = object : BaseQuickAdapter<ProjectEntity, BaseViewHolder>(R.layout.common_item_avatar_name_layout) {
        override fun convert(holder: BaseViewHolder, item: ProjectEntity) {
            holder.setText(com.tencent.qcloud.R.id.tv_name,item.name)
            ImageloadUtils.loadCenterCrop(context,holder.getView<ImageView>(com.tencent.qcloud.R.id.iv_avatar),item.coverurl,R.drawable.icon_default_project,R.drawable.icon_default_project)
        }
    }
    /**
     * Pages shown so far; after one page, load-more requests from item 20.
     */
    private var offset = 0
    /**
     * Current filter text. It starts empty for the first load and is reused by refresh and
     * load-more.
     */
    private var searchKey = ""

    override fun setLayID(): Int {
        return R.layout.activity_search_object
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.select_item))
        // Starts with an empty key and offset zero, so the first response replaces the list.
        presenter.searchObject(searchKey, 0, offset * 20)
        initSearch()
        initView()
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnLoadMoreListener {
            presenter.searchObject(searchKey, 0, offset * 20)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnRefreshListener {
            offset = 0
            presenter.searchObject(searchKey, 0, offset * 20)

        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_common).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_common).adapter = projectAdapter
        projectAdapter.setOnItemClickListener { _, _, position ->
            projectAdapter?.getItem(position)?.let {
                val intent = Intent()
                // The chosen project goes back under the "bean" key with result code 1402.
                intent.putExtra("bean",it  as Serializable)
                setResult(1402, intent)
                finish()
            }
        }
    }

    private fun initSearch() {
        findViewById<EditText>(R.id.search).addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                projectAdapter.notifyDataSetChanged()
                // Each text change restarts paging from zero, so results for the new key replace
                // the old list.
                offset = 0
                searchKey = s
                presenter?.searchObject(searchKey, 0, offset * 20)
            }
        })
    }


    override fun initPresenter(): SearchObjectPresenterImpl {
        return SearchObjectPresenterImpl()
    }

    override fun onShowData(list: MutableList<ProjectEntity>) {
        // Closes whichever refresh or load-more indicator is showing before the list is updated.
        findViewById<SmartRefreshLayout>(R.id.refreshlayout)?.closeHeaderOrFooter()
        if (offset == 0) {
            projectAdapter.setNewInstance(list)
        } else {
            projectAdapter.addData(list)
        }
        projectAdapter.setEmptyView(getEmptyView())
        // The offset moves forward after each response, so the next load-more asks for the
        // following 20 items.
        offset++
    }


}
