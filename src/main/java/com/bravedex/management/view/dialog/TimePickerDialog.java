/*
 * A full-screen dialog with three wheel views for year, month and day, filled from today's date
 * once its view is created. initCalendar reads the current year, the month, tomorrow's day number
 * and the month's day range from a shared Calendar. initView turns those values into string lists
 * for the wheel adapters. setMaxTime and setMinTime split epoch millis into year, month and day
 * fields on that same Calendar, and getMonths also resets it, so these calls and initCalendar
 * overwrite one another's calendar state.
 */
package com.bravedex.management.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.bravedex.management.R;
import com.norbemex.baselibrary.base.BaseFullScreenDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerDialog extends BaseFullScreenDialog {
    private View mView;

    /**
     * 当前日期
     */
    private int year;
    private int month;
    private int day;
    /**
     * 当月的第一天
     */
    private int first;

    /**
     * 当月的最后一天
     */
    private int last;

    private int maxYear;
    private int maxMonth;
    private int maxDay;

    private int minYear;
    private int minMonth;
    private int minDay;

    private WheelView mYear;
    private WheelView mMonth;
    private WheelView mDay;
    ArrayWheelAdapter mYearAdapter;
    ArrayWheelAdapter mMonthAdapter;
    ArrayWheelAdapter mDayAdapter;

    private long maxTime;
    private long minTime;

    /**
     * Shared by initCalendar, both setters and getMonths, and each of them sets it before reading.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_time_picker_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        // The wheels are built only once the view exists, and initView also returns early while
        // mView is still null.
        initCalendar(view);
    }

    private void initCalendar(View view) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12, while day is today's date plus
        // one.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE) + 1;
        first = calendar.getActualMinimum(Calendar.DATE);
        // Month length is taken from the shared calendar, which is reset to today above.
        last = calendar.getActualMaximum(Calendar.DATE);
        initView();

    }

    private void initView() {
        if (mView == null) {
            return;
        }
        mYear = mView.findViewById(R.id.year);
        mMonth = mView.findViewById(R.id.month);
        mDay = mView.findViewById(R.id.day);
        //目前最多50年,可根据性质调整
        List<String> years = new ArrayList<>();
        List<String> months = new ArrayList<>();
        List<String> days = new ArrayList<>();

        // Years run from the current year Y through Y+49, which makes fifty entries.
        for (int i = 0; i < 50; i++) {
            years.add("" + (year + i));
        }
        // Month values run from the current month to 12, and day values from tomorrow to the
        // month length. Both upper bounds are inclusive.
        for (int i = month; i <= 12; i++) {
            months.add("" + i);
        }
        // For example, on the 10th of a 30-day month, day is 11 and the list holds "11" through
        // "30".
        for (int i = day; i <= last; i++) {
            days.add("" + i);
        }

        mYearAdapter = new ArrayWheelAdapter(years);
        mMonthAdapter = new ArrayWheelAdapter(months);
        mDayAdapter = new ArrayWheelAdapter(days);
        mYear.setAdapter(mYearAdapter);
        mMonth.setAdapter(mMonthAdapter);
        mDay.setAdapter(mDayAdapter);

        mYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

    }
    //剩余时间和开始时间

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
        // These setters reuse the shared calendar; initCalendar resets it to today before reading.
        // Month values here are 0-based, unlike the month field above.
        calendar.clear();
        calendar.setTimeInMillis(maxTime);
        // All three fields are read in the calendar's default time zone, so the same millis can
        // give a different day in another zone.
        maxYear=calendar.get(Calendar.YEAR);
        maxMonth=calendar.get(Calendar.MONTH);
        maxDay=calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
        calendar.clear();
        calendar.setTimeInMillis(minTime);
        minYear=calendar.get(Calendar.YEAR);
        minMonth=calendar.get(Calendar.MONTH);
        minDay=calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Clears the shared calendar and sets only its year, leaving every other field cleared;
     * nothing is returned or stored in a field.
     */
    public void getMonths(int year){
        calendar.clear();
        calendar.set(Calendar.YEAR,year);




    }
}
