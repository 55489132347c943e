/*
 * Builds a settings-style row by inflating a fixed layout into this RelativeLayout, with a title,
 * a right-hand text, an optional right icon and a required marker. Every constructor calls
 * InitView, and its guard flag makes repeated calls do nothing. Only the two-argument constructor
 * reads XML attributes, and it applies them to the views once inflation is done. The setters and
 * getText work on the title and right-hand text views; while those views are null, the setters do
 * nothing and getText returns an empty string.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravedex.management.R;

public class ItemOneView extends RelativeLayout {
    /**
     * Found by id in InitView; each stays null if the inflated layout has no view with that id.
     */
    private TextView mTvTitle,mTvRightText;
    private ImageView rightIcon;
    /*******其它的布局元素*********/
    private View mRequired;
    /*********自定义参数*********/
    private String rightText;
    private int rightImg;
    private String titleText;
    private boolean isShowRightImg;
    private boolean isRequired;
    /**********控制是否调用*********/
    private boolean isInit=false;

    public ItemOneView(Context context) {
        super(context);
        InitView();
    }


    public ItemOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView();
        // 按 R.styleable.ItemOneView 中的下标读取属性
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.ItemOneView);
        // An absent attribute falls back to a default: no image gives -1, so no image is set; the
        // icon is shown unless turned off; the required marker is hidden unless turned on.
        rightText = typedArray.getString(3);
        titleText = typedArray.getString(4);
        rightImg = typedArray.getResourceId(2, -1);
        isShowRightImg = typedArray.getBoolean(0, true);
        isRequired = typedArray.getBoolean(1, false);
        typedArray.recycle();
        // InitView has already run above, so the flag is true here and the attribute values reach
        // the inflated views.
        if (isInit) {
            mTvRightText.setText(rightText);
            mTvTitle.setText(titleText);
            mRequired.setVisibility(isRequired ? VISIBLE : GONE);
            if (isShowRightImg) {
                if (rightImg!=-1)
                    rightIcon.setImageResource(rightImg);
            } else {
                // GONE takes the icon out of the layout, while isShowRightIcon uses INVISIBLE.
                rightIcon.setVisibility(GONE);
            }
        }

    }

    public ItemOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView();
    }

    private void InitView(){
        if (!isInit) {
            isInit = true;
            LayoutInflater.from(getContext()).inflate(R.layout.item_one_layout,this);
            // The title id comes from another package's R class, not the app's own, so the
            // inflated layout must contain a view with that id.
            mTvTitle= findViewById(com.tencent.qcloud.R.id.tv_title);
            mTvRightText=findViewById(R.id.tv_rightText);
            rightIcon =  findViewById(R.id.icon_go);
            mRequired=findViewById(R.id.required);
        }
    }

    public void setRightText(String text){
        if (mTvRightText!=null){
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
            return "";
        }
    }
    public void isShowRightIcon(boolean ifShow){
        if (ifShow){
            rightIcon.setVisibility(VISIBLE);
        }else {
            // INVISIBLE keeps the icon's space, so the text beside it does not shift when the icon
            // is hidden.
            rightIcon.setVisibility(INVISIBLE);
        }
    }
}
