/*
 * Builds a title/content row whose text, sizes, colours and margins come from the DetailsItemView
 * XML attributes or from setters. The three-argument constructor reads the attributes into fields,
 * then InitView inflates the layout and passes each field through its setter. Each setter treats
 * its unset value (null text, zero size or colour, non-positive margin) as leave the layout's
 * default.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravedex.management.R;
import com.bravedex.management.utils.UiUtils;

public class DetailsItemView extends RelativeLayout {

    private TextView mTitle;
    private TextView mContent;

    private String title_text = "";
    private String content_text = "";
    private int contentTextSize = 0;
    private int contentTextColor = 0;

    private int titleTextColor = 0;
    private int titleTextSize = 0;

    private int contentMarginRight = 0;
    private int titleMarginLeft = 0;

    public DetailsItemView(Context context) {
        // All constructors delegate to the three-argument constructor, which reads the
        // attributes and inflates the layout.
        this(context, null);
    }

    public DetailsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the R.styleable.DetailsItemView array, so each index
        // must match that array's order; sizes and colours are read as plain ints with 0 as the
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DetailsItemView);
        titleMarginLeft = ta.getInt(5, 0);
        contentMarginRight = ta.getInt(0, 0);
        titleTextSize = ta.getInt(6, 0);
        titleTextColor = ta.getInt(7, 0);
        contentTextSize = ta.getInt(1, 0);
        contentTextColor = ta.getInt(2, 0);
        // getString returns null for an attribute that was not given, which setContentText and
        // setTitleText then ignore, keeping the layout's own text.
        content_text = ta.getString(3);
        title_text = ta.getString(4);
        ta.recycle();
        InitView();
    }

    /**
     * Replaces all four margins, so setting a left margin also zeroes the other three; views whose
     * layout params are not MarginLayoutParams are left unchanged.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    public void InitView() {
        // Inflation must come first, because the setters below use mTitle and mContent.
        LayoutInflater.from(getContext()).inflate(R.layout.details_item_layout, this);
        mTitle = (TextView) findViewById(R.id.details_title);
        mContent = (TextView) findViewById(R.id.details_content);
        setTitleMarginLeft(titleMarginLeft);
        setContentMarginRight(contentMarginRight);
        setContentText(content_text);
        setTitleText(title_text);
        setContentTextColor(contentTextColor);
        setTitleTextColor(titleTextColor);
        setTitleTextSize(titleTextSize);
        setContentTextSize(contentTextSize);
    }

    public void setTitleText(String str) {
        if (str == null) return;
        this.title_text = str;
        mTitle.setText(str);
    }

    public void setContentText(String str) {
        if (str == null) return;
        this.content_text = str;
        mContent.setText(str);
    }

    public void setContentTextSize(int size) {
        if (size == 0) return;
        this.contentTextSize = size;
        // TextView.setTextSize(float) takes scaled pixels, so a size of 14 gives 14sp.
        mContent.setTextSize(size);
    }

    public void setContentTextColor(int color) {
        // 0 is both the unset marker and fully transparent black, so a transparent colour cannot
        // be set through this method.
        if (color == 0) return;
        this.contentTextColor = color;
        mContent.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        if (color == 0) return;
        this.titleTextColor = color;
        mTitle.setTextColor(color);
    }

    public void setTitleTextSize(int size) {
        if (size == 0) return;
        this.titleTextSize = size;
        mTitle.setTextSize(size);
    }

    private void setTitleMarginLeft(int titleMarginLeft) {
        if (titleMarginLeft > 0) {
            this.titleMarginLeft = titleMarginLeft;
            // The margin value is treated as dp and converted with dip2px before it is applied.
            setMargins(mTitle, UiUtils.Companion.dip2px(getContext(), titleMarginLeft), 0, 0, 0);
        }
    }

    private void setContentMarginRight(int contentMarginRight) {
        if (contentMarginRight > 0) {
            this.contentMarginRight = contentMarginRight;
            setMargins(mContent, 0, 0, UiUtils.Companion.dip2px(getContext(), contentMarginRight), 0);
        }
    }

}
