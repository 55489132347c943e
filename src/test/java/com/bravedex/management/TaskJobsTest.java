/*
 * Drives the task features through the app's screens, then checks both what the screens show and
 * what the backend's store holds, read through StoreAccess. Setup that is not under test goes
 * through as, which logs in and posts a backend function directly. Stored records are read back
 * with task, event and lastEvent, and numeric fields such as status, type and receiver are
 * compared exactly as stored. The static helpers at the end reach screens the same way a user
 * would: toTaskList, tab, hub, createMenu, openToDo and switchUser. The looper is paused, so the
 * helpers idle or waitFor before reading any view.
 */
package com.bravedex.management;

import android.app.Activity;
import android.graphics.Rect;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravedex.management.common.bean.UserEntity;
import com.bravedex.management.view.create.CreateMenuActivity;
import com.bravedex.management.view.create.NewTaskActivity;
import com.bravedex.management.view.create.NewTaskHomeActivity;
import com.bravedex.management.view.create.NewTemporaryTaskActivity;
import com.bravedex.management.view.dialog.DialogMenuFragment;
import com.bravedex.management.view.hotword.CrucialTaskHotWordsActivity;
import com.bravedex.management.view.hotword.CrucialTaskHotWordsSettingActivity;
import com.bravedex.management.view.hotword.NewCrucialTaskHotWordActivity;
import com.bravedex.management.view.notification.child.NotificationTaskOperationActivity;
import com.bravedex.management.view.notification.fragment.NotificationFragment;
import com.bravedex.management.view.select.SelectSimpleContractsActivity;
import com.bravedex.management.view.select.SelectUser2Activity;
import com.bravedex.management.view.project.ProjectDetailActivity;
import com.bravedex.management.view.project.ProjectListActivity;
import com.bravedex.management.view.task.ContractTaskListActivity;
import com.bravedex.management.view.task.CriticalTaskAcceptanceActivity;
import com.bravedex.management.view.task.OrderTaskListActivity;
import com.bravedex.management.view.task.TaskAcceptActivity;
import com.bravedex.management.view.task.TaskDemandActivity;
import com.bravedex.management.view.task.TaskDetailActivity;
import com.bravedex.management.view.task.TaskFragment2;
import com.bravedex.management.view.task.TaskTransferActivity;
import com.bravedex.management.view.dialog.DialogTaskPostpone;
import com.bravedex.management.view.task.TaskPostponeActivity;
import com.bravedex.management.entity.TaskEntity;
import com.bravedex.management.utils.TaskHelper;
import com.bravedex.management.view.task.TaskListActivity;
import com.bravedex.management.view.user.HomeFragment;
import com.bravedex.management.view.user.LoginActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.widget.CommonEditFileView;
import com.bravedex.management.common.widget.PersonView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task jobs, each run from the app's start against the stand-in backend:
 * the task list of the home tab, creating tasks, a task's detail and its actions, the requests a
 * task's people answer from the notification centre, critical-task acceptance and hot words. The
 * seed's task 1 (墙面找平) was assigned by 李工 (13800000001) to the company head.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TaskJobsTest extends JobTestBase {

    /**
     * Credentials of the second seeded account, which the tests log in as, switch to, or act as
     * through as. MOBILE and PASSWORD come from JobTestBase.
     */
    static final String LI = "13800000001";
    static final String LI_PASSWORD = "li123456";

    @Test
    public void browseTasks() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        TaskListActivity list = toTaskList(main);
        // For the first account, tab 0 lists the seeded task with its state, executor and project
        // labels.
        View received = shownRow(tab(list, 0), 0);
        assertEquals("墙面找平", text(received, R.id.tv_name));
        assertEquals("未接受", text(received, R.id.tv_state));
        assertEquals("执行人：张经理", text(received, R.id.tv_charge));
        assertEquals("项目名称:浦东新区展厅新装", text(received, R.id.contract_name));
        // the counts come in a reply of their own, after the list's
        waitFor(() -> "未开始: 1".equals(text(list, R.id.task_todo)));
        assertEquals("未开始: 1", text(list, R.id.task_todo));

        // a project's tasks from its hub, by status
        ContractTaskListActivity project = tapTo(ProjectJobsTest.gridItem(hub(main, "浦东新区展厅新装"), "任务"),
                ContractTaskListActivity.class);
        // The project screen hosts a TaskFragment2, and the rows are read from that fragment's
        // view.
        RecyclerView rows = fragment(project, TaskFragment2.class).requireView().findViewById(R.id.rv_task);
        assertEquals("墙面找平", text(shownRow(rows, 0), R.id.tv_name));
        // Waiting on the "doing" count makes sure the counts reply has arrived before the status
        // filters are tapped. The next line checks that the filter and the list are on screen, so
        // the taps land.
        waitFor(() -> "进行中: 0".equals(text(project, R.id.task_doing)));
        assertFalse(shownArea(project.findViewById(R.id.task_doing)).isEmpty() || shownArea(rows).isEmpty());
        tap(project.findViewById(R.id.task_doing));
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
        tap(project.findViewById(R.id.task_todo));
        assertEquals("墙面找平", text(shownRow(rows, 0), R.id.tv_name));

        // the vendor of an order on the project sees its tasks on the order's task screen
        MainActivity vendor = switchUser(main, OrderJobsTest.VENDOR_MOBILE, OrderJobsTest.VENDOR_PASSWORD);
        // For the vendor, the same grid item opens OrderTaskListActivity, with its own labels for
        // the counts.
        OrderTaskListActivity order = tapTo(ProjectJobsTest.gridItem(hub(vendor, "浦东新区展厅新装"), "任务"),
                OrderTaskListActivity.class);
        RecyclerView orderRows = order.findViewById(R.id.rv_task);
        assertEquals("墙面找平", text(shownRow(orderRows, 0), R.id.tv_name));
        assertEquals("计划中: 1", text(order, R.id.task_todo));
        assertFalse(shownArea(order.findViewById(R.id.task_done)).isEmpty() || shownArea(orderRows).isEmpty());
        tap(order.findViewById(R.id.task_done));
        // The row count is read right after the tap, with no waitFor.
        assertEquals(0, orderRows.getAdapter().getItemCount());

        // the vendor opens the task from the order's list: its name and status
        tap(order.findViewById(R.id.task_todo));
        TaskDetailActivity task = tapTo(shownRow(orderRows, 0), TaskDetailActivity.class);
        waitFor(() -> "墙面找平".equals(text(task, R.id.tv_task)));
        assertEquals("未接受", text(task, R.id.tv_status));
    }

    @Test
    public void editAProjectTask() throws Exception {
        MainActivity main = logIn(LI, LI_PASSWORD);
        // The account that assigned task 1 finds it under tab 1.
        TaskDetailActivity detail = tapTo(shownRow(tab(toTaskList(main), 1), 0), TaskDetailActivity.class);
        waitFor(() -> "墙面找平".equals(text(detail, R.id.tv_task)));
        assertEquals("浦东新区展厅新装", text(detail, R.id.tv_project));
        // The toolbar icon opens a popup menu, and its row 0 leads to the edit form.
        tap(detail.findViewById(com.tencent.qcloud.R.id.toolbar_right_iv));
        NewTaskActivity edit = tapTo(popupRow(0), NewTaskActivity.class);
        assertEquals("墙面找平", text(edit, R.id.item_name));
        // Clearing the name first shows that save is refused with the empty-name toast. A valid
        // name then saves.
        row(edit, R.id.item_name, "");
        tap(edit.findViewById(R.id.save));
        awaitToast(string(R.string.taskName_IsEmpty));
        row(edit, R.id.item_name, "墙面找平及打磨");
        tap(edit.findViewById(R.id.save));
        awaitToast("保存成功");
        // The store holds the new name. The last event has type 15 and goes to receiver 1.
        assertEquals("墙面找平及打磨", str(task(1), "name"));
        assertEquals(15, num(lastEvent(), "type"));
        assertEquals(1, num(lastEvent(), "receiver"));
    }

    @Test
    public void createAProjectTaskOnAStage() {
        TaskListActivity list = toTaskList(logIn(MOBILE, PASSWORD));
        RecyclerView menu = createMenu(list);
        NewTaskActivity create = tapTo(shownRow(menu, 0), NewTaskActivity.class);
        // Saving with nothing picked is refused with the pick-a-process toast.
        tap(create.findViewById(R.id.save));
        awaitToast(string(R.string.pleaseSelectTheProcessFirst));
        pick(create, create.findViewById(R.id.item_project), SelectSimpleContractsActivity.class, picker -> {
            // The search is typed only after the project picker has loaded all five projects, so
            // it filters a full list down to the one it taps.
            waitFor(() -> picker.findViewById(R.id.rv_common) != null && ((RecyclerView) picker.findViewById(R.id.rv_common)).getAdapter().getItemCount() == 5);
            type(picker, R.id.search, "天河");
            tapFirstRow(picker.findViewById(R.id.rv_common));
        });
        assertEquals("天河区门店新装", text(create, R.id.item_project));
        pick(create, create.findViewById(R.id.item_process), com.bravedex.management.view.project.CommonSelectActivity.class,
                picker -> tap(shownRow(picker.findViewById(R.id.rv_common), 1).findViewById(R.id.tv_name)));
        assertEquals("水电改造", text(create, R.id.item_process));
        row(create, R.id.item_name, "卫生间水管铺设");
        row(create, R.id.item_bgn, "2026-12-20");
        row(create, R.id.item_due, "2026-12-28");
        // The executor gets user 2, and cc gets users 1 and 2. pickUser fakes each picker result
        // instead of opening the picker.
        pickUser(create, create.findViewById(R.id.pv_executive), 2, "李工");
        pickUser(create, create.findViewById(R.id.pv_cc), 1, "张经理");
        pickUser(create, create.findViewById(R.id.pv_cc), 2, "李工");
        tap(create.findViewById(R.id.save));
        awaitToast("创建成功");
        // The new record gets id 2, after the seeded task 1. contract 5 is the picked project,
        // pronode 2 the picked process and manager 2 the executor.
        JsonObject task = task(2);
        assertEquals("卫生间水管铺设", str(task, "name"));
        assertEquals(5, num(task, "contract"));
        assertEquals(2, num(task, "pronode"));
        assertEquals(2, num(task, "manager"));
        View assigned = shownRow(tab(list, 1), 0);
        waitFor(() -> "卫生间水管铺设".equals(text(assigned, R.id.tv_name)));
        // its name edited (the edit form offers no cc), it keeps its cc
        TaskDetailActivity detail = tapTo(assigned, TaskDetailActivity.class);
        // cc lists both names, comma-joined in the order they were picked.
        waitFor(() -> "张经理,李工".equals(text(detail, R.id.tv_cc)));
        tap(detail.findViewById(com.tencent.qcloud.R.id.toolbar_right_iv));
        NewTaskActivity edit = tapTo(popupRow(0), NewTaskActivity.class);
        row(edit, R.id.item_name, "卫生间水管及地漏铺设");
        tap(edit.findViewById(R.id.save));
        awaitToast("保存成功");
        // The stored cc object still has its two entries after the edit.
        assertEquals(2, task(2).getAsJsonObject("cc").size());
        TaskDetailActivity again = tapTo(shownRow(tab(list, 1), 0), TaskDetailActivity.class);
        waitFor(() -> "卫生间水管及地漏铺设".equals(text(again, R.id.tv_task)));
        assertEquals("张经理,李工", text(again, R.id.tv_cc));
    }

    @Test
    public void theAssignerDeletesATaskFromItsDetail() {
        MainActivity main = logIn(LI, LI_PASSWORD);
        TaskListActivity list = toTaskList(main);
        TaskDetailActivity detail = tapTo(shownRow(tab(list, 1), 0), TaskDetailActivity.class);
        waitFor(() -> "墙面找平".equals(text(detail, R.id.tv_task)));
        // Deleting goes through the detail's menu item and a confirm dialog. The detail then
        // finishes itself.
        tapMenuItem(detail, "删除");
        clickPositive();
        awaitToast(string(R.string.successfully_deleted));
        assertTrue(detail.isFinishing());
        // The record stays in the store with status 0; it is not removed.
        assertEquals(0, num(task(1), "status"));
        assertEquals(13, num(lastEvent(), "type"));
        assertEquals(1, num(lastEvent(), "receiver"));
    }

    @Test
    public void createANonProjectTask() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        TaskListActivity list = toTaskList(main);
        RecyclerView menu = createMenu(list);
        // Row 2 of the create menu is the non-project kind.
        assertEquals("新建非项目任务", text(shownRow(menu, 2), R.id.tv_name));
        NewTemporaryTaskActivity create = tapTo(shownRow(menu, 2), NewTemporaryTaskActivity.class);
        row(create, R.id.item_name, "采购展厅灯具");
        row(create, R.id.item_bgn, "2026-12-20");
        // With no due date set, save is refused with the end-time toast.
        tap(create.findViewById(R.id.save));
        awaitToast(string(R.string.please_select_endTime));
        row(create, R.id.item_due, "2026-12-28");
        pickUser(create, create.findViewById(R.id.pv_executive), 2, "李工");
        tap(create.findViewById(R.id.save));
        // A successful save ends with the form finishing, so the test waits on that rather than on
        // a toast.
        waitFor(create::isFinishing);
        JsonObject task = task(2);
        assertEquals("采购展厅灯具", str(task, "name"));
        // temporary is 1 and contract 0, since no project was picked. The new task is stored with
        // status 2.
        assertEquals(1, num(task, "temporary"));
        assertEquals(0, num(task, "contract"));
        assertEquals(2, num(task, "status"));
        assertEquals(2, num(task, "manager"));
        assertEquals(1, num(lastEvent(), "type"));
        assertEquals(2, num(lastEvent(), "receiver"));
        View assigned = shownRow(tab(list, 1), 0);
        waitFor(() -> "采购展厅灯具".equals(text(assigned, R.id.tv_name)));
        assertEquals("执行人：李工", text(assigned, R.id.tv_charge));
        // the home tab's 新建 → 新建任务 → 新临时任务 opens the project task form
        NewTaskHomeActivity kinds = tapTo(tapTo(ProjectJobsTest.homeHeader(main, R.id.li_new), CreateMenuActivity.class)
                .findViewById(R.id.item_new_task), NewTaskHomeActivity.class);
        NewTemporaryTaskActivity projectTask = tapTo(kinds.findViewById(R.id.newTemporaryTask), NewTemporaryTaskActivity.class);
        assertEquals(string(R.string.newProjectTemporaryTask), text(projectTask, R.id.toolbar_title));
    }

    @Test
    public void aSubcontractorTaskNeedsItsOrder() {
        ContractTaskListActivity project = tapTo(ProjectJobsTest.gridItem(hub(logIn(MOBILE, PASSWORD), "浦东新区展厅新装"), "任务"),
                ContractTaskListActivity.class);
        // The add button opens the kind menu, and row 1 is the subcontractor kind.
        tap(project.findViewById(R.id.fab_new));
        RecyclerView menu = awaitDialog(project, DialogMenuFragment.class).findViewById(R.id.rv_menu);
        assertEquals("新建乙方项目任务", text(shownRow(menu, 1), R.id.tv_name));
        NewTemporaryTaskActivity create = tapTo(shownRow(menu, 1), NewTemporaryTaskActivity.class);
        row(create, R.id.item_name, "展厅吊顶分包");
        row(create, R.id.item_bgn, "2026-12-20");
        row(create, R.id.item_due, "2026-12-28");
        tap(create.findViewById(R.id.save));
        // With no order picked, save is refused. The form stays open and the store still holds
        // only task 1.
        awaitToast("请选择分包订单");
        assertFalse(create.isFinishing());
        assertEquals(1, StoreAccess.count(server, "tasks"));
    }

    @Test
    public void handInATaskWithPhotos() throws Exception {
        // Task 1 is accepted through the backend first, so the detail opens in the accepted state
        // with its operations shown.
        as(MOBILE, PASSWORD, "AcceptTask", "task", "1");
        TaskListActivity list = toTaskList(logIn(MOBILE, PASSWORD));
        TaskDetailActivity detail = tapTo(shownRow(tab(list, 0), 0), TaskDetailActivity.class);
        waitFor(() -> "已接受".equals(text(detail, R.id.tv_status)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.taskOperation).getVisibility());
        // Row 1 of the dynamics list is the acceptance entry.
        assertEquals("张经理接受了任务：浦东新区展厅新装 · 墙面找平", text(shownRow(detail.findViewById(R.id.taskDynamics), 1), R.id.tv_content));
        // the task's name and status show above its dynamics
        Rect name = shownArea(detail.findViewById(R.id.tv_task));
        Rect status = shownArea(detail.findViewById(R.id.tv_status));
        Rect dynamics = shownArea(detail.findViewById(R.id.taskDynamics));
        assertFalse(name.isEmpty() || status.isEmpty() || dynamics.isEmpty());
        // Compares on-screen rectangles: both the name and the status must end above the top of
        // the dynamics list.
        assertTrue(name.bottom <= dynamics.top && status.bottom <= dynamics.top);
        TaskAcceptActivity accept = tapTo(detail.findViewById(R.id.applyAcceptance), TaskAcceptActivity.class);
        tap(accept.findViewById(R.id.submit));
        // Submitting with no summary is refused before any photo is needed.
        awaitToast("请输入完工说明");
        type(accept, R.id.et_summary, "两面墙已找平");
        // Tapping the first cell of the file view's image list starts the album pick, which
        // pickFromAlbum answers with wall.png.
        tapFirstRow(((CommonEditFileView) accept.findViewById(R.id.common_fileView)).getRvImageView());
        pickFromAlbum(accept, "wall.png");
        tap(accept.findViewById(R.id.submit));
        waitFor(accept::isFinishing);
        JsonObject task = task(1);
        // The store holds status 6, the summary and the file name. The last event has type 4 and
        // goes to receiver 2.
        assertEquals(6, num(task, "status"));
        assertEquals("两面墙已找平", str(task, "summary"));
        assertEquals("wall.png", str(task.getAsJsonArray("xfiles").get(0).getAsJsonObject(), "name"));
        assertEquals(4, num(lastEvent(), "type"));
        assertEquals(2, num(lastEvent(), "receiver"));
    }

    @Test
    public void transferATaskThenTheNewExecutorAcceptsIt() throws Exception {
        MainActivity main = logIn(MOBILE, PASSWORD);
        // The first to-do for the first account is the request on task 1.
        NotificationTaskOperationActivity request = openToDo(main, 0);
        waitFor(() -> "墙面找平".equals(text(request, R.id.tv_task)));
        assertEquals(View.VISIBLE, request.findViewById(R.id.tv_agree).getVisibility());
        // The resolve button leads to the transfer screen, where user 2 is picked as the new
        // executor.
        TaskTransferActivity transfer = tapTo(request.findViewById(R.id.tv_task_resolve), TaskTransferActivity.class);
        pickUser(transfer, transfer.findViewById(R.id.tv_executive), 2, "李工");
        assertEquals("李工", text(transfer, R.id.tv_executive));
        type(transfer, R.id.tv_summary, "李工负责展厅墙面");
        tap(transfer.findViewById(R.id.btn_define));
        awaitToast(string(R.string.submit_successfully));
        waitFor(request::isFinishing);
        // Transferring sets task 1 to status 9 and marks event 2 read. It also creates task 2 with
        // manager 2, assigner 1 and parent 1, which links back to task 1.
        assertEquals(9, num(task(1), "status"));
        assertEquals(1, num(event(2), "read"));
        JsonObject handedOn = task(2);
        assertEquals(2, num(handedOn, "manager"));
        assertEquals(1, num(handedOn, "assigner"));
        assertEquals(1, num(handedOn, "parent"));

        // The new executor's first to-do carries the transfer note. Accepting it sets task 2 to
        // status 4 and sends event type 2 to receiver 1.
        NotificationTaskOperationActivity received = openToDo(switchUser(main, LI, LI_PASSWORD), 0);
        waitFor(() -> "李工负责展厅墙面".equals(text(received, R.id.tv_summary)));
        assertEquals("接受", text(received, R.id.tv_agree));
        tap(received.findViewById(R.id.tv_agree));
        awaitToast(string(R.string.successful_operation));
        assertEquals(4, num(task(2), "status"));
        assertEquals(2, num(lastEvent(), "type"));
        assertEquals(1, num(lastEvent(), "receiver"));
    }

    @Test
    public void acceptACriticalTaskAgainstItsTerms() throws Exception {
        // Sets up a critical temporary task with user 2 as executor, then has user 2 accept and
        // finish it. The first account's first to-do is then the acceptance request. The task's
        // name matches hot word 1, whose stored terms appear as the acceptance terms.
        as(MOBILE, PASSWORD, "NewProcessTask", "name", "水电验收", "critical", "1", "executors", "2",
                "bgn", "2026-12-01", "due", "2026-12-31", "temporary", "1");
        as(LI, LI_PASSWORD, "AcceptTask", "task", "2");
        as(LI, LI_PASSWORD, "FinishTask", "task", "2", "summary", "水电已完工");
        MainActivity main = logIn(MOBILE, PASSWORD);
        NotificationTaskOperationActivity request = openToDo(main, 0);
        waitFor(() -> request.findViewById(R.id.tv_acceptance).getVisibility() == View.VISIBLE);
        CriticalTaskAcceptanceActivity acceptance = tapTo(request.findViewById(R.id.tv_acceptance),
                CriticalTaskAcceptanceActivity.class);
        RecyclerView terms = acceptance.findViewById(R.id.rv_demand);
        assertEquals("线路横平竖直", text(shownRow(terms, 0), R.id.tv_content));
        for (int term = 0; term < 2; term++) {
            View shown = shownRow(terms, term);
            // Each term row must show both its pass and its fail button.
            assertFalse(shownArea(shown.findViewById(R.id.rtv_agree)).isEmpty() || shownArea(shown.findViewById(R.id.rtv_reject)).isEmpty());
        }
        tap(acceptance.findViewById(R.id.btn_submit));
        // Submitting before every term is marked is refused.
        awaitToast("请对验收标准，选择通过或者不通过");
        // Term 0 passes and term 1 fails. The store then holds status 7, the summary in fails, and
        // a failures array that starts with 2.
        tap(shownRow(terms, 0).findViewById(R.id.rtv_agree));
        tap(shownRow(terms, 1).findViewById(R.id.rtv_reject));
        type(acceptance, R.id.et_summary, "插座未通电");
        tap(acceptance.findViewById(R.id.btn_submit));
        waitFor(acceptance::isFinishing);
        JsonObject task = task(2);
        assertEquals(7, num(task, "status"));
        assertEquals("插座未通电", str(task, "fails"));
        assertEquals(2, task.getAsJsonArray("failures").get(0).getAsInt());
        assertEquals(6, num(lastEvent(), "type"));

        // The first account finds the task under tab 1. Its demand screen shows each term's result
        // in order.
        TaskDetailActivity detail = tapTo(shownRow(tab(toTaskList(main), 1), 0), TaskDetailActivity.class);
        waitFor(() -> "验收未通过".equals(text(detail, R.id.tv_status)));
        TaskDemandActivity demand = tapTo(detail.findViewById(R.id.li_task_demand_layout), TaskDemandActivity.class);
        RecyclerView results = demand.findViewById(R.id.rv_demand);
        assertEquals("通过", text(shownRow(results, 0), R.id.tv_task_used_num));
        assertEquals("未通过", text(shownRow(results, 1), R.id.tv_task_used_num));
    }

    @Test
    public void maintainCrucialTaskHotWords() {
        TaskListActivity list = toTaskList(logIn(MOBILE, PASSWORD));
        RecyclerView menu = createMenu(list);
        NewTemporaryTaskActivity create = tapTo(shownRow(menu, 2), NewTemporaryTaskActivity.class);
        // The hot-words link sits on the non-project task form.
        CrucialTaskHotWordsActivity words = tapTo(create.findViewById(R.id.hotwords), CrucialTaskHotWordsActivity.class);
        RecyclerView shown = words.findViewById(R.id.rv_hot_word);
        assertEquals("水电验收", text(shownRow(shown, 0), R.id.tv_name));
        tap(words.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv));
        // The toolbar's right text starts the setting screen, which is built from the intent that
        // awaitStarted returns.
        CrucialTaskHotWordsSettingActivity setting = start(CrucialTaskHotWordsSettingActivity.class,
                awaitStarted(CrucialTaskHotWordsSettingActivity.class));
        tap(setting.findViewById(R.id.fab_new));
        RecyclerView kinds = awaitDialog(setting, DialogMenuFragment.class).findViewById(R.id.rv_menu);
        // Row 1 of the kind menu makes a critical word, stored with critical 1.
        NewCrucialTaskHotWordActivity word = tapTo(shownRow(kinds, 1), NewCrucialTaskHotWordActivity.class);
        row(word, R.id.item_name, "吊顶验收");
        // Adds a second term row. Only the first row is filled, so submit is refused with a toast
        // naming term 2.
        tap(word.findViewById(R.id.item_add_demand));
        LinearLayout rows = word.findViewById(R.id.li_content);
        tap(rows.getChildAt(0).findViewById(R.id.edit_content));
        ((TextView) rows.getChildAt(0).findViewById(R.id.edit_content)).setText("龙骨间距合格");
        tap(word.findViewById(R.id.btn_submit));
        awaitToast("验收标准2未填写");
        tap(rows.getChildAt(1).findViewById(R.id.edit_content));
        ((TextView) rows.getChildAt(1).findViewById(R.id.edit_content)).setText("面板平整无裂缝");
        tap(word.findViewById(R.id.btn_submit));
        waitFor(word::isFinishing);
        JsonObject added = StoreAccess.find(server, "hotwords", "name", "吊顶验收");
        assertEquals(1, num(added, "critical"));
        // The terms are stored as one summary string, each term followed by the η separator.
        assertEquals("龙骨间距合格η面板平整无裂缝η", str(added, "summary"));
        RecyclerView settingRows = setting.findViewById(R.id.common_rv);
        // The setting list grows to three words. Deleting row 1 removes that word from the store
        // and brings the list back to two.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) settingRows.getAdapter()).getData().size() == 3);
        tap(shownRow(settingRows, 1).findViewById(R.id.tv_detail));
        clickPositive();
        waitFor(() -> StoreAccess.find(server, "hotwords", "name", "清理现场") == null);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) settingRows.getAdapter()).getData().size() == 2);
        // a critical word renamed keeps its terms
        NewCrucialTaskHotWordActivity edit = tapTo(shownRow(settingRows, 0), NewCrucialTaskHotWordActivity.class);
        assertEquals("水电验收", text(edit, R.id.item_name));
        row(edit, R.id.item_name, "水电隐蔽验收");
        tap(edit.findViewById(R.id.btn_submit));
        waitFor(edit::isFinishing);
        JsonObject renamed = StoreAccess.find(server, "hotwords", "id", "1");
        assertEquals("水电隐蔽验收", str(renamed, "name"));
        assertEquals("线路横平竖直η开关插座通电正常η", str(renamed, "summary"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void anExtensionRequestCarriesItsDateToTheAssignersAnswer() throws Exception {
        as(MOBILE, PASSWORD, "AcceptTask", "task", "1");
        MainActivity main = logIn(MOBILE, PASSWORD);
        TaskDetailActivity detail = tapTo(shownRow(tab(toTaskList(main), 0), 0), TaskDetailActivity.class);
        waitFor(() -> "已接受".equals(text(detail, R.id.tv_status)));
        TaskPostponeActivity postpone = tapTo(detail.findViewById(R.id.applyDelay), TaskPostponeActivity.class);
        // The approver field shows the account that assigned the task.
        assertEquals("李工", text(postpone, R.id.approver));
        type(postpone, R.id.yuanyin, "材料晚到");
        tap(postpone.findViewById(R.id.submit));
        // Without a new end date, submit is refused with the select-time toast.
        awaitToast(string(R.string.please_select_time));
        row(postpone, R.id.endtime, "2027-07-31");
        tap(postpone.findViewById(R.id.submit));
        waitFor(postpone::isFinishing);
        // The request is stored as event type 7 to receiver 2.
        assertEquals(7, num(lastEvent(), "type"));
        assertEquals(2, num(lastEvent(), "receiver"));

        NotificationTaskOperationActivity request = openToDo(switchUser(main, LI, LI_PASSWORD), 0);
        waitFor(() -> "墙面找平".equals(text(request, R.id.tv_task)));
        assertEquals("任务延期申请", text(request, R.id.toolbar_title));
        tap(request.findViewById(R.id.tv_agree));
        // Agreeing opens DialogTaskPostpone with the requested date filled in. Submitting it sets
        // the task's due date.
        View dialog = awaitDialog(request, DialogTaskPostpone.class);
        assertEquals("2027-07-31", text(dialog, R.id.extdate));
        tap(dialog.findViewById(R.id.submit));
        awaitToast(string(R.string.successful_operation));
        // duedate is stored as epoch milliseconds and is formatted here in the default time zone.
        assertEquals("2027-07-31", new SimpleDateFormat("yyyy-MM-dd").format(new Date(task(1).get("duedate").getAsLong())));
        assertEquals(9, num(lastEvent(), "type"));
        assertEquals(1, num(lastEvent(), "receiver"));
    }

    @Test
    public void taskStatesFoldIntoTheListsFourGroupsAndGateTheActions() {
        List<TaskEntity> tasks = new ArrayList<>();
        // Builds one task per status from 0 to 9, each named "t" plus its status.
        for (int status = 0; status <= 9; status++) {
            TaskEntity task = new TaskEntity(0, 0, "t" + status);
            task.status = status;
            tasks.add(task);
        }
        // Groups 1 and 2 each hold three of the ten. Group 3 starts with t5 and group 4 with t8.
        // Group 0 returns the list unfiltered.
        assertEquals(3, TaskHelper.findTasks(tasks, 1).size());
        assertEquals(3, TaskHelper.findTasks(tasks, 2).size());
        assertEquals("t5", TaskHelper.findTasks(tasks, 3).get(0).name);
        assertEquals("t8", TaskHelper.findTasks(tasks, 4).get(0).name);
        assertEquals(tasks, TaskHelper.findTasks(tasks, 0));
        // the manager hands in only an accepted, overdue or rejected task; a received one is no longer deleted
        assertTrue(TaskHelper.canOperate(4) && TaskHelper.canOperate(5) && TaskHelper.canOperate(7));
        assertFalse(TaskHelper.canOperate(2) || TaskHelper.canOperate(6) || TaskHelper.canOperate(8));
        // canDelete is false for status 8 and for status 0.
        assertFalse(TaskHelper.canDelete(8) || TaskHelper.canDelete(0));
    }

    // ---- helpers ----

    /** The company task list, opened from the home tab. */
    static TaskListActivity toTaskList(MainActivity main) {
        tap(main.findViewById(R.id.home_tv));
        // Idling lets HomeFragment be created before its view is read.
        idle();
        View home = fragment(main, HomeFragment.class).requireView();
        return tapTo(home.findViewById(R.id.li_task), TaskListActivity.class);
    }

    /** A project's hub, opened from the project list of the home tab. */
    static ProjectDetailActivity hub(MainActivity main, String name) {
        return ProjectJobsTest.openProject(tapTo(ProjectJobsTest.homeHeader(main, R.id.moreProject), ProjectListActivity.class), name);
    }

    /** The menu of the kinds of task to create, opened by the list's add button. */
    static RecyclerView createMenu(TaskListActivity list) {
        tap(list.findViewById(R.id.fab_new));
        return awaitDialog(list, DialogMenuFragment.class).findViewById(R.id.rv_menu);
    }

    /** The task list of a tab of the task list screen, once it shows. */
    static RecyclerView tab(TaskListActivity list, int index) {
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        idle();
        // The one-slot array lets the lambda pass back what it found. The last match in the loop
        // wins.
        TaskFragment2[] shown = new TaskFragment2[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof TaskFragment2 && f.getUserVisibleHint() && f.getView() != null) {
                    shown[0] = (TaskFragment2) f;
                }
            }
            return shown[0] != null;
        });
        return shown[0].requireView().findViewById(R.id.rv_task);
    }

    /** Taps the person row's add button, and hands the user back as the picker (/App/selectUsers2) does. */
    static void pickUser(Activity activity, View personRow, int id, String name) {
        // On a PersonView, the add button is the avatar in the last row of its list; any other
        // view is tapped itself.
        if (personRow instanceof PersonView) {
            RecyclerView people = personRow.findViewById(R.id.rv_person);
            tap(shownRow(people, people.getAdapter().getItemCount() - 1).findViewById(R.id.iv_avatar));
        } else {
            tap(personRow);
        }
        // The picker activity is never built. Its result is sent to the activity with request code
        // 1010 and a contacts extra holding one UserEntity.
        Intent picker = awaitStarted(SelectUser2Activity.class);
        ArrayList<UserEntity> contacts = new ArrayList<>();
        contacts.add(new UserEntity(id, name));
        shadowOf(activity).receiveResult(picker, 1010, new Intent().putExtra("contacts", contacts));
        // Idling lets the work started by the result run before the caller reads the form.
        idle();
    }

    /** A row of the popup menu that shows. */
    static View popupRow(int position) {
        idle();
        // Reads the most recently shown popup window from the application's shadow.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return shownRow((RecyclerView) content.findViewById(R.id.pop_menu), position);
    }

    /** The notification centre's to-do at the position, opened. */
    static NotificationTaskOperationActivity openToDo(MainActivity main, int position) {
        tap(main.findViewById(R.id.message_tv));
        idle();
        // Waits until the message tab's NotificationFragment exists and has a view before reading
        // its list.
        waitFor(() -> {
            NotificationFragment todo = fragment(main.getSupportFragmentManager(), NotificationFragment.class);
            return todo != null && todo.getView() != null;
        });
        RecyclerView list = fragment(main, NotificationFragment.class).requireView().findViewById(R.id.notification_rv);
        return tapTo(shownRow(list, position), NotificationTaskOperationActivity.class);
    }

    /** Logs out through the mine tab and logs in as another user on the login screen that opens. */
    static MainActivity switchUser(MainActivity main, String mobile, String password) {
        // Signs out from the mine tab and confirms. The login screen started after that is built
        // and filled in, and the main screen it starts is returned.
        tap(showMine(main).requireView().findViewById(R.id.item_sign_out));
        clickPositive();
        LoginActivity login = start(LoginActivity.class, awaitStarted(LoginActivity.class));
        submitLogin(login, mobile, password);
        return start(MainActivity.class, awaitStarted(MainActivity.class));
    }

    /** Posts a function to the stand-in as the user (logged in there for it). */
    JsonObject as(String mobile, String password, String f, String... pairs) throws Exception {
        // The backend's Login takes the mobile as user and the password as token.
        JsonObject user = call("Login", "user", mobile, "token", password).getAsJsonObject("data");
        // Four slots are appended for the logged-in user's id and session. For example,
        // ("task","1") becomes ("task","1","userId",id,"session",session).
        String[] all = Arrays.copyOf(pairs, pairs.length + 4);
        all[pairs.length] = "userId";
        all[pairs.length + 1] = str(user, "id");
        all[pairs.length + 2] = "session";
        all[pairs.length + 3] = str(user, "session");
        JsonObject reply = call(f, all);
        // Fails with the whole reply as its message unless code is 0.
        assertEquals(reply.toString(), 0, num(reply, "code"));
        return reply;
    }

    /**
     * Looks the event up by its id as a string; the result is null when no event has it.
     */
    JsonObject event(int id) {
        return StoreAccess.find(server, "events", "id", String.valueOf(id));
    }

    JsonObject lastEvent() {
        // The last record in the events store.
        return StoreAccess.last(server, "events");
    }

    JsonObject task(int id) {
        // Looks the task up by its id as a string, the same way event does.
        return StoreAccess.find(server, "tasks", "id", String.valueOf(id));
    }
}
