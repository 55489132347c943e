/*
 * Loads the quote list for an order via QuoteModel and passes the parsed QuoteEntity list straight
 * to the view. Any filtering lives entirely in params, which this presenter never inspects.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.mvp.contract.OrderQuoteListContract
import com.bravedex.management.mvp.model.QuoteModel

class OrderQuoteListPresenter : BasePresenter<OrderQuoteListContract.View>(), OrderQuoteListContract.Presenter {

    private val mQuoteModel = QuoteModel()

    override fun getOrderQuotes(params: Map<String, Any>) {
        mQuoteModel.getOrderQuotes(params, object : OnHttpEntitysListener<QuoteEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<QuoteEntity>) {
                mView?.onShowQuotes(list)
            }

        })
    }
}
