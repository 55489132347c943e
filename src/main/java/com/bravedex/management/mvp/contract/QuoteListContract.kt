/*
 * The presenter queries quotes with a parameter map, and the view shows the returned list.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.QuoteEntity

interface QuoteListContract {
    interface View {
        fun showQuotes(quotes: MutableList<QuoteEntity>)
    }

    interface Presenter {
        fun getQuotes(params: MutableMap<String, Any>)
    }
}
