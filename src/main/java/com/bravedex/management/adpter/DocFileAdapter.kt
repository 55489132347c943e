/*
 * Keeps the selection state on the entities themselves (isP_checke), so setType, selectAll and
 * both id getters read and write the same data list. isSelectable is the one rule for which rows
 * get a check box, and both convert and selectAll use it. Callers set a mode with setType, let
 * rows be checked, then read the comma-joined ids.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.DocumentEntity
import com.bravedex.management.utils.DocUtils
import com.bravedex.management.view.document.DocumentHelper
import com.norbemex.baselibrary.utils.DateUtil

/**
 * Folders and files of one cloud-disk level. The mode decides what a row offers:
 * 1 (normal) shows the operation button (a child click target) on rows that can be operated,
 * 2 (batch delete) shows a check box on every row that can be operated,
 * 3 (batch share) shows it only on files that can be operated.
 * Changing the mode clears every selection.
 */
class DocFileAdapter : BaseQuickAdapter<DocumentEntity, BaseViewHolder>(R.layout.item_doc_file_layout) {

    var currentType = NORMAL
        private set

    init {
        addChildClickViewIds(R.id.iv_more)
    }

    /**
     * Calling it with the current mode keeps the selection and only redraws. Switching modes, for
     * example from batch delete to batch share, first unchecks every entity, so a folder checked
     * for deletion is not carried into a share.
     */
    fun setType(type: Int) {
        if (type != currentType) {
            data.forEach { it.isP_checke = false }
        }
        currentType = type
        notifyDataSetChanged()
    }

    /** Marks every row that shows a check box in the current mode. */
    fun selectAll() {
        data.forEach { if (isSelectable(it)) it.isP_checke = true }
        notifyDataSetChanged()
    }

    /** Ids of the checked files, comma-joined, e.g. "12,15"; "" when none. */
    fun getFileIds(): String = data.filter { it.isP_checke && !it.isFolder }.joinToString(",") { it.id.toString() }

    /** Ids of the checked folders, comma-joined; "" when none. */
    fun getFolderIds(): String = data.filter { it.isP_checke && it.isFolder }.joinToString(",") { it.id.toString() }

    /**
     * Normal mode and any other value offer no check boxes, so selectAll changes nothing there.
     */
    private fun isSelectable(item: DocumentEntity): Boolean = when (currentType) {
        BATCH_DELETE -> item.isCanOperate
        BATCH_SHARE -> item.isCanOperate && !item.isFolder
        else -> false
    }

    override fun convert(holder: BaseViewHolder, item: DocumentEntity) {
        val icon = holder.getView<ImageView>(R.id.iv_icon)
        when {
            item.isFolder -> icon.setImageResource(R.drawable.icon_file_folder)
            // Folders are tested first, so a folder always gets the folder icon. Pictures load
            // from resurl with 4 dp rounded corners.
            DocumentHelper.isImage(item.postfix?.lowercase()) ->
                ImageloadUtils.loadImageCircleCropTransRadius(context, icon, item.resurl, 4)
            else -> icon.setImageResource(DocUtils.getIcon(item.postfix?.lowercase()))
        }
        holder.setText(R.id.tv_name, item.name ?: "")
        // Empty parts are dropped before joining. With a creator and a date, both show. With
        // neither, the line is empty and hidden. An mkdate of 0 or less counts as no date.
        val info = listOf(item.creatorName ?: "", if (item.mkdate > 0) DateUtil.formatToYMD_HM(item.mkdate) else "")
                .filter { it.isNotEmpty() }
                .joinToString("  ")
        holder.setText(R.id.tv_info, info)
        holder.setGone(R.id.tv_info, info.isEmpty())
        // 1 = locked and not yet unlocked by this user
        holder.setGone(R.id.iv_lock, item.encryption_status != DocumentEntity.ENCRYPT)

        val checkBox = holder.getView<CheckBox>(R.id.cb_select)
        if (isSelectable(item)) {
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = item.isP_checke
        } else {
            checkBox.visibility = View.GONE
            // A hidden box is also unchecked, so a recycled view never carries the previous row's
            // tick.
            checkBox.isChecked = false
        }
        // Shown only in normal mode on operable rows, so it never appears beside the batch check
        // boxes.
        holder.setGone(R.id.iv_more, currentType != NORMAL || !item.isCanOperate)
    }

    companion object {
        const val NORMAL = 1
        const val BATCH_DELETE = 2
        const val BATCH_SHARE = 3
    }
}
