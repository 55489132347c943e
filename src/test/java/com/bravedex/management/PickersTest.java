/*
 * Drives the two selection screens as a logged-in user and checks what each returns to the screen
 * that opened it. The user picker test waits for the top level to fill, taps into the first
 * department, ticks its one member and confirms. It then reads the result code and the serialized
 * "contacts" list from the activity shadow. The category picker test starts its screen with a
 * "type" extra, taps the second row and reads back the parcelable "Entity" extra.
 */
package com.bravedex.management;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.common.bean.UserEntity;
import com.bravedex.management.entity.ConstantEntity;
import com.bravedex.management.view.select.CommonSelectActivity;
import com.bravedex.management.view.select.SelectUser2Activity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pickers many jobs hand their choices through, against the stand-in's departments, users and
 * constants: the user picker walks down the department tree and hands back the users ticked; the
 * category picker hands back the constant tapped.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PickersTest extends JobTestBase {

    @Test
    public void userPickerWalksTheDepartmentsAndHandsBackTheUsersTicked() {
        logIn(MOBILE, PASSWORD);
        SelectUser2Activity picker = start(SelectUser2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectUser2Activity.class));
        RecyclerView departments = picker.findViewById(R.id.rv_dept);
        // The looper is paused, so adapters fill only while waitFor lets queued work run. The
        // counts are the two top-level departments and the one user placed directly at that level.
        waitFor(() -> departments.getAdapter().getItemCount() == 2);
        RecyclerView users = picker.findViewById(R.id.rv_dept_user);
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        assertEquals("张经理", ((UserEntity) item(users, 0)).getName());

        tapFirstRow(departments); // 工程部: its team 施工一队 and its member 李工
        // Both lists are looked up again after the tap, so the wait reads whatever views carry
        // these ids now: one sub-department and one member.
        RecyclerView subDepartments = picker.findViewById(R.id.rv_dept);
        RecyclerView members = picker.findViewById(R.id.rv_dept_user);
        waitFor(() -> members.getAdapter().getItemCount() == 1 && subDepartments.getAdapter().getItemCount() == 1);
        tapFirstRow(members);
        assertEquals("已选择:1人", text(picker, R.id.tv_select));
        tap(picker.findViewById(R.id.btn_define));
        // 1010 is the same code that pickManager and the team test hand back to screens that start
        // a people picker. If it changes here, it must change there too.
        assertEquals(1010, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        List<UserEntity> chosen = (List<UserEntity>) shadowOf(picker).getResultIntent().getSerializableExtra("contacts");
        assertEquals(1, chosen.size());
        assertEquals("李工", chosen.get(0).getName());
    }

    @Test
    public void categoryPickerListsTheTypesConstantsAndHandsBackTheOneTapped() {
        logIn(MOBILE, PASSWORD);
        // The "type" extra chooses which constant list the screen loads. With 37 the list holds
        // exactly two rows.
        Activity picker = start(CommonSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonSelectActivity.class).putExtra("type", 37));
        RecyclerView list = picker.findViewById(R.id.rv_select);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Position 1 is the second row, so the returned entity is that row's constant, not the
        // first one's.
        tapRow(list, 1);
        assertEquals(1431, shadowOf(picker).getResultCode());
        ConstantEntity chosen = shadowOf(picker).getResultIntent().getParcelableExtra("Entity");
        assertEquals("泥瓦施工", chosen.getVal());
    }

    /**
     * Casts the adapter to BaseQuickAdapter and returns its data item at the position. A list
     * backed by any other adapter type throws ClassCastException here.
     */
    private static Object item(RecyclerView list, int position) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(position);
    }
}
