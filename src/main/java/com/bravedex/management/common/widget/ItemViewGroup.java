/*
 * The inflated layout holds both a TextView and an EditText for the value, and the item type
 * decides which one is visible. Value reads, writes and colours go through valueView(), so they
 * follow the current type. Hints, enabled state and text watchers are applied to both views, so
 * they survive a change of type. The constructor applies the XML attributes through the same
 * public setters that code can call later.
 */
package com.bravedex.management.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravedex.management.common.R;

/**
 * A form row: optional red "*" and a title on the left, the value on the right. Item type 0 (the
 * default) shows the value as text with an arrow, to be picked through the row's click listener;
 * type 1 lets the user type the value. Layout attributes: ivg_title, ivg_hint, ivg_rightText,
 * ivg_required, ivg_showRightImg, ivg_itemType.
 */
public class ItemViewGroup extends LinearLayout {

    public static final int TYPE_SELECT = 0;
    public static final int TYPE_INPUT = 1;

    private static final int MIN_HEIGHT_DP = 50;
    private static final int PADDING_DP = 15;

    private TextView mRequiredView;
    private TextView mTitleView;
    private TextView mRightTextView;
    private EditText mRightEditView;
    private ImageView mRightImg;
    private int mItemType = TYPE_SELECT;
    private boolean mRequired;

    public ItemViewGroup(Context context) {
        this(context, null);
    }

    public ItemViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(MIN_HEIGHT_DP));
        // The default side padding applies only when the layout set neither side. At density 3,
        // for example, 15 dp is 45 px per side.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(PADDING_DP), getPaddingTop(), dp(PADDING_DP), getPaddingBottom());
        }
        // This attaches the layout's children directly to this row, so the findViewById calls
        // below must come after it.
        inflate(context, R.layout.common_item_view_group, this);
        mRequiredView = findViewById(R.id.ivg_required);
        mTitleView = findViewById(R.id.ivg_title);
        mRightTextView = findViewById(R.id.ivg_right_text);
        mRightEditView = findViewById(R.id.ivg_right_edit);
        mRightImg = findViewById(R.id.ivg_right_img);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemViewGroup);
        try {
            setTitle(a.getString(R.styleable.ItemViewGroup_ivg_title));
            setHintText(a.getString(R.styleable.ItemViewGroup_ivg_hint));
            setRequired(a.getBoolean(R.styleable.ItemViewGroup_ivg_required, false));
            setShowRightImg(a.getBoolean(R.styleable.ItemViewGroup_ivg_showRightImg, true));
            // The type is applied before the right text, so the text goes straight into the view
            // that will show it. Any type other than 1 behaves as a picked value.
            setItemType(a.getInt(R.styleable.ItemViewGroup_ivg_itemType, TYPE_SELECT));
            setRightText(a.getString(R.styleable.ItemViewGroup_ivg_rightText));
        } finally {
            a.recycle();
        }
    }

    public String getTitle() {
        return mTitleView.getText().toString();
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * The value shown at the right, "" when empty.
     */
    public String getText() {
        // Only the visible view is read, and the hidden view may still hold older text.
        return valueView().getText().toString();
    }

    public String getRightText() {
        return getText();
    }

    public void setRightText(String text) {
        valueView().setText(text);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setRightColor(int color) {
        valueView().setTextColor(color);
    }

    public void setHintText(String hint) {
        mRightTextView.setHint(hint);
        mRightEditView.setHint(hint);
    }

    public void setShowRightImg(boolean show) {
        mRightImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isRequired() {
        return mRequired;
    }

    /**
     * Shows or hides the red "*" before the title.
     */
    public void setRequired(boolean required) {
        mRequired = required;
        mRequiredView.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    public int getItemType() {
        return mItemType;
    }

    /**
     * Switches between a picked (0) and a typed (1) value; the current value is kept.
     */
    public void setItemType(int itemType) {
        String value = getText();
        mItemType = itemType;
        boolean input = itemType == TYPE_INPUT;
        mRightEditView.setVisibility(input ? View.VISIBLE : View.GONE);
        mRightTextView.setVisibility(input ? View.GONE : View.VISIBLE);
        // The value is read from the old view before the switch and copied only if the new view
        // differs. For example, "abc" in the text view is carried into the edit field. Watchers
        // fire on that copy.
        if (!value.equals(getText())) {
            setRightText(value);
        }
    }

    public void setTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    /**
     * The watcher sees changes of the value in either item type.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // The watcher is added to both views, so it also fires for a value set while the other
        // type is showing.
        mRightTextView.addTextChangedListener(watcher);
        mRightEditView.addTextChangedListener(watcher);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the children keeps the EditText from taking input and gives both value views
        // their disabled look.
        mRightTextView.setEnabled(enabled);
        mRightEditView.setEnabled(enabled);
    }

    private TextView valueView() {
        return mItemType == TYPE_INPUT ? mRightEditView : mRightTextView;
    }

    private int dp(int value) {
        // Rounding gives the nearest pixel: 50 dp at density 2.75 is 137.5, which becomes 138 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
