/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): written from the app's callers. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that holds one content child, with a header pulled down from above it to refresh and a
 * footer pulled up from below it to load more. Children that are headers or footers are taken as
 * such; the other child is the content. A missing header or footer comes from the default creators
 * when the layout is attached.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int DEFAULT_DURATION = 250;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private int[] mPrimaryColors;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private int mHeaderHeight;
    private int mFooterHeight;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullingDown;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ------------------------------------------------------------------ children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (mFooter == null && child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader != null && mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
        }
        if (mFooter != null && mPrimaryColors != null) {
            mFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null) {
            setRefreshHeader(sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext()));
        }
        if (mFooter == null) {
            setRefreshFooter(sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null && mHeader.getView().getParent() == this) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        mHeaderHeight = 0;
        if (header != null) {
            addInternal(header);
        }
        return this;
    }

    private void setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null && mFooter.getView().getParent() == this) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        mFooterHeight = 0;
        if (footer != null) {
            addInternal(footer);
        }
    }

    private void addInternal(RefreshInternal internal) {
        View view = internal.getView();
        if (view.getParent() instanceof ViewGroup && view.getParent() != this) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getParent() == null) {
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // Added last so a FixedFront header is drawn over the content.
            addView(view, lp);
        }
        if (mPrimaryColors != null) {
            internal.setPrimaryColors(mPrimaryColors);
        }
        if (mState != RefreshState.None) {
            internal.onStateChanged(this, RefreshState.None, mState);
        }
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        int[] colors = new int[primaryColorIds.length];
        for (int i = 0; i < primaryColorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorIds[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
        return this;
    }

    // ------------------------------------------------------------------ settings

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Setting a load-more listener turns loading more on, unless setEnableLoadMore was called.
     */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore && listener != null) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    // ------------------------------------------------------------------ refresh / load more

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, DEFAULT_DURATION, 1f, false);
    }

    /**
     * Opens the header and, unless animationOnly, calls the refresh listener; after delayed
     * milliseconds when delayed is positive. Returns false when refreshing is off or the layout is
     * busy.
     */
    @Override
    public boolean autoRefresh(int delayed, final int duration, float dragRate, final boolean animationOnly) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None && mEnableRefresh) {
                    // dragRate is ignored and the state jumps straight to Refreshing in this stub,
                    // while the library first animates the header down to dragRate times its
                    // height through the pulling states.
                    startRefreshing(!animationOnly, duration);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // In this stub the header closes at once, while the library's finishRefresh() holds it
        // open a little longer when the refresh began only moments ago.
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    int wait = mHeader != null ? mHeader.onFinish(SmartRefreshLayout.this, true) : 0;
                    setState(RefreshState.RefreshFinish);
                    closeAfter(wait, RefreshState.RefreshFinish);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // This acts at once, without the short minimum open time that the library's
        // finishLoadMore() keeps.
        if (mState == RefreshState.Loading) {
            int wait = mFooter != null ? mFooter.onFinish(this, true) : 0;
            setState(RefreshState.LoadFinish);
            closeAfter(wait, RefreshState.LoadFinish);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing) {
            finishRefresh();
        } else if (mState == RefreshState.Loading) {
            finishLoadMore();
        } else if (mSpinner != 0 && !mDragging) {
            setState(RefreshState.None);
            animateSpinner(0, DEFAULT_DURATION);
        }
        return this;
    }

    /**
     * Springs back after the header or footer has shown its finish text for wait milliseconds.
     */
    private void closeAfter(int wait, final RefreshState finishState) {
        Runnable close = new Runnable() {
            @Override
            public void run() {
                if (mState == finishState) {
                    setState(RefreshState.None);
                    animateSpinner(0, DEFAULT_DURATION);
                }
            }
        };
        if (wait > 0) {
            postDelayed(close, wait);
        } else {
            close.run();
        }
    }

    private void startRefreshing(boolean notify, int duration) {
        setState(RefreshState.Refreshing);
        if (mHeader != null) {
            mHeader.onReleased(this, mHeaderHeight, maxDrag(mHeaderHeight));
            mHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        animateSpinner(mHeaderHeight, duration);
        if (notify) {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            } else {
                // Nobody will finish it, so the header closes by itself.
                finishRefresh(3000);
            }
        }
    }

    private void startLoading() {
        setState(RefreshState.Loading);
        if (mFooter != null) {
            mFooter.onReleased(this, mFooterHeight, maxDrag(mFooterHeight));
            mFooter.onStartAnimator(this, mFooterHeight, maxDrag(mFooterHeight));
        }
        animateSpinner(-mFooterHeight, DEFAULT_DURATION);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLoadMore();
                }
            }, 2000);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    // ------------------------------------------------------------------ spinner

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    private void animateSpinner(int target, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (spinner >= 0 && mHeader != null) {
            mHeader.onMoving(dragging, mHeaderHeight == 0 ? 0f : spinner * 1f / mHeaderHeight,
                    spinner, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        if (spinner <= 0 && mFooter != null) {
            mFooter.onMoving(dragging, mFooterHeight == 0 ? 0f : -spinner * 1f / mFooterHeight,
                    -spinner, mFooterHeight, maxDrag(mFooterHeight));
        }
        applySpinner();
    }

    private void applySpinner() {
        if (mHeader != null) {
            mHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        }
        if (mContent != null) {
            RefreshInternal moving = mSpinner > 0 ? mHeader : mSpinner < 0 ? mFooter : null;
            boolean translate = moving == null || moving.getSpinnerStyle() != SpinnerStyle.FixedFront;
            mContent.setTranslationY(translate ? mSpinner : 0);
        }
    }

    // ------------------------------------------------------------------ measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            width = mContent.getMeasuredWidth();
            height = mContent.getMeasuredHeight();
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));

        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeader != null) {
            View view = mHeader.getView();
            measureChild(view, childWidthSpec, unspecified);
            int h = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : dp(60);
            if (h != mHeaderHeight) {
                mHeaderHeight = h;
                mHeader.onInitialized(mKernel, h, maxDrag(h));
                if (mState == RefreshState.Refreshing && mAnimator == null) {
                    mSpinner = h;
                }
            }
        }
        if (mFooter != null) {
            View view = mFooter.getView();
            measureChild(view, childWidthSpec, unspecified);
            int h = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : dp(60);
            if (h != mFooterHeight) {
                mFooterHeight = h;
                mFooter.onInitialized(mKernel, h, maxDrag(h));
                if (mState == RefreshState.Loading && mAnimator == null) {
                    mSpinner = -h;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View view = mHeader.getView();
            view.layout(0, top - mHeaderHeight, view.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View view = mFooter.getView();
            int bottom = b - t - getPaddingBottom();
            view.layout(0, bottom, view.getMeasuredWidth(), bottom + mFooterHeight);
        }
        applySpinner();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls start only from the touches seen here, while the library also takes them through
        // nested scrolling from the content.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return mState == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev);
                }
                if (mDragging) {
                    onDrag(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return mDragging;
        }
    }

    private void startDragIfNeeded(MotionEvent ev) {
        if (mDragging || mState != RefreshState.None) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mEnableRefresh && !canScroll(mContent, -1)) {
            mPullingDown = true;
            mDragging = true;
        } else if (dy < 0 && mEnableLoadMore && !canScroll(mContent, 1)) {
            mPullingDown = false;
            mDragging = true;
        }
        if (mDragging) {
            // Measured from here so the header does not jump by the touch slop.
            mDownY = ev.getY();
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void onDrag(float dy) {
        if (mPullingDown) {
            // The pull grows linearly up to a hard stop in this stub, while the library adds
            // resistance so the pull slows as it nears the maximum.
            int spinner = Math.min((int) Math.max(0, dy * DRAG_RATE), maxDrag(mHeaderHeight));
            setState(spinner >= mHeaderHeight && mHeaderHeight > 0
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(spinner, true);
        } else {
            int spinner = Math.max((int) Math.min(0, dy * DRAG_RATE), -maxDrag(mFooterHeight));
            setState(-spinner >= mFooterHeight && mFooterHeight > 0
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveSpinner(spinner, true);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefreshing(true, DEFAULT_DURATION);
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoading();
        } else {
            setState(RefreshState.None);
            animateSpinner(0, DEFAULT_DURATION);
        }
    }

    /**
     * True when the view, or any visible view inside it, can still scroll in that direction
     * (negative is up).
     */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
