/*
 * Gives fragments a presenter and event registration tied to onCreate and onDestroy rather than to
 * the view's lifetime. The host activity is tracked between attach and detach. The view is
 * inflated from setLayID() in onCreateView, after the presenter is already attached.
 */
package com.bravedex.management.common.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.common.mvp.BasePresenter;
import com.norbemex.baselibrary.eventbus.EventBusUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: the view comes from setLayID(), the presenter from initPresenter()
 * is attached to this fragment as its view while the fragment exists, and EventBus registration
 * follows isRegisterEventBus().
 *
 * @param <V> the view interface the presenter talks to; this fragment must implement it
 */
public abstract class BaseFragment<V, P extends BasePresenter> extends SupportFragment {

    /**
     * Set in onCreate from initPresenter(); may be null.
     */
    public P presenter;

    private FragmentActivity mHostAct;

    public abstract int setLayID();

    public abstract P initPresenter();

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * The activity this fragment is attached to, or null before attach.
     */
    public FragmentActivity getHostAct() {
        return mHostAct;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other context leaves the host unset, so getHostAct() stays null.
        if (context instanceof FragmentActivity) {
            mHostAct = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mHostAct = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before onCreateView runs, so the presenter must not reach views while
        // attaching.
        presenter = initPresenter();
        if (presenter != null) {
            ((BasePresenter<V>) presenter).attach((V) this);
        }
        if (isRegisterEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself. Unlike the activity base, a layout id of 0 makes inflate throw.
        return inflater.inflate(setLayID(), container, false);
    }

    @Override
    public void onDestroy() {
        // Reads isRegisterEventBus again, so it must keep returning the value onCreate saw.
        if (isRegisterEventBus()) {
            EventBusUtils.unregister(this);
        }
        if (presenter != null) {
            presenter.dettach();
        }
        super.onDestroy();
    }

    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    public boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
