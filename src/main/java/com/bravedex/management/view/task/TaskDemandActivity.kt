package com.bravedex.management.view.task

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.HotWordEntity
import com.bravedex.management.mvp.model.HotWordsModel

class TaskDemandActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Id sent to getHotWord; it is read from the "critical" extra, not one named param_id.
     */
    @JvmField
    var param_id = 0

    /**
     * One-based numbers of failed rows; for example, [2] marks only the second row as failed and
     * every other row as passed.
     */
    @JvmField
    var fails:ArrayList<Int>? = null

    @JvmField
    var taskStatus = 0

    @JvmField
    var showStatus = false

    override fun setLayID(): Int {
        return R.layout.activity_task_demand
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    /**
     * The adapter is attached before the request, so the data and empty view set in the callback
     * go to the list already on screen.
     */
    override fun todo() {
        setToolbarTitle("验收标准")
        initView()
        getTaskDemand()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_demand).adapter = taskDemandAdapter
    }

    private var taskDemandAdapter =
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_demand_layout) {
            override fun convert(helper: BaseViewHolder, item: String) {
                // layoutPosition is zero-based, so row 0 is titled 验收标准1 and is matched against 1
                // in fails.
                helper.setText(R.id.tv_title,"验收标准${helper.layoutPosition+1}")
                helper.setText(R.id.tv_content,item)
                if (taskStatus==7||taskStatus==8||showStatus){//显示每条验收标准的验收结果
                    if(fails?.contains(helper.layoutPosition+1)!!){//未通过则提示“未通过”，通过则提示“通过”
                        helper.getView<TextView>(R.id.tv_task_used_num).text = "未通过"
                        helper.getView<TextView>(R.id.tv_task_used_num).setTextColor(ContextCompat.getColor(context,R.color.color_ff0200))
                    }else{
                        helper.getView<TextView>(R.id.tv_task_used_num).text = "通过"
                        helper.getView<TextView>(R.id.tv_task_used_num).setTextColor(ContextCompat.getColor(context,R.color.color_16b176))
                    }
                }
            }
        }

    private fun getTaskDemand() {
        HotWordsModel().getHotWord(param_id, object : OnHttpEntityListener<HotWordEntity>() {
            override fun onSucceed(tag: Any?, bean: HotWordEntity) {
                // Only success is handled; terms replaces the whole list, and the empty view shows
                // if it holds no items.
                taskDemandAdapter.setNewInstance(bean.terms)
                taskDemandAdapter.setEmptyView(getEmptyView())
            }
        })
    }
}
