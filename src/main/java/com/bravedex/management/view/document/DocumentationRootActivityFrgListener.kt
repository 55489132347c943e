/*
 * Lets the document fragment drive the host activity's two toolbars and its storage icon, looking
 * the views up on the activity at each call.
 */
package com.bravedex.management.view.document

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.view.dialog.DialogSpace
import com.bravedex.management.view.document.listener.OnDocFragmentEventListener

class DocumentationRootActivityFrgListener(private val activity : DocumentationRootActivity) : OnDocFragmentEventListener {

    /**
     * Sets the title on both toolbars, so whichever one onChangeToolbar leaves visible shows the
     * same text.
     */
    override fun onToolbarTitle(title: String?) {
        activity.setToolbarTitle(title)
        activity.findViewById<TextView>(R.id.toolbar_title2).text = title
    }

    /**
     * Exactly one toolbar is visible after each call;
     * DocumentationRootActivity.onBackPressedSupport checks toolbar_view2's visibility to decide
     * whether back cancels instead of navigating.
     */
    override fun onChangeToolbar(isShowOne:Boolean){
        if(isShowOne){
            //隐藏第二个toolbar
            activity.findViewById<View>(R.id.toolbar_view).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.toolbar_view2).visibility = View.GONE
        }else{
            //显示第二个toolbar
            activity.findViewById<View>(R.id.toolbar_view).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.toolbar_view2).visibility = View.VISIBLE
        }
    }

    override fun onPageChange(isRoot: Boolean) {
        if(isRoot){
            activity.findViewById<ImageView>(R.id.iv_storage).visibility = View.VISIBLE
            // The click listener is replaced each time the root page is shown, so repeated calls
            // never stack handlers; a tap opens a DialogSpace tagged "DialogSpace".
            activity.findViewById<ImageView>(R.id.iv_storage).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    DialogSpace().show(activity.supportFragmentManager,"DialogSpace")
                }
            })
        }else{
            activity.findViewById<ImageView>(R.id.iv_storage).visibility = View.GONE
        }
    }
}
