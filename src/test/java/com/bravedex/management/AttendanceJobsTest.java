/*
 * Runs the attendance features end to end against the test server: a clock-in and its stored
 * record, the details and statistics screens, a new attendance place and a night shift built from
 * the management screen, and a refused clock-in far from every place. Each test logs in through
 * JobTestBase and reaches its screen through openAttendance, which taps the work tab's office
 * grid. The device position comes from two system properties that are set around the opening of
 * the clock-in screen and always cleared afterwards, so later screens and tests never inherit a
 * fixed position. Outcomes are checked on screen and in the server's store through StoreAccess.
 */
package com.bravedex.management;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.view.camera.MyCameraActivity;
import com.bravedex.management.view.checking.AddAttendanceAddressActivity;
import com.bravedex.management.view.checking.AttendanceDetailsActivity;
import com.bravedex.management.view.checking.AttendanceStatisticsActivity;
import com.bravedex.management.view.checking.CheckinManageActivity;
import com.bravedex.management.view.checking.CheckingInActivity;
import com.bravedex.management.view.checking.NewScheduleActivity;
import com.bravedex.management.view.checking.SelectDayActivity;
import com.bravedex.management.view.checking.UpdateScheduleActivity;
import com.bravedex.management.view.map.LookMap2Activity;
import com.bravedex.management.view.signIn.SigninHActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.WorkFragment;
import com.bravedex.management.widget.TiemLenghtOneView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance against the stand-in: the clock-in and statistics screens, and the shifts
 * and attendance places of the attendance management; then the clock-in's range rule.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AttendanceJobsTest extends JobTestBase {

    @Test
    public void clockInAndStatisticsScreens() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        // The position is set before the clock-in screen opens, because the far-away test shows
        // the screen takes its fix when it opens. The finally block clears it even when an
        // assertion fails.
        System.setProperty("amap.location.lat", "39.9901");
        System.setProperty("amap.location.lng", "116.4805");
        try {
            // Grid position 1 opens the clock-in screen, 2 the attendance list and 3 the
            // statistics, as the classes awaited here show.
            SigninHActivity signIn = openAttendance(main, 1, SigninHActivity.class);
            assertEquals(string(R.string.checkOnWorkAttendance), text(signIn, R.id.toolbar_title));
            // the fix lies in the range of the seed's place, which the screen shows
            waitFor(() -> "公司总部".equals(text(signIn, R.id.shiftLocation)));
            tap(signIn.findViewById(R.id.punch));
            awaitToast("打卡成功");
            awaitStarted(MyCameraActivity.class);
            // StoreAccess.last gives the newest record of "attendances", so this is the one the
            // punch just wrote. Its coordinate is stored longitude first: lat 39.9901 and lng
            // 116.4805 become "116.4805,39.9901".
            JsonObject clockIn = StoreAccess.last(server, "attendances");
            assertEquals(1, clockIn.get("user").getAsInt());
            assertEquals(1, clockIn.get("place").getAsInt());
            assertEquals("116.4805,39.9901", clockIn.get("coordinate").getAsString());
        } finally {
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lng");
        }
        CheckingInActivity checkingIn = openAttendance(main, 2, CheckingInActivity.class);
        // The details screen opened from statistics_item2 carries type 1.
        AttendanceDetailsActivity details = tapTo(checkingIn.findViewById(R.id.statistics_item2), AttendanceDetailsActivity.class);
        assertEquals(1, details.type);
        AttendanceStatisticsActivity statistics = openAttendance(main, 3, AttendanceStatisticsActivity.class);
        assertEquals(7, ((TabLayout) statistics.findViewById(R.id.tablayout)).getTabCount());
    }

    @Test
    public void newShiftAndPlace() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        CheckingInActivity checkingIn = openAttendance(main, 2, CheckingInActivity.class);
        tapTitleBarRight(checkingIn);
        // The activity that the title bar's right button asks for is brought up from the intent
        // that awaitStarted returns.
        CheckinManageActivity manage = start(CheckinManageActivity.class, awaitStarted(CheckinManageActivity.class));
        RecyclerView shifts = manage.findViewById(R.id.rv_schedules);
        // The seed holds one shift, so a count of 1 marks the load as done, and the later count of
        // 2 proves the new shift was added.
        waitFor(() -> shifts.getAdapter() != null && shifts.getAdapter().getItemCount() == 1);

        NewScheduleActivity form = tapTo(manage.findViewById(R.id.add_pb), NewScheduleActivity.class);
        NiceSpinner places = form.findViewById(R.id.sp_attendanceAddress);
        // Before any place is added, the places spinner shows the seed's only place.
        waitFor(() -> "公司总部".equals(places.getText().toString()));
        // a new place, its address searched on the map picker (the geocoding host finds 朝阳区)
        AddAttendanceAddressActivity place = tapTo(form.findViewById(R.id.add_address), AddAttendanceAddressActivity.class);
        row(place, R.id.tv_name, "望京工地");
        // The range value 300 is read back below as the stored "error" field.
        row(place, R.id.item_error, "300");
        // pick opens the map picker from the address row, runs the lambda on it and carries its
        // result back to the place form.
        pick(place, place.findViewById(R.id.item_select_address), LookMap2Activity.class, map -> {
            type(map, R.id.ed_address, "北京市朝阳区望京花园3号楼");
            tap(map.findViewById(R.id.search));
            // The search toast gives the coordinate found for the address, latitude first. It is
            // stored longitude first as "116.443205,39.921506".
            awaitToast("39.921506Latitude116.443205Longitude");
            tapTitleBarRight(map);
        });
        assertEquals("北京市朝阳区望京花园3号楼", text(place, R.id.item_select_address));
        tapTitleBarRight(place);
        waitFor(place::isFinishing);
        JsonObject added = StoreAccess.find(server, "places", "name", "望京工地");
        assertEquals(300, added.get("error").getAsInt());
        assertEquals("北京市朝阳区望京花园3号楼", added.get("address").getAsString());
        assertEquals("116.443205,39.921506", added.get("coordinate").getAsString());
        // a clock-in inside its range is accepted there
        clockInAt(main, "39.9225", "116.4440", "望京工地");
        assertEquals(added.get("id").getAsInt(), StoreAccess.last(server, "attendances").get("place").getAsInt());

        // Back on the shift form, which stayed open under the place form and the clock-in.
        row(form, R.id.item_seq, "B2");
        row(form, R.id.item_name, "夜班");
        SelectDayActivity days = tapTo(form.findViewById(R.id.item_date), SelectDayActivity.class);
        RecyclerView week = days.findViewById(R.id.rv_date);
        // Positions 5 and 6 of the week list are ticked. The stored workdays read "0000011", one
        // digit per listed day with 1 for a work day.
        for (int i = 5; i < 7; i++) { // the weekend
            tapRow(week, i);
            ((CheckBox) week.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.check_box)).setChecked(true);
        }
        tapTitleBarRight(days);
        // Robolectric does not pass a result back between activities by itself, so the day
        // picker's result code and intent go to the form by hand with request code 1531, which the
        // form must recognise.
        shadowOf(form).callOnActivityResult(1531, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        assertEquals("每周六,日", ((TextView) form.findViewById(R.id.item_date).findViewById(R.id.ivg_right_text)).getText().toString());
        tap(form.findViewById(R.id.addTimeV));
        // addTimeV adds a TiemLenghtOneView to li_time_content, and child 0 is that period. Its
        // start and end fields are then filled in directly.
        TiemLenghtOneView period = (TiemLenghtOneView) ((LinearLayout) form.findViewById(R.id.li_time_content)).getChildAt(0);
        period.mStartTiem.setText("18:00");
        period.mEndTiem.setText("23:00");
        // at the new place, picked in the places now offered
        tap(places);
        // The spinner's dropdown is a list popup. Item 0 is the seed place and item 1 the place
        // just added.
        ListView offered = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        tapItem(offered, 1);
        assertEquals("望京工地", places.getText().toString());
        // An empty late-minutes entry is refused with a toast and the form stays open, while "0"
        // is accepted and closes it.
        row(form, R.id.item_latemins, "");
        tap(form.findViewById(R.id.save));
        awaitToast("请输入有效的分钟数");
        assertFalse(form.isFinishing());
        row(form, R.id.item_latemins, "0");
        tap(form.findViewById(R.id.save));
        waitFor(form::isFinishing);

        JsonObject shift = StoreAccess.find(server, "schedules", "name", "夜班");
        assertEquals("0000011", shift.get("workdays").getAsString());
        assertEquals("B2", shift.get("seq").getAsString());
        assertEquals("望京工地", shift.get("place").getAsString());
        // The management list reloads with the new shift as row 1.
        waitFor(() -> shifts.getAdapter().getItemCount() == 2);
        tapRow(shifts, 1);
        assertEquals("夜班", text(shifts.findViewHolderForAdapterPosition(1).itemView, R.id.tv_name));
        // the shift reopens with its days and its place, which its saving keeps
        UpdateScheduleActivity edit = start(UpdateScheduleActivity.class, awaitStarted(UpdateScheduleActivity.class));
        waitFor(() -> "每周六,日".equals(((TextView) edit.findViewById(R.id.item_date).findViewById(R.id.ivg_right_text)).getText().toString()));
        assertEquals("望京工地", text(edit, R.id.sp_attendanceAddress));
        // Saving without changes must keep the place as it was.
        tap(edit.findViewById(R.id.save));
        awaitToast("修改成功");
        assertEquals("望京工地", StoreAccess.find(server, "schedules", "name", "夜班").get("place").getAsString());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void aClockInOutsideEveryPlacesRangeIsRefused() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        // The point 31.23,121.47 is outside every place's range. The properties are cleared before
        // the punch, so the punch uses the fix taken on opening.
        System.setProperty("amap.location.lat", "31.23");
        System.setProperty("amap.location.lng", "121.47");
        SigninHActivity far = openAttendance(main, 1, SigninHActivity.class);
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lng");
        tap(far.findViewById(R.id.punch));
        // the address of the fix stays: no place is in range
        assertEquals("北京市东城区东长安街", text(far, R.id.shiftLocation));
        clockInAt(main, "39.99", "116.48", "公司总部");
        // The later clock-in at the seed place is the only stored one, so the far punch wrote
        // nothing.
        assertEquals("the clock-in out of range is not stored", 1, StoreAccess.count(server, "attendances"));
        assertEquals("116.48,39.99", StoreAccess.last(server, "attendances").get("coordinate").getAsString());
    }

    /** Clocks in at the position (the location stand-in's setting) once the screen shows the place in range. */
    private static void clockInAt(MainActivity main, String lat, String lng, String place) {
        // The finally block clears the position even if the wait or the toast check fails. Callers
        // pass the place the screen must show before the punch is tapped.
        System.setProperty("amap.location.lat", lat);
        System.setProperty("amap.location.lng", lng);
        try {
            SigninHActivity signIn = openAttendance(main, 1, SigninHActivity.class);
            waitFor(() -> place.equals(text(signIn, R.id.shiftLocation)));
            tap(signIn.findViewById(R.id.punch));
            awaitToast("打卡成功");
        } finally {
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lng");
        }
    }

    /** Taps the item of the work tab's office grid at the position and opens the screen it starts. */
    private static <T extends android.app.Activity> T openAttendance(MainActivity main, int position, Class<T> type) {
        tap(main.findViewById(R.id.work_tv));
        // idle lets the tab switch finish, so WorkFragment's view exists before recy_attendance is
        // looked up in it.
        idle();
        tapRow(fragment(main, WorkFragment.class).requireView().findViewById(R.id.recy_attendance), position);
        return start(type, awaitStarted(type));
    }
}
