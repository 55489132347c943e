/* Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx line): written from the app's callers. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragment that reports when it really becomes visible to the user (resumed, not hidden, the
 * current page of a pager and inside a visible parent), runs onLazyInitView once per view on the
 * first such moment, and can start another fragment over itself.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSupportVisible) {
            dispatchVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view needs its lazy setup again.
        mLazyInitDone = false;
        mSupportVisible = false;
    }

    @SuppressWarnings("deprecation")
    private boolean shouldBeVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent == null || parent.isVisible();
    }

    private void updateVisible() {
        boolean visible = shouldBeVisible();
        if (visible != mSupportVisible) {
            dispatchVisible(visible);
        }
    }

    private void dispatchVisible(boolean visible) {
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisible();
                }
            }
        }
    }

    /**
     * Called once, the first time the fragment's view becomes visible to the user.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Animations used when this fragment is started and popped; none by default.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The library's default here is the activity's animator, a DefaultVerticalAnimator slide,
        // not a plain FragmentAnimator.
        return new FragmentAnimator();
    }

    /**
     * Shows toFragment in this fragment's container, hiding this one; back pops it again.
     */
    public void start(ISupportFragment toFragment) {
        // Only the standard launch mode: the library's start also takes a launch mode such as
        // SINGLETOP, and it offers startForResult and startWithPop, which this stub lacks.
        Fragment to = (Fragment) toFragment;
        FragmentAnimator animator = toFragment.onCreateFragmentAnimator();
        String tag = to.getClass().getName();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(),
                        animator.getPopEnter(), animator.getPopExit())
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }
}
