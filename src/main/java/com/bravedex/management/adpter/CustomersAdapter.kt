/*
 * Lists clients with avatar, name and status badge, and has an optional multi-select mode. While
 * isShowCheck is on, tapping a row or its checkbox flips the item's isP_checke flag, redraws the
 * list and passes the whole data list to the change listener. getChecks later collects the flagged
 * items. isShowCheck(Boolean) switches the mode and redraws, and flags stay on the items when the
 * mode is turned off.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.bean.StatusEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.listener.OnBaseDataChangeListener

class CustomersAdapter(data: MutableList<ClientEntity>?) :
    BaseQuickAdapter<ClientEntity, BaseViewHolder>(R.layout.child_department_member_layout, data) {

    /**
     * When this is null, check changes still happen but are not reported.
     */
    private var mOnDataChangeListener: OnBaseDataChangeListener<ClientEntity>? = null
    /**
     * Setting this property directly does not redraw; isShowCheck(Boolean) does.
     */
    var isShowCheck = false
    override fun convert(helper: BaseViewHolder, item: ClientEntity) {
        val imageView = helper.getView<ImageView>(R.id.img_head)
        ImageloadUtils.loadImageCircleCropTrans(context, imageView, item.extprops, 1)
        helper.setText(R.id.tv_name, item.name)
        val checkBox = helper.getView<CheckBox>(R.id.check_box)
        // Click handlers are bound only while checking is on; those left on recycled rows after
        // checking is turned off do nothing.
        if (isShowCheck) {
            checkBox.visibility = View.VISIBLE
            // The checkbox is set from the item's own flag, so a recycled row shows this client's
            // state and not the previous one's.
            checkBox.isChecked = item.isP_checke
            helper.getView<View>(R.id.itemView).setOnClickListener { if (isShowCheck) onCheck(item) }
            helper.getView<View>(R.id.check_box).setOnClickListener { if (isShowCheck) onCheck(item) }
        } else {
            checkBox.visibility = View.GONE
        }

        val tvState = helper.getView<RoundTextView>(R.id.clientStatus);
        // Unknown client statuses hide the badge, so a recycled row does not keep an earlier one.
        val entity: StatusEntity? = XConstant.CLIENT_STATUS[item.status]
        tvState.visibility = View.GONE
        if (entity != null) {
            tvState.setBackgroundColor(ContextCompat.getColor(context, entity.bgcolor))
            tvState.text = entity.text
            tvState.visibility = View.VISIBLE
        }
    }


    private fun onCheck(item: ClientEntity) {
        // The flag lives on the entity, so it survives rebinds and is what getChecks reads. The
        // whole list is redrawn, not only the tapped row.
        item.isP_checke = !item.isP_checke
        notifyDataSetChanged()
        // The listener gets the full data list, not just the changed item.
        mOnDataChangeListener?.onDataChange(data)
    }

    /**
     * Builds a new list of checked items in data order; it is empty when nothing is checked.
     */
    fun getChecks(): MutableList<ClientEntity> {
        val list: MutableList<ClientEntity> = ArrayList()
        for (item in data) {
            if (item.isP_checke) list.add(item)
        }
        return list
    }

    /**
     * Changes the mode and rebinds every row, so checkboxes and click handlers follow the new
     * setting.
     */
    fun isShowCheck(isShow: Boolean) {
        isShowCheck = isShow;
        notifyDataSetChanged()
    }

    /**
     * Replaces any listener set earlier.
     */
    fun setOnDataChangeListener(onDataChangeListener: OnBaseDataChangeListener<ClientEntity>) {
        this.mOnDataChangeListener = onDataChangeListener;
    }
}
