/*
 * Inflates a fixed row layout into this LinearLayout with a title, a right-hand text and a right
 * icon, and fills them from fields set in the constructor. Unlike the sibling rows, attributes are
 * read before InitView, because InitView itself applies them to the views.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravedex.management.R;

public class ItemTextView extends LinearLayout{
    /**标题*/
    private TextView mTitleView;
    /**右边的文本*/
    private TextView mRightView;
    /**右边的图片*/
    private ImageView mRightIcon;
    private String rightText;
    private int rightImg;
    private String titleText;
    private  boolean isShowIcon;
    /**
     * Public; InitView inflates the layout only while this is false.
     */
    public  boolean isInit=false;

    /**
     * The one- and three-argument constructors read no attributes: isShowIcon stays false, so
     * InitView hides the icon, and the text fields stay null, so both texts show empty.
     */
    public ItemTextView(Context context) {
        super(context);
        InitView();
    }

    public ItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 按 R.styleable.ItemTextView 中的下标读取属性
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.ItemTextView);
        // Defaults when an attribute is absent: no text, no image (-1) and the icon shown.
        rightText = typedArray.getString(1);
        titleText = typedArray.getString(3);
        rightImg = typedArray.getResourceId(2, -1);
        isShowIcon = typedArray.getBoolean(0, true);
        typedArray.recycle();
        // Runs after the attribute fields are set, so InitView can apply them.
        InitView();
    }

    public ItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView();
    }

    public void InitView() {
        if (!isInit) {
            isInit = true;
            View view= LayoutInflater.from(getContext()).inflate(R.layout.item_text_view_layout,this);
            mTitleView= view.findViewById(com.tencent.qcloud.R.id.tv_title);
            mRightView= view.findViewById(R.id.tv_rightText);
            mRightIcon= view.findViewById(R.id.icon_go);
            if (isShowIcon) {
                if (rightImg!=-1)
                    mRightIcon.setImageResource(rightImg);
            } else {
                mRightIcon.setVisibility(GONE);
            }
            mRightView.setText(rightText);
            mTitleView.setText(titleText);
        }
    }

    public void setText(String text){
        // Relies on InitView having found mRightView, which every constructor triggers.
        mRightView.setText(text);
    }



}
