/*
 * Robolectric UI tests that drive the app's order and subcontract screens by tapping through them,
 * then check both what the screens show and the records the server's store holds. Company 1's head
 * logs in with MOBILE and PASSWORD to give out orders, subcontracts and square posts. The vendor
 * company's head logs in with VENDOR_MOBILE and VENDOR_PASSWORD to answer orders and bid. The
 * helpers build on one another: toOrders opens the order screen from the home tab,
 * toOrdersGivenOut and vendorsPendingOrders build on it, and externalSubcontract builds on
 * newSubcontractOfTheFirstProject and choose. Records are read back through StoreAccess, either by
 * id or as the newest row of a collection. With the looper paused, queued UI work runs only when
 * the shared helpers idle it, so the tests wait for toasts, finishing activities and list contents
 * rather than expecting them at once.
 */
package com.bravedex.management;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.adpter.AcceptedOrderTaskAdapter;
import com.bravedex.management.entity.OrderedTaskEntity;

import com.bravedex.management.view.order.NewSubContractOrderStep1Activity;
import com.bravedex.management.view.order.NewSubContractOrderStep2Activity;
import com.bravedex.management.view.order.MyOrderActivity;
import com.bravedex.management.view.order.OrderDetailsActivity;
import com.bravedex.management.view.order.OrderFragment;
import com.bravedex.management.view.order.OrderManageActivity;
import com.bravedex.management.view.order.OrderMenuActivity;
import com.bravedex.management.view.order.OrderSquareActivity;
import com.bravedex.management.view.order.ProjectOrderListActivity;
import com.bravedex.management.view.order.SetSubContractTimeActivity;
import com.bravedex.management.view.order.SubContractOrderDetailsActivity;
import com.bravedex.management.view.create.NewProjectActivity;
import com.bravedex.management.view.project.ProjectDetailActivity;
import com.bravedex.management.view.project.ProjectListActivity;
import com.bravedex.management.view.select.SelectContractActivity;
import com.bravedex.management.view.select.SelectProcessTemplateActivity;
import com.bravedex.management.view.select.SelectVendorsActivity;
import com.bravedex.management.view.user.HomeFragment;
import com.bravedex.management.view.dialog.DialogNewSubcontractMenu;
import com.bravedex.management.view.subcontract.NewPostSquarActivity;
import com.bravedex.management.view.subcontract.NewSubcontractInternalActivity;
import com.bravedex.management.view.subcontract.OrderedTasksActivity;
import com.bravedex.management.view.subcontract.SelectVendorActivity;
import com.bravedex.management.view.subcontract.SubcontractDetailsActivity;
import com.bravedex.management.view.subcontract.SubcontractManagementActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.widget.CommonEditFileView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Orders and subcontracts against the stand-in: company 1 gives orders out to its
 * vendor, company 2 (head 赵师傅), which answers them and bids in the order square.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderJobsTest extends JobTestBase {

    /**
     * Credentials of the vendor company's head, used by the tests that act on the receiving side
     * of an order.
     */
    static final String VENDOR_MOBILE = "13800000002";
    static final String VENDOR_PASSWORD = "zhao1234";

    /** The order-management screen, from the home tab's order entry. */
    static OrderManageActivity toOrders(MainActivity main) {
        // Waits until the home fragment's view holds the order entry, because with the paused
        // looper it may not have been inflated yet; tapTo then returns the OrderManageActivity the
        // tap starts.
        View root = fragment(main, HomeFragment.class).requireView();
        waitFor(() -> root.findViewById(R.id.li_order) != null);
        return tapTo(root.findViewById(R.id.li_order), OrderManageActivity.class);
    }

    /** The orders-given-out list of company 1's head. */
    ProjectOrderListActivity toOrdersGivenOut() {
        // Logs in afresh as company 1's head on every call, so each test that uses it starts from
        // the home screen.
        return tapTo(toOrders(logIn(MOBILE, PASSWORD)).findViewById(R.id.tv_order_distributed), ProjectOrderListActivity.class);
    }

    JsonObject order(int id) {
        // Looks up one subcontracts record by its id, passing the id to StoreAccess.find as a
        // string.
        return StoreAccess.find(server, "subcontracts", "id", String.valueOf(id));
    }

    /** Taps the choice with the text in the dialog showing (the app's SigDialog). */
    static void choose(String text) {
        // Idles first so that the dialog opened by the preceding tap is actually showing before
        // ShadowDialog.getLatestDialog reads it.
        idle();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // Scans the rows by adapter position and taps only the first whose view holds the text,
        // then idles again so the choice takes effect before returning; if no row matches, the
        // test fails with an AssertionError naming the text.
        for (int i = 0; i < choices.getAdapter().getItemCount(); i++) {
            if (findText(shownRow(choices, i), text)) {
                tap(shownRow(choices, i));
                idle();
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** The form that the item of the new-subcontract menu opens, with the first project picked. */
    static <T extends android.app.Activity> T newSubcontractOfTheFirstProject(SubcontractManagementActivity manage, int item, Class<T> type) {
        // Opens the new-subcontract menu dialog and taps the given item to reach the form of type
        // T. It then picks the first row of the project picker, and the assertion expects that to
        // be one particular project, so every caller depends on the store's project order.
        tap(manage.findViewById(R.id.fab_new));
        T form = tapTo(awaitDialog(manage, DialogNewSubcontractMenu.class).findViewById(item), type);
        pick(form, form.findViewById(R.id.item_project), SelectContractActivity.class,
                select -> tapFirstRow(select.findViewById(R.id.rv_common)));
        assertEquals("天河区门店新装", text(form, R.id.item_project));
        return form;
    }

    /** The external-subcontract form of the first project, its dates, the content, the vendor and the contract type filled in. */
    static NewSubcontractInternalActivity externalSubcontract(SubcontractManagementActivity manage, String content, String contractType) {
        // Uses the external-subcontract menu item, fills in the dates and content, picks the first
        // vendor and sets the contract type through choose; the final check confirms the form
        // shows the chosen type.
        NewSubcontractInternalActivity form = newSubcontractOfTheFirstProject(manage, R.id.tv_new_external_subcontract, NewSubcontractInternalActivity.class);
        row(form, R.id.startTime, "2026-12-20");
        row(form, R.id.endTime, "2027-01-10");
        type(form, R.id.content, content);
        pick(form, form.findViewById(R.id.contractor), SelectVendorActivity.class,
                select -> tapFirstRow(select.findViewById(R.id.rv_common)));
        tap(form.findViewById(R.id.contractType));
        choose(contractType);
        assertEquals(contractType, text(form, R.id.contractType));
        return form;
    }

    /**
     * Casts the view with the given id inside the shown row to TextView, so id must name a
     * TextView within that row.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) shownRow(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void browseTheOrdersGivenOut() {
        // The rows are expected in store order: the first two orders company 1 gave out, with
        // their modules, project and status labels.
        ProjectOrderListActivity orders = toOrdersGivenOut();
        RecyclerView list = orders.findViewById(R.id.rv_orders);
        assertEquals("吊顶安装", rowText(list, 0, R.id.tv_modules));
        assertEquals("浦东新区展厅新装", rowText(list, 0, R.id.tv_order_task_subject));
        assertEquals("执行中", rowText(list, 0, R.id.tv_status_accept));
        assertEquals("水电改造", rowText(list, 1, R.id.tv_modules));
        assertEquals("已派单", rowText(list, 1, R.id.tv_status_accept));
    }

    @Test
    public void aFinishedProjectsOrdersTakeNoNewOne() {
        // Opens a project from the full project list by its name, then its 分包 entry; an empty
        // shown area for fab_new means the add button is not visible for this finished project, so
        // no new order can be started there.
        ProjectDetailActivity hub = ProjectJobsTest.openProject(tapTo(ProjectJobsTest.homeHeader(logIn(MOBILE, PASSWORD), R.id.moreProject),
                ProjectListActivity.class), "朝阳区望京花园3号楼装修");
        ProjectOrderListActivity orders = tapTo(ProjectJobsTest.item(hub.findViewById(R.id.rv_sort2), "分包"), ProjectOrderListActivity.class);
        assertTrue(shownArea(orders.findViewById(R.id.fab_new)).isEmpty());
    }

    @Test
    public void newOrderGivenToAVendor() throws Exception {
        ProjectOrderListActivity orders = toOrdersGivenOut();
        NewSubContractOrderStep1Activity step1 = tapTo(orders.findViewById(R.id.fab_new), NewSubContractOrderStep1Activity.class);
        // The content is filled in but no project is picked, so saving the plan must be refused
        // with the 请选择项目 toast.
        row(step1, R.id.item_modules, "卫生间防水");
        tap(step1.findViewById(R.id.savePlan));
        assertTrue(toasted("请选择项目"));

        pick(step1, step1.findViewById(R.id.item_project), SelectContractActivity.class,
                select -> tapFirstRow(select.findViewById(R.id.rv_common)));
        assertEquals("天河区门店新装", text(step1, R.id.item_project));
        row(step1, R.id.item_area, "12.5");
        row(step1, R.id.item_bgn, "2026-12-20");
        row(step1, R.id.item_due, "2027-01-10");
        // Each file slot is tapped in turn and filled from the album, so the order carries two
        // files into step 2.
        RecyclerView files = ((CommonEditFileView) step1.findViewById(R.id.common_fileView)).getRvImageView();
        tapRow(files, 0);
        pickFromAlbum(step1, "防水层.png");
        tapRow(files, 1);
        pickFromAlbum(step1, "地漏.png");
        NewSubContractOrderStep2Activity step2 = tapTo(step1.findViewById(R.id.chooseToSendAWay), NewSubContractOrderStep2Activity.class);
        // Step 2 carries over the content typed in step 1.
        assertEquals("卫生间防水", text(step2, R.id.item_content));
        pick(step2, step2.findViewById(R.id.item_vendor), SelectVendorsActivity.class,
                select -> tapFirstRow(select.findViewById(R.id.common_rv)));
        assertEquals("示例水电安装工作室", text(step2, R.id.item_vendor));
        tap(step2.findViewById(R.id.operating));
        awaitToast("发布成功");

        // The new order is the newest subcontracts row; its vendor value 2 is the vendor company
        // picked in step 2.
        JsonObject order = StoreAccess.last(server, "subcontracts");
        assertEquals("卫生间防水", str(order, "modules"));
        assertEquals(5, num(order, "general"));
        assertEquals(2, num(order, "vendor"));
        assertEquals(3, num(order, "status"));
        // Publishing closes step 1 as well, and the given-out list refreshes from two rows to
        // three, with the new order on top.
        assertTrue(step1.isFinishing());
        RecyclerView list = orders.findViewById(R.id.rv_orders);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("卫生间防水", rowText(list, 0, R.id.tv_modules));
        // its content and area edited (no new file), it keeps its two files
        String uploaded = str(order, "files");
        SubContractOrderDetailsActivity details = tapTo(shownRow(list, 0), SubContractOrderDetailsActivity.class);
        waitFor(() -> "卫生间防水".equals(text(details, R.id.tv_order_name)));
        tapMenuItem(details, "编辑");
        // The edit menu starts step 1 again; start builds the activity from the start awaitStarted
        // caught, and the test waits for the save button, which this edit mode shows.
        NewSubContractOrderStep1Activity edit = start(NewSubContractOrderStep1Activity.class, awaitStarted(NewSubContractOrderStep1Activity.class));
        waitFor(() -> edit.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        row(edit, R.id.item_modules, "卫生间及阳台防水");
        row(edit, R.id.item_area, "18");
        tap(edit.findViewById(R.id.btn_save));
        awaitToast("保存成功");
        assertEquals(2, uploaded.split(",").length);
        assertEquals(uploaded, str(order, "files"));
        // The details screen refreshes with the edited content and still lists two file images.
        waitFor(() -> "卫生间及阳台防水".equals(text(details, R.id.tv_order_name)));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv_file_images)).getAdapter().getItemCount());
    }

    @Test
    public void newOrderPublishedAsProjectInformation() {
        // Uses the same first step as newOrderGivenToAVendor, but without the area and files,
        // which this path does not need.
        NewSubContractOrderStep1Activity step1 = tapTo(toOrdersGivenOut().findViewById(R.id.fab_new), NewSubContractOrderStep1Activity.class);
        pick(step1, step1.findViewById(R.id.item_project), SelectContractActivity.class,
                select -> tapFirstRow(select.findViewById(R.id.rv_common)));
        row(step1, R.id.item_modules, "厨房吊柜安装");
        row(step1, R.id.item_bgn, "2026-12-20");
        row(step1, R.id.item_due, "2027-01-10");
        NewSubContractOrderStep2Activity step2 = tapTo(step1.findViewById(R.id.chooseToSendAWay), NewSubContractOrderStep2Activity.class);
        tap(step2.findViewById(R.id.item_type));
        // Choosing 发布工程信息 in the send-way dialog turns the operating button into a plain 发布
        // button; no vendor is picked on this path, and the stored record's vendor is 0.
        tapRowWithText(ShadowDialog.getLatestDialog().findViewById(R.id.tempReView), "发布工程信息");
        assertEquals("发布", text(step2, R.id.operating));
        tap(step2.findViewById(R.id.operating));
        awaitToast("发布成功");

        JsonObject order = StoreAccess.last(server, "subcontracts");
        assertEquals("厨房吊柜安装", str(order, "modules"));
        assertEquals(5, num(order, "general"));
        assertEquals(0, num(order, "vendor"));
    }

    @Test
    public void manageAnOrderGivenOut() {
        RecyclerView list = toOrdersGivenOut().findViewById(R.id.rv_orders);
        // The first given-out order is the one in progress; its details load after the screen
        // opens, so the test waits for the name.
        SubContractOrderDetailsActivity details = tapTo(shownRow(list, 0), SubContractOrderDetailsActivity.class);
        waitFor(() -> "吊顶安装".equals(text(details, R.id.tv_order_name)));
        assertEquals("执行中", text(details, R.id.tv_order_status));
        assertEquals("示例水电安装工作室", text(details, R.id.tv_vendor));

        SetSubContractTimeActivity time = tapTo(details.findViewById(R.id.tv_change_time), SetSubContractTimeActivity.class);
        // The change-time form comes prefilled with the order's current start date; only the due
        // date is changed.
        assertEquals("2024-04-04", text(time, R.id.item_bgn));
        row(time, R.id.item_due, "2025-03-31");
        tap(time.findViewById(R.id.btn_submit));
        waitFor(time::isFinishing);
        waitFor(() -> "2025-03-31".equals(text(details, R.id.tv_due)));
        // duedate is stored as epoch milliseconds, so it is formatted back with SimpleDateFormat
        // in the default time zone before it is compared with the date typed.
        assertEquals("2025-03-31", new java.text.SimpleDateFormat("yyyy-MM-dd").format(order(2).get("duedate").getAsLong()));

        // Suspending asks for confirmation, sets order 2's status to -6 and shows the status
        // badge; resuming is also confirmed, after which the test waits for the status to return
        // to 6 and the label to read 执行中 again.
        tapMenuItem(details, string(R.string.order_suspension));
        clickPositive();
        awaitToast(string(R.string.successful_operation));
        assertEquals(-6, num(order(2), "status"));
        waitFor(() -> details.findViewById(R.id.iv_order_status).getVisibility() == View.VISIBLE);
        tapMenuItem(details, string(R.string.resume_order));
        clickPositive();
        waitFor(() -> num(order(2), "status") == 6);
        waitFor(() -> "执行中".equals(text(details, R.id.tv_order_status)));
    }

    /** The vendor's orders waiting for an answer, from the home tab's order entry. */
    RecyclerView vendorsPendingOrders() {
        // Logs in as the vendor and opens the received-orders screen, which holds several
        // OrderFragments told apart by their status argument.
        MyOrderActivity mine = tapTo(toOrders(logIn(VENDOR_MOBILE, VENDOR_PASSWORD)).findViewById(R.id.tv_order_received),
                MyOrderActivity.class);
        OrderFragment pending = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // The pending tab is the fragment whose arguments carry status 3; if several match,
            // the last one found is used.
            if (f instanceof OrderFragment && f.requireArguments().getInt("status") == 3) {
                pending = (OrderFragment) f;
            }
        }
        return pending.requireView().findViewById(R.id.rv_orders);
    }

    @Test
    public void vendorAcceptsAnOrder() {
        RecyclerView list = vendorsPendingOrders();
        // The pending row is the 水电改造 order sent by company 1, still marked as not yet handled.
        assertEquals("水电改造", rowText(list, 0, R.id.tv_modules));
        assertEquals("未处理", rowText(list, 0, R.id.tv_status_accept));
        OrderDetailsActivity details = tapTo(shownRow(list, 0), OrderDetailsActivity.class);
        waitFor(() -> "张经理/13800000000".equals(text(details, R.id.tv_sender)));
        assertEquals("示例装饰工程有限公司", text(details, R.id.tv_client));

        // Accepting sets order 1's status to 4 and closes the details screen, and the pending list
        // then empties because the order no longer belongs there.
        tap(details.findViewById(R.id.savePlan));
        awaitToast(string(R.string.successful_operation));
        assertEquals(4, num(order(1), "status"));
        assertTrue(details.isFinishing());
        waitFor(() -> ((AcceptedOrderTaskAdapter) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void vendorTurnsAnOrderIntoAProject() {
        OrderDetailsActivity details = tapTo(shownRow(vendorsPendingOrders(), 0), OrderDetailsActivity.class);
        waitFor(() -> "张经理/13800000000".equals(text(details, R.id.tv_sender)));
        // Turning the order into a project goes through the template picker with an empty project;
        // the form comes prefilled from the order with its project name and contact.
        SelectProcessTemplateActivity templates = tapTo(details.findViewById(R.id.changeToProject), SelectProcessTemplateActivity.class);
        NewProjectActivity form = tapTo(templates.findViewById(R.id.tv_new_empty_project), NewProjectActivity.class);
        assertEquals("转为项目", text(form, R.id.toolbar_title));
        assertEquals("东城区四合院修缮水电改造", text(form, R.id.item_project_name));
        assertEquals("张经理", text(form, R.id.item_contact_person));
        // Saving without a construction manager is refused first; after user 3 is picked, the save
        // goes through and the form finishes.
        tap(form.findViewById(R.id.save));
        awaitToast(string(R.string.construction_manager_cannot_be_empty));
        TaskJobsTest.pickUser(form, form.findViewById(R.id.pv_manager), 3, "赵师傅");
        tap(form.findViewById(R.id.save));
        waitFor(form::isFinishing);
        // The new contract belongs to the vendor company with manager 3, and order 1 moves to
        // status 6 and is linked to the new project's id.
        JsonObject project = StoreAccess.last(server, "contracts");
        assertEquals("东城区四合院修缮水电改造", str(project, "name"));
        assertEquals(2, num(project, "owner"));
        assertEquals(3, num(project, "manager"));
        assertEquals(6, num(order(1), "status"));
        assertEquals(num(project, "id"), num(order(1), "project"));
    }

    @Test
    public void bidInTheOrderSquare() {
        // The vendor reaches the order square through the 市场订单 work entry, where the first row
        // offers 抢单.
        OrderMenuActivity menu = openWork(logIn(VENDOR_MOBILE, VENDOR_PASSWORD), "市场订单", OrderMenuActivity.class);
        OrderSquareActivity square = tapTo(menu.findViewById(R.id.orderSquare), OrderSquareActivity.class);
        RecyclerView list = square.findViewById(R.id.rv_orders);
        assertEquals("墙面找平", rowText(list, 0, R.id.tv_name));
        assertEquals("抢单", rowText(list, 0, R.id.tv_grab));
        SubcontractDetailsActivity details = tapTo(shownRow(list, 0), SubcontractDetailsActivity.class);
        waitFor(() -> "浦东新区展厅新装".equals(text(details, R.id.tv_project)));
        // The quotes count starts at 0个; grabbing raises it to 1个, marks the order 已抢单 and lists
        // the vendor company as its only bidder.
        assertEquals("0个", text(details, R.id.quotes));

        tap(details.findViewById(R.id.grabOrder));
        awaitToast("抢单成功");
        waitFor(() -> "已抢单".equals(text(details, R.id.status)));
        assertEquals("1个", text(details, R.id.quotes));
        assertEquals("示例水电安装工作室", rowText(details.findViewById(R.id.rv_bidding), 0, R.id.bidderName));
        // The newest bidders record ties order 1 to bidder 2, the vendor company.
        JsonObject bid = StoreAccess.last(server, "bidders");
        assertEquals(1, num(bid, "lxorder"));
        assertEquals(2, num(bid, "bidder"));
    }

    @Test
    public void externalSubcontractFromSubcontractManagement() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        SubcontractManagementActivity manage = openWork(main, "外部分包", SubcontractManagementActivity.class);
        // A fixed-price contract with the amount typed directly; the picked vendor's name and
        // phone fill in by themselves.
        NewSubcontractInternalActivity form = externalSubcontract(manage, "门头招牌安装", "一口价包工");
        assertEquals("示例水电安装工作室", text(form, R.id.contractor));
        assertEquals("13800000002", text(form, R.id.telephone));
        row(form, R.id.amount, "8000");
        tap(form.findViewById(R.id.subcontractOrder));
        awaitToast(string(R.string.createdSuccessfully));

        // The 一口价包工 choice is stored as paymode 1.
        JsonObject order = StoreAccess.last(server, "subcontracts");
        assertEquals("门头招牌安装", str(order, "modules"));
        assertEquals(2, num(order, "vendor"));
        assertEquals(1, num(order, "paymode"));
        assertEquals(3, num(order, "status"));

        // by the piece, at a unit price with jiao: in 派单记录, its details and 派发的订单
        NewSubcontractInternalActivity piece = externalSubcontract(manage, "门店灯带安装", "计件包工");
        // With piece pricing the amount is derived as price times quantity: 19.9 × 3 shows 59.7,
        // and later 85.5 × 40 stores 3420, with the unit price kept at 85.5.
        row(piece, R.id.price, "19.9");
        row(piece, R.id.quantity, "3");
        assertEquals("59.7", text(piece, R.id.amount));
        row(piece, R.id.price, "85.5");
        row(piece, R.id.quantity, "40");
        row(piece, R.id.unit, "米");
        tap(piece.findViewById(R.id.subcontractOrder));
        waitFor(piece::isFinishing);
        assertEquals(85.5, StoreAccess.last(server, "subcontracts").get("price").getAsDouble(), 0);
        assertEquals(3420, StoreAccess.last(server, "subcontracts").get("amount").getAsDouble(), 0);
        // The dispatch record shows the amount with two decimals, as 3420.00, and the entity
        // behind its first row keeps the price exact; the details screen adds the ￥ sign.
        RecyclerView records = tapTo(manage.findViewById(R.id.orderRecord), OrderedTasksActivity.class).findViewById(R.id.rv_common);
        assertEquals("3420.00", rowText(records, 0, R.id.funds));
        assertEquals(85.5, ((OrderedTaskEntity) rows(records.getRootView(), R.id.rv_common, 3).get(0)).price, 0);
        SubcontractDetailsActivity details = tapTo(shownRow(records, 0), SubcontractDetailsActivity.class);
        waitFor(() -> "门店灯带安装".equals(text(details, R.id.modules)));
        assertEquals("计件包工", text(details, R.id.paymode));
        assertEquals("￥3420.00", text(details, R.id.amount));
        // Switches the main screen back to the home tab so toOrders can reach the order entry,
        // where the new piece-rate order heads the given-out list.
        tap(main.findViewById(R.id.home_tv));
        RecyclerView given = tapTo(toOrders(main).findViewById(R.id.tv_order_distributed), ProjectOrderListActivity.class).findViewById(R.id.rv_orders);
        assertEquals("门店灯带安装", rowText(given, 0, R.id.tv_modules));
    }

    @Test
    public void postAnOrderToTheSquare() {
        SubcontractManagementActivity manage = openWork(logIn(MOBILE, PASSWORD), "外部分包", SubcontractManagementActivity.class);
        // Square posts start from the same menu and the same first project as external
        // subcontracts.
        NewPostSquarActivity form = newSubcontractOfTheFirstProject(manage, R.id.tv_new_square_post, NewPostSquarActivity.class);
        row(form, R.id.startTime, "2026-12-20");
        row(form, R.id.endTime, "2027-01-10");
        type(form, R.id.content, "门店地面铺砖");
        row(form, R.id.deadline, "2026-12-15");
        // The first submit has no participant type and is refused; 工长 is then chosen through the
        // dialog.
        tap(form.findViewById(R.id.subcontractOrder));
        assertTrue(toasted("请选择参与对象"));
        tap(form.findViewById(R.id.partner));
        choose("工长");
        row(form, R.id.quantity, "2");
        row(form, R.id.amount, "15000");
        tap(form.findViewById(R.id.subcontractOrder));
        awaitToast(string(R.string.createdSuccessfully));

        // The newest lxsquares record, where the quantity of 2 typed in the form is stored as
        // quoters.
        JsonObject post = StoreAccess.last(server, "lxsquares");
        assertEquals("门店地面铺砖", str(post, "modules"));
        assertEquals(5, num(post, "contract"));
        assertEquals(2, num(post, "quoters"));
        assertEquals(2, num(post, "vtype"));
        assertEquals(1, num(post, "status"));
        // Written out in full because the imported OrderSquareActivity is the vendor-side one from
        // view.order. This one lists company 1's own posts, showing the amount as a two-decimal
        // max price and the period as start 至 end.
        com.bravedex.management.view.subcontract.OrderSquareActivity square =
                tapTo(manage.findViewById(R.id.squareOrder), com.bravedex.management.view.subcontract.OrderSquareActivity.class);
        RecyclerView posts = square.findViewById(R.id.rv_common);
        assertEquals("天河区门店新装", rowText(posts, 0, R.id.tv_sec_name));
        assertEquals("15000.00", rowText(posts, 0, R.id.maxPrice));
        assertEquals("2026-12-20至2027-01-10", rowText(posts, 0, R.id.time));
    }

    @Test
    public void theDispatchRecordListsTheOrdersGivenToVendors() {
        SubcontractManagementActivity manage = openWork(logIn(MOBILE, PASSWORD), "外部分包", SubcontractManagementActivity.class);
        // The record list's title reads 派单记录, and its first row shows the project and the vendor
        // the order was given to.
        com.bravedex.management.view.subcontract.OrderedTasksActivity records =
                tapTo(manage.findViewById(R.id.orderRecord), com.bravedex.management.view.subcontract.OrderedTasksActivity.class);
        assertEquals("派单记录", text(records, R.id.toolbar_title));
        RecyclerView list = records.findViewById(R.id.rv_common);
        assertEquals("东城区四合院修缮", rowText(list, 0, R.id.name));
        assertEquals("示例水电安装工作室", rowText(list, 0, R.id.parties));
    }
}
