/*
 * A subclass overrides only onConfirm or onCancel, and the other stays a no-op.
 */
package com.bravedex.management.listener

import com.bravedex.management.view.dialog.DialogUtils

/**
 * DialogInterface with empty defaults, so a caller overrides only the button it cares about.
 */
open class MyDialogOnClickListener : DialogUtils.DialogInterface {
    override fun onConfirm() {
    }

    override fun onCancel() {
    }
}
