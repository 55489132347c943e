/*
 * Shows a transparent, full-screen menu of add actions for a department passed in through the
 * fragment arguments. onCreate restores the DepartmentEntity into mDepartment. The view callbacks
 * remove the title, size the window and wire the menu entries. onClick then opens the chosen
 * screen with that department and dismisses the menu.
 */
package com.bravedex.management.view.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.view.organization.internal.NewInternalMemberActivity
import com.norbemex.baselibrary.base.BaseDialogFragment

import java.io.Serializable

class DialogInternalNewMenu : BaseDialogFragment(), View.OnClickListener {
    /**
     * Stays null when the dialog is built without newInstance, and both actions then forward a
     * null department.
     */
    var mDepartment : DepartmentEntity? = null

    companion object {
        private var mId = 0
        private var mType : Int = 0

        fun newInstance(department: DepartmentEntity): DialogInternalNewMenu {
            val dialog = DialogInternalNewMenu()
            val args = Bundle()
            args.putSerializable("bean", department)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature must come before the dialog's content is set, which happens once the view is created.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_member_new_menu_layout, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is styled here because the dialog and its window exist by now. The
        // transparent drawable replaces the default window background, and MATCH_PARENT on both
        // axes fills the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.addPersonnel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addDepartment).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.batchOperation).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v?:return
        when(v.id){
            R.id.addDepartment -> {
                if (activity==null && mDepartment !=null){
                    return
                }

                // Navigates by router path and passes the department under the "department" key.
                // The dismiss that follows keeps the menu from staying open behind the new screen.
                ARouter.getInstance().build("/App/ADD_DEPARTMENT").withSerializable("department",mDepartment).navigation()
                dismiss()
            }
            R.id.addPersonnel ->{
                val intent = Intent(activity,NewInternalMemberActivity::class.java)
                // The cast selects the Serializable overload of putExtra. The department goes
                // under "bean", together with type 1.
                intent.putExtra("bean",mDepartment as Serializable?)
                intent.putExtra("type",1)

                startActivity(intent)
                dismiss()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key leaves mDepartment null. Because this is a plain cast rather than as?,
            // a value of another type throws here.
            mDepartment = arguments?.getSerializable("bean") as DepartmentEntity?
        }
    }


}
