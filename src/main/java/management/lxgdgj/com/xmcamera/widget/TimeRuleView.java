/*
 * Keeps the selected time as a float number of seconds in mCurrentTime and derives everything else
 * from it. onDraw maps seconds to pixels around the centre line using the current mode's scale,
 * and onTouchEvent moves the time by the dragged distance converted back to seconds, clamped to
 * the day. Only the seconds that fit on screen are drawn, so drawing cost does not grow with the
 * length of the day. The listener hears only when a drag that passed the touch slop ends.
 */
package management.lxgdgj.com.xmcamera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A day long time ruler (00:00:00 to 23:59:59) that the user drags sideways. The time under the
 * centre line is the selected time; the recorded periods set with setTimes are drawn as coloured
 * bars. Mode.HOUR shows an hour per major mark, Mode.MINUTE ten minutes. When a drag ends, the
 * listener gets the selected time in seconds of the day and as "HH:mm:ss".
 */
public class TimeRuleView extends View {
    /**
     * 86399, the last second of the day; clamp keeps the selected time between 0 and this value.
     */
    private static final int MAX_TIME = 24 * 3600 - 1;

    public enum Mode {
        /** Major mark each hour, minor mark each ten minutes. */
        HOUR(3600, 600),
        /** Major mark each ten minutes, minor mark each minute. */
        MINUTE(600, 60);

        final int majorSeconds;
        final int minorSeconds;

        Mode(int majorSeconds, int minorSeconds) {
            this.majorSeconds = majorSeconds;
            this.minorSeconds = minorSeconds;
        }
    }

    /** A recorded period: begin and end in seconds of the day, and its colour resource. */
    public static class TimeBean {
        public final int start;
        public final int end;
        @ColorRes
        public final int colorRes;

        public TimeBean(int start, int end, @ColorRes int colorRes) {
            this.start = start;
            this.end = end;
            this.colorRes = colorRes;
        }
    }

    public interface OnTimeChangeListener {
        void onTimeChanged(int time, String formatTime);
    }

    private final Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mTouchSlop;
    /** Width of one major division in pixels. */
    private final float mMajorSpacing;

    private final List<TimeBean> mTimes = new ArrayList<>();
    private Mode mMode = Mode.HOUR;
    /** The selected time, in seconds of the day. */
    private float mCurrentTime = 0f;
    private OnTimeChangeListener mListener;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp per major division, which is 120 px at density 2.
        mMajorSpacing = 60 * mDensity;
        mScalePaint.setColor(Color.parseColor("#999999"));
        mScalePaint.setStrokeWidth(mDensity);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mIndicatorPaint.setColor(Color.parseColor("#FF4444"));
        mIndicatorPaint.setStrokeWidth(2 * mDensity);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        mListener = listener;
    }

    public void setMode(Mode mode) {
        if (mode != null && mode != mMode) {
            mMode = mode;
            invalidate();
        }
    }

    /** The recorded periods to draw; replaces the earlier ones. */
    public void setTimes(List<TimeBean> times) {
        mTimes.clear();
        if (times != null) {
            mTimes.addAll(times);
        }
        invalidate();
    }

    private float pixelsPerSecond() {
        // At density 2, HOUR gives 120 / 3600 = 1/30 px per second and MINUTE gives 120 / 600 =
        // 0.2 px per second.
        return mMajorSpacing / mMode.majorSeconds;
    }

    private static float clamp(float time) {
        return Math.max(0f, Math.min(MAX_TIME, time));
    }

    private static String formatTime(int time) {
        // For example, 3725 gives "01:02:05".
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", time / 3600, time / 60 % 60, time % 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // At density 2 in HOUR mode, a 1080 px view has centerX 540, so it spans 540 × 30 = 16200
        // s (4.5 hours) on each side of the selected time.
        float centerX = width / 2f;
        float pps = pixelsPerSecond();
        // The time at the left edge, and the last time shown at the right edge.
        float leftTime = mCurrentTime - centerX / pps;
        float rightTime = mCurrentTime + centerX / pps;

        float barTop = height * 0.55f;
        float barBottom = height;
        for (TimeBean bean : mTimes) {
            // Periods wholly off screen are skipped; the rest are drawn in full, and the canvas
            // clips what lies outside the view.
            if (bean.end < leftTime || bean.start > rightTime) {
                continue;
            }
            // The colour is resolved from its resource on every draw.
            mBarPaint.setColor(ContextCompat.getColor(getContext(), bean.colorRes));
            float left = centerX + (bean.start - mCurrentTime) * pps;
            float right = centerX + (bean.end - mCurrentTime) * pps;
            canvas.drawRect(left, barTop, right, barBottom, mBarPaint);
        }

        int minor = mMode.minorSeconds;
        // Rounds the left edge down to a minor mark; a negative left time, which happens when the
        // selected time is near 0, starts at 0. For example, leftTime 1250 in HOUR mode gives
        // (int)(1250 / 600) × 600 = 1200.
        int first = Math.max(0, (int) (leftTime / minor) * minor);
        // Stops at the right edge or at the end of the day, so 24 × 3600 itself can be drawn as a
        // major mark labelled "24:00".
        int last = (int) Math.min(24 * 3600, rightTime);
        float majorHeight = height * 0.35f;
        float minorHeight = height * 0.2f;
        for (int t = first; t <= last; t += minor) {
            float x = centerX + (t - mCurrentTime) * pps;
            // Marks at whole multiples of the major step are long and labelled; 7200 in HOUR mode
            // gives "02:00".
            boolean major = t % mMode.majorSeconds == 0;
            canvas.drawLine(x, 0, x, major ? majorHeight : minorHeight, mScalePaint);
            if (major) {
                String label = String.format(Locale.ENGLISH, "%02d:%02d", t / 3600, t / 60 % 60);
                canvas.drawText(label, x, majorHeight + mTextPaint.getTextSize(), mTextPaint);
            }
        }
        canvas.drawLine(0, 0, width, 0, mScalePaint);
        canvas.drawLine(centerX, 0, centerX, height, mIndicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                mDragging = false;
                // Keeps scrolling parents from taking the gesture until it ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // Movement within the touch slop counts as a tap, so small jitters do not shift
                // the time.
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                // Each move shifts the time by its own pixel step divided by the scale: at 1/30 px
                // per second, dragging 30 px right moves 900 s earlier.
                if (mDragging) {
                    // Dragging right shows earlier times.
                    mCurrentTime = clamp(mCurrentTime - (x - mLastX) / pixelsPerSecond());
                    invalidate();
                }
                // Updated even before dragging starts, so the first dragged step is measured from
                // the last position, not from the down point.
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mDragging) {
                    mDragging = false;
                    // The float time is cut down to whole seconds for the report.
                    int time = (int) mCurrentTime;
                    if (mListener != null) {
                        mListener.onTimeChanged(time, formatTime(time));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // A cancelled gesture keeps the time it reached but reports nothing.
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
