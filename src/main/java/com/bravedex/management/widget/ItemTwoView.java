/*
 * Builds an input row from a fixed layout: a title, an editable right-hand field of type
 * FixedCursorEditText, an optional right icon and a required marker. Every constructor inflates
 * through the guarded InitView, and only the two-argument one then reads XML attributes and
 * applies the hint, input type, title, marker and icon. setRightText, setTitle and getText then
 * write to or read from the inflated views.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravedex.management.R;

/**
 * @Description: 可输入文本布局
 */
public class ItemTwoView extends RelativeLayout {
    private TextView mTvTitle;
    /**
     * setRightHint is a method of FixedCursorEditText, not of the platform text view.
     */
    private FixedCursorEditText mTvRightText;
    private ImageView rightIcon;
    /*******其它的布局元素*********/
    private View mRequired;
    /*********自定义参数*********/
    private String hintText;
    private int rightImg;
    private String titleText;
    private boolean isShowRightImg;
    private boolean isRequired;
    private int inputType;
    /**********控制是否调用*********/
    private boolean isInit=false;

    public ItemTwoView(Context context) {
        super(context);
        InitView();
    }


    public ItemTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView();
        // 按 R.styleable.ItemTwoView 中的下标读取属性
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.ItemTwoView);
        hintText = typedArray.getString(2);
        titleText = typedArray.getString(6);
        // When the inputType attribute is absent this is -1, and that value is passed on unchanged
        // to setInputType below.
        inputType=typedArray.getInt(0,-1);
        rightImg = typedArray.getResourceId(5, -1);
        isShowRightImg = typedArray.getBoolean(3, true);
        isRequired = typedArray.getBoolean(4, false);
        typedArray.recycle();
        // InitView has already run, so the flag is true and the attribute values reach the
        // inflated views.
        if (isInit) {
            mTvRightText.setRightHint(hintText);
            mTvRightText.setInputType(inputType);
            mTvTitle.setText(titleText);
            mRequired.setVisibility(isRequired ? VISIBLE : GONE);
            if (isShowRightImg) {
                if (rightImg!=-1)
                    rightIcon.setImageResource(rightImg);
            } else {
                rightIcon.setVisibility(GONE);
            }
        }

    }

    public ItemTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView();
    }

    private void InitView(){
        if (!isInit) {
            isInit = true;
            LayoutInflater.from(getContext()).inflate(R.layout.item_two_layout,this);
            mTvTitle= findViewById(com.tencent.qcloud.R.id.tv_title);
            mTvRightText=findViewById(R.id.tv_rightText);
            rightIcon =  findViewById(R.id.icon_go);
            mRequired=findViewById(R.id.required);
        }
    }

    public void setRightText(String text){
        // Null or empty text is ignored and the field keeps its content, so this method cannot
        // clear an earlier value.
        if (mTvRightText!=null&&!TextUtils.isEmpty(text)){
            mTvRightText.setText(text);
        }
    }
    public void setTitle(String text){
        if (mTvTitle!=null){
            mTvTitle.setText(text);
        }
    }
    public String getText(){
        if (mTvRightText!=null){
            return mTvRightText.getText().toString();
        }else {
            // Returned only when the layout had no field with that id.
            return "";
        }
    }

}
