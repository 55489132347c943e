/*
 * Supplies process task rows to a ListView-style BaseAdapter. It inflates item_process and caches
 * its four TextViews in a ViewHolder stored as the view's tag. Each row shows the process name,
 * completion date, status and manager, each prefixed by a string resource, and gets one of three
 * line backgrounds depending on whether it is first, last or in between. getItem and getItemId
 * return constants, so rows can only be read through the data list.
 */
package com.bravedex.management.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bravedex.management.R
import com.bravedex.management.entity.TaskEntity
import com.norbemex.baselibrary.utils.DateUtil
import java.util.ArrayList

class ProcessAdapter(
    data: ArrayList<TaskEntity>,
    mContext: Context
) :
    BaseAdapter() {
    private val mContext: Context = mContext
    private val data: ArrayList<TaskEntity>
    override fun getCount(): Int {
        return data.size
    }

    /**
     * Always null, so callers must index data directly.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val isPosition = position
        var convertView = convertView
        val inflater = LayoutInflater.from(mContext)
        var holder: ViewHolder? = null
        if (convertView == null) {
            // With a null root, the layout params declared on item_process's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.item_process, null)
            // The background is chosen only when a view is first inflated, and a reused view keeps
            // the background of the position it was created for. With 3 rows, position 0 gets
            // line_bg1, position 1 gets line_bg2 and position 2 gets line_bg3. With a single row,
            // the first branch wins and gives line_bg1.
            if (isPosition == 0) {
                convertView!!.setBackgroundResource(R.drawable.line_bg1)
            } else if (isPosition == data.size - 1) {
                convertView!!.setBackgroundResource(R.drawable.line_bg3)
            } else {
                convertView!!.setBackgroundResource(R.drawable.line_bg2)
            }
            holder = ViewHolder()
            holder.tvProcessName = convertView!!.findViewById<View>(R.id.tv_process_name) as TextView
            holder.tvFinish = convertView!!.findViewById<View>(R.id.tv_finish) as TextView
            holder.tvState = convertView!!.findViewById<View>(R.id.tv_state) as TextView
            holder.tvHead = convertView!!.findViewById<View>(R.id.tv_head) as TextView
            convertView!!.tag = holder
        } else {
            // Reused views already carry their ViewHolder in the tag, so no lookups are repeated.
            holder = convertView.tag as ViewHolder
        }
        val item = data[position]
        val start: String = DateUtil.formatToYMD(item!!.bgndate)
        val end: String = DateUtil.formatToYMD(item.duedate)
        // Each text is the string resource followed directly by the item value, with no separator
        // added.
        holder.tvProcessName!!.text =
            mContext.getString(R.string.processName2) + item.name
        if (null != holder.tvFinish) holder.tvFinish!!.text =
            mContext.getString(R.string.date_of_completion) + end
        if (null != holder.tvState) holder.tvState!!.text =
            mContext.getString(R.string.mission_situation) + item.status
        if (null != holder.tvHead) holder.tvHead!!.text =
            mContext.getString(R.string.person_in_charge) + item.manager
        return convertView
    }

    /**
     * Holds a row's views so findViewById runs only once per inflated view.
     */
    inner class ViewHolder {
        var tvProcessName: TextView? = null
        var tvFinish: TextView? = null
        var tvState: TextView? = null
        var tvHead: TextView? = null
    }

    /**
     * Runs after the property declarations above and stores the constructor's list as the
     * adapter's backing data.
     */
    init {
        this.data = data
    }
}
