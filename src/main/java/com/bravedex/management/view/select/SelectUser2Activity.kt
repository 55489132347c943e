/*
 * Hosts a SelectUserFragment for the internal-staff department and collects the users picked into
 * mSelectUsers, which the confirm button returns under "contacts" with result code 1010.
 * addSelectUser and removeSelectUser keep that list unique by user id and refresh the count label
 * after every change. In single-choice mode the bottomOperation bar is hidden.
 */
package com.bravedex.management.view.select

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.norbemex.baselibrary.arouter.ARouterUrl
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import kotlinx.android.synthetic.main.activity_select_user2.*
import java.io.Serializable

/**
 * 选择人员
 */
@Route(path = ARouterUrl.SELECT_USERS2)
class SelectUser2Activity : BaseActivity<Any, BasePresenter<Any>>() {


    /**是否单选*/
    @JvmField
    @Autowired
    var isRadio = false
    override fun setLayID(): Int = R.layout.activity_select_user2


    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    var mSelectUsers: MutableList<UserEntity>? = null



    override fun todo() {
        mSelectUsers = ArrayList()
        initDeptFragment(true)

        if (isRadio) {
            bottomOperation.visibility=View.GONE
        }

        btn_define.setOnClickListener {
            val intent = Intent()
            intent.putExtra("contacts", mSelectUsers as Serializable)


            setResult(1010, intent)
            finish()
        }
    }


    private fun initDeptFragment(isRoot: Boolean) {
        val dfragment = SelectUserFragment()
        val fm = supportFragmentManager
        val bundle = Bundle()
        bundle.putBoolean("isRoot", isRoot)
        // Root node handed to the fragment: department id 0 named 内部人员, together with type 1 and
        // the single-choice flag.
        bundle.putSerializable("bean", DepartmentEntity(0, "内部人员"))
        bundle.putInt("type", 1)
        bundle.putBoolean("Radio", isRadio)
        dfragment.arguments = bundle
        fm.beginTransaction().replace(R.id.dept_content, dfragment).commit()
    }

    fun addSelectUser(user: UserEntity) {

        mSelectUsers?.let {
            // A user whose id is already in the list is ignored, so repeated picks add no
            // duplicates.
            if (!isUserExist(user)) {
                it.add(user)
            }

        }
        updateSelect()
    }

    private fun isUserExist(user: UserEntity): Boolean {
        // Creates the list on demand, so a null list counts as holding no users.
        if (mSelectUsers == null) {
            mSelectUsers = ArrayList()
            return false
        }
        mSelectUsers!!.forEach {
            if (it.id == user.id) {
                return true
            }
        }
        return false
    }



    fun removeSelectUser(user: UserEntity) {
        mSelectUsers?.let {
            // Builds a new list that leaves out every entry with the same id instead of removing
            // in place; the label then shows the new size.
            val arrays = ArrayList<UserEntity>()
            it.forEach {
                if (it.id != user.id) {
                    arrays.add(it)
                }
            }
            this@SelectUser2Activity.mSelectUsers = arrays
        }
        updateSelect()
    }


    fun updateSelect() {
        tv_select.text = "已选择:${mSelectUsers?.size ?: 0}人"
    }
}
