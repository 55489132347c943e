/*
 * Gives DialogFragment subclasses a showing check that treats a fragment with no dialog, whether
 * not yet created or already gone, as not showing.
 */
package com.norbemex.baselibrary.base;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the small pop-up dialogs; subclasses size and style their own window.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Whether the dialog window is on screen at the moment.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }
}
