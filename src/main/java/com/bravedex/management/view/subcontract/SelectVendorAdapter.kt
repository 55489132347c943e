/*
 * Renders each vendor as one row showing its name in tv_name, an id looked up from the imported
 * com.tencent.qcloud R class.
 */
package com.bravedex.management.view.subcontract

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.entity.VendorEntity
import com.tencent.qcloud.R

class SelectVendorAdapter(layoutResId: Int) : BaseQuickAdapter<VendorEntity, BaseViewHolder>(layoutResId){
    override fun convert(helper: BaseViewHolder, item: VendorEntity) {
        helper.setText(R.id.tv_name , item.getName())
    }
}
