/*
 * Displays ClientEntity rows with an avatar, a name and a status badge looked up in
 * XConstant.CLIENT_STATUS. Rows with status 2 also show an operational area, and the agree and
 * reject buttons are registered as child-click views in init. In check mode, tapping the row or
 * its checkbox flips isP_checke, redraws the list and passes the data to the listener, and
 * getChecks collects the flagged entries. Only isShowCheck(Boolean) redraws at once; isShowStatus
 * takes effect on the next bind.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.listener.OnBaseDataChangeListener

class ClientAdapter(data: MutableList<ClientEntity>?) :
    BaseQuickAdapter<ClientEntity, BaseViewHolder>(R.layout.child_department_member_layout, data) {
    /**
     * Read on every bind; the default of true shows badges.
     */
    private var showStatus = true
    /**
     * Assigning this property directly skips the redraw that isShowCheck(Boolean) performs.
     */
    var isShowCheck = false
    private var mOnDataChangeListener: OnBaseDataChangeListener<ClientEntity>? = null
    override fun convert(helper: BaseViewHolder, item: ClientEntity) {

        val head = helper.getView<ImageView>(R.id.sdv_partytask_item)
        ImageloadUtils.loadImageCircleCropTrans(context, head, item.extprops, 1)
        // The name view id comes from the com.tencent.qcloud R class, not this app's R.
        helper.setText(com.tencent.qcloud.R.id.tv_name, item.name)


        // Only status 2 shows the operational layout; every other value hides it, which also
        // resets recycled rows.
        if (item.status == 2) {
            helper.getView<View>(R.id.operational_layout).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.operational_layout).visibility = View.GONE
        }


        val chbChoose = helper.getView<CheckBox>(R.id.check_box)
        if (isShowCheck) {
            chbChoose.visibility = View.VISIBLE
            chbChoose.isChecked = item.isP_checke
            // Listeners are attached only in check mode, and rows bound earlier keep theirs, which
            // is why each listener checks isShowCheck again before acting.
            helper.getView<View>(R.id.itemView).setOnClickListener {
                if (isShowCheck) onCheck(item)
            }
            helper.getView<View>(R.id.check_box).setOnClickListener {
                if (isShowCheck) onCheck(item)
            }
        } else {
            chbChoose.visibility = View.GONE
        }
        val tv_status = helper.getView<RoundTextView>(R.id.tv_status)
        if (showStatus) {
            val entity = XConstant.CLIENT_STATUS[item.status]
            // A status missing from CLIENT_STATUS hides the badge.
            tv_status.visibility = View.GONE
            if (entity != null) {
                tv_status.setBackgroundColor(ContextCompat.getColor(context, entity.bgcolor))
                tv_status.text = entity.text
                tv_status.visibility = View.VISIBLE
            }
        } else {
            tv_status.visibility = View.GONE
        }
    }

    fun isShowStatus(isShow: Boolean) {
        showStatus = isShow
    }

    init {
        // Registering these ids lets clicks on the agree and reject buttons reach the adapter's
        // child click listener.
        addChildClickViewIds(R.id.btn_agree, R.id.btn_reject)
    }

    /**
     * Flips the flag and redraws every row so the checkboxes match. It then hands the full data
     * list, not only the checked items, to the listener.
     */
    private fun onCheck(item: ClientEntity) {
        item.isP_checke = !item.isP_checke
        notifyDataSetChanged()
        mOnDataChangeListener?.onDataChange(data)
    }

    fun isShowCheck(isShow: Boolean) {
        isShowCheck = isShow
        notifyDataSetChanged()
    }

    /**
     * Returns a new list in adapter order; it is empty when nothing is checked.
     */
    fun getChecks(): MutableList<ClientEntity> {
        val checkArray: MutableList<ClientEntity> = ArrayList()
        for (att in data!!) {
            if (att.isP_checke) {
                checkArray.add(att)
            }
        }
        return checkArray
    }

    fun setOnDataChangeListener(onDataChangeListener: OnBaseDataChangeListener<ClientEntity>) {
        mOnDataChangeListener = onDataChangeListener
    }
}
