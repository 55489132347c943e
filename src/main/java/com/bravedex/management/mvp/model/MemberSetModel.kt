/*
 * Moves users, given as one string, into a single department by posting users and department to
 * SetUserDepartment through postBaseParameter with the value 1.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class MemberSetModel : BaseModel() {
    //    设置部门
    fun setUserDepartment(users: String?, department: Int, listener: HttpCallBack) {
        postBaseParameter("SetUserDepartment", CommonParams.getInstance().add("users", users).add("department", department).build(), 1, listener)
    }

    fun deleteMember() {

    }
    fun setUsersSchedule() {

    }
}
