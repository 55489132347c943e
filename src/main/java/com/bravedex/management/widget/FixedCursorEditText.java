/*
 * An EditText that moves a collapsed cursor back to the end whenever it lands anywhere else. It
 * also adds a helper for a right-aligned hint and ignores negative input types.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Right-aligned input whose cursor always stays at the end of the text, so a tap anywhere in the
 * field edits from the end.
 */
public class FixedCursorEditText extends AppCompatEditText {

    public FixedCursorEditText(Context context) {
        super(context);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the hint right-aligned, where the text will be typed; null or empty clears it.
     */
    public void setRightHint(String hint) {
        // Gravity is set on every call, so this also right-aligns the typed text, not just the
        // hint.
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        setHint(TextUtils.isEmpty(hint) ? "" : hint);
    }

    /**
     * A negative type (the "not set" value of the item views) keeps the current input type.
     */
    @Override
    public void setInputType(int type) {
        if (type < 0) {
            return;
        }
        super.setInputType(type);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed cursor is moved, so selecting a range for copy still works.
        if (selStart == selEnd && getText() != null && selStart != getText().length()) {
            // setSelection calls onSelectionChanged again with the cursor now at the end, so the
            // check above stops the recursion after one step.
            setSelection(getText().length());
        }
    }
}
