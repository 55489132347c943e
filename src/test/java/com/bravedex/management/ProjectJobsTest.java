/*
 * Exercises the project screens end to end as a logged-in user, checking both what the screens
 * show and what lands in the server's record collections, read through StoreAccess. Most tests
 * follow one path: log in, open the project list from the home tab, search a project by name, open
 * its hub, then use the title-bar menu or a grid item. Screens the app starts are captured with
 * awaitStarted and brought up with start. Results from pickers are delivered by hand through
 * receiveResult. The helpers at the bottom lay out lists at a fixed size so rows exist before they
 * are searched or tapped.
 */
package com.bravedex.management;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.adpter.AlbumAdapter;
import com.bravedex.management.adpter.ProjectListAdapter;
import com.bravedex.management.common.bean.UserEntity;
import com.bravedex.management.entity.SimpleContractEntity;
import com.bravedex.management.entity.TaskEntity;
import com.bravedex.management.shop.view.dialog.DialogAddressSelect2;
import com.bravedex.management.shop.view.project.ProjectListFragment;
import com.bravedex.management.view.create.CreateMenuActivity;
import com.bravedex.management.view.create.NewProcessActivity;
import com.bravedex.management.view.create.NewProcessTaskActivity;
import com.bravedex.management.view.create.NewProjectActivity;
import com.bravedex.management.view.create.NewTaskActivity;
import com.bravedex.management.view.dialog.DialogCheckTemplate;
import com.bravedex.management.view.dialog.DialogProjectFinish;
import com.bravedex.management.view.process.ProjectProcessDetailsActivity;
import com.bravedex.management.view.process.template.NewProcessTemplateActivity;
import com.bravedex.management.view.project.DecorationProjectDetailsActivity;
import com.bravedex.management.view.project.ProjectDetailActivity;
import com.bravedex.management.view.project.ProjectDynamicActivity;
import com.bravedex.management.view.project.ProjectExpenseActivity;
import com.bravedex.management.view.project.ProjectProcessActivity;
import com.bravedex.management.view.project.ProjectTeamActivity;
import com.bravedex.management.view.project.album.AlbumFragment;
import com.bravedex.management.view.project.album.PhotoAlbumChildActivity;
import com.bravedex.management.view.project.album.ProjectAlbumPreviewActivity;
import com.bravedex.management.view.project.album.ProjectAlbumActivity;
import com.bravedex.management.view.project.ProjectListActivity;
import com.bravedex.management.view.project.ProjectLocationsActivity;
import com.bravedex.management.view.select.SelectProcessTemplateActivity;
import com.bravedex.management.view.select.SelectUserActivity;
import com.bravedex.management.view.user.HomeFragment;
import com.bravedex.management.view.user.MainActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Projects against the stand-in backend: the project list and its search, the map,
 * a new project from a template, the project hub and its menu:
 * finish, reopen, delete, save as a template; its team, dynamics, album, expenses,
 * an order's project opened by its route and
 * process stages and a template applied to a project.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProjectJobsTest extends JobTestBase {

    @Test
    public void browseAndSearchProjects() {
        ProjectListActivity list = toProjectList();
        ProjectListAdapter rows = listed(list);
        // Five projects are listed before any filter. The search text then narrows them to the two
        // whose names contain it.
        waitFor(() -> rows.getData().size() == 5);
        type(list, R.id.ed_search, "新装");
        waitFor(() -> rows.getData().size() == 2);
        assertEquals("天河区门店新装", rows.getData().get(0).name);
        assertEquals("浦东新区展厅新装", rows.getData().get(1).name);
        // the status spinner's words are the projects' statuses
        AppCompatSpinner status = list.findViewById(R.id.action_bar_spinner);
        // Keeps the index of the last spinner entry whose text matches. If no entry matches, it
        // stays -1.
        int underWay = -1;
        for (int i = 0; i < status.getCount(); i++) {
            underWay = "施工中".equals(status.getItemAtPosition(i)) ? i : underWay;
        }
        // The status filter applies on top of the search text that is still typed, so only one of
        // the two earlier matches remains.
        status.setSelection(underWay);
        waitFor(() -> rows.getData().size() == 1 && "浦东新区展厅新装".equals(rows.getData().get(0).name));
    }

    @Test
    public void projectsOnAMap() throws Exception {
        // Location permissions are granted on the application shadow before the map screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ProjectLocationsActivity map = tapTo(toProjectList().findViewById(R.id.iv_location), ProjectLocationsActivity.class);
        // Returns the activity's own list object, so later waits see new markers only while the
        // activity fills that same list in place.
        List<Marker> markers = markers(map);
        waitFor(() -> markers.size() == 5);
        // Keeps the last marker with the wanted title. It stays null if none has it.
        Marker tianhe = null;
        for (Marker marker : markers) {
            tianhe = "天河区门店新装".equals(marker.getTitle()) ? marker : tianhe;
        }
        // A tolerance of 1e-6 degrees allows for floating-point rounding of the stored coordinate.
        assertEquals(23.1372, tianhe.getPosition().latitude, 1e-6);
        assertEquals(113.3310, tianhe.getPosition().longitude, 1e-6);
        EditText search = map.findViewById(R.id.et_search);
        search.setText("天河");
        // The search runs from the keyboard's search action, not from text changes. Setting the
        // text alone would leave all five markers.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> markers.size() == 1);
        assertEquals("天河区门店新装", markers.get(0).getTitle());
    }

    @Test
    public void newProjectFromATemplate() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        CreateMenuActivity menu = tapTo(homeHeader(main, R.id.li_new), CreateMenuActivity.class);
        SelectProcessTemplateActivity templates = tapTo(menu.findViewById(R.id.item_new_project), SelectProcessTemplateActivity.class);
        RecyclerView rows = templates.findViewById(R.id.rv_template);
        tapFirstRow(rows);
        NewProjectActivity form = start(NewProjectActivity.class, awaitStarted(NewProjectActivity.class));
        assertEquals(1, form.getIntent().getIntExtra("templateId", 0));
        row(form, R.id.item_contact_person, "陈先生");
        row(form, R.id.item_contact_number, "13911112222");
        // Saving before a name is entered is expected to stop at the empty-name toast and create
        // nothing.
        tap(form.findViewById(R.id.save));
        awaitToast(string(R.string.project_name_cannot_be_empty));

        // the district picked is looked up on the geocoding host for the project's coordinate
        tap(form.findViewById(R.id.item_city));
        View wheels = awaitDialog(form, DialogAddressSelect2.class);
        // The wheels load their regions asynchronously. Confirming before a district is set would
        // hand the form no district, and the later checks expect 110101 and its looked-up
        // coordinate.
        waitFor(() -> fragment(form, DialogAddressSelect2.class).getM_district() != 0);
        tap(wheels.findViewById(R.id.determine));
        row(form, R.id.item_project_name, "海珠区门店新装");
        // Months count from 0 here. The due date's month 5 therefore comes back as month 06 in the
        // formatted compdate below.
        pickDate(form, R.id.item_bgn, 2025, 2, 1);
        pickDate(form, R.id.item_due, 2025, 5, 30);
        pickManager(form, 2, "李工");
        tap(form.findViewById(R.id.save));
        // A successful save starts the process-task screen and finishes the form. The captured
        // intent is not used further.
        awaitStarted(NewProcessTaskActivity.class);
        assertTrue(form.isFinishing());
        // last returns the most recently stored record of the collection, which is the project
        // just saved.
        JsonObject project = StoreAccess.last(server, "contracts");
        assertEquals("海珠区门店新装", str(project, "name"));
        assertEquals(2, num(project, "manager"));
        assertEquals(1, num(project, "template"));
        assertEquals(1, num(project, "status"));
        assertEquals("陈先生", str(project, "contactor"));
        assertEquals(110101, num(project, "district"));
        assertEquals("116.416357,39.928353", str(project, "coordinate"));
        // compdate is stored as epoch milliseconds and formatted in the JVM's default time zone.
        assertEquals("2025-06-30", new java.text.SimpleDateFormat("yyyy-MM-dd").format(project.get("compdate").getAsLong()));
        // the home dashboard follows, its list too (the area was left empty)
        View home = fragment(main, HomeFragment.class).requireView();
        // The count rises from the five seeded projects to six. The list shows the new one first.
        waitFor(() -> "项目总数：6个".equals(text(home, R.id.tv_projectSum)));
        ProjectListAdapter latest = (ProjectListAdapter) ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter();
        waitFor(() -> latest.getData().size() == 6 && "海珠区门店新装".equals(latest.getData().get(0).name));
    }

    @Test
    public void editAProjectFromItsHub() {
        ProjectDetailActivity hub = openProject(toProjectList(), "天河区门店新装");
        tapMenu(hub, com.tencent.qcloud.R.id.toolbar_right_tv, "编辑");
        NewProjectActivity form = start(NewProjectActivity.class, awaitStarted(NewProjectActivity.class));
        assertEquals("天河区门店新装", text(form, R.id.item_project_name));
        row(form, R.id.item_project_name, "天河区门店翻新");
        row(form, R.id.item_contact_person, "周女士");
        row(form, R.id.item_contact_number, "13922223333");
        tap(form.findViewById(R.id.save));
        awaitToast(string(R.string.successfully_modified));
        // Id 5 is the project opened by name above. Its manager stays 1 because the edit did not
        // touch that row.
        JsonObject project = StoreAccess.find(server, "contracts", "id", "5");
        assertEquals("天河区门店翻新", str(project, "name"));
        assertEquals("周女士", str(project, "contactor"));
        assertEquals(1, num(project, "manager"));
    }

    @Test
    public void projectHubShowsTheProjectAndTakesACover() throws Exception {
        // Writes a work report through the API before the hub opens, so the hub's log feed has a
        // row to like. The report is made by the logged-in account on project 5.
        JsonObject boss = call("Login", "user", MOBILE, "token", PASSWORD).getAsJsonObject("data");
        call("WriteWorkReport", "userId", str(boss, "id"), "session", str(boss, "session"), "contract", "5",
                "content", "门头灯箱安装完毕", "files", ",");
        ProjectDetailActivity hub = openProject(toProjectList(), "天河区门店新装");
        assertEquals("项目编号：SL-2024-005", text(hub, R.id.projectSeq));
        assertTrue(text(hub, R.id.projectManager).contains("张经理"));
        assertEquals("广东省广州市天河区天河路385号", text(hub, R.id.projectAddress));
        tap(hub.findViewById(R.id.coverImage));
        pickFromAlbum(hub, "cover.png");
        awaitToast(string(R.string.successful_upload));
        // The upload replaces the project's coverurl with a path served under /files/.
        assertTrue(str(StoreAccess.find(server, "contracts", "id", "5"), "coverurl").contains("/files/"));
        // a like on a row of the hub's log feed is kept, and the row's count follows
        RecyclerView logs = hub.findViewById(R.id.rv_logs);
        tap(shownRow(logs, 0).findViewById(R.id.tv_like));
        waitFor(() -> "1".equals(text(shownRow(logs, 0), R.id.tv_like)));
        // The like is stored on the latest work report, which is the one written above.
        assertEquals(1, StoreAccess.last(server, "workreports").getAsJsonArray("likers").size());
    }

    @Test
    public void finishReopenAndDeleteAProject() {
        ProjectListActivity list = toProjectList();
        ProjectDetailActivity hub = openProject(list, "天河区门店新装");
        tapMenu(hub, com.tencent.qcloud.R.id.toolbar_right_tv, "完工");
        View dialog = awaitDialog(hub, DialogProjectFinish.class);
        tap(dialog.findViewById(R.id.ensureBtn));
        // Confirming without a date is expected to show the prompt and leave the dialog open.
        awaitToast("请选择时间");
        tap(dialog.findViewById(R.id.extdate));
        setDate(2025, 1, 20);
        tap(dialog.findViewById(R.id.ensureBtn));
        waitFor(hub::isFinishing);
        // Finishing sets status 4. Reopening below sets status 2.
        assertEquals(4, num(StoreAccess.find(server, "contracts", "id", "5"), "status"));

        // The same list is reused. openProject types the name again and waits for the single
        // match.
        ProjectDetailActivity again = openProject(list, "天河区门店新装");
        tapMenu(again, com.tencent.qcloud.R.id.toolbar_right_tv, "重新开启");
        View reopen = awaitDialog(again, DialogProjectFinish.class);
        tap(reopen.findViewById(R.id.extdate));
        setDate(2025, 8, 1);
        tap(reopen.findViewById(R.id.ensureBtn));
        waitFor(() -> num(StoreAccess.find(server, "contracts", "id", "5"), "status") == 2);

        // Deleting needs a confirm. It removes the record, leaving four of the five seeded
        // contracts.
        tapMenu(again, com.tencent.qcloud.R.id.toolbar_right_tv, "删除");
        clickPositive();
        waitFor(again::isFinishing);
        assertNull(StoreAccess.find(server, "contracts", "id", "5"));
        assertEquals(4, StoreAccess.count(server, "contracts"));
    }

    @Test
    public void saveAProjectAsATemplate() {
        ProjectDetailActivity hub = openProject(toProjectList(), "浦东新区展厅新装");
        tapMenu(hub, com.tencent.qcloud.R.id.toolbar_right_tv, "存为模板");
        NewProcessTemplateActivity save = start(NewProcessTemplateActivity.class, awaitStarted(NewProcessTemplateActivity.class));
        row(save, R.id.item_name, "展厅新装流程");
        type(save, R.id.et_summary, "展厅类项目");
        tap(save.findViewById(R.id.btn_submit));
        awaitToast("保存成功");
        assertTrue(save.isFinishing());
        JsonObject template = StoreAccess.last(server, "contractTemplates");
        assertEquals("展厅新装流程", str(template, "name"));
        // 4 is the id of the project saved from, and 1 is the logged-in account.
        assertEquals(4, num(template, "contract"));
        assertEquals(1, num(template, "creator"));
    }

    @Test
    public void projectTeam() {
        ProjectDetailActivity hub = openProject(toProjectList(), "天河区门店新装");
        ProjectTeamActivity team = tapTo(gridItem(hub, "团队"), ProjectTeamActivity.class);
        RecyclerView rows = team.findViewById(R.id.rv_team);
        View manager = shownRow(rows, 0);
        assertEquals("张经理", text(manager, R.id.tv_name));
        assertEquals("乙方", text(manager, R.id.tv_ascription));
        assertEquals("项目负责人", text(manager, R.id.tv_title));
        assertEquals(MOBILE, text(manager, R.id.tv_mobile));

        // 李工 joins through the people picker, then is made the design lead
        tapTitleBarRight(team);
        Intent asked = awaitStarted(SelectUserActivity.class);
        SelectUserActivity picker = start(SelectUserActivity.class, asked);
        RecyclerView people = picker.findViewById(R.id.rv_contacts);
        waitFor(() -> find(people, "李工") != null);
        tap(find(people, "李工").findViewById(R.id.check_box));
        tapTitleBarRight(picker);
        // Robolectric does not pass a started activity's result back to its caller, so the
        // picker's result intent is handed to the team screen here.
        shadowOf(team).receiveResult(asked, 1010, shadowOf(picker).getResultIntent());
        awaitToast(string(R.string.addedSuccessfully));
        // A newly added member first appears as a task executor at row 1.
        assertEquals("任务执行人", text(shownRow(rows, 1), R.id.tv_title));
        tapRow(rows, 1);
        // Choosing item 2 of the role list is expected to store role 3 on the member record.
        chooseListItem(2);
        awaitToast(string(R.string.successfully_modified));
        waitFor(() -> "设计负责人".equals(text(shownRow(rows, 1), R.id.tv_title)));
        JsonObject member = StoreAccess.last(server, "teamMembers");
        assertEquals(2, num(member, "account"));
        assertEquals(3, num(member, "role"));
    }

    @Test
    public void projectDynamics() {
        ProjectDetailActivity hub = openProject(toProjectList(), "浦东新区展厅新装");
        ProjectDynamicActivity dynamics = tapTo(gridItem(hub, "动态"), ProjectDynamicActivity.class);
        RecyclerView rows = dynamics.findViewById(R.id.rv_notification);
        // The project has exactly one notification. Tapping it is expected to leave its text shown
        // in the list.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        tapFirstRow(rows);
        assertTrue(findText(rows, "您有新的任务：浦东新区展厅新装 · 墙面找平"));
    }

    @Test
    public void projectAlbum() throws Exception {
        ProjectDetailActivity hub = openProject(toProjectList(), "天河区门店新装");
        ProjectAlbumActivity album = tapTo(gridItem(hub, "相册"), ProjectAlbumActivity.class);
        tap(album.findViewById(R.id.fab_new));
        pickFromAlbum(album, "site.png");
        awaitToast("上传成功");
        JsonObject photo = StoreAccess.last(server, "files");
        // The uploaded file is expected to be filed under folder 501.
        assertEquals(501, num(photo, "folder"));
        RecyclerView photos = fragment(album, AlbumFragment.class).requireView().findViewById(R.id.rv_photo_album);
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals("site.png", ((AlbumAdapter) photos.getAdapter()).getData().get(0).name);

        // the album tab shows the day; its page previews the photo, which its uploader deletes
        ((androidx.viewpager.widget.ViewPager) album.findViewById(R.id.mViewPager)).setCurrentItem(1, false);
        RecyclerView days = album.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.rv_photo_album);
        tapFirstRow(days);
        PhotoAlbumChildActivity day = start(PhotoAlbumChildActivity.class, awaitStarted(PhotoAlbumChildActivity.class));
        RecyclerView dayPhotos = day.findViewById(R.id.rv_photo_album);
        tapFirstRow(dayPhotos);
        ProjectAlbumPreviewActivity preview = start(ProjectAlbumPreviewActivity.class, awaitStarted(ProjectAlbumPreviewActivity.class));
        assertEquals("张经理", text(preview, R.id.tv_creator_name));
        tap(preview.findViewById(R.id.iv_delete));
        clickPositive();
        awaitToast("删除成功");
        // Deleting from the preview is expected to close both the preview and the day page behind
        // it. The first tab's list then empties once reloaded.
        waitFor(() -> preview.isFinishing() && day.isFinishing());
        assertNull(StoreAccess.find(server, "files", "id", str(photo, "id")));
        waitFor(() -> photos.getAdapter().getItemCount() == 0);
    }

    @Test
    public void projectExpenses() {
        ProjectDetailActivity hub = openProject(toProjectList(), "浦东新区展厅新装");
        ProjectExpenseActivity expenses = tapTo(item(hub.findViewById(R.id.rv_sort2), "报销"), ProjectExpenseActivity.class);
        // The total sums the project's two expenses.
        waitFor(() -> text(expenses, R.id.tv_money).equals("1640.50"));
        RecyclerView rows = expenses.findViewById(R.id.rv_expenses);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(findText(item(rows, "现场工人餐费"), "李工"));
    }

    @Test
    public void anOrderTurnedIntoAProjectOpensByItsRoute() throws Exception {
        // Logs in through the API as the vendor defined in OrderJobsTest. That vendor turns order
        // 1 into a project, whose id the reply carries in "data".
        JsonObject zhao = call("Login", "user", OrderJobsTest.VENDOR_MOBILE, "token", OrderJobsTest.VENDOR_PASSWORD).getAsJsonObject("data");
        JsonObject reply = call("NewContract", "userId", str(zhao, "id"), "session", str(zhao, "session"), "order", "1",
                "name", "四合院水电改造", "pm", "3", "addr", "南锣鼓巷20号", "province", "110000", "city", "110100", "district", "110101");
        // The subcontract for order 1 must now point at the new project, which is what the route
        // below looks up by orderId.
        assertEquals(num(reply, "data"), num(StoreAccess.find(server, "subcontracts", "id", "1"), "project"));
        logIn(OrderJobsTest.VENDOR_MOBILE, OrderJobsTest.VENDOR_PASSWORD);
        // Navigates by route path, as the app does. The activity it starts is captured by
        // awaitStarted below.
        ARouter.getInstance().build("/App/DecorationProjectDetails").withInt("orderId", 1).navigation();
        DecorationProjectDetailsActivity details = start(DecorationProjectDetailsActivity.class, awaitStarted(DecorationProjectDetailsActivity.class));
        waitFor(() -> "四合院水电改造".equals(text(details, R.id.tv_name)));
        // The province, city and district codes sent above are rendered as names in front of the
        // street address.
        assertEquals("北京市北京市东城区南锣鼓巷20号", text(details, R.id.tv_address));
        assertEquals("未开工", text(details, R.id.tv_status));
    }

    @Test
    public void browseAProcessAndDeleteAStage() {
        ProjectDetailActivity hub = openProject(toProjectList(), "天河区门店新装");
        ProjectProcessActivity process = tapTo(gridItem(hub, "流程"), ProjectProcessActivity.class);
        RecyclerView rows = process.findViewById(R.id.rv_process);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        tapFirstRow(rows);
        // Tapping a row is not expected to collapse the list; the other stage's name must still be
        // shown.
        assertTrue(findText(rows, "水电改造"));
        ProjectProcessDetailsActivity stage = start(ProjectProcessDetailsActivity.class, awaitStarted(ProjectProcessDetailsActivity.class));
        waitFor(() -> text(stage, R.id.tv_process_name).equals("进场准备"));
        assertEquals("天河区门店新装", text(stage, R.id.tv_project));
        assertEquals("李工", text(stage, R.id.tv_manager));
        tapMenu(stage, com.tencent.qcloud.R.id.toolbar_right_iv, "删除");
        clickPositive();
        waitFor(stage::isFinishing);
        // The stage shown first is the record with id 1. Deleting it leaves one stage in the list.
        assertNull(StoreAccess.find(server, "processNodes", "id", "1"));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void newProcessStage() {
        ProjectDetailActivity hub = openProject(toProjectList(), "天河区门店新装");
        ProjectProcessActivity process = tapTo(gridItem(hub, "流程"), ProjectProcessActivity.class);
        RecyclerView rows = process.findViewById(R.id.rv_process);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        NewProcessActivity form = tapTo(process.findViewById(R.id.fab_new), NewProcessActivity.class);
        assertEquals("天河区门店新装", text(form, R.id.tv_project));
        row(form, R.id.item_name, "木工吊顶");
        pickDate(form, R.id.startTime, 2027, 0, 10);
        pickDate(form, R.id.endTime, 2027, 1, 10);
        pickManager(form, 2, "李工");
        tap(form.findViewById(R.id.btn_save));
        waitFor(form::isFinishing);
        JsonObject stage = StoreAccess.last(server, "processNodes");
        assertEquals("木工吊顶", str(stage, "name"));
        // The new stage belongs to project 5, the project the process screen was opened from.
        assertEquals(5, num(stage, "contract"));
        assertEquals(2, num(stage, "manager"));
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void applyATemplateToAProject() {
        logIn(MOBILE, PASSWORD);
        // the screen a new project opens, with no project yet
        NewProcessTaskActivity tree = start(NewProcessTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewProcessTaskActivity.class));
        tap(tree.findViewById(R.id.search));
        // Awaited by class name rather than class, and answered below with a project entity under
        // "bean".
        Intent picker = awaitStarted("com.bravedex.management.view.select.SelectSimpleContractsActivity");
        SimpleContractEntity project = new SimpleContractEntity();
        project.setId(4);
        project.setName("浦东新区展厅新装");
        shadowOf(tree).receiveResult(picker, 1482, new Intent().putExtra("bean", project));
        // The title bar switches to template selection only once a project has been received.
        waitFor(() -> text(tree, com.tencent.qcloud.R.id.toolbar_right_tv).equals(string(R.string.template_selection)));
        tapTitleBarRight(tree);
        View templates = awaitDialog(tree, DialogCheckTemplate.class);
        tap(item(templates.findViewById(R.id.rv_template), "门店新装标准流程"));
        // After the template is applied, the button offers saving the tree as a template instead.
        waitFor(() -> text(tree, com.tencent.qcloud.R.id.toolbar_right_tv).equals(string(R.string.save_as_template)));
        ExpandableListView stages = tree.findViewById(R.id.ex_listview);
        assertEquals(2, stages.getExpandableListAdapter().getGroupCount());
        // The applied template's stages are stored against project 4, with the id held as a
        // string.
        assertEquals("4", str(StoreAccess.last(server, "processNodes"), "contract"));

        // a task added by the first stage's 添加新任务 shows under that stage
        int stage = ((TaskEntity) stages.getExpandableListAdapter().getGroup(0)).id;
        expandFirstStage(stages);
        NewTaskActivity create = tapTo(stageRow(stages, string(R.string.addANewTask)), NewTaskActivity.class);
        row(create, R.id.item_name, "安装吊顶龙骨");
        // Dates are typed straight into the rows rather than picked.
        row(create, R.id.item_bgn, "2026-12-20");
        row(create, R.id.item_due, "2026-12-28");
        TaskJobsTest.pickUser(create, create.findViewById(R.id.pv_executive), 2, "李工");
        tap(create.findViewById(R.id.save));
        awaitToast("创建成功");
        assertEquals(stage, num(StoreAccess.last(server, "tasks"), "pronode"));
        // The first stage's child count rises to two after the new task.
        waitFor(() -> stages.getExpandableListAdapter().getChildrenCount(0) == 2);
        // The tree is laid out and expanded again before the new row is looked for, since stageRow
        // sees only rows that currently exist.
        expandFirstStage(stages);
        assertNotNull(stageRow(stages, "安装吊顶龙骨"));
    }

    /** Taps the first stage's drop-down, which opens its rows. */
    static void expandFirstStage(ExpandableListView stages) {
        layOut(stages.getRootView()); // the list makes its rows as it is laid out
        // Child 0 is the first stage's group row. Tapping its drop-down area toggles the stage, so
        // calling this on an open stage closes it.
        tap(stages.getChildAt(0).findViewById(R.id.dropDown_layout));
        // A second layout makes the opened stage's child rows exist as children of the list.
        layOut(stages.getRootView());
    }

    /** The row of the tree that shows the text. */
    static View stageRow(ExpandableListView stages, String text) {
        // Only rows laid out as children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < stages.getChildCount(); i++) {
            if (findText(stages.getChildAt(i), text)) {
                return stages.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    // ---- the path ----

    /** The project list, opened by the home tab's "more projects" link. */
    ProjectListActivity toProjectList() {
        // Logs in again on every call, then follows the home tab's link to the list.
        return tapTo(homeHeader(logIn(MOBILE, PASSWORD), R.id.moreProject), ProjectListActivity.class);
    }

    /** A view of the home tab's header, once the header is in the list. */
    static View homeHeader(MainActivity main, int id) {
        View root = fragment(main, HomeFragment.class).requireView();
        // The header is added to the home list after data loads, so the lookup is retried until
        // the view exists.
        waitFor(() -> root.findViewById(id) != null);
        return root.findViewById(id);
    }

    /** The rows of the project list's first tab. */
    static ProjectListAdapter listed(ProjectListActivity list) {
        // Assumes the first ProjectListFragment that fragment finds is the tab whose list is
        // filtered.
        ProjectListFragment tab = fragment(list, ProjectListFragment.class);
        return (ProjectListAdapter) ((RecyclerView) tab.requireView().findViewById(R.id.rv_project_list)).getAdapter();
    }

    /** The project hub of a project, opened by its row in the project list. */
    static ProjectDetailActivity openProject(ProjectListActivity list, String name) {
        ProjectListAdapter rows = listed(list);
        // Waits for the first load before typing, so the search filters loaded data. The name must
        // match exactly one project, or the wait never ends.
        waitFor(() -> !rows.getData().isEmpty());
        type(list, R.id.ed_search, name);
        waitFor(() -> rows.getData().size() == 1);
        RecyclerView view = fragment(list, ProjectListFragment.class).requireView().findViewById(R.id.rv_project_list);
        tapFirstRow(view);
        ProjectDetailActivity hub = start(ProjectDetailActivity.class, awaitStarted(ProjectDetailActivity.class));
        // The hub loads its data after starting. Waiting for the name keeps later steps from
        // running against an empty hub.
        waitFor(() -> text(hub, R.id.tv_name).equals(name));
        return hub;
    }

    /** Taps a date row and picks the date (month from 0) in the picker it opens. */
    static void pickDate(Activity activity, int id, int year, int month, int day) {
        tap(activity.findViewById(id));
        setDate(year, month, day);
    }

    static void setDate(int year, int month, int day) {
        // Lets the tap's work run so the date dialog is shown before the latest dialog is taken.
        // Any other latest dialog fails the cast.
        idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        clickPositive();
    }

    /** Taps the single-person row's "+" and hands back the user the people picker returns. */
    static void pickManager(Activity form, int id, String name) {
        // Taps the person row's first entry, then its avatar, which starts the people picker.
        RecyclerView people = form.findViewById(R.id.pv_manager).findViewById(R.id.rv_person);
        tapFirstRow(people);
        tap(people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avatar));
        Intent picker = awaitStarted("com.bravedex.management.view.select.SelectUser2Activity");
        // The picker is never run. Its result is built here as a list holding one user with the
        // given id and name, under "contacts" with code 1010, as the real picker returns.
        ArrayList<UserEntity> chosen = new ArrayList<>();
        chosen.add(new UserEntity(id, name));
        shadowOf(form).receiveResult(picker, 1010, new Intent().putExtra("contacts", chosen));
        idle();
    }

    /** Opens the title bar's "more" menu and taps its item with the given title. */
    static void tapMenu(Activity activity, int button, String title) {
        // A one-element array lets the lambda hand the found item out of the wait.
        View[] found = new View[1];
        // the menu is built anew each time the project is loaded
        waitFor(() -> {
            // The button stays hidden until the project has loaded, so no tap is made before then.
            if (activity.findViewById(button).getVisibility() != View.VISIBLE) {
                return false;
            }
            // Each attempt taps the button again and reads the latest popup. This covers a menu
            // rebuilt between attempts.
            tap(activity.findViewById(button));
            idle();
            found[0] = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.pop_menu), title);
            return found[0] != null;
        });
        // The item is tapped outside the wait, so it is tapped exactly once.
        tap(found[0]);
        idle();
    }

    /** An item of the project hub's function grids. */
    static View gridItem(ProjectDetailActivity hub, String title) {
        return item(hub.findViewById(R.id.rv_sort), title);
    }

    /** The row of a list that shows the text, once the list is laid out. */
    static View item(RecyclerView list, String text) {
        View row = find(list, text);
        if (row == null) {
            throw new AssertionError("no item " + text);
        }
        return row;
    }

    static View find(RecyclerView list, String text) {
        // The list is measured and laid out at a fixed 1080 by 1920 size so that it creates child
        // views. Only rows that fit within that height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The private "markers" field is read by reflection. Renaming it makes getDeclaredField throw
     * NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    static List<Marker> markers(ProjectLocationsActivity map) throws Exception {
        Field markers = ProjectLocationsActivity.class.getDeclaredField("markers");
        markers.setAccessible(true);
        return (List<Marker>) markers.get(map);
    }
}
