/*
 * Adapts id/name items to a spinner. getView and getDropDownView share bind and differ only in the
 * platform layout they inflate, and getItemId returns each item's own id as a long.
 */
package com.bravedex.management.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bravedex.management.common.bean.INameEntity

/**
 * Spinner over id/name items; both the closed spinner and its drop-down show the name.
 */
class SpinnerAdapter(private val context: Context?, private val items: List<INameEntity>) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): INameEntity = items[position]

    override fun getItemId(position: Int): Long = items[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item)
    }

    private fun bind(position: Int, convertView: View?, parent: ViewGroup, layout: Int): View {
        // A reused view is rebound as it is. A null context falls back to the parent's context for
        // inflating.
        val view = convertView ?: LayoutInflater.from(context ?: parent.context).inflate(layout, parent, false)
        // In these platform layouts the root view is the text1 TextView, and findViewById also
        // matches the view it is called on, so this finds the root.
        view.findViewById<TextView>(android.R.id.text1)?.text = items[position].name
        return view
    }
}
