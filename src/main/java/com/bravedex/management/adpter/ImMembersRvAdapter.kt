/*
 * Shows members in a BaseQuickAdapter list, with each row holding a name and a checkbox that
 * mirrors isP_checke. The checkbox is registered as a child click view, so taps on it go to the
 * adapter's child click listener. getPositionForSection maps an index letter to the first matching
 * row.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.IMMemberEntity

class ImMembersRvAdapter(data: MutableList<IMMemberEntity.MembersEntity>?) : BaseQuickAdapter<IMMemberEntity.MembersEntity, BaseViewHolder>(R.layout.item_name, data) {
    override fun convert(helper: BaseViewHolder, item: IMMemberEntity.MembersEntity) {
        helper.setText(R.id.tvName, item.name)
        helper.getView<View>(R.id.check_box).visibility = View.VISIBLE
        (helper.getView<View>(R.id.check_box) as CheckBox).isChecked = item.isP_checke
    }

    init {
        addChildClickViewIds(R.id.check_box)
    }

    /**
     * Scans the rows in order and returns the first one whose uppercased letters starts with the
     * character code section, for example 66 matches "b…". Returns -1 when no row matches.
     */
    fun getPositionForSection(section: Int): Int {
        for (i in data.indices) {
            val stringBuilder: String = data.get(i).letters
            val sortStr = stringBuilder.toUpperCase()
            val firstChar = sortStr[0].toInt()
            if (firstChar == section) {
                return i
            }
        }
        return -1
    }

}
