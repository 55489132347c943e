/*
 * Loads the people for the add-contacts screen from ContactsModel in three ways: department
 * managers, a filtered and paged user search, and the external users of a department. All three
 * feed the same onShowData, so whichever reply is delivered last is what the view shows.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.entity.DepartmentManagersEntity
import com.bravedex.management.mvp.contract.AddContactsContract
import com.bravedex.management.mvp.model.ContactsModel

class AddContactsPresenterImpl : BasePresenter<AddContactsContract.View>(), AddContactsContract.Presenter {

    private val mModel = ContactsModel()
    // Identifies the latest getUsers request; replies to earlier ones are ignored
    private var requestSeq = 0

    override fun getDepartmentManagers() {
        mModel.getDepartmentManagers(object : OnHttpEntitysListener<DepartmentManagersEntity>() {

            override fun onSucceed(tag: Any?, list: MutableList<DepartmentManagersEntity>) {
                mView?.onShowData(list)
            }

        })
    }

    /**
     * @param type              //1.同事 2.朋友 3.老板 100.客户联系人
     * @param status            //0.所有状态 1.待验证用户 2准验证 3.未绑定邮箱 4.未绑定微信
     * @param offset            //分页范围
     * @param key               //查询关键字
     */
    override fun getUsers(type: Int, status: Int, offset: Int, key: String) {
        // Pre-incrementing gives each call a new number: the first call captures 1, the next 2.
        val seq = ++requestSeq
        mModel.getUsersAll(type, status, offset, key, object : OnHttpEntitysListener<DepartmentManagersEntity>() {

            override fun onSucceed(tag: Any?, list: MutableList<DepartmentManagersEntity>) {
                // For example, a search for key a captures 1 and one for ab captures 2; if the
                // reply for a arrives after that, 1 != 2 and it is dropped. Only getUsers is
                // guarded, so a late reply from the other two loads is still shown.
                if (seq != requestSeq) return
                mView?.onShowData(list)
            }

        })
    }


    override fun getExternalUsers(department: Int, peer: Int) {
        mModel.getExternalUsers(department, peer, object : OnHttpEntitysListener<DepartmentManagersEntity>() {

            override fun onSucceed(tag: Any?, list: MutableList<DepartmentManagersEntity>) {
                mView?.onShowData(list)
            }

        })
    }


}
