/*
 * Shows one extended contract property as a title and a drop-down of its item names, and reports
 * each pick as a pair of property id and item id. getK, getV and setSelectedV read the entity
 * stored by setData, so setData has to run first. select_index is the shared cursor: setData puts
 * it back into the spinner, selection events and setSelectedV change it, and getV maps it back to
 * an item id. Inflation happens once per instance through the guarded InitView.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravedex.management.R;
import com.bravedex.management.entity.ContractExtPropEntity;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 动态添加自定义属性View的布局组件
 */

public class ItemSpinnerView extends RelativeLayout {

    private NiceSpinner mSpRightText;
    private OnSelectListener mSelectListener;
    private ContractExtPropEntity bean;
    private TextView mTvTitle;
    /**
     * Index into bean's items; it starts at 0, so getV reports the first item until another one is
     * picked.
     */
    private int select_index;
    private boolean isInit = false;

    public interface OnSelectListener {
        void select(int k, int v);
    }

    public ItemSpinnerView(Context context) {
        super(context);
        InitView();
    }

    public ItemSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView();
    }

    public ItemSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView();
    }

    private void InitView() {
        if (!isInit) {
            isInit = true;
            LayoutInflater.from(getContext()).inflate(R.layout.addview_sp_layout, this);
            mTvTitle = findViewById(R.id.tv_property);
            mSpRightText = findViewById(R.id.sp_attributeValue);
        }
    }

    public void setTitle(String text) {
        if (mTvTitle != null) {
            mTvTitle.setText(text);
        }
    }

    public void setData(final ContractExtPropEntity bean) {
        this.bean = bean;
        mTvTitle.setText(bean.getName() + ":");
        List<String> dataSource = new ArrayList<>();
        // Names are copied in item order, so a spinner position equals the matching index in
        // bean.getItems().
        for (int i = 0; i < bean.getItems().size(); i++) {
            dataSource.add(bean.getItems().get(i).getName());
        }
        // With an empty item list the spinner gets no new data source and keeps what it showed
        // before.
        if (bean.getItems().size() > 0) {
            mSpRightText.attachDataSource(dataSource);
            mSpRightText.setSelectedIndex(select_index);
        }
        // Each setData call replaces the earlier listener with one that holds the new bean.
        mSpRightText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectListener != null) {
                    // Reports ids rather than positions; with items whose ids are 5 and 9,
                    // position 1 reports (bean id, 9).
                    mSelectListener.select(bean.getId(), bean.getItems().get(position).getId());
                }
                // Stored after the listener is notified, so a call to getV inside select still
                // returns the previous item.
                select_index = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    public void addOnSelectListener(OnSelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    public int getK() {
        return bean.getId();
    }

    public int getV() {
        return bean.getItems().get(select_index).getId();
    }

    /**
     * Compares selectedV with each item id written as decimal text; with ids 5 and 9, "9" sets
     * index 1. No match leaves the selection as it was, several matches end on the last one, and
     * before setData the null bean makes the call do nothing.
     */
    public void setSelectedV(String selectedV) {
        if (bean != null && mSpRightText != null) {
            for (int i = 0; i < bean.getItems().size(); i++) {
                if (selectedV.equals(bean.getItems().get(i).getId() + "")) {
                    select_index = i;
                    mSpRightText.setSelectedIndex(select_index);
                }
            }
        }
    }
}
