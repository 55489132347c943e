/*
 * Shows a list of FunctionItem entries as a pop-up menu and reports the tapped one through
 * OnItemListener. The items are passed through the fragment arguments as a Serializable list,
 * restored in onCreate, and handed to a BaseQuickAdapter in initView once the view exists. Tapping
 * any item notifies the listener and dismisses. Tapping item_layout dismisses without a callback.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.CommonDialog
import com.bravedex.management.common.bean.FunctionItem

import java.io.Serializable

class DialogMenuFragment : CommonDialog() {
    /**
     * Binds each row's icon resource and title from its FunctionItem.
     */
    private var menuAdapter = object : BaseQuickAdapter<FunctionItem, BaseViewHolder>(R.layout.dialog_item_menu_layout) {
        override fun convert(helper: BaseViewHolder, item: FunctionItem) {
            helper.setImageResource(R.id.iv_icon, item.res).setText(R.id.tv_name, item.title)
        }
    }
    /**
     * Empty by default, so a dialog built without arguments shows no rows.
     */
    private var items: MutableList<FunctionItem> = mutableListOf()
    private var listener: OnItemListener? = null

    companion object {
        private var ITEMS = "items"
        fun newInstance(items: List<FunctionItem>): DialogMenuFragment {
            val fragment = DialogMenuFragment()
            val args = Bundle()
            // The cast requires the passed list to implement Serializable, as ArrayList does, and
            // otherwise throws ClassCastException here.
            args.putSerializable(ITEMS, items as Serializable)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent key or a value that is not a list leaves items at its empty default.
        if (arguments != null) {
            (arguments?.getSerializable(ITEMS) as? MutableList<FunctionItem>)?.let { items = it }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_dialog_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_menu)
        rv.adapter = menuAdapter
        menuAdapter.setNewInstance(items)
        menuAdapter.setOnItemClickListener { adapter, view, i ->
            val data = menuAdapter.getItem(i)
            if (data != null) {
                // The listener is called before dismiss, and with no listener set the tap still
                // closes the menu.
                listener?.onClick(data)
                dismiss()
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.item_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
    }

    /**
     * 设置回调
     * @param listener OnItemListener
     */
    fun setOnItemClickListener(listener: OnItemListener) {
        this.listener = listener
    }

    /**
     * 选项被选中
     */
    interface OnItemListener {
        fun onClick(item: FunctionItem?)
    }
}
