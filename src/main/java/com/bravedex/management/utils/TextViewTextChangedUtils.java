/*
 * Watches a group of text views and reports through a callback when all of them hold text after an
 * edit. A single shared instance keeps the views from the latest addTextChanged call plus the
 * filter and filterStatus callbacks, and later calls from any screen overwrite them. The watcher
 * reads that shared state on every change.
 */
package com.bravedex.management.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextViewTextChangedUtils {

    private TextView[] textViews;
    private static volatile TextViewTextChangedUtils singleton = null;  //对外不可见。
    private static EmptyHelpr mEmptyHelpr;

    private TextViewTextChangedUtils() {

    }

    /**
     * Double-checked locking on a volatile field creates the instance and its EmptyHelpr once,
     * even when first calls run concurrently.
     */
    public static TextViewTextChangedUtils getInstance() {
        if (singleton == null) {
            synchronized (TextViewTextChangedUtils.class) {
                if (singleton == null) {
                    singleton = new TextViewTextChangedUtils();
                    mEmptyHelpr = new EmptyHelpr();
                }
            }
        }
        return singleton;
    }


    public TextViewTextChangedUtils addTextChanged(TextView... textViews) {
        if (textViews != null && textViews.length > 0) {
            if (this.textViews != null && this.textViews.length > 0) {
                this.textViews = new TextView[0];
            }
            // Views from an earlier call keep the watcher, so their edits still run the check, but
            // against this newest array.
            this.textViews = textViews;
            for (TextView item : textViews) {
                item.addTextChangedListener(PswTextWatcher);
            }
        }
        return this;
    }


    private filtercall filter;
    private filterStatus filterstatus;

    public TextViewTextChangedUtils filter(filtercall filter) {
        this.filter = filter;
        return this;
    }

    public TextViewTextChangedUtils filterStatus(filterStatus filterstatus) {
        this.filterstatus = filterstatus;
        return this;
    }

    public TextWatcher PswTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Nothing is reported while any watched view is empty. With both callbacks set, the
            // filter's result is passed on; with only filterStatus set, it receives true.
            if (filter != null && filterstatus != null) {
                if (mEmptyHelpr != null && mEmptyHelpr.isNotEmptys(textViews)) {
                    filterstatus.call(filter.call());
                }
            } else if (filterstatus != null) {
                if (mEmptyHelpr != null && mEmptyHelpr.isNotEmptys(textViews)) {
                    filterstatus.call(true);
                }
            }
        }

    };

    public interface filtercall {
        boolean call();
    }

    public interface filterStatus {
        void call(boolean isOk);
    }


    public static class EmptyHelpr {
        public boolean isNotEmptys(TextView... ets) {
            // An empty array has no views to fail the check, so it counts as not empty.
            for (TextView item : ets) {
                if (TextUtils.isEmpty(item.getText().toString())) {
                    return false;
                }
            }
            return true;
        }
    }
}
