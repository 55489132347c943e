/*
 * Runs the quote screens end to end under Robolectric with a paused main looper, against a backend
 * whose tables the tests read and change through StoreAccess on the shared server. Each test logs
 * in through the UI, walks screens with tapTo, dataRow and waitFor, and checks both the text shown
 * and the records stored. The other party's actions (submitting, approving, asking for
 * confirmation) are made by direct call(...) requests, so a test can set up an approval state
 * without driving two sessions. answerAsZhang reads the newest event, so it must follow the
 * submission whose to-do it answers.
 */
package com.bravedex.management;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravedex.management.entity.ConstantEntity2;
import com.bravedex.management.view.approval.WorkFlowListActivity;
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose;
import com.bravedex.management.view.notification.fragment.NotificationFragment;
import com.bravedex.management.view.project.ProjectDetailActivity;
import com.bravedex.management.view.project.ProjectListActivity;
import com.bravedex.management.view.quote.ApprovedQuoteActivity;
import com.bravedex.management.view.quote.HomeQuoteManageActivity;
import com.bravedex.management.view.quote.OrderQuoteListActivity;
import com.bravedex.management.view.quote.ProjectQuoteCatalogActivity;
import com.bravedex.management.view.quote.QuoteAddCommentActivity;
import com.bravedex.management.view.quote.QuoteApplyDetailsActivity;
import com.bravedex.management.view.quote.QuoteCommentListActivity;
import com.bravedex.management.view.quote.QuoteCountActivity;
import com.bravedex.management.view.quote.QuoteDetailActivity;
import com.bravedex.management.view.quote.QuoteDetailChartActivity;
import com.bravedex.management.view.quote.QuoteFilesActivity;
import com.bravedex.management.view.quote.QuoteIncomeStatisticsActivity;
import com.bravedex.management.view.quote.QuoteListActivity;
import com.bravedex.management.view.quote.QuoteListFilterActivity;
import com.bravedex.management.view.quote.QuoteManageActivity;
import com.bravedex.management.view.quote.QuoteTableDetailsActivity;
import com.bravedex.management.view.quote.ResponsibleQuotesActivity;
import com.bravedex.management.view.quote.SubContractQuoteListActivity;
import com.bravedex.management.view.quote.SubmitQuoteApprovalActivity;
import com.bravedex.management.view.quote.project.ProjectQuoteListActivity;
import com.bravedex.management.view.select.SelectWorkFlowCatalogActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.WorkFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quotes against the stand-in backend: the quote lists, a quote's details, its
 * submission for approval and the approver's answer, comments, a project's quotes and the
 * statistics.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuoteJobsTest extends JobTestBase {

    /**
     * Login details of the second account, the quoter of the quote that several tests submit;
     * MOBILE and PASSWORD come from the base class and belong to the approver.
     */
    static final String LI_MOBILE = "13800000001";
    static final String LI_PASSWORD = "li123456";

    @Test
    public void browseQuotesIAmResponsibleForAndApproved() {
        HomeQuoteManageActivity home = openQuoteManage(logIn(MOBILE, PASSWORD));
        assertEquals("我负责的", text(home, R.id.item_quote_responsible));

        // Opens the list by tapping the home item, so the list reflects the logged-in MOBILE
        // user's quotes.
        ResponsibleQuotesActivity mine = tapTo(home.findViewById(R.id.item_quote_responsible), ResponsibleQuotesActivity.class);
        RecyclerView quotes = mine.findViewById(R.id.rv_quote);
        assertEquals("the quote 张经理 directs", "四合院水电改造报价", text(dataRow(quotes, 0), R.id.tv_name));
        View quote = dataRow(quotes, 1);
        assertEquals("展厅新装报价", text(quote, R.id.tv_name));
        assertEquals("20000.00元", text(quote, R.id.tv_camount));
        assertEquals("新建报价", text(quote, R.id.label));
        // The count is checked after row 1 was awaited, so the adapter already holds its data and
        // the count of 2 is not read from the empty view.
        assertEquals(2, quotes.getAdapter().getItemCount());

        ApprovedQuoteActivity approved = tapTo(home.findViewById(R.id.item_quote_approved), ApprovedQuoteActivity.class);
        View approval = dataRow(approved.findViewById(R.id.rv_quote), 0);
        assertEquals("望京花园3号楼装修报价", text(approval, R.id.apply_title));
        assertEquals("李工", text(approval, R.id.applicant));
        assertEquals("已通过", text(approval, R.id.tv_status));
        assertEquals("同意", text(approval, R.id.tv_comment));
    }

    @Test
    public void viewAQuoteItsTablesAndChart() {
        HomeQuoteManageActivity home = openQuoteManage(logIn(MOBILE, PASSWORD));
        ApprovedQuoteActivity approved = tapTo(home.findViewById(R.id.item_quote_approved), ApprovedQuoteActivity.class);
        QuoteDetailActivity detail = tapTo(dataRow(approved.findViewById(R.id.rv_quote), 0), QuoteDetailActivity.class);
        // The detail loads asynchronously; reading the fields before the name is filled would see
        // empty text.
        waitFor(() -> !text(detail, R.id.tv_quote_name).isEmpty());
        assertEquals("望京花园3号楼装修报价", text(detail, R.id.tv_quote_name));
        assertEquals("朝阳区望京花园3号楼装修", text(detail, R.id.tv_project));
        assertEquals("报价员：李工", text(detail, R.id.tv_quotation));
        assertEquals("报价确认", text(detail, R.id.tv_quote_status));
        assertEquals("10550.00元", text(detail, R.id.tv_total_offer));
        // The tax is 9% of the offer: 10550.00 × 0.09 = 949.50, and 10550.00 + 949.50 = 11499.50
        // is the tax-included total below.
        assertEquals("949.50元", text(detail, R.id.tv_total_tax));
        assertEquals("11499.50元", text(detail, R.id.tv_total_tax_included));
        assertEquals("38.33元/m²", text(detail, R.id.tv_average_price));
        assertEquals("a confirmed quote offers no action", View.GONE, detail.findViewById(R.id.btn_approval).getVisibility());

        RecyclerView tables = detail.findViewById(R.id.rv_form);
        assertEquals(2, tables.getAdapter().getItemCount());
        // The first table's tax-included total on its own screen follows the same 9%: 1550.00 +
        // 139.50 = 1689.50.
        assertEquals("1550.00元", text(dataRow(tables, 0), R.id.tv_quote_amount));
        QuoteTableDetailsActivity table = tapTo(dataRow(tables, 0), QuoteTableDetailsActivity.class);
        assertEquals("水电工程", text(table, R.id.tv_name));
        assertEquals("1689.50元", text(table, R.id.tv_total_tax_included));
        View quota = dataRow(table.findViewById(R.id.rv_details), 1);
        assertEquals("开关插座", text(quota, R.id.tv_name));
        assertEquals("小计:1000.00元", text(quota, R.id.tv_subtotal));

        QuoteDetailChartActivity chart = tapTo(detail.findViewById(R.id.summaryIcon), QuoteDetailChartActivity.class);
        // Checks the total view has an area inside the shown screen, so it is not pushed off the
        // layout by the chart.
        assertFalse("the total shows below the chart", shownArea(chart.findViewById(R.id.tv_total)).isEmpty());
        assertEquals("含税金额合计：11499.50元", text(chart, R.id.tv_total));
        // Two pie entries, one for each of the two tables counted above.
        assertEquals(2, ((PieChart) chart.findViewById(R.id.pieChart)).getData().getEntryCount());

        tapMenuItem(detail, "附件");
        // Robolectric only records a started activity, so the intent the menu item fired is
        // awaited and the activity built from it.
        QuoteFilesActivity files = start(QuoteFilesActivity.class, awaitStarted(QuoteFilesActivity.class));
        assertEquals("望京花园报价说明.pdf", text(dataRow(files.findViewById(R.id.rv_file), 0), R.id.tv_name));
    }

    @Test
    public void submitAQuoteForApproval() {
        HomeQuoteManageActivity home = openQuoteManage(logIn(LI_MOBILE, LI_PASSWORD));
        ResponsibleQuotesActivity mine = tapTo(home.findViewById(R.id.item_quote_responsible), ResponsibleQuotesActivity.class);
        QuoteDetailActivity detail = tapTo(dataRow(mine.findViewById(R.id.rv_quote), 0), QuoteDetailActivity.class);
        Button submit = detail.findViewById(R.id.btn_approval);
        // The button is shown only once the detail has loaded and judged the quote submittable.
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals("四合院修缮报价", text(detail, R.id.tv_quote_name));
        assertEquals("提交内部审批", submit.getText().toString());
        SubmitQuoteApprovalActivity form = tapTo(submit, SubmitQuoteApprovalActivity.class);
        assertEquals("四合院修缮报价", text(form, R.id.item_name));

        tap(form.findViewById(R.id.btn_define));
        awaitToast("请选择审批流程");
        // One approval record exists before this test; the refused submission must not add a
        // second.
        assertEquals("no approval without a workflow", 1, StoreAccess.count(server, "approvals"));

        // the catalog picker answers with the quote catalog
        tap(form.findViewById(R.id.item_catalog));
        // awaitStarted returns the intent the form fired for the catalog picker, which
        // receiveResult then answers.
        Intent catalog = awaitStarted(SelectWorkFlowCatalogActivity.class);
        // Replies to that intent with result code 1478 and a ConstantEntity2 under the "Const"
        // extra, as the picker would; with the paused looper the reply only runs on the next
        // idle().
        shadowOf(form).receiveResult(catalog, 1478, new Intent().putExtra("Const", new ConstantEntity2(9, "报价审批")));
        idle();
        // Taps the workflow step, waits for the workflow list and picks its first row, which
        // returns to the form.
        pick(form, form.findViewById(R.id.step_title), WorkFlowListActivity.class,
                list -> tapFirstRow(list.findViewById(R.id.rv_work_flow)));
        assertEquals("报价审批流程", text(form, R.id.step_title));
        tap(form.findViewById(R.id.btn_define));
        // The form finishes only after a successful submission, so the store checks below run
        // after the request has completed.
        waitFor(form::isFinishing);

        // The submitted quote is stored as agreement 2; its status and approval fields change with
        // the submission.
        JsonObject quote = StoreAccess.find(server, "agreements", "id", "2");
        assertEquals(2, num(quote, "status"));
        assertEquals(1, num(quote, "approval"));
        JsonObject event = StoreAccess.last(server, "events");
        // The to-do event targets agreement 2 (target 2) with formType 20, the same form type
        // answerAsZhang sends back.
        assertEquals("张经理 is asked to approve", 1, num(event, "receiver"));
        assertEquals(16, num(event, "type"));
        assertEquals(20, num(event, "formType"));
        assertEquals(2, num(event, "target"));
        // The detail screen stays open under the form and refreshes its status by itself; the
        // submit button then hides.
        waitFor(() -> "乙方审批".equals(text(detail, R.id.tv_quote_status)));
        assertEquals(View.GONE, submit.getVisibility());
    }

    @Test
    public void approveAQuoteRequest() throws Exception {
        // The submission is made by direct call so that this test starts from an already pending
        // approval.
        submitQuote2AsLi();
        MainActivity main = logIn(MOBILE, PASSWORD);
        tap(main.findViewById(R.id.message_tv));
        // Lets the paused looper run the tab switch so the notification fragment is attached
        // before it is looked up.
        idle();
        NotificationFragment todo = fragment(main, NotificationFragment.class);
        QuoteApplyDetailsActivity apply = tapTo(dataRow(todo.requireView().findViewById(R.id.notification_rv), 0), QuoteApplyDetailsActivity.class);
        // The agree action appears only after the application details load.
        waitFor(() -> apply.findViewById(R.id.tv_agree).getVisibility() == View.VISIBLE);
        assertEquals("四合院修缮报价>", text(apply, R.id.item_name));
        assertEquals("李工", text(apply, R.id.item_applier_name));
        assertEquals("审批中", text(apply, R.id.item_status));

        tap(apply.findViewById(R.id.tv_agree));
        // Awaits the answer dialog the agree tap opens; its content text is set directly before
        // sending.
        View dialog = awaitDialog(apply, DialogCommonNotificationDispose.class);
        assertEquals("同意申请", text(dialog, R.id.mTitle));
        ((TextView) dialog.findViewById(R.id.content)).setText("价格合理");
        // Tapping the dialog's tv_reject view sends the answer; the assertions below show it
        // stored as an approval with the typed comment.
        tap(dialog.findViewById(R.id.tv_reject));
        waitFor(apply::isFinishing);

        JsonObject approval = StoreAccess.last(server, "approvals");
        assertEquals(2, num(approval, "status"));
        // Steps are keyed by their number as text; step "1" holds the answer given here.
        JsonObject step = approval.getAsJsonObject("steps").getAsJsonObject("1");
        assertEquals(2, num(step, "status"));
        assertEquals("价格合理", str(step, "comment"));
        assertEquals(2, num(StoreAccess.find(server, "agreements", "id", "2"), "approval"));
        // Answering also marks the to-do event read.
        assertEquals("the to-do is read", 1, num(StoreAccess.last(server, "events"), "read"));
    }

    @Test
    public void discussAQuote() {
        HomeQuoteManageActivity home = openQuoteManage(logIn(LI_MOBILE, LI_PASSWORD));
        ResponsibleQuotesActivity mine = tapTo(home.findViewById(R.id.item_quote_responsible), ResponsibleQuotesActivity.class);
        QuoteDetailActivity detail = tapTo(dataRow(mine.findViewById(R.id.rv_quote), 0), QuoteDetailActivity.class);
        QuoteTableDetailsActivity table = tapTo(dataRow(detail.findViewById(R.id.rv_form), 0), QuoteTableDetailsActivity.class);
        QuoteCommentListActivity comments = tapTo(table.findViewById(R.id.view_comments), QuoteCommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.rv_comment);
        // The empty list shows only this text, and dataRow would wait for data that never comes,
        // so the text itself is awaited.
        waitFor(() -> findText(list, "暂无批注哦～"));

        // The toolbar's right text view id lives in the R class of the com.tencent.qcloud package,
        // not the app's own R.
        QuoteAddCommentActivity add = tapTo(comments.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv), QuoteAddCommentActivity.class);
        type(add, R.id.et_content, "青瓦单价请再核实");
        tap(add.findViewById(R.id.btn_submit));
        awaitToast("添加批注成功");
        // The add screen closes after the success toast, and the comment list shows the new
        // comment on return.
        assertTrue(add.isFinishing());
        View comment = dataRow(list, 0);
        assertEquals("青瓦单价请再核实", text(comment, R.id.tv_content));
        assertEquals("李工", text(comment, R.id.tv_name));

        // The stored comment names the agreement, the quote table it was written on and the
        // commenting user by their ids.
        JsonObject stored = StoreAccess.last(server, "agreementComments");
        assertEquals(2, num(stored, "agreement"));
        assertEquals(3, num(stored, "quotation"));
        assertEquals(2, num(stored, "commenter"));
    }

    @Test
    public void aProjectsQuotes() {
        // Reuses ProjectJobsTest's helpers to open the project list and a named project.
        ProjectListActivity projects = tapTo(ProjectJobsTest.homeHeader(logIn(MOBILE, PASSWORD), R.id.moreProject), ProjectListActivity.class);
        ProjectDetailActivity hub = ProjectJobsTest.openProject(projects, "东城区四合院修缮");
        ProjectQuoteCatalogActivity catalog = tapTo(ProjectJobsTest.item(hub.findViewById(R.id.rv_sort2), "报价"), ProjectQuoteCatalogActivity.class);
        assertEquals("项目报价", text(catalog, R.id.item_project_quote));

        ProjectQuoteListActivity quotes = tapTo(catalog.findViewById(R.id.item_project_quote), ProjectQuoteListActivity.class);
        RecyclerView list = quotes.findViewById(R.id.rv_quote);
        assertEquals("四合院修缮报价", text(dataRow(list, 0), R.id.tv_name));
        // The project has exactly one quote before filtering.
        assertEquals(1, list.getAdapter().getItemCount());
        pick(quotes, quotes.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv), QuoteListFilterActivity.class, filter -> {
            tap(filter.findViewById(R.id.item_status));
            chooseListItem(5); // 报价确认
            tap(filter.findViewById(R.id.btn_submit));
        });
        // The one quote does not have the chosen status, so filtering leaves the list empty and it
        // shows its empty text.
        waitFor(() -> findText(list, "暂无报价"));

        SubContractQuoteListActivity subcontracts = tapTo(catalog.findViewById(R.id.item_subcontract_quote), SubContractQuoteListActivity.class);
        View quote = dataRow(subcontracts.findViewById(R.id.rv_quote), 0);
        assertEquals("四合院水电改造报价", text(quote, R.id.tv_name));
        assertEquals("5160.00元", text(quote, R.id.tv_camount));
        assertEquals("提交甲方", text(quote, R.id.label));
    }

    @Test
    public void quoteListsIncomeAndOrderQuotes() {
        logIn(MOBILE, PASSWORD);
        // Opens the screen by its ARouter path, then builds it from the intent the router started.
        ARouter.getInstance().build("/App/QuoteManage").navigation();
        QuoteManageActivity manage = start(QuoteManageActivity.class, awaitStarted(QuoteManageActivity.class));
        QuoteListActivity quotes = tapTo(manage.findViewById(R.id.item_project_quote), QuoteListActivity.class);
        RecyclerView list = quotes.findViewById(R.id.rv_quote);
        View quote = dataRow(list, 0);
        assertEquals("展厅新装报价", text(quote, R.id.tv_name));
        assertEquals("新建报价", text(quote, R.id.tv_state));
        // All three stored quotes are listed, newest first by this result.
        assertEquals(3, list.getAdapter().getItemCount());

        QuoteIncomeStatisticsActivity income = tapTo(quotes.findViewById(R.id.iv_income_statistics), QuoteIncomeStatisticsActivity.class);
        waitFor(() -> !text(income, R.id.countNum).isEmpty());
        // The total is the sum of the three parts below: 30000.00 + 0.00 + 10550.00 = 40550.00.
        assertEquals("总金额：40550.00", text(income, R.id.countNum));
        assertEquals("30000.00元", text(income, R.id.tv_predicted));
        assertEquals("0.00元", text(income, R.id.tv_unconfirm));
        assertEquals("10550.00元", text(income, R.id.tv_confirmed));

        OrderQuoteListActivity orders = tapTo(manage.findViewById(R.id.item_order_quote), OrderQuoteListActivity.class);
        assertEquals("四合院水电改造报价", text(dataRow(orders.findViewById(R.id.rv_quote), 0), R.id.tv_name));
    }

    @Test
    public void quoteCountListsTheStoredQuotesAndTheirIncome() {
        logIn(MOBILE, PASSWORD);
        ARouter.getInstance().build("/App/QuoteCount").navigation();
        QuoteCountActivity count = start(QuoteCountActivity.class, awaitStarted(QuoteCountActivity.class));
        RecyclerView list = count.findViewById(R.id.rv_quote);
        View quote = dataRow(list, 0);
        assertEquals("展厅新装报价", text(quote, R.id.tv_name));
        // This list formats amounts with one decimal, unlike the other quote lists.
        assertEquals("20000.0元", text(quote, R.id.tv_camount));
        assertEquals("新建报价", text(quote, R.id.tv_status));
        assertEquals("10550.0元", text(shownRow(list, 2), R.id.tv_camount));
        assertEquals(3, list.getAdapter().getItemCount());

        // the income follows the stored quotes: the new quote confirmed moves its amount over
        StoreAccess.set(server, "agreements", 3, "status", 6);
        // Setting agreement 3, the 20000 quote, to status 6 moves 20000 from predicted to
        // confirmed: 30000 − 20000 = 10000 and 10550 + 20000 = 30550.
        QuoteIncomeStatisticsActivity income = tapTo(count.findViewById(R.id.iv_count), QuoteIncomeStatisticsActivity.class);
        waitFor(() -> !text(income, R.id.countNum).isEmpty());
        assertEquals("10000.00元", text(income, R.id.tv_predicted));
        assertEquals("30550.00元", text(income, R.id.tv_confirmed));
    }

    @Test
    public void theQuotersActionFollowsTheApproval() throws Exception {
        submitQuote2AsLi();
        // Rejects agreement 2 (reject "1") with a comment, which turns the quoter's action into
        // resubmission.
        answerAsZhang("2", "1", "青瓦单价偏高");
        HomeQuoteManageActivity home = openQuoteManage(logIn(LI_MOBILE, LI_PASSWORD));
        ResponsibleQuotesActivity mine = tapTo(home.findViewById(R.id.item_quote_responsible), ResponsibleQuotesActivity.class);
        QuoteDetailActivity rejected = tapTo(dataRow(mine.findViewById(R.id.rv_quote), 0), QuoteDetailActivity.class);
        Button again = rejected.findViewById(R.id.btn_approval);
        waitFor(() -> again.getVisibility() == View.VISIBLE);
        assertEquals("重新提交审批", again.getText().toString());

        // A rejected quote can be submitted again along the same workflow; the call must still
        // answer code 0.
        submitQuote2AsLi();
        // Approves this time (reject "0"); the quoter's list is reused and its first row reopened
        // to see the new state.
        answerAsZhang("2", "0", "");
        QuoteDetailActivity approved = tapTo(dataRow(mine.findViewById(R.id.rv_quote), 0), QuoteDetailActivity.class);
        Button save = approved.findViewById(R.id.btn_save);
        waitFor(() -> save.getVisibility() == View.VISIBLE);
        assertEquals("no director: the quoter saves it", View.GONE, approved.findViewById(R.id.btn_party_a).getVisibility());
        tap(save);
        // Saving asks for confirmation; only the positive answer sends it.
        clickPositive();
        waitFor(() -> "报价确认".equals(text(approved, R.id.tv_quote_status)));
        // Status 6 is the same stored value the count test sets to confirm a quote.
        assertEquals(6, num(StoreAccess.find(server, "agreements", "id", "2"), "status"));
    }

    @Test
    public void partyADirectorConfirmsASubcontractorsQuote() throws Exception {
        // Logs the MOBILE user in directly to get the id and session the following requests need.
        JsonObject zhang = call("Login", "user", MOBILE, "token", PASSWORD).getAsJsonObject("data");
        // Asks for confirmation of agreement 4 along workflow 1 without the UI, so the approval
        // below has something to answer.
        JsonObject reply = call("ApplyPriceConfirm", "userId", str(zhang, "id"), "session", str(zhang, "session"),
                "agreement", "4", "workflow", "1");
        // The reply's own text is the failure message, so a refused request shows the server's
        // answer.
        assertEquals(reply.toString(), 0, num(reply, "code"));
        answerAsZhang("4", "0", "");
        HomeQuoteManageActivity home = openQuoteManage(logIn(MOBILE, PASSWORD));
        ResponsibleQuotesActivity mine = tapTo(home.findViewById(R.id.item_quote_responsible), ResponsibleQuotesActivity.class);
        QuoteDetailActivity detail = tapTo(dataRow(mine.findViewById(R.id.rv_quote), 0), QuoteDetailActivity.class);
        // After the approval the director confirms with this button instead of a save button.
        Button confirm = detail.findViewById(R.id.btn_partyB);
        waitFor(() -> confirm.getVisibility() == View.VISIBLE);
        assertEquals("甲方审批", text(detail, R.id.tv_quote_status));
        tap(confirm);
        clickPositive();
        waitFor(() -> "报价确认".equals(text(detail, R.id.tv_quote_status)));
        assertEquals(6, num(StoreAccess.find(server, "agreements", "id", "4"), "status"));
    }

    /** 张经理, the quote workflow's approver, answers the quote's approval (reject 1) as his to-do asks. */
    void answerAsZhang(String quote, String reject, String comment) throws Exception {
        // Each answer logs in afresh, so it does not depend on the session the UI holds.
        JsonObject zhang = call("Login", "user", MOBILE, "token", PASSWORD).getAsJsonObject("data");
        // The event id is the newest stored event, which is the to-do only when this runs right
        // after a submission; formType 20 matches what the submission created.
        JsonObject reply = call("ApproveForm", "userId", str(zhang, "id"), "session", str(zhang, "session"), "form", quote,
                "formType", "20", "event", str(StoreAccess.last(server, "events"), "id"), "reject", reject, "comment", comment);
        assertEquals(reply.toString(), 0, num(reply, "code"));
    }

    /** 李工 submits his new quote 2 along the company's quote workflow (as the submission screens do). */
    void submitQuote2AsLi() throws Exception {
        // Submits as the UI would, by direct requests: contract 3, agreement 2 and workflow 1.
        JsonObject li = call("Login", "user", LI_MOBILE, "token", LI_PASSWORD).getAsJsonObject("data");
        JsonObject reply = call("SubmitAgreement", "userId", str(li, "id"), "session", str(li, "session"),
                "contract", "3", "id", "2", "workflow", "1");
        assertEquals(reply.toString(), 0, num(reply, "code"));
    }

    /** The view of a row of a list once the list's adapter holds its data (not only the empty view). */
    static View dataRow(RecyclerView list, int position) {
        // Waits until the adapter holds more items than the position, so position 0 needs at least
        // one item and the empty view is never returned; every list passed in must use a
        // BaseQuickAdapter or the cast fails.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > position);
        return shownRow(list, position);
    }

    /** The work tab's quote management item. */
    static HomeQuoteManageActivity openQuoteManage(MainActivity main) {
        tap(main.findViewById(R.id.work_tv));
        // Runs the tab switch on the paused looper so the work fragment and its grid exist before
        // they are read.
        idle();
        RecyclerView grid = fragment(main, WorkFragment.class).requireView().findViewById(R.id.recy_work);
        // The fifth entry of the work grid is the one that opens quote management.
        return tapTo(dataRow(grid, 4), HomeQuoteManageActivity.class);
    }
}
