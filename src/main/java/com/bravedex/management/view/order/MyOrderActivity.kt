/*
 * Shows a tabbed "my orders" screen. It creates three OrderFragment pages and pairs them with
 * titles from a string array. The tab layout then binds the titles and pages to a view pager.
 */
package com.bravedex.management.view.order

import androidx.fragment.app.Fragment

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

import kotlinx.android.synthetic.main.activity_my_order.*

import java.util.ArrayList

class MyOrderActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("我的订单")
        val fragmentList = ArrayList<Fragment>()
        // The pages are added in the order 3, 1, 2. The title array is matched to the pages by
        // index, so the two must stay in the same order and have the same length.
        fragmentList.add(OrderFragment.newInstance(3))
        fragmentList.add(OrderFragment.newInstance(1))
        fragmentList.add(OrderFragment.newInstance(2))

        val items = resources.getStringArray(R.array.my_order_items)

        // Passing this activity lets the tab layout manage the fragment list for the pager.
        mTabLayout.setViewPager(mViewpager, items, this, fragmentList)
    }

    override fun setLayID(): Int {
        return R.layout.activity_my_order
    }

}
