package com.bravedex.management.view.select

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravedex.management.R
import com.bravedex.management.adpter.SelectUserAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.mvp.model.ContactsModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 选择人员
 */
class SelectDepartmentPersonnelActivity : BaseActivity<Any, BasePresenter<Any>>() {

    @JvmField
    // 传入部门id
    var param_team: Int = 0

    @JvmField
    // 选择
    var isRadio: Boolean = true

    override fun setLayID(): Int {
        return R.layout.activity_select_department_personnel
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("选择部门成员")
        initView()
        getUsers()
    }

    private fun initView() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Resetting to page 0 makes the next success replace the list instead of appending to
            // it.
            param_offset = 0
            getUsers()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            getUsers()
        }
        val `rv_dept_user`: RecyclerView = findViewById(R.id.rv_dept_user)
        `rv_dept_user`.adapter = mUserAdapter
        mUserAdapter.setOnItemClickListener { adapter, _, position ->
            val item = mUserAdapter.getItem(position) ?: return@setOnItemClickListener
            if (isRadio) {
                val intent = Intent()
                // A single pick is still wrapped in a list, so callers get the same "contacts"
                // shape in both modes.
                val list = mutableListOf<UserEntity>(item)
                intent.putExtra("contacts", list as java.io.Serializable)
                setResult(1010, intent)
                finish()
            } else {
                item.isSelected = !item.isSelected
                // All rows are redrawn so the toggled selection state becomes visible.
                adapter.notifyDataSetChanged()
                updateRightButton()
            }
        }
    }

    /**
     * The selected users are recounted from the adapter on each toggle. The click listener
     * captures that snapshot and is replaced on every update; for example, 3 selected shows
     * "确定(3)" and returns those 3.
     */
    private fun updateRightButton() {
        val list = mUserAdapter.data.filter {
            it.isSelected
        }
        if (list.isNotEmpty()) {
            setRightText("确定(${list.size})")
            setRightTextClickListener(View.OnClickListener {
                val intent = Intent()
                intent.putExtra("contacts", list as java.io.Serializable)
                setResult(1010, intent)
                finish()
            })
        } else setRightText("")
    }

    private var param_offset = 0
    private fun getUsers() {
        // With no department id (0), no request is made.
        if (param_team == 0) return
        ContactsModel().getDepartmentUsers(
            -1, param_team, param_offset * 20,
            object : OnHttpEntitysListener<UserEntity>() {
                override fun onSucceed(tag: Any?, list: MutableList<UserEntity>) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
                    // The first page replaces the whole list; later pages are appended to it.
                    if (param_offset == 0) mUserAdapter.setNewInstance(list) else mUserAdapter.addData(list)
                    mUserAdapter.setEmptyView(getEmptyView())
                    // The page counter only advances on success, so a failed page is requested
                    // again at the same offset on the next load-more.
                    param_offset++
                }
            })
    }


    private val mUserAdapter = SelectUserAdapter()
}
