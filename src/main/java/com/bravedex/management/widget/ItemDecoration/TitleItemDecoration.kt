/*
 * Binds the letter-header decoration to client entities: letterOf returns each entity's letters
 * value, which may be null.
 */
package com.bravedex.management.widget.ItemDecoration

import android.content.Context
import com.bravedex.management.entity.ClientEntity

/**
 * Letter section headers for the phone-book contact list.
 */
class TitleItemDecoration(context: Context, data: List<ClientEntity>) :
    LetterTitleItemDecoration<ClientEntity>(context, data) {
    override fun letterOf(item: ClientEntity): String? = item.letters
}
