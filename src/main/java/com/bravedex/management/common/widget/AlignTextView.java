/*
 * Right-aligns text that fits on one line and left-aligns text that wraps onto two or more lines.
 * The line count is read in a posted Runnable, because layout for the new text has not run yet
 * inside onTextChanged.
 */
package com.bravedex.management.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Posting defers the check until after the view has laid out the changed text.
        post(new Runnable() {
            @Override
            public void run() {
                int lineCount = getLineCount();

                if (lineCount < 2) {
                    // Each setGravity call replaces the previous value, so END is the gravity that
                    // stays set.
                    setGravity(Gravity.RIGHT);
                    setGravity(Gravity.END);

                } else {

                    setGravity(Gravity.LEFT);
                    setGravity(Gravity.START);
                }

                // Prints the line count to standard output on every text change.
                System.out.println("监听内容" + lineCount);
            }
        });
    }
}
