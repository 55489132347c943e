/*
 * Sums a quotation's lines into the totals shown by the quote table screen.
 */
package com.bravedex.management.view.quote

import com.bravedex.management.entity.QuotasEntity
import com.bravedex.management.entity.QuotationsEntity

object QuoteUtils {

    fun getTaxIncluded(item: QuotationsEntity): Double {

        // A null quota list adds nothing, and neither does a null entry, so a quotation with no
        // lines totals 0.0.
        if (item.quotas == null) return 0.0

        var total: Double = 0.0

        item.quotas.forEach {
            it?.let { quotas ->
                total += quotas.cprice * quotas.quantity.toDouble()
            }
        }

        return total
    }

    /**
     * For example, a sum of 40 with ratio 0.06 gives 2.4.
     */
    fun getTax(item: QuotationsEntity): Double =  getTaxIncluded(item) * item.ratio
}
