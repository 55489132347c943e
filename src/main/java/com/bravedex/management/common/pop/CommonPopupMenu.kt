/*
 * Shows a list of FunctionItem entries as a dropdown popup anchored to a view and reports the
 * tapped item. Callers set the list with addMenu and a listener with setOnItemClickListener, then
 * call show. Each show inflates a new content view, binds the current list to the shared adapter
 * and builds a new CustomPopWindow. The popup reference is kept so a tap can dismiss it after the
 * listener runs.
 */
package com.bravedex.management.common.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.common.R
import com.bravedex.management.common.bean.FunctionItem

class CommonPopupMenu(private var mContext: Context?) {

    private var menu: MutableList<FunctionItem> = mutableListOf()
    private var popWindow: CustomPopWindow? = null
    /**
     * Binds each item's title and puts its res drawable at the left of the same TextView; with no
     * Context the drawable is null and the row shows text only.
     */
    val menuAdapter: BaseQuickAdapter<FunctionItem, BaseViewHolder> =
        object : BaseQuickAdapter<FunctionItem, BaseViewHolder>(R.layout.pop_menu_item_layout) {
            override fun convert(helper: BaseViewHolder, item: FunctionItem) {
                helper.getView<TextView>(R.id.tv_name).text = item.title
                val drawable = mContext?.resources?.getDrawable(item.res)
                helper.getView<TextView>(R.id.tv_name)
                    .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        }

    /**
     * Replaces the list reference; the adapter only receives it on the next show.
     */
    fun addMenu(menu: MutableList<FunctionItem>) {
        this.menu = menu
    }

    fun show(view: View) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.common_pop_menu, null)
        val rvMenu = contentView.findViewById<RecyclerView>(R.id.pop_menu)
        rvMenu.layoutManager = LinearLayoutManager(mContext)
        rvMenu.adapter = menuAdapter
        menuAdapter.setNewInstance(this.menu)
        // A tap with no listener set still dismisses the popup.
        menuAdapter.setOnItemClickListener { _, _, position ->
            val item = menuAdapter.getItem(position)
            listener?.onClick(item)
            popWindow?.dissmiss()
        }
        // The x offset moves the popup left by the difference in measured widths so the right
        // edges line up, e.g. content 300 and anchor 100 give -200.
        popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .setView(contentView)
            .setAnimationStyle(R.style.anim_right_pop)
            .create()
            .showAsDropDown(
                view,
                -(contentView.measuredWidth - view.measuredWidth),
                0
            )
    }

    private var listener: OnItemListener? = null
    fun setOnItemClickListener(listener: OnItemListener) {
        this.listener = listener
    }

    fun interface OnItemListener {
        fun onClick(item: FunctionItem)
    }
}
