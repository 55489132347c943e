package com.bravedex.management;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.adpter.NotificationMsgAdapter;
import com.bravedex.management.view.approval.ApprovalActivity;
import com.bravedex.management.view.approval.MyApplyActivity;
import com.bravedex.management.view.approval.WorkFlowListActivity;
import com.bravedex.management.view.apply.ApplyMenuActivity;
import com.bravedex.management.view.apply.RoutineAppDetailsActivity;
import com.bravedex.management.view.apply.child.ApplyCommonActivity;
import com.bravedex.management.view.apply.child.ApplyNoticeActivity;
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose;
import com.bravedex.management.view.notification.CompanyMessageDetailsActivity;
import com.bravedex.management.view.notification.NotificationHomeFragment;
import com.bravedex.management.view.notification.fragment.NotificationFragment;
import com.bravedex.management.view.select.SelectWorkFlowCatalogActivity;
import com.bravedex.management.view.user.MainActivity;
import com.google.gson.JsonObject;
import com.norbemex.baselibrary.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applications and approvals (jobs 78-79) against the stand-in: a general application put to the
 * approval of a workflow, the applicant's list, and the approver's answer from the notification
 * centre.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApplicationJobsTest extends JobTestBase {

    @Test
    public void job78_submitAGeneralApplication() {
        logIn(MOBILE, PASSWORD);
        ApplyCommonActivity form = openGeneralForm();
        fillGeneralForm(form, "采购办公桌椅");
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);

        JsonObject applied = StoreAccess.find(server, "forms", "name", "采购办公桌椅");
        assertEquals("新办公室需要十套桌椅", str(applied, "summary"));
        JsonObject approval = StoreAccess.last(server, "approvals");
        assertEquals(num(applied, "id"), num(approval, "form"));
        assertEquals(1, num(approval, "status"));
        JsonObject event = StoreAccess.last(server, "events");
        assertEquals(2, num(event, "receiver"));
        assertEquals(16, num(event, "type"));

        MyApplyActivity mine = start(MyApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyApplyActivity.class));
        RecyclerView list = mine.findViewById(R.id.rv_apply);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("审批中", text(shownRow(list, 0), R.id.tv_status));
    }

    @Test
    public void job79_theApproverAgreesFromTheNotificationCentre() {
        logIn(MOBILE, PASSWORD);
        ApplyCommonActivity form = openGeneralForm();
        fillGeneralForm(form, "采购办公桌椅");
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);

        Preferences.getInstance().putBoolean("login_flag", false);
        MainActivity main = logIn("13800000001", "li123456");
        main.findViewById(R.id.message_tv).performClick();
        idle();
        NotificationHomeFragment centre = fragment(main, NotificationHomeFragment.class);
        NotificationFragment todo = fragment(centre.getChildFragmentManager(), NotificationFragment.class);
        tapRow(approvalEvent(todo), approvalEventRow(todo));
        RoutineAppDetailsActivity details = start(RoutineAppDetailsActivity.class, awaitStarted(RoutineAppDetailsActivity.class));
        details.findViewById(R.id.tv_agree).performClick();
        View dialog = awaitDialog(details, DialogCommonNotificationDispose.class);
        ((TextView) dialog.findViewById(R.id.content)).setText("同意");
        dialog.findViewById(R.id.tv_reject).performClick();
        waitFor(() -> num(StoreAccess.last(server, "approvals"), "status") == 2);
        assertEquals(2, num(StoreAccess.find(server, "forms", "name", "采购办公桌椅"), "approval"));
    }

    @Test
    public void job78_anAnnouncementShowsOnceApproved() throws Exception {
        logIn(MOBILE, PASSWORD);
        ApprovalActivity approval = start(ApprovalActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApprovalActivity.class));
        ApplyMenuActivity menu = tapTo(approval.findViewById(R.id.newApply), ApplyMenuActivity.class);
        tapRow(menu.findViewById(R.id.material), 10);
        ApplyNoticeActivity notice = start(ApplyNoticeActivity.class, awaitStarted(ApplyNoticeActivity.class));
        row(notice, R.id.msg_title, "年终总结会");
        type(notice, R.id.msg_content, "12月30日下午两点，全员参加。");
        pickWorkflow(notice);
        notice.findViewById(R.id.submit).performClick();
        waitFor(notice::isFinishing);
        JsonObject message = StoreAccess.last(server, "messages");
        assertEquals("年终总结会", str(message, "title"));
        assertEquals("not listed while under approval", 2, call("Messages", "userId", "1", "session", session(MOBILE, PASSWORD)).getAsJsonArray("data").size());

        Preferences.getInstance().putBoolean("login_flag", false);
        MainActivity main = logIn("13800000001", "li123456");
        main.findViewById(R.id.message_tv).performClick();
        idle();
        NotificationFragment todo = fragment(fragment(main, NotificationHomeFragment.class).getChildFragmentManager(), NotificationFragment.class);
        tapRow(approvalEvent(todo), approvalEventRow(todo));
        CompanyMessageDetailsActivity details = start(CompanyMessageDetailsActivity.class, awaitStarted(CompanyMessageDetailsActivity.class));
        waitFor(() -> details.findViewById(R.id.ll_message_approval).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.tv_message_agree).performClick();
        View dialog = awaitDialog(details, DialogCommonNotificationDispose.class);
        ((TextView) dialog.findViewById(R.id.content)).setText("同意发布");
        dialog.findViewById(R.id.tv_reject).performClick();
        waitFor(() -> num(StoreAccess.last(server, "messages"), "approval") == 2);
        assertEquals("listed once approved", 3, call("Messages", "userId", "1", "session", session(MOBILE, PASSWORD)).getAsJsonArray("data").size());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void anApplicationWithoutANameOrAWorkflowIsNotSent() {
        logIn(MOBILE, PASSWORD);
        ApplyCommonActivity form = openGeneralForm();
        form.findViewById(R.id.submit).performClick();
        awaitToast(string(R.string.name_is_required));
        type(form.findViewById(R.id.applyName), R.id.tv_rightText, "采购办公桌椅");
        type(form, R.id.content, "新办公室需要十套桌椅");
        form.findViewById(R.id.submit).performClick();
        awaitToast("请选择审批流程");
        assertNull(StoreAccess.last(server, "forms"));
    }

    /** ApprovalActivity -> new application -> the general application form. */
    private ApplyCommonActivity openGeneralForm() {
        ApprovalActivity approval = start(ApprovalActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApprovalActivity.class));
        ApplyMenuActivity menu = tapTo(approval.findViewById(R.id.newApply), ApplyMenuActivity.class);
        tapRow(menu.findViewById(R.id.finance), 2);
        return start(ApplyCommonActivity.class, awaitStarted(ApplyCommonActivity.class));
    }

    /** The name and reason typed, then the catalog and the workflow picked through their screens. */
    private void fillGeneralForm(ApplyCommonActivity form, String name) {
        type(form.findViewById(R.id.applyName), R.id.tv_rightText, name);
        type(form, R.id.content, "新办公室需要十套桌椅");
        pickWorkflow(form);
    }

    /** The catalog and then one of its workflows, picked through their screens. */
    private void pickWorkflow(FragmentActivity form) {
        SelectWorkFlowCatalogActivity catalogs = tapTo(form.findViewById(R.id.item_catalog), SelectWorkFlowCatalogActivity.class);
        RecyclerView catalogList = catalogs.findViewById(R.id.rv_dept);
        waitFor(() -> catalogList.getAdapter() != null && catalogList.getAdapter().getItemCount() == 2);
        tapRow(catalogList, 1); // 行政
        returnResult(catalogs, form, 0);
        WorkFlowListActivity workflows = tapTo(form.findViewById(R.id.item_approval_process), WorkFlowListActivity.class);
        RecyclerView workflowList = workflows.findViewById(R.id.rv_work_flow);
        waitFor(() -> workflowList.getAdapter().getItemCount() > 0);
        tapFirstRow(workflowList);
        returnResult(workflows, form, 10000);
    }

    /** Hands the result the picker finished with back to the screen that asked for it. */
    private static void returnResult(Activity picker, FragmentActivity caller, int requestCode) {
        assertTrue(picker.isFinishing());
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The to-do list, once it holds the approval event that the stand-in sent. */
    private static RecyclerView approvalEvent(NotificationFragment todo) {
        RecyclerView events = todo.requireView().findViewById(R.id.notification_rv);
        waitFor(() -> approvalEventRow(todo) >= 0);
        return events;
    }

    private static int approvalEventRow(NotificationFragment todo) {
        NotificationMsgAdapter events = (NotificationMsgAdapter) ((RecyclerView) todo.requireView().findViewById(R.id.notification_rv)).getAdapter();
        for (int i = 0; i < events.getData().size(); i++) {
            if (events.getData().get(i).getType() == 16) {
                return i;
            }
        }
        return -1;
    }

    /** A session of the user, as the app's login gets one. */
    private String session(String mobile, String password) throws Exception {
        return str(call("Login", "user", mobile, "token", password).getAsJsonObject("data"), "session");
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
