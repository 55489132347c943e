/*
 * Shows one row per monthly device bill, with the month number, the amount as a negative yuan
 * string and whether it was paid.
 */
package com.bravedex.management.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.CpeBillEntity

class CpeBillAdapter : BaseQuickAdapter<CpeBillEntity, BaseViewHolder>(R.layout.item_device_year_bill_layout) {
    override fun convert(helper: BaseViewHolder, item: CpeBillEntity) {
        // month is stored as year * 100 + month
        val month = item.month - item.year * 100
        // The amount is actcpes × pkgfee plus skpcpes × skpfee, appended after "-¥". For example,
        // 3 × 10 + 2 × 5 gives 40.
        val amount = "-¥" + (item.actcpes * item.pkgfee + item.skpcpes * item.skpfee)
        // Any paid value above zero counts as paid, and 0 or below as unpaid.
        val paid = if (item.paid > 0) "已支付" else "未支付"
        helper.setText(R.id.tv_month, month.toString() + " 月").setText(R.id.tv_bill, amount)
            .setText(R.id.tv_isPaid, paid)
    }
}
