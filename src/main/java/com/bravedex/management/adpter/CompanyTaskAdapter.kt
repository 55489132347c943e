/*
 * Renders task cards. convert fills each TaskEntity's dates, name, critical star, project name,
 * executor summary, supplier line and status badge. It also sets card margins from the row's
 * position, so the list has extra space at its ends. setBg builds the badge's shaped background,
 * and the companion setMargins applies margins to any view whose layout params support them.
 * setShowContract stores its flag and redraws every row.
 */
package com.bravedex.management.adpter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.bean.StatusEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.TaskEntity
import com.norbemex.baselibrary.utils.DateUtil

class CompanyTaskAdapter(data: MutableList<TaskEntity>?, private var showContract: Boolean) :
    BaseQuickAdapter<TaskEntity, BaseViewHolder>(R.layout.item_task, data) {

    override fun convert(holder: BaseViewHolder, item: TaskEntity) {

        holder.setText(R.id.start_time, "开始时间：" + DateUtil.formatToYMD(item.bgndate))
            .setText(R.id.end_time, "结束时间：" + DateUtil.formatToYMD(item.duedate))
            .setText(R.id.tv_name, item.name)
            .setVisible(R.id.tv_star, item.critical > 0)

        // layoutPosition is the row's place in the laid-out list, and it decides the spacing
        // below.
        val position = holder.layoutPosition
        // The first card gets 14dp on top and others 7dp; the last gets 14dp below and others 0.
        // For example, with 3 items the rows get 14/0, 7/0 and 7/14, so neighbouring cards sit 7dp
        // apart.
        val top = if (position == 0) 14 else 7
        val bottom = if (position == data.size - 1) 14 else 0

        // A null or empty project name hides the line on each bind, so a recycled card does not
        // keep an earlier project name.
        if (TextUtils.isEmpty(item.contractName)) {
            holder.getView<View>(R.id.contract_name).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.contract_name).visibility = View.VISIBLE
            holder.setText(R.id.contract_name,"项目名称:${item.contractName}")
        }


        // The dp values become pixels before being applied, and the side margins stay a fixed
        // 15dp.
        setMargins(
            holder.getView<View>(R.id.card_view),
            ConvertUtils.dp2px(15f),
            ConvertUtils.dp2px(top.toFloat()),
            ConvertUtils.dp2px(15f),
            ConvertUtils.dp2px(bottom.toFloat())
        )
        // The placeholder shows only when executorName is empty and executor is null or empty; if
        // either has content, the name branch runs.
        if (TextUtils.isEmpty(item.executorName) && (item.executor == null || item.executor.isEmpty())) {
            holder.setText(R.id.tv_charge, "执行人：暂无")
        } else {
            // With more than one executor, a count suffix follows the name: executors = 3 gives
            // the name then "等 3人". With 0 or 1 executors there is no suffix.
            val num = if (item.executors > 1) "等 " + item.executors + "人" else ""
            holder.setText(R.id.tv_charge, "执行人：" + item.executorName + num)
        }
        // The supplier line shows only when no user info is stored locally and ownerName is not
        // empty.
        if (UserUtils.getInstance().userInfoFromLocal == null && !TextUtils.isEmpty(item.ownerName)) {
            holder.getView<TextView>(R.id.tv_name_provider).text = "供应商：" + item.ownerName
            holder.getView<TextView>(R.id.tv_name_provider).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_name_provider).visibility = View.GONE
        }
        val tvState = holder.getView<TextView>(R.id.tv_state)
        // TASK_STATUS maps the status to a label and colour, and the badge is filled only when the
        // status has an entry.
        val entity: StatusEntity? = XConstant.TASK_STATUS[item.status]
        if (entity != null) {
            tvState.text = entity.text
            setBg(tvState, ContextCompat.getColor(context, entity.bgcolor))
            tvState.visibility = View.VISIBLE
        }
    }

    /**
     * Gives the badge a solid colour with 16dp rounding on the top-left and bottom-left corners
     * only. cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left.
     */
    private fun setBg(tv: TextView, color: Int) {
        val gd = GradientDrawable()
        gd.setColor(color)
        val px16 = SizeUtils.dp2px(16f).toFloat()
        gd.cornerRadii = floatArrayOf(px16, px16, 0f, 0f, 0f, 0f, px16, px16)
        tv.background = gd
    }

    /**
     * Stores the flag and rebinds all rows.
     */
    fun setShowContract(showContract: Boolean) {
        this.showContract = showContract;
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Views whose layout params have no margins are left unchanged. requestLayout makes the
         * new margins take effect.
         */
        fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
            val p = v.layoutParams
            if (p is ViewGroup.MarginLayoutParams) {
                p.setMargins(l, t, r, b)
                v.requestLayout()
            }
        }
    }
}
