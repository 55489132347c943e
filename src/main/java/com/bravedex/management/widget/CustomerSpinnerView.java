/*
 * Shows a title and a NiceSpinner built from a ContractExtPropEntity: setData fills the spinner
 * with item names and installs a selection listener that reports the entity id with the chosen
 * item's id and records the position in select_index. getK, getV and setSelectedV read or change
 * that state, so setData must run before any of them.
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

public class CustomerSpinnerView extends RelativeLayout {
    private OnSelectListener mSelectListener;
    private ContractExtPropEntity bean;
    private TextView mTvTitle;

    public interface OnSelectListener {
        void select(int k, int v);
    }

    public CustomerSpinnerView(Context context) {
        super(context);
        InitView();
    }

    public CustomerSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView();
    }

    public CustomerSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView();
    }

    /**
     * Keeps the layout from being inflated into this view more than once.
     */
    private boolean isInit = false;

    private void InitView() {
        if (!isInit) {
            isInit = true;
            LayoutInflater.from(getContext()).inflate(R.layout.addview_sp_layout, this);
            mTvTitle = (TextView) findViewById(R.id.tv_property);
            mSpRightText = (NiceSpinner) findViewById(R.id.sp_attributeValue);
        }
    }

    public void setTitle(String s) {
        if (mTvTitle != null) {
            mTvTitle.setText(s);
        }
    }

    private NiceSpinner mSpRightText;

    public void setData(final ContractExtPropEntity bean) {
        this.bean = bean;
        mTvTitle.setText(bean.getName() + ":");

        List<String> dataset = new ArrayList<>();
        for (int i = 0; i < bean.getItems().size(); i++) {
            dataset.add(bean.getItems().get(i).getName());
        }
        // With no items the spinner gets no data source and no selection, but the listener is
        // still installed below.
        if (bean.getItems().size() > 0) {
            mSpRightText.attachDataSource(dataset);
            // select_index is 0 on first use, or the last chosen position if setData is called
            // again.
            mSpRightText.setSelectedIndex(select_index);
        }


        mSpRightText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectListener != null) {
                    mSelectListener.select(bean.getId(), bean.getItems().get(position).getId());
                }
                // The position is stored after the listener is told, so getV called inside the
                // callback still returns the previous choice.
                select_index = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //绑定监听器
    public void addOnSelectListener(OnSelectListener onSelectListener) {
        this.mSelectListener = onSelectListener;
    }

    private int select_index;

    public int getK() {
        return bean.getId();
    }

    public int getV() {
        // Requires at least one item, since select_index otherwise points at nothing.
        return bean.getItems().get(select_index).getId();
    }

    public void setSelectedV(String value) {
        if (bean != null && mSpRightText != null) {
            for (int i = 0; i < bean.getItems().size(); i++) {
                // Compares value with each item id turned into a string, so "7" selects the item
                // with id 7; with no match the selection stays as it was, and value must be
                // non-null when there are items.
                if (value.equals(bean.getItems().get(i).getId() + "")) {
                    select_index = i;
                    mSpRightText.setSelectedIndex(i);
                }
            }
        }
    }

}
