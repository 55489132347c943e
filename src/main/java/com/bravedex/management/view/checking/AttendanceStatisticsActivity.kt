/*
 * Builds the company attendance statistics screen as seven custom tabs, each inflated from
 * signin_tab_layout with a fixed title. One listener recolours a tab's title, days text and
 * indicator. Selected tabs turn blue, and unselected tabs go back to dark grey, light grey and
 * white.
 */
package com.bravedex.management.view.checking

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import kotlinx.android.synthetic.main.activity_attendance_statistics.*

/**
 * 公司
 */
class AttendanceStatisticsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("公司考勤统计")


        addItems()
    }

    fun addItems() {
        // 0..6 is inclusive, giving seven tabs.
        for (i in 0..6) {
            val  tab=tablayout.newTab()
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied when it is set as the tab's custom view.
            val customView= LayoutInflater.from(this).inflate(R.layout.signin_tab_layout,null)
            customView.findViewById<TextView>(R.id.title).setText("标题")
            tab.customView=customView
            tablayout.addTab(tab)
        }
        // Registered after the tabs are added, so the automatic selection of the first tab is not
        // reported, and that tab keeps its layout colours until the selection changes.
        tablayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            // Reselecting a tab leaves its colours as they are.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // The views are looked up by id on each call; a tab without a custom view makes
                // every step a no-op through the safe calls.
                val customView=tab?.customView
                val titlevalue=customView?.findViewById<TextView>(R.id.title)
                val days=customView?.findViewById<TextView>(R.id.days)
                val indicator=customView?.findViewById<View>(R.id.Indicator)
                titlevalue?.setTextColor(Color.parseColor("#2A2A2A"))
                days?.setTextColor(Color.parseColor("#898888"))
                indicator?.setBackgroundColor(Color.parseColor("#ffffff"))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val customView=tab?.customView
                val titlevalue=customView?.findViewById<TextView>(R.id.title)
                val days=customView?.findViewById<TextView>(R.id.days)
                val indicator=customView?.findViewById<View>(R.id.Indicator)
                titlevalue?.setTextColor(Color.parseColor("#42B0ED"))
                days?.setTextColor(Color.parseColor("#42B0ED"))
                indicator?.setBackgroundColor(Color.parseColor("#42B0ED"))
            }

        })
    }


    override fun setLayID(): Int {
        return R.layout.activity_attendance_statistics
    }




}
