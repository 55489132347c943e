/*
 * User picker contract. The presenter loads departments under an int parent id and the members of
 * a department given as a string, both with a type value. The view shows each list.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.entity.DepartmentEntity

interface SelectUserContract {

    interface View{
        fun onShowDepartments(list:MutableList<DepartmentEntity>)
        fun onShowDepartmentMembers(list:MutableList<UserEntity>)
    }

    interface Presenter{
        fun getDepartments(parent:Int,type:Int)
        fun getDepartmentMembers(status: String,department:String,type:Int)
    }
}
