/*
 * Shows a full-screen rename dialog for either a DocumentEntity or an AlbumEntity, depending on
 * which newInstance overload built it. The entity is passed through the fragment arguments and
 * read back in onCreate, and initView fills the input with its current name. On save, the input is
 * trimmed and checked, then renameFile sends it through DocumentModel. Only the success callback
 * notifies the OnChangeNameSuccessListener, shows a toast and dismisses, so register the listener
 * before a rename can complete.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.entity.AlbumEntity
import com.bravedex.management.entity.DocumentEntity
import com.bravedex.management.mvp.model.DocumentModel
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogFileRename : BaseFullScreenDialog(), View.OnClickListener {

    private var listener: OnChangeNameSuccessListener? = null
    /**
     * Each factory stores only one argument key, so onCreate leaves at most one of these two
     * fields non-null, and initView and renameFile branch on that.
     */
    private var mDocumentEntity: DocumentEntity? = null
    private var mAlbumEntity: AlbumEntity? = null
    /**
     * Created in initView and cleared in onDestroy, so renameFile does nothing before the view
     * exists or after the dialog is destroyed.
     */
    private var mDocModel: DocumentModel? = null

    companion object {
        fun newInstance(document: DocumentEntity): DialogFileRename {
            val dialog = DialogFileRename()
            val args = Bundle()
            args.putSerializable("bean", document)
            dialog.arguments = args
            return dialog
        }
        fun newInstance(file: AlbumEntity): DialogFileRename {
            val dialog = DialogFileRename()
            val args = Bundle()
            args.putSerializable("AlbumFile",file)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The as? casts yield null for the key that is absent, so the entity that was not
            // passed stays null instead of throwing.
            mDocumentEntity = arguments?.getSerializable("bean") as? DocumentEntity
            mAlbumEntity = arguments?.getSerializable("AlbumFile") as? AlbumEntity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the create-directory layout, and initView changes its title to the rename string.
        return inflater.inflate(R.layout.dialog_create_directory_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View){
        requireView().findViewById<Button>(R.id.save).setOnClickListener(this)
        mDocModel = DocumentModel()
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.title).setText(R.string.rename)
        if (mDocumentEntity != null) {
            requireView().findViewById<EditText>(R.id.name).setText(mDocumentEntity!!.name ?: "")
        }
        if (mAlbumEntity != null){
            requireView().findViewById<EditText>(R.id.name).setText(mAlbumEntity!!.name ?: "")
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> {
                dismiss()
            }
            R.id.save -> {
                // Trimming drops leading and trailing characters up to the space code, so "
                // report \n" becomes "report" and an all-blank entry becomes empty and is rejected
                // below.
                val name = requireView().findViewById<EditText>(R.id.name).text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(R.string.The_name_cannot_be_empty)
                    return
                }
                //重命名
                renameFile(name)
            }
        }
    }

    /**
     * 重命名
     * @param name String
     */
    private fun renameFile(name: String) {
        if (mDocumentEntity != null) {
            mDocModel?.renameFile(mDocumentEntity!!.id, name, mDocumentEntity!!.isFolder,
                    object : OnHttpSuccessListener(true) {
                        override fun onSuccess(tag: Any, data: String) {
                            listener?.onSuccess()
                            ToastUtils.showShort(R.string.renameSuccess)
                            dismiss()
                        }
                    })
        }
        if (mAlbumEntity !=null){
            // Albums are always sent with the folder flag set to false.
            mDocModel?.renameFile(mAlbumEntity!!.id,name,false,object :OnHttpSuccessListener(true){
                override fun onSuccess(tag: Any, data: String) {
                    listener?.onSuccess()
                    ToastUtils.showShort(R.string.renameSuccess)
                    dismiss()
                }
            })
        }
    }

    /**
     * 设置重命名成功监听
     * @param listener OnChangeNameSuccessListener
     */
    fun setOnChangeSuccessListener(listener: OnChangeNameSuccessListener) {
        this.listener = listener
    }

    interface OnChangeNameSuccessListener {
        fun onSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mDocModel != null) {
            mDocModel = null
        }
    }
}
