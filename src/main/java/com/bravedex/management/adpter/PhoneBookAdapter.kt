/*
 * Shows contacts in item_contacts rows with a name, a number, a head view styled by PinYinUtils
 * from the name, and a check box that mirrors item.ischeck. Tapping the box flips ischeck on the
 * entity. It then passes the whole data list to the registered OnDataChangeNotify, if there is
 * one.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.PhoneInfoEntity
import com.bravedex.management.view.select.PinYinUtils

class PhoneBookAdapter(data: MutableList<PhoneInfoEntity>) :
    BaseQuickAdapter<PhoneInfoEntity, BaseViewHolder>(R.layout.item_contacts, data) {
    /**
     * Stays null until setOnDataChangeNotify is called. While null, clicks still toggle the flag
     * but nobody is told.
     */
    private var notify: OnDataChangeNotify? = null
    interface OnDataChangeNotify{
        fun onData(data: List<PhoneInfoEntity>)
    }

    override fun convert(helper: BaseViewHolder, item: PhoneInfoEntity) {
        helper.setText(R.id.tv_name,item.name)
            .setVisible(R.id.tv_number,true)
            .setText(R.id.tv_number,item.number)
        var textView = helper.getView<TextView>(R.id.contacts_item_head)
        PinYinUtils.setTextbg(textView,item.name)
        helper.getView<CheckBox>(R.id.check_box).isChecked = item.ischeck
        // A new listener is set on every bind and replaces the one from the row's earlier item, so
        // a tap always toggles the item currently shown.
        helper.getView<View>(R.id.check_box).setOnClickListener {
            item.ischeck =!item.ischeck
            notify?.onData(data)
        }
    }
    fun setOnDataChangeNotify(notify: OnDataChangeNotify){
        this.notify=notify
    }
}
