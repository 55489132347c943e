package com.bravedex.management;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.view.order.NewSubContractOrderStep1Activity;
import com.bravedex.management.view.order.NewSubContractOrderStep2Activity;
import com.bravedex.management.view.order.OrderManageActivity;
import com.bravedex.management.view.order.ProjectOrderListActivity;
import com.bravedex.management.view.select.SelectContractActivity;
import com.bravedex.management.view.select.SelectVendorsActivity;
import com.bravedex.management.view.user.HomeFragment;
import com.bravedex.management.view.user.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Orders and subcontracts (jobs 49-54) against the stand-in: company 1 gives orders out to its
 * vendor, company 2 (head 赵师傅), which answers them and bids in the order square.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderJobsTest extends JobTestBase {

    static final String VENDOR_MOBILE = "13800000002";
    static final String VENDOR_PASSWORD = "zhao1234";

    /** The order-management screen, from the home tab's order entry. */
    static OrderManageActivity toOrders(MainActivity main) {
        View root = fragment(main, HomeFragment.class).requireView();
        waitFor(() -> root.findViewById(R.id.li_order) != null);
        return tapTo(root.findViewById(R.id.li_order), OrderManageActivity.class);
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) shownRow(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void job49_browseTheOrdersGivenOut() {
        ProjectOrderListActivity orders = tapTo(toOrders(logIn(MOBILE, PASSWORD)).findViewById(R.id.tv_order_distributed),
                ProjectOrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_orders);
        assertEquals("水电改造", rowText(list, 0, R.id.tv_modules));
        assertEquals("东城区四合院修缮", rowText(list, 0, R.id.tv_order_task_subject));
        assertEquals("已派单", rowText(list, 0, R.id.tv_status_accept));
    }

    @Test
    public void job50_newOrderGivenToAVendor() {
        ProjectOrderListActivity orders = tapTo(toOrders(logIn(MOBILE, PASSWORD)).findViewById(R.id.tv_order_distributed),
                ProjectOrderListActivity.class);
        NewSubContractOrderStep1Activity step1 = tapTo(orders.findViewById(R.id.fab_new), NewSubContractOrderStep1Activity.class);
        row(step1, R.id.item_modules, "卫生间防水");
        step1.findViewById(R.id.savePlan).performClick();
        assertTrue(toasted("请选择项目"));

        pick(step1, step1.findViewById(R.id.item_project), SelectContractActivity.class,
                select -> tapFirstRow(select.findViewById(R.id.rv_common)));
        assertEquals("天河区门店新装", text(step1, R.id.item_project));
        row(step1, R.id.item_area, "12.5");
        row(step1, R.id.item_bgn, "2026-12-20");
        row(step1, R.id.item_due, "2027-01-10");
        NewSubContractOrderStep2Activity step2 = tapTo(step1.findViewById(R.id.chooseToSendAWay), NewSubContractOrderStep2Activity.class);
        assertEquals("卫生间防水", text(step2, R.id.item_content));
        pick(step2, step2.findViewById(R.id.item_vendor), SelectVendorsActivity.class,
                select -> tapFirstRow(select.findViewById(R.id.common_rv)));
        assertEquals("示例水电安装工作室", text(step2, R.id.item_vendor));
        step2.findViewById(R.id.operating).performClick();
        awaitToast("发布成功");

        JsonObject order = StoreAccess.last(server, "subcontracts");
        assertEquals("卫生间防水", str(order, "modules"));
        assertEquals(5, num(order, "general"));
        assertEquals(2, num(order, "vendor"));
        assertEquals(3, num(order, "status"));
        assertTrue(step1.isFinishing());
        RecyclerView list = orders.findViewById(R.id.rv_orders);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("卫生间防水", rowText(list, 0, R.id.tv_modules));
    }
}
