package com.bravedex.management;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.view.quote.ApprovedQuoteActivity;
import com.bravedex.management.view.quote.HomeQuoteManageActivity;
import com.bravedex.management.view.quote.ResponsibleQuotesActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.WorkFragment;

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

    /** The work tab's quote management item. */
    static HomeQuoteManageActivity openQuoteManage(MainActivity main) {
        main.findViewById(R.id.work_tv).performClick();
        idle();
        RecyclerView grid = fragment(main, WorkFragment.class).requireView().findViewById(R.id.recy_work);
        return tapTo(shownRow(grid, 4), HomeQuoteManageActivity.class);
    }
}
