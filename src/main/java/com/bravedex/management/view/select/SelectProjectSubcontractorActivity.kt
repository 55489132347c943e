package com.bravedex.management.view.select

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.SubcontractorEntity
import com.bravedex.management.mvp.model.VendorModel
import com.norbemex.baselibrary.utils.DateUtil
import java.io.Serializable

/**
 * Subcontractor picker for one project ("projectId"): lists the project's sublets with their
 * periods; the tapped one goes back to the caller as "bean" with result code 1480.
 */
@Route(path = "/App/SelectProjectSubcontractor")
class SelectProjectSubcontractorActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Starts with no data; setNewInstance in the request callback supplies the list.
     */
    private val subcontractorAdapter = object :
        BaseQuickAdapter<SubcontractorEntity, BaseViewHolder>(R.layout.item_select_subcontractor) {
        override fun convert(holder: BaseViewHolder, item: SubcontractorEntity) {
            holder.setText(R.id.tv_subcontractor_name, item.name ?: "")
            // A period shows when either date is positive, and then both ends are formatted. For
            // example, begindate 0 and duedate 0 give "", and setGone then hides the period view.
            val period = if (item.begindate > 0 || item.duedate > 0)
                DateUtil.formatToYMD(item.begindate) + " 至 " + DateUtil.formatToYMD(item.duedate)
            else ""
            holder.setText(R.id.tv_subcontractor_period, period)
            holder.setGone(R.id.tv_subcontractor_period, period.isEmpty())
        }
    }

    override fun setLayID(): Int = R.layout.activity_select_project_subcontractor

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("选择分包商")
        val projectId = intent.getIntExtra("projectId", 0)
        findViewById<RecyclerView>(R.id.rv_select_subcontractor).apply {
            layoutManager = LinearLayoutManager(this@SelectProjectSubcontractorActivity)
            adapter = subcontractorAdapter
        }
        // Registered before the project id check, so it is in place even on the early return,
        // where the list stays empty.
        subcontractorAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.putExtra("bean", subcontractorAdapter.getItem(position) as Serializable)
            setResult(RESULT_SUBCONTRACTOR, intent)
            finish()
        }
        // 0 is also what getIntExtra returns when the extra is missing. The screen then stays open
        // with an empty list and no empty view, since setEmptyView only runs on a response.
        if (projectId <= 0) {
            showToast("请先选择项目")
            return
        }
        VendorModel().getSublets(projectId, object : OnHttpEntitysListener<SubcontractorEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<SubcontractorEntity>) {
                subcontractorAdapter.setNewInstance(list)
                subcontractorAdapter.setEmptyView(getEmptyView(content = "该项目暂无分包商"))
            }
        })
    }

    companion object {
        /** Result code the callers read the chosen subcontractor under. */
        private const val RESULT_SUBCONTRACTOR = 1480
    }
}
