/*
 * Searches projects by typed text and returns the tapped one to the caller. Each request asks the
 * presenter for results starting at offset * 20. onShowData appends the reply to currentdata,
 * which backs the adapter, and advances offset so load more asks for the next page. A new key
 * resets offset and clears the list before searching again. Tapping a row sends the project back
 * under result code 1402 and closes the screen with no transition.
 */
package com.bravedex.management.view.project

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.SearchObjectContract
import com.bravedex.management.mvp.presenter.SearchObjectPresenterImpl
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class SearchObject2Activity : BaseActivity<SearchObjectContract.View, SearchObjectPresenterImpl>(), SearchObjectContract.View {
    private var offset = 0

    /**
     * This list is handed to the adapter when it is built, so it must stay declared above
     * project_adapter, because property initializers run in order.
     */
    internal var currentdata: MutableList<ProjectEntity> = ArrayList()
    /**
     * Rows show only the project name. The code changes them by editing currentdata and then
     * calling notifyDataSetChanged.
     */
    private var project_adapter = object : BaseQuickAdapter<ProjectEntity, BaseViewHolder>(R.layout.textview_common_layout, currentdata) {
        override fun convert(helper: BaseViewHolder, item: ProjectEntity) {
            helper.setText(R.id.tv_name, item.name)
        }
    }

    private var searchKey: String = ""

    override fun initPresenter(): SearchObjectPresenterImpl {
        return SearchObjectPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.activity_search_object2
    }

    override fun isHideInput(): Boolean {
        return false
    }

    override fun todo() {
        findViewById<TextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_search))
        initView()
        initSearch()
        initRefreshLayout()
    }

    private fun initView() {
        // The first search runs with an empty key and offset 0.
        presenter.searchObject(searchKey, 0, offset * 20)

        val mProjectRv = findViewById<RecyclerView>(R.id.rv_project)
        mProjectRv.setLayoutManager(LinearLayoutManager(this@SearchObject2Activity))

        mProjectRv.adapter = project_adapter
    }

    private fun initRefreshLayout() {
        // Load more reuses the current key. offset has already moved past the pages shown, so
        // after two replies it asks from 40.
        findViewById<SmartRefreshLayout>(R.id.refresh_view).setOnLoadMoreListener(OnLoadMoreListener {
            presenter.searchObject(searchKey, 0, offset * 20)
        })

        // Pull to refresh is turned off, so only load more is used.
        findViewById<SmartRefreshLayout>(R.id.refresh_view).setEnableRefresh(false)
    }

    private fun initSearch() {
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                if (presenter != null) {
                    // Order matters here. offset goes back to 0 and the list is cleared before the
                    // request, so the first reply for the new key starts a fresh list instead of
                    // being appended to the old rows.
                    offset = 0
                    searchKey = s
                    currentdata.clear()
                    project_adapter.notifyDataSetChanged()
                    presenter.searchObject(searchKey, 0, offset * 20)

                }
            }

        })
    }

    override fun onShowData(data: List<ProjectEntity>?) {
        // Both spinners are stopped, since a reply may answer either a first search or a load
        // more.
        if (findViewById<SmartRefreshLayout>(R.id.refresh_view) != null && findViewById<SmartRefreshLayout>(R.id.refresh_view).isShown) {
            findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadMore()
        }
        // offset advances on every reply, even a null one, so the next load asks for the following
        // page.
        offset++

        if (data != null) {
            // Responses are appended, which makes load more work; the presenter drops replies to
            // an earlier key.
            currentdata.addAll(data)
        }

        val inflater = layoutInflater
        // A new no-data view is inflated against the list's parent on each reply, and the adapter
        // shows it while currentdata is empty.
        val parent = findViewById<RecyclerView>(R.id.rv_project).getParent() as ViewGroup
        val nodataview = inflater.inflate(R.layout.base_nodata_layout, parent, false)
        project_adapter.setEmptyView(nodataview)
        project_adapter.notifyDataSetChanged()
        // The click listener is set again on each reply. It reads the row from adapter.data, the
        // same rows built from currentdata.
        project_adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = adapter.data[position] as ProjectEntity
                val intent = Intent()
                intent.putExtra("bean", bean)
                // The caller gets the chosen project in the "bean" extra under result code 1402.
                setResult(1402, intent)
                finish()
            }
        })
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 turns off the exit animation for every way this screen closes, including
        // the cancel button and a picked row.
        overridePendingTransition(0, 0);
    }

}
