/*
 * Feeds an ExpandableListView with member groups, where each group row shows an expand-state icon,
 * a name and a head count, and each child row shows one member. setData must run before the list
 * queries the adapter, because every count, lookup and bind reads memberBeans with a non-null
 * assertion. Row views are recycled: the holder is created once per inflated view and kept in its
 * tag. The selectable flag from setData controls whether child rows show a selection icon, and
 * that icon follows each member's isP_checke value.
 */
package com.bravedex.management.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.IMMemberEntity

class IM_ExpandGroupListAdapter : BaseExpandableListAdapter() {
    private var memberBeans: List<IMMemberEntity>? = null
    private var selectable = false
    private var mContext: Context? = null

    /**
     * Replaces the list, context and selectable flag together, then calls notifyDataSetChanged so
     * the list asks again for counts and rebinds every visible row.
     */
    fun setData(context: Context, memberBeans: List<IMMemberEntity>, selectable: Boolean) {
        this.memberBeans = memberBeans
        mContext = context
        this.selectable = selectable
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int {
        return memberBeans!!.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A group whose members list is null counts as zero children. For example, null gives 0
        // and a three-member list gives 3.
        return memberBeans!![groupPosition].members?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return memberBeans!![groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return memberBeans!![groupPosition].members[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, viewGroup: ViewGroup): View? {
        var convertView = convertView
        val holder: GroupHolder
        // A new view is inflated and looked up only when no recycled view is passed in. After
        // that, the holder stored in the tag is reused without further lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group, null)
            holder = GroupHolder()
            holder.groupname = convertView.findViewById<View>(R.id.groupName) as TextView
            holder.contentNum = convertView.findViewById<View>(R.id.contentNum) as TextView
            holder.tag = convertView.findViewById<View>(R.id.groupTag) as ImageView
            convertView.tag = holder
        } else {
            holder = convertView.tag as GroupHolder
        }
        // The icon is set on every bind because a recycled view may still show the state of the
        // group it held before.
        if (isExpanded) {
            holder.tag!!.setBackgroundResource(R.drawable.icon_im_group_open)
        } else {
            holder.tag!!.setBackgroundResource(R.drawable.icon_im_group_close)
        }
        // Only an exact empty name falls back to the unnamed_group string. A null name is not
        // equal to "", so it takes the else branch.
        if ("" == memberBeans!![groupPosition].name) {
            holder.groupname!!.setText(R.string.unnamed_group)
        } else {
            holder.groupname!!.text = memberBeans!![groupPosition].name
        }
        // The count is the member list size, or 0 when the list is null, followed by the localized
        // people string. For example, 5 members show "5" then that string.
        holder.contentNum!!.text = (memberBeans!![groupPosition].members?.size ?: 0).toString() + mContext!!.getString(R.string.people)
        return convertView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, viewGroup: ViewGroup): View? {
        var convertView = convertView
        val bean = getChild(groupPosition, childPosition) as IMMemberEntity.MembersEntity
        val holder: ChildrenHolder
        if (convertView == null) {
            holder = ChildrenHolder()
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_childmember, null)
            holder.tag = convertView.findViewById<View>(R.id.chooseTag) as ImageView
            holder.name = convertView.findViewById<View>(R.id.name) as TextView
            holder.avatar = convertView.findViewById<View>(R.id.avatar) as ImageView
            convertView.tag = holder
        } else {
            holder = convertView.tag as ChildrenHolder
        }
        holder.name!!.text = bean.name
        // The icon is only hidden when rows are not selectable, and its image is still updated
        // below.
        holder.tag!!.visibility = if (selectable) View.VISIBLE else View.GONE
        ImageloadUtils.loadImageCircleCropTrans(mContext, holder.avatar, bean.headurl, 1)
        // The image is chosen again on every bind, so flipping isP_checke and calling
        // notifyDataSetChanged redraws the selection mark.
        holder.tag!!.setImageResource(if (bean.isP_checke) R.drawable.icon_message_selection else R.drawable.icon_message_unchecked)
        return convertView
    }

    /**
     * Returning true lets child taps reach the list's child click listener.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    inner class GroupHolder {
        var groupname: TextView? = null
        var contentNum: TextView? = null
        var tag: ImageView? = null
    }

    internal inner class ChildrenHolder {
        var name: TextView? = null
        var avatar: ImageView? = null
        var tag: ImageView? = null
    }

}
