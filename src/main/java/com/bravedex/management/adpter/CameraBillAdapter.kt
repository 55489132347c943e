/*
 * Lists monthly camera bills, showing the month number, the charged amount and whether the bill
 * was paid.
 */
package com.bravedex.management.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.CameraBillEntity

class CameraBillAdapter : BaseQuickAdapter<CameraBillEntity, BaseViewHolder>(R.layout.item_device_year_bill_layout) {


    override fun convert(helper: BaseViewHolder, item: CameraBillEntity) {
        // month is stored as year * 100 + month
        val month = item.month - item.year * 100
        // Amount is (lastActcams + actcams) × vsmfee: 2 and 3 cameras at a fee of 10 give "-¥50".
        // Any positive paid value shows as paid.
        helper.setText(R.id.tv_time, month.toString() + " 月")
                .setText(R.id.tv_money, "-¥${item.lastActcams * item.vsmfee + item.actcams * item.vsmfee}")
                .setText(R.id.tv_status_accept, if (item.paid > 0) "已支付" else "未支付")
    }
}
