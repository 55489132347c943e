package com.bravedex.management;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.view.quote.ApprovedQuoteActivity;
import com.bravedex.management.view.quote.HomeQuoteManageActivity;
import com.bravedex.management.view.quote.QuoteDetailActivity;
import com.bravedex.management.view.quote.QuoteDetailChartActivity;
import com.bravedex.management.view.quote.QuoteTableDetailsActivity;
import com.bravedex.management.view.quote.ResponsibleQuotesActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.WorkFragment;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Quotes (jobs 42-48) against the stand-in backend: the quote lists, a quote's details, its
 * submission for approval and the approver's answer, comments, a project's quotes and the
 * statistics.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuoteJobsTest extends JobTestBase {

    static final String LI_MOBILE = "13800000001";
    static final String LI_PASSWORD = "li123456";

    @Test
    public void job42_browseQuotesIAmResponsibleForAndApproved() {
        HomeQuoteManageActivity home = openQuoteManage(logIn(MOBILE, PASSWORD));
        assertEquals("我负责的", text(home, R.id.item_quote_responsible));

        ResponsibleQuotesActivity mine = tapTo(home.findViewById(R.id.item_quote_responsible), ResponsibleQuotesActivity.class);
        View quote = shownRow(mine.findViewById(R.id.rv_quote), 0);
        assertEquals("展厅新装报价", text(quote, R.id.tv_name));
        assertEquals("20000.00元", text(quote, R.id.tv_camount));
        assertEquals("新建报价", text(quote, R.id.label));
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.rv_quote)).getAdapter().getItemCount());

        ApprovedQuoteActivity approved = tapTo(home.findViewById(R.id.item_quote_approved), ApprovedQuoteActivity.class);
        View approval = shownRow(approved.findViewById(R.id.rv_quote), 0);
        assertEquals("望京花园3号楼装修报价", text(approval, R.id.apply_title));
        assertEquals("李工", text(approval, R.id.applicant));
        assertEquals("已通过", text(approval, R.id.tv_status));
        assertEquals("同意", text(approval, R.id.tv_comment));
    }

    @Test
    public void job43_viewAQuoteItsTablesAndChart() {
        HomeQuoteManageActivity home = openQuoteManage(logIn(MOBILE, PASSWORD));
        ApprovedQuoteActivity approved = tapTo(home.findViewById(R.id.item_quote_approved), ApprovedQuoteActivity.class);
        QuoteDetailActivity detail = tapTo(shownRow(approved.findViewById(R.id.rv_quote), 0), QuoteDetailActivity.class);
        waitFor(() -> !text(detail, R.id.tv_quote_name).isEmpty());
        assertEquals("望京花园3号楼装修报价", text(detail, R.id.tv_quote_name));
        assertEquals("朝阳区望京花园3号楼装修", text(detail, R.id.tv_project));
        assertEquals("报价员：李工", text(detail, R.id.tv_quotation));
        assertEquals("报价确认", text(detail, R.id.tv_quote_status));
        assertEquals("10550.00元", text(detail, R.id.tv_total_offer));
        assertEquals("949.50元", text(detail, R.id.tv_total_tax));
        assertEquals("11499.50元", text(detail, R.id.tv_total_tax_included));
        assertEquals("38.33元/m²", text(detail, R.id.tv_average_price));
        assertEquals("a confirmed quote offers no action", View.GONE, detail.findViewById(R.id.btn_approval).getVisibility());

        RecyclerView tables = detail.findViewById(R.id.rv_form);
        assertEquals(2, tables.getAdapter().getItemCount());
        assertEquals("1550.00元", text(shownRow(tables, 0), R.id.tv_quote_amount));
        QuoteTableDetailsActivity table = tapTo(shownRow(tables, 0), QuoteTableDetailsActivity.class);
        assertEquals("水电工程", text(table, R.id.tv_name));
        assertEquals("1689.50元", text(table, R.id.tv_total_tax_included));
        View quota = shownRow(table.findViewById(R.id.rv_details), 1);
        assertEquals("开关插座", text(quota, R.id.tv_name));
        assertEquals("小计:1000.00元", text(quota, R.id.tv_subtotal));

        QuoteDetailChartActivity chart = tapTo(detail.findViewById(R.id.summaryIcon), QuoteDetailChartActivity.class);
        assertEquals("含税金额合计：11499.50元", text(chart, R.id.tv_total));
        assertEquals(2, ((PieChart) chart.findViewById(R.id.pieChart)).getData().getEntryCount());
    }

    /** The work tab's quote management item. */
    static HomeQuoteManageActivity openQuoteManage(MainActivity main) {
        main.findViewById(R.id.work_tv).performClick();
        idle();
        RecyclerView grid = fragment(main, WorkFragment.class).requireView().findViewById(R.id.recy_work);
        return tapTo(shownRow(grid, 4), HomeQuoteManageActivity.class);
    }
}
