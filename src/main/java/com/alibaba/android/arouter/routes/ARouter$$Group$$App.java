/*
 * Fills a caller-owned map with every Activity route of the "app" group. loadInto adds one
 * RouteMeta per route, keyed by a mixed-case "/App/..." path. Each RouteMeta pairs that path with
 * the Activity class it opens, the same path in lowercase, the group name "app", and an optional
 * table mapping parameter names to integer type codes. Through the IRouteGroup interface the
 * router asks this class to fill its map, and lookups by path then find their target class in that
 * map. The class has no fields and shares no state, and each parameter table is a separate
 * HashMap.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bravedex.management.shop.view.document.BigPictureActivity;
import com.bravedex.management.view.apply.ApplyPaymentActivity;
import com.bravedex.management.view.apply.ApprovalProcessActivity;
import com.bravedex.management.view.apply.ApprovalStepActivity;
import com.bravedex.management.view.apply.CreateOrEditWorkFlowActivity;
import com.bravedex.management.view.apply.SelectApplyTypeActivity;
import com.bravedex.management.view.apply.child.ApplyNoticeActivity;
import com.bravedex.management.view.apply.child.TravelExpensesActivity;
import com.bravedex.management.view.apply.details.ApplyPaymentDetailsActivity;
import com.bravedex.management.view.approval.WorkFlowListActivity;
import com.bravedex.management.view.camera.CameraBindProjectActivity;
import com.bravedex.management.view.camera.CameraDetailsActivity;
import com.bravedex.management.view.camera.DeviceSeqOperateActivity;
import com.bravedex.management.view.camera.ProjectDeviceListActivity;
import com.bravedex.management.view.checking.AddAttendanceAddressActivity;
import com.bravedex.management.view.checking.AttendanceDetailsActivity;
import com.bravedex.management.view.checking.CheckinAddressSettingActivity;
import com.bravedex.management.view.checking.CheckinManageActivity;
import com.bravedex.management.view.checking.NewScheduleActivity;
import com.bravedex.management.view.checking.SelectDayActivity;
import com.bravedex.management.view.checking.SelectWifiActivity;
import com.bravedex.management.view.checking.UpdateScheduleActivity;
import com.bravedex.management.view.checking.ViewCheckInStatausActivity;
import com.bravedex.management.view.completed.CompletionReviewActivity;
import com.bravedex.management.view.completed.CompletionReviewDetailsActivity;
import com.bravedex.management.view.completed.NewProjectCompletedApplyActivity;
import com.bravedex.management.view.completed.ProjectCompletedApplyActivity;
import com.bravedex.management.view.completed.ProjectCompletedApplyDetailActivity;
import com.bravedex.management.view.cpe.CpeBindProjectActivity;
import com.bravedex.management.view.cpe.CpeDetailsActivity;
import com.bravedex.management.view.cpe.CpeUnboundDetailsActivity;
import com.bravedex.management.view.cpe.SetUpTrafficAlertsActivity;
import com.bravedex.management.view.cpe.SetUpWifiPassWordActivity;
import com.bravedex.management.view.create.NewProcessActivity;
import com.bravedex.management.view.create.NewTaskActivity;
import com.bravedex.management.view.create.NewTemporaryTaskActivity;
import com.bravedex.management.view.department.AddDepartmentActivity;
import com.bravedex.management.view.department.AddEmployeeStep1Activity;
import com.bravedex.management.view.department.AddEmployeeStep2Activity;
import com.bravedex.management.view.department.AddEmployeeStep3Activity;
import com.bravedex.management.view.department.DepartmentManagementActivity;
import com.bravedex.management.view.department.EditionsActivity;
import com.bravedex.management.view.department.PayTypeActivity;
import com.bravedex.management.view.department.SchedulingActivity;
import com.bravedex.management.view.device.BillManagementActivity;
import com.bravedex.management.view.device.CameraBillActivity;
import com.bravedex.management.view.device.CameraBillDetailsActivity;
import com.bravedex.management.view.device.CameraListActivity;
import com.bravedex.management.view.device.CpeBillActivity;
import com.bravedex.management.view.device.CpeBillDetailsActivity;
import com.bravedex.management.view.device.CpeListActivity;
import com.bravedex.management.view.device.DeviceInventoryActivity;
import com.bravedex.management.view.device.DeviceManageActivity;
import com.bravedex.management.view.device.FlowPoolActivity;
import com.bravedex.management.view.device.FlowPoolWarningActivity;
import com.bravedex.management.view.document.DocNewFolderActivity;
import com.bravedex.management.view.document.DocumentationRootActivity;
import com.bravedex.management.view.document.ShareFileActivity;
import com.bravedex.management.view.external_organization.AddExternalPersonnelStep1Activity;
import com.bravedex.management.view.external_organization.ExternalOrganizationManagementActivity;
import com.bravedex.management.view.hotword.CommonHotWordsActivity;
import com.bravedex.management.view.hotword.CrucialTaskHotWordsActivity;
import com.bravedex.management.view.hotword.CrucialTaskHotWordsSettingActivity;
import com.bravedex.management.view.hotword.NewCrucialTaskHotWordActivity;
import com.bravedex.management.view.main.AppAgreementActivity;
import com.bravedex.management.view.map.ViewMapActivity;
import com.bravedex.management.view.mine.CompanyInfoActivity;
import com.bravedex.management.view.mine.UpdateCompanyInfoActivity;
import com.bravedex.management.view.notification.CompanyMessageDetailsActivity;
import com.bravedex.management.view.notification.child.NotificationTaskOperationActivity;
import com.bravedex.management.view.order.AllOrderMenuActivity;
import com.bravedex.management.view.order.AssignedOrderListActivity;
import com.bravedex.management.view.order.MyOrderActivity;
import com.bravedex.management.view.order.NewSubContractOrderStep1Activity;
import com.bravedex.management.view.order.NewSubContractOrderStep2Activity;
import com.bravedex.management.view.order.OrderDetailsActivity;
import com.bravedex.management.view.order.OrderManageActivity;
import com.bravedex.management.view.order.OrderMenuActivity;
import com.bravedex.management.view.order.ProjectOrderListActivity;
import com.bravedex.management.view.order.SetSubContractTimeActivity;
import com.bravedex.management.view.order.SubContractOrderDetailsActivity;
import com.bravedex.management.view.organization.DepartmentActivity;
import com.bravedex.management.view.organization.DepartmentMembersActivity;
import com.bravedex.management.view.organization.OrganizationActivity;
import com.bravedex.management.view.organization.client.AddClientMemberActivity;
import com.bravedex.management.view.organization.client.ClientMembersActivity;
import com.bravedex.management.view.organization.client.ClientsManagementActivity;
import com.bravedex.management.view.organization.client.NewClientActivity;
import com.bravedex.management.view.organization.external.ExternalContactsActivity;
import com.bravedex.management.view.organization.external.ExternalHomeActivity;
import com.bravedex.management.view.organization.external.NewVendorActivity;
import com.bravedex.management.view.organization.internal.H_InternalActivity;
import com.bravedex.management.view.organization.internal.MembersDetailsActivity;
import com.bravedex.management.view.organization.vendor.H_VendorsActivity;
import com.bravedex.management.view.payment.ApplyExpenseDetailsActivity;
import com.bravedex.management.view.payment.ExpenseApplyListActivity;
import com.bravedex.management.view.payment.ExpenseApplyListFilterActivity;
import com.bravedex.management.view.payment.MarkPaymentActivity;
import com.bravedex.management.view.payment.PaymentApplyListActivity;
import com.bravedex.management.view.payment.PaymentApplyListFilterActivity;
import com.bravedex.management.view.payment.PaymentManageActivity;
import com.bravedex.management.view.process.ProjectProcessDetailsActivity;
import com.bravedex.management.view.project.AcceptanceReportDetailsActivity;
import com.bravedex.management.view.project.AcceptanceReportsActivity;
import com.bravedex.management.view.project.DecorationProjectDetailsActivity;
import com.bravedex.management.view.project.InspectionProjectListActivity;
import com.bravedex.management.view.project.InspectionProjectListFilterActivity;
import com.bravedex.management.view.project.NewTaskAcceptanceReportActivity;
import com.bravedex.management.view.project.ProjectDetailActivity;
import com.bravedex.management.view.project.ProjectDynamicActivity;
import com.bravedex.management.view.project.ProjectListActivity;
import com.bravedex.management.view.project.ProjectLocationsActivity;
import com.bravedex.management.view.project.ProjectLogActivity;
import com.bravedex.management.view.project.ProjectProcessActivity;
import com.bravedex.management.view.project.ProjectTeamActivity;
import com.bravedex.management.view.project.QuoteProjectDetailsActivity;
import com.bravedex.management.view.project.album.PhotoAlbumChildActivity;
import com.bravedex.management.view.project.album.ProjectAlbumActivity;
import com.bravedex.management.view.project.album.ProjectAlbumPreviewActivity;
import com.bravedex.management.view.qrcode.QrCodeActivity;
import com.bravedex.management.view.quote.ApprovedQuoteActivity;
import com.bravedex.management.view.quote.HomeQuoteManageActivity;
import com.bravedex.management.view.quote.OrderQuoteListActivity;
import com.bravedex.management.view.quote.OrderQuoteListFilterActivity;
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
import com.bravedex.management.view.quote.project.ProjectQuoteListFilterActivity;
import com.bravedex.management.view.register.ApplyForTrialActivity;
import com.bravedex.management.view.register.RegisterTypeMenuActivity;
import com.bravedex.management.view.select.SelectAlbumImagesActivity;
import com.bravedex.management.view.select.SelectClientActivity;
import com.bravedex.management.view.select.SelectDepartmentActivity2;
import com.bravedex.management.view.select.SelectDepartmentPersonnelActivity;
import com.bravedex.management.view.select.SelectProjectSubcontractorActivity;
import com.bravedex.management.view.select.SelectSimpleContractsActivity;
import com.bravedex.management.view.select.SelectUser2Activity;
import com.bravedex.management.view.select.SelectUserActivity;
import com.bravedex.management.view.select.SelectVendorsActivity;
import com.bravedex.management.view.select.SelectWorkFlowCatalogActivity;
import com.bravedex.management.view.setting.ChangeMobileActivity;
import com.bravedex.management.view.setting.ChangePassWordActivity;
import com.bravedex.management.view.setting.InputMobileVerificationCodeActivity;
import com.bravedex.management.view.setting.InputNewMobileActivity;
import com.bravedex.management.view.setting.MineSettingActivity;
import com.bravedex.management.view.setting.UpdatePassWordActivity;
import com.bravedex.management.view.subcontract.SubcontractManagementActivity;
import com.bravedex.management.view.task.ContractTaskListActivity;
import com.bravedex.management.view.task.CriticalTaskAcceptanceActivity;
import com.bravedex.management.view.task.NewTaskLogActivity;
import com.bravedex.management.view.task.OrderTaskListActivity;
import com.bravedex.management.view.task.TaskDemandActivity;
import com.bravedex.management.view.task.TaskDetailActivity;
import com.bravedex.management.view.task.TaskListActivity;
import com.bravedex.management.view.task.TaskTransferActivity;
import com.bravedex.management.view.user.JoinOrCreateTeamActivity;
import com.bravedex.management.view.user.LoginActivity;
import com.bravedex.management.view.user.UserAgreementActivity;
import com.bravedex.management.view.webView.WebViewActivity;
import com.bravedex.management.view.workers.AddWorkerSetp1Activity;
import com.bravedex.management.view.workers.AddWorkerSetp2Activity;
import com.bravedex.management.view.workers.AddWorkerSetp3Activity;
import com.bravedex.management.view.workers.WorkTypeActivity;
import com.bravedex.management.view.workers.WorkersManagementActivity;
import com.bravedex.management.view.worklog.LogDetailsActivity;
import com.bravedex.management.view.wxlead.WeChatLeadActivity;
import com.bravedex.management.view.wxlead.WeChatLeadOperateActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the library's IRouteGroup so the router can get all routes of this group with one
 * call; with no fields, every call to loadInto builds each RouteMeta and each parameter table
 * afresh.
 */
