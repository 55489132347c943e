/*
 * Binds each vendor row. It sets the name and then shows either the two warning markers or a
 * colored status label, which is looked up from XConstant.VENDOR_STATUS by the vendor's status.
 */
package com.bravedex.management.view.organization.external

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.VendorEntity

/**
 * Desc:分包商列表
 */
class VendorsAdapter(layoutId: Int) : BaseQuickAdapter<VendorEntity, BaseViewHolder>(layoutId) {


    override fun convert(helper: BaseViewHolder, item: VendorEntity) {
        helper.setText(R.id.vname, item.name)
        val vendorStatus = XConstant.VENDOR_STATUS[item.status]
        val errorvendor = helper.getView<View>(R.id.errorvendor)
        val invalidVendor = helper.getView<View>(R.id.failvendor)
        val rtvState = helper.getView<RoundTextView>(R.id.roundStatus)
        // All three views are hidden first because row views are recycled and would otherwise keep
        // the previous item's state.
        errorvendor.visibility = View.GONE
        invalidVendor.visibility = View.GONE
        rtvState.visibility = View.GONE
        // Status 3 takes precedence over the lookup, showing both markers and no label. Any other
        // status without a table entry shows nothing beyond the name.
        if (item.status == 3) {
            errorvendor.visibility = View.VISIBLE
            invalidVendor.visibility = View.VISIBLE
        } else if (null != vendorStatus) {
            rtvState.visibility = View.VISIBLE
            rtvState.text = vendorStatus.text
            rtvState.setTextColor(ContextCompat.getColor(this.context, vendorStatus.textColor))

        }
    }
}
