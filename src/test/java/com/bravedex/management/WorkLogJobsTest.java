/*
 * Drives the app under Robolectric from login through the work-log, inspection, acceptance-report
 * and completion screens, then checks both what the screens show and what the backend stored, read
 * through StoreAccess on the inherited server. Each test either logs in through the UI with logIn,
 * or first seeds records with call(...) using the id and session from a direct "Login" call. It
 * then moves between screens with tap and tapRow, fetching each launched activity with
 * awaitStarted and bringing it up with start. The looper is paused, so every asynchronous result
 * is awaited with idle, waitFor or awaitToast instead of being read at once. openLogs,
 * openInspections, appliedCompletionToDo, moreMenu and photo are shared navigation and input steps
 * reused by several tests.
 */
package com.bravedex.management;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.adpter.CommentsAdapter;
import com.bravedex.management.entity.ProjectEntity;
import com.bravedex.management.shop.view.project.ProjectListFragment;
import com.bravedex.management.adpter.NotificationMsgAdapter;
import com.bravedex.management.adpter.ProjectLogAdapter;
import com.bravedex.management.view.completed.CompletionReviewActivity;
import com.bravedex.management.view.completed.NewProjectCompletedApplyActivity;
import com.bravedex.management.view.completed.ProjectCompletedApplyActivity;
import com.bravedex.management.view.completed.ProjectCompletedApplyDetailActivity;
import com.bravedex.management.view.dialog.DialogComment;
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose;
import com.bravedex.management.view.notification.fragment.NotificationFragment;
import com.bravedex.management.view.project.AcceptanceReportAdapter;
import com.bravedex.management.view.project.AcceptanceReportDetailsActivity;
import com.bravedex.management.view.project.AcceptanceReportsActivity;
import com.bravedex.management.view.project.NewTaskAcceptanceReportActivity;
import com.bravedex.management.view.project.InspectionProjectListActivity;
import com.bravedex.management.view.project.ProjectDetailActivity;
import com.bravedex.management.view.project.ProjectListActivity;
import com.bravedex.management.view.project.ProjectLogActivity;
import com.bravedex.management.view.select.SelectSimpleContractsActivity;
import com.bravedex.management.view.select.SelectUser2Activity;
import com.bravedex.management.view.task.NewTaskLogActivity;
import com.bravedex.management.view.user.HomeFragment;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.WorkFragment;
import com.bravedex.management.view.worklog.LogDetailsActivity;
import com.bravedex.management.widget.CommonEditFileView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Work logs, inspections, acceptance reports and completion against the stand-in
 * backend, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WorkLogJobsTest extends JobTestBase {

    /** The work tab's 项目日志 item: the company's log feed. */
    static ProjectLogActivity openLogs(MainActivity main) {
        // Switching tabs only queues the fragment change; idle() runs it so that WorkFragment's
        // view, and the recy_work grid inside it, exist before they are looked up.
        tap(main.findViewById(R.id.work_tv));
        idle();
        RecyclerView grid = fragment(main, WorkFragment.class).requireView().findViewById(R.id.recy_work);
        tapRow(grid, 1);
        // The tap only records a launch request; awaitStarted waits for that request of the given
        // class and start brings the activity up so the test can drive it.
        return start(ProjectLogActivity.class, awaitStarted(ProjectLogActivity.class));
    }

    /** The work tab's 巡检验收 item: the company's projects with their inspections. */
    static InspectionProjectListActivity openInspections(MainActivity main) {
        tap(main.findViewById(R.id.work_tv));
        idle();
        // Same grid as openLogs, one cell further on; the idle() before it is needed for the same
        // reason.
        tapRow(fragment(main, WorkFragment.class).requireView().findViewById(R.id.recy_work), 2);
        return start(InspectionProjectListActivity.class, awaitStarted(InspectionProjectListActivity.class));
    }

    @Test
    public void writeAWorkLogWithAPhoto() throws Exception {
        // The device location is fed in through these two system properties; the stored coordinate
        // checked below is "116.47,39.99", longitude first.
        System.setProperty("amap.location.lat", "39.99");
        System.setProperty("amap.location.lng", "116.47");
        // The finally block clears both properties so that later tests in the same JVM do not
        // inherit this location.
        try {
            ProjectLogActivity logs = openLogs(logIn(MOBILE, PASSWORD));
            NewTaskLogActivity write = tapTo(logs.findViewById(R.id.fab_new), NewTaskLogActivity.class);
            // no project yet
            tap(write.findViewById(R.id.submit));
            // The project is validated before the content: with both empty, the project toast is
            // the one that appears.
            awaitToast(string(R.string.itemCannotBeEmpty));
            // the project row opens the project picker
            pick(write, write.findViewById(R.id.tv_project), SelectSimpleContractsActivity.class, picker -> {
                RecyclerView projects = picker.findViewById(R.id.rv_common);
                // The search must wait until all 5 contracts have loaded, otherwise it filters an
                // empty list; after "望京" the wanted project is the only row left, at position 0.
                waitFor(() -> projects.getAdapter().getItemCount() == 5);
                type(picker, R.id.search, "望京");
                tapRow(projects, 0);
            });
            // Back on the form, the project row shows the name of the contract that was picked.
            assertEquals("朝阳区望京花园3号楼装修", text(write, R.id.tv_project));
            tap(write.findViewById(R.id.submit));
            // Second guard: a project is set but the content is still empty.
            awaitToast(string(R.string.pleaseFillInTheContent));
            type(write, R.id.content, "3号楼水电验收完成");
            // the add cell of the photo grid opens Album's picker
            tapRow(write.findViewById(R.id.rv_edit_images), 0);
            chooseListItem(0); // 本地相册
            // The picker is brought up, and then its static sResult callback is handed the
            // generated PNG directly, because the media store holds nothing to choose.
            start(AlbumActivity.class, awaitStarted(AlbumActivity.class));
            AlbumActivity.sResult.onAction(photo(write));
            tap(write.findViewById(R.id.submit));
            // Submitting uploads the photo and then saves the report; waiting until the form
            // finishes makes sure the record exists before it is read.
            waitFor(write::isFinishing);

            // contract 1 is the id of the project picked above, and the single entry in files is
            // the uploaded photo.
            JsonObject log = StoreAccess.last(server, "workreports");
            assertEquals("3号楼水电验收完成", str(log, "content"));
            assertEquals(1, num(log, "contract"));
            assertEquals("116.47,39.99", str(log, "coordinate"));
            assertEquals(1, log.getAsJsonArray("files").size());
            ProjectLogAdapter feed = (ProjectLogAdapter) ((RecyclerView) logs.findViewById(R.id.rv_logs)).getAdapter();
            // The feed reloads after the form closes, so it is polled until the new report
            // appears.
            waitFor(() -> feed.getData().size() == 1);
            assertEquals("3号楼水电验收完成", feed.getData().get(0).summary);
            assertEquals("张经理", feed.getData().get(0).name);
            // The file URL points under /files/, which shows that the backend served the uploaded
            // photo back.
            assertTrue(feed.getData().get(0).files.get(0).url.contains("/files/"));
        } finally {
            // Cleared in every case, even when an assertion above fails.
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lng");
        }
    }

    @Test
    public void browseALogLikeForwardCommentAndRecallIt() throws Exception {
        // The report is seeded through the API as the second user, so that this same user, logging
        // in through the UI below, is its poster and gets the recall button.
        JsonObject li = call("Login", "user", "13800000001", "token", "li123456").getAsJsonObject("data");
        call("WriteWorkReport", "userId", str(li, "id"), "session", str(li, "session"), "contract", "1",
                "content", "吊顶龙骨安装完毕", "files", ",");
        ProjectLogActivity logs = openLogs(logIn("13800000001", "li123456"));
        ProjectLogAdapter feed = (ProjectLogAdapter) ((RecyclerView) logs.findViewById(R.id.rv_logs)).getAdapter();
        waitFor(() -> feed.getData().size() == 1);
        tapRow(logs.findViewById(R.id.rv_logs), 0);
        // The detail screen loads asynchronously, so the test waits for the content before
        // checking the poster's name and the project.
        LogDetailsActivity details = start(LogDetailsActivity.class, awaitStarted(LogDetailsActivity.class));
        waitFor(() -> "吊顶龙骨安装完毕".equals(text(details, R.id.tv_content)));
        assertEquals("李工", text(details, R.id.tv_name));
        assertEquals("朝阳区望京花园3号楼装修", text(details, R.id.tv_project));
        // The waits below read this same object again after each action, so they rely on it
        // reflecting changes the server makes later.
        JsonObject log = StoreAccess.last(server, "workreports");

        // Like and forward each update the stored record: one entry in likers, and forwards set to
        // 1.
        tap(details.findViewById(R.id.like));
        waitFor(() -> log.getAsJsonArray("likers").size() == 1);
        tap(details.findViewById(R.id.forward));
        waitFor(() -> num(log, "forwards") == 1);
        tap(details.findViewById(R.id.comment));
        // The comment button opens DialogComment; awaitDialog returns its content view so the text
        // box and the send button can be reached.
        View box = awaitDialog(details, DialogComment.class);
        ((EditText) box.findViewById(R.id.commentBox)).setText("注意成品保护");
        tap(box.findViewById(R.id.send));
        // The count in the title confirms that the comment was saved and the list was reloaded.
        waitFor(() -> "评论(1)".equals(text(details, R.id.comment_title)));
        assertEquals("注意成品保护", str(StoreAccess.last(server, "comments"), "summary"));
        // the feed follows the changes
        waitFor(() -> feed.getData().get(0).likes == 1 && feed.getData().get(0).comments == 1
                && feed.getData().get(0).forwards == 1 && feed.getData().get(0).isLiker == 1);

        // the poster recalls the log
        tap(details.findViewById(R.id.toolbar_right_iv));
        // Confirms the recall prompt raised by the title bar button; the stored report is removed
        // and the feed then empties.
        clickPositive();
        awaitToast(string(R.string.successfully_deleted));
        assertEquals(0, StoreAccess.count(server, "workreports"));
        waitFor(() -> feed.getData().isEmpty());
    }

    @Test
    public void inspectionsListTheProjectsWithTheirAcceptanceReports() throws Exception {
        // One report with status 2 is seeded as the manager before logging in, so that the project
        // list's counters have something to count.
        JsonObject boss = call("Login", "user", MOBILE, "token", PASSWORD).getAsJsonObject("data");
        call("NewAcceptanceReport", "userId", str(boss, "id"), "session", str(boss, "session"), "contract", "1",
                "name", "水电隐蔽验收", "place", "3号楼", "status", "2", "files", ",");
        MainActivity main = logIn(MOBILE, PASSWORD);
        InspectionProjectListActivity inspections = openInspections(main);
        RecyclerView projects = inspections.findViewById(R.id.rv_project);
        waitFor(() -> projects.getAdapter().getItemCount() == 5);
        // The tap opens the project's reports, while the list row stays bound and can still be
        // read below.
        tapRow(projects, 0);
        View row = projects.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("朝阳区望京花园3号楼装修", text(row, R.id.tv_name));
        // The single seeded report counts as 1 in both the inspection counter and the
        // rectification counter.
        assertEquals("巡检次数：1次", text(row, R.id.tv_shop_visits));
        assertEquals("整改次数：1个", text(row, R.id.tv_task_number));
        // the row opens the project's acceptance reports
        AcceptanceReportsActivity reports = start(AcceptanceReportsActivity.class, awaitStarted(AcceptanceReportsActivity.class));
        RecyclerView list = reports.findViewById(R.id.rv_common);
        // The reports screen loads its list asynchronously; exactly the one seeded report is
        // expected.
        waitFor(() -> ((AcceptanceReportAdapter) list.getAdapter()).getData().size() == 1);
        tapRow(list, 0);
        assertEquals("水电隐蔽验收", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
    }

    @Test
    public void createCommentEditAndDeleteAnAcceptanceReport() throws Exception {
        MainActivity main = logIn(MOBILE, PASSWORD);
        InspectionProjectListActivity inspections = openInspections(main);
        tapRow(inspections.findViewById(R.id.rv_project), 0);
        AcceptanceReportsActivity reports = start(AcceptanceReportsActivity.class, awaitStarted(AcceptanceReportsActivity.class));
        NewTaskAcceptanceReportActivity create = tapTo(reports.findViewById(R.id.fab_new), NewTaskAcceptanceReportActivity.class);
        // Because the form was opened from a project's report list, the project row comes filled
        // in and cannot be picked.
        assertEquals("朝阳区望京花园3号楼装修", text(create, R.id.tv_project));
        row(create, R.id.name, "水电隐蔽验收");
        tap(create.findViewById(R.id.submit));
        // The name is given but the place is not, so this is the toast that submission shows.
        awaitToast(string(R.string.acceptanceLocationCannotBeEmpty));
        row(create, R.id.acceptanceLocation, "3号楼");
        tap(create.findViewById(R.id.result));
        // Result choice 0 is stored as status 1, which is checked below.
        chooseListItem(0); // 合格
        // TaskJobsTest.pickUser adds user 1 to the cc field through the user picker.
        TaskJobsTest.pickUser(create, create.findViewById(R.id.pv_cc), 1, "张经理");
        RecyclerView cc = create.findViewById(R.id.pv_cc).findViewById(R.id.rv_person);
        // Tapping the avatar of someone already picked must not open the picker again.
        tap(shownRow(cc, 0).findViewById(R.id.iv_avatar));
        assertFalse(startedAny(SelectUser2Activity.class));
        // A second cc user is added, so the stored cc becomes "1,2".
        TaskJobsTest.pickUser(create, create.findViewById(R.id.pv_cc), 2, "李工");
        tap(create.findViewById(R.id.submit));
        awaitToast(string(R.string.newly_created_successfully));
        // The stored report carries the chosen result and place; it is kept so that the edit below
        // can be checked against the same record.
        JsonObject report = StoreAccess.last(server, "acceptancereports");
        assertEquals(1, num(report, "status"));
        assertEquals("3号楼", str(report, "place"));
        RecyclerView list = reports.findViewById(R.id.rv_common);
        AcceptanceReportAdapter shown = (AcceptanceReportAdapter) list.getAdapter();
        waitFor(() -> shown.getData().size() == 1);
        // The list reloads after creation; tapping the new row opens its details.
        tapRow(list, 0);

        AcceptanceReportDetailsActivity details = start(AcceptanceReportDetailsActivity.class,
                awaitStarted(AcceptanceReportDetailsActivity.class));
        waitFor(() -> "水电隐蔽验收".equals(text(details, R.id.name)));
        assertEquals("3号楼", text(details, R.id.tv_address));
        tap(details.findViewById(R.id.comment));
        View box = awaitDialog(details, DialogComment.class);
        ((EditText) box.findViewById(R.id.commentBox)).setText("请补充照片");
        tap(box.findViewById(R.id.send));
        CommentsAdapter comments = (CommentsAdapter) ((RecyclerView) details.findViewById(R.id.comment_rv)).getAdapter();
        waitFor(() -> comments.getData().size() == 1);
        // A comment on an acceptance report is stored with type 2.
        assertEquals(2, num(StoreAccess.last(server, "comments"), "type"));

        // the acceptor's menu: edit the place
        moreMenu(details, 0);
        NewTaskAcceptanceReportActivity edit = start(NewTaskAcceptanceReportActivity.class,
                awaitStarted(NewTaskAcceptanceReportActivity.class));
        assertEquals("3号楼", text(edit, R.id.acceptanceLocation));
        row(edit, R.id.acceptanceLocation, "3号楼东侧");
        tap(edit.findViewById(R.id.submit));
        awaitToast(string(R.string.successfully_modified));
        assertEquals("3号楼东侧", str(report, "place"));
        // The edit changes only the place; the cc set on creation stays in the record.
        assertEquals("the edit form offers no cc: it stays", "1,2", str(report, "cc"));
        // The details screen refreshes after the edit form closes.
        waitFor(() -> "3号楼东侧".equals(text(details, R.id.tv_address)));
        // and delete it
        moreMenu(details, 1);
        // Item 1 of the menu deletes the report after a confirmation; both the stored record and
        // the list row then disappear.
        clickPositive();
        awaitToast(string(R.string.successfully_deleted));
        assertEquals(0, StoreAccess.count(server, "acceptancereports"));
        waitFor(() -> shown.getData().isEmpty());
    }

    @Test
    public void applyForTheCompletionOfAProject() throws Exception {
        // The second user applies, so the approval to-do goes to the project manager.
        MainActivity main = logIn("13800000001", "li123456");
        View home = fragment(main, HomeFragment.class).requireView();
        ProjectListActivity projects = tapTo(home.findViewById(R.id.moreProject), ProjectListActivity.class);
        // The list fragment is attached asynchronously, so both the fragment and its view must
        // exist before the list is looked up.
        waitFor(() -> fragment(projects.getSupportFragmentManager(), ProjectListFragment.class) != null
                && fragment(projects, ProjectListFragment.class).getView() != null);
        RecyclerView list = fragment(projects, ProjectListFragment.class).requireView().findViewById(R.id.rv_project_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        // The row order is not fixed, so the row is found by its data id 3; if that project is
        // missing, the loop ends with an IndexOutOfBoundsException.
        int row = 0;
        while (((ProjectEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(row)).id != 3) {
            row++;
        }
        tapRow(list, row);
        ProjectDetailActivity hub = start(ProjectDetailActivity.class, awaitStarted(ProjectDetailActivity.class));
        RecyclerView grid = hub.findViewById(R.id.rv_sort);
        // The project hub has 9 entries; position 8, the last one, is the completion entry.
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
        tapRow(grid, 8); // 竣工
        ProjectCompletedApplyActivity apply = start(ProjectCompletedApplyActivity.class, awaitStarted(ProjectCompletedApplyActivity.class));
        // The apply button becomes visible only once the apply screen has loaded its state.
        waitFor(() -> apply.findViewById(R.id.li_content).getVisibility() == View.VISIBLE);
        NewProjectCompletedApplyActivity form = tapTo(apply.findViewById(R.id.li_content), NewProjectCompletedApplyActivity.class);
        type(form, R.id.et_summary, "四合院修缮完工");
        // Position 0 of this file view's image grid is its add cell, the same as in the work log
        // form.
        tapRow(((CommonEditFileView) form.findViewById(R.id.common_fileView1)).getRvImageView(), 0);
        chooseListItem(0); // 本地相册
        start(AlbumActivity.class, awaitStarted(AlbumActivity.class));
        AlbumActivity.sResult.onAction(photo(form));
        tap(form.findViewById(R.id.btn_save));
        waitFor(form::isFinishing);
        // The toast is awaited only after the form has finished, since saving finishes it.
        awaitToast("保存成功");

        JsonObject completion = StoreAccess.last(server, "completions");
        // The application records contract 3 with status 2 and one file of type 51.
        assertEquals(3, num(completion, "contract"));
        assertEquals("四合院修缮完工", str(completion, "summary"));
        assertEquals(2, num(completion, "status"));
        assertEquals(51, num(completion.getAsJsonArray("files").get(0).getAsJsonObject(), "type"));
        JsonObject todo = StoreAccess.last(server, "events");
        // The to-do goes to user 1 with event type 34; appliedCompletionToDo waits for an event of
        // this type.
        assertEquals("the project manager approves it", 1, num(todo, "receiver"));
        assertEquals(34, num(todo, "type"));
    }

    @Test
    public void approveACompletionAndRateIt() throws Exception {
        ProjectCompletedApplyDetailActivity detail = appliedCompletionToDo();
        assertEquals("东城区四合院修缮", text(detail, R.id.tv_party_a));
        assertEquals("已申请", text(detail, R.id.tv_apply_status));
        // The approve and reject actions are shown only to the approver while the application is
        // pending.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dispatchOperation).getVisibility());

        tap(detail.findViewById(R.id.tv_agree));
        // The confirmation dialog is kept so that the wait below can tell when a newer dialog has
        // replaced it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickPositive();
        JsonObject completion = StoreAccess.last(server, "completions");
        // Approval sets the application to status 3 and, as the next assertion shows, the contract
        // to status 4.
        waitFor(() -> num(completion, "status") == 3 && ShadowDialog.getLatestDialog() != confirm);
        assertEquals("the project is done", 4, num(StoreAccess.find(server, "contracts", "id", "3"), "status"));
        waitFor(() -> "已通过".equals(text(detail, R.id.tv_apply_status)));
        // rate it now
        clickPositive();
        CompletionReviewActivity review = start(CompletionReviewActivity.class, awaitStarted(CompletionReviewActivity.class));
        ((RatingBar) review.findViewById(R.id.rating_quality)).setRating(5);
        ((RatingBar) review.findViewById(R.id.rating_give_back)).setRating(4);
        ((RatingBar) review.findViewById(R.id.rating_attitude)).setRating(5);
        // A full 5-star quality rating is shown with the highest label.
        assertEquals("非常好", text(review, R.id.tv_quality));
        type(review, R.id.et_summary, "施工规范，按期完工");
        tap(review.findViewById(R.id.btn_submit));
        // Submitting the rating asks for confirmation first.
        clickPositive();
        awaitToast("评价成功");
        // Quality and give-back are stored as rating1 and rating2, and the summary is stored as
        // ratingComment.
        assertEquals(5, num(completion, "rating1"));
        assertEquals(4, num(completion, "rating2"));
        assertEquals("施工规范，按期完工", str(completion, "ratingComment"));
    }

    @Test
    public void onlyTheAuthorMayRecallALogOrChangeAnAcceptanceReport() throws Exception {
        // Both records are seeded as the manager, and then the second user logs in and views them.
        JsonObject boss = call("Login", "user", MOBILE, "token", PASSWORD).getAsJsonObject("data");
        call("WriteWorkReport", "userId", str(boss, "id"), "session", str(boss, "session"), "contract", "1",
                "content", "吊顶龙骨安装完毕", "files", ",");
        call("NewAcceptanceReport", "userId", str(boss, "id"), "session", str(boss, "session"), "contract", "1",
                "name", "水电隐蔽验收", "place", "3号楼", "status", "1", "files", ",");
        MainActivity main = logIn("13800000001", "li123456");
        ProjectLogActivity logs = openLogs(main);
        waitFor(() -> ((ProjectLogAdapter) ((RecyclerView) logs.findViewById(R.id.rv_logs)).getAdapter()).getData().size() == 1);
        tapRow(logs.findViewById(R.id.rv_logs), 0);
        LogDetailsActivity log = start(LogDetailsActivity.class, awaitStarted(LogDetailsActivity.class));
        waitFor(() -> "吊顶龙骨安装完毕".equals(text(log, R.id.tv_content)));
        // The recall button stays hidden on a log that another user posted.
        assertEquals("no recall for another's log", View.GONE, log.findViewById(R.id.toolbar_right_iv).getVisibility());

        // Works from the main screen even though the log screen is still open, because the tab is
        // tapped on main directly.
        InspectionProjectListActivity inspections = openInspections(main);
        tapRow(inspections.findViewById(R.id.rv_project), 0);
        AcceptanceReportsActivity reports = start(AcceptanceReportsActivity.class, awaitStarted(AcceptanceReportsActivity.class));
        AcceptanceReportAdapter shown = (AcceptanceReportAdapter) ((RecyclerView) reports.findViewById(R.id.rv_common)).getAdapter();
        waitFor(() -> shown.getData().size() == 1);
        tapRow(reports.findViewById(R.id.rv_common), 0);
        AcceptanceReportDetailsActivity details = start(AcceptanceReportDetailsActivity.class,
                awaitStarted(AcceptanceReportDetailsActivity.class));
        waitFor(() -> "水电隐蔽验收".equals(text(details, R.id.name)));
        // The more menu is hidden on a report that another user created.
        assertEquals("no menu for another's report", View.GONE, details.findViewById(R.id.toolbar_right_iv).getVisibility());
    }

    @Test
    public void aRejectionNeedsACommentAndShowsIt() throws Exception {
        ProjectCompletedApplyDetailActivity detail = appliedCompletionToDo();
        tap(detail.findViewById(R.id.tv_reject));
        View dialog = awaitDialog(detail, DialogCommonNotificationDispose.class);
        // Rejecting with an empty remark is refused with a toast, and the dialog stays open.
        tap(dialog.findViewById(R.id.tv_reject));
        awaitToast("请填写备注");
        ((EditText) dialog.findViewById(R.id.content)).setText("缺少竣工图纸");
        tap(dialog.findViewById(R.id.tv_reject));
        JsonObject completion = StoreAccess.last(server, "completions");
        // Rejection sets status 4, shows the remark on the detail screen and hides the approve and
        // reject actions.
        waitFor(() -> num(completion, "status") == 4);
        waitFor(() -> "被驳回".equals(text(detail, R.id.tv_apply_status)));
        assertEquals("缺少竣工图纸", text(detail, R.id.tv_a_summary));
        assertEquals(View.GONE, detail.findViewById(R.id.dispatchOperation).getVisibility());
    }

    /** 李工 applies for the completion of 东城区四合院修缮; its approver opens the to-do from the notification centre. */
    ProjectCompletedApplyDetailActivity appliedCompletionToDo() throws Exception {
        // The application is created through the API as the second user for contract 3, with no
        // files.
        JsonObject li = call("Login", "user", "13800000001", "token", "li123456").getAsJsonObject("data");
        call("NewCompletion", "userId", str(li, "id"), "session", str(li, "session"), "contract", "3",
                "summary", "四合院修缮完工", "files", "");
        // The manager logs in through the UI and opens the message tab, where the new to-do
        // appears.
        MainActivity main = logIn(MOBILE, PASSWORD);
        tap(main.findViewById(R.id.message_tv));
        waitFor(() -> fragment(main.getSupportFragmentManager(), NotificationFragment.class) != null);
        RecyclerView list = fragment(main, NotificationFragment.class).requireView().findViewById(R.id.notification_rv);
        NotificationMsgAdapter events = (NotificationMsgAdapter) list.getAdapter();
        // The list loads asynchronously; the newest event must be the type-34 to-do that
        // NewCompletion produced.
        waitFor(() -> !events.getData().isEmpty() && events.getData().get(0).getType() == 34);
        tapRow(list, 0);
        ProjectCompletedApplyDetailActivity detail = start(ProjectCompletedApplyDetailActivity.class,
                awaitStarted(ProjectCompletedApplyDetailActivity.class));
        // Once the summary is shown, the detail screen has loaded and is ready for approval.
        waitFor(() -> "四合院修缮完工".equals(text(detail, R.id.tv_completed_summary)));
        return detail;
    }

    /** Taps an item of the menu the title bar's more button drops down. */
    static void moreMenu(Activity activity, int position) {
        // The menu is a PopupWindow, so it is shown only after idle() and is found through the
        // application's shadow as the latest popup.
        tap(activity.findViewById(R.id.toolbar_right_iv));
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(menu.getContentView().findViewById(R.id.pop_menu), position);
    }

    /** A 4x4 PNG handed back the way Album hands back a choice (MediaStore is empty here). */
    static ArrayList<AlbumFile> photo(Activity activity) throws Exception {
        // A real PNG is written to the cache directory so that the upload has an actual file; PNG
        // is lossless, so the quality 100 has no effect.
        File png = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the path is set on the AlbumFile, and it is the only field the app needs here.
        AlbumFile picked = new AlbumFile();
        picked.setPath(png.getAbsolutePath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        return result;
    }
}
