/*
 * Exercises the main screen after login under Robolectric with a paused main looper, against a
 * StubServer started on a free port for each test and handed to the app through the app.server
 * system property. Each test logs in through LoginPresenter, builds MainActivity with startMain,
 * then polls with await, stepping the looper in 50 ms slices until the asynchronous replies appear
 * in adapters and views. Started activities are read from the application shadow's queue:
 * drainStarted empties it before a tap and awaitStarted looks for one activity class, so a tap's
 * result is not confused with earlier starts.
 */
package com.bravedex.management;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bravedex.management.adpter.NotificationMsgAdapter;
import com.bravedex.management.adpter.ProjectListAdapter;
import com.bravedex.management.entity.CompanyMessageEntity;
import com.bravedex.management.entity.NotificationEntity;
import com.bravedex.management.mvp.presenter.LoginPresenter;
import com.bravedex.management.view.device.DeviceManageActivity;
import com.bravedex.management.view.document.DocumentationRootActivity;
import com.bravedex.management.view.main.AppAgreementActivity;
import com.bravedex.management.view.mine.CompanyInfoActivity;
import com.bravedex.management.view.mine.SettingActivity1;
import com.bravedex.management.view.mine.UpdatePersonalInformationActivity;
import com.bravedex.management.view.notification.CompanyMessageDetailsActivity;
import com.bravedex.management.view.notification.NotificationHomeFragment;
import com.bravedex.management.view.notification.fragment.CompanyPostFragment;
import com.bravedex.management.view.notification.fragment.NotificationFragment;
import com.bravedex.management.view.notification.fragment.NotificationOrdinaryFragment;
import com.bravedex.management.view.organization.OrganizationActivity;
import com.bravedex.management.view.process.ProjectProcessDetailsActivity;
import com.bravedex.management.view.project.InspectionProjectListActivity;
import com.bravedex.management.view.project.ProjectLogActivity;
import com.bravedex.management.view.quote.HomeQuoteManageActivity;
import com.bravedex.management.view.setting.MineSettingActivity;
import com.bravedex.management.view.task.TaskListActivity;
import com.bravedex.management.view.user.HomeFragment;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.MineFragment;
import com.bravedex.management.view.user.WorkFragment;
import com.bravedex.management.widget.BadgeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.norbemex.baselibrary.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import management.lxgdgj.com.xmcamera.act.CameraWifiConfigurationStep1Activity;
import stubserver.StoreAccess;
import stubserver.StubServer;

