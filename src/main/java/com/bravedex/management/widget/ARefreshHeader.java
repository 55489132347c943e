/*
 * Pull-down header for SmartRefreshLayout that shows one status line. The refresh layout calls
 * onStateChanged as the pull moves between states, and the header sets the matching text for
 * pulling, release and refreshing. When refreshing ends, onFinish shows a success or failure text
 * and returns the delay before the header springs back. The remaining callbacks are left empty,
 * and horizontal drag is not supported.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravedex.management.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ARefreshHeader extends LinearLayout implements RefreshHeader {
    /**
     * These texts are static and not final, so changing one changes it for every header instance.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_FINISH = "刷新成功";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    public TextView mTitleText;

    public ARefreshHeader(Context context) {
        this(context, null);
    }

    public ARefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both public constructors end here; the layout is inflated into this view, and only then can
     * mTitleText be found.
     */
    protected ARefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.a_refresh_header_layout, this);
        mTitleText = findViewById(R.id.statusTv);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The success flag comes from the refresh layout and decides which closing text is shown.
        if (success){
            mTitleText.setText(REFRESH_HEADER_FINISH);
        }else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed here leave the text unchanged, so the finish text set by onFinish
        // stays until the next pull.
        switch (newState) {
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            default:
                break;
        }
    }

    @Override
    public View getView() {
        // The header is its own view, so the layout adds this object directly.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With Translate the header moves down together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
