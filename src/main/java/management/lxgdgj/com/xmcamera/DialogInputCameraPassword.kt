/*
 * Shows a dialog with one masked, single-line field and hands the trimmed text to the listener
 * when the positive button is pressed; cancel only dismisses it. The listener lives only in a
 * field, so a fragment recreated by the system has none until setOnInputCompletedListener is
 * called again.
 */
package management.lxgdgj.com.xmcamera

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks for the camera's login password, e.g. after the device refused the one it was given. An
 * empty password is passed on too, as a camera may have none.
 */
class DialogInputCameraPassword : DialogFragment() {

    interface OnInputCompletedListener {
        fun onCompleted(psw: String)
    }

    /**
     * Null until set; confirming with no listener drops the input.
     */
    private var mListener: OnInputCompletedListener? = null

    fun setOnInputCompletedListener(listener: OnInputCompletedListener?) {
        mListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val editText = EditText(requireContext()).apply {
            // The password variation combined with the text class masks the typed characters.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            hint = "请输入设备密码"
            setSingleLine()
        }
        // The field is read inside the button's handler, not when the dialog is built, so the
        // listener gets what was finally typed; trimming turns an all-space entry into an empty
        // password.
        return AlertDialog.Builder(requireContext())
            .setTitle("设备密码错误")
            .setView(editText)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                mListener?.onCompleted(editText.text.toString().trim())
            }
            .create()
    }
}