import static com.bravedex.management.JobTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after login, against the stand-in backend: the home dashboard, the
 * notification centre, company announcements, the work and mine grids, the
 * event badge and the company-status gate of the home tab.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreenTest {

    /**
     * Credentials of an account the server already knows; only the company-less test registers a
     * new one.
     */
    private static final String MOBILE = "13800000000";
    private static final String PASSWORD = "abc12345";

    private final StubServer server = new StubServer();
    /**
     * Kept so that a test can pause and resume the activity after startMain has built it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        // Port 0 takes any free port, and the resulting base URL is published as a system property
        // before the app is started.
        server.start(0);
        System.setProperty("app.server", server.getBaseUrl());
        SPUtils.getInstance().put("privacy_policy", true);
        StartApp.pointARouterAtThisApplication();
    }

    @After
    public void stop() {
        // Clearing the property and stopping the server leaves the next test to set up its own.
        System.clearProperty("app.server");
        server.stop();
    }

    @Test
    public void homeDashboardShowsTheCompanysProjects() {
        login(MOBILE, PASSWORD);
        HomeFragment home = fragment(startMain(), HomeFragment.class);
        View root = home.requireView();
        ProjectListAdapter projects = (ProjectListAdapter) ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter();
        // The project list is filled only after the reply, so the test waits for five entries
        // before checking the first one's name and manager.
        assertTrue("latest projects", await(() -> projects.getData().size() == 5));
        assertEquals("天河区门店新装", projects.getData().get(0).name);
        assertEquals("张经理", projects.getData().get(0).managerName);

        // The chart totals are awaited separately because they come from their own reply; the area
        // is shown with two decimals.
        assertTrue("chart totals", await(() -> "项目总数：5个".equals(text(root, R.id.tv_projectSum))));
        assertEquals("项目总面积：856.50㎡", text(root, R.id.tv_projectAreaSum));
        assertEquals("计划中：1个", text(root, R.id.tv_plan));
        assertEquals("实施中：2个", text(root, R.id.tv_processing));
        assertEquals("已完成：1个", text(root, R.id.tv_done));
        assertEquals("已延期：1个", text(root, R.id.tv_delay));
        PieChart pie = root.findViewById(R.id.pieChart);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // The pie chart holds four entries and the bar chart four data sets, the first set's first
        // bar at 120.5.
        assertEquals(4, pie.getData().getEntryCount());
        BarChart bar = root.findViewById(R.id.barChart);
        assertEquals(4, bar.getData().getDataSetCount());
        assertEquals(120.5f, bar.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        assertEquals("示例装饰工程有限公司", text(root, R.id.tv_companyShortName));

        TextView notice = root.findViewById(R.id.tv_notification);
        // The notice line becomes visible only after the announcements load, and starts with the
        // newest title and a colon.
        assertTrue("the newest announcement", await(() -> notice.getVisibility() == View.VISIBLE));
        assertTrue(notice.getText().toString().startsWith("安全生产月:"));

        // a member's task entry passes the company-status gate
        drainStarted();
        tap(root.findViewById(R.id.li_task));
        assertNotNull(awaitStarted(TaskListActivity.class));
    }

    @Test
    public void homeTabOfAUserWithoutACompanyAsksToCreateOrJoinOne() throws Exception {
        // A number not known to the server, registered fresh so the user belongs to no company.
        String mobile = "13900000007";
        register(mobile, "wang1234");
        login(mobile, "wang1234");
        MainActivity activity = startMain();
        HomeFragment home = fragment(activity, HomeFragment.class);
        // The status dialog is looked up by its tag in the home fragment's child fragment manager.
        assertNotNull("the status dialog", home.getChildFragmentManager().findFragmentByTag("DialogCreateOrJoin"));
        View root = home.requireView();
        // 1000 ms is twenty 50 ms slices, long enough for any requests to return, after which the
        // project list must still be empty.
        idle(1000);
        ProjectListAdapter projects = (ProjectListAdapter) ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals("no company data is asked for", 0, projects.getData().size());
        // Either an empty label or a zero count is accepted, since no totals are loaded for this
        // user.
        assertTrue(text(root, R.id.tv_projectSum).isEmpty() || "项目总数：0个".equals(text(root, R.id.tv_projectSum)));
        drainStarted();
        tap(root.findViewById(R.id.li_task));
        idle(500);
        // started() reads the queue after the tap, and null means no task list start was queued.
        assertNull("the task list stays shut", started(TaskListActivity.class));
        assertEquals("no unread events", View.GONE, activity.findViewById(R.id.badgeView).getVisibility());

        tap(activity.findViewById(R.id.work_tv));
        idle(200);
        drainStarted();
        click(fragment(activity, WorkFragment.class).requireView().findViewById(R.id.recy_work), 0);
        idle(500);
        // The first work grid item, which opens device management for a member, starts nothing for
        // this user either.
        assertNull("the work grid is gated too", started(DeviceManageActivity.class));
    }

    @Test
    public void badgeCountsUnreadEventsAndOpeningAToDoReadsIt() {
        login(MOBILE, PASSWORD);
        MainActivity activity = startMain();
        BadgeView badge = activity.findViewById(R.id.badgeView);
        // The badge appears after the unread events load, and both its count and its text read
        // two.
        assertTrue(await(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals(2, badge.getBadgeCount());
        assertEquals("2", badge.getText().toString());

        tap(activity.findViewById(R.id.message_tv));
        NotificationHomeFragment centre = fragment(activity, NotificationHomeFragment.class);
        // child() returns a fragment only once it has a view, so this waits until the pager has
        // built the to-do page; the other two pages are checked right after.
        assertTrue(await(() -> child(centre, NotificationFragment.class) != null));
        assertNotNull(child(centre, NotificationOrdinaryFragment.class));
        assertNotNull(child(centre, CompanyPostFragment.class));
        NotificationFragment todo = child(centre, NotificationFragment.class);
        RecyclerView list = todo.requireView().findViewById(R.id.notification_rv);
        NotificationMsgAdapter events = (NotificationMsgAdapter) list.getAdapter();
        assertTrue("the user's to-dos", await(() -> events.getData().size() == 2));
        assertEquals(2, events.getData().get(0).getId());
        NotificationEntity assigned = events.getData().get(1);
        // The second event is of type 30 and still at status 1.
        assertEquals(30, assigned.getType());
        assertEquals(1, assigned.getStatus());

        drainStarted();
        // Opening the second event sends the entity itself as an extra together with PageType 2.
        click(list, 1);
        Intent opened = awaitStarted(ProjectProcessDetailsActivity.class);
        assertNotNull("jumps to the event's process stage", opened);
        NotificationEntity sent = (NotificationEntity) opened.getSerializableExtra("Notification");
        assertEquals(1, sent.getId());
        assertEquals(1, sent.getTarget());
        assertEquals(2, opened.getIntExtra("PageType", 0));
        // Building the details activity from the sent intent lets its own requests run, including
        // the one that marks the event read.
        View stage = Robolectric.buildActivity(ProjectProcessDetailsActivity.class, opened).setup().get().getWindow().getDecorView();
        assertTrue("the stage is shown", await(() -> "进场准备".equals(text(stage, R.id.tv_process_name))));
        // The list is expected to show the same event, still second, now at status 2.
        assertTrue("ReadEvent marked it read", await(() -> events.getData().size() == 2
                && events.getData().get(1).getId() == 1 && events.getData().get(1).getStatus() == 2));

        // Pausing and resuming makes the badge count again, dropping from two to one.
        main.pause().resume();
        assertTrue("one unread left", await(() -> badge.getBadgeCount() == 1));
    }

    @Test
    public void companyAnnouncementsListAndOpen() {
        login(MOBILE, PASSWORD);
        MainActivity activity = startMain();
        tap(activity.findViewById(R.id.message_tv));
        NotificationHomeFragment centre = fragment(activity, NotificationHomeFragment.class);
        assertTrue(await(() -> child(centre, CompanyPostFragment.class) != null));
        ((ViewPager) centre.requireView().findViewById(R.id.vp_notification_home)).setCurrentItem(2, false);
        CompanyPostFragment posts = child(centre, CompanyPostFragment.class);
        RecyclerView list = posts.requireView().findViewById(R.id.notification_rv);
        // The adapter is cast to its entity type only to read titles.
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<CompanyMessageEntity, ?> messages = (BaseQuickAdapter<CompanyMessageEntity, ?>) list.getAdapter();
        assertTrue(await(() -> messages.getData().size() == 2));
        assertEquals("安全生产月", messages.getData().get(0).title);
        assertEquals("端午节放假通知", messages.getData().get(1).title);

        drainStarted();
        click(list, 0);
        Intent opened = awaitStarted(CompanyMessageDetailsActivity.class);
        assertNotNull(opened);
        // The details screen is sent the announcement's id 2 and type 3 as int extras.
        assertEquals(2, opened.getIntExtra("id", 0));
        assertEquals(3, opened.getIntExtra("type", 0));
        Activity details = Robolectric.buildActivity(CompanyMessageDetailsActivity.class, opened).setup().get();
        View root = details.getWindow().getDecorView();
        assertTrue(await(() -> "安全生产月".equals(text(root, R.id.tv_message_title))));
        assertEquals("本月为安全生产月，各工地须每日检查用电与消防设施并上传记录。", text(root, R.id.tv_message_content));
        assertTrue(text(root, R.id.tv_message_info).startsWith("张经理"));
        // The approval section stays hidden for a plain announcement.
        assertEquals(View.GONE, root.findViewById(R.id.ll_message_approval).getVisibility());
    }

    @Test
    public void workAndMineItemsOpenTheScreensTheyName() {
        login(MOBILE, PASSWORD);
        MainActivity activity = startMain();
        tap(activity.findViewById(R.id.work_tv));
        idle(200);
        WorkFragment work = fragment(activity, WorkFragment.class);
        RecyclerView grid = work.requireView().findViewById(R.id.recy_work);
        // Grid positions 0 to 4 map to these activities in order; each pass empties the started
        // queue first so the next start is the tap's own.
        Class<?>[] screens = {DeviceManageActivity.class, ProjectLogActivity.class, InspectionProjectListActivity.class,
                DocumentationRootActivity.class, HomeQuoteManageActivity.class};
        for (int i = 0; i < screens.length; i++) {
            drainStarted();
            click(grid, i);
            Intent opened = awaitStarted(screens[i]);
            assertNotNull(screens[i].getSimpleName(), opened);
            if (screens[i] == ProjectLogActivity.class) {
                // Only the project log entry is also checked for its type extra of 2.
                assertEquals(2, opened.getIntExtra("type", 0));
            }
        }
        drainStarted();
        // The first item of the attendance grid opens the organization screen.
        click(work.requireView().findViewById(R.id.recy_attendance), 0);
        assertNotNull(awaitStarted(OrganizationActivity.class));

        tap(activity.findViewById(R.id.my_tv));
        idle(200);
        MineFragment mine = fragment(activity, MineFragment.class);
        View root = mine.requireView();
        // The mine page refreshes the user from the server, so the name is awaited before the
        // phone and company are checked.
        assertTrue("the refreshed user", await(() -> "张经理".equals(text(root, R.id.tv_name))));
        assertEquals(MOBILE, text(root, R.id.tv_phone));
        assertEquals("示例装饰工程有限公司", text(root, R.id.tv_company));
        // items and mineScreens are parallel arrays, the item at index i opening the screen at
        // index i, so both must keep the same length and order.
        int[] items = {R.id.item_personal_information, R.id.item_company_information, R.id.item_company_main_page,
                R.id.item_setting, R.id.item_camera_configuration, R.id.item_about};
        Class<?>[] mineScreens = {UpdatePersonalInformationActivity.class, CompanyInfoActivity.class, SettingActivity1.class,
                MineSettingActivity.class, CameraWifiConfigurationStep1Activity.class, AppAgreementActivity.class};
        for (int i = 0; i < items.length; i++) {
            drainStarted();
            tap(root.findViewById(items[i]));
            assertNotNull(mineScreens[i].getSimpleName(), awaitStarted(mineScreens[i]));
        }
    }

    // ---- helpers ----

    /** Logs in through the app's LoginPresenter, setting the login flag as LoginActivity does on success. */
    private void login(String mobile, String password) {
        LoginPresenter presenter = new LoginPresenter();
        // The attached callback only sets the login flag, which is what await polls on below.
        presenter.attach(() -> Preferences.getInstance().putBoolean("login_flag", true));
        presenter.login(mobile, password);
        assertTrue("logged in", await(() -> Preferences.getInstance().getBoolean("login_flag", false)));
    }

    /**
     * Opens MainActivity. Its window is laid out before onResume sends the first requests: on a
     * device the first frame comes long before a reply from the network, while the stand-in
     * answers in a few milliseconds (HomeFragment finds the notice line of its list header only
     * once the list has laid it out).
     */
    private MainActivity startMain() {
        // The activity is taken up to visible but not resumed, and a 100 ms idle lets the layout
        // run before resume sends the first requests.
        main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.resume().postResume();
        // HomeFragment starts its first load through a refresh 500 ms after it opens.
        idle(1000);
        return main.get();
    }

    /** A user without a company, registered as RegisterPersonalActivity does. */
    private void register(String mobile, String password) throws Exception {
        // SendVerCode must answer code 0, and the signup then uses the code the server recorded
        // for that mobile.
        assertEquals(0, post("SendVerCode", "mobile", mobile).get("code").getAsInt());
        JsonObject signup = post("Signup", "users", "3", "name", "王五", "mobile", mobile, "token", password,
                "vcode", server.getVerCode(mobile), "type", "1");
        assertEquals(0, signup.get("code").getAsInt());
    }

    private JsonObject post(String f, String... pairs) throws Exception {
        // Posts a named call with its key/value pairs to the stub server through StoreAccess.
        return StoreAccess.post(server, f, pairs);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type among the activity's fragments and fails the test
        // if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns null rather than failing, and skips fragments without a view, so callers can poll it
     * inside await.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Clicks the list's row at the adapter position, once it is laid out. */
    private static void click(RecyclerView list, int position) {
        // Waits until the position has a view holder, then taps that holder's itemView.
        assertTrue("row " + position + " laid out", await(() -> list.findViewHolderForAdapterPosition(position) != null));
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Yields null when the root has no view with that id.
        return view == null ? null : view.getText().toString();
    }

    /**
     * Runs the main looper, 50 ms of its clock at a time, while HttpManager's replies come back
     * from their threads, until the condition holds or 10 s have passed.
     */
    private static boolean await(BooleanSupplier condition) {
        // Up to 200 passes of 50 ms cap the wait at 10 s; the sleep gives background threads time
        // to post replies, which the looper step then runs.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // One last check after the final looper step, so a reply run in that step still counts.
        return condition.getAsBoolean();
    }

    private static void idle(long millis) {
        // The time is rounded up to whole 50 ms slices, so idle(120) runs three slices, or 150 ms.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static void drainStarted() {
        // Idles first so starts still in flight are queued, then discards everything queued.
        idle(100);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what was started before
        }
    }

    /** The started intent for the activity among those started since the last drain, or null. */
    private static Intent started(Class<?> type) {
        Intent next;
        // Intents are consumed as they are read, so starts of other activities before the match
        // are dropped; intents without a component are passed over.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Waits (ARouter runs its interceptors on its own threads) for the activity to be started. */
    private static Intent awaitStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        // A one-element array carries the match out of the lambda, and the result stays null if
        // nothing matches within await's 10 s.
        await(() -> (found[0] = started(type)) != null);
        return found[0];
    }
}
