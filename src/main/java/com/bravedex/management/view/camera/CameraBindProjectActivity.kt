/*
 * Lets the user attach one camera to a project. The camera arrives in mCamera, and its name and
 * uuid are shown; tapping the project row opens SelectContractActivity for a result.
 * onActivityResult stores the chosen project's id in param_project. The confirm button then sends
 * the camera uuid with that id through CameraModel.bindContract, and on success posts a bind event
 * and closes the page. When mCamera is null, no views are filled and neither the project row nor
 * the confirm button does anything.
 */
package com.bravedex.management.view.camera

import android.content.Intent
import android.widget.Button
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.model.CameraModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.view.select.SelectContractActivity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

/**
 * 绑定项目
 */
class CameraBindProjectActivity : BaseActivity<Any, BasePresenter<Any>>() {


    @JvmField
    var mCamera: CameraEntity? = null
    /**
     * Id of the selected project; 0 means none has been chosen yet, which bindCamera rejects with
     * a toast instead of sending a request.
     */
    private var param_project: Int = 0
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("绑定项目")
        updateView()
        initOnClick()
    }

    private fun updateView() {
        mCamera?.let {
            findViewById<ItemViewGroup>(R.id.item_camera_name).setRightText(it.name)
            findViewById<ItemViewGroup>(R.id.item_camera_seq).setRightText(it.uuid)
            findViewById<ItemViewGroup>(R.id.item_project).setOnClickListener {
                val intent = Intent(this, SelectContractActivity::class.java)
                // Request code 1401 must match the check in onActivityResult, or the returned
                // selection is ignored.
                startActivityForResult(intent, 1401)
            }
        }
    }

    private fun initOnClick() {
        findViewById<Button>(R.id.btn_define).setOnClickListener {
            bindCamera()
        }
    }

    private fun bindCamera() {
        mCamera?.let {
            if (param_project == 0) {
                showToast("请选择项目")
                return
            }
            CameraModel().bindContract(it.uuid, param_project, object : OnHttpSuccessListener(true) {
                override fun onSuccess(tag: Any?, data: String) {
                    // Event EventCode.BIND_CAMERA_SUCCESS makes the details page and the camera list react to the bind,
                    // so it is posted before this page closes.
                    EventBusUtils.post(EventMessage<Any>(EventCode.BIND_CAMERA_SUCCESS))
                    finish()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            // Only a result with request code 1401 and result code 1402 that carries a
            // ProjectEntity under "bean" updates the row and param_project; any other result, a
            // missing extra or a failed cast leaves the selection unchanged.
            if (requestCode == 1401 && resultCode == 1402) {
                val project = it.getSerializableExtra("bean") as? ProjectEntity
                project?.let { project ->
                    findViewById<ItemViewGroup>(R.id.item_project).setRightText(project.name)
                    param_project = project.id
                }
            }
        }

    }

    override fun setLayID() = R.layout.activity_camera_bind_project
}
