/*
 * Shows a VehicleDetailBean in four DetailsItemView rows: license, start time, end time and detail
 * text. Both dates are formatted with DateUtil.formatToYMD_HM. initView is guarded by isInit so
 * the layout is inflated at most once per instance. setData ignores a null bean.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bravedex.management.R;
import com.bravedex.management.entity.VehicleDetailBean;
import com.norbemex.baselibrary.utils.DateUtil;

public class VehicleDetailsView extends LinearLayout {
    private DetailsItemView mLicense;
    private DetailsItemView mS_Time;
    private DetailsItemView mE_Time;
    private DetailsItemView mContent;

    public VehicleDetailsView(Context context) {
        super(context, null);
        initView();
    }

    public VehicleDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    public VehicleDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Field initializers run after super() returns and before the constructor body, so this is
     * still false when the constructor first calls initView.
     */
    public boolean isInit = false;

    public void initView() {

        // Guards against inflating the layout a second time if initView is called again.
        if (isInit) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.vehicle_details_layout, this);
        mLicense = findViewById(R.id.license);
        mS_Time = findViewById(R.id.s_time);
        mE_Time = findViewById(R.id.e_time);
        mContent = findViewById(R.id.detail_content);
        isInit = true;
    }

    public void setData(VehicleDetailBean date) {
        if (date == null) {
            return;
        }
        // Only mLicense is checked, on the assumption that the rows are found together; it is null
        // only when the layout lacks that id.
        if (mLicense != null) {
            mLicense.setContentText(date.getLicense());
            mS_Time.setContentText(DateUtil.formatToYMD_HM(date.getBgndate()));
            mE_Time.setContentText(DateUtil.formatToYMD_HM(date.getDuedate()));
            mContent.setContentText(date.getDetail());
        }
    }
}
