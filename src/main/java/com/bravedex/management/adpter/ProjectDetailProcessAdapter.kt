/*
 * Draws a vertical process timeline in item_process rows. Each ProcessDetailEntity gets a top and
 * a bottom connector line, a complete or unfinished icon, the manager name and its start-to-end
 * date range.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.utils.UiUtils
import com.norbemex.baselibrary.utils.DateUtil

class ProjectDetailProcessAdapter (data:MutableList<ProcessDetailEntity>?): BaseQuickAdapter<ProcessDetailEntity, BaseViewHolder>(R.layout.item_process,data){
    override fun convert(helper: BaseViewHolder, item: ProcessDetailEntity) {
        //流程进度
        val layoutPosition = helper.layoutPosition
        val view = helper.getView<View>(R.id.line_top)
        val view1 = helper.getView<View>(R.id.lin_bottom)
        val view2 = helper.getView<ImageView>(R.id.process_icon)
        // A single entry hides both connectors, so no line hangs off the lone icon.
        if (data.size==1){
            view.visibility=View.INVISIBLE
            view1.visibility=View.INVISIBLE
        }
        // The first row hides its top line and gets the complete icon. Every other row gets the
        // unfinished icon and hides its bottom line only when it is last. For example, with 3
        // rows, row 2 hides its bottom line while row 1 shows it.
        if (layoutPosition==0){
            view.visibility=View.INVISIBLE
            view2.setImageResource(R.drawable.complete)
        }else{
            view2.setImageResource(R.drawable.unfinished)
            if (layoutPosition==data.size-1){
                view1.visibility=View.INVISIBLE
            }else{
                view1.visibility=View.VISIBLE
            }
        }
        val end: String = DateUtil.formatToYMD(item.duedate)//截止时间
        val start: String = DateUtil.formatToYMD(item.bgndate)//开始时间
        // duration_period is used as a format string that takes the start date and then the end
        // date.
        helper.setText(R.id.tv_head, context.getString(R.string.person_in_charge)+item.managerName)
            .setText(R.id.tv_finish,String.format(UiUtils.getString(R.string.duration_period),start,end))
    }

}
