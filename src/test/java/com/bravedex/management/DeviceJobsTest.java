/*
 * Walks the device management screens under Robolectric with a paused looper. Screens are reached
 * through the helpers at the end of the class: toRouters and toRouter for the router list,
 * fromMenu for a list's pop-up menu, scan to feed the QR scanner, and submitSerial for the serial
 * form. Each test checks what a screen shows, waiting where an answer arrives asynchronously. It
 * then checks what the stub server's store holds; router looks records up by serial. Several tests
 * go back to a screen still held in controllers, to see it refresh after a later screen changed
 * data.
 */
package com.bravedex.management;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.view.camera.CameraDetailsActivity;
import com.bravedex.management.view.camera.DeviceSeqOperateActivity;
import com.bravedex.management.view.camera.ProjectDeviceListActivity;
import com.bravedex.management.view.cpe.CpeDetailsActivity;
import com.bravedex.management.view.cpe.CpeRenameActivity;
import com.bravedex.management.view.cpe.CpeUnboundDetailsActivity;
import com.bravedex.management.view.cpe.SetUpTrafficAlertsActivity;
import com.bravedex.management.view.cpe.SetUpWifiPassWordActivity;
import com.bravedex.management.view.device.BillManagementActivity;
import com.bravedex.management.view.device.CameraListActivity;
import com.bravedex.management.view.device.CpeBillActivity;
import com.bravedex.management.view.device.CpeBillDetailsActivity;
import com.bravedex.management.view.device.CpeListActivity;
import com.bravedex.management.view.device.DeviceInventoryActivity;
import com.bravedex.management.view.device.DeviceManageActivity;
import com.bravedex.management.view.device.FlowPoolActivity;
import com.bravedex.management.view.device.FlowPoolWarningActivity;
import com.bravedex.management.view.dialog.DialogMenuFragment;
import com.bravedex.management.view.project.ProjectDetailActivity;
import com.bravedex.management.view.qrcode.QrCodeActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.shop.adapter.CameraAdapter;
import com.bravedex.management.view.project.ProjectListActivity;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device jobs from the app's start against the stand-in backend: the device hub and
 * the router list, operating a router, SIM traffic alerts and the flow pool, signing
 * for a device by scan, the device bills, a stock-take, a project's cameras, the camera list and a
 * camera's details.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceJobsTest extends JobTestBase {

    @Test
    public void theDeviceHubListsTheCompanysRoutersAndFiltersThemByStatus() {
        CpeListActivity list = toRouters();
        RecyclerView rows = list.findViewById(R.id.rv_cpe);
        // Three routers are listed, and their status labels differ: the first is activated, the
        // third not yet signed for.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("望京花园路由器", text(shownRow(rows, 0), R.id.tv_name));
        assertEquals("已激活", text(shownRow(rows, 0), R.id.rtv_status));
        assertEquals("未签收", text(shownRow(rows, 2), R.id.rtv_status));

        // The title bar's right item opens the status filter list. Picking one status leaves a
        // single router, and the title then shows the chosen status.
        tapTitleBarRight(list);
        pickFromList("未激活");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("仓库备用路由器", text(shownRow(rows, 0), R.id.tv_name));
        assertEquals("未激活", text(list, com.tencent.qcloud.R.id.toolbar_right_tv));
    }

    @Test
    public void aBoundRouterIsRebootedRenamedAndGetsItsWifi() {
        CpeDetailsActivity details = toRouter(0, CpeDetailsActivity.class);
        waitFor(() -> "望京花园路由器".equals(text(details, R.id.tv_name)));
        assertEquals("已激活", text(details, R.id.tv_status));
        assertEquals("朝阳区望京花园3号楼装修", text(details, R.id.tv_project));

        // Reboot needs confirming in a dialog; the store then records a command whose cmd is
        // "reboot" at the head of the router's commands.
        tapMenuItem(details, "重启");
        clickPositive();
        awaitToast("操作成功");
        assertEquals("reboot", router("CPE2024000001").getAsJsonArray("commands").get(0).getAsJsonObject().get("cmd").getAsString());

        tapMenuItem(details, "重命名");
        CpeRenameActivity rename = start(CpeRenameActivity.class, awaitStarted(CpeRenameActivity.class));
        // row fills the field of the given row with the text before it is submitted.
        row(rename, R.id.item_name, "样板间路由器");
        tap(rename.findViewById(R.id.btn_submit));
        awaitToast("修改成功");
        assertEquals("样板间路由器", str(router("CPE2024000001"), "name"));
        // The details screen, still open under the rename screen, refreshes its name once the
        // rename is saved.
        waitFor(() -> "样板间路由器".equals(text(details, R.id.tv_name)));

        tapMenuItem(details, "WiFi设置");
        SetUpWifiPassWordActivity wifi = start(SetUpWifiPassWordActivity.class, awaitStarted(SetUpWifiPassWordActivity.class));
        row(wifi, R.id.tv_issid, "WangJing-5G");
        row(wifi, R.id.tv_token, "wj20240101");
        tap(wifi.findViewById(R.id.btn_define));
        awaitToast("保存成功");
        assertEquals("WangJing-5G", str(router("CPE2024000001"), "ssid"));
        assertEquals("wj20240101", str(router("CPE2024000001"), "wifiToken"));
    }

    @Test
    public void anUnboundRouterIsStoppedAndTheListShowsIt() {
        // Position 1 is the router not bound to a project, and it opens the unbound details screen
        // instead.
        CpeUnboundDetailsActivity details = toRouter(1, CpeUnboundDetailsActivity.class);
        waitFor(() -> "未激活".equals(text(details, R.id.tv_status)));
        assertEquals("否", text(details, R.id.tv_bind_project));

        tapMenuItem(details, "停机");
        clickPositive();
        awaitToast("操作成功");
        // Stopping sets the stored status to 5 and closes the details. The list, found again among
        // the live controllers, then shows row 1 as stopped.
        assertEquals(5, num(router("CPE2024000002"), "status"));
        assertTrue(details.isFinishing());
        RecyclerView rows = ((Activity) controllers.keySet().stream().filter(a -> a instanceof CpeListActivity)
                .findFirst().get()).findViewById(R.id.rv_cpe);
        waitFor(() -> "已停机".equals(text(shownRow(rows, 1), R.id.rtv_status)));
    }

    @Test
    public void aSimAlertAndTheFlowPoolContactAreSet() {
        CpeDetailsActivity details = toRouter(0, CpeDetailsActivity.class);
        // The alert is shown with two decimals: a stored 2 reads 2.00GB, and setting 3 later reads
        // 3.00GB.
        waitFor(() -> "预警值 2.00GB".equals(text(details, R.id.tv_alert)));
        assertEquals("剩余流量 7.50GB", text(details, R.id.tv_over));

        tapMenuItem(details, "流量预警");
        SetUpTrafficAlertsActivity alerts = start(SetUpTrafficAlertsActivity.class, awaitStarted(SetUpTrafficAlertsActivity.class));
        row(alerts, R.id.item_early_warning_value, "3");
        tap(alerts.findViewById(R.id.btn_define));
        awaitToast("保存成功");
        assertEquals(3, num(router("CPE2024000001"), "alert"));
        waitFor(() -> "预警值 3.00GB".equals(text(details, R.id.tv_alert)));

        // Goes back to the router list still held in controllers, to open the flow pool from its
        // menu.
        CpeListActivity list = (CpeListActivity) controllers.keySet().stream().filter(a -> a instanceof CpeListActivity)
                .findFirst().get();
        FlowPoolActivity pool = fromMenu(list, R.id.fab_more, "流量池", FlowPoolActivity.class);
        // the pool's figures and the plan (with its alert contact) come in two answers
        waitFor(() -> "1台".equals(text(pool, R.id.tv_actcpes)) && "张经理-13800000000".equals(text(pool, R.id.tv_contact_person)));

        tap(pool.findViewById(R.id.toolbar_right_iv));
        FlowPoolWarningActivity warning = start(FlowPoolWarningActivity.class, awaitStarted(FlowPoolWarningActivity.class));
        row(warning, R.id.item_name, "李工");
        row(warning, R.id.item_mobile, "13800000001");
        tap(warning.findViewById(R.id.btn_submit));
        awaitToast("设置成功");
        waitFor(() -> "李工-13800000001".equals(text(pool, R.id.tv_contact_person)));
        // The new contact is stored as the alerter of the service plan owned by "1".
        assertEquals("李工", str(StoreAccess.find(server, "servicePlans", "owner", "1"), "alerter"));
    }

    @Test
    public void aDeliveredRouterIsSignedForByScanAndAnUnknownSerialIsRefused() {
        CpeListActivity list = toRouters();
        DeviceSeqOperateActivity register = fromMenu(list, R.id.fab_more, "注册", DeviceSeqOperateActivity.class);

        // An unknown serial is shown on the form but refused on submit. A refusal shows nothing to
        // wait for, so settle waits a fixed time before checking that the screen stays open
        // without a success toast.
        scan(register, "CPE2099000000");
        assertEquals("CPE2099000000", text(register, R.id.item_seq));
        tap(register.findViewById(R.id.btn_define));
        settle();
        assertFalse("refused: the screen stays", register.isFinishing());
        assertFalse(toasted("签收成功"));

        scan(register, "CPE2024000003");
        tap(register.findViewById(R.id.btn_define));
        awaitToast("签收成功");
        // Signing for a router sets its status to 3 and its acceptor to 1, and the list's row 2
        // then reads not activated.
        assertEquals(3, num(router("CPE2024000003"), "status"));
        assertEquals(1, num(router("CPE2024000003"), "acceptor"));
        RecyclerView rows = list.findViewById(R.id.rv_cpe);
        waitFor(() -> "未激活".equals(text(shownRow(rows, 2), R.id.rtv_status)));
    }

    @Test
    public void theRouterBillsOfTheYearShowEachMonthsFees() {
        BillManagementActivity bills = tapTo(toDeviceHub().findViewById(R.id.item_bill_management), BillManagementActivity.class);
        CpeBillActivity cpe = tapTo(bills.findViewById(R.id.item_cpe_bill), CpeBillActivity.class);
        RecyclerView rows = cpe.findViewById(R.id.rv_bill);
        // The current year lists one bill per month so far, with the current month at the top.
        // Each bill is ¥30, so in month 5 there are five rows, the top one "5 月", and the total
        // reads -¥150.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        waitFor(() -> rows.getAdapter().getItemCount() == month);
        assertEquals(month + " 月", text(shownRow(rows, 0), R.id.tv_month));
        assertEquals("-¥30", text(shownRow(rows, 0), R.id.tv_bill));
        assertEquals("未支付", text(shownRow(rows, 0), R.id.tv_isPaid));
        assertEquals("-¥" + 30 * month, text(cpe, R.id.tv_amount));

        CpeBillDetailsActivity details = tapTo(shownRow(rows, 0), CpeBillDetailsActivity.class);
        // The month's details show 2 routers counted, 1 activated and 1 not activated.
        assertEquals("2", text(details, R.id.tv_acccpes));
        assertEquals("1", text(details, R.id.tv_actcpes));
        assertEquals("1", text(details, R.id.tv_inactivated));
        details.finish();
        // Closing the details and idling returns the bill list to the front before the year picker
        // is used.
        idle();

        // the year picked in the title bar's picker, one before the routers came, is shown and its bills loaded
        tapTitleBarRight(cpe);
        ((android.widget.NumberPicker) shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getView()).setValue(2023);
        // Confirming the year loads that year's bills: a past year lists all twelve months,
        // totalling zero, and the title shows the year.
        clickPositive();
        waitFor(() -> "-¥0".equals(text(cpe, R.id.tv_amount)));
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals("2023", text(cpe, com.tencent.qcloud.R.id.toolbar_right_tv));
    }

    @Test
    public void aStockTakeCountsTheScannedRouterAndTheCheckFindsTheOthersMissing() {
        DeviceInventoryActivity stockTake = fromMenu(toRouters(), R.id.fab_more, "盘点", DeviceInventoryActivity.class);
        // a scan counts once the screen holds its inventory (its list is empty until then and after)
        waitFor(() -> inventoryHeld(stockTake) != 0);

        // The scanned serial becomes the first row of the stock-take list.
        scan(stockTake, "CPE2024000002");
        RecyclerView rows = stockTake.findViewById(R.id.rv_devices);
        waitFor(() -> "CPE2024000002".equals(text(shownRow(rows, 0), R.id.tv_seq)));

        tap(stockTake.findViewById(R.id.btn_submit));
        // Submitting closes the inventory with status 1. The store then holds three detail
        // records, and the last one has status 3, while the screen still lists the one scanned
        // router.
        waitFor(() -> num(StoreAccess.last(server, "inventories"), "status") == 1);
        assertEquals("the two routers not scanned are missing", 3, StoreAccess.count(server, "inventoryDetails"));
        assertEquals(3, num(StoreAccess.last(server, "inventoryDetails"), "status"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void theCameraListOpensACamerasDetailsAndRegistersOne() {
        // a project hub's 设备 binds a camera to the project and lists it
        MainActivity main = logIn(MOBILE, PASSWORD);
        ProjectDetailActivity hub = ProjectJobsTest.openProject(
                tapTo(ProjectJobsTest.homeHeader(main, R.id.moreProject), ProjectListActivity.class), "天河区门店新装");
        ProjectDeviceListActivity devices = tapTo(ProjectJobsTest.gridItem(hub, "设备"), ProjectDeviceListActivity.class);
        // The 摄像头 item binds the serial to the project; the bound list then holds just that one
        // camera.
        submitSerial(devices, "摄像头", "a1b2c3d4e5f60002");
        awaitToast("绑定成功");
        RecyclerView bound = devices.findViewById(R.id.rv_camera);
        assertEquals("门店摄像头", text(shownRow(bound, 0), R.id.tv_name));
        assertEquals("已绑定", text(shownRow(bound, 0), R.id.tv_state));
        assertEquals(1, ((CameraAdapter) bound.getAdapter()).getData().size());

        CameraListActivity cameras = tapTo(openWork(main, "设备管理", DeviceManageActivity.class).findViewById(R.id.item_camera),
                CameraListActivity.class);
        RecyclerView rows = cameras.findViewById(R.id.rv_camera);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("望京样板间摄像头", text(shownRow(rows, 0), R.id.tv_name));
        assertEquals("已绑定", text(shownRow(rows, 0), R.id.rtv_status));

        // Row 2 is the camera not yet registered and not bound to a project.
        CameraDetailsActivity details = tapTo(shownRow(rows, 2), CameraDetailsActivity.class);
        waitFor(() -> "未注册".equals(text(details, R.id.tv_bind_status)));
        assertEquals("a1b2c3d4e5f60003", text(details, R.id.tv_uuid));
        assertEquals("否", text(details, R.id.tv_bind_project));

        // Registering from the camera list stores status 3, and the list's row 2 then reads
        // registered.
        submitSerial(cameras, "注册", "a1b2c3d4e5f60003");
        awaitToast("签收成功");
        assertEquals(3, num(StoreAccess.find(server, "cameras", "uuid", "a1b2c3d4e5f60003"), "status"));
        waitFor(() -> "已注册".equals(text(shownRow(rows, 2), R.id.rtv_status)));
    }

    // ---- the path ----

    /** The list's device button, the item of the menu it opens, and the serial submitted on the form that opens. */
    private static void submitSerial(FragmentActivity list, String item, String serial) {
        // This menu opens from the list's scan-code button, unlike the menus opened through
        // fromMenu with fab_more.
        DeviceSeqOperateActivity form = fromMenu(list, R.id.fab_scan_code, item, DeviceSeqOperateActivity.class);
        row(form, R.id.item_seq, serial);
        tap(form.findViewById(R.id.btn_define));
    }

    /** Taps the list's button, then the item of the menu it opens, and opens the screen the item starts. */
    private static <T extends Activity> T fromMenu(FragmentActivity list, int button, String item, Class<T> type) {
        tap(list.findViewById(button));
        // Idling lets the menu's DialogMenuFragment attach before its rows are searched for the
        // item's text.
        idle();
        tapRowWithText(fragment(list, DialogMenuFragment.class).requireView().findViewById(R.id.rv_menu), item);
        return start(type, awaitStarted(type));
    }

    /** Taps the scan icon of the screen and hands the scanner the text, as a camera would read it. */
    private static void scan(Activity screen, String code) {
        // Granting the camera permission first lets QrCodeActivity reach its scanner without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pick(screen, screen.findViewById(R.id.toolbar_right_iv), QrCodeActivity.class, scanner -> {
            // handleDecode is given the text as the decoded result, with a 1×1 bitmap as the
            // scanned image. The scanner must then finish, handing the text back to the screen.
            fragment(scanner, CaptureFragment.class).handleDecode(code, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            idle();
            assertTrue(scanner.isFinishing());
        });
    }

    /** Login, the work tab's device entry, the hub's router entry. */
    private CpeListActivity toRouters() {
        DeviceManageActivity hub = toDeviceHub();
        // The hub's router entry must read "CPE" before it is tapped.
        assertEquals("CPE", text(hub, R.id.item_cpe));
        return tapTo(hub.findViewById(R.id.item_cpe), CpeListActivity.class);
    }

    private <T extends Activity> T toRouter(int position, Class<T> screen) {
        RecyclerView rows = toRouters().findViewById(R.id.rv_cpe);
        // Waits for all three rows, so that the tapped position exists.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        return tapTo(shownRow(rows, position), screen);
    }

    /** Taps an item of the list dialog that shows. */
    private static void pickFromList(String item) {
        idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf. A text not in the list fails the test
            // with an AssertionError naming it.
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                tapItem(items, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the list");
    }

    /** Lets the stand-in's answer come back (for a refused request, which shows nothing). */
    private static void settle() {
        // Twenty rounds of idling plus a 50 ms sleep, about one second, give a background answer
        // time to come back and be posted. An interruption fails the test.
        for (int i = 0; i < 20; i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The inventory the stock-take screen got from StartDeviceInventory's reply (0 until then: it drops a scan). */
    private static int inventoryHeld(DeviceInventoryActivity screen) throws Exception {
        // Reads the private int field param_inventory by reflection; it stays 0 until the screen
        // has the reply, and a scan before then is dropped.
        Field held = DeviceInventoryActivity.class.getDeclaredField("param_inventory");
        held.setAccessible(true);
        return held.getInt(screen);
    }

    private JsonObject router(String seq) {
        // Looks the router up by serial in the store's routers records, so tests read its fields
        // after each change.
        return StoreAccess.find(server, "routers", "seq", seq);
    }
}
