/*
 * Shows two notification fragments as tabs over a view pager, with tab titles from a string array
 * resource; the activity keeps no state and uses a plain BasePresenter.
 */
package com.bravedex.management.view.organization.external

import androidx.fragment.app.Fragment

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.view.notification.fragment.NotificationFragment
import com.bravedex.management.view.notification.fragment.NotificationOrdinaryFragment
import kotlinx.android.synthetic.main.activity_external_contacts.*

import java.util.ArrayList

class ExternalContactsActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        val items = resources.getStringArray(R.array.notifaication_items)
        val fragments = ArrayList<Fragment>()
        fragments.add(NotificationFragment())
        fragments.add(NotificationOrdinaryFragment())
        // Titles and fragments go in as parallel lists, so the array's order follows the list:
        // NotificationFragment first, then NotificationOrdinaryFragment.
        mTabLayout.setViewPager(mViewpager, items, this, fragments)
    }

    override fun setLayID(): Int {
        return R.layout.activity_external_contacts
    }
}
