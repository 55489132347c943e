/*
 * setViewState records the state, and updateViews makes sure the matching placeholder exists and
 * then sets the visibility of every child. Placeholders are built lazily, once per kind, and added
 * centred after the layout's own children. They stay as children afterwards and are told apart
 * from the content by identity.
 */
package com.norbemex.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A container that shows either its content (the children given in the layout) or one of the
 * loading, empty and error placeholders. It starts in the loading state; a screen switches it to
 * content once its data has arrived.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    /**
     * Starts at loading, so the first updateViews, from onFinishInflate, hides the layout's
     * children behind a progress bar.
     */
    private int viewState = VIEW_STATE_LOADING;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for an inflated view, so one built in code keeps its children
        // visible until setViewState changes the state.
        updateViews();
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * One of the VIEW_STATE_ codes; any other value shows the content.
     */
    public void setViewState(int state) {
        // An unchanged state returns early, so repeated calls do not touch visibility.
        if (state == viewState) {
            return;
        }
        viewState = state;
        updateViews();
    }

    private void updateViews() {
        // Only the placeholder for the current state is made, so a screen that never shows an
        // error never creates the error view.
        if (viewState == VIEW_STATE_LOADING && loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            loadingView = addPlaceholder(progressBar);
        } else if (viewState == VIEW_STATE_EMPTY && emptyView == null) {
            emptyView = addPlaceholder(placeholderText("暂无数据"));
        } else if (viewState == VIEW_STATE_ERROR && errorView == null) {
            errorView = addPlaceholder(placeholderText("加载失败"));
        }
        View shown;
        switch (viewState) {
            case VIEW_STATE_LOADING:
                shown = loadingView;
                break;
            case VIEW_STATE_EMPTY:
                shown = emptyView;
                break;
            case VIEW_STATE_ERROR:
                shown = errorView;
                break;
            default:
                shown = null;
                break;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean placeholder = child == loadingView || child == emptyView || child == errorView;
            // The content state shows every child that is not a placeholder. A placeholder state
            // shows only that placeholder and hides the content and the other placeholders. An
            // unknown state such as 7 lands in default and acts as content.
            boolean visible = shown == null ? !placeholder : child == shown;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private TextView placeholderText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(14);
        return textView;
    }

    private View addPlaceholder(View view) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }
}
