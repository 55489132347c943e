/*
 * Base for nested fragments that drill down a department hierarchy in one container, with a
 * breadcrumb bar held by the host activity. Each fragment gets its department ("bean") and the
 * path above it ("list") in its arguments. onViewCreated rebuilds the breadcrumb from these before
 * the subclass's onInitView runs. startDeptFragment pushes the next level and names each
 * back-stack entry after that department's id. Breadcrumb clicks pop the stack back to those
 * names, and back presses pop one level except on the root fragment.
 */
package com.bravedex.management.view.organization.internal

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import java.io.Serializable

/*****
 * 类描述：部门层级导航的嵌套fragment抽象基类
 */
abstract class H_BaseFragment<V : Any?, T : BasePresenter<V>?> : BaseFragment<V, T>() {
    /**
     * Read from the "bean" argument; if that is missing, initDeptNameNav returns before redrawing
     * the breadcrumb.
     */
    var mCurrentDepartment // 当前显示的部门
            : DepartmentEntity? = null
    var mNextDepartment // 下一个要显示的部门
            : DepartmentEntity? = null
    /**
     * Path from the root down to the current department, root first. The path comes from the
     * "list" argument as a copy with the current department appended.
     */
    var mNavNameList: MutableList<DepartmentEntity> = mutableListOf() // 部门导航数据的集合
    /**
     * Read from the "isRoot" argument and false when absent, so back presses then pop a level.
     */
    var isRoot // 是否是根节点 = 公司
            = false
    var mHsvNav // 导航栏的容器
            : HorizontalScrollView? = null
    var mDeptNavLayout // 导航栏的父布局
            : LinearLayout? = null
    /**
     * Assigned only by startDeptFragment.
     */
    var manager: FragmentManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDeptNameNav()
        onInitView()
    }

    abstract fun onInitView()

    /**
     * 初始化部门层级导航
     */
    fun initDeptNameNav() {
        // Both views live in the host activity, so it must contain ll_dept_nav and hsv_nav or
        // these casts throw.
        mDeptNavLayout = activity!!.findViewById<View>(R.id.ll_dept_nav) as LinearLayout
        mHsvNav = activity!!.findViewById<View>(R.id.hsv_nav) as HorizontalScrollView
        val args = arguments
        if (null != args) {
            isRoot = args.getBoolean("isRoot")
            mCurrentDepartment =
                args.getSerializable("bean") as? DepartmentEntity
                    ?: return
            mNavNameList = ((args.getSerializable("list") as? List<DepartmentEntity>)
                ?: ArrayList<DepartmentEntity>()).toMutableList()
            mNavNameList.add(mCurrentDepartment!!)
        }

        // 每次部门导航要重新显示
        mDeptNavLayout?.removeAllViews()
        for (i in 0 until mNavNameList.size) {
            val mNavView = LayoutInflater.from(activity)
                .inflate(R.layout.item_dept_name_show, null) as LinearLayout
            val mIvNext = mNavView.findViewById<View>(R.id.iv_next) as ImageView
            val mTvShowDeptName = mNavView.findViewById<View>(R.id.tv_nav_name) as TextView
            // The tag stores the item's breadcrumb index, which the click handler reads back.
            mNavView.tag = i
            mIvNext.visibility = if (i == 0) View.GONE else View.VISIBLE
            mTvShowDeptName.text = mNavNameList[i].name
            // With a path of two or more, the last item is grey and the others use the link
            // colour. A lone root item is grey.
            if (mNavNameList.size > 1) {
                if (i == mNavNameList.size - 1) mTvShowDeptName.setTextColor(
                    Color.parseColor("#808080")
                ) else if (activity != null) mTvShowDeptName.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.color_42b0ed
                    )
                )
            } else {  // 初始没有子部门
                mTvShowDeptName.setTextColor(Color.parseColor("#808080"))
            }
            mNavView.setOnClickListener {
                //回退到指定位置
                val tag = mNavView.tag
                val itemId = if (tag != null) tag as Int else 0
                // For the path [Company 1, Sales 5, East 9], tapping Company pops the entry named
                // "5" and everything above it, which leaves the root fragment showing.
                if (itemId == 0) {  //主要是防止点击第一个在弹出的时候有问题
                    if (mNavNameList.size > 1) activity!!.supportFragmentManager
                        .popBackStackImmediate(
                            mNavNameList[1].id.toString(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                } else {
                    // Non-inclusive pop, so tapping Sales in [Company 1, Sales 5, East 9] leaves
                    // the "5" entry, and with it the Sales fragment, on top.
                    activity!!.supportFragmentManager.popBackStackImmediate(
                        mNavNameList[itemId].id.toString(),
                        0
                    )
                }
            }
            mDeptNavLayout?.addView(mNavView)
            // Posted once per item. Each post runs after this loop has finished, so the bar ends
            // scrolled to the deepest level.
            mHsvNav?.postDelayed(
                { mHsvNav?.fullScroll(HorizontalScrollView.FOCUS_RIGHT) },
                100
            )
        }
    }

    /**
     * 公共方法加载下个部门fragment
     */
    fun startDeptFragment(
        fragment: H_BaseFragment<V, T>,
        bundle: Bundle,
        dept: DepartmentEntity,
        mNavNameList: MutableList<DepartmentEntity>
    ) {
        if (activity != null) {
            manager = activity!!.supportFragmentManager
            bundle.putSerializable("bean", dept)
            // The caller's list becomes the new fragment's "list", and that fragment appends dept
            // to a copy, not to this list.
            bundle.putSerializable("list", mNavNameList as Serializable)
            fragment.arguments = bundle
            manager!!.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_left, R.anim.slide_out_left,
                    R.anim.slide_in_right, R.anim.slide_out_right
                )
                .replace(R.id.dept_content, fragment)
                .addToBackStack(dept.id.toString())
                .commit()
            mNextDepartment = dept
        }
    }

    override fun onBackPressedSupport(): Boolean {
        if (isRoot) {
            // Returning false leaves the back press to the host.
            return false
        } else {
            activity!!.supportFragmentManager.popBackStack()
            return true
        }
    }
}
