/*
 * Each toggle reads the bar's current visibility to choose a direction, so the class keeps no
 * state of its own. The arrow is turned to an absolute angle, so repeated toggles never add up
 * extra turns.
 */
package management.lxgdgj.com.xmcamera.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Slides the video action bar out to the right or back in, and turns its expand arrow to match.
 */
public class CameraAnim {
    private static final long DURATION = 300L;

    private final RelativeLayout mActionBar;
    private final ImageView mExpansion;
    private final int mDistance;

    /**
     * @param width how far the bar slides, in pixels; the screen width when 0 or less
     */
    public CameraAnim(Context context, RelativeLayout actionBar, ImageView expansion, int width) {
        mActionBar = actionBar;
        mExpansion = expansion;
        // Computed once here; a later change of screen size does not change it.
        mDistance = width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Hides the bar when it shows, shows it when hidden. */
    public void toggle() {
        if (mActionBar.getVisibility() == View.VISIBLE) {
            TranslateAnimation out = new TranslateAnimation(0f, mDistance, 0f, 0f);
            out.setDuration(DURATION);
            mActionBar.startAnimation(out);
            mActionBar.setVisibility(View.GONE);
            mExpansion.animate().rotation(180f).setDuration(DURATION).start();
        } else {
            // The bar is made visible before the slide-in starts, so the animation is drawn.
            mActionBar.setVisibility(View.VISIBLE);
            TranslateAnimation in = new TranslateAnimation(mDistance, 0f, 0f, 0f);
            in.setDuration(DURATION);
            mActionBar.startAnimation(in);
            mExpansion.animate().rotation(0f).setDuration(DURATION).start();
        }
    }
}
