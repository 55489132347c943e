/*
 * Binds VendorEntity rows: the name, a circular logo, a status badge looked up in
 * XConstant.VENDOR_STATUS by item.status, and the modify and delete buttons. Every optional view
 * is hidden first and then shown again as the row requires, since a recycled holder keeps the
 * visibility of its previous row.
 */
package com.bravedex.management.view.organization.vendor

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.VendorEntity
import com.bravedex.management.utils.AppAuthorityUtils

class VendorsAdapter(layoutResId: Int) : BaseQuickAdapter<VendorEntity, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: VendorEntity) {
        holder.setText(R.id.name, item.name)

        // When the lookup yields null, the status badge stays hidden.
        val statusEntity = XConstant.VENDOR_STATUS[item.status]
        val tv_modify = holder.getView<View>(R.id.tv_modify)
        val tv_delete = holder.getView<View>(R.id.tv_delete)
        val tv_status = holder.getView<RoundTextView>(R.id.tv_status)
        ImageloadUtils.loadImageCircleCropTrans(context, holder.getView<ImageView>(R.id.icon), item.logourl, 2)
        tv_modify.visibility = View.GONE
        tv_delete.visibility = View.GONE
        tv_status.visibility = View.GONE
        // Modify and delete appear only with external-organization authority and only for rows
        // whose status is 3; status 3 alone is not enough.
        if (AppAuthorityUtils.canExternalOrganizationAuthority()) {
            if (item.status == 3) {
                tv_modify.visibility = View.VISIBLE
                tv_delete.visibility = View.VISIBLE
            }

        }
        // The badge takes its text and its color resource from the matched status entry.
        statusEntity?.apply {
            tv_status.visibility = View.VISIBLE
            tv_status.setText(text)
            tv_status.setTextColor(ContextCompat.getColor(context, textColor))

        }
    }


}
