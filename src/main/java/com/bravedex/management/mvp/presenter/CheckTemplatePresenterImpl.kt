/*
 * Submits a template choice for a contract through TemplateModelImpl and tells the view when the
 * server accepts it.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CheckTemplateContract
import com.bravedex.management.mvp.model.TemplateModelImpl

class CheckTemplatePresenterImpl : BasePresenter<CheckTemplateContract.View>, CheckTemplateContract.Presenter {
    private val mTemplateModel: TemplateModelImpl = TemplateModelImpl()

    /**
     * Binding the view at construction lets checkTemplate report back without a separate attach
     * step.
     */
    constructor(view: CheckTemplateContract.View) : super() {

        mView = view

    }
    /**
     * This constructor leaves mView as BasePresenter sets it. If that is null, the success
     * callback is skipped by the null-safe call.
     */
    constructor()

    override fun checkTemplate(template: String, contract: Int) {
        mTemplateModel.templateSelection(template, contract, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onShowCheckTemplateSuccess()
            }
        })
    }
}
