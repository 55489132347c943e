/*
 * Feeds a list of ImageInfo to a grid-style AdapterView. Each position inflates
 * item_grid_image_layout and loads that entry's bigImageUrl into iv_picture through
 * ImageloadUtils.loadMin. Item ids equal positions.
 */
package com.bravedex.management.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.ninegrid.ImageInfo

import java.util.ArrayList

class GridViewImageAdapter(private var mContext: Context) : BaseAdapter() {
    private var images: List<ImageInfo> = ArrayList()

    /**
     * Keeps the caller's list reference rather than a copy, then tells the attached view to
     * refresh. getData returns this same list.
     */
    fun setNewData(images: List<ImageInfo>) {
        this.images = images
        notifyDataSetChanged()
    }

    fun getData() : List<ImageInfo>{
        return images
    }

    override fun getCount(): Int {
        return images.size
    }

    /**
     * Indexes the list directly, so a position outside 0 until getCount throws, as it does in
     * getView.
     */
    override fun getItem(position: Int): Any? {
        return images[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a new item view with no parent, then starts loading the picture for this position
     * into it before returning the view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image_layout, null)
        val ivPicture = view.findViewById<ImageView>(R.id.iv_picture)
        ImageloadUtils.loadMin(mContext,ivPicture,images[position].bigImageUrl,0,0)
        return view
    }
}
