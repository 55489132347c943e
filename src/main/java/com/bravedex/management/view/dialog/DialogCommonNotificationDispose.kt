/*
 * Full-screen dialog with an optional custom title and a text field. Tapping the reject button
 * trims the entered text and passes it to the RejectTaskStopListener. The title travels in the
 * arguments from newInstance. It replaces the layout's title only when it is non-empty.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.bravedex.management.R
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogCommonNotificationDispose : BaseFullScreenDialog() {
    private var title: String? = ""
    private var param_summary: String = ""
    var listener: RejectTaskStopListener? = null

    companion object {
        private var TITLE = "param1"

        fun newInstance(title: String): DialogCommonNotificationDispose {
            val fragment = DialogCommonNotificationDispose()
            val args = Bundle()
            args.putString(TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the dialog was made without arguments, which leaves the layout's own
        // title in place.
        title = arguments?.getString(TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_task_reject_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        if(!title.isNullOrEmpty()){
            view.findViewById<TextView>(R.id.mTitle).text=title
        }

        view.findViewById<TextView>(R.id.tv_reject).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // checking() runs first and stores the trimmed text in param_summary, which
                // onReject then receives. Without a listener the text is still read but goes
                // nowhere.
                if (checking() && listener != null) {
                    listener!!.onReject(param_summary)
                }
            }
        })

    }

    /**
     * Always returns true, so empty input passes too. Its real work is copying the trimmed content
     * into param_summary; for example, "  ok  " becomes "ok".
     */
    fun checking(): Boolean {
        val content = view!!.findViewById<EditText>(R.id.content)
        param_summary = content.text.toString().trim()
        return true
    }

    fun setRejectTaskStopListener(listener: RejectTaskStopListener) {
        this.listener = listener
    }


    /**
     * Receives the trimmed summary, which may be an empty string.
     */
    interface RejectTaskStopListener {
        fun onReject(summary: String)
    }
}
