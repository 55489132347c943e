/*
 * Lets a listener implement only the after-change callback, receiving the whole text as a String.
 */
package com.norbemex.baselibrary.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only reports the text after each change, as a String.
 */
public abstract class SimplifyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Strings are immutable, so this value is a snapshot that later edits to the Editable do
        // not change.
        afterTextChanged(s.toString());
    }

    public abstract void afterTextChanged(String s);
}
