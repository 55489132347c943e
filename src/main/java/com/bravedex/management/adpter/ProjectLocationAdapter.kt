/*
 * Binds project entries into list rows showing the name, project number, schedule dates, full
 * address and a cover image, and records the height of each row. On each bind a one-shot layout
 * listener goes on the address container. Once layout runs, it stores that container's height in a
 * map keyed by the row's position. getItemHeight reads the map back and returns 0 for positions
 * that have not been measured yet. Taps on the go icon are reported through the adapter's
 * child-click mechanism.
 */
package com.bravedex.management.adpter

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.ProjectEntity
import com.norbemex.baselibrary.utils.DateUtil

class ProjectLocationAdapter : BaseQuickAdapter<ProjectEntity, BaseViewHolder>(R.layout.shop_location_item_layout) {
    init {
        // Registers iv_go so its taps reach the adapter's child-click listener instead of being
        // handled by the row.
        addChildClickViewIds(R.id.iv_go)
    }

    /**
     * Maps a layout position to the last measured pixel height of its address container; a rebind
     * at the same position overwrites the entry, and entries are never removed.
     */
    private var itemHeight: MutableMap<Int, Int> = LinkedHashMap()
    override fun convert(holder: BaseViewHolder, item: ProjectEntity) {
        val view = holder.getView<View>(R.id.rl_shop_address)
        if (view != null) {
            // 布局完成后记录该位置 item 的高度
            holder.getView<View>(R.id.rl_shop_address).viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself after the first layout pass, recording
                            // the height for the holder's current position once per bind.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // The position is read when layout completes, not when the bind
                            // starts, so the height is stored under wherever the holder sits at
                            // that moment.
                            itemHeight[holder.layoutPosition] = view.height
                            println(holder.layoutPosition.toString() + "item高度：" + view.height)
                        }
                    })
        }

        // The address is built by joining province, city, district and street with no separators.
        holder.setText(R.id.location_name, item.name)
                .setText(R.id.tv_code, "项目编号：" + item.seq)
                .setText(R.id.date, "工期：${DateUtil.formatToYMD(item.begindate)}-${DateUtil.formatToYMD(item.compdate)}")
                .setText(R.id.tv_address, "地址：" + item.provinceName + item.cityName + item.districtName + item.address)


        // Loads coverurl into the cover view through ImageloadUtils with the value 6 as its last
        // argument.
        ImageloadUtils.loadImageCircleCropTransRadius(context, holder.getView<ImageView>(R.id.cover), item.coverurl, 6)

    }

    /**
     * Position 5 before its first layout pass has no entry, so it returns 0 rather than null.
     */
    fun getItemHeight(position: Int): Int {
        if (itemHeight[position] == null) {
            return 0
        }
        return itemHeight[position] as Int
    }
}
