/*
 * Binds quotation entries into rows that show the name, base amount, tax amount, tax rate and
 * total, all derived from QuoteUtils.getTaxIncluded and item.ratio. With a base of 1000 and a
 * ratio of 0.06, the row reads 1000元, 60元, 6% and 1060元. StringConvert.getNotScience formats every
 * figure. A comment tag appears depending on whether the current user owns the quotation, and the
 * go arrow is removed in simple mode.
 */
package com.bravedex.management.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.QuotationsEntity
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.quote.QuoteUtils

class QuotationsAdapter :
    BaseQuickAdapter<QuotationsEntity, BaseViewHolder>(R.layout.item_quotations_layout) {
    /**
     * When true, setGone removes the go arrow from every row.
     */
    private var isSimple = false

    override fun convert(holder: BaseViewHolder, item: QuotationsEntity) {
        holder.setText(R.id.tv_name, item.name)
            .setText(
                R.id.tv_quote_amount,
                StringConvert.getNotScience(QuoteUtils.getTaxIncluded(item)) + "元"
            )
            .setText(
                R.id.tv_tax_amount,
                StringConvert.getNotScience(QuoteUtils.getTaxIncluded(item) * item.ratio) + "元"
            )
            .setText(
                R.id.tv_tax,
                StringConvert.getNotScience(100 * item.ratio) + "%"
            )
            .setText(
                R.id.tv_total,
                StringConvert.getNotScience(QuoteUtils.getTaxIncluded(item) * (1 + item.ratio)) + "元"
            )


        if (isCommentExists(item)) {
            holder.setVisible(R.id.tv_comment_tag, true)
        } else {
            holder.setVisible(R.id.tv_comment_tag, false)
        }

        holder.setGone(R.id.iv_go, isSimple)
    }

    /**
     * The owner sees the tag for comment values 1 or 2, and everyone else only for 2; a value of 1
     * is therefore visible to the owner alone.
     */
    fun isCommentExists(item: QuotationsEntity): Boolean {
        return if (UserUtils.getInstance().compareOwner(item.owner)) {
            item.comment == 1 || item.comment == 2
        } else {
            item.comment == 2
        }
    }

}
