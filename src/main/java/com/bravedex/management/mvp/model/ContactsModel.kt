package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class ContactsModel : BaseModel() {

    /**
     * 按部门搜索部门主管
     *
     * @param listener      回调(返回所有部门的主管列表)
     */
    fun getDepartmentManagers(listener: HttpCallBack?) {
        postBaseParameter("DepartmentManagers", 1000, listener)
    }

    /**
     * 查询同事
     * @param status        用户状态{-1:未激活用户 1:普通用户 2:超级用户}
     * @param offset        0和正地址表示按自然顺序查询，负数表示按照加入时间降序查询
     * @param key           即时搜索用到的关键字
     * @param listener      回调
     *
     * 部门或岗位ID（team）：{0:按管理层分类查询 | 负数:顺序查询外勤人员 | 其余:按id查询部门信息}
     * {参考枚举值{0、1、2、4、8、16等}}
     * 1000:按小包工程部分类查询 -->>
     * {1:管理层 2:设计部门 4:采购部门 8:施工队
     */
    fun getUsersAll(type: Int, status: Int, offset: Int, key: String?, listener: HttpCallBack?) {
        val params = CommonParams.getInstance()
            .add("status", status)
            .add("team", "-1")
            .add("offset", offset)
            .add("type", type)
            .add("key", key)
            .build()
        postBaseParameter("Users", params, 1, listener)
    }

    /**
     * 查询同事
     * @param status        用户状态{-1:未激活用户 1:普通用户 2:超级用户}
     * @param offset        0和正地址表示按自然顺序查询，负数表示按照加入时间降序查询
     * @param listener      回调
     *
     * @param department    部门或岗位ID{0:按管理层分类查询 | 负数:顺序查询外勤人员 | 其余:按id查询部门信息}
     *                      {参考枚举值{0、1、2、4、8、16等}}
     *                      1000:按小包工程部分类查询 -->>
     *                      {1:管理层 2:设计部门 4:采购部门 8:施工队
     */
    fun getDepartmentUsers(status: Int, department: Int, offset: Int, listener: HttpCallBack?) {
        val params = CommonParams.getInstance()
            .add("status", status)
            .add("team", department)
            .add("offset", offset)
            .build()
        postBaseParameter("Users", params, 1, listener)
    }

    /**
     * 查询可被本部门查询到的其他部门的下属
     *
     * @param department    当前部门
     * @param peer          标识查询结果包括该部门
     *
     * @param listener      回调
     */
    fun getExternalUsers(department: Int, peer: Int, listener: HttpCallBack?) {
        val params = CommonParams.getInstance()
            .add("department", department)
            .add("peer", peer)
            .build()
        postBaseParameter("ExternalUsers", params, 1, listener)
    }

    /**
     * 查询可被甲方负责人查询到的其他部门的下属
     *
     * @param department
     * @param proprietor
     * @param listener
     */
    fun getExternalProprietorUsersSimple2(department: Int, proprietor: Int, listener: HttpCallBack) {
        val params = CommonParams.getInstance()
            .add("department", department)
            .add("proprietor", proprietor)
            .add("simple", 2)
            .build()
        postBaseParameter("ExternalUsers", params, 1, listener)
    }

    /**
     * 查询可被服务商负责人查询到的其他部门的下属
     *
     * @param department
     * @param vendorship
     * @param listener
     */
    fun getExternalVendorshipUsersSimple2(department: Int, vendorship: Int, listener: HttpCallBack) {
        val params = CommonParams.getInstance()
            .add("department", department)
            .add("vendorship", vendorship)
            .add("simple", 2)
            .build()
        postBaseParameter("ExternalUsers", params, 1, listener)
    }

    /**
     * 查询同事
     * @param status        用户状态{-1:未激活用户 1:普通用户 2:超级用户}
     * @param listener      回调
     *
     * @param team          部门或岗位ID{0:按管理层分类查询 | 负数:顺序查询外勤人员 | 其余:按id查询部门信息}
     *                      {参考枚举值{0、1、2、4、8、16等}}
     *                      1000:按小包工程部分类查询 -->>
     *                      {1:管理层 2:设计部门 4:采购部门 8:施工队
     */
    fun getUsers(status: String?, team: String?, listener: HttpCallBack?) {
        val params = CommonParams.getInstance()
            .add("status", status)
            .add("team", team)
            .add("offset", -1)
            .build()
        postBaseParameter("Users", params, 1, listener)
    }

    /**
     * Same as getUsers above, plus a type filter; offset is again fixed at -1.
     */
    fun getUsers(status: String?, team: String?, type: Int, listener: HttpCallBack?) {
        val params = CommonParams.getInstance()
            .add("status", status)
            .add("team", team)
            .add("type", type)
            .add("offset", -1)
            .build()
        postBaseParameter("Users", params, 1, listener)

    }

}
