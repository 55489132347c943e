/*
 * Presenter for the third step of a new process flow that uses two models. NewProcessModel builds
 * a task list for a contract, and TemplateModelImpl lists templates and applies a chosen template
 * to a contract. Task and template lists are passed to the view as returned.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.contract.NewProcessThreeContract
import com.bravedex.management.mvp.model.NewProcessModel
import com.bravedex.management.mvp.model.TemplateModelImpl
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.entity.TemplateBean

class NewProcessThreePresenterImpl : com.bravedex.management.common.mvp.BasePresenter<NewProcessThreeContract.View>(), NewProcessThreeContract.Presenter {

    private val mModel: NewProcessModel = NewProcessModel()
    private val mTemplateModel: TemplateModelImpl = TemplateModelImpl()

    /**
     * The contract id is passed straight to the model, and the resulting TaskEntity list goes to
     * onShowData unchanged.
     */
    override fun genTaskTreeMode(contract: Int) {
        mModel.genTaskTreeMode(contract, object : OnHttpEntitysListener<TaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<TaskEntity>) {
                mView?.onShowData(list)
            }

        })
    }

    /**
     * The success handler is empty, so the view gets no signal that the template was applied, and
     * any refreshed task list must come from a separate call such as genTaskTreeMode. Unlike the
     * other write calls in this document, this listener is built without the true argument.
     */
    override fun templateSelection(template: String, contract: Int) {
        mTemplateModel.templateSelection(template, contract, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
            }

        })
    }

    override fun getTemplateList() {
        mTemplateModel.getTemplateList(object : OnHttpEntitysListener<TemplateBean>() {
            override fun onSucceed(tag: Any?, list: MutableList<TemplateBean>) {
                mView?.onShowTemplatesDataSuccess(list)
            }

        })
    }
}
