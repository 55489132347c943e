/*
 * Builds and shows the dialog in one call and returns nothing, so callers cannot dismiss it
 * themselves.
 */
package management.lxgdgj.com.xmcamera.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirmation dialogs of the camera screens.
 */
public class DialogUtils {

    public interface DialogOnClickListener2 {
        /** The user confirmed. */
        void define();
    }

    /**
     * A warning with cancel and confirm buttons; only confirm calls back. Back or a tap outside
     * closes it like cancel.
     */
    public static void showWarning(Context context, String title, String msg, final DialogOnClickListener2 listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // With a null listener, confirm just closes the dialog.
                    if (listener != null) {
                        listener.define();
                    }
                })
                .show();
    }
}
