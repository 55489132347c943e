/*
 * A single editable time-period row with a start time and an end time, each paired with an
 * editable name and a switch. Each constructor inflates the layout and wires listeners through
 * InitView. Each switch only shows or hides its own time text. Tapping a time opens an hour-minute
 * picker on the top activity, and tapping delete forwards to the registered listener. getDate and
 * getDateBean read the current widget state into a WperiodBean, and setData writes a bean back
 * into the widgets.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bravedex.management.R;
import com.bravedex.management.entity.WperiodBean;
import com.bravedex.management.utils.common.TimeSelectUtils;
import com.norbemex.baselibrary.gson.GsonUtils;

public class TiemLenghtOneView extends LinearLayout implements View.OnClickListener {
    public TextView mStartTiem;
    public TextView mEndTiem;
    public ImageView mDelete;

    public TiemLenghtOneView(Context context) {
        super(context, null);
        InitView();
    }

    public TiemLenghtOneView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        InitView();
    }

    public TiemLenghtOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView();
    }

    /**
     * Every field used by the getters and setData is assigned here, so this must have run before
     * any of them is called; each constructor calls it once.
     */
    public void InitView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tiem_lenght_one_layout, this);
        mStartTiem = findViewById(R.id.startTiem);
        mEndTiem = findViewById(R.id.endTiem);
        mStartTiemName = findViewById(R.id.startTimeName);
        mEndTiemName = findViewById(R.id.endTimeName);
        mDelete = findViewById(R.id.delete);
        mStartTiem.setOnClickListener(this);
        mEndTiem.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mStratBt = findViewById(R.id.start1);
        // Turning a switch off only hides its time text and does not clear it, so getDate and
        // getDateBean still return the hidden time.
        mStratBt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    mStartTiem.setVisibility(View.VISIBLE);
                } else {
                    mStartTiem.setVisibility(View.GONE);
                }
            }
        });
        mEndBt = findViewById(R.id.end1);
        mEndBt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    mEndTiem.setVisibility(View.VISIBLE);
                } else {
                    mEndTiem.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startTiem:
                // The top activity is cast without a check, so this throws a ClassCastException if
                // it is not an AppCompatActivity.
                TimeSelectUtils.getInstance().showHM((AppCompatActivity) ActivityUtils.getTopActivity(), mStartTiem);
                break;
            case R.id.endTiem:
                TimeSelectUtils.getInstance().showHM((AppCompatActivity) ActivityUtils.getTopActivity(), mEndTiem);
                break;
            case R.id.delete:
                // With no listener registered, tapping delete does nothing.
                if (listener != null) {
                    listener.onDelete();
                }
                break;
        }
    }

    public void setIsShowDeleteImg(boolean isShow) {
        if (isShow) {
            mDelete.setVisibility(VISIBLE);
        } else {
            mDelete.setVisibility(GONE);
        }
    }

    /**
     * Only one listener is held; each setOnDeleteListener call replaces it, and null turns delete
     * taps into no-ops.
     */
    private onDeleteListener listener;

    public void setOnDeleteListener(onDeleteListener listener) {
        this.listener = listener;
    }

    public interface onDeleteListener {
        void onDelete();
    }

    private EditText mStartTiemName;
    private EditText mEndTiemName;
    private SwitchButton mStratBt;
    private SwitchButton mEndBt;

    /**
     * Builds the same bean as getDateBean and returns it as JSON; each switch maps to 1 when
     * checked and 0 otherwise, e.g. start on and end off gives checkin 1 and checkout 0.
     */
    public String getDate() {
        String mStartTiemStr = mStartTiem.getText().toString();
        String mEndTiemStr = mEndTiem.getText().toString();
        String mStartTiemNameStr = mStartTiemName.getText().toString();
        String mEndTiemNameStr = mEndTiemName.getText().toString();
        int checkin = mStratBt.isChecked() ? 1 : 0;
        int checkout = mEndBt.isChecked() ? 1 : 0;
        return GsonUtils.toJson(new WperiodBean(mStartTiemStr, mEndTiemStr, mStartTiemNameStr, mEndTiemNameStr, checkin, checkout));
    }

    public WperiodBean getDateBean() {
        String mStartTiemStr = mStartTiem.getText().toString();
        String mEndTiemStr = mEndTiem.getText().toString();
        String mStartTiemNameStr = mStartTiemName.getText().toString();
        String mEndTiemNameStr = mEndTiemName.getText().toString();
        int checkin = mStratBt.isChecked() ? 1 : 0;
        int checkout = mEndBt.isChecked() ? 1 : 0;
        return new WperiodBean(mStartTiemStr, mEndTiemStr, mStartTiemNameStr, mEndTiemNameStr, checkin, checkout);
    }

    /**
     * date must not be null. A switch is checked only when its value is exactly 1, so a value of 2
     * leaves it unchecked.
     */
    public void setData(WperiodBean date) {
        mStartTiem.setText(date.getBgn());
        mEndTiem.setText(date.getDue());
        mStratBt.setChecked(date.getCheckin() == 1 ? true : false);
        mEndBt.setChecked(date.getCheckout() == 1 ? true : false);
        // Names are written only when non-empty, so an empty name in the bean keeps whatever name
        // the field already shows, while both times are always overwritten.
        if (!TextUtils.isEmpty(date.getBgnName())) {
            mStartTiemName.setText(date.getBgnName());
        }
        if (!TextUtils.isEmpty(date.getDueName())) {
            mEndTiemName.setText(date.getDueName());
        }
    }
}
