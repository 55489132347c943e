/*
 * Builds and shows a small blocking progress box over the current front activity, with one Dialog
 * at a time. show picks the activity through ActivityUtils, builds the window with build and
 * remembers it. hide forgets the window before dismissing it, so the next show always builds a
 * fresh one. setLoadingText works before or during showing: the text is stored and, when the box
 * exists, applied at once.
 */
package com.norbemex.baselibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * A modal "please wait" box shown over the activity that is in front when show() is called.
 * Building it needs no context, so it can be created ahead of time (for example in a request
 * callback's constructor); the window itself is only made in show(). show and hide must run on
 * the main thread.
 */
public class LoadingDialog {
    private String loadingText = "加载中...";
    /**
     * Non-null from build until hide; its owner activity decides whether show can reuse it.
     */
    private Dialog dialog;
    private TextView textView;

    public LoadingDialog() {
    }

    public void setLoadingText(String text) {
        loadingText = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Does nothing when no activity is in front or it is finishing, or when the box is already
     * showing.
     */
    public void show() {
        Activity activity = ActivityUtils.getTopActivity();
        // A dialog on a finishing or destroyed activity has no usable window token, so showing
        // there is skipped rather than attempted.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            // If the box is already up on the same activity, it is kept. If a different activity
            // is now in front, the old box is hidden and a new one is built on the new activity.
            if (dialog.getOwnerActivity() == activity) {
                return;
            }
            hide();
        }
        dialog = build(activity);
        dialog.show();
    }

    public void hide() {
        if (dialog == null) {
            return;
        }
        Dialog d = dialog;
        // The fields are cleared first, so a later show starts from nothing whatever happens to
        // the old window, and setLoadingText stops touching the old text.
        dialog = null;
        textView = null;
        Activity owner = d.getOwnerActivity();
        // A window whose activity is already gone cannot be removed any more.
        if (d.isShowing() && owner != null && !owner.isDestroyed()) {
            d.dismiss();
        }
    }

    private Dialog build(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels: at density 2.0 the padding is 40 px and
        // the minimum width is 240 px.
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is 204 of 255, which makes a mostly opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(new ProgressBar(activity));
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, (int) (10 * density), 0, 0);
        textView.setText(loadingText);
        box.addView(textView);

        Dialog d = new Dialog(activity);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(box);
        // Neither the back key nor a touch outside closes the box; only hide does.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        // show and hide compare against this owner.
        d.setOwnerActivity(activity);
        Window window = d.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded box visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return d;
    }
}
