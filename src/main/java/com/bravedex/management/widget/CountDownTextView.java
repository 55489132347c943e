/*
 * A TextView that, once start() runs, disables itself and counts down once a second with a
 * CountDownTimer. When time is up it shows its earlier text again and re-enables itself. The text
 * to restore is captured at the first start() and cleared when it is restored, so restarting
 * mid-count still returns to the original text. cancelTimer() is the one place a running timer is
 * stopped, shared by start(), onStop() and onDetachedFromWindow().
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * "Send code" text that counts down after start(): it shows "Ns后重新获取" each second and gets its
 * own text back when the time is up or onStop() is called. setUsable switches clicks and the
 * colour between the usable and the counting state.
 */
public class CountDownTextView extends AppCompatTextView {
    private static final long INTERVAL = 1000;
    /**
     * Defaults to 60 000 ms, which gives 60 one-second ticks.
     */
    private long countDownMillis = 60 * 1000;
    /**
     * 0 means no colour resource, and setUsable then leaves the text colour as it is.
     */
    private int usableColorRes = 0;
    private int unusableColorRes = 0;
    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Total length of the countdown in milliseconds; takes effect on the next start().
     */
    public void setCountDownMillis(long millis) {
        this.countDownMillis = millis;
    }

    /**
     * Text colour resources for the usable state and for the counting (unusable) state.
     */
    public void setCountDownColor(int usableColorRes, int unusableColorRes) {
        this.usableColorRes = usableColorRes;
        this.unusableColorRes = unusableColorRes;
    }

    /**
     * Starts counting from the full length; a countdown already running starts over.
     */
    public void start() {
        cancelTimer();
        // Captured only when null: during a running countdown, getText() already holds "Ns后重新获取",
        // which must not become the text to restore.
        if (normalText == null) {
            normalText = getText();
        }
        setUsable(false);
        timer = new CountDownTimer(countDownMillis, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick of a 120 s countdown shows 120 rather than 119.
                long seconds = (millisUntilFinished + INTERVAL - 1) / INTERVAL;
                setText(seconds + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Cleared before restoring, so a later cancelTimer() does not cancel a timer that
                // has already finished.
                timer = null;
                restoreText();
                setUsable(true);
            }
        };
        timer.start();
    }

    /**
     * Ends a running countdown and shows the original text again; usability is left to the caller.
     */
    public void onStop() {
        cancelTimer();
        restoreText();
    }

    public void setUsable(boolean usable) {
        setEnabled(usable);
        setClickable(usable);
        int colorRes = usable ? usableColorRes : unusableColorRes;
        if (colorRes != 0) {
            setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * Resetting normalText lets the next start() capture whatever text the view has then.
     */
    private void restoreText() {
        if (normalText != null) {
            setText(normalText);
            normalText = null;
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A timer left running would keep calling into a view that is gone.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
