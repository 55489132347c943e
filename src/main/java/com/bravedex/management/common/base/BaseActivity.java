package com.bravedex.management.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.common.R;
import com.bravedex.management.common.mvp.BasePresenter;
import com.norbemex.baselibrary.eventbus.EventBusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens: a title bar (back arrow, title, right text and right icon) above the
 * layout from setLayID(), a presenter from initPresenter() attached to this screen as its view,
 * and EventBus registration when isRegisterEventBus() says so. todo() runs last in onCreate.
 *
 * @param <V> the view interface the presenter talks to; this screen must implement it
 */
public abstract class BaseActivity<V, P extends BasePresenter> extends SupportActivity {

    /**
     * Set in onCreate from initPresenter(); may be null.
     */
    public P presenter;

    /**
     * Defaults to the simple name of the concrete subclass, not BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * The state onCreate received, for views that need it in todo() (e.g. a map view).
     */
    protected Bundle savedInstanceState;

    private View mToolbarView;
    private TextView mTitleView;
    private TextView mRightTextView;

    /**
     * The screen's own layout, placed under the title bar; 0 for none (the title bar is hidden
     * then too).
     */
    public abstract int setLayID();

    public abstract P initPresenter();

    /**
     * Sets the screen up; called at the end of onCreate.
     */
    public abstract void todo();

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Whether a touch outside the focused text field closes the soft keyboard.
     */
    protected boolean isHideInput() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_base);
        mToolbarView = findViewById(R.id.toolbar_view);
        mTitleView = findViewById(R.id.toolbar_title);
        mRightTextView = findViewById(R.id.toolbar_right_tv);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        int layoutId = setLayID();
        if (layoutId != 0) {
            // attachToRoot is true, so the layout's root becomes a child of the content container
            // below the title bar.
            getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.base_content), true);
        } else {
            mToolbarView.setVisibility(View.GONE);
        }
        // The presenter is attached only after the layout exists, so it may reach views. The
        // unchecked cast requires the subclass to implement V.
        presenter = initPresenter();
        if (presenter != null) {
            ((BasePresenter<V>) presenter).attach((V) this);
        }
        if (isRegisterEventBus()) {
            EventBusUtils.register(this);
        }
        todo();
    }

    @Override
    protected void onDestroy() {
        // isRegisterEventBus must return the same value here as in onCreate, so that unregistering
        // matches registering.
        if (isRegisterEventBus()) {
            EventBusUtils.unregister(this);
        }
        if (presenter != null) {
            presenter.dettach();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event is always passed on, so the tap still
        // reaches its target after the keyboard closes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isHideInput()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText && !isTouchInside(focus, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares screen coordinates, and edges count as inside. A field at (100, 200) of size 300 x
     * 80 contains a press at raw (350, 250) but not one at (450, 250).
     */
    private static boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public void setToolbarTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * textSizeSp is applied in scaled pixels, so it follows the user's font size setting.
     */
    public void setToolbarTitle(String title, int textSizeSp) {
        mTitleView.setText(title);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    /**
     * Shows the text at the right of the title bar.
     */
    public void setRightText(String text) {
        mRightTextView.setText(text);
        mRightTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces what the back arrow of the title bar does (by default the back key's action).
     */
    public void setBackOnClickListener(View.OnClickListener listener) {
        // Overwrites the listener set in onCreate, so the default back action no longer runs.
        findViewById(R.id.toolbar_back).setOnClickListener(listener);
    }

    /**
     * Hides the back arrow of the title bar (a screen that is the root of the app).
     */
    public void hideLeft() {
        findViewById(R.id.toolbar_back).setVisibility(View.GONE);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    /**
     * The text view at the right of the title bar.
     */
    public TextView getRightView() {
        return mRightTextView;
    }

    /**
     * Hides the title bar.
     */
    public void setNoTitle() {
        isHideToolbar(true);
    }

    /**
     * false shows the title bar again, even when setLayID() returned 0.
     */
    public void isHideToolbar(boolean hide) {
        mToolbarView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setTAG(String tag) {
        TAG = tag;
    }

    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    public boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Ends a running pull-to-refresh and load-more of the layout.
     */
    public void hideRefreshView(SmartRefreshLayout refreshLayout) {
        // A null layout is ignored. Finishing both directions ends whichever one is running.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
