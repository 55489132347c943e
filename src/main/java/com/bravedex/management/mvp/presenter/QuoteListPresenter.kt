/*
 * Loads quotes using a parameter map built by the caller and shows the returned list through
 * showQuotes.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.mvp.contract.QuoteListContract
import com.bravedex.management.mvp.model.QuoteModel

/**
 * 报价单列表
 */
class QuoteListPresenter : BasePresenter<QuoteListContract.View>(), QuoteListContract.Presenter {

    private val quoteModel = QuoteModel()

    /**
     * The map is passed on as given, and this presenter adds no keys and does no checks. Filters
     * and paging therefore come entirely from the caller.
     */
    override fun getQuotes(params: MutableMap<String, Any>) {
        val httpListener = object : OnHttpEntitysListener<QuoteEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<QuoteEntity>) {
                mView?.showQuotes(list)
            }
        }
        quoteModel.getQuotes(params, httpListener)
    }
}
