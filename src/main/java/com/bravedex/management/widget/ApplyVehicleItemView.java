/*
 * Shows one vehicle-use detail of an application form, with a numbered title and a delete button.
 * The fields are license, start date, end date and a detail text. setData fills the fields from a
 * VehicleDetailBean, and the date pickers in onClick let the user change the dates while rejecting
 * a start after the end. getData reads the views into the params_ fields and joins them with
 * commas, and isComplete calls it and requires all four values. Delete taps go to
 * onDeleteClikListener, and setOnChildClickListener lets the owner handle clicks on other
 * children.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.widget.ItemViewGroup;
import com.bravedex.management.entity.VehicleDetailBean;
import com.bravedex.management.utils.DBCUtils;
import com.bravedex.management.utils.UiUtils;
import com.bravedex.management.utils.common.TimeSelectUtils;
import com.norbemex.baselibrary.bean.CheckKvBean;
import com.norbemex.baselibrary.utils.DateUtil;

import java.util.List;

public class ApplyVehicleItemView extends LinearLayout implements View.OnClickListener {


    private ItemViewGroup mLicense;//车牌
    private ItemViewGroup mStartTime;//开始时间
    private ItemViewGroup mEndTime;//结束时间
    private EditText mContent;//用车明细
    private TextView mSerialNumber;
    public String[] names = null;
    public String[] codes = null;
    /**
     * Timestamps from the pickers, where 0 means not picked; setData does not set them, so the
     * onClick checks compare only dates picked in this view.
     */
    private long start_tiem;
    private long end_time;
    private List<CheckKvBean> list;
    private View mDelete;
    private View mDeleteLayout;
    private View mDividingLine;
    private String code;
    /**
     * These stay empty strings until setData or getData overwrites them.
     */
    private String params_bgn = "";
    private String params_due = "";
    private String params_license = "";
    private String params_content = "";

    public ApplyVehicleItemView(Context context) {
        super(context, null);
        InitView();
    }

    public ApplyVehicleItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        InitView();
    }

    public ApplyVehicleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitView();
    }

    /**
     * InitView wires no click handler on mLicense; an owner can attach one through
     * setOnChildClickListener.
     */
    public void InitView() {
        LayoutInflater.from(getContext()).inflate(R.layout.vehicle_item, this);
        mLicense = (ItemViewGroup) findViewById(R.id.license);
        mStartTime = (ItemViewGroup) findViewById(R.id.sTime);
        mEndTime = (ItemViewGroup) findViewById(R.id.eTime);
        mContent = (EditText) findViewById(R.id.content);
        mSerialNumber = (TextView) findViewById(R.id.serialNumber);
        mDelete = findViewById(R.id.delete);
        mDeleteLayout = findViewById(R.id.delete_layuout);
        mDividingLine = findViewById(R.id.dividingLine);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });

        // The title is numbered once the view is attached, because getIndex returns -1 before
        // that.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mSerialNumber != null) {
                    mSerialNumber.setText(String.format(getResources().getString(R.string.vehicleDetailsitem), getIndex()));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        // Renumbering on each layout keeps the titles in step when earlier siblings are removed
        // and this item moves up.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (mSerialNumber != null) {
                    mSerialNumber.setText(String.format(UiUtils.Companion.getString(R.string.vehicleDetailsitem), getIndex()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.sTime:
                // This is a date-only picker. An unset end (0) skips the check; a start later than
                // a set end is cleared with a toast and start_tiem goes back to 0, while end_time
                // is kept.
                TimeSelectUtils.getInstance().showYMD((AppCompatActivity) ActivityUtils.getTopActivity(), mStartTime, new TimeSelectUtils.OnSelectCall() {
                    @Override
                    public void call(long timestamp) {
                        start_tiem = timestamp;
                        if (end_time != 0) {
                            if (start_tiem > end_time) {
                                mStartTime.setRightText("");
                                start_tiem = 0;
                                ToastUtils.showShort("开始时间不能大于结束时间");
                            }
                        }
                    }
                });
                break;
            case R.id.eTime:
                TimeSelectUtils.getInstance().showYMD((AppCompatActivity) ActivityUtils.getTopActivity(), mEndTime, new TimeSelectUtils.OnSelectCall() {
                    @Override
                    public void call(long timestamp) {
                        end_time = timestamp;
                        // An end before a set start is discarded and end_time is reset to 0, while
                        // the start is kept.
                        if (start_tiem != 0) {
                            if (start_tiem > end_time) {
                                mEndTime.setRightText("");
                                end_time = 0;
                                ToastUtils.showShort("开始时间不能大于结束时间");
                            }
                        }
                    }
                });
                break;
        }
    }


    /**
     * Returns the 1-based position in the parent, or -1 while detached.
     */
    public int getIndex() {
        if (getParent() == null) {
            return -1;
        }
        return ((ViewGroup) getParent()).indexOfChild(this) + 1;

    }

    /**
     * 设置删除按钮是否显示
     *
     * @param isShow true 显示  false 隐藏
     */
    public void setDeleteIsShow(boolean isShow) {
        if (mDelete == null) {
            return;
        }
        int visibility = isShow ? VISIBLE : GONE;
        mDelete.setVisibility(visibility);
    }

    /**
     * Output order is license, start, end, detail, comma-joined; license and detail go through
     * DBCUtils.ToDBC and their commas are then written as full-width commas, so they add no fields.
     */
    public String getData() {
        // This refreshes the params_ fields that isComplete checks right after calling it.
        params_bgn = mStartTime.getText();
        params_due = mEndTime.getText();
        params_license = mLicense.getText();
        params_content = mContent.getText().toString();
        return DBCUtils.ToDBCField(params_license) + "," + params_bgn + "," + params_due + "," + DBCUtils.ToDBCField(params_content);
    }

    /**
     * A null bean leaves the view unchanged. Dates are formatted as year-month-day and written
     * both on screen and into params_bgn and params_due; start_tiem and end_time are left
     * untouched.
     */
    public void setData(VehicleDetailBean vehicleDetailBean) {
        if (vehicleDetailBean == null) {
            return;
        }
        params_license = vehicleDetailBean.getLicense();
        mLicense.setRightText(params_license);
        params_bgn = DateUtil.formatToYMD(vehicleDetailBean.getBgndate());
        mStartTime.setRightText(params_bgn);
        params_due = DateUtil.formatToYMD(vehicleDetailBean.getDuedate());
        mEndTime.setRightText(params_due);
        mContent.setText(vehicleDetailBean.getDetail());
    }

    /**
     * 判断明细是否填写完整
     */
    public boolean isComplete() {
        // All four fields are required, and one toast covers any missing one.
        getData();
        if (!TextUtils.isEmpty(params_bgn) && !TextUtils.isEmpty(params_due) && !TextUtils.isEmpty(params_license) && !TextUtils.isEmpty(params_content)) {
            return true;
        } else {
            ToastUtils.showShort("请将用车明细填写完整");
            return false;
        }
    }

    /**
     * This is null until set, and until then delete taps do nothing.
     */
    private onDeleteClikListener listener;

    public void setDeleteClikListener(onDeleteClikListener listener) {
        this.listener = listener;
    }

    public interface onDeleteClikListener {
        void onDelete();
    }

    /**
     * Attaches a handler to any child by resource id, and an id not found in this view is ignored.
     * Passing R.id.sTime or R.id.eTime replaces the picker handling set in InitView.
     */
    public void setOnChildClickListener(int resId, View.OnClickListener listener) {
        View viewById = findViewById(resId);
        if (viewById != null) {
            viewById.setOnClickListener(listener);
        }
    }


}
