/*
 * Full-screen dialog that asks for a folder password and sends it for one folder, in one of two
 * modes: encrypting the folder or changing its password. newInstance stores the folder id and the
 * mode (ENCRYPTED_FILE or MODIFY_FILE_PASSWORD) in the arguments, and onCreate restores them.
 * onViewCreated wires the buttons, creates the DocumentModel and picks the title from the mode.
 * Confirming runs define, which checks the input with verify and then calls setFolderToken. On
 * success the caller's OnChangeSuccessListener is told and the dialog closes. Both modes send the
 * same request; the mode only changes the title.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.model.DocumentModel
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogDocumentChangePassword : BaseFullScreenDialog() {
    private var document: DocumentModel? = null
    /**
     * Trimmed password, filled in by verify and then sent by define.
     */
    private var token: String? = null
    private var folderId: Int = 0
    /**
     * Any value other than the two constants leaves the layout's own title in place.
     */
    private var type = 0
    var listener: OnChangeSuccessListener? = null

    companion object {
        private const val FOLDER_ID = "folderId"
        private const val TYPE = "type"
        const val ENCRYPTED_FILE = 1
        const val MODIFY_FILE_PASSWORD = 2

        //type：ENCRYPTED_FILE 文件夹加密，MODIFY_FILE_PASSWORD 修改密码
        fun newInstance(folderId: Int, type: Int): DialogDocumentChangePassword {
            val dialog = DialogDocumentChangePassword()
            val args = Bundle()
            args.putInt(FOLDER_ID, folderId)
            args.putInt(TYPE, type)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 for a missing key, so folderId and type both fall back to 0, and
            // type 0 matches neither mode constant.
            folderId = arguments!!.getInt(FOLDER_ID)
            type = arguments!!.getInt(TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initStatusbar()
        return inflater.inflate(R.layout.dialog_document_change_password, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Created once the view exists; define uses it through a safe call and sends nothing while
        // it is null.
        document = DocumentModel()

        if (type == ENCRYPTED_FILE) {
            requireView().findViewById<TextView>(R.id.tv_title)?.setText(R.string.folderEncryption)
        }
        if (type == MODIFY_FILE_PASSWORD) {
            requireView().findViewById<TextView>(R.id.tv_title)?.setText(R.string.modifyFolderPassword)
        }
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tv_define).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                define()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
    }

    /**
     * 确定修改
     */
    fun define() {
        // verify must run first, because it is what reads the field and sets token.
        if (verify()) {
            document?.setFolderToken(folderId, token, object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any?, data: String) {
                    ToastUtils.showShort(R.string.successfully_modified)
                    // The caller is notified before the dialog dismisses itself.
                    listener?.onSuccess()
                    dismiss()
                }
            })
        }
    }

    private fun verify(): Boolean {
        // Surrounding spaces are removed, so an input of only spaces counts as blank and is
        // rejected.
        token = requireView().findViewById<EditText>(R.id.et_psw).text.toString().trim()
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showShort(R.string.password_can_not_be_blank)
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destroy the model is dropped, so a later define skips the request through the
        // null-safe call.
        if (document != null) {
            document = null
        }
    }

    interface OnChangeSuccessListener {
        fun onSuccess()
    }

    /**
     * Same effect as assigning the public listener property directly.
     */
    fun setOnChangeSuccessListener(listener: OnChangeSuccessListener) {
        this.listener = listener
    }
}
