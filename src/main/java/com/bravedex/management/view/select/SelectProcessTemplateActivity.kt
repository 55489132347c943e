/*
 * Shows a searchable, paged list of process templates and opens NewProjectActivity with either the
 * chosen template's id or no template. Refresh, load-more and search edits all call getTemplates
 * and share param_offset and param_name with it: refresh and search reset the page to 0 first, and
 * each accepted response advances the page. The incoming intent is reused for the hand-off, so its
 * extras travel on to the next screen.
 */
package com.bravedex.management.view.select

import android.app.Activity
import android.content.Intent
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ProcessTemplateEntity
import com.bravedex.management.mvp.model.ProcessTemplateModel
import com.bravedex.management.view.create.NewProjectActivity
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import kotlinx.android.synthetic.main.activity_select_process_template.*

/**
 * 选择流程模版，选中后跳转新建项目
 */
class SelectProcessTemplateActivity : BaseActivity<Any, BasePresenter<Any>>() {
    companion object {
        fun navTo(activity: Activity, type: Int) {
            val intent = Intent(activity, SelectProcessTemplateActivity::class.java)
            intent.putExtra("orderType", type)
            activity.startActivity(intent)
        }

    }

    // Zero-based page index; getTemplates sends it multiplied by 20 and, on success, sets it to
    // one past the page just loaded, so it names the next page to fetch.
    private var param_offset = 0
    private var param_type = 6
    private var param_name = ""
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("选择模版")
        intent?.let {
            param_type = it.getIntExtra("orderType", 6)
        }
        initView()
        getTemplates()
    }

    private fun initView() {
        refreshLayout.setOnRefreshListener {
            param_offset = 0
            getTemplates()
        }
        // Load-more keeps param_offset, so it asks for the page after the last one loaded.
        refreshLayout.setOnLoadMoreListener {
            getTemplates()
        }
        // Each text change restarts from page 0 with the new name, so the earlier query's results
        // are replaced rather than appended to.
        et_search.addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                param_offset = 0
                param_name = s.toString()
                getTemplates()
            }
        })
        rv_template.adapter = templateAdapter
        templateAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = templateAdapter.getItem(position)
            // The incoming intent is retargeted rather than replaced, so extras such as orderType
            // reach NewProjectActivity along with templateId; finish takes this picker off the
            // back stack.
            intent?.let {
                it.setClass(this@SelectProcessTemplateActivity, NewProjectActivity::class.java)
                it.putExtra("templateId", bean.id)
                startActivity(it)
                finish()
            }
        }
        // Same hand-off without a templateId.
        tv_new_empty_project.setOnClickListener {
            intent?.let {
                intent.setClass(this@SelectProcessTemplateActivity, NewProjectActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    private val templateAdapter =
        object : BaseQuickAdapter<ProcessTemplateEntity, BaseViewHolder>(R.layout.item_process_template_layout) {
            override fun convert(holder: BaseViewHolder, item: ProcessTemplateEntity) {
                holder.setImageResource(R.id.iv_icon, getIcon(item.type))
                        .setText(R.id.tv_title, item.name)
                        .setText(R.id.tv_summary, item.summary)
            }

            @DrawableRes
            fun getIcon(type: Int): Int {
                // Types 1 to 6 each get their own icon; any other value, including 0, gets the
                // no-type icon.
                return when (type) {
                    1 -> {
                        R.drawable.icon_template_new
                    }
                    2 -> {
                        R.drawable.icon_template_rectification
                    }
                    3 -> {
                        R.drawable.icon_template_add
                    }
                    4 -> {
                        R.drawable.icon_template_maintain
                    }
                    5 -> {
                        R.drawable.icon_template_close_shop
                    }
                    6 -> {
                        R.drawable.icon_template_other
                    }
                    else -> {
                        R.drawable.icon_template_no_type
                    }
                }
            }
        }

    private fun getTemplates() {
        val model = ProcessTemplateModel()
        // Page and name are captured at send time so the callback knows which request it answers.
        val requestOffset = param_offset
        val requestName = param_name
        // The offset argument counts items, not pages: page 2 is sent as 40.
        model.getTemplates(0, param_name, param_offset * 20, object : OnHttpEntitysListener<ProcessTemplateEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ProcessTemplateEntity>) {
                // Drops the response if the search text changed while it was in flight, so an
                // older query cannot overwrite newer results.
                if (requestName != param_name) return
                // Page 0 replaces the list; later pages append.
                if (requestOffset == 0) {
                    templateAdapter.setNewInstance(list)
                } else {
                    templateAdapter.addData(list)
                }

                // Derived from the captured page rather than incremented, so a response for page 0
                // sets it to 1 whatever it held before.
                param_offset = requestOffset + 1
                templateAdapter.setEmptyView(this@SelectProcessTemplateActivity.getEmptyView())
                refreshLayout.closeHeaderOrFooter()
            }
        },)
    }

    override fun setLayID(): Int = R.layout.activity_select_process_template
}
