/*
 * Displays one business trip read-only: addresses, start and end times, transportation, personnel
 * and detail. initView inflates the layout once and looks up the item views, and setData writes
 * formatted text from a BizzTripEntity into them.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bravedex.management.R;
import com.bravedex.management.entity.BizzTripEntity;
import com.norbemex.baselibrary.utils.DateUtil;

public class BizzTripDetailsView extends LinearLayout{
    private DetailsItemView mStartAddress;
    private DetailsItemView mEndAddress;
    private DetailsItemView mS_Time;
    private DetailsItemView mE_Time;
    private DetailsItemView mTransportation;
    private DetailsItemView mPersonnel;
    private DetailsItemView mContent;
    /**
     * initView sets this after inflating, so a second initView call returns at once instead of
     * inflating again.
     */
    public boolean isInit = false;
    public BizzTripDetailsView(Context context) {
        super(context, null);
        initView();
    }

    public BizzTripDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    public BizzTripDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Every constructor calls this; because it is public, the isInit guard keeps a later call from
     * adding a second copy of the layout.
     */
    public void initView() {
        if (isInit) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.business_trip_details_layout, this);
        mStartAddress = (DetailsItemView) findViewById(R.id.startAddress);
        mEndAddress = (DetailsItemView) findViewById(R.id.endAddress);
        mS_Time = (DetailsItemView) findViewById(R.id.details_sTime);
        mE_Time = (DetailsItemView) findViewById(R.id.details_eTime);
        mTransportation = (DetailsItemView) findViewById(R.id.transportation);
        mPersonnel = (DetailsItemView) findViewById(R.id.personnel);
        mContent = (DetailsItemView) findViewById(R.id.content);
        isInit = true;
    }

    /**
     * Nothing is shown if views were not found. Conveyance is the transportations position + 1,
     * as the apply form stores it; 0 or out-of-range values show "无".
     */
    public void setData(BizzTripEntity bizzTripEntity) {
        if (bizzTripEntity == null) {
            return;
        }
        // Only mStartAddress is checked; the other item views are taken as found alongside it.
        if (mStartAddress != null) {
            mStartAddress.setContentText(bizzTripEntity.getDeparture());
            mEndAddress.setContentText(bizzTripEntity.getDestination());
            // The times use the same formatToYMD_HM format as the editable trip form.
            mS_Time.setContentText(DateUtil.formatToYMD_HM(bizzTripEntity.getBgndate()));
            mE_Time.setContentText(DateUtil.formatToYMD_HM(bizzTripEntity.getDuedate()));
            String[] transportations = getResources().getStringArray(R.array.transportations);
            String transportation = "无";
            // For example, conveyance 2 shows transportations[1], while 0, a negative value or a
            // value above the array length leaves "无".
            if (bizzTripEntity.getConveyance() > 0 && transportations.length >= bizzTripEntity.getConveyance()) {
                transportation = transportations[bizzTripEntity.getConveyance() - 1];
            }
            mTransportation.setContentText(transportation);
            mPersonnel.setContentText(bizzTripEntity.getStaffs());
            mContent.setContentText(bizzTripEntity.getDetail());
        }
    }
}
