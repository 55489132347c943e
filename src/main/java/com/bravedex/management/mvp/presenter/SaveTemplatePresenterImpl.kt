/*
 * Saves a template with a title and a contract number through TemplateModelImpl. On success it
 * notifies a view and shows a saved toast.
 */
package com.bravedex.management.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SaveTemplateContract
import com.bravedex.management.mvp.model.TemplateModelImpl

class SaveTemplatePresenterImpl : BasePresenter<SaveTemplateContract.View>, SaveTemplateContract.Presenter {
    private val mTemplateModel = TemplateModelImpl()
    /**
     * Success is reported through this field, not the base class's mView. It is set only by the
     * one-argument constructor, so after the no-argument one it stays null and only the toast
     * appears.
     */
    private var View: SaveTemplateContract.View? = null

    constructor() : super()

    constructor(view: SaveTemplateContract.View?) : super() {
        View = view
    }

    override fun saveTemplate(title: String, contract: Int) {
        mTemplateModel.saveTemplate(title, contract, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                View?.onSaveTemplateSuccess()
                ToastUtils.showShort(R.string.save_succeed)
            }
        })
    }
}
