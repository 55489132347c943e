/*
 * Shows a tips layout in a CommonDialog and closes the dialog when the dialog_bg layout is tapped.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bravedex.management.R
import com.bravedex.management.common.base.CommonDialog

class DialogEquipmentOfferTips : CommonDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_equipment_offer_tips_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping dialog_bg is the only way this class closes the dialog; any other way of closing
        // it depends on CommonDialog.
        requireView().findViewById<LinearLayout>(R.id.dialog_bg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
    }

}
