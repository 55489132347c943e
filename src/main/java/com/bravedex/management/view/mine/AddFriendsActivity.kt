/*
 * Fills the add-friend screen's user id and nickname views from the launching intent's "id" and
 * "name" extras, skipping a view when isEmpty reports its extra empty, and puts a send label on
 * the toolbar's right.
 */
package com.bravedex.management.view.mine

import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

class AddFriendsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int = R.layout.activity_add_friends

    override fun todo() {
        setToolbarTitle("添加好友")
        val id = intent.getStringExtra("id")
        val name = intent.getStringExtra("name")
        if (!isEmpty(id)) {
            findViewById<TextView>(R.id.tv_user_id).text = id
        }
        if (!isEmpty(name)) {
            findViewById<TextView>(R.id.tv_nick_name).text = name
        }
        setRightText("发送")
    }
}
