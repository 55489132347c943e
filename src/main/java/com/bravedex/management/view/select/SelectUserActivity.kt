/*
 * Lets the user pick contacts from a searchable list and hands the picks back to the caller. The
 * injected target decides where the list comes from. Internal and external staff load through the
 * presenter's getUsers, with a search key and a running offset. Department managers and workers
 * load through getExternalUsers, with no paging. Each result arrives in onShowData, which
 * pre-ticks ids from the "id" extra, replaces or appends rows depending on offset, and then
 * advances offset. The complete button returns the ticked rows as the "contacts" extra with result
 * code 1010.
 */
package com.bravedex.management.view.select

import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bravedex.management.R
import com.bravedex.management.adpter.AddContactsOneAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.DepartmentManagersEntity
import com.bravedex.management.listener.OnDataChangeListener
import com.bravedex.management.mvp.contract.AddContactsContract
import com.bravedex.management.mvp.presenter.AddContactsPresenterImpl
import com.bravedex.management.utils.UiUtils
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import kotlinx.android.synthetic.main.activity_add_contacts.*
import java.io.Serializable

class SelectUserActivity :
    BaseActivity<AddContactsContract.View, AddContactsPresenterImpl>(),
    AddContactsContract.View {

    @JvmField
    @Autowired
    var type: Int = 0

    /**
     * Filled from the "single" extra and passed to the adapter when it is built in initView.
     */
    @JvmField
    @Autowired(name = "single")
    var isSingle = false

    //判断是选择谁需要用到的
    @JvmField
    @Autowired
    var target: Int = TARGET_INTERNAL

    /**
     * Sent unchanged as the status argument of every getUsers request.
     */
    @JvmField
    @Autowired
    var status: Int = 1

    /**
     * Number of result batches shown so far; 0 means the next result replaces the list instead of
     * being appended, and onShowData increments it after each batch.
     */
    private var offset = 0
    /**
     * Current search text; refresh clears it and each edit of the search box replaces it.
     */
    private var key = ""

    //在函数中通过延迟初始化来加载
    private var contactAdapter: AddContactsOneAdapter? = null
    var list: List<DepartmentManagersEntity> = ArrayList()
    /**
     * User kind sent to getUsers: it stays 1 for internal staff and becomes 2 for the external
     * target.
     */
    var userType: Int = 1

    override fun setLayID(): Int {
        return R.layout.activity_add_contacts
    }

    override fun todo() {
        // Set before initView so that the target-specific titles chosen there win; the
        // department-manager target keeps this one.
        setToolbarTitle(getString(R.string.add_contact))
        setRightTextClickListener {
            selectComplete()
        }
        initView()
        initRefreshLayout()
        initAddChange()
    }

    private fun initView() {
        //在这个判断中，把文本赋值，在获取列表列表
        if (target == TARGET_INTERNAL) {
            setToolbarTitle("内部员工")
            this.getUsers()
        } else if (target == TARGET_DEPARTMENT_MANAGER) {
            this.getExternalUsers()
        } else if (target == TARGET_EXTERNAL) {
            setToolbarTitle("外部员工")
            userType = 2
            this.getUsers()
        } else if (target == TARGET_WORKER) {
            setToolbarTitle("劳务工人")
            this.getExternalUsers()
        }

        this.contactAdapter = AddContactsOneAdapter(arrayListOf(), isSingle)
        contactAdapter?.apply {
            setHasStableIds(true)
        }
        rv_contacts.apply {


            layoutManager = LinearLayoutManager(this@SelectUserActivity)
            adapter = contactAdapter
            isNestedScrollingEnabled = false

        }

        contactAdapter?.setOnDataChangeListener(object : OnDataChangeListener {
            override fun onDataChange(list: List<DepartmentManagersEntity>) {
                // For example, three ticked rows turn the button text into the complete string
                // followed by "(3)".
                val count = list.filter { it.isSelected }.size
                if (count > 0) {
                    setRightText(UiUtils.getString(R.string.complete) + "(" + count + ")")
                } else {
                    setRightText(UiUtils.getString(R.string.complete))
                }
            }
        })
    }

    private fun initRefreshLayout() {
        refreshLayout.setOnRefreshListener {
            // Resetting offset makes the next result replace the list, and clearing the adapter
            // removes the old rows before the reload.
            offset = 0
            key = ""
            contactAdapter!!.setNewInstance(arrayListOf())
            loadUsers()
        }
        // Loading more reuses the current offset and key, so internal and external lists fetch the
        // next batch.
        refreshLayout.setOnLoadMoreListener {
            loadUsers()
        }
    }

    private fun initAddChange() {
        et_search.addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(inputText: String) {
                offset = 0
                key = inputText
                contactAdapter?.setNewInstance(arrayListOf())
                contactAdapter?.notifyDataSetChanged()
                loadUsers()
            }
        })
    }

    private fun getUsers() {
        // offset counts batches and is scaled by 20, so the third request (offset 2) passes 40.
        presenter?.getUsers(userType, status, offset * 20, key)
    }

    private fun getExternalUsers() {
        presenter?.getExternalUsers(-1, 0)
    }

    private fun loadUsers() {
        // These two targets have no paging or search, so offset is forced to 0 and each load
        // replaces the whole list.
        if (target == TARGET_DEPARTMENT_MANAGER || target == TARGET_WORKER) {
            offset = 0
            getExternalUsers()
        } else {
            getUsers()
        }
    }

    override fun initPresenter(): AddContactsPresenterImpl? {
        return AddContactsPresenterImpl()
    }

    override fun onShowData(data: List<DepartmentManagersEntity>) {
        refreshLayout?.closeHeaderOrFooter()
        //Android获取从另一个activity传递过来的值：获取Intent对象，并且调用getStringExtra()方法
        val id = intent.getStringExtra("id")
        // The "id" extra holds comma-separated ids to pre-tick. For example, "3,,7" splits and
        // filters to "3" and "7", and each of those is compared with the entity id as text.
        if (TextUtils.isEmpty(id).not()) {
            id?.let {
                val list = it.split(",").filter {
                    it.isNotEmpty()
                }
                list.forEach { selectedId ->
                    data.forEach { entity ->
                        if (entity.id.toString() == selectedId)
                            entity.isSelected = true
                    }
                }
            }
        }
        // Offset 0 marks the first batch of a load, so the list is replaced; later batches are
        // appended.
        if (offset == 0) {
            contactAdapter?.setNewInstance(data as MutableList<DepartmentManagersEntity>?)
        } else {
            contactAdapter?.addData(data)
        }
        contactAdapter?.setEmptyView(getEmptyView())
        offset++
    }

    private fun selectComplete() {
        // Only ticked rows are returned, taken from every batch loaded so far.
        val datas = contactAdapter?.data?.filter {
            it.isSelected
        }
        val intent = Intent()
        intent.putExtra("contacts", datas as Serializable)
        setResult(1010, intent)
        finish()
    }

    companion object {
        /**
         * Values of the target extra, checked in initView and loadUsers.
         */
        val TARGET_INTERNAL = 1

        val TARGET_DEPARTMENT_MANAGER = 2

        val TARGET_EXTERNAL = 3

        val TARGET_WORKER = 4
    }
}
