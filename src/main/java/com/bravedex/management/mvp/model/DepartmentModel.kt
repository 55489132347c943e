/*
 * Wraps the department and staff server actions: each method packs its arguments into a key-value
 * map and passes it, with an action name and the value 1, to the inherited postBaseParameter.
 * Replies arrive only through the HttpCallBack the caller supplies. The class keeps no state of
 * its own. Most maps come from the CommonParams builder, while resign fills a map by hand and
 * reads the signed-in user's id from UserUtils. Nothing here requires the calls to run in any
 * order.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class DepartmentModel : BaseModel() {
    //    新建部门
    fun newDepartment(name: String?, manager: String?, parent: String?, type: Int, listener: HttpCallBack?) {
        postBaseParameter("NewDepartment", CommonParams.getInstance().add("name", name).add("manager", manager).add("parent", parent).add("type", type).build(), 1, listener)
    }

    //    修改部门
    fun setDepartment(id: Int, name: String?, manager: String?, listener: HttpCallBack?) {
        postBaseParameter("SetDepartment", CommonParams.getInstance().add("id", id).add("name", name).add("manager", manager).build(), 1, listener)
    }

    //    获取所有部门和相关员工
    fun getAllDepartments(params: Map<String, Any>?, listener: HttpCallBack?) {
        // The caller's map is forwarded unchanged, so the caller decides every key sent with
        // AllDepartments.
        postBaseParameter("AllDepartments", params, 1, listener)
    }

    //    获取部门信息
    fun getDepartments(parent: Int, type: Int, listener: HttpCallBack?) {
        postBaseParameter("Departments", CommonParams.getInstance().add("parent", parent).add("type", type).build(), 1, listener)
    }

    //    获取部门成员
    fun getDepartmentMembers(department: String?, member: String?, listener: HttpCallBack?) {
        postBaseParameter("DEPARTMENT_MEMBERS", CommonParams.getInstance().add("department", department).add("member", member).build(), 1, listener)
    }

    //    注销用户
    fun cancelUsers(users: String?, listener: HttpCallBack?) {
        postBaseParameter("CancelUsers", CommonParams.getInstance().add("users", users).build(), 1, listener)
    }

    //设置员工
    fun setAccount(id: Int, name: String?, team: Int, gender: Int, title: String?, mobile: String?, idnum: String?, props: String?, listener: HttpCallBack?) {
        // propsOnly is sent as 0 here, together with the full profile fields. The two-argument
        // overload below sends 1 with only id and props.
        postBaseParameter("SetAccount", CommonParams.getInstance().add("id", id).add("propsOnly", 0).add("name", name).add("team", team).add("gender", gender)
                .add("mobile", mobile).add("idnum", idnum).add("title", title).add("props", props).build(), 1, listener)
    }

    fun setAccount(id: Int, props: String?, listener: HttpCallBack?) {
        postBaseParameter("SetAccount", CommonParams.getInstance().add("id", id).add("propsOnly", 1).add("props", props).build(), 1, listener)
    }

    //    修改员工部门
    fun setUserDepartment(users: String?, listener: HttpCallBack?) {
        postBaseParameter("SetUserDepartment", CommonParams.getInstance().add("users", users).build(), 1, listener)
    }

    //    邀请入职
    fun sendInvitation(user: Int, listener: HttpCallBack?) {
        postBaseParameter("SendInvitation", CommonParams.getInstance().add("user", user).build(), 1, listener)
    }

    //    认定离职人员
    fun resign(user: Int, listener: HttpCallBack) {
        // The handover user is always the signed-in user as read from UserUtils at call time, not
        // a parameter, so the caller cannot name a different recipient.
        var userId: Int = UserUtils.getInstance().userId
        var map = mutableMapOf<String, Any>()
        map["user"] = user
        map["handover"] = userId
        postBaseParameter("Resign", map, 1, listener)
    }
}
