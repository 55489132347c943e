/*
 * Builds a labelled text-entry row from item_two_layout, made of a title, a FixedCursorEditText
 * for the value and an optional suffix label. Only the two-argument constructor, the one used when
 * inflating from XML, reads the ItemTwoView attributes and applies hint, input type, title and
 * suffix. The other constructors inflate the row without them. Callers then fill and read the
 * value through setRightText and getText.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravedex.management.R;
import com.bravedex.management.utils.UiUtils;

/**
 * 输入框
 **/
public class ItemInputTwoView extends RelativeLayout {
    private TextView mTvTitle;
    private FixedCursorEditText mTvRightText;
    private ImageView rightIcon;
    private TextView mTvAppend;
    private String append;

    /**
     * Set before inflating so InitView builds the children only once; the attribute code checks it
     * before touching them.
     */
    private boolean isInit = false;
    private String hintText;
    private String titleText;
    private int rightImg;
    private int inputType;

    public ItemInputTwoView(Context context) {
        super(context);
        InitView();
    }

    public ItemInputTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView();
        // Values are read by position in the ItemTwoView styleable, so these indices depend on the
        // attribute order declared there.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemTwoView);
        hintText = typedArray.getString(2);
        titleText = typedArray.getString(6);
        // -1 is the fallback when the attribute is absent, and it is passed to setInputType
        // unchanged.
        inputType = typedArray.getInt(0,-1);
        rightImg = typedArray.getResourceId(5,-1);
        append = typedArray.getString(1);
        typedArray.recycle();
        if (isInit) {
            mTvRightText.setRightHint(hintText);
            mTvRightText.setInputType(inputType);
            mTvTitle.setText(titleText);
            // With a suffix, the edit field has no right margin and the suffix label fills that
            // space. Without one, the field keeps a dp_15 right margin and the label is removed
            // from layout.
            if (!TextUtils.isEmpty(append)) {
                UiUtils.Companion.setMargins(mTvRightText, 0, 0, 0,0);
                mTvAppend.setText(append);
                mTvAppend.setVisibility(VISIBLE);
            }else {
                UiUtils.Companion.setMargins(mTvRightText, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_15),0);
                System.out.println(getResources().getDimension(R.dimen.dp_15));
                mTvAppend.setVisibility(GONE);
            }
        }
    }

    public ItemInputTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView();
    }

    private void InitView() {
        if (!isInit) {
            isInit = true;
            LayoutInflater.from(getContext()).inflate(R.layout.item_two_layout, this);

            mTvTitle = (TextView) findViewById(R.id.tv_title);
            mTvRightText = (FixedCursorEditText) findViewById(R.id.tv_rightText);
            rightIcon = (ImageView) findViewById(R.id.icon_go);
            mTvAppend = findViewById(R.id.append);
        }
    }

    public void setRightText(String text) {
        // Null or empty text is ignored, so this method cannot clear the field.
        if (mTvRightText != null && !TextUtils.isEmpty(text)) {
            mTvRightText.setText(text);
        }
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * 获取编辑框的文本
     *
     * @return Text
     **/
    public String getText() {
        // Returns an empty string rather than null when the edit field was not found, so callers
        // never get null back.
        if (mTvRightText != null) {
            return mTvRightText.getText().toString();
        }
        return "";
    }

}
