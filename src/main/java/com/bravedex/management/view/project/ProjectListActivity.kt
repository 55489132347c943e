/*
 * Hosts two ProjectListFragment pages and passes the current search conditions on to listeners.
 * Typing in the search box updates key, and picking an entry in the toolbar spinner updates
 * status. Each change calls onChange, which passes both values to every listener added through
 * setOnSearchConditionListener, in the order they were added. The location button asks for
 * location permissions before opening the project map route.
 */
package com.bravedex.management.view.project

import android.Manifest
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.shop.view.project.ProjectListFragment
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_project_list.*

class ProjectListActivity : BaseActivity<Any, BasePresenter<Any>>() {

    interface onSearchConditionListener{
        fun onChange(key:String,status:Int)
    }
    // Listeners are only added in this class, never removed, so adding the same one twice makes it
    // receive each change twice.
    private val mListeners = mutableListOf<onSearchConditionListener>()

    // Holds the current search text, which stays empty until the first text change.
    var key = ""
    // Holds the index of the selected entry in the object_status array; it is 0 until the spinner
    // reports a selection.
    var status = 0

    override fun initPresenter(): BasePresenter<Any>{
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("项目列表")
        initViewPage()
        initSP()
        initSearch()
    }

    /**
     * 初始化搜索
     */
    private fun initSearch() {
        ed_search.addTextChangedListener(object :SimplifyTextWatcher(){
            override fun afterTextChanged(s: String) {
                key = s
                onChange()
            }
        })
        iv_location.setOnClickListener {
            navToMap()
        }
    }

    /**
     * 初始化弹窗筛选状态
     */
    private fun initSP() {
        val spAdapter = ArrayAdapter(
                this,
                R.layout.custom_spinner_dropdown_item,
                resources.getStringArray(R.array.object_status).toList())
        // If the layout has no action_bar_spinner, the status filter is skipped and status stays
        // 0.
        findViewById<AppCompatSpinner>(R.id.action_bar_spinner)?.let {
            it.adapter = spAdapter
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    status = position
                    onChange()
                }
            }
        }
    }

    /**
     * 初始化ViewPager和TabLayout
     */
    private fun initViewPage() {
        val list = ArrayList<Fragment>()
        // The two pages differ only in the flag passed to newInstance, and their order has to
        // match the titles read from project_items.
        list.add(ProjectListFragment.newInstance(false))
        list.add(ProjectListFragment.newInstance(true))
        mViewpager.setScroll(false)
        val mTitles = resources.getStringArray(R.array.project_items)
        mTabLayout.setViewPager(mViewpager, mTitles, this, list)
    }

    /**
     * 通知监听者
     */
    fun onChange(){
        mListeners.forEach{
            it.onChange(key,status)
        }
    }

    fun setOnSearchConditionListener(listener: onSearchConditionListener){
        mListeners.add(listener)
    }

    /**
     * 跳转地图
     */
    private fun navToMap(){
        // RxPermissions emits a single result that is true only when both location permissions are
        // granted; otherwise a toast is shown and no navigation happens.
        RxPermissions(this).request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).subscribe {
            if (it) {
                ARouter.getInstance().build("/App/ProjectLocation").navigation()
            } else {
                showToast("你未授予App权限！将无法使用该功能")
            }
        }
    }

    override fun setLayID(): Int = R.layout.activity_project_list
}
