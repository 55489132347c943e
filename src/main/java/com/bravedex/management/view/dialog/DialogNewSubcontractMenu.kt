/*
 * Builds a transparent dialog that fills the window, with four texts sharing one click handler.
 * The two contract options go through openNewSubcontract with a type code, the square option opens
 * its own screen, and every choice ends in dismiss.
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
import com.bravedex.management.R
import com.bravedex.management.view.subcontract.NewPostSquarActivity
import com.bravedex.management.view.subcontract.NewSubcontractInternalActivity
import com.norbemex.baselibrary.base.BaseDialogFragment

/**
 * "New subcontract" menu of the subcontract management screen: an internal contract (type 1), an
 * external subcontract (type 2), or a post to the subcontract square.
 */
class DialogNewSubcontractMenu : BaseDialogFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature must come before the dialog's content is set, which happens once the view is created.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_new_subcontract_menu_layout, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The transparent background and MATCH_PARENT size make the root view cover the whole
        // window, which is what lets the click on the root act as a tap outside the panel. The
        // window exists by this point, so the settings take effect.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_new_internal_subcontract).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_new_external_subcontract).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_new_square_post).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_new_subcontract_cancel).setOnClickListener(this)
        // A tap on the dimmed area outside the panel closes the menu.
        view.setOnClickListener { dismiss() }
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        v ?: return
        when (v.id) {
            R.id.tv_new_internal_subcontract -> openNewSubcontract(1)
            R.id.tv_new_external_subcontract -> openNewSubcontract(2)
            R.id.tv_new_square_post -> {
                // Started before dismiss, while the fragment is still attached and activity is
                // set.
                startActivity(Intent(activity, NewPostSquarActivity::class.java))
                dismiss()
            }
            R.id.tv_new_subcontract_cancel -> dismiss()
        }
    }

    /**
     * Both contract kinds open the same screen; only the "type" extra, 1 or 2, tells them apart.
     */
    private fun openNewSubcontract(type: Int) {
        val intent = Intent(activity, NewSubcontractInternalActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
        dismiss()
    }
}
