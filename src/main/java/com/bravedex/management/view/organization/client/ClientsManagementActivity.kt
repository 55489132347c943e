/*
 * Hosts two ClientFragment tabs, system clients first and local clients second, under one search
 * box that forwards every text change to both. The add button depends on the selected tab and on
 * the user's external-organization authority. The right text in the toolbar opens the
 * ARouterUrl.CLIENTS_MANAGEMENT route.
 */
package com.bravedex.management.view.organization.client

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.listener.OnCommonSearchListener
import com.bravedex.management.utils.AppAuthorityUtils
import com.norbemex.baselibrary.arouter.ARouterUrl
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import kotlinx.android.synthetic.main.activity_clients_management.*

@Route(path = "/Organization/ClientsManagement")
class ClientsManagementActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun setLayID(): Int = R.layout.activity_clients_management

    override fun todo() {
        setToolbarTitle("客户管理")
        // The client categories (H_ClientsActivity) open from here.
        setRightText("分类")
        setRightTextClickListener { ARouter.getInstance().build(ARouterUrl.CLIENTS_MANAGEMENT).navigation() }
        val tabTitles = arrayOf("系统客户", "本地客户")
        val fragments = ArrayList<Fragment>().apply {
            // Tab order matters: index 0 is the system list and index 1 the local list, and
            // onPageSelected relies on this order.
            add(ClientFragment.newInstance(true))
            add(ClientFragment.newInstance(false))
        }
        mTabLayout.setViewPager(mViewpager, tabTitles, this,fragments)


        // Hidden at start; onPageSelected fires only on a page change, so the button stays hidden
        // until the user moves to another tab.
        fab_new.hide()
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (!AppAuthorityUtils.canExternalOrganizationAuthority()) {
                    fab_new.hide()
                } else {
                    // The button shows only on position 1, the local tab, and only with authority.
                    if (position == 1) {
                        fab_new.show()
                    } else {
                        fab_new.hide()
                    }
                }
            }
        })
        fab_new.setOnClickListener {
            val intent = Intent(this, NewClientActivity::class.java)
            startActivity(intent)
        }

        //搜索
        et_search.addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                // Both fragments implement OnCommonSearchListener, so each keystroke makes both
                // tabs reload with the new key.
                fragments.forEach {
                    if (it is OnCommonSearchListener) {
                        it.onInputCompleted(s)
                    }
                }
            }
        })
        all.setOnClickListener {
            // Clearing the text fires afterTextChanged with an empty string, which resets both
            // tabs to the unfiltered list.
            et_search.setText("")
        }
    }


}
