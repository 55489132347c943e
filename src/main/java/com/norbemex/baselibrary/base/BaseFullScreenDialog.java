/*
 * Extends the common dialog base with a showing check and a reference to the host activity, held
 * only between onAttach and onDetach.
 */
package com.norbemex.baselibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bravedex.management.common.base.CommonDialog;

/**
 * Base of the full-screen dialogs. The window handling (no title, transparent window filling the
 * screen, drawing behind the status bar) is the same as CommonDialog's, so it is inherited from
 * there; this class adds the host activity and the showing state its subclasses use.
 */
public class BaseFullScreenDialog extends CommonDialog {
    private Activity hostAct;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other context leaves hostAct null.
        if (context instanceof Activity) {
            hostAct = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog keeps no reference to an activity after detaching.
        hostAct = null;
    }

    /**
     * The activity the dialog is attached to; null before onAttach and after onDetach.
     */
    public Activity getHostAct() {
        return hostAct;
    }

    /**
     * Lets the dialog draw behind a transparent status bar. Call it once the dialog exists, from
     * onCreateView on.
     */
    protected void initStatusbar() {
        // Forwards to the inherited initStatusBar; the two names differ only in capitalisation.
        initStatusBar();
    }

    /**
     * Whether the dialog window is on screen at the moment.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        // False whenever the fragment has no dialog, for example before it is shown or after it is
        // dismissed.
        return dialog != null && dialog.isShowing();
    }
}
