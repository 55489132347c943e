/*
 * Drives the organisation screens end to end under Robolectric against the test server. Each test
 * logs in, taps its way to a screen and fills its forms, then checks both the toasts shown and the
 * records the server stored, read back through StoreAccess. The helpers at the end do the shared
 * navigation and checks: external and clientsScreen open the external home and the clients screen,
 * addCategory and openLevel walk the category trees, and PhoneBook serves contacts to the import
 * screen. The looper is paused, so queued main-thread work does not run by itself, and steps wait
 * for a text, a toast or a finishing screen before reading results.
 */
package com.bravedex.management;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravedex.management.common.bean.UserEntity;
import com.bravedex.management.entity.ClientEntity;
import com.bravedex.management.entity.ConstantEntity;
import com.bravedex.management.entity.DepartmentEntity;
import com.bravedex.management.entity.PhoneInfoEntity;
import com.bravedex.management.entity.VendorEntity;
import com.bravedex.management.shop.view.dialog.DialogAddressSelect2;
import com.bravedex.management.view.department.AddDepartmentActivity;
import com.bravedex.management.view.department.SchedulingActivity;
import com.bravedex.management.view.workers.SelectDepartmentsActivity;
import com.bravedex.management.view.external_organization.AddExternalPersonnelStep1Activity;
import com.bravedex.management.view.external_organization.ExternalOrganizationManagementActivity;
import com.bravedex.management.view.organization.DepartmentActivity;
import com.bravedex.management.view.organization.DepartmentMembersActivity;
import com.bravedex.management.view.organization.client.AddClientMemberActivity;
import com.bravedex.management.view.organization.client.ClientDetailsActivity;
import com.bravedex.management.view.organization.client.ClientFragment;
import com.bravedex.management.view.organization.client.ClientMembersActivity;
import com.bravedex.management.view.organization.client.ClientsManagementActivity;
import com.bravedex.management.view.organization.client.H_ClientFragment;
import com.bravedex.management.view.organization.client.H_ClientsActivity;
import com.bravedex.management.view.organization.client.NewClientActivity;
import com.bravedex.management.view.organization.external.ExternalHomeActivity;
import com.bravedex.management.view.organization.external.UpdateDepartmentActivity;
import com.bravedex.management.view.organization.external.NewVendorActivity;
import com.bravedex.management.view.organization.internal.EditDepartmentActivity;
import com.bravedex.management.view.organization.internal.H_InternalActivity;
import com.bravedex.management.view.organization.internal.H_InternalFragment;
import com.bravedex.management.view.organization.internal.MembersDetailsActivity;
import com.bravedex.management.view.organization.internal.NewInternalMemberActivity;
import com.bravedex.management.view.organization.vendor.H_VendorFragment;
import com.bravedex.management.view.organization.vendor.H_VendorsActivity;
import com.bravedex.management.view.select.SelectDepartmentPersonnelActivity;
import com.bravedex.management.view.user.PhonebookActivity;
import com.bravedex.management.view.workers.WorkTypeActivity;
import com.bravedex.management.widget.ItemInputTwoView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The organisation jobs from the work tab's 组织架构 item, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrganisationJobsTest extends JobTestBase {

    @Test
    public void browseDepartmentsAndMoveAMember() {
        H_InternalActivity internal = internal();
        H_InternalFragment root = fragment(internal, H_InternalFragment.class);
        // The root level lists two departments in rv_dept and one member in rv_dept_user; names
        // turns each row list into text such as "[A, B]".
        assertEquals("[工程部, 设计部]", names(rows(root.requireView(), R.id.rv_dept, 2)));
        assertEquals("[张经理]", names(rows(root.requireView(), R.id.rv_dept_user, 1)));

        // Position 0 opens the first department, which holds one member of its own.
        H_InternalFragment engineering = openDepartment(internal, 0);
        assertEquals("[李工]", names(rows(engineering.requireView(), R.id.rv_dept_user, 1)));

        // The title bar's right action drops a list. Its first item opens the member list for
        // moving people; batchScheduling uses the second item, which leads to shift scheduling.
        tapTitleBarRight(internal);
        chooseListItem(0);
        DepartmentMembersActivity members = start(DepartmentMembersActivity.class, awaitStarted(DepartmentMembersActivity.class));
        RecyclerView memberList = members.findViewById(R.id.rv_members);
        tapRow(memberList, 0);
        // The row is tapped and then its itemView child, and only after that does the title bar's
        // right action go on to the department choice.
        tap(memberList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemView));
        tapTitleBarRight(members);
        DepartmentActivity departments = start(DepartmentActivity.class, awaitStarted(DepartmentActivity.class));
        // The department choice shows four rows. Row 1 is picked and confirmed, and the moved
        // member's department then reads 2.
        rows(departments.getWindow().getDecorView(), R.id.rv_department, 4);
        tapRow(departments.findViewById(R.id.rv_department), 1);
        clickPositive();
        awaitToast(string(R.string.SetSuccessfully));
        assertEquals(2, num(user("13800000001"), "department"));
    }

    @Test
    public void addAndRenameADepartment() {
        H_InternalActivity internal = internal();
        H_InternalFragment root = fragment(internal, H_InternalFragment.class);
        rows(root.requireView(), R.id.rv_dept, 2);
        AddDepartmentActivity add = tapTo(root.requireView().findViewById(R.id.addDepartment), AddDepartmentActivity.class);
        // With the name still empty, keepAdding is refused with the empty-name toast before any
        // valid save is tried.
        tap(add.findViewById(R.id.keepAdding));
        awaitToast(string(R.string.department_name_is_empty));
        row(add, R.id.departmentName, "材料部");
        tap(add.findViewById(R.id.keepAdding));
        awaitToast(string(R.string.new_department_success));
        JsonObject created = StoreAccess.last(server, "departments");
        assertEquals("材料部", str(created, "name"));
        // A department added at the top level gets parent 0 and type 1. The external department
        // added in the import test gets type 3 instead.
        assertEquals(0, num(created, "parent"));
        assertEquals(1, num(created, "type"));
        // Pausing and resuming the screen makes it reload, so the third department appears in the
        // list.
        controllers.get(internal).pause().resume();
        assertEquals("[工程部, 设计部, 材料部]", names(rows(root.requireView(), R.id.rv_dept, 3)));

        // 李工 joins it; its settings rename it and make him its manager, picked from its members
        StoreAccess.set(server, "users", 2, "department", num(created, "id"));
        // The new department is the third row, so it sits at position 2.
        H_InternalFragment materials = openDepartment(internal, 2);
        EditDepartmentActivity edit = tapTo(materials.requireView().findViewById(R.id.setupDepartment), EditDepartmentActivity.class);
        row(edit, R.id.departmentName, "物资部");
        // Inside the picker the first row is the member just placed in the department, user 2,
        // which is why manager reads 2 after saving.
        pick(edit, edit.findViewById(R.id.item_selectStaff), SelectDepartmentPersonnelActivity.class,
                picker -> tapFirstRow(picker.findViewById(R.id.rv_dept_user)));
        assertEquals("李工", text(edit, R.id.item_selectStaff));
        tap(edit.findViewById(R.id.keepAdding));
        awaitToast(string(R.string.successfully_modified));
        assertEquals("物资部", str(StoreAccess.last(server, "departments"), "name"));
        assertEquals(2, num(StoreAccess.last(server, "departments"), "manager"));
        // The navigation path above the levels must show the renamed department without being
        // reopened.
        assertTrue("the path shows the new name", findText(internal.findViewById(R.id.ll_dept_nav), "物资部"));
    }

    @Test
    public void addAndEditAnEmployee() {
        H_InternalActivity internal = internal();
        // Position 1 is the second department, whose id is 2. The add form comes preset with that
        // department, and the new member stores department 2.
        H_InternalFragment design = openDepartment(internal, 1);
        NewInternalMemberActivity add = tapTo(design.requireView().findViewById(R.id.addMember), NewInternalMemberActivity.class);
        assertEquals("设计部", text(add, R.id.department));
        row(add, R.id.name, "王设计");
        row(add, R.id.telephone, "13900000021");
        row(add, R.id.office, "设计师");
        tap(add.findViewById(R.id.define));
        awaitToast("添加成功");
        JsonObject user = user("13900000021");
        assertEquals("王设计", str(user, "name"));
        // owner 1 is the same value the vendorship and the imported contact get later in this
        // file.
        assertEquals(1, num(user, "owner"));
        assertEquals(2, num(user, "department"));
        assertEquals("设计师", str(user, "title"));
        // Status 2 marks a member who has not been invited; inviteAndResignAMember shows it moving
        // on to 3 and then 5.
        assertEquals("not invited yet", 2, num(user, "status"));
        controllers.get(internal).pause().resume();
        assertEquals("[王设计]", names(rows(design.requireView(), R.id.rv_dept_user, 1)));
        tapRow(design.requireView().findViewById(R.id.rv_dept_user), 0);
        MembersDetailsActivity details = start(MembersDetailsActivity.class, awaitStarted(MembersDetailsActivity.class));
        // The details load after the screen starts, so the test waits for the title text before
        // opening the menu.
        waitFor(() -> "设计师".equals(text(details, R.id.office)));
        chooseMenuItem(details, "编辑");
        NewInternalMemberActivity edit = start(NewInternalMemberActivity.class, awaitStarted(NewInternalMemberActivity.class));
        assertEquals("王设计", text(edit, R.id.name));
        row(edit, R.id.office, "主案设计师");
        tap(edit.findViewById(R.id.define));
        awaitToast("修改成功");
        assertEquals("主案设计师", str(user("13900000021"), "title"));
        // Editing changes only the title; the department stays 2.
        assertEquals(2, num(user("13900000021"), "department"));
    }

    @Test
    public void inviteAndResignAMember() throws Exception {
        // User 2 is given status 2, and with that status the details screen shows sendInvitation
        // as visible.
        StoreAccess.set(server, "users", 2, "status", 2);
        H_InternalFragment engineering = openDepartment(internal(), 0);
        rows(engineering.requireView(), R.id.rv_dept_user, 1);
        tapRow(engineering.requireView().findViewById(R.id.rv_dept_user), 0);
        MembersDetailsActivity details = start(MembersDetailsActivity.class, awaitStarted(MembersDetailsActivity.class));
        waitFor(() -> "李工".equals(text(details, R.id.name)));
        assertEquals("13800000001", text(details, R.id.telephone));
        assertEquals(COMPANY, text(details, R.id.company));
        assertEquals(View.VISIBLE, details.findViewById(R.id.sendInvitation).getVisibility());
        tap(details.findViewById(R.id.sendInvitation));
        awaitToast(string(R.string.invitationSent));
        // Sending the invitation sets status 3 and closes the details screen, so a new screen is
        // started with the same intent to carry on.
        assertEquals(3, num(user("13800000001"), "status"));
        assertTrue(details.isFinishing());

        MembersDetailsActivity again = start(MembersDetailsActivity.class, details.getIntent());
        // CALL_PHONE is granted before the dial tap. The started intent must be ACTION_DIAL with a
        // tel: URI built from the shown number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(again.findViewById(R.id.dialNumber));
        Intent dial = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        chooseMenuItem(again, "离职");
        clickPositive();
        awaitToast("操作成功");
        // The resign item, confirmed in its dialog, sets status 5.
        assertEquals(5, num(user("13800000001"), "status"));
    }

    @Test
    public void clientsApproveEditAndAdd() {
        ClientsManagementActivity clients = clientsScreen();
        RecyclerView system = clientList(clients, true);
        rows(system, R.id.rv_client, 1);
        tapRow(system, 0);
        ClientDetailsActivity details = start(ClientDetailsActivity.class, awaitStarted(ClientDetailsActivity.class));
        waitFor(() -> "恒信地产有限公司".equals(text(details, R.id.clientName)));
        assertEquals("广东省广州市天河区珠江新城8号", text(details, R.id.customerAddress));
        // The toolbar's right text belongs to the library's own R class and opens the edit form
        // for this client.
        NewClientActivity edit = tapTo(details.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv), NewClientActivity.class);
        type(edit, R.id.et_summary, "珠江新城写字楼业主");
        tap(edit.findViewById(R.id.btn_submit));
        awaitToast("修改成功");
        // find matches the id as the string "1". The details screen then reloads the new summary
        // into its remark field.
        assertEquals("珠江新城写字楼业主", str(StoreAccess.find(server, "clients", "id", "1"), "summary"));
        waitFor(() -> "珠江新城写字楼业主".equals(text(details, R.id.remark)));
        // The agree button on the list row sets the client's status to 1, and the row's status
        // label then changes.
        tap(system.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_agree));
        waitFor(() -> num(StoreAccess.find(server, "clients", "id", "1"), "status") == 1);
        waitFor(() -> "已通过".equals(text(system.findViewHolderForAdapterPosition(0).itemView, R.id.tv_status)));

        ((ViewPager) clients.findViewById(R.id.mViewpager)).setCurrentItem(1);
        // Switching pages only queues the change; idle lets it run before the second page's fab is
        // tapped.
        idle();
        NewClientActivity add = tapTo(clients.findViewById(R.id.fab_new), NewClientActivity.class);
        // input sets the right-hand text of each ItemInputTwoView directly instead of typing into
        // it.
        input(add, R.id.item_name, "明珠酒店");
        input(add, R.id.item_contactor, "周经理");
        input(add, R.id.item_telephone, "13900000031");
        input(add, R.id.item_address, "中山路1号");
        tap(add.findViewById(R.id.item_city));
        View wheels = awaitDialog(add, DialogAddressSelect2.class);
        // The address wheels load after the dialog shows, so determine is tapped only once
        // getM_district is no longer 0.
        waitFor(() -> fragment(add, DialogAddressSelect2.class).getM_district() != 0);
        tap(wheels.findViewById(R.id.determine));
        tap(add.findViewById(R.id.btn_submit));
        waitFor(add::isFinishing);
        JsonObject created = StoreAccess.last(server, "clients");
        assertEquals("明珠酒店", str(created, "name"));
        // A client added from this page gets catalog 1.
        assertEquals(1, num(created, "catalog"));
        assertEquals("中山路1号", str(created, "address"));
        RecyclerView local = clientList(clients, false);
        assertEquals("明珠酒店", ((ClientEntity) rows(local, R.id.rv_client, 1).get(0)).name);
        // a search keeps the clients whose names hold its text
        type(clients, R.id.et_search, "明珠");
        // The search text matches only the new client, so the system list drops to zero rows while
        // the local list keeps its one row.
        rows(system, R.id.rv_client, 0);
        assertEquals("明珠酒店", ((ClientEntity) rows(local, R.id.rv_client, 1).get(0)).name);
    }

    @Test
    public void inviteAVendorByItsEid() throws Exception {
        // An EID is 10000 plus the company id newCompany returns. If the id were 3 the EID would
        // be 10003, and the vendorship stores vendor 3, as asserted below.
        int eid = 10000 + newCompany("13900000041", "孙老板", "新达装饰有限公司");
        ExternalHomeActivity external = external();
        H_VendorsActivity vendors = tapTo(external.findViewById(R.id.supplier), H_VendorsActivity.class);
        H_VendorFragment root = fragment(vendors, H_VendorFragment.class);
        assertEquals("示例水电安装工作室", ((VendorEntity) rows(root.requireView(), R.id.rv_dept_user, 1).get(0)).name);
        NewVendorActivity add = tapTo(root.requireView().findViewById(R.id.addMember), NewVendorActivity.class);
        // Submitting before any EID search is refused with a toast.
        tap(add.findViewById(R.id.submit));
        awaitToast("请通过EID搜索分包商");
        row(add, R.id.eid, String.valueOf(eid));
        waitFor(() -> "新达装饰有限公司".equals(text(add, R.id.clientName)));
        assertEquals("孙老板", text(add, R.id.contactor));
        tap(add.findViewById(R.id.submit));
        awaitToast("邀请成功");
        JsonObject vendorship = StoreAccess.last(server, "vendorships");
        assertEquals(1, num(vendorship, "owner"));
        assertEquals(eid - 10000, num(vendorship, "vendor"));
        assertEquals("13900000041", str(vendorship, "telephone"));
        // After the reload the invited company follows the existing vendor as the second row.
        controllers.get(vendors).pause().resume();
        assertEquals("新达装饰有限公司", ((VendorEntity) rows(root.requireView(), R.id.rv_dept_user, 2).get(1)).name);
    }

    @Test
    public void importPhoneBookContactsAndAddExternalStaff() {
        // PhoneBook is registered under the contacts authority and READ_CONTACTS is granted, so
        // the phone book screen's queries reach the two fixed contacts.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ExternalHomeActivity external = external();
        ExternalOrganizationManagementActivity staff = tapTo(external.findViewById(R.id.contact), ExternalOrganizationManagementActivity.class);
        // no external department yet: only the entry of the staff without one
        rows(staff.getWindow().getDecorView(), R.id.rv_department, 1);
        // The toolbar's right text on the external staff screen opens the phone book.
        PhonebookActivity phoneBookScreen = tapTo(staff.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv), PhonebookActivity.class);
        RecyclerView contacts = phoneBookScreen.findViewById(R.id.rv_contacts);
        // The provider stores the first number with dashes, and the row shows it as 13900000051,
        // so the dashes are stripped.
        assertEquals("13900000051", ((PhoneInfoEntity) rows(contacts, R.id.rv_contacts, 2).get(0)).getNumber());
        tapRow(contacts, 0);
        // Checking the box selects the contact, and the counter then shows one selected.
        tap(contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box));
        assertEquals("已选择1人", text(phoneBookScreen, R.id.amount));
        tap(phoneBookScreen.findViewById(R.id.confirm));
        awaitToast("导入成功");
        JsonObject imported = user("13900000051");
        assertEquals("刘木工", str(imported, "name"));
        assertEquals(1, num(imported, "owner"));
        // Imported contacts get type 3. The second contact was never checked, so no user exists
        // for its number.
        assertEquals(3, num(imported, "type"));
        assertNull(user("13900000052"));

        // a new external department: listed once 外部组织 opens again, and offered by 添加人员's department picker
        AddDepartmentActivity newDepartment = tapTo(staff.findViewById(R.id.addDepartment), AddDepartmentActivity.class);
        // This AddDepartmentActivity is opened from the external staff screen, and there it saves
        // a department with type 3.
        row(newDepartment, R.id.departmentName, "监理部");
        tap(newDepartment.findViewById(R.id.keepAdding));
        awaitToast(string(R.string.new_department_success));
        JsonObject supervision = StoreAccess.last(server, "departments");
        assertEquals(3, num(supervision, "type"));
        // The screen is reopened to reload. The new department now comes first, ahead of the entry
        // for staff without one.
        staff = tapTo(external.findViewById(R.id.contact), ExternalOrganizationManagementActivity.class);
        assertEquals("监理部", ((DepartmentEntity) rows(staff.getWindow().getDecorView(), R.id.rv_department, 2).get(0)).getName());
        AddExternalPersonnelStep1Activity add = tapTo(staff.findViewById(R.id.addEmployee), AddExternalPersonnelStep1Activity.class);
        pick(add, add.findViewById(R.id.workerDepartment), SelectDepartmentsActivity.class, picker -> {
            // The picker fills its list after starting, so the rows are read only once an adapter
            // is set.
            waitFor(() -> ((RecyclerView) picker.findViewById(R.id.rv_common)).getAdapter() != null);
            assertEquals("[监理部]", names(rows(picker.getWindow().getDecorView(), R.id.rv_common, 1)));
            tapFirstRow(picker.findViewById(R.id.rv_common));
        });
        assertEquals("监理部", text(add, R.id.workerDepartment));
        type(add, R.id.tv_name, "吴监理");
        // A name without a phone number is refused with its toast; the second tap after filling
        // the number saves.
        tap(add.findViewById(R.id.btn_next));
        awaitToast(string(R.string.phone_number_cannot_be_empty));
        row(add, R.id.phoneNumber, "13900000053");
        tap(add.findViewById(R.id.btn_next));
        awaitToast("添加成功");
        assertEquals("吴监理", str(user("13900000053"), "name"));
        assertEquals(3, num(user("13900000053"), "type"));
        // The new staff member's department is the id of the department created above.
        assertEquals(num(supervision, "id"), num(user("13900000053"), "department"));
        // its row opens its members
        ExternalOrganizationManagementActivity again = tapTo(external.findViewById(R.id.contact), ExternalOrganizationManagementActivity.class);
        rows(again.getWindow().getDecorView(), R.id.rv_department, 2);
        // Tapping the department row opens its members, titled with the department's name.
        tapRow(again.findViewById(R.id.rv_department), 0);
        DepartmentMembersActivity members = start(DepartmentMembersActivity.class, awaitStarted(DepartmentMembersActivity.class));
        assertEquals("监理部", text(members, R.id.toolbar_title));
        assertEquals("[吴监理]", names(rows(members.getWindow().getDecorView(), R.id.rv_members, 1)));
    }

    @Test
    public void clientCategoriesImportAndMove() {
        ClientsManagementActivity clients = clientsScreen();
        H_ClientsActivity tree = tapTo(clients.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv), H_ClientsActivity.class);
        H_ClientFragment root = fragment(tree, H_ClientFragment.class);
        // The client category tree starts with two categories, and the second reads 商业客户.
        assertEquals("商业客户", ((ConstantEntity) rows(root.requireView(), R.id.rv_dept, 2).get(1)).getVal());
        rows(root.requireView(), R.id.rv_dept_user, 1);
        // Client categories are stored in constants with type 15; vendor groups use 37 in
        // vendorGroup.
        JsonObject category = addCategory(tree, root.requireView(), "酒店客户", 15);
        assertEquals(0, num(category, "parent"));
        // The added category is the third row, at position 2.
        H_ClientFragment hotels = openLevel(tree, H_ClientFragment.class, 2);
        UpdateDepartmentActivity rename = tapTo(hotels.requireView().findViewById(R.id.setupDepartment), UpdateDepartmentActivity.class);
        assertEquals("酒店客户", text(rename, R.id.editContent));
        type(rename, R.id.editContent, "酒店餐饮客户");
        tapTitleBarRight(rename);
        awaitToast("修改成功");
        assertEquals("酒店餐饮客户", str(StoreAccess.last(server, "constants"), "val"));
        assertTrue(findText(tree.findViewById(R.id.ll_dept_nav), "酒店餐饮客户"));

        // addMember offers a list. Its second item opens NewVendorActivity as a client import,
        // with the sort field preset to the current category.
        tap(hotels.requireView().findViewById(R.id.addMember));
        chooseListItem(1);
        NewVendorActivity importing = start(NewVendorActivity.class, awaitStarted(NewVendorActivity.class));
        assertEquals("酒店餐饮客户", text(importing, R.id.sort));
        // EID 10002 is company id 2 plus 10000, and the stored client's proprietor is 2 with the
        // category's id as catalog.
        row(importing, R.id.eid, "10002");
        waitFor(() -> "示例水电安装工作室".equals(text(importing, R.id.clientName)));
        tap(importing.findViewById(R.id.submit));
        awaitToast("邀请成功");
        JsonObject client = StoreAccess.last(server, "clients");
        assertEquals(2, num(client, "proprietor"));
        assertEquals(num(category, "id"), num(client, "catalog"));
        // After the reload the imported client shows under the renamed category.
        controllers.get(tree).pause().resume();
        assertEquals("示例水电安装工作室", ((ClientEntity) rows(hotels.requireView(), R.id.rv_dept_user, 1).get(0)).name);

        tapTitleBarRight(tree);
        DepartmentMembersActivity move = start(DepartmentMembersActivity.class, awaitStarted(DepartmentMembersActivity.class));
        // The first shown member is selected; the title bar's right action then moves on to the
        // category choice.
        tap(shownRow(move.findViewById(R.id.rv_members), 0).findViewById(R.id.itemView));
        tapTitleBarRight(move);
        DepartmentActivity categories = start(DepartmentActivity.class, awaitStarted(DepartmentActivity.class));
        // The choice lists three categories. Row 1 is confirmed, and the client's catalog then
        // reads 4.
        rows(categories.getWindow().getDecorView(), R.id.rv_department, 3);
        tapRow(categories.findViewById(R.id.rv_department), 1);
        clickPositive();
        awaitToast(string(R.string.SetSuccessfully));
        assertEquals(4, num(StoreAccess.last(server, "clients"), "catalog"));
    }

    @Test
    public void clientAccounts() {
        // With proprietor set to 2 on client 1, the details screen shows the contact-person
        // button.
        StoreAccess.set(server, "clients", 1, "proprietor", 2);
        RecyclerView system = clientList(clientsScreen(), true);
        rows(system, R.id.rv_client, 1);
        tapRow(system, 0);
        ClientDetailsActivity details = start(ClientDetailsActivity.class, awaitStarted(ClientDetailsActivity.class));
        waitFor(() -> "恒信地产有限公司".equals(text(details, R.id.clientName)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_contactPerson).getVisibility());
        ClientMembersActivity accounts = tapTo(details.findViewById(R.id.btn_contactPerson), ClientMembersActivity.class);
        AddClientMemberActivity add = tapTo(accounts.findViewById(R.id.fab_new), AddClientMemberActivity.class);
        // Adding the existing mobile sets that user's proprietor to 2, and the accounts list then
        // shows them.
        row(add, R.id.item_mobile, "13800000002");
        tap(add.findViewById(R.id.btn_submit));
        awaitToast("添加成功");
        assertEquals(2, num(user("13800000002"), "proprietor"));
        assertEquals("[赵师傅]", names(rows(accounts.getWindow().getDecorView(), R.id.rv_member, 1)));
    }

    @Test
    public void addAWorkerWithWorkTypeAndShift() {
        // The worker entry of the organisation page opens the same internal tree screen used for
        // departments.
        H_InternalActivity workers = tapTo(organisation(logIn(MOBILE, PASSWORD)).findViewById(R.id.worker), H_InternalActivity.class);
        H_InternalFragment root = fragment(workers, H_InternalFragment.class);
        NewInternalMemberActivity add = tapTo(root.requireView().findViewById(R.id.addMember), NewInternalMemberActivity.class);
        row(add, R.id.name, "孙木匠");
        row(add, R.id.telephone, "13900000061");
        // The first work type fills the office field, and the worker is stored with skill "1", a
        // string.
        pick(add, add.findViewById(R.id.office), WorkTypeActivity.class, types -> tapRow(types.findViewById(R.id.rv_role), 0));
        assertEquals("木工", text(add, R.id.office));
        pick(add, add.findViewById(R.id.shift), SchedulingActivity.class, shifts -> {
            // The first shift's box is checked and confirmed. The field then shows that shift, and
            // schedules is stored as "1".
            tap(shownRow(shifts.findViewById(R.id.rv_role), 0).findViewById(R.id.check_box));
            tapTitleBarRight(shifts);
        });
        assertEquals("白班", text(add, R.id.shift));
        tap(add.findViewById(R.id.define));
        awaitToast("添加成功");
        JsonObject worker = user("13900000061");
        // Workers added from this entry get type 2, next to type 3 for external staff.
        assertEquals(2, num(worker, "type"));
        assertEquals("1", str(worker, "skill"));
        assertEquals("1", str(worker, "schedules"));
    }

    @Test
    public void batchScheduling() {
        H_InternalActivity internal = internal();
        // A department is opened first so that the title bar's list acts on its members; item 1
        // leads to scheduling.
        openDepartment(internal, 0);
        tapTitleBarRight(internal);
        chooseListItem(1);
        DepartmentMembersActivity members = start(DepartmentMembersActivity.class, awaitStarted(DepartmentMembersActivity.class));
        tap(shownRow(members.findViewById(R.id.rv_members), 0).findViewById(R.id.itemView));
        tapTitleBarRight(members);
        SchedulingActivity shifts = start(SchedulingActivity.class, awaitStarted(SchedulingActivity.class));
        tap(shownRow(shifts.findViewById(R.id.rv_role), 0).findViewById(R.id.check_box));
        tapTitleBarRight(shifts);
        // Saving runs after the tap, so the test waits for the scheduling screen to finish before
        // reading schedules.
        waitFor(shifts::isFinishing);
        assertEquals("1", str(user("13800000001"), "schedules"));
    }

    @Test
    public void vendorGroup() throws Exception {
        int eid = 10000 + newCompany("13900000042", "钱老板", "安达消防工程有限公司");
        ExternalHomeActivity external = external();
        H_VendorsActivity vendors = tapTo(external.findViewById(R.id.supplier), H_VendorsActivity.class);
        H_VendorFragment root = fragment(vendors, H_VendorFragment.class);
        // Vendor groups are constants with type 37, added at the root of the vendor tree like
        // client categories.
        JsonObject group = addCategory(vendors, root.requireView(), "消防施工", 37);
        H_VendorFragment fire = openLevel(vendors, H_VendorFragment.class, 2);
        NewVendorActivity invite = tapTo(fire.requireView().findViewById(R.id.addMember), NewVendorActivity.class);
        row(invite, R.id.eid, String.valueOf(eid));
        waitFor(() -> "安达消防工程有限公司".equals(text(invite, R.id.clientName)));
        tap(invite.findViewById(R.id.submit));
        awaitToast("邀请成功");
        // Inviting from inside the group stores the group's id as the vendorship's catalog.
        assertEquals(num(group, "id"), num(StoreAccess.last(server, "vendorships"), "catalog"));
        controllers.get(vendors).pause().resume();
        VendorEntity shown = (VendorEntity) rows(fire.requireView(), R.id.rv_dept_user, 1).get(0);
        assertEquals("安达消防工程有限公司", shown.name);
        // The shown vendor carries the group name as catalogName.
        assertEquals("消防施工", shown.catalogName);
    }

    // ---- helpers ----

    ExternalHomeActivity external() {
        // Logs in, opens the organisation page and taps its external entry.
        return tapTo(organisation(logIn(MOBILE, PASSWORD)).findViewById(R.id.external), ExternalHomeActivity.class);
    }

    ClientsManagementActivity clientsScreen() {
        // Opens the clients screen from the external home, logging in afresh through external.
        return tapTo(external().findViewById(R.id.client), ClientsManagementActivity.class);
    }

    /** Adds a category so named on the root level of a tree screen (two categories before it), and returns its record. */
    JsonObject addCategory(FragmentActivity tree, View root, String name, int constantType) {
        // The root must show exactly two categories before the add, and exactly three after it.
        rows(root, R.id.rv_dept, 2);
        UpdateDepartmentActivity add = tapTo(root.findViewById(R.id.addDepartment), UpdateDepartmentActivity.class);
        type(add, R.id.editContent, name);
        tapTitleBarRight(add);
        awaitToast("新建成功");
        // The record is the last one written to constants; its type must equal constantType.
        JsonObject category = StoreAccess.last(server, "constants");
        assertEquals(constantType, num(category, "type"));
        // Pausing and resuming the tree screen makes it reload, so the new category shows.
        controllers.get(tree).pause().resume();
        rows(root, R.id.rv_dept, 3);
        return category;
    }

    /** Taps the category at the position of the level showing, and returns the level it opens. */
    static <F extends Fragment> F openLevel(FragmentActivity host, Class<F> type, int position) {
        F level = fragment(host, type);
        tapRow(level.requireView().findViewById(R.id.rv_dept), position);
        // A tap replaces the level with a new fragment instance. Waiting until the found fragment
        // differs from the old one and is resumed keeps the old level from being returned.
        waitFor(() -> fragment(host, type) != level && fragment(host, type).isResumed());
        return fragment(host, type);
    }

    /** A company that a newly registered person creates on the stand-in; its id. */
    int newCompany(String mobile, String boss, String name) throws Exception {
        // The person is registered first. Their login reply's data carries the session that
        // RegCustomer needs along with their user id.
        int user = registeredUser(mobile, boss, "boss1234");
        JsonObject session = call("Login", "user", mobile, "token", "boss1234").getAsJsonObject("data");
        JsonObject reply = call("RegCustomer", "userId", String.valueOf(user), "session", str(session, "session"),
                "name", name, "contactor", boss, "telephone", mobile);
        // RegCustomer's data is the new company's id; callers add 10000 to it to get its EID.
        return num(reply, "data");
    }

    /** The list of system (true) or local clients of the clients screen. */
    static RecyclerView clientList(ClientsManagementActivity clients, boolean system) {
        for (Fragment f : clients.getSupportFragmentManager().getFragments()) {
            // The two client lists are ClientFragment pages told apart by their boolean "type"
            // argument, which is true for the system list.
            if (f instanceof ClientFragment && f.requireArguments().getBoolean("type") == system) {
                return f.requireView().findViewById(R.id.rv_client);
            }
        }
        // If neither page is found, the test fails here instead of returning null.
        throw new AssertionError("no client list");
    }

    /** Types into an input row (ItemInputTwoView). */
    static void input(Activity activity, int id, String text) {
        ((ItemInputTwoView) activity.findViewById(id)).setRightText(text);
    }

    /**
     * Rows of UserEntity give getName; any other row is cast to DepartmentEntity, so other row
     * types throw ClassCastException. An empty list gives "[]".
     */
    static String names(List<?> rows) {
        StringBuilder names = new StringBuilder();
        for (Object row : rows) {
            // The separator goes only before the second and later names, so three rows give "[a,
            // b, c]".
            names.append(names.length() == 0 ? "" : ", ")
                    .append(row instanceof UserEntity ? ((UserEntity) row).getName() : ((DepartmentEntity) row).getName());
        }
        return "[" + names + "]";
    }

    /** The phone's contacts provider, holding two contacts. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric use the provider once it is set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only display name and number columns are served. Uri, projection, selection and sort
            // order are ignored, so every query returns the same two rows.
            MatrixCursor contacts = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            // The first number holds dashes, and the import test expects the app to list it
            // without them.
            contacts.addRow(new Object[]{"刘木工", "139-0000-0051"});
            contacts.addRow(new Object[]{"陈油漆", "13900000052"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups, inserts, deletes and updates do nothing: null for type and insert, and
            // 0 rows for delete and update.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the title bar's right text and chooses the item of the menu it drops down. */
    static void chooseMenuItem(Activity activity, String title) {
        // The menu drops down from the right title text; tapPopupItem then picks the entry whose
        // title matches.
        tapTitleBarRight(activity);
        tapPopupItem(title);
    }
}
