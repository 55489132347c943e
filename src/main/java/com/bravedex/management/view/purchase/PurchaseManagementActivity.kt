/*
 * Shows a purchase screen with two tabs, each a separate PurchaseStorageFragment instance.
 * SlidingTabLayout is linked to the ViewPager with the fragment list and a title array in the same
 * order.
 */
package com.bravedex.management.view.purchase

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.view.stock.PurchaseStorageFragment

import java.util.ArrayList

class PurchaseManagementActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> =BasePresenter()

    override fun setLayID(): Int {
        return R.layout.activity_purchase_management
    }

    override fun todo() {
         initView()
    }

    private fun initView() {
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(PurchaseStorageFragment())
        fragmentList.add(PurchaseStorageFragment())
        // Title i labels fragment i, so this array and fragmentList must stay the same length and
        // order.
        val mTitles = arrayOf(getString(R.string.upcoming_tasks), getString(R.string.shopping_list))
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(findViewById<ViewPager>(R.id.view_pager), mTitles, this, fragmentList)
    }


}
