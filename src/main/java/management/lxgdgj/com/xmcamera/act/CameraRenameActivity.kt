package management.lxgdgj.com.xmcamera.act

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText

import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.CommonParams
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import management.lxgdgj.com.xmcamera.R

/**
 * Renames a camera on the server. On success event EventCode.REFRESH_CAMARA_NAME carries the new name to the camera
 * screens and lists.
 */
class CameraRenameActivity : BaseActivity<Any, BasePresenter<Any>>() {

    companion object {
        private const val CAMERA_ID = "cameraId"
        private const val CAMERA_NAME = "cameraName"

        fun navTo(activity: Activity, cameraId: Int, name: String?) {
            val intent = Intent(activity, CameraRenameActivity::class.java)
            intent.putExtra(CAMERA_ID, cameraId)
            intent.putExtra(CAMERA_NAME, name)
            activity.startActivity(intent)
        }
    }

    /**
     * 0 when the intent has no id, the default given to getIntExtra.
     */
    private var mCameraId = 0

    override fun setLayID(): Int = R.layout.activity_camera_rename

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("摄像头名称")
        mCameraId = intent.getIntExtra(CAMERA_ID, 0)
        val etName = findViewById<EditText>(R.id.et_camera_name)
        etName.setText(intent.getStringExtra(CAMERA_NAME) ?: "")
        // Puts the cursor after the prefilled name, so typing appends to it.
        etName.setSelection(etName.text.length)
        findViewById<View>(R.id.btn_submit).setOnClickListener {
            // Trimmed, so a name made only of spaces counts as empty.
            val name = etName.text.toString().trim()
            // An empty name is not sent; the user stays on this screen.
            if (isEmpty(name)) {
                showToast("请输入摄像头名称")
                return@setOnClickListener
            }
            renameCamera(name)
        }
    }

    private fun renameCamera(name: String) {
        // mCameraId is whatever the intent carried, 0 if nothing.
        val params = CommonParams.getInstance()
            .add("id", mCameraId)
            .add("name", name)
            .build()
        BaseModel().postBaseParameter("RenameCamera", params, 1, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                showToast("修改成功")
                // The event carries the name that was sent, not a value read from the server's
                // answer.
                EventBusUtils.post(EventMessage<String>(EventCode.REFRESH_CAMARA_NAME, name))
                finish()
            }
        })
    }
}
