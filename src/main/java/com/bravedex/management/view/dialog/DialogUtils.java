/*
 * Helper for building and showing AlertDialogs: single-choice and plain lists, a list labelled
 * from INBaseEntity names, a multi-choice dialog, and two confirm/cancel warnings. Each method
 * builds a new dialog from the given context and reports picks only through the callbacks passed
 * in. Nothing is stored between calls, so the lazily created singleton carries no state. The type
 * parameter only affects the overload that takes a List, and getInstance hands back the raw type.
 */
package com.bravedex.management.view.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.bravedex.management.R;
import com.bravedex.management.common.bean.INBaseEntity;
import com.bravedex.management.utils.UiUtils;

import java.util.List;

/**
 * 对话框 工具
 */
public class DialogUtils<T> {

    /**
     * Confirm and cancel callbacks for the warning dialogs; since this name clashes with
     * android.content.DialogInterface, the Android type is written out in full throughout.
     */
    public interface DialogInterface {
        void onConfirm();

        void onCancel();
    }

    public interface OnClickListener {
        void onConfirm(Object obj);
    }

    public interface OnSigClickListener<T> {
        void onSelect(T item);
    }

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * every thread.
     */
    private static volatile DialogUtils singleton;

    private DialogUtils() {

    }

    public static DialogUtils getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (singleton == null) {
            synchronized (DialogUtils.class) {
                if (singleton == null) {
                    singleton = new DialogUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * 单选列表对话框
     */
    public void showSingleSelectionDialog(Context context, String[] items, int checkedItem, android.content.DialogInterface.OnClickListener listClickListener) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        // checkedItem is the row index marked at start; there are no buttons, so the listener
        // receives the tapped index and closing is up to it or a tap outside.
        builder.setSingleChoiceItems(items, checkedItem, listClickListener);
        builder.show();
    }

    public void showListDialog(Context context, String[] items, android.content.DialogInterface.OnClickListener listClickListener) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        // A plain item list closes after a tap and the listener receives the row index.
        builder.setItems(items, listClickListener);
        builder.show();
    }


    public interface OnDialogListClickListener {
        void onSelect(Integer position);
    }

    /**
     * Labels come from INBaseEntity.getINName; an empty list shows a dialog with no rows.
     */
    public void showListDialog(Context context, List<T> items, OnDialogListClickListener mListener) {
        if (items == null) {
            return;
        }
        String[] mStr = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            T t = items.get(i);
            if (t instanceof INBaseEntity) {
                mStr[i] = ((INBaseEntity) t).getINName();
            } else {
                // One item that is not an INBaseEntity cancels the whole dialog; for example, with
                // items [entity, "x"] the loop returns at index 1 and nothing is shown.
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(mStr, (d, id) -> {
            if (mListener == null) {
                return;
            }
            // The index is checked against the list size before it is reported as a boxed Integer.
            if (items != null && items.size() > id) {
                mListener.onSelect(id);
            }
        });
        builder.show();
    }


    /**
     * Static, unlike the other helpers. Each part is optional: the title is skipped when null, the
     * positive button needs both its text and listener, and the multi-choice rows appear only with
     * a listener, using booleans as the starting checked state parallel to charSequences.
     */
    public static void Alert(Context context, String title, String positiveBtn, android.content.DialogInterface.OnClickListener positiveOnClick, CharSequence[] charSequences, boolean[] booleans
            , android.content.DialogInterface.OnMultiChoiceClickListener singleOnClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (positiveOnClick != null && positiveBtn != null) {
            builder.setPositiveButton(positiveBtn, positiveOnClick);
        }
        if (singleOnClick != null) {
            builder.setMultiChoiceItems(charSequences, booleans, singleOnClick);
        }
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * 警告
     * 里面设置了窗口不可关闭
     * 确定按键读取默认string
     * 回调：取消，确定
     */
    public void showWarningDialog(Context context, String title, String context_text, DialogInterface dialogInterface) {
        // Not cancelable, so back or an outside tap cannot close it and one of the two callbacks
        // always runs. The cancel label comes from R.string.cancel and the confirm label from
        // R.string.determine via UiUtils.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context_text)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // The callback runs before dismiss; a null callback just closes the
                        // dialog.
                        if (dialogInterface != null) dialogInterface.onCancel();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(UiUtils.Companion.getString(R.string.determine), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (dialogInterface != null) dialogInterface.onConfirm();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 警告
     * 回调：取消，确定
     */
    public void showWarningDialog(Context context, String title, String context_text, String confirmText, String cancelText, DialogInterface dialogInterface) {
        // Unlike the other overload this one stays cancelable, so closing it with back or an
        // outside tap calls neither callback.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context_text)
                .setNegativeButton(cancelText, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (dialogInterface != null) dialogInterface.onCancel();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(confirmText, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (dialogInterface != null) dialogInterface.onConfirm();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

}
