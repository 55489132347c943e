/*
 * mTick reposts itself every second on the main looper until cancel removes it, so the listener
 * always runs on the main thread. mTick reads mListener on each tick, so a listener swapped in
 * while the counter runs takes effect at the next tick.
 */
package management.lxgdgj.com.xmcamera.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A seconds counter on the main thread: after start() the listener gets the elapsed whole
 * seconds once a second, and onStop() when cancel() ends it.
 */
public class CommonTimerTask {
    private static final long INTERVAL = 1000L;

    public interface OnTimeChangeListener {
        void onChange(long time);

        void onStop();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTimeChangeListener mListener;
    private long mSeconds;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The count goes up before the report, so the first report, one second after start,
            // carries 1.
            mSeconds++;
            if (mListener != null) {
                mListener.onChange(mSeconds);
            }
            // The next tick is scheduled after the callback returns, so any time spent in the
            // listener adds to each interval.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        mListener = listener;
    }

    /** Starts counting from 0; does nothing while already running. */
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        // A restart after cancel counts from 0 again.
        mSeconds = 0;
        mHandler.postDelayed(mTick, INTERVAL);
    }

    /** Stops counting; does nothing when not running. */
    public void cancel() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        if (mListener != null) {
            mListener.onStop();
        }
    }
}
