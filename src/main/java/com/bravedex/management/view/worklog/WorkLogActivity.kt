/*
 * Shows a vertical list of work-log rows built by an inline adapter. Its list starts as an empty
 * string list. Each bound row loads a fixed remote image into its head portrait and fills a
 * four-column grid with four placeholder pictures. The screen uses a plain BasePresenter, with no
 * contract of its own.
 */
package com.bravedex.management.view.worklog

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.GridAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.PictureEntity
import kotlinx.android.synthetic.main.activity_work_log.*

class WorkLogActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_work_log
    }

    override fun todo() {
        rv_worklog.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_worklog.adapter = adapter
    }

    private val adapter: BaseQuickAdapter<String, BaseViewHolder> = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_item_log_layout, ArrayList<String>()) {
        // The row's string item is not read; every row shows the same portrait and the same four
        // placeholders.
        protected override fun convert(helper: BaseViewHolder, item: String) {
            val imgeview = helper.getView<ImageView>(R.id.headPortrait)
            ImageloadUtils.load(this@WorkLogActivity, imgeview, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531390886497&di=a0913c62d434b6b060cb84b286315030&imgtype=jpg&src=http%3A%2F%2Fimg4.imgtn.bdimg.com%2Fit%2Fu%3D442614034%2C2787885540%26fm%3D214%26gp%3D0.jpg")
            // This one field is shared by all rows, so after binding it holds the grid of the last
            // bound row.
            rv_picture = helper.getView(R.id.rv_picture)
            rv_picture!!.layoutManager = GridLayoutManager(context, 4)
            val list: MutableList<PictureEntity?> = ArrayList()
            // The range 0..3 is inclusive, which gives four entries; adding at list.size appends
            // each one in order.
            for (i in 0..3) {
                val entity = PictureEntity("", R.drawable.photograph)
                list.add(list.size, entity)
            }
            val adapter = GridAdapter(list)
            rv_picture!!.adapter = adapter
        }
    }
    private var rv_picture: RecyclerView? = null
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }
}
