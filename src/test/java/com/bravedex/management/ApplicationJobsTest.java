/*
 * Drives the app's application and approval screens end to end on the JVM, with a paused main
 * looper, and checks each user action against the records it leaves in the server's store. Each
 * test logs in, moves between activities by tapping views and then starting the activity each tap
 * asks for, and finally reads the forms, approvals, events, expenses, messages or workflows
 * collections back through StoreAccess. The private helpers at the bottom chain together: openForm
 * and openGeneralForm reach a form from a fresh ApprovalActivity, pickWorkflow chooses a catalog
 * and workflow and hands each picker's result back through returnResult, and the approver helpers
 * clear the login flag and log in as the second user before opening the to-do list. Several tests
 * first create a workflow through workflow(), because submit always picks one and the menu needs
 * one of the form's type to offer.
 */
package com.bravedex.management;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.adpter.NotificationMsgAdapter;
import com.bravedex.management.common.widget.ItemViewGroup;
import com.bravedex.management.widget.CommonEditFileView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravedex.management.view.approval.ApprovalActivity;
import com.bravedex.management.view.approval.MyApplyActivity;
import com.bravedex.management.view.approval.WorkFlowListActivity;
import com.bravedex.management.view.apply.ApplyMenuActivity;
import com.bravedex.management.view.apply.ApprovalProcessActivity;
import com.bravedex.management.view.apply.ApprovalStepActivity;
import com.bravedex.management.view.apply.CreateOrEditWorkFlowActivity;
import com.bravedex.management.view.apply.RoutineAppDetailsActivity;
import com.bravedex.management.view.apply.SelectApplyTypeActivity;
import com.bravedex.management.view.apply.child.RoutineAppCommonActivity;
import com.bravedex.management.view.apply.child.ApplyCommonActivity;
import com.bravedex.management.view.apply.child.ApplyNoticeActivity;
import com.bravedex.management.view.apply.child.ApplyVehicleActivity;
import com.bravedex.management.view.apply.child.BusinessTripApplyActivity;
import com.bravedex.management.view.apply.child.TravelExpensesActivity;
import com.bravedex.management.view.apply.child.MaterialApplyActivity;
import com.bravedex.management.view.apply.child.PurchaseApplyActivity;
import com.bravedex.management.view.apply.MaterialActivity;
import com.bravedex.management.view.select.SelectContractActivity;
import com.bravedex.management.view.project.ProjectDetailActivity;
import com.bravedex.management.view.project.ProjectExpenseActivity;
import com.bravedex.management.view.project.ProjectListActivity;
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose;
import com.bravedex.management.view.notification.CompanyMessageDetailsActivity;
import com.bravedex.management.view.payment.ApplyExpenseDetailsActivity;
import com.bravedex.management.view.payment.ExpenseApplyListActivity;
import com.bravedex.management.view.payment.ExpenseApplyListFilterActivity;
import com.bravedex.management.view.payment.MarkPaymentActivity;
import com.bravedex.management.view.payment.PaymentApplyListActivity;
import com.bravedex.management.view.payment.PaymentManageActivity;
import com.bravedex.management.view.apply.details.ApplyPaymentDetailsActivity;
import com.bravedex.management.view.notification.NotificationHomeFragment;
import com.bravedex.management.view.notification.fragment.NotificationFragment;
import com.bravedex.management.view.select.SelectUser2Activity;
import com.bravedex.management.view.select.SelectDepartmentFragment;
import com.bravedex.management.view.select.SelectDepartmentActivity2;
import com.bravedex.management.view.apply.ApplyPaymentActivity;
import com.bravedex.management.view.select.SelectWorkFlowCatalogActivity;
import com.bravedex.management.view.user.MainActivity;
import com.google.gson.JsonObject;
import com.norbemex.baselibrary.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applications and approvals against the stand-in: a general application put to the
 * approval of a workflow, the applicant's list, and the approver's answer from the notification
 * centre.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApplicationJobsTest extends JobTestBase {

    /**
     * A general application sent through its form must leave three linked records: a form holding
     * the typed summary, an approval whose form field is that form's id and whose status is 1, and
     * an event of type 16 addressed to user 2. The applicant's own list then shows it as its only
     * row, with the in-progress status text.
     */
    @Test
    public void submitAGeneralApplication() {
        logIn(MOBILE, PASSWORD);
        submitGeneralApplication();

        JsonObject applied = StoreAccess.find(server, "forms", "name", "采购办公桌椅");
        assertEquals("新办公室需要十套桌椅", str(applied, "summary"));
        // last returns the newest record of the collection, which here can only be the approval
        // this submission made, since nothing else is written in between.
        JsonObject approval = StoreAccess.last(server, "approvals");
        assertEquals(num(applied, "id"), num(approval, "form"));
        assertEquals(1, num(approval, "status"));
        JsonObject event = StoreAccess.last(server, "events");
        assertEquals(2, num(event, "receiver"));
        assertEquals(16, num(event, "type"));

        // Started straight from an intent rather than through ApprovalActivity; the list fills
        // only after its request returns, so the row count is awaited before the row is read.
        MyApplyActivity mine = start(MyApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyApplyActivity.class));
        RecyclerView list = mine.findViewById(R.id.rv_apply);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("审批中", text(shownRow(list, 0), R.id.tv_status));
    }

    /**
     * The created workflow is given type 11, the same formType the vehicle form is stored with, so
     * the approval is expected to point at this new workflow and not at one from the seed.
     */
    @Test
    public void aVehicleApplicationWithAPhotoFollowsAWorkflowOfItsType() throws Exception {
        workflow(11, "用车审批");
        logIn(MOBILE, PASSWORD);
        ApplyVehicleActivity form = openForm(3, ApplyVehicleActivity.class); // 用车
        // The vehicle fields sit in the first child of contentView; the ItemViewGroup values are
        // set directly, which skips the date and text pickers those rows would otherwise open.
        View vehicle = ((ViewGroup) form.findViewById(R.id.contentView)).getChildAt(0);
        ((ItemViewGroup) vehicle.findViewById(R.id.license)).setRightText("粤A12345");
        ((ItemViewGroup) vehicle.findViewById(R.id.sTime)).setRightText("2026-12-20");
        ((ItemViewGroup) vehicle.findViewById(R.id.eTime)).setRightText("2026-12-21");
        type(vehicle, R.id.content, "运送瓷砖到工地");
        // The first cell of the image grid opens the picker, so it must be tapped before
        // pickFromAlbum can hand a file back to the form.
        tapFirstRow(((CommonEditFileView) form.findViewById(R.id.common_fileView)).getRvImageView());
        pickFromAlbum(form, "清单.png");
        submit(form);

        JsonObject applied = StoreAccess.last(server, "forms");
        assertEquals(11, num(applied, "formType"));
        assertEquals("粤A12345", str(applied.getAsJsonArray("details").get(0).getAsJsonObject(), "license"));
        assertEquals("清单.png", str(applied.getAsJsonArray("files").get(0).getAsJsonObject(), "name"));
        assertEquals(num(StoreAccess.find(server, "workflows", "name", "用车审批"), "id"), num(StoreAccess.last(server, "approvals"), "workflow"));
        assertEquals(2, num(StoreAccess.last(server, "events"), "receiver"));
        // The applicant reaches the list through the myApply button here, unlike the first test,
        // so the navigation path is covered as well.
        MyApplyActivity mine = tapTo(approvalScreen().findViewById(R.id.myApply), MyApplyActivity.class);
        tapFirstRow(mine.findViewById(R.id.rv_apply));
        // The row tap only asks for the details screen; start builds that activity from the intent
        // awaitStarted catches.
        RoutineAppDetailsActivity details = start(RoutineAppDetailsActivity.class, awaitStarted(RoutineAppDetailsActivity.class));
        // The licence shows in the details_content of the licence view inside the first details
        // row, which proves the detail row was stored and read back.
        assertEquals("粤A12345", text(shownRow(details.findViewById(R.id.rv_apply_details), 0).findViewById(R.id.license), R.id.details_content));
    }

    /**
     * The conveyance is chosen from a list, not typed, so the test checks that list index 1 comes
     * back in the details as the label of that entry.
     */
    @Test
    public void aBusinessTripShowsTheConveyanceChosenInItsDetails() throws Exception {
        workflow(8, "出差审批");
        logIn(MOBILE, PASSWORD);
        BusinessTripApplyActivity form = openForm(1, BusinessTripApplyActivity.class); // 出差
        View leg = ((ViewGroup) form.findViewById(R.id.contentView)).getChildAt(0);
        ((ItemViewGroup) leg.findViewById(R.id.startAddress)).setRightText("上海");
        ((ItemViewGroup) leg.findViewById(R.id.endAddress)).setRightText("杭州");
        ((ItemViewGroup) leg.findViewById(R.id.sTime)).setRightText("2026-12-20 08:00");
        ((ItemViewGroup) leg.findViewById(R.id.eTime)).setRightText("2026-12-22 18:00");
        // Tapping the transportation row opens the choice list that chooseListItem answers.
        tap(leg.findViewById(R.id.transportation));
        chooseListItem(1); // 火车
        ((ItemViewGroup) leg.findViewById(R.id.personnel)).setRightText("张经理");
        type(leg, R.id.content, "杭州项目现场交底");
        submit(form);

        MyApplyActivity mine = tapTo(approvalScreen().findViewById(R.id.myApply), MyApplyActivity.class);
        tapFirstRow(mine.findViewById(R.id.rv_apply));
        RoutineAppDetailsActivity details = start(RoutineAppDetailsActivity.class, awaitStarted(RoutineAppDetailsActivity.class));
        assertEquals("火车", text(shownRow(details.findViewById(R.id.rv_apply_details), 0).findViewById(R.id.transportation), R.id.details_content));
    }

    /**
     * Two rows of the same material are filled with amounts 2 and 3; the form must merge them into
     * one stored detail. The row total of 760.00 for amount 2 fixes the unit price at 380, so the
     * merged detail is quantity 2 + 3 = 5 and amount 5 × 380 = 1900.
     */
    @Test
    public void aMaterialApplicationJoinsTheRowsOfOneMaterial() throws Exception {
        logIn(MOBILE, PASSWORD);
        MaterialApplyActivity form = openForm(11, MaterialApplyActivity.class); // 物料
        // A project must be picked first, through the contract screen, before the material rows
        // can be submitted.
        pick(form, form.findViewById(R.id.tv_project), SelectContractActivity.class, select -> tapFirstRow(select.findViewById(R.id.rv_common)));
        // keepAdding adds the second row, so contentView holds two children when the loop reads
        // them by index.
        tap(form.findViewById(R.id.keepAdding));
        ViewGroup rows = form.findViewById(R.id.contentView);
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            pick(form, row.findViewById(R.id.materials), MaterialActivity.class, materials -> {
                RecyclerView found = materials.findViewById(R.id.rv_common);
                // The first page holds three materials; pulling up asks for more, and the count
                // staying at three after the load-finished text shows no further page was added.
                waitFor(() -> found.getAdapter().getItemCount() == 3);
                pullUp(materials.findViewById(R.id.refreshlayout));
                waitFor(() -> findText(materials.findViewById(R.id.refreshlayout), "加载完成"));
                assertEquals(3, found.getAdapter().getItemCount());
                // Typing in the search box filters the list to the single matching material, which
                // is then tapped so each row gets the same one.
                type(materials, R.id.search, "乳胶");
                waitFor(() -> found.getAdapter().getItemCount() == 1);
                assertEquals("乳胶漆-18L 白色-立邦", text(shownRow(found, 0), R.id.tv_name));
                tapFirstRow(found);
            });
            ((ItemViewGroup) row.findViewById(R.id.amount)).setRightText(String.valueOf(i + 2));
        }
        // Row 0 was given amount 2, so 760.00 means a unit price of 380.00.
        assertEquals("760.00", text(rows.getChildAt(0), R.id.total));
        submit(form);
        // Only details index 0 is read: both rows of one material are expected to arrive as a
        // single detail.
        JsonObject detail = StoreAccess.last(server, "forms").getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals(5, num(detail, "quantity"));
        assertEquals(1900, detail.get("amount").getAsDouble(), 0.001);
        // along the company's material workflow, to 李工
        assertEquals(4, num(StoreAccess.last(server, "approvals"), "workflow"));
        assertEquals(2, num(StoreAccess.last(server, "events"), "receiver"));

        // a purchase of it, whose details are titled by its type
        PurchaseApplyActivity purchase = openForm(12, PurchaseApplyActivity.class); // 采购
        // The purchase form goes through the same project and material pickers, with one row of
        // amount 4.
        pick(purchase, purchase.findViewById(R.id.tv_project), SelectContractActivity.class, select -> tapFirstRow(select.findViewById(R.id.rv_common)));
        View row = ((ViewGroup) purchase.findViewById(R.id.contentView)).getChildAt(0);
        pick(purchase, row.findViewById(R.id.materials), MaterialActivity.class, materials -> tapFirstRow(materials.findViewById(R.id.rv_common)));
        ((ItemViewGroup) row.findViewById(R.id.amount)).setRightText("4");
        submit(purchase);
        // Grid item 12 is stored with formType 19, and the details screen titles itself by that
        // type.
        assertEquals(19, num(StoreAccess.last(server, "forms"), "formType"));
        MyApplyActivity mine = tapTo(approvalScreen().findViewById(R.id.myApply), MyApplyActivity.class);
        tapFirstRow(mine.findViewById(R.id.rv_apply));
        RoutineAppDetailsActivity details = start(RoutineAppDetailsActivity.class, awaitStarted(RoutineAppDetailsActivity.class));
        assertEquals("采购申请详情", text(details, R.id.toolbar_title));
    }

    /**
     * The claim starts from a project's expense list rather than the approval menu; its two rows
     * of 80.5 and 300 must add up to an amount of 380.5 on the stored expense.
     */
    @Test
    public void aTravelExpenseFromTheProjectAddsUpItsRows() throws Exception {
        workflow(3, "报销审批");
        // homeHeader and openProject come from the project tests and walk from the home screen to
        // the named project's hub.
        ProjectListActivity projects = tapTo(ProjectJobsTest.homeHeader(logIn(MOBILE, PASSWORD), R.id.moreProject), ProjectListActivity.class);
        ProjectDetailActivity hub = ProjectJobsTest.openProject(projects, "浦东新区展厅新装");
        ProjectExpenseActivity expenses = tapTo(ProjectJobsTest.item(hub.findViewById(R.id.rv_sort2), "报销"), ProjectExpenseActivity.class);
        TravelExpensesActivity form = tapTo(expenses.findViewById(R.id.fab_new), TravelExpensesActivity.class);
        // After the helper fills both rows, the first row's detail is overwritten so the stored
        // text can be told apart from the helper's default.
        fillExpenseRows(form);
        ((ItemViewGroup) ((ViewGroup) form.findViewById(R.id.itemContent)).getChildAt(0).findViewById(R.id.detail)).setRightText("打车，去工地");
        submit(form);
        JsonObject expense = StoreAccess.last(server, "expenses");
        // 80.5 + 300 = 380.5, the sum of the two rows fillExpenseRows types.
        assertEquals(380.5, expense.get("amount").getAsDouble(), 0.001);
        assertEquals("打车，去工地", str(expense.getAsJsonArray("details").get(0).getAsJsonObject(), "detail"));
        // The second row took list item 1, which is stored as subject 6.
        assertEquals(6, num(expense.getAsJsonArray("details").get(1).getAsJsonObject(), "subject"));
        assertEquals(1, num(expense, "approval"));
    }

    /**
     * The approver agrees from the notification centre; the approval's status moves to 2 and the
     * form's approval field copies that value.
     */
    @Test
    public void theApproverAgreesFromTheNotificationCentre() {
        logIn(MOBILE, PASSWORD);
        submitGeneralApplication();

        RoutineAppDetailsActivity details = approverOpensTheApplication();
        answer(details, R.id.tv_agree, "同意");
        // The answer reaches the store after the dialog's request returns, so the status is
        // awaited rather than read at once.
        waitFor(() -> num(StoreAccess.last(server, "approvals"), "status") == 2);
        assertEquals(2, num(StoreAccess.find(server, "forms", "name", "采购办公桌椅"), "approval"));
    }

    /**
     * Covers one rejection seen from three users' lists, the applicant's edit and resend, and then
     * the same edit path for a rejected payment application.
     */
    @Test
    public void theApproverRejectsTheCopiedUserSeesItAndTheApplicantSendsItAgain() throws Exception {
        logIn(MOBILE, PASSWORD);
        ApplyCommonActivity form = openGeneralForm();
        fillGeneralForm(form, "采购办公桌椅");
        // The first avatar shown in the cc person list is the control that opens the user picker.
        View add = shownRow(form.findViewById(R.id.pv_cc).findViewById(R.id.rv_person), 0).findViewById(R.id.iv_avatar);
        pick(form, add, SelectUser2Activity.class, this::pickLi);
        tap(form.findViewById(R.id.submit));
        waitFor(form::isFinishing);
        // The cc field stores the picked user's id as a string, and user 2 is the same approver
        // the API calls act as.
        assertEquals("2", str(StoreAccess.find(server, "forms", "name", "采购办公桌椅"), "cc"));

        RoutineAppDetailsActivity details = approverOpensTheApplication();
        // Rejecting stores status 3 on the approval and the same value on the form.
        answer(details, R.id.tv_reject, "预算不足");
        waitFor(() -> num(StoreAccess.last(server, "approvals"), "status") == 3);
        assertEquals(3, num(StoreAccess.find(server, "forms", "name", "采购办公桌椅"), "approval"));

        // Still logged in as the approver, whose answered list carries the rejection comment and
        // whose copied list holds the application.
        MyApplyActivity answered = tapTo(approvalScreen().findViewById(R.id.myApproval), MyApplyActivity.class);
        assertEquals("预算不足", text(shownRow(answered.findViewById(R.id.rv_apply), 0), R.id.tv_comment));
        MyApplyActivity copies = tapTo(approvalScreen().findViewById(R.id.ccMy), MyApplyActivity.class);
        assertEquals("采购办公桌椅", text(shownRow(copies.findViewById(R.id.rv_apply), 0), R.id.apply_title));

        // the applicant edits the rejected application and sends it again
        Preferences.getInstance().putBoolean("login_flag", false);
        // The login flag is cleared before each change of user, so this login is the applicant
        // again, not the approver kept from the previous step.
        logIn(MOBILE, PASSWORD);
        MyApplyActivity mine = tapTo(approvalScreen().findViewById(R.id.myApply), MyApplyActivity.class);
        tapFirstRow(mine.findViewById(R.id.rv_apply));
        RoutineAppDetailsActivity rejected = start(RoutineAppDetailsActivity.class, awaitStarted(RoutineAppDetailsActivity.class));
        // The edit button shows only once the rejected application's details have loaded.
        waitFor(() -> rejected.findViewById(R.id.edit).getVisibility() == View.VISIBLE);
        ApplyCommonActivity edit = tapTo(rejected.findViewById(R.id.edit), ApplyCommonActivity.class);
        // The editor comes back filled with the first text, which is awaited before it is
        // replaced.
        waitFor(() -> "新办公室需要十套桌椅".equals(text(edit, R.id.content)));
        type(edit, R.id.content, "预算已调整，先买五套");
        tap(edit.findViewById(R.id.submit));
        waitFor(edit::isFinishing);
        // Sending it again resets both the form's approval and the approval's status to 1, the
        // value a fresh application has.
        assertEquals(1, num(StoreAccess.find(server, "forms", "name", "采购办公桌椅"), "approval"));
        assertEquals(1, num(StoreAccess.find(server, "approvals", "name", "采购办公桌椅"), "status"));

        // a rejected payment application: 重新编辑 from 付款管理, its rows typed in, sent again to 李工's to-dos
        int payment = answeredPayment("1");
        PaymentManageActivity payments = tapTo(approvalScreen().findViewById(R.id.payment_management), PaymentManageActivity.class);
        PaymentApplyListActivity list = tapTo(payments.findViewById(R.id.item_payment_request), PaymentApplyListActivity.class);
        tapFirstRow(list.findViewById(R.id.rv_payment));
        ApplyPaymentDetailsActivity paymentDetails = start(ApplyPaymentDetailsActivity.class, awaitStarted(ApplyPaymentDetailsActivity.class));
        waitFor(() -> paymentDetails.findViewById(R.id.edit).getVisibility() == View.VISIBLE);
        ApplyPaymentActivity payForm = tapTo(paymentDetails.findViewById(R.id.edit), ApplyPaymentActivity.class);
        waitFor(() -> "瓷砖货款".equals(text(payForm, R.id.et_content)));
        // The account number is carried over from the API call that created the form, so only the
        // three missing rows need typing.
        assertEquals("6222020000000001", text(payForm, R.id.item_bankNum));
        row(payForm, R.id.item_bankName, "华美建材有限公司");
        row(payForm, R.id.item_contactor, "王经理");
        row(payForm, R.id.item_telephone, "13900000061");
        tap(payForm.findViewById(R.id.btn_submit));
        waitFor(payForm::isFinishing);
        // Looked up by id because the payment form has no name to find it by.
        JsonObject sent = StoreAccess.find(server, "forms", "id", String.valueOf(payment));
        assertEquals(1, num(sent, "approval"));
        assertEquals("华美建材有限公司", str(sent, "bankName"));
        // The approver's to-do list gets a new event, whose target must be the resent payment
        // form.
        RoutineAppDetailsActivity toDo = approverOpensTheApplication();
        waitFor(() -> toDo.findViewById(R.id.tv_agree).getVisibility() == View.VISIBLE);
        assertEquals(payment, num(StoreAccess.last(server, "events"), "target"));
    }

    /**
     * Withdrawing removes the form and its approval from the store, and the applicant's list
     * empties.
     */
    @Test
    public void theApplicantWithdrawsAnApplicationUnderApproval() {
        logIn(MOBILE, PASSWORD);
        submitGeneralApplication();

        MyApplyActivity mine = tapTo(approvalScreen().findViewById(R.id.myApply), MyApplyActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_apply);
        tapFirstRow(list);
        RoutineAppDetailsActivity details = start(RoutineAppDetailsActivity.class, awaitStarted(RoutineAppDetailsActivity.class));
        // The cancel button appears only after the details load; the tap opens a confirmation
        // whose positive button must be pressed.
        waitFor(() -> details.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
        tap(details.findViewById(R.id.cancel));
        clickPositive();
        waitFor(details::isFinishing);
        assertNull(StoreAccess.find(server, "forms", "name", "采购办公桌椅"));
        assertNull(StoreAccess.find(server, "approvals", "name", "采购办公桌椅"));
        // The list is cast to BaseQuickAdapter to read its data, since the withdrawn row is
        // removed asynchronously.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /**
     * An announcement under approval is left out of the messages list: the count is 2 while it
     * waits and 3 once approved.
     */
    @Test
    public void anAnnouncementShowsOnceApproved() throws Exception {
        logIn(MOBILE, PASSWORD);
        // Grid item 10 on the default grid opens the announcement form.
        ApplyNoticeActivity notice = openForm(10, ApplyNoticeActivity.class);
        row(notice, R.id.msg_title, "年终总结会");
        type(notice, R.id.msg_content, "12月30日下午两点，全员参加。");
        submit(notice);
        JsonObject message = StoreAccess.last(server, "messages");
        assertEquals("年终总结会", str(message, "title"));
        // The Messages call runs as user 1 with a fresh session, so the count reflects what the
        // server lists, not the screen.
        assertEquals("not listed while under approval", 2, call("Messages", "userId", "1", "session", session(MOBILE, PASSWORD)).getAsJsonArray("data").size());

        // The approval event of an announcement opens CompanyMessageDetailsActivity, not the
        // routine details screen.
        approverTapsTheApprovalEvent();
        CompanyMessageDetailsActivity details = start(CompanyMessageDetailsActivity.class, awaitStarted(CompanyMessageDetailsActivity.class));
        waitFor(() -> details.findViewById(R.id.ll_message_approval).getVisibility() == View.VISIBLE);
        answer(details, R.id.tv_message_agree, "同意发布");
        // Approval 2 on the message record is the state in which it becomes listed.
        waitFor(() -> num(StoreAccess.last(server, "messages"), "approval") == 2);
        assertEquals("listed once approved", 3, call("Messages", "userId", "1", "session", session(MOBILE, PASSWORD)).getAsJsonArray("data").size());
    }

    /**
     * A workflow built in the settings, with one step by a named user and one by role, is stored
     * with type 15 and is the one a new application of that type follows. The seed has five
     * workflows, so the list grows to six.
     */
    @Test
    public void aWorkflowConfiguredIsTheOneANewApplicationOfItsTypeFollows() throws Exception {
        ApprovalProcessActivity settings = openWork(logIn(MOBILE, PASSWORD), "审批设置", ApprovalProcessActivity.class);
        // rows waits until the settings list shows exactly the given number of rows.
        rows(settings.getWindow().getDecorView(), R.id.rv_process, 5);
        CreateOrEditWorkFlowActivity workflow = tapTo(settings.findViewById(R.id.fab_new), CreateOrEditWorkFlowActivity.class);
        // Type row 7 in the picker is stored as workflow type 15, the same value checked on the
        // form later.
        pick(workflow, workflow.findViewById(R.id.item_type), SelectApplyTypeActivity.class,
                types -> tapRow(types.findViewById(R.id.rv_common), 7)); // 转正
        pick(workflow, workflow.findViewById(R.id.item_catalog), SelectWorkFlowCatalogActivity.class, catalogs -> {
            rows(catalogs.getWindow().getDecorView(), R.id.rv_dept, 2);
            tapRow(catalogs.findViewById(R.id.rv_dept), 1); // 行政
        });
        row(workflow, R.id.item_name, "转正审批");
        pick(workflow, workflow.findViewById(R.id.tv_add_step), ApprovalStepActivity.class, step -> {
            pick(step, step.findViewById(R.id.approver), SelectUser2Activity.class, this::pickLi);
            tap(step.findViewById(R.id.save));
        });
        pick(workflow, workflow.findViewById(R.id.tv_add_step), ApprovalStepActivity.class, step -> {
            tap(step.findViewById(R.id.role));
            // The roles must have arrived before the approvalRole row is tapped, or the dialog
            // listing them would be empty.
            waitFor(() -> step.getMRoles() != null);
            tap(step.findViewById(R.id.approvalRole));
            // The role is chosen from the newest dialog by its row text.
            tapRowWithText(ShadowDialog.getLatestDialog().findViewById(R.id.tempReView), "公司负责人");
            tap(step.findViewById(R.id.save));
        });
        tap(workflow.findViewById(R.id.btn_submit));
        waitFor(workflow::isFinishing);
        JsonObject created = StoreAccess.find(server, "workflows", "name", "转正审批");
        assertEquals(15, num(created, "type"));
        // Step "1" is the user-picked step, so its acceptor is user 2; the role step is checked
        // later by who gets the next event.
        assertEquals(2, num(created.getAsJsonObject("steps").getAsJsonObject("1"), "acceptor"));
        rows(settings.getWindow().getDecorView(), R.id.rv_process, 6);
        // opened again from its row, it names its type there and in the editor
        View saved = shownRow(settings.findViewById(R.id.rv_process), 5);
        // Row index 5 is the sixth row, the new workflow, which names its type the way the editor
        // does.
        assertEquals("转正申请", text(saved, R.id.tv_type_name));
        CreateOrEditWorkFlowActivity again = tapTo(saved, CreateOrEditWorkFlowActivity.class);
        waitFor(() -> "转正审批".equals(text(again, R.id.item_name)));
        assertEquals("转正申请", text(again, R.id.item_type));

        // Grid item 7 opens the form whose stored formType 15 matches the new workflow's type.
        RoutineAppCommonActivity form = openForm(7, RoutineAppCommonActivity.class); // 转正
        row(form, R.id.xname, "施工员");
        row(form, R.id.startTime, "2026-09-01");
        type(form, R.id.content, "试用期满，申请转正");
        submit(form);
        JsonObject applied = StoreAccess.last(server, "forms");
        assertEquals(15, num(applied, "formType"));
        JsonObject approval = StoreAccess.last(server, "approvals");
        assertEquals(num(created, "id"), num(approval, "workflow"));
        // The approval copies the workflow's steps, so step "1" still names user 2.
        assertEquals(2, num(approval.getAsJsonObject("steps").getAsJsonObject("1"), "acceptor"));
        assertEquals(2, num(StoreAccess.last(server, "events"), "receiver"));
        // the step by role goes to the company's head, who agrees from the notification centre
        call("ApproveForm", "userId", "2", "session", session("13800000001", "li123456"), "form", String.valueOf(num(applied, "id")),
                "formType", "15", "reject", "0");
        // Once user 2 approves step 1 by the API, the role step's event goes to user 1, so the
        // logged-in user is the head the role resolved to.
        assertEquals(1, num(StoreAccess.last(server, "events"), "receiver"));
        answer(approverOpensTheApplication(MOBILE, PASSWORD), R.id.tv_agree, "同意");
        waitFor(() -> num(StoreAccess.last(server, "approvals"), "status") == 2);
    }

    /**
     * Deleting a seed workflow from its editor drops it from the store and the settings list goes
     * from five rows to four.
     */
    @Test
    public void aRemovedWorkflowIsNoLongerOffered() {
        ApprovalProcessActivity settings = openWork(logIn(MOBILE, PASSWORD), "审批设置", ApprovalProcessActivity.class);
        rows(settings.getWindow().getDecorView(), R.id.rv_process, 5);
        // Row 1 of the seed list is the announcement workflow whose name is then awaited in the
        // editor.
        tapRow(settings.findViewById(R.id.rv_process), 1); // 公告审批
        CreateOrEditWorkFlowActivity workflow = start(CreateOrEditWorkFlowActivity.class, awaitStarted(CreateOrEditWorkFlowActivity.class));
        waitFor(() -> "公告审批".equals(text(workflow, R.id.item_name)));
        // The delete icon shows only for an existing workflow being edited.
        assertEquals(View.VISIBLE, workflow.findViewById(R.id.toolbar_right_iv).getVisibility());
        tap(workflow.findViewById(R.id.toolbar_right_iv));
        clickPositive();
        waitFor(workflow::isFinishing);
        assertNull(StoreAccess.find(server, "workflows", "name", "公告审批"));
        rows(settings.getWindow().getDecorView(), R.id.rv_process, 4);
    }

    /**
     * Paying a seed expense turns its status to 2, its row to paid and hides the pay button; the
     * filter then narrows the list by status and by department.
     */
    @Test
    public void anApprovedExpenseIsPaidFromPaymentManagement() throws Exception {
        logIn(MOBILE, PASSWORD);
        PaymentManageActivity payments = tapTo(approvalScreen().findViewById(R.id.payment_management), PaymentManageActivity.class);
        ExpenseApplyListActivity expenses = tapTo(payments.findViewById(R.id.item_expense), ExpenseApplyListActivity.class);
        RecyclerView list = expenses.findViewById(R.id.rv_expense);
        rows(expenses.getWindow().getDecorView(), R.id.rv_expense, 2);
        // Two seed expenses are listed; row 1 is the approved one still waiting for payment.
        assertEquals("未付款", text(shownRow(list, 1), R.id.tv_status)); // the seed's approved expense
        tapRow(list, 1);
        ApplyExpenseDetailsActivity details = start(ApplyExpenseDetailsActivity.class, awaitStarted(ApplyExpenseDetailsActivity.class));
        waitFor(() -> details.findViewById(R.id.btn_mark_payment).getVisibility() == View.VISIBLE);
        MarkPaymentActivity mark = tapTo(details.findViewById(R.id.btn_mark_payment), MarkPaymentActivity.class);
        tap(mark.findViewById(R.id.btn_define));
        waitFor(mark::isFinishing);
        // The store's status 2 is what the list shows as paid.
        assertEquals(2, num(StoreAccess.find(server, "expenses", "id", "1"), "status"));
        waitFor(() -> "已付款".equals(text(shownRow(list, 1), R.id.tv_status)));
        waitFor(() -> details.findViewById(R.id.btn_mark_payment).getVisibility() == View.GONE);
        // 筛选 -> 未付款 lists the unpaid claim only
        ExpenseApplyListFilterActivity filter = tapTo(expenses.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv), ExpenseApplyListFilterActivity.class);
        // The status filter offers a list whose entry 0 is the unpaid state; the filter's result
        // goes back under request code 0.
        tap(filter.findViewById(R.id.item_status));
        chooseListItem(0); // 未付款
        tap(filter.findViewById(R.id.btn_submit));
        returnResult(filter, expenses, 0);
        // Only the one unpaid seed claim remains after the paid one is filtered out.
        rows(expenses.getWindow().getDecorView(), R.id.rv_expense, 1);
        assertEquals("未付款", text(shownRow(list, 0), R.id.tv_status));

        // a claim made in the app, copied to 李工, is listed; the department filter (工程部) lists 李工's claims only
        workflow(3, "报销审批");
        // The two-argument openForm is needed because the claim sits on the finance grid, at item
        // 3.
        TravelExpensesActivity form = openForm(R.id.finance, 3, TravelExpensesActivity.class); // 报销
        fillExpenseRows(form);
        pick(form, shownRow(form.findViewById(R.id.pv_cc).findViewById(R.id.rv_person), 0).findViewById(R.id.iv_avatar),
                SelectUser2Activity.class, this::pickLi);
        submit(form);
        // The cc field is stored as an object keyed by user id, here "2", with the user's name as
        // the value.
        assertEquals("李工", str(StoreAccess.last(server, "expenses").getAsJsonObject("cc"), "2"));
        ExpenseApplyListActivity all = tapTo(payments.findViewById(R.id.item_expense), ExpenseApplyListActivity.class);
        // The new claim makes three, and row 0 is the applicant's own new claim.
        rows(all.getWindow().getDecorView(), R.id.rv_expense, 3);
        assertEquals("张经理", text(shownRow(all.findViewById(R.id.rv_expense), 0), R.id.tv_applier_name));
        filter = tapTo(all.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv), ExpenseApplyListFilterActivity.class);
        pick(filter, filter.findViewById(R.id.item_department), SelectDepartmentActivity2.class, picker ->
                tapFirstRow(fragment(picker, SelectDepartmentFragment.class).requireView().findViewById(R.id.rv_dept))); // 工程部
        tap(filter.findViewById(R.id.btn_submit));
        returnResult(filter, all, 0);
        // The department filter leaves two claims, both by user 2, whose name heads the list.
        rows(all.getWindow().getDecorView(), R.id.rv_expense, 2);
        assertEquals("李工", text(shownRow(all.findViewById(R.id.rv_expense), 0), R.id.tv_applier_name));
    }

    /**
     * A payment application approved by the API appears as unpaid, shows its payee and summary in
     * the details, and is stored with status 2 after it is marked paid.
     */
    @Test
    public void anApprovedPaymentApplicationIsPaidFromPaymentManagement() throws Exception {
        // answeredPayment("0") agrees instead of rejecting, so the form is approved before the
        // applicant logs in.
        int form = answeredPayment("0");

        logIn(MOBILE, PASSWORD);
        PaymentManageActivity payments = tapTo(approvalScreen().findViewById(R.id.payment_management), PaymentManageActivity.class);
        PaymentApplyListActivity list = tapTo(payments.findViewById(R.id.item_payment_request), PaymentApplyListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_payment);
        assertEquals("未付款", text(shownRow(rows, 0), R.id.tv_status));
        tapFirstRow(rows);
        ApplyPaymentDetailsActivity details = start(ApplyPaymentDetailsActivity.class, awaitStarted(ApplyPaymentDetailsActivity.class));
        waitFor(() -> details.findViewById(R.id.btn_mark_payment).getVisibility() == View.VISIBLE);
        assertEquals("华美建材", text(details, R.id.tv_payee));
        assertEquals("瓷砖货款", text(details, R.id.tv_summary));
        MarkPaymentActivity mark = tapTo(details.findViewById(R.id.btn_mark_payment), MarkPaymentActivity.class);
        tap(mark.findViewById(R.id.btn_define));
        waitFor(mark::isFinishing);
        assertEquals(2, num(StoreAccess.find(server, "forms", "id", String.valueOf(form)), "status"));
        waitFor(() -> "已付款".equals(text(shownRow(rows, 0), R.id.tv_status)));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void anApplicationWithoutANameOrAWorkflowIsNotSent() {
        // Submitting with nothing filled stops at the name check; with a name but no workflow
        // picked it stops again, and no form reaches the store in either case.
        logIn(MOBILE, PASSWORD);
        ApplyCommonActivity form = openGeneralForm();
        tap(form.findViewById(R.id.submit));
        awaitToast(string(R.string.name_is_required));
        // applyName is an ItemViewGroup, so the name goes into its tv_rightText child.
        type(form.findViewById(R.id.applyName), R.id.tv_rightText, "采购办公桌椅");
        type(form, R.id.content, "新办公室需要十套桌椅");
        tap(form.findViewById(R.id.submit));
        awaitToast("请选择审批流程");
        assertNull(StoreAccess.last(server, "forms"));
    }

    /**
     * Every call creates a new ApprovalActivity, so each navigation starts from a freshly loaded
     * approval screen.
     */
    private static ApprovalActivity approvalScreen() {
        return start(ApprovalActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApprovalActivity.class));
    }

    /** ApprovalActivity -> new application -> the general application form. */
    private ApplyCommonActivity openGeneralForm() {
        ApplyMenuActivity menu = tapTo(approvalScreen().findViewById(R.id.newApply), ApplyMenuActivity.class);
        // Item 2 of the finance grid is the general application.
        tapRow(menu.findViewById(R.id.finance), 2);
        return start(ApplyCommonActivity.class, awaitStarted(ApplyCommonActivity.class));
    }

    /** ApprovalActivity -> new application -> the form of an item of the applications' grid. */
    private static <T extends Activity> T openForm(int item, Class<T> type) {
        // Most forms sit on the material grid, so this overload fills in R.id.material as the
        // grid.
        return openForm(R.id.material, item, type);
    }

    private static <T extends Activity> T openForm(int grid, int item, Class<T> type) {
        ApplyMenuActivity menu = tapTo(approvalScreen().findViewById(R.id.newApply), ApplyMenuActivity.class);
        tapRow(menu.findViewById(grid), item);
        return start(type, awaitStarted(type));
    }

    /** The catalog and workflow picked, then the form submitted. */
    private static void submit(FragmentActivity form) {
        // The catalog and workflow are picked before the tap so the form passes its workflow
        // check; waiting for it to finish lets callers read the store straight after.
        pickWorkflow(form);
        tap(form.findViewById(R.id.submit));
        waitFor(form::isFinishing);
    }

    /** The seed company head's workflow of a form type in the 行政 catalog, with 李工 its one approver (as the workflow settings make one). */
    private int workflow(int type, String name) throws Exception {
        // A single-step workflow in catalog 10 whose step names user 2 as acceptor with roleType
        // 0, made by user 1 through the API rather than the screens.
        call("NewWorkflow", "userId", "1", "session", session(MOBILE, PASSWORD), "type", String.valueOf(type), "catalog", "10",
                "name", name, "steps", "{\"1\":{\"name\":\"部门审批\",\"acceptor\":2,\"roleType\":0}}");
        // The id is read back from the store by name, so callers can compare it with an approval's
        // workflow field.
        return num(StoreAccess.find(server, "workflows", "name", name), "id");
    }

    /** A general application submitted through its form. */
    private void submitGeneralApplication() {
        // The same steps as the failing cases in the rules test, but with a name, content and
        // workflow, so the form finishes.
        ApplyCommonActivity form = openGeneralForm();
        fillGeneralForm(form, "采购办公桌椅");
        tap(form.findViewById(R.id.submit));
        waitFor(form::isFinishing);
    }

    /** The name and reason typed, then the catalog and the workflow picked through their screens. */
    private void fillGeneralForm(ApplyCommonActivity form, String name) {
        type(form.findViewById(R.id.applyName), R.id.tv_rightText, name);
        type(form, R.id.content, "新办公室需要十套桌椅");
        // The workflow pick happens here rather than in submit, because callers such as the
        // rejection test add a cc user before tapping submit.
        pickWorkflow(form);
    }

    /** Two rows of a travel expense typed in (the second added by its button): 交通费 80.5 and 住宿费 300. */
    private static void fillExpenseRows(TravelExpensesActivity form) {
        // The button is tapped first so the second row exists when getChildAt(1) is read.
        tap(form.findViewById(R.id.keepAdding));
        ViewGroup rows = form.findViewById(R.id.itemContent);
        String[][] spent = {{"打车去工地", "80.5", "2026-12-01"}, {"工地附近住宿", "300", "2026-12-02"}};
        for (int i = 0; i < spent.length; i++) {
            View row = rows.getChildAt(i);
            tap(row.findViewById(R.id.subject));
            // List item i gives the first row item 0 and the second item 1, the latter stored as
            // subject 6.
            chooseListItem(i); // 交通费, 住宿费
            ((ItemViewGroup) row.findViewById(R.id.detail)).setRightText(spent[i][0]);
            ((ItemViewGroup) row.findViewById(R.id.money)).setRightText(spent[i][1]);
            ((ItemViewGroup) row.findViewById(R.id.time)).setRightText(spent[i][2]);
        }
    }

    /** A payment application of the seed company head along a workflow with 李工 its approver, who answers it (reject 1 with a comment). */
    private int answeredPayment(String reject) throws Exception {
        // Type 16 is used for both the workflow and the form, so the new application follows this
        // workflow.
        int workflow = workflow(16, "付款审批");
        // The form is created by the API as user 1; the response's data is the new form's id.
        int form = num(call("NewRoutineApp", "userId", "1", "session", session(MOBILE, PASSWORD), "formType", "16",
                "workflow", String.valueOf(workflow), "payee", "华美建材", "bank", "工商银行", "account", "6222020000000001",
                "amount", "5200", "bgn", "2026-12-20", "detail", "瓷砖货款"), "data");
        // User 2 answers with the given reject flag; the comment is sent with an agree as well.
        call("ApproveForm", "userId", "2", "session", session("13800000001", "li123456"), "form", String.valueOf(form),
                "formType", "16", "reject", reject, "comment", "账户名称未填");
        return form;
    }

    /** The catalog and then one of its workflows, picked through their screens. */
    private static void pickWorkflow(FragmentActivity form) {
        // The catalog picker is expected to list exactly two catalogs; index 1 is the one the
        // workflows were made in.
        SelectWorkFlowCatalogActivity catalogs = tapTo(form.findViewById(R.id.item_catalog), SelectWorkFlowCatalogActivity.class);
        RecyclerView catalogList = catalogs.findViewById(R.id.rv_dept);
        waitFor(() -> catalogList.getAdapter() != null && catalogList.getAdapter().getItemCount() == 2);
        tapRow(catalogList, 1); // 行政
        // The form only learns the catalog through onActivityResult, so the result is forwarded
        // before the workflow list is opened.
        returnResult(catalogs, form, 0);
        WorkFlowListActivity workflows = tapTo(form.findViewById(R.id.item_approval_process), WorkFlowListActivity.class);
        RecyclerView workflowList = workflows.findViewById(R.id.rv_work_flow);
        // The first workflow listed for the chosen catalog is taken, so tests that need a given
        // workflow create it beforehand.
        waitFor(() -> workflowList.getAdapter().getItemCount() > 0);
        tapFirstRow(workflowList);
        // The workflow list's result is handed back under request code 10000, while the catalog's
        // went back under 0.
        returnResult(workflows, form, 10000);
    }

    /** 李工, picked in the user picker (confirmed by its button unless the picker takes one user on a tap). */
    private void pickLi(SelectUser2Activity picker) {
        // The first department lists exactly one member, the user then picked.
        tapFirstRow(picker.findViewById(R.id.rv_dept)); // 工程部, with 李工
        RecyclerView members = picker.findViewById(R.id.rv_dept_user);
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        tapFirstRow(members);
        // A visible bottom bar means the picker collects several users and needs its confirm
        // button; otherwise the tap alone returns.
        if (picker.findViewById(R.id.bottomOperation).getVisibility() == View.VISIBLE) {
            tap(picker.findViewById(R.id.btn_define));
        }
    }

    /** Hands the result the picker finished with back to the screen that asked for it. */
    private static void returnResult(Activity picker, FragmentActivity caller, int requestCode) {
        // Fails at once if the picker did not finish, since there would be no result to forward.
        assertTrue(picker.isFinishing());
        // Under the paused looper nothing delivers a finished activity's result on its own, so the
        // shadow passes its code and intent to the caller.
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the work the caller posted while handling the result.
        idle();
    }

    /** 李工, the workflow's approver, logs in and opens the application from the approval event among the to-dos. */
    private RoutineAppDetailsActivity approverOpensTheApplication() {
        // Defaults to the second user, the approver every test workflow names.
        return approverOpensTheApplication("13800000001", "li123456");
    }

    private RoutineAppDetailsActivity approverOpensTheApplication(String mobile, String password) {
        approverTapsTheApprovalEvent(mobile, password);
        // The tapped event asks for the details screen, which start builds from the caught intent.
        return start(RoutineAppDetailsActivity.class, awaitStarted(RoutineAppDetailsActivity.class));
    }

    private void approverTapsTheApprovalEvent() {
        approverTapsTheApprovalEvent("13800000001", "li123456");
    }

    private void approverTapsTheApprovalEvent(String mobile, String password) {
        // The flag is cleared so the next login is treated as a new one for the given user.
        Preferences.getInstance().putBoolean("login_flag", false);
        MainActivity main = logIn(mobile, password);
        tap(main.findViewById(R.id.message_tv));
        // Idling lets the message tab switch fragments before they are looked up.
        idle();
        // The to-do list is a child fragment of NotificationHomeFragment, so it is found through
        // that fragment's child manager.
        NotificationFragment todo = fragment(fragment(main, NotificationHomeFragment.class).getChildFragmentManager(), NotificationFragment.class);
        // approvalEvent waits for the event to arrive, then the row is found again by index for
        // the tap.
        tapRow(approvalEvent(todo), approvalEventRow(todo));
    }

    /** Taps agree or reject, writes the comment in the dialog that opens and confirms it. */
    private static void answer(FragmentActivity details, int button, String comment) {
        tap(details.findViewById(button));
        // The comment is typed into the dialog the button opens; its confirm control carries the
        // id tv_reject for both agree and reject.
        View dialog = awaitDialog(details, DialogCommonNotificationDispose.class);
        ((TextView) dialog.findViewById(R.id.content)).setText(comment);
        tap(dialog.findViewById(R.id.tv_reject));
    }

    /** The to-do list, once it holds the approval event that the stand-in sent. */
    private static RecyclerView approvalEvent(NotificationFragment todo) {
        RecyclerView events = todo.requireView().findViewById(R.id.notification_rv);
        // The list fills after its request returns, so the wait ends when a type 16 row is
        // present.
        waitFor(() -> approvalEventRow(todo) >= 0);
        return events;
    }

    private static int approvalEventRow(NotificationFragment todo) {
        // Reads the adapter's data rather than the views, so rows not yet laid out are still
        // found.
        NotificationMsgAdapter events = (NotificationMsgAdapter) ((RecyclerView) todo.requireView().findViewById(R.id.notification_rv)).getAdapter();
        for (int i = 0; i < events.getData().size(); i++) {
            // The first row of type 16 is the approval event; any other kinds of event are
            // skipped.
            if (events.getData().get(i).getType() == 16) {
                return i;
            }
        }
        // -1 means no approval event yet, which keeps approvalEvent waiting.
        return -1;
    }

    /** A session of the user, as the app's login gets one. */
    private String session(String mobile, String password) throws Exception {
        // Logs in through the API with the mobile as user and the password as token, and returns
        // data.session for the signed calls.
        return str(call("Login", "user", mobile, "token", password).getAsJsonObject("data"), "session");
    }

    /**
     * Sets the text in one step instead of sending keys, so no keyboard or focus is involved.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** A finger put on the lower part of the view and drawn up to its top, as a user pulls a list up to load more. */
    private static void pullUp(View view) {
        // The view must be laid out first, since its width and height are zero before layout and
        // every coordinate is derived from them.
        layOut(view.getRootView());
        float x = view.getWidth() / 2f;
        // The gesture starts at 90% of the height; for a height of 1000 that is y 900.
        float y = view.getHeight() * 0.9f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves, 20 ms apart, each 10% of the height higher: for a height of 1000 they run
        // from 800 to 100.
        for (int step = 1; step <= 8; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE, x, y - step * view.getHeight() * 0.1f, 0));
        }
        // The finger lifts at 200 ms at 0.9 − 0.8 = 10% of the height, where the last move ended.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y - view.getHeight() * 0.8f, 0));
        // Runs the load the pull started, which the caller then waits on for the load-finished
        // text.
        idle();
    }
}
