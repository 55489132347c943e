/*
 * Full-screen dialog for binding a camera to a project. Tapping the project row opens
 * SearchObject2Activity for a result. The chosen ProjectEntity comes back through
 * onActivityResult, which shows its name and keeps its id in param_contract. The apply button
 * refuses to go on until that id is non-zero.
 */
package com.bravedex.management.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.view.camera.CompanyCamerasActivity
import com.bravedex.management.view.project.SearchObject2Activity
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogBindCamera : BaseFullScreenDialog() {

    /**
     * Id of the picked project; 0 means none has been picked yet, and the apply button rejects
     * that state.
     */
    private var param_contract: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bind_camera_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<ItemViewGroup>(R.id.tv_project).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Started from the fragment itself, so the result comes back to this dialog's
                // onActivityResult, here with request code 0.
                startActivityForResult(Intent(activity, SearchObject2Activity::class.java), 0)
                // Zero for both animation ids turns off the open transition.
                activity?.overridePendingTransition(0, 0)
            }
        })
        getView()!!.findViewById<TextView>(R.id.btn_apply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (param_contract == 0) {
                    ToastUtils.showShort("请选择项目")
                    return
                }
                if (activity is CompanyCamerasActivity) {

                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatch is on resultCode, not requestCode; only 1402 with a ProjectEntity under "bean"
        // updates the row and the id.
        if (data == null) return
        when (resultCode) {
            1402 -> {
                val serializableExtra = data.getSerializableExtra("bean")
                // The as? cast turns an extra of another type into null, which is then ignored.
                val entity = serializableExtra as? ProjectEntity
                if (entity != null) {
                    getView()!!.findViewById<ItemViewGroup>(R.id.tv_project).setRightText("" + entity.name)
                    param_contract = entity.id
                }

            }

        }

    }
}
