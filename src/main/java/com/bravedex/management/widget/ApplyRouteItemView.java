/*
 * Shows one editable trip leg of a travel application form, with a numbered title and a delete
 * button. The fields are addresses, start and end date-time, transportation, personnel, duration
 * and detail. Values come either from a BizzTripEntity through setData or from the time pickers
 * and transportation dialog in onClick. Both paths keep the timestamps and the transportation code
 * in fields that the validation and getData rely on. getData reads the views back into the params_
 * fields and joins them into one comma-separated string. isComplete calls getData first and then
 * checks the required values, and delete taps go to onDeleteClikListener.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.content.DialogInterface;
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
import com.bravedex.management.entity.BizzTripEntity;
import com.bravedex.management.utils.DBCUtils;
import com.bravedex.management.utils.common.TimeSelectUtils;
import com.bravedex.management.view.dialog.DialogUtils;
import com.norbemex.baselibrary.utils.DateUtil;
import com.tencent.qcloud.main.utils.TimeUtil;

public class ApplyRouteItemView extends LinearLayout implements View.OnClickListener {
    private ItemViewGroup mStartAddress;
    private ItemViewGroup mEndAddress;
    private ItemViewGroup mStartTime;
    private ItemViewGroup mEndTime;
    private ItemViewGroup mTransportation;
    private ItemViewGroup mPersonnel;
    private ItemViewGroup mDuration;
    private EditText mContent;
    private TextView mSerialNumber;
    private View mDelete;
    /**
     * These are written only by getData, so they hold the values from the last getData or
     * isComplete call, not the live text.
     */
    private String params_startAddr;
    private String params_endAddr;
    private String params_sTime;
    private String params_eTime;
    private String params_content;
    private String params_personnel;
    /**
     * This is the 1-based position in R.array.transportations, with 0 meaning none chosen; setData
     * and the dialog write it, and getData emits it as the fifth field.
     */
    int transportation = 0;
    /**
     * Start and end timestamps, where 0 means not set; setData and the pickers write them, and the
     * pickers compare them to reject a start later than the end.
     */
    private long start_tiem;
    private long end_time;

    public ApplyRouteItemView(Context context) {
        super(context, null);
        InitView();
    }

    public ApplyRouteItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        InitView();
    }

    public ApplyRouteItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitView();
    }

    /**
     * Every constructor calls this, so the layout is inflated into this view and the clicks are
     * bound as soon as the view is constructed.
     */
    public void InitView() {
        LayoutInflater.from(getContext()).inflate(R.layout.apply_route_item_layout, this);
        mStartAddress = (ItemViewGroup) findViewById(R.id.startAddress);
        mEndAddress = (ItemViewGroup) findViewById(R.id.endAddress);
        mStartTime = (ItemViewGroup) findViewById(R.id.sTime);
        mEndTime = (ItemViewGroup) findViewById(R.id.eTime);
        mTransportation = (ItemViewGroup) findViewById(R.id.transportation);
        mPersonnel = (ItemViewGroup) findViewById(R.id.personnel);
        mContent = (EditText) findViewById(R.id.content);
        mSerialNumber = (TextView) findViewById(R.id.serialNumber);
        mDuration = (ItemViewGroup) findViewById(R.id.duration);
        mDelete = findViewById(R.id.delete);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mTransportation.setOnClickListener(this);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        // The title number depends on the position in the parent, which is known only once the
        // view is attached.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mSerialNumber != null) {
                    mSerialNumber.setText(String.format(getResources().getString(R.string.travelTripitem), getIndex()));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        // An item that moves when an earlier sibling is removed is laid out again and renumbered;
        // for example, the third of three items becomes 2 after the first is removed.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (mSerialNumber != null) {
                    mSerialNumber.setText(String.format(getResources().getString(R.string.travelTripitem), getIndex()));
                }
            }
        });
    }

    /**
     * A null entity leaves the form unchanged. The timestamps are also kept in start_tiem and
     * end_time, so later picker choices are checked against the loaded values and the duration
     * shows at once.
     */
    public void setData(BizzTripEntity bizzTripEntity) {
        if (bizzTripEntity == null) {
            return;
        }
        mStartTime.setRightText(DateUtil.formatToYMD_HM(bizzTripEntity.getBgndate()));
        mEndTime.setRightText(DateUtil.formatToYMD_HM(bizzTripEntity.getDuedate()));
        mStartAddress.setRightText(bizzTripEntity.getDeparture());
        mEndAddress.setRightText(bizzTripEntity.getDestination());
        // Conveyance is stored as position + 1, as showDialog does; 0 or a value past the array
        // length leaves the field blank.
        String[] transportations = getResources().getStringArray(R.array.transportations);
        transportation = bizzTripEntity.getConveyance();
        if (transportations != null) {
            if (transportation > 0 && transportations.length >= transportation) {
                mTransportation.setRightText(transportations[transportation - 1]);
            }
        }
        mContent.setText(bizzTripEntity.getDetail());
        mPersonnel.setRightText(bizzTripEntity.getStaffs());
        start_tiem = bizzTripEntity.getBgndate();
        end_time = bizzTripEntity.getDuedate();
        statisticsTime(start_tiem,end_time);
    }

    /**
     * Returns the 1-based position among the parent's children, for example 1 for the first child,
     * and -1 while detached; the parent is cast to ViewGroup.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.sTime:
                // The callback runs after the user picks a date and time, and it may discard the
                // choice.
                TimeSelectUtils.getInstance().showYMD_HM((AppCompatActivity) ActivityUtils.getTopActivity(), mStartTime, new TimeSelectUtils.OnSelectCall() {
                    @Override
                    public void call(long timestamp) {
                        start_tiem = timestamp;
                        // An unset end (0) skips the check. For example, with end 1000, a picked
                        // start of 2000 clears the start text, resets start_tiem to 0, blanks the
                        // duration and shows a toast; otherwise the duration is recomputed.
                        if (end_time != 0) {
                            if (start_tiem > end_time) {
                                mStartTime.setRightText("");
                                start_tiem = 0;
                                mDuration.setRightText("");
                                ToastUtils.showShort("开始时间不能大于结束时间");
                                return;
                            }
                        }
                        statisticsTime(start_tiem,end_time);
                    }
                });
                break;
            case R.id.eTime:
                TimeSelectUtils.getInstance().showYMD_HM((AppCompatActivity) ActivityUtils.getTopActivity(), mEndTime, new TimeSelectUtils.OnSelectCall() {
                    @Override
                    public void call(long timestamp) {
                        end_time = timestamp;
                        // This mirrors the start check: an end earlier than a set start is
                        // discarded, and the start is kept.
                        if (start_tiem != 0) {
                            if (start_tiem > end_time) {
                                mEndTime.setRightText("");
                                end_time = 0;
                                mDuration.setRightText("");
                                ToastUtils.showShort("开始时间不能大于结束时间");
                                return;
                            }
                        }
                        statisticsTime(start_tiem,end_time);
                    }
                });
                break;
            case R.id.transportation:
                showDialog();
                break;
        }
    }

    public void showDialog() {
        final String[] items = getResources().getStringArray(R.array.transportations);
        // The dialog always opens with the first item preselected, whatever is currently chosen.
        final int checkedItem = 0;
        DialogUtils.getInstance().
                showSingleSelectionDialog(getContext(), items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Storing position + 1 keeps 0 free to mean none chosen; for example, picking the
                // first item stores 1.
                transportation = which + 1;
                mTransportation.setRightText(items[which]);
                dialog.dismiss();
            }
        });
    }

    /**
     * 判断明细是否填写完整
     */
    public boolean isComplete() {
        // getData runs first to refresh the params_ fields from the views. Personnel and
        // transportation are not required, and any missing required field gives a single toast and
        // false.
        getData();
        if (!isEmpty(params_sTime) && !isEmpty(params_eTime) && !isEmpty(params_startAddr) && !isEmpty(params_endAddr) && !isEmpty(params_content)) {
            return true;
        } else {
            ToastUtils.showShort("请将行程填写完整");
            return false;
        }
    }

    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }



    /**
     * The duration is shown only when both ends are non-zero; if either is 0, the previous
     * duration text stays.
     */
    public void statisticsTime(Long sTime,Long eTime){
        if (sTime != 0 && eTime != 0) {
            mDuration.setRightText(TimeUtil.getTimeDifference(sTime, eTime));
        }
    }

    /**
     * 通过半角逗号分割顺序必须是 起点,终点，开始时间，结束时间，交通工具，出差员工，出差事由
     */
    public String getData() {
        // The time fields come from the mStartTime and mEndTime text, not from start_tiem and
        // end_time.
        params_startAddr = mStartAddress.getText();
        params_endAddr = mEndAddress.getText();
        params_sTime = mStartTime.getText();
        params_eTime = mEndTime.getText();
        params_content = mContent.getText().toString();
        params_personnel = mPersonnel.getText();
        // The order is start address, end address, start time, end time, transportation code,
        // personnel, detail. Only the free-text fields pass through DBCUtils.ToDBCField; the times
        // and the code do not.
        return DBCUtils.ToDBCField(params_startAddr) + "," + DBCUtils.ToDBCField(params_endAddr) + "," + params_sTime + "," + params_eTime + "," + transportation + "," + DBCUtils.ToDBCField(params_personnel) + "," + DBCUtils.ToDBCField(params_content);
    }


    /**
     * This is null until setDeleteClikListener is called, and until then delete taps do nothing.
     */
    private onDeleteClikListener listener;

    public void setDeleteClikListener(onDeleteClikListener listener) {
        this.listener = listener;
    }

    public interface onDeleteClikListener {
        void onDelete();
    }
}
