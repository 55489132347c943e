/*
 * Uploads a list of ClientEntity contacts through PhoneBookModel and, on success, shows a short
 * toast before telling the view that the import finished.
 */
package com.bravedex.management.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.mvp.contract.PhoneBookContract
import com.bravedex.management.mvp.model.PhoneBookModel

class PhoneBookPresenterImpl : BasePresenter<PhoneBookContract.View>(), PhoneBookContract.Presenter{

    private var phoneBookModel: PhoneBookModel = PhoneBookModel()

    override fun importPhoneBook(phoneInfoList: List<ClientEntity>) {
        phoneBookModel.importPhoneBook(phoneInfoList, object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                // The toast is raised by the presenter itself, so it still appears when mView is
                // null and the view callback is skipped.
                ToastUtils.showShort("导入成功")
                // The view may be detached before the response arrives, so ?. is used as in the
                // other presenters.
                mView?.onImportSuccess()
            }

        })
    }
}
