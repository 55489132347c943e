/*
 * Full-screen dialog that collects a camera's name, serial number and code. The close icon
 * dismisses it. Save reads the three ItemViewGroup rows and checks their lengths. When the host
 * activity is CompanyCamerasActivity, save builds a CommonParams set under the keys name, uuid and
 * token. Save does not dismiss the dialog.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.view.camera.CompanyCamerasActivity
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogAddCamera : BaseFullScreenDialog(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so layout params on the layout's root are not applied by
        // this inflation.
        return inflater.inflate(R.layout.dialog_add_camera_layout, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Runs from onViewCreated, by which point getView() is non-null, so these !! calls hold.
     */
    private fun initView() {
        view!!.findViewById<ImageView>(R.id.close).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.save).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.close -> dismiss()
            R.id.save -> {
                val name = view!!.findViewById<ItemViewGroup>(R.id.name).getText()
                val serialNumber = view!!.findViewById<ItemViewGroup>(R.id.serialNumber).getText()
                val code = view!!.findViewById<ItemViewGroup>(R.id.code).getText()

                // For example, any name with a 9-character serial and a 6-character code passes; a
                // 10-character serial or a 5-character code shows the toast and returns before any
                // params are built.
                if (TextUtils.isEmpty(name) || serialNumber.length != 9 || code.length != 6) {
                    ToastUtils.showShort("请按照要求填写")
                    return
                }
                // Params are built only when this dialog is hosted by CompanyCamerasActivity;
                // other hosts see nothing happen after validation passes.
                if (activity is CompanyCamerasActivity) {
                    CommonParams
                            .getInstance()
                            .add("name", name)
                            .add("uuid", serialNumber)
                            .add("token", code)
                            .build()
                }
            }
        }
    }
}
