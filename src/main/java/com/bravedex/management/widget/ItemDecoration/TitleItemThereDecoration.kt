/*
 * Adapts the letter-header decoration to IM members: letterOf hands back each member's letters
 * value, which may be null.
 */
package com.bravedex.management.widget.ItemDecoration

import android.content.Context
import com.bravedex.management.entity.IMMemberEntity

/**
 * Letter section headers for the IM member list.
 */
class TitleItemThereDecoration(context: Context, data: List<IMMemberEntity.MembersEntity>) :
    LetterTitleItemDecoration<IMMemberEntity.MembersEntity>(context, data) {
    override fun letterOf(item: IMMemberEntity.MembersEntity): String? = item.letters
}
