/*
 * A text view that acts as a drop-down. Each click that finds data flips isexpansion, and only the
 * clicks that turn it on open a new SpinerPopWindow below the view, fixed at 1000 pixels tall and
 * filled with the list. Picking an item writes its text into the view. The two-argument
 * constructor, which Android uses when inflating from XML, installs the listener, and setData
 * installs it again. The other constructors leave both the listener and the list unset.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bravedex.management.R;
import com.bravedex.management.view.dialog.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

public class Spinner extends AppCompatTextView {
    private SpinerPopWindow popwindow;
    /**
     * Because this flips on every click that has data, popups open only on alternate clicks.
     * Nothing in this class resets it when an item is picked.
     */
    boolean isexpansion = false;
    private List<String> data;

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        data = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            data.add("测试121212");
        }
        setPadding((int) getResources().getDimension(R.dimen.dp_12), 0, 0, 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null && data.size() > 0) {
                    isexpansion = !isexpansion;
                    if (isexpansion) {
                        // The popup is the view's width plus 2dp wide and 1000 pixels tall.
                        popwindow = new SpinerPopWindow(getContext(), (int) (getWidth() + getResources().getDimension(R.dimen.dp_2)), 1000);
                        popwindow.setData(data);
                        // Choosing an item copies its text into this view, and the position is
                        // ignored.
                        popwindow.setOnSpinerItemClikListener((text, position) -> setText(text));
                        popwindow.showAsDropDown(Spinner.this);
                    }
                }
            }
        });
        // setCompoundDrawables draws with the drawable's own bounds, so the arrow's bounds are set
        // to its minimum size first.
        Drawable right = getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        setCompoundDrawables(null, null, right, null);
        setCompoundDrawablePadding(65);
    }

    public Spinner(Context context) {
        super(context);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Makes the view clickable and installs a new click listener. Unlike the constructor's
     * listener, it sizes the popup from getMeasuredWidth with no extra 2dp.
     */
    public void setData(List<String> data) {
        setClickable(true);
        this.data = data;
        this.data= new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            this.data.add("测试121212");
        }
        // This replaces the constructor's listener. This popup is sized to the measured width.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null && data.size() > 0) {
                    isexpansion = !isexpansion;
                    if (isexpansion) {
                        popwindow = new SpinerPopWindow(getContext(), getMeasuredWidth(), 1000);
                        popwindow.setData(data);
                        popwindow.setOnSpinerItemClikListener((text, position) -> setText(text));
                        popwindow.showAsDropDown(Spinner.this);
                    }
                }
            }
        });
    }
}
