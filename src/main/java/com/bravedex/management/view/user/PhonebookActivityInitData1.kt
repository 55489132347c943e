/*
 * Serves as the callback PhonebookActivity gives its adapter. On each data change it counts the
 * checked entries, writes the count into the amount label, and shows the confirm button only when
 * at least one entry is checked.
 */
package com.bravedex.management.view.user

import android.view.View
import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.adpter.PhoneBookAdapter
import com.bravedex.management.entity.PhoneInfoEntity

class PhonebookActivityInitData1 (private val activity: PhonebookActivity) : PhoneBookAdapter.OnDataChangeNotify {
    override fun onData(data: List<PhoneInfoEntity>) {
        var amount = 0
        data.forEach {
            if(it.ischeck){
                amount++
            }
        }
        activity.findViewById<TextView>(R.id.amount)?.let {
            it.text = String.format(activity.getString(R.string.selected),amount)
        }
        // For example, two checked entries give amount 2 and a visible button; unchecking both
        // gives 0 and hides it.
        if(amount > 0){
            activity.findViewById<TextView>(R.id.confirm).visibility = View.VISIBLE
        }else{
            activity.findViewById<TextView>(R.id.confirm).visibility = View.GONE
        }
    }
}
