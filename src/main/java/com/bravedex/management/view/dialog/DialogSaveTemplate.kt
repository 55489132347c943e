/*
 * Full-screen dialog that asks for a template name and saves it for the contract number passed to
 * newInstance. Confirm trims the typed name, shows a toast and stops if the result is empty, and
 * otherwise calls the presenter's saveTemplate with the name and contract. When
 * onSaveTemplateSuccess is called, the optional OnSaveSuccess callback runs first and then the
 * dialog closes. The presenter sits in the companion object; it is set when a dialog is
 * constructed and cleared in onDestroy.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.mvp.contract.SaveTemplateContract
import com.bravedex.management.mvp.presenter.SaveTemplatePresenterImpl
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogSaveTemplate : BaseFullScreenDialog(),SaveTemplateContract.View {

    /**
     * Contract number from the arguments; it stays 0 when no arguments were set.
     */
    private var contract = 0
    /**
     * Trimmed name written by verification and read by the confirm click right after it.
     */
    private var param_name: String? = null
    private var mEtName: EditText ?= null
    /**
     * Runs at construction, so the presenter exists before onCreate or any click.
     */
    init {
        presenter = SaveTemplatePresenterImpl(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contract = it.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_save_template_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View){
        mEtName = view.findViewById(R.id.et_template_name)
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // Once onDestroy has cleared the presenter, confirm clicks do nothing.
            if(presenter == null) return@setOnClickListener
            if(verification()){
                presenter?.saveTemplate(param_name ?: "", contract)
            }
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Trims characters at or below ' ' from both ends, then requires a non-empty result. For
     * example, "  ab " moves startIndex to 2 and endIndex to 3, giving "ab".
     */
    private fun verification():Boolean {
        val value = mEtName?.text.toString()
        var startIndex = 0
        var endIndex = value.length - 1
        var startFlag = false
        while (startIndex <= endIndex) {
            val c = (if (!startFlag) value[startIndex] else value[endIndex]) <= ' '
            if (!startFlag) {
                if (!c) startFlag = true else startIndex ++
            } else {
                if (!c) break else endIndex --
            }
        }
        // For empty or all-blank input, startIndex passes endIndex, so this yields "" and the
        // check below fails.
        param_name = value.subSequence(startIndex, endIndex + 1).toString()
        if(TextUtils.isEmpty(param_name)){
            ToastUtils.showShort(R.string.template_name_cannot_be_empty)
            return false
        }
        return true
    }


    override fun onDestroy(){
        super.onDestroy()
        presenter?.let { presenter = null }
    }

    /**
     * The callback runs before dismiss; nothing is called back if none was registered.
     */
    override fun onSaveTemplateSuccess(){
        mOnSaveSuccess?.onSuccess()
        dismiss()
    }


    private var mOnSaveSuccess: OnSaveSuccess ?= null
    fun setOnSaveSuccess(onSaveSuccess: OnSaveSuccess){
        mOnSaveSuccess = onSaveSuccess
    }
    interface OnSaveSuccess{
        fun onSuccess()
    }

    companion object {

        private var ARG_PARAM1: String = "param1"
        private var presenter: SaveTemplatePresenterImpl? = null

        /**
         * Stores the contract number under "param1" for onCreate to read.
         */
        fun newInstance(contract: Int) =
                DialogSaveTemplate().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_PARAM1, contract)
                    }
                }
    }

}
