/*
 * The presenter queries an order's quotes with a parameter map, and the view shows the returned
 * list.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.QuoteEntity

interface OrderQuoteListContract {
    interface View {
        fun onShowQuotes(quotes: MutableList<QuoteEntity>)
    }

    interface Presenter {
        fun getOrderQuotes(params: Map<String, Any>)
    }
}
