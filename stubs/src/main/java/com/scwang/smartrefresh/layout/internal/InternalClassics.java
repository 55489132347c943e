/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): written from the app's callers. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Plain header or footer: a progress spinner while working and a line of text for the current state.
 * Subclasses name the three states they follow (pulling, released, working) and the five texts.
 */
public abstract class InternalClassics extends InternalAbstract {

    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;

    private final RefreshState mPullState;
    private final RefreshState mReleaseState;
    private final RefreshState mWorkState;
    private final String mPullText;
    private final String mReleaseText;
    private final String mWorkText;
    private final String mFinishText;
    private final String mFailedText;

    /**
     * @param states the pulling, released and working states, in that order
     * @param texts  the pulling, released, working, finished and failed texts, in that order
     */
    protected InternalClassics(Context context, AttributeSet attrs, RefreshState[] states, String[] texts) {
        super(context, attrs, SpinnerStyle.Translate, 60);
        mPullState = states[0];
        mReleaseState = states[1];
        mWorkState = states[2];
        mPullText = texts[0];
        mReleaseText = texts[1];
        mWorkText = texts[2];
        mFinishText = texts[3];
        mFailedText = texts[4];
        mProgressView = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(dp(20), dp(20));
        lp.rightMargin = dp(10);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, lp);
        mTitleText = new TextView(context);
        mTitleText.setText(mPullText);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.None || newState == mPullState) {
            mTitleText.setText(mPullText);
            mProgressView.setVisibility(GONE);
        } else if (newState == mReleaseState) {
            // Only the text changes on release; the library's classic header also turns its arrow
            // at this point.
            mTitleText.setText(mReleaseText);
        } else if (newState == mWorkState) {
            mTitleText.setText(mWorkText);
            mProgressView.setVisibility(VISIBLE);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(GONE);
        mTitleText.setText(success ? mFinishText : mFailedText);
        // Always a fixed 500 ms; the library's classic headers return their finish duration
        // instead, which is 500 ms unless setFinishDuration changes it.
        return 500;
    }

    /**
     * colors[0] is the background, colors[1] the text colour.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }
}
