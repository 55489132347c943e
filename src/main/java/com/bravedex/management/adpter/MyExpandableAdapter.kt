/*
 * Draws a timeline of process groups (TaskEntity), each group expanding into its mTasks entries.
 * Group rows mark the first group as complete and the others as unfinished, and hide the connector
 * lines at the two ends. Tapping the drop-down area toggles expansion, and tapping the row opens a
 * process detail dialog. A child whose taskend is set acts as an "add task" entry that starts a
 * creation activity. Any other child shows a status badge and opens a task detail dialog. The
 * context must be an AppCompatActivity, because dialogs are shown through its
 * supportFragmentManager.
 */
package com.bravedex.management.adpter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bravedex.management.R
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.view.create.NewTaskActivity
import com.bravedex.management.view.create.NewTemporaryTaskActivity
import com.bravedex.management.view.dialog.DialogProcessDetail
import com.bravedex.management.view.dialog.DialogTaskDetail
import java.io.Serializable

class MyExpandableAdapter(private val mContext: Context, data: List<TaskEntity>) : BaseExpandableListAdapter() {
    /**
     * Set once in init and only read after that.
     */
    private val data: List<TaskEntity>
    override fun getGroupCount(): Int {
        return data.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // mTasks is read without a null check, so every group needs a non-null task list.
        return data[groupPosition].mTasks.size
    }

    override fun getGroup(groupPosition: Int): TaskEntity {
        return data[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): TaskEntity {
        return data[groupPosition].mTasks[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Children return false here because each child row sets its own click listener, which handles
     * the tap.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        // Each call inflates a fresh row, so nothing carries over from an earlier group and each
        // listener captures only this group's values.
        val view = LayoutInflater.from(mContext).inflate(R.layout.new_process_rv2_layout, parent, false)
        val helper = Helper(view)
        val item = data[groupPosition]
        // For example, with three groups: group 0 gets the complete icon and a hidden top line,
        // group 1 is unfinished with a visible bottom line, and group 2 is unfinished with a
        // hidden bottom line. With a single group only the first branch runs, so its bottom line
        // keeps the layout default.
        if (groupPosition == 0) {
            helper.getView(R.id.line_top).visibility = View.INVISIBLE
            val imageView = helper.getView(R.id.ig_type) as ImageView
            imageView.setImageResource(R.drawable.complete)
            println("111111111111111111111")
        } else {
            val imageView = helper.getView(R.id.ig_type) as ImageView
            imageView.setImageResource(R.drawable.unfinished)
            if (groupPosition == data.size - 1) {
                helper.getView(R.id.lin_bottom).visibility = View.INVISIBLE
            } else {
                helper.getView(R.id.lin_bottom).visibility = View.VISIBLE
            }
        }
        val name = item.name
        helper.setText(R.id.item1_title, name)
        val textView = helper.getView(R.id.item1_title) as TextView
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
        val textPaint = textView.getPaint()
        textPaint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线

        // The click acts only when the parent really is an ExpandableListView. It uses the
        // isExpanded value captured when this row was bound to decide between collapsing and
        // expanding.
        view.findViewById<View>(R.id.dropDown_layout).setOnClickListener(View.OnClickListener {
            if (parent is ExpandableListView) {
                if (isExpanded) {
                    parent.collapseGroup(groupPosition)
                } else {
                    parent.expandGroup(groupPosition)
                }
            }
        })
        // Groups with temporary equal to 1 do nothing on tap. Any other value opens
        // DialogProcessDetail for this group.
        view.setOnClickListener(View.OnClickListener {
            if (item.temporary != 1) {
                val detail = DialogProcessDetail.newInstance(item)
                detail.show((mContext as AppCompatActivity).supportFragmentManager, "DialogTaskDetail")
            }
        })
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        val view = LayoutInflater.from(mContext).inflate(R.layout.task_nodel2_ayout, parent, false)
        val helper = Helper(view)
        val daughters = data[groupPosition].mTasks[childPosition]
        // A child that is not taskend opens DialogTaskDetail and stops there. Otherwise temporary
        // decides the action: 0 starts NewTaskActivity with type 1, 1 starts
        // NewTemporaryTaskActivity with type 101 and the contract id, and any other value does
        // nothing.
        view.setOnClickListener(View.OnClickListener {
            if (!daughters.taskend) {
                val detail = DialogTaskDetail.newInstance(daughters, false)
                detail.show((mContext as AppCompatActivity).supportFragmentManager, "DialogTaskDetail")
                return@OnClickListener
            }
            if (daughters.temporary == 0) {
                val intent = Intent(mContext, NewTaskActivity::class.java)
                // The entity is passed as a Serializable extra, so TaskEntity must implement
                // Serializable or this cast throws.
                intent.putExtra("ProjectTaskBean", daughters as Serializable?)
                intent.putExtra("type", 1)
                mContext.startActivity(intent)
            } else if (daughters.temporary == 1) {
                val intent = Intent(mContext, NewTemporaryTaskActivity::class.java)
                intent.putExtra("type", 101)
                intent.putExtra("id", daughters.contract)
                mContext.startActivity(intent)
            }
        })
        // A taskend entry hides the task layout and shows only the add-task text. That text is
        // chosen by temporary, and any value other than 0 or 1 leaves the layout default.
        if (daughters.taskend) {
            helper.getView(R.id.process_item).visibility = View.GONE
            helper.getView(R.id.addtask).visibility = View.VISIBLE
            if (daughters.temporary == 0) {
                helper.setText(R.id.addtask, UiUtils.getString(R.string.addANewTask))
            } else if (daughters.temporary == 1) {
                val string = mContext.getString(R.string.addATemporaryTask)
                helper.setText(R.id.addtask, string)
            }
        } else {
            helper.getView(R.id.process_item).visibility = View.VISIBLE
            helper.getView(R.id.addtask).visibility = View.GONE
            helper.setText(R.id.missionName, "" + daughters.name)
            // In this child layout ig_type is a TextView that serves as the status badge.
            val textleft = helper.getView(R.id.ig_type) as TextView
            // Status codes map to a label and a background color: 1 or 2 give intend with b1, 4, 6
            // or 7 give processing with b2, 5 gives deferred with b3, and 8 gives accepted with
            // b4. Any other code, such as 3, keeps the freshly inflated layout's text and color.
            when (daughters.status) {
                1, 2 -> {
                    textleft.setText(R.string.intend)
                    textleft.setBackgroundColor(ContextCompat.getColor(mContext, R.color.b1))
                }
                4, 6, 7 -> {
                    textleft.setText(R.string.processing)
                    textleft.setBackgroundColor(ContextCompat.getColor(mContext, R.color.b2))
                }
                5 -> {
                    textleft.setText(R.string.deferred)
                    textleft.setBackgroundColor(ContextCompat.getColor(mContext, R.color.b3))
                }
                8 -> {
                    textleft.setText(R.string.accepted)
                    textleft.setBackgroundColor(ContextCompat.getColor(mContext, R.color.b4))
                }
            }
        }
        return view
    }


    /**
     * Every call goes through findViewById on the wrapped view, with no caching. setText requires
     * the id to resolve to a TextView, or the cast throws.
     */
    internal inner class Helper(private val view: View) {
        fun getView(viewId: Int): View {
            return view.findViewById(viewId)
        }

        fun setText(viewId: Int, str: String) {
            val view = view.findViewById<View>(viewId) as TextView
            view.text = str
        }
    }

    init {
        // Stores the caller's list by reference, and the adapter never modifies it.
        this.data = data
    }
}
