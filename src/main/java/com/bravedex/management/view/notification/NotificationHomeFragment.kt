/*
 * Everything is set up in onViewCreated. The fixed titles array drives both the page count and the
 * tab texts, the adapter maps each position to a new fragment, and setupWithViewPager builds the
 * tabs from getPageTitle.
 */
package com.bravedex.management.view.notification

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.im.ConversationFragment
import com.bravedex.management.view.notification.fragment.CompanyPostFragment
import com.bravedex.management.view.notification.fragment.NotificationFragment
import com.bravedex.management.view.notification.fragment.NotificationOrdinaryFragment

/**
 * Second tab of the main screen: to-dos (NotificationFragment), dynamics
 * (NotificationOrdinaryFragment), company announcements (CompanyPostFragment) and chats
 * (ConversationFragment) as swipeable tabs.
 */
class NotificationHomeFragment : BaseFragment<Any, BasePresenter<Any>>() {

    override fun setLayID(): Int = R.layout.fragment_notification_home

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = arrayOf("待办", "动态", "公告", "聊天")
        val viewPager = view.findViewById<ViewPager>(R.id.vp_notification_home)
        // Child fragments are kept by the child fragment manager, which restores them itself
        // after a configuration change.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = titles.size

            // Positions must stay in the same order as titles; position 3, or anything above it,
            // gives the chat list.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> NotificationFragment()
                1 -> NotificationOrdinaryFragment()
                2 -> CompanyPostFragment()
                else -> ConversationFragment()
            }

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        // All the lists stay loaded, so switching tabs does not reload them.
        viewPager.offscreenPageLimit = titles.size - 1
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_notification_home)
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#42B0ED"))
        // Grey for unselected tabs and the same blue as the indicator for the selected one.
        tabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#42B0ED"))
        tabLayout.setupWithViewPager(viewPager)
    }
}