public class ARouter$$Group$$App implements IRouteGroup {
  /**
   * Adds one entry per route to atlas, which must be non-null, because the first put would
   * otherwise throw a NullPointerException. Keys keep their mixed case, and String keys compare
   * with equals, so a lookup of "/App/LoginAct" hits while "/app/loginact" misses. Entries under
   * other keys stay untouched, and put overwrites any entry that already has the same key. The
   * puts follow the code-point order of their keys, uppercase before lowercase, except the final
   * one; Map lookups don't depend on insertion order.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The third build argument is the key in lowercase, so "/App/ADD_CHECKIN_ADDRESS" is stored
    // with path "/app/add_checkin_address", and the fourth argument is "app" on every entry. A
    // null table, as here, means the route declares no named parameters. The trailing -1 and
    // Integer.MIN_VALUE are the same on every entry, so no route in this group differs in those
    // settings.
    atlas.put("/App/ADD_CHECKIN_ADDRESS", RouteMeta.build(RouteType.ACTIVITY, AddAttendanceAddressActivity.class, "/app/add_checkin_address", "app", null, -1, Integer.MIN_VALUE));
    // Double-brace initialization: an anonymous HashMap subclass whose initializer block runs both
    // puts during construction, so build receives an already filled table. The two names carry
    // different codes, 9 for "department" and 3 for "type", so the router types values under them
    // differently.
    atlas.put("/App/ADD_DEPARTMENT", RouteMeta.build(RouteType.ACTIVITY, AddDepartmentActivity.class, "/app/add_department", "app", new HashMap<String, Integer>() {{put("department", 9); put("type", 3); }}, -1, Integer.MIN_VALUE));
    // Keys match character for character, so callers must use the spelling "ADD_EMPLOYEE_SETP1"
    // exactly as written; of the three step routes, only step 2 declares any parameters.
    atlas.put("/App/ADD_EMPLOYEE_SETP1", RouteMeta.build(RouteType.ACTIVITY, AddEmployeeStep1Activity.class, "/app/add_employee_setp1", "app", null, -1, Integer.MIN_VALUE));
    // "name" and "users" share code 8, and "users" also has code 8 under SCHEDULING_LIST, so the
    // two routes declare that name the same way.
    atlas.put("/App/ADD_EMPLOYEE_SETP2", RouteMeta.build(RouteType.ACTIVITY, AddEmployeeStep2Activity.class, "/app/add_employee_setp2", "app", new HashMap<String, Integer>() {{put("name", 8); put("users", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ADD_EMPLOYEE_SETP3", RouteMeta.build(RouteType.ACTIVITY, AddEmployeeStep3Activity.class, "/app/add_employee_setp3", "app", null, -1, Integer.MIN_VALUE));
    // The worker steps use the same "SETP" spelling as the employee steps, but none of the three
    // worker routes declares parameters.
    atlas.put("/App/ADD_WORKER_SETP1", RouteMeta.build(RouteType.ACTIVITY, AddWorkerSetp1Activity.class, "/app/add_worker_setp1", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ADD_WORKER_SETP2", RouteMeta.build(RouteType.ACTIVITY, AddWorkerSetp2Activity.class, "/app/add_worker_setp2", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ADD_WORKER_SETP3", RouteMeta.build(RouteType.ACTIVITY, AddWorkerSetp3Activity.class, "/app/add_worker_setp3", "app", null, -1, Integer.MIN_VALUE));
    // "Project" and "bean" use code 9 while "OrderStatus" uses 3. ContractTaskList,
    // ProjectDeviceList, ProjectOrderList, ProjectProcess and ProjectLogs declare the same
    // "Project"/"OrderStatus" pair with the same codes, so a change to one pair's codes leaves the
    // routes declaring it differently.
    atlas.put("/App/AcceptanceReport", RouteMeta.build(RouteType.ACTIVITY, AcceptanceReportsActivity.class, "/app/acceptancereport", "app", new HashMap<String, Integer>() {{put("Project", 9); put("OrderStatus", 3); put("bean", 9); }}, -1, Integer.MIN_VALUE));
    // "owner" and "id" both use code 3; TaskDetail and dynamic_details declare "owner" with the
    // same code 3.
    atlas.put("/App/AcceptanceReportDetails", RouteMeta.build(RouteType.ACTIVITY, AcceptanceReportDetailsActivity.class, "/app/acceptancereportdetails", "app", new HashMap<String, Integer>() {{put("owner", 3); put("id", 3); }}, -1, Integer.MIN_VALUE));
    // Declares the same "vendorship"/"proprietor" pair, both at code 3, as ClientMember, so the
    // two routes accept those names with identical typing.
    atlas.put("/App/AddClientMember", RouteMeta.build(RouteType.ACTIVITY, AddClientMemberActivity.class, "/app/addclientmember", "app", new HashMap<String, Integer>() {{put("vendorship", 3); put("proprietor", 3); }}, -1, Integer.MIN_VALUE));
    // AllOrderMenu, AppAgreement and similar menu or info routes have null tables and rely on
    // nothing declared here.
    atlas.put("/App/AllOrderMenu", RouteMeta.build(RouteType.ACTIVITY, AllOrderMenuActivity.class, "/app/allordermenu", "app", null, -1, Integer.MIN_VALUE));
    // The key and the class differ: "/App/AnnouncementApply" opens ApplyNoticeActivity, so to find
    // where a screen is opened, search for the key shown in this table, not for a name derived
    // from the class.
    atlas.put("/App/AnnouncementApply", RouteMeta.build(RouteType.ACTIVITY, ApplyNoticeActivity.class, "/app/announcementapply", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/AppAgreement", RouteMeta.build(RouteType.ACTIVITY, AppAgreementActivity.class, "/app/appagreement", "app", null, -1, Integer.MIN_VALUE));
    // The camera and CPE bill lists declare no parameters, while each of their details routes
    // declares only "bean" at code 9.
    atlas.put("/App/AppCameraBill", RouteMeta.build(RouteType.ACTIVITY, CameraBillActivity.class, "/app/appcamerabill", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/AppCameraBillDetails", RouteMeta.build(RouteType.ACTIVITY, CameraBillDetailsActivity.class, "/app/appcamerabilldetails", "app", new HashMap<String, Integer>() {{put("bean", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/AppCpeBill", RouteMeta.build(RouteType.ACTIVITY, CpeBillActivity.class, "/app/appcpebill", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/AppCpeBillDetails", RouteMeta.build(RouteType.ACTIVITY, CpeBillDetailsActivity.class, "/app/appcpebilldetails", "app", new HashMap<String, Integer>() {{put("bean", 9); }}, -1, Integer.MIN_VALUE));
    // ApplyExpenseDetails, ApplyPaymentDetails and QuoteApplyDetails declare the same three names
    // with the same codes: "id" 3, "PageType" 3, "Notification" 9. ProcessDetails has the same
    // shape, with "ProcessId" in place of "id".
    atlas.put("/App/ApplyExpenseDetails", RouteMeta.build(RouteType.ACTIVITY, ApplyExpenseDetailsActivity.class, "/app/applyexpensedetails", "app", new HashMap<String, Integer>() {{put("id", 3); put("PageType", 3); put("Notification", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ApplyForTrial", RouteMeta.build(RouteType.ACTIVITY, ApplyForTrialActivity.class, "/app/applyfortrial", "app", null, -1, Integer.MIN_VALUE));
    // ApplyPayment declares only "id" at code 3; its details route adds "PageType" and
    // "Notification" on top of the same "id".
    atlas.put("/App/ApplyPayment", RouteMeta.build(RouteType.ACTIVITY, ApplyPaymentActivity.class, "/app/applypayment", "app", new HashMap<String, Integer>() {{put("id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ApplyPaymentDetails", RouteMeta.build(RouteType.ACTIVITY, ApplyPaymentDetailsActivity.class, "/app/applypaymentdetails", "app", new HashMap<String, Integer>() {{put("id", 3); put("PageType", 3); put("Notification", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ApplyTravelExpenses", RouteMeta.build(RouteType.ACTIVITY, TravelExpensesActivity.class, "/app/applytravelexpenses", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ApprovalProcess", RouteMeta.build(RouteType.ACTIVITY, ApprovalProcessActivity.class, "/app/approvalprocess", "app", null, -1, Integer.MIN_VALUE));
    // Mixes code 8 for "name" with code 9 for "bean". Each table holds one code per name, so a
    // route can't declare two kinds under a single name.
    atlas.put("/App/ApprovalStep", RouteMeta.build(RouteType.ACTIVITY, ApprovalStepActivity.class, "/app/approvalstep", "app", new HashMap<String, Integer>() {{put("name", 8); put("bean", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ApprovedQuote", RouteMeta.build(RouteType.ACTIVITY, ApprovedQuoteActivity.class, "/app/approvedquote", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/AssignedOrderList", RouteMeta.build(RouteType.ACTIVITY, AssignedOrderListActivity.class, "/app/assignedorderlist", "app", null, -1, Integer.MIN_VALUE));
    // BigPictureActivity comes from a different package tree than the other Activities, yet it
    // still belongs to group "app", because group membership comes from the fourth argument, not
    // from the package.
    atlas.put("/App/BigPicture", RouteMeta.build(RouteType.ACTIVITY, BigPictureActivity.class, "/app/bigpicture", "app", new HashMap<String, Integer>() {{put("imgurl", 8); put("name", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/CHECKIN_ADDRESS_SETTING", RouteMeta.build(RouteType.ACTIVITY, CheckinAddressSettingActivity.class, "/app/checkin_address_setting", "app", null, -1, Integer.MIN_VALUE));
    // The key CHECKIN_DETAILS opens AttendanceDetailsActivity. "type" has code 3 here, as it does
    // on every route in this method that declares "type".
    atlas.put("/App/CHECKIN_DETAILS", RouteMeta.build(RouteType.ACTIVITY, AttendanceDetailsActivity.class, "/app/checkin_details", "app", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/CHECKIN_MANAGEMENT", RouteMeta.build(RouteType.ACTIVITY, CheckinManageActivity.class, "/app/checkin_management", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/CHECKIN_NEW_SCHEDULING", RouteMeta.build(RouteType.ACTIVITY, NewScheduleActivity.class, "/app/checkin_new_scheduling", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/CHECKIN_SELECT_DATE", RouteMeta.build(RouteType.ACTIVITY, SelectDayActivity.class, "/app/checkin_select_date", "app", null, -1, Integer.MIN_VALUE));
    // The key opens ViewCheckInStatausActivity, spelled as the class is named; its "status" uses
    // code 3, the same code selectUsers gives "status".
    atlas.put("/App/CHECKIN_STATUS_DETAILS", RouteMeta.build(RouteType.ACTIVITY, ViewCheckInStatausActivity.class, "/app/checkin_status_details", "app", new HashMap<String, Integer>() {{put("status", 3); }}, -1, Integer.MIN_VALUE));
    // CameraBindProject declares "Camera" at code 9, and CpeBindProject declares "Router" at code
    // 9: the same shape under a different name, so a caller opening one can't reuse the other's
    // key.
    atlas.put("/App/CameraBindProject", RouteMeta.build(RouteType.ACTIVITY, CameraBindProjectActivity.class, "/app/camerabindproject", "app", new HashMap<String, Integer>() {{put("Camera", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/CameraList", RouteMeta.build(RouteType.ACTIVITY, CameraListActivity.class, "/app/cameralist", "app", null, -1, Integer.MIN_VALUE));
    // "/App/CameraUnboundDetails" opens CameraDetailsActivity, whereas "/App/CpeUnboundDetails"
    // opens CpeUnboundDetailsActivity. The camera id "CameraId" uses code 3 but the CPE id
    // "RouterId" uses code 8, so the two ids are declared as different kinds.
    atlas.put("/App/CameraUnboundDetails", RouteMeta.build(RouteType.ACTIVITY, CameraDetailsActivity.class, "/app/cameraunbounddetails", "app", new HashMap<String, Integer>() {{put("CameraId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ChangeMobile", RouteMeta.build(RouteType.ACTIVITY, ChangeMobileActivity.class, "/app/changemobile", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ChangePassWord", RouteMeta.build(RouteType.ACTIVITY, ChangePassWordActivity.class, "/app/changepassword", "app", null, -1, Integer.MIN_VALUE));
    // Same parameter table contents as AddClientMember; the two anonymous maps are separate
    // objects, so editing one route's table never changes the other's.
    atlas.put("/App/ClientMember", RouteMeta.build(RouteType.ACTIVITY, ClientMembersActivity.class, "/app/clientmember", "app", new HashMap<String, Integer>() {{put("vendorship", 3); put("proprietor", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ClientsManagement", RouteMeta.build(RouteType.ACTIVITY, ClientsManagementActivity.class, "/app/clientsmanagement", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/CommonHotWords", RouteMeta.build(RouteType.ACTIVITY, CommonHotWordsActivity.class, "/app/commonhotwords", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/CompanyInfo", RouteMeta.build(RouteType.ACTIVITY, CompanyInfoActivity.class, "/app/companyinfo", "app", null, -1, Integer.MIN_VALUE));
    // CompanyMessageDetails declares no parameters, unlike most other details routes in this
    // group, which declare at least an id or a "bean".
    atlas.put("/App/CompanyMessageDetails", RouteMeta.build(RouteType.ACTIVITY, CompanyMessageDetailsActivity.class, "/app/companymessagedetails", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/CompletionReview", RouteMeta.build(RouteType.ACTIVITY, CompletionReviewActivity.class, "/app/completionreview", "app", new HashMap<String, Integer>() {{put("id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/CompletionReviewDetails", RouteMeta.build(RouteType.ACTIVITY, CompletionReviewDetailsActivity.class, "/app/completionreviewdetails", "app", new HashMap<String, Integer>() {{put("bean", 9); }}, -1, Integer.MIN_VALUE));
    // Declares the "Project" 9 / "OrderStatus" 3 pair seen on AcceptanceReport, without that
    // route's "bean".
    atlas.put("/App/ContractTaskList", RouteMeta.build(RouteType.ACTIVITY, ContractTaskListActivity.class, "/app/contracttasklist", "app", new HashMap<String, Integer>() {{put("Project", 9); put("OrderStatus", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/CpeBindProject", RouteMeta.build(RouteType.ACTIVITY, CpeBindProjectActivity.class, "/app/cpebindproject", "app", new HashMap<String, Integer>() {{put("Router", 9); }}, -1, Integer.MIN_VALUE));
    // "device_cpe" uses code 8; SetUpTrafficAlerts declares "device_sim" with the same code 8.
    atlas.put("/App/CpeDetails", RouteMeta.build(RouteType.ACTIVITY, CpeDetailsActivity.class, "/app/cpedetails", "app", new HashMap<String, Integer>() {{put("device_cpe", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/CpeList", RouteMeta.build(RouteType.ACTIVITY, CpeListActivity.class, "/app/cpelist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/CpeUnboundDetails", RouteMeta.build(RouteType.ACTIVITY, CpeUnboundDetailsActivity.class, "/app/cpeunbounddetails", "app", new HashMap<String, Integer>() {{put("RouterId", 8); }}, -1, Integer.MIN_VALUE));
    // "WorkFlow" is declared with code 3, the same code as "PageType", not the 9 used for "bean";
    // read the code, not the name, to learn how a value is typed.
    atlas.put("/App/CreateOrEditWorkFlow", RouteMeta.build(RouteType.ACTIVITY, CreateOrEditWorkFlowActivity.class, "/app/createoreditworkflow", "app", new HashMap<String, Integer>() {{put("WorkFlow", 3); put("PageType", 3); }}, -1, Integer.MIN_VALUE));
    // Four values: "Task" at 9, as in TaskDetail and TaskTransfer; "critical" at 3, as in
    // TaskDemand; and "eventId" and "PageType" at 3.
    atlas.put("/App/CriticalTaskAcceptance", RouteMeta.build(RouteType.ACTIVITY, CriticalTaskAcceptanceActivity.class, "/app/criticaltaskacceptance", "app", new HashMap<String, Integer>() {{put("eventId", 3); put("Task", 9); put("critical", 3); put("PageType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/CrucialTaskHotWords", RouteMeta.build(RouteType.ACTIVITY, CrucialTaskHotWordsActivity.class, "/app/crucialtaskhotwords", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/CrucialTaskHotWordsSetting", RouteMeta.build(RouteType.ACTIVITY, CrucialTaskHotWordsSettingActivity.class, "/app/crucialtaskhotwordssetting", "app", null, -1, Integer.MIN_VALUE));
    // All three names, "what", "source" and "type", use code 3; "source" is 3 on every route that
    // declares it.
    atlas.put("/App/DEPARTMENT_LIST", RouteMeta.build(RouteType.ACTIVITY, DepartmentActivity.class, "/app/department_list", "app", new HashMap<String, Integer>() {{put("what", 3); put("source", 3); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/DEPARTMENT_MANAGEMENT", RouteMeta.build(RouteType.ACTIVITY, DepartmentManagementActivity.class, "/app/department_management", "app", null, -1, Integer.MIN_VALUE));
    // DepartmentMembersActivity is also registered under WORKER_MEMBERS. The two entries are
    // distinct RouteMeta objects with different paths, so either key opens the same screen, and
    // editing one entry leaves the other as it is.
    atlas.put("/App/DEPARTMENT_MEMBERS", RouteMeta.build(RouteType.ACTIVITY, DepartmentMembersActivity.class, "/app/department_members", "app", null, -1, Integer.MIN_VALUE));
    // "orderId" uses code 3, matching SubContractOrderDetails and orderDetails.
    atlas.put("/App/DecorationProjectDetails", RouteMeta.build(RouteType.ACTIVITY, DecorationProjectDetailsActivity.class, "/app/decorationprojectdetails", "app", new HashMap<String, Integer>() {{put("orderId", 3); }}, -1, Integer.MIN_VALUE));
    // The key DeviceBillManagement opens BillManagementActivity; the class name lacks the "Device"
    // prefix the key carries.
    atlas.put("/App/DeviceBillManagement", RouteMeta.build(RouteType.ACTIVITY, BillManagementActivity.class, "/app/devicebillmanagement", "app", null, -1, Integer.MIN_VALUE));
    // A single "type" at code 3; DeviceManage, the route after it, declares none.
    atlas.put("/App/DeviceInventory", RouteMeta.build(RouteType.ACTIVITY, DeviceInventoryActivity.class, "/app/deviceinventory", "app", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/DeviceManage", RouteMeta.build(RouteType.ACTIVITY, DeviceManageActivity.class, "/app/devicemanage", "app", null, -1, Integer.MIN_VALUE));
    // "projectId" is code 3 here and on every other route that declares it: ProjectDetails,
    // QuoteProjectDetails, SelectProjectSubcontractor and newTaskAndEditTask.
    atlas.put("/App/DeviceSeqOperate", RouteMeta.build(RouteType.ACTIVITY, DeviceSeqOperateActivity.class, "/app/deviceseqoperate", "app", new HashMap<String, Integer>() {{put("PageType", 3); put("projectId", 3); }}, -1, Integer.MIN_VALUE));
    // "Project" is code 9 on every route that declares it, including this one.
    atlas.put("/App/DocumentationRoot", RouteMeta.build(RouteType.ACTIVITY, DocumentationRootActivity.class, "/app/documentationroot", "app", new HashMap<String, Integer>() {{put("Project", 9); }}, -1, Integer.MIN_VALUE));
    // The key EDITION_LIST opens EditionsActivity and declares no parameters.
    atlas.put("/App/EDITION_LIST", RouteMeta.build(RouteType.ACTIVITY, EditionsActivity.class, "/app/edition_list", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/EXTERNAL_CONTACT", RouteMeta.build(RouteType.ACTIVITY, ExternalContactsActivity.class, "/app/external_contact", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/EXTERNAL_MANAGEMENT", RouteMeta.build(RouteType.ACTIVITY, ExternalOrganizationManagementActivity.class, "/app/external_management", "app", null, -1, Integer.MIN_VALUE));
    // The key EXTERNAL_ORGANIZATION opens ExternalHomeActivity, while EXTERNAL_MANAGEMENT opens
    // ExternalOrganizationManagementActivity, so the key and class names don't line up one-to-one.
    atlas.put("/App/EXTERNAL_ORGANIZATION", RouteMeta.build(RouteType.ACTIVITY, ExternalHomeActivity.class, "/app/external_organization", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ExpenseApplyList", RouteMeta.build(RouteType.ACTIVITY, ExpenseApplyListActivity.class, "/app/expenseapplylist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ExpenseApplyListFilter", RouteMeta.build(RouteType.ACTIVITY, ExpenseApplyListFilterActivity.class, "/app/expenseapplylistfilter", "app", null, -1, Integer.MIN_VALUE));
    // The key ExternalStaff_step1 keeps its underscore and lowercase "step"; its stored path is
    // "/app/externalstaff_step1".
    atlas.put("/App/ExternalStaff_step1", RouteMeta.build(RouteType.ACTIVITY, AddExternalPersonnelStep1Activity.class, "/app/externalstaff_step1", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/FlowPool", RouteMeta.build(RouteType.ACTIVITY, FlowPoolActivity.class, "/app/flowpool", "app", null, -1, Integer.MIN_VALUE));
    // "bean" is code 9 on every route in this method that declares it, including this one.
    atlas.put("/App/FlowPoolWarning", RouteMeta.build(RouteType.ACTIVITY, FlowPoolWarningActivity.class, "/app/flowpoolwarning", "app", new HashMap<String, Integer>() {{put("bean", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/HomeQuoteManage", RouteMeta.build(RouteType.ACTIVITY, HomeQuoteManageActivity.class, "/app/homequotemanage", "app", null, -1, Integer.MIN_VALUE));
    // The key INTERNAL_AND_WORK opens H_InternalActivity with one "type" value.
    atlas.put("/App/INTERNAL_AND_WORK", RouteMeta.build(RouteType.ACTIVITY, H_InternalActivity.class, "/app/internal_and_work", "app", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    // The key InputCodeAct opens InputMobileVerificationCodeActivity.
    atlas.put("/App/InputCodeAct", RouteMeta.build(RouteType.ACTIVITY, InputMobileVerificationCodeActivity.class, "/app/inputcodeact", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/InputNewMobile", RouteMeta.build(RouteType.ACTIVITY, InputNewMobileActivity.class, "/app/inputnewmobile", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/InspectionProjectList", RouteMeta.build(RouteType.ACTIVITY, InspectionProjectListActivity.class, "/app/inspectionprojectlist", "app", null, -1, Integer.MIN_VALUE));
    // Among the filter routes, this one declares only "filter" at 9. OrderQuoteListFilter,
    // ProjectQuoteListFilter and QuoteListFilter add "PageType" at 3, while ExpenseApplyListFilter
    // and PaymentApplyListFilter declare nothing.
    atlas.put("/App/InspectionProjectListFilter", RouteMeta.build(RouteType.ACTIVITY, InspectionProjectListFilterActivity.class, "/app/inspectionprojectlistfilter", "app", new HashMap<String, Integer>() {{put("filter", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/JoinOrCreateTeam", RouteMeta.build(RouteType.ACTIVITY, JoinOrCreateTeamActivity.class, "/app/joinorcreateteam", "app", null, -1, Integer.MIN_VALUE));
    // The key LoginAct opens LoginActivity and declares no parameters.
    atlas.put("/App/LoginAct", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginact", "app", null, -1, Integer.MIN_VALUE));
    // The key MAP_SELECT_ADDRESS opens ViewMapActivity; "Address" and "City" both use code 8.
    atlas.put("/App/MAP_SELECT_ADDRESS", RouteMeta.build(RouteType.ACTIVITY, ViewMapActivity.class, "/app/map_select_address", "app", new HashMap<String, Integer>() {{put("Address", 8); put("City", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/MEMBER_DETAILS", RouteMeta.build(RouteType.ACTIVITY, MembersDetailsActivity.class, "/app/member_details", "app", null, -1, Integer.MIN_VALUE));
    // "id" and "PageType" both use code 3, the same pair that the details routes extend with
    // "Notification".
    atlas.put("/App/MarkPayment", RouteMeta.build(RouteType.ACTIVITY, MarkPaymentActivity.class, "/app/markpayment", "app", new HashMap<String, Integer>() {{put("id", 3); put("PageType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/MineSetting", RouteMeta.build(RouteType.ACTIVITY, MineSettingActivity.class, "/app/minesetting", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/MyOrders", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/app/myorders", "app", null, -1, Integer.MIN_VALUE));
    // "type" at 3 and "bean" at 9, the usual codes for both names in this group.
    atlas.put("/App/NewCrucialTaskHotWord", RouteMeta.build(RouteType.ACTIVITY, NewCrucialTaskHotWordActivity.class, "/app/newcrucialtaskhotword", "app", new HashMap<String, Integer>() {{put("type", 3); put("bean", 9); }}, -1, Integer.MIN_VALUE));
    // The key NewFolder opens DocNewFolderActivity; "ownership" and "id" use code 3.
    atlas.put("/App/NewFolder", RouteMeta.build(RouteType.ACTIVITY, DocNewFolderActivity.class, "/app/newfolder", "app", new HashMap<String, Integer>() {{put("ownership", 3); put("id", 3); }}, -1, Integer.MIN_VALUE));
    // The key NewOrUpdateClient opens NewClientActivity with a single "bean".
    atlas.put("/App/NewOrUpdateClient", RouteMeta.build(RouteType.ACTIVITY, NewClientActivity.class, "/app/neworupdateclient", "app", new HashMap<String, Integer>() {{put("bean", 9); }}, -1, Integer.MIN_VALUE));
    // "ProjectBean" and "ProjectTaskBean" use code 9, and NewTemporaryTask repeats both names with
    // the same code.
    atlas.put("/App/NewProcess", RouteMeta.build(RouteType.ACTIVITY, NewProcessActivity.class, "/app/newprocess", "app", new HashMap<String, Integer>() {{put("ProjectBean", 9); put("ProjectTaskBean", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/NewProjectCompletedApply", RouteMeta.build(RouteType.ACTIVITY, NewProjectCompletedApplyActivity.class, "/app/newprojectcompletedapply", "app", new HashMap<String, Integer>() {{put("bean", 9); }}, -1, Integer.MIN_VALUE));
    // Step 1 declares "Project" and "bean", both at 9; step 2, the next route, declares none.
    atlas.put("/App/NewSubContractOrderStep1", RouteMeta.build(RouteType.ACTIVITY, NewSubContractOrderStep1Activity.class, "/app/newsubcontractorderstep1", "app", new HashMap<String, Integer>() {{put("Project", 9); put("bean", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/NewSubContractOrderStep2", RouteMeta.build(RouteType.ACTIVITY, NewSubContractOrderStep2Activity.class, "/app/newsubcontractorderstep2", "app", null, -1, Integer.MIN_VALUE));
    // "Report" and "contract" use code 9 and "type" uses 3; "contract" is code 9 on every route
    // that declares it.
    atlas.put("/App/NewTaskAcceptanceReport", RouteMeta.build(RouteType.ACTIVITY, NewTaskAcceptanceReportActivity.class, "/app/newtaskacceptancereport", "app", new HashMap<String, Integer>() {{put("Report", 9); put("contract", 9); put("type", 3); }}, -1, Integer.MIN_VALUE));
    // Four values: "Task" and "contract" at 9, "source" and "type" at 3.
    atlas.put("/App/NewTaskLog", RouteMeta.build(RouteType.ACTIVITY, NewTaskLogActivity.class, "/app/newtasklog", "app", new HashMap<String, Integer>() {{put("Task", 9); put("contract", 9); put("source", 3); put("type", 3); }}, -1, Integer.MIN_VALUE));
    // The largest table in this group, with seven names. By code, "AcceptanceReport",
    // "ProjectBean" and "ProjectTaskBean" are 9, "Title" is 8, and "source", "id" and "type" are
    // 3.
    atlas.put("/App/NewTemporaryTask", RouteMeta.build(RouteType.ACTIVITY, NewTemporaryTaskActivity.class, "/app/newtemporarytask", "app", new HashMap<String, Integer>() {{put("AcceptanceReport", 9); put("ProjectBean", 9); put("ProjectTaskBean", 9); put("Title", 8); put("source", 3); put("id", 3); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/NotificationTaskOperation", RouteMeta.build(RouteType.ACTIVITY, NotificationTaskOperationActivity.class, "/app/notificationtaskoperation", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ORGANIZATION", RouteMeta.build(RouteType.ACTIVITY, OrganizationActivity.class, "/app/organization", "app", null, -1, Integer.MIN_VALUE));
    // Key and class names cross over: "/App/OrderManage" opens OrderMenuActivity, while
    // "/App/OrderManage2" opens OrderManageActivity.
    atlas.put("/App/OrderManage", RouteMeta.build(RouteType.ACTIVITY, OrderMenuActivity.class, "/app/ordermanage", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/OrderManage2", RouteMeta.build(RouteType.ACTIVITY, OrderManageActivity.class, "/app/ordermanage2", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/OrderQuoteList", RouteMeta.build(RouteType.ACTIVITY, OrderQuoteListActivity.class, "/app/orderquotelist", "app", null, -1, Integer.MIN_VALUE));
    // Declares "filter" at 9 and "PageType" at 3, the same pair as ProjectQuoteListFilter and
    // QuoteListFilter.
    atlas.put("/App/OrderQuoteListFilter", RouteMeta.build(RouteType.ACTIVITY, OrderQuoteListFilterActivity.class, "/app/orderquotelistfilter", "app", new HashMap<String, Integer>() {{put("filter", 9); put("PageType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/OrderTask", RouteMeta.build(RouteType.ACTIVITY, OrderTaskListActivity.class, "/app/ordertask", "app", new HashMap<String, Integer>() {{put("Project", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/PAY_TYPE", RouteMeta.build(RouteType.ACTIVITY, PayTypeActivity.class, "/app/pay_type", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/PaymentApplyList", RouteMeta.build(RouteType.ACTIVITY, PaymentApplyListActivity.class, "/app/paymentapplylist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/PaymentApplyListFilter", RouteMeta.build(RouteType.ACTIVITY, PaymentApplyListFilterActivity.class, "/app/paymentapplylistfilter", "app", null, -1, Integer.MIN_VALUE));
    // "manager" 3, "bean" 9, "isCompletion" 0. ProjectAlbum declares "manager" and "isCompletion"
    // with the same codes.
    atlas.put("/App/PhotoAlbumChild", RouteMeta.build(RouteType.ACTIVITY, PhotoAlbumChildActivity.class, "/app/photoalbumchild", "app", new HashMap<String, Integer>() {{put("manager", 3); put("bean", 9); put("isCompletion", 0); }}, -1, Integer.MIN_VALUE));
    // "ProcessId" takes the place of "id" from the other details routes, alongside the same
    // "PageType" 3 and "Notification" 9.
    atlas.put("/App/ProcessDetails", RouteMeta.build(RouteType.ACTIVITY, ProjectProcessDetailsActivity.class, "/app/processdetails", "app", new HashMap<String, Integer>() {{put("ProcessId", 3); put("PageType", 3); put("Notification", 9); }}, -1, Integer.MIN_VALUE));
    // "AlbumId" uses code 3, the same as in SelectAlbumImage; "OrderStatus" keeps its usual code
    // 3.
    atlas.put("/App/ProjectAlbum", RouteMeta.build(RouteType.ACTIVITY, ProjectAlbumActivity.class, "/app/projectalbum", "app", new HashMap<String, Integer>() {{put("OrderStatus", 3); put("manager", 3); put("AlbumId", 3); put("isCompletion", 0); }}, -1, Integer.MIN_VALUE));
    // "Files" has code 11 here but code 8 on ShareFiles. Codes belong to each route's own table,
    // so one name can be declared differently on two routes.
    atlas.put("/App/ProjectAlbumPreview", RouteMeta.build(RouteType.ACTIVITY, ProjectAlbumPreviewActivity.class, "/app/projectalbumpreview", "app", new HashMap<String, Integer>() {{put("Files", 11); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ProjectCompletedApply", RouteMeta.build(RouteType.ACTIVITY, ProjectCompletedApplyActivity.class, "/app/projectcompletedapply", "app", new HashMap<String, Integer>() {{put("bean", 9); }}, -1, Integer.MIN_VALUE));
    // Declares "bean" and "Notification", both at 9; ProjectCompletedApply declares only "bean".
    atlas.put("/App/ProjectCompletedApplyDetail", RouteMeta.build(RouteType.ACTIVITY, ProjectCompletedApplyDetailActivity.class, "/app/projectcompletedapplydetail", "app", new HashMap<String, Integer>() {{put("bean", 9); put("Notification", 9); }}, -1, Integer.MIN_VALUE));
    // Takes a project either as "Project" (9) or by "projectId" (3), plus "source" (3); all three
    // names are declared together.
    atlas.put("/App/ProjectDetails", RouteMeta.build(RouteType.ACTIVITY, ProjectDetailActivity.class, "/app/projectdetails", "app", new HashMap<String, Integer>() {{put("Project", 9); put("source", 3); put("projectId", 3); }}, -1, Integer.MIN_VALUE));
    // The key ProjectDeviceList opens ProjectDeviceListActivity, found under the camera package,
    // with the "Project"/"OrderStatus" pair.
    atlas.put("/App/ProjectDeviceList", RouteMeta.build(RouteType.ACTIVITY, ProjectDeviceListActivity.class, "/app/projectdevicelist", "app", new HashMap<String, Integer>() {{put("Project", 9); put("OrderStatus", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ProjectDynamic", RouteMeta.build(RouteType.ACTIVITY, ProjectDynamicActivity.class, "/app/projectdynamic", "app", new HashMap<String, Integer>() {{put("Project", 9); }}, -1, Integer.MIN_VALUE));
    // The key ProjectLocation opens ProjectLocationsActivity and declares no parameters.
    atlas.put("/App/ProjectLocation", RouteMeta.build(RouteType.ACTIVITY, ProjectLocationsActivity.class, "/app/projectlocation", "app", null, -1, Integer.MIN_VALUE));
    // Extends the "Project"/"OrderStatus" pair with "contract" at 9 and "type" at 3.
    atlas.put("/App/ProjectLogs", RouteMeta.build(RouteType.ACTIVITY, ProjectLogActivity.class, "/app/projectlogs", "app", new HashMap<String, Integer>() {{put("Project", 9); put("OrderStatus", 3); put("contract", 9); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ProjectOrderList", RouteMeta.build(RouteType.ACTIVITY, ProjectOrderListActivity.class, "/app/projectorderlist", "app", new HashMap<String, Integer>() {{put("Project", 9); put("OrderStatus", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ProjectProcess", RouteMeta.build(RouteType.ACTIVITY, ProjectProcessActivity.class, "/app/projectprocess", "app", new HashMap<String, Integer>() {{put("Project", 9); put("OrderStatus", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ProjectQuoteCatalog", RouteMeta.build(RouteType.ACTIVITY, ProjectQuoteCatalogActivity.class, "/app/projectquotecatalog", "app", new HashMap<String, Integer>() {{put("Project", 9); }}, -1, Integer.MIN_VALUE));
    // ProjectQuoteList and SubContractQuoteList each declare only "contract" at 9.
    atlas.put("/App/ProjectQuoteList", RouteMeta.build(RouteType.ACTIVITY, ProjectQuoteListActivity.class, "/app/projectquotelist", "app", new HashMap<String, Integer>() {{put("contract", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ProjectQuoteListFilter", RouteMeta.build(RouteType.ACTIVITY, ProjectQuoteListFilterActivity.class, "/app/projectquotelistfilter", "app", new HashMap<String, Integer>() {{put("filter", 9); put("PageType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/ProjectTeam", RouteMeta.build(RouteType.ACTIVITY, ProjectTeamActivity.class, "/app/projectteam", "app", new HashMap<String, Integer>() {{put("Project", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/QrCode", RouteMeta.build(RouteType.ACTIVITY, QrCodeActivity.class, "/app/qrcode", "app", null, -1, Integer.MIN_VALUE));
    // "agreement" and "quotation" use code 3; QuoteCommentList declares the same two and adds
    // "quote" at 9.
    atlas.put("/App/QuoteAddComment", RouteMeta.build(RouteType.ACTIVITY, QuoteAddCommentActivity.class, "/app/quoteaddcomment", "app", new HashMap<String, Integer>() {{put("agreement", 3); put("quotation", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/QuoteApplyDetails", RouteMeta.build(RouteType.ACTIVITY, QuoteApplyDetailsActivity.class, "/app/quoteapplydetails", "app", new HashMap<String, Integer>() {{put("id", 3); put("PageType", 3); put("Notification", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/QuoteCommentList", RouteMeta.build(RouteType.ACTIVITY, QuoteCommentListActivity.class, "/app/quotecommentlist", "app", new HashMap<String, Integer>() {{put("agreement", 3); put("quote", 9); put("quotation", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/QuoteCount", RouteMeta.build(RouteType.ACTIVITY, QuoteCountActivity.class, "/app/quotecount", "app", null, -1, Integer.MIN_VALUE));
    // QuoteDetail takes "id" at 3, while QuoteFiles names its id "quoteId", also at 3; callers
    // must use the name each route declares.
    atlas.put("/App/QuoteDetail", RouteMeta.build(RouteType.ACTIVITY, QuoteDetailActivity.class, "/app/quotedetail", "app", new HashMap<String, Integer>() {{put("id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/QuoteDetailChart", RouteMeta.build(RouteType.ACTIVITY, QuoteDetailChartActivity.class, "/app/quotedetailchart", "app", new HashMap<String, Integer>() {{put("bean", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/QuoteFiles", RouteMeta.build(RouteType.ACTIVITY, QuoteFilesActivity.class, "/app/quotefiles", "app", new HashMap<String, Integer>() {{put("quoteId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/QuoteIncomeStatistics", RouteMeta.build(RouteType.ACTIVITY, QuoteIncomeStatisticsActivity.class, "/app/quoteincomestatistics", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/QuoteList", RouteMeta.build(RouteType.ACTIVITY, QuoteListActivity.class, "/app/quotelist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/QuoteListFilter", RouteMeta.build(RouteType.ACTIVITY, QuoteListFilterActivity.class, "/app/quotelistfilter", "app", new HashMap<String, Integer>() {{put("filter", 9); put("PageType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/QuoteManage", RouteMeta.build(RouteType.ACTIVITY, QuoteManageActivity.class, "/app/quotemanage", "app", null, -1, Integer.MIN_VALUE));
    // The key QuoteProjectDetails opens QuoteProjectDetailsActivity, found in the project package,
    // not the quote package.
    atlas.put("/App/QuoteProjectDetails", RouteMeta.build(RouteType.ACTIVITY, QuoteProjectDetailsActivity.class, "/app/quoteprojectdetails", "app", new HashMap<String, Integer>() {{put("projectId", 3); }}, -1, Integer.MIN_VALUE));
    // "quote" and "bean" both use 9; SubmitQuoteApproval declares "quote" with the same code 9.
    atlas.put("/App/QuoteTableDetails", RouteMeta.build(RouteType.ACTIVITY, QuoteTableDetailsActivity.class, "/app/quotetabledetails", "app", new HashMap<String, Integer>() {{put("quote", 9); put("bean", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/RegisterType", RouteMeta.build(RouteType.ACTIVITY, RegisterTypeMenuActivity.class, "/app/registertype", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ResponsibleQuotes", RouteMeta.build(RouteType.ACTIVITY, ResponsibleQuotesActivity.class, "/app/responsiblequotes", "app", null, -1, Integer.MIN_VALUE));
    // The key SCHEDULING_LIST opens SchedulingActivity, with "users" at code 8 as in
    // ADD_EMPLOYEE_SETP2.
    atlas.put("/App/SCHEDULING_LIST", RouteMeta.build(RouteType.ACTIVITY, SchedulingActivity.class, "/app/scheduling_list", "app", new HashMap<String, Integer>() {{put("users", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/SELECT_CHECKIN_WIFI", RouteMeta.build(RouteType.ACTIVITY, SelectWifiActivity.class, "/app/select_checkin_wifi", "app", null, -1, Integer.MIN_VALUE));
    // The key SET_SCHEDULE opens UpdateScheduleActivity with a single "id" at 3.
    atlas.put("/App/SET_SCHEDULE", RouteMeta.build(RouteType.ACTIVITY, UpdateScheduleActivity.class, "/app/set_schedule", "app", new HashMap<String, Integer>() {{put("id", 3); }}, -1, Integer.MIN_VALUE));
    // "AlbumId" and "ContractId" use code 3; SubContractOrderDetails declares "ContractId" with
    // the same code.
    atlas.put("/App/SelectAlbumImage", RouteMeta.build(RouteType.ACTIVITY, SelectAlbumImagesActivity.class, "/app/selectalbumimage", "app", new HashMap<String, Integer>() {{put("AlbumId", 3); put("ContractId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/SelectApplyType", RouteMeta.build(RouteType.ACTIVITY, SelectApplyTypeActivity.class, "/app/selectapplytype", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/SelectClient", RouteMeta.build(RouteType.ACTIVITY, SelectClientActivity.class, "/app/selectclient", "app", null, -1, Integer.MIN_VALUE));
    // The key SelectDepartment opens SelectDepartmentActivity2, not a class without the numeric
    // suffix.
    atlas.put("/App/SelectDepartment", RouteMeta.build(RouteType.ACTIVITY, SelectDepartmentActivity2.class, "/app/selectdepartment", "app", null, -1, Integer.MIN_VALUE));
    // "Radio" uses code 0, the same code that "single" carries on SelectVendors, selectUsers and
    // selectUsers2, and that "isCompletion" and "showStatus" carry elsewhere.
    atlas.put("/App/SelectDepartmentPersonnel", RouteMeta.build(RouteType.ACTIVITY, SelectDepartmentPersonnelActivity.class, "/app/selectdepartmentpersonnel", "app", new HashMap<String, Integer>() {{put("Radio", 0); put("department", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/SelectProjectSubcontractor", RouteMeta.build(RouteType.ACTIVITY, SelectProjectSubcontractorActivity.class, "/app/selectprojectsubcontractor", "app", new HashMap<String, Integer>() {{put("projectId", 3); }}, -1, Integer.MIN_VALUE));
    // A single "single" at code 0.
    atlas.put("/App/SelectVendors", RouteMeta.build(RouteType.ACTIVITY, SelectVendorsActivity.class, "/app/selectvendors", "app", new HashMap<String, Integer>() {{put("single", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/SelectWorkflowCatalog", RouteMeta.build(RouteType.ACTIVITY, SelectWorkFlowCatalogActivity.class, "/app/selectworkflowcatalog", "app", null, -1, Integer.MIN_VALUE));
    // "Entity" at 9 and "device_sim" at 8; newVendors also declares "Entity" at 9.
    atlas.put("/App/SetUpTrafficAlerts", RouteMeta.build(RouteType.ACTIVITY, SetUpTrafficAlertsActivity.class, "/app/setuptrafficalerts", "app", new HashMap<String, Integer>() {{put("Entity", 9); put("device_sim", 8); }}, -1, Integer.MIN_VALUE));
    // "Files" is code 8 here, unlike code 11 on ProjectAlbumPreview, so the same name is typed
    // differently on these two routes.
    atlas.put("/App/ShareFiles", RouteMeta.build(RouteType.ACTIVITY, ShareFileActivity.class, "/app/sharefiles", "app", new HashMap<String, Integer>() {{put("Files", 8); }}, -1, Integer.MIN_VALUE));
    // Four values: "orderId", "ContractId" and "source" at 3, and "Notification" at 9.
    atlas.put("/App/SubContractOrderDetails", RouteMeta.build(RouteType.ACTIVITY, SubContractOrderDetailsActivity.class, "/app/subcontractorderdetails", "app", new HashMap<String, Integer>() {{put("orderId", 3); put("ContractId", 3); put("source", 3); put("Notification", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/SubContractQuoteList", RouteMeta.build(RouteType.ACTIVITY, SubContractQuoteListActivity.class, "/app/subcontractquotelist", "app", new HashMap<String, Integer>() {{put("contract", 9); }}, -1, Integer.MIN_VALUE));
    // The key SubcontractManage opens SubcontractManagementActivity and declares no parameters.
    atlas.put("/App/SubcontractManage", RouteMeta.build(RouteType.ACTIVITY, SubcontractManagementActivity.class, "/app/subcontractmanage", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/SubmitQuoteApproval", RouteMeta.build(RouteType.ACTIVITY, SubmitQuoteApprovalActivity.class, "/app/submitquoteapproval", "app", new HashMap<String, Integer>() {{put("quote", 9); }}, -1, Integer.MIN_VALUE));
    // "critical" 3, "showStatus" 0, "fails" 9, "taskStatus" 3.
    atlas.put("/App/TaskDemand", RouteMeta.build(RouteType.ACTIVITY, TaskDemandActivity.class, "/app/taskdemand", "app", new HashMap<String, Integer>() {{put("critical", 3); put("showStatus", 0); put("fails", 9); put("taskStatus", 3); }}, -1, Integer.MIN_VALUE));
    // "owner" at 3 and "Task" at 9, the same codes these names have on other task routes.
    atlas.put("/App/TaskDetail", RouteMeta.build(RouteType.ACTIVITY, TaskDetailActivity.class, "/app/taskdetail", "app", new HashMap<String, Integer>() {{put("owner", 3); put("Task", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/TaskTransfer", RouteMeta.build(RouteType.ACTIVITY, TaskTransferActivity.class, "/app/tasktransfer", "app", new HashMap<String, Integer>() {{put("Task", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/UpdateCompanyInfo", RouteMeta.build(RouteType.ACTIVITY, UpdateCompanyInfoActivity.class, "/app/updatecompanyinfo", "app", null, -1, Integer.MIN_VALUE));
    // "code" and "mobile" both use code 8.
    atlas.put("/App/UpdatePassWord", RouteMeta.build(RouteType.ACTIVITY, UpdatePassWordActivity.class, "/app/updatepassword", "app", new HashMap<String, Integer>() {{put("code", 8); put("mobile", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/UserAgreement", RouteMeta.build(RouteType.ACTIVITY, UserAgreementActivity.class, "/app/useragreement", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/WORKERS_MANAGEMENT", RouteMeta.build(RouteType.ACTIVITY, WorkersManagementActivity.class, "/app/workers_management", "app", null, -1, Integer.MIN_VALUE));
    // Second route to DepartmentMembersActivity; its stored path "/app/worker_members" differs
    // from "/app/department_members", so the two RouteMeta objects stay distinct even though both
    // target the same class.
    atlas.put("/App/WORKER_MEMBERS", RouteMeta.build(RouteType.ACTIVITY, DepartmentMembersActivity.class, "/app/worker_members", "app", null, -1, Integer.MIN_VALUE));
    // The key WORK_TYPES opens WorkTypeActivity and declares no parameters.
    atlas.put("/App/WORK_TYPES", RouteMeta.build(RouteType.ACTIVITY, WorkTypeActivity.class, "/app/work_types", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/WeChatLead", RouteMeta.build(RouteType.ACTIVITY, WeChatLeadActivity.class, "/app/wechatlead", "app", null, -1, Integer.MIN_VALUE));
    // A single "source" at 3; WeChatLead, the route before it, declares none.
    atlas.put("/App/WeChatLeadOperate", RouteMeta.build(RouteType.ACTIVITY, WeChatLeadOperateActivity.class, "/app/wechatleadoperate", "app", new HashMap<String, Integer>() {{put("source", 3); }}, -1, Integer.MIN_VALUE));
    // "Title" is code 8 here as on NewTemporaryTask and newTaskAndEditTask, and "url" is also 8.
    atlas.put("/App/WebView", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/webview", "app", new HashMap<String, Integer>() {{put("Title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    // "catalog" uses code 3 here but code 9 on newVendors, another name declared differently on
    // two routes.
    atlas.put("/App/WorkFlowList", RouteMeta.build(RouteType.ACTIVITY, WorkFlowListActivity.class, "/app/workflowlist", "app", new HashMap<String, Integer>() {{put("catalog", 3); put("type", 3); }}, -1, Integer.MIN_VALUE));
    // The key dynamic_details opens LogDetailsActivity; its lowercase start places it after all
    // uppercase-initial keys in code-point order.
    atlas.put("/App/dynamic_details", RouteMeta.build(RouteType.ACTIVITY, LogDetailsActivity.class, "/app/dynamic_details", "app", new HashMap<String, Integer>() {{put("owner", 3); put("bean", 9); }}, -1, Integer.MIN_VALUE));
    // Five values. It names the project "Project" where NewTemporaryTask uses "ProjectBean", both
    // at code 9, so a caller switching between the two routes must change the key.
    atlas.put("/App/newTaskAndEditTask", RouteMeta.build(RouteType.ACTIVITY, NewTaskActivity.class, "/app/newtaskandedittask", "app", new HashMap<String, Integer>() {{put("Project", 9); put("ProjectTaskBean", 9); put("Title", 8); put("type", 3); put("projectId", 3); }}, -1, Integer.MIN_VALUE));
    // Five values: "Entity", "ClientBean" and "catalog" at 9, and "id" and "type" at 3.
    atlas.put("/App/newVendors", RouteMeta.build(RouteType.ACTIVITY, NewVendorActivity.class, "/app/newvendors", "app", new HashMap<String, Integer>() {{put("Entity", 9); put("ClientBean", 9); put("catalog", 9); put("id", 3); put("type", 3); }}, -1, Integer.MIN_VALUE));
    // "orderId" and "source" at 3, and "bean" and "Notification" at 9.
    atlas.put("/App/orderDetails", RouteMeta.build(RouteType.ACTIVITY, OrderDetailsActivity.class, "/app/orderdetails", "app", new HashMap<String, Integer>() {{put("orderId", 3); put("source", 3); put("bean", 9); put("Notification", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/paymentManagement", RouteMeta.build(RouteType.ACTIVITY, PaymentManageActivity.class, "/app/paymentmanagement", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/projectList", RouteMeta.build(RouteType.ACTIVITY, ProjectListActivity.class, "/app/projectlist", "app", null, -1, Integer.MIN_VALUE));
    // The key selectSimpleObject opens SelectSimpleContractsActivity and declares no parameters.
    atlas.put("/App/selectSimpleObject", RouteMeta.build(RouteType.ACTIVITY, SelectSimpleContractsActivity.class, "/app/selectsimpleobject", "app", null, -1, Integer.MIN_VALUE));
    // "single" at 0 plus "type", "target" and "status" at 3; selectUsers2 declares only "single".
    atlas.put("/App/selectUsers", RouteMeta.build(RouteType.ACTIVITY, SelectUserActivity.class, "/app/selectusers", "app", new HashMap<String, Integer>() {{put("single", 0); put("type", 3); put("target", 3); put("status", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/App/selectUsers2", RouteMeta.build(RouteType.ACTIVITY, SelectUser2Activity.class, "/app/selectusers2", "app", new HashMap<String, Integer>() {{put("single", 0); }}, -1, Integer.MIN_VALUE));
    // A single "order" at 9.
    atlas.put("/App/setSubContractTime", RouteMeta.build(RouteType.ACTIVITY, SetSubContractTimeActivity.class, "/app/setsubcontracttime", "app", new HashMap<String, Integer>() {{put("order", 9); }}, -1, Integer.MIN_VALUE));
    // The key setWifiPsw opens SetUpWifiPassWordActivity, with "Seq" at code 8.
    atlas.put("/App/setWifiPsw", RouteMeta.build(RouteType.ACTIVITY, SetUpWifiPassWordActivity.class, "/app/setwifipsw", "app", new HashMap<String, Integer>() {{put("Seq", 8); }}, -1, Integer.MIN_VALUE));
    // "Project" at 9 and "PageType" at 3.
    atlas.put("/App/taskList", RouteMeta.build(RouteType.ACTIVITY, TaskListActivity.class, "/app/tasklist", "app", new HashMap<String, Integer>() {{put("Project", 9); put("PageType", 3); }}, -1, Integer.MIN_VALUE));
    // The key vendors opens H_VendorsActivity and declares no parameters.
    atlas.put("/App/vendors", RouteMeta.build(RouteType.ACTIVITY, H_VendorsActivity.class, "/app/vendors", "app", null, -1, Integer.MIN_VALUE));
    // H_ClientsActivity is referenced by its fully qualified name because it isn't imported, and
    // this entry breaks the code-point order of the rest. "/App/CLIENTS_MANAGEMENT" and
    // "/App/ClientsManagement" differ only in case and underscore, yet they are distinct keys that
    // open different classes.
    atlas.put("/App/CLIENTS_MANAGEMENT", RouteMeta.build(RouteType.ACTIVITY, com.bravedex.management.view.organization.client.H_ClientsActivity.class, "/app/clients_management", "app", null, -1, Integer.MIN_VALUE));
  }
}
