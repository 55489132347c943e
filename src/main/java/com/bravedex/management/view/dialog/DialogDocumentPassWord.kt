/*
 * Full-screen dialog that asks for the password of one folder and checks it through
 * DocumentModel.folderPermission. When the password is accepted, the dialog stores it locally and
 * tells the caller to go on. newInstance puts the folder id in the arguments, and onCreate reads
 * it with -1 as the default, which verifyPassword treats as no folder. The confirm button runs
 * verifyPassword; the cancel button only closes the dialog. On success the OnVerificationListener
 * gets onNext before the dialog is dismissed.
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
import com.bravedex.management.view.document.DocHelper
import com.bravedex.management.view.document.DocPassWordEntity
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogDocumentPassWord : BaseFullScreenDialog() {
    private var param_id: Int = 0
    private var mListener: OnVerificationListener? = null

    companion object {
        private const val ID = "id"

        fun newInstance(id: Int) =
            DialogDocumentPassWord().apply {
                arguments = Bundle().apply {
                    putInt(ID, id)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives -1 rather than 0, so a dialog built without an id never sends a
            // request.
            param_id = it.getInt(ID, -1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_document_password, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        requireView().findViewById<TextView>(R.id.tv_define).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                verifyPassword()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
    }

    private fun verifyPassword() {
        val mDocument = DocumentModel()
        // With no folder id the click is ignored, with no message shown.
        if (param_id == -1) {
            return
        }
        val token = requireView().findViewById<EditText>(R.id.et_psw).text.toString().trim()
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showShort(R.string.pleaseEnterYourPassword)
            return
        }
        mDocument.folderPermission(param_id, token, object : OnHttpSuccessListener() {
            override fun onError(tag: Any?, errorCode: Int, errorMsg: String) {
                super.onError(tag, errorCode, errorMsg)
                // Error code -40 shows a wrong-password message; other codes get only the handling
                // from super.
                when (errorCode) {
                    -40 -> ToastUtils.showShort(R.string.the_password_is_incorrect)
                }
            }

            override fun onSuccess(tag: Any, data: String) {
                //将密码本地化
                var doc = DocPassWordEntity(param_id, token)
                DocHelper.saveLocalPassword(doc)
                // onNext runs only after the password is saved, so the caller can count on it
                // being stored.
                mListener?.onNext()
                dismiss()
            }
        })

    }

    interface OnVerificationListener {
        fun onNext()
    }

    /**
     * Passing null removes the listener; the dialog then just closes after a correct password.
     */
    fun setOnVerificationListener(listener: OnVerificationListener?) {
        this.mListener = listener
    }
}
