/*
 * Stand-in for the app's backend: the applications of ApplyModel that ApprovalServices approves —
 * a general application (NewCommonForm, CommonForm), the other forms (NewRoutineApp, NewVehicleApp,
 * NewBizTripApp, NewOutstockApp, NewInstockApp, ApplyExpense and their details), a company
 * announcement (ApplyMessage), the applicant's, approver's and copied lists (MyForms, ApprovedForms,
 * ApprovalCopies), the applicant's withdrawal (CancelForm) and sending a rejected one again (its
 * form's function with the id), the approval workflows' settings
 * (Workflow, NewWorkflow, SetWorkflow, RemoveWorkflow) and payment management (RoutineApps,
 * PayExpense, PayPayments) and the payment application form (ApplyPayment, SetPayment, Payment), answered from
 * the Store's forms, expenses, workflows and approvals
 * tables. Services hands these functions on.
 *
 * A form record: id, owner, formType, the fields its form sends (name, xname, contract, summary,
 * detail, amount...), bgndate and duedate, details (rows), files, cc (user ids, comma separated; an expense's
 * each id mapped to the user's name, as the expense lists read it),
 * workflow, applier, applyDate, approval (ApprovalServices' outcome) and, for an expense or a
 * payment, status (1 unpaid, 2 paid). A travel expense is a record of the expenses table; an
 * announcement one of the messages table that the main screen lists once it has passed. A payment's
 * details answer its detail as the summary the details screen reads. Models searches the materials
 * table that the material and purchase forms' rows take.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

final class ApplicationServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("NewCommonForm", "CommonForm", "MyForms",
            "ApprovedForms", "ApprovalCopies", "CancelForm", "ApplyMessage", "NewRoutineApp", "NewVehicleApp",
            "NewBizTripApp", "NewOutstockApp", "NewInstockApp", "ApplyExpense", "RoutineApp", "VehicleApp", "BizTripApp",
            "OutstockApp", "InstockApp", "Expense", "Workflow", "NewWorkflow", "SetWorkflow", "RemoveWorkflow", "RoutineApps",
            "PayExpense", "PayPayments", "Models", "ApplyPayment", "SetPayment", "Payment"));

    /** The form type each form's function creates (NewRoutineApp sends its own). */
    private static final Map<String, Integer> FORM_TYPES = new HashMap<>();

    /** The fields of a row of each form type's details, in the order the form joins them ("a,b/c,d"). */
    private static final Map<Integer, String[]> DETAIL_FIELDS = new HashMap<>();

    /** The form types of a general application and of a company announcement. */
    static final int COMMON = 1;
    static final int ANNOUNCEMENT = 22;

    /** The form type of a payment application, and the payment status of an expense or a payment. */
    static final int PAYMENT = 16;
    static final int UNPAID = 1;
    static final int PAID = 2;

    /** The form type of a travel expense, kept in the expenses table that the expense lists read. */
    static final int EXPENSE = 3;

    static {
        for (int type = 1; type <= 19; type++) {
            ApprovalServices.FORM_TABLES.put(type, "forms");
        }
        ApprovalServices.FORM_TABLES.put(EXPENSE, "expenses");
        ApprovalServices.FORM_TABLES.put(ANNOUNCEMENT, "messages");
        FORM_TYPES.put("NewVehicleApp", 11);
        FORM_TYPES.put("NewBizTripApp", 8);
        FORM_TYPES.put("NewOutstockApp", 4);
        FORM_TYPES.put("NewInstockApp", 19);
        FORM_TYPES.put("ApplyExpense", EXPENSE);
        DETAIL_FIELDS.put(EXPENSE, new String[]{"subject", "detail", "amount", "occdate"});
        DETAIL_FIELDS.put(11, new String[]{"license", "bgndate", "duedate", "detail"});
        DETAIL_FIELDS.put(8, new String[]{"departure", "destination", "bgndate", "duedate", "conveyance", "staffs", "detail"});
        DETAIL_FIELDS.put(4, new String[]{"id", "quantity"});
        DETAIL_FIELDS.put(19, new String[]{"id", "quantity"});
    }

    private final Store store;
    private final ApprovalServices approvals;

    ApplicationServices(Store store) {
        this.store = store;
        this.approvals = new ApprovalServices(store);
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        switch (f) {
            case "NewCommonForm":
                return newCommonForm(caller, p);
            case "NewRoutineApp":
            case "NewVehicleApp":
            case "NewBizTripApp":
            case "NewOutstockApp":
            case "NewInstockApp":
            case "ApplyExpense":
                return newForm(caller, p, FORM_TYPES.getOrDefault(f, Json.toInt(p.get("formType"), 0)));
            case "CommonForm":
            case "RoutineApp":
            case "VehicleApp":
            case "BizTripApp":
            case "OutstockApp":
            case "InstockApp":
                return form(caller, "forms", p);
            case "Expense":
                return form(caller, "expenses", p);
            case "ApplyPayment":
            case "SetPayment":
                return newForm(caller, paymentForm(p), PAYMENT);
            case "Payment":
                return payment(caller, p);
            case "Workflow":
                return workflow(caller, p);
            case "NewWorkflow":
            case "SetWorkflow":
                return saveWorkflow(caller, p);
            case "RemoveWorkflow":
                return removeWorkflow(caller, p);
            case "RoutineApps":
                return routineApps(caller, p);
            case "PayExpense":
                return pay(caller, "expenses", p.get("id"), p.get("files"));
            case "PayPayments":
                return pay(caller, "forms", p.get("ids"), p.get("files"));
            case "MyForms":
                return myForms(caller, p);
            case "ApprovedForms":
                return approvedForms(caller, p);
            case "ApprovalCopies":
                return approvalCopies(caller, p);
            case "CancelForm":
                return cancelForm(caller, p);
            case "ApplyMessage":
                return applyMessage(caller, p);
            case "Models":
                return models(caller, p);
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    /** NewCommonForm: a general application, put to the approval of the workflow chosen. */
    private JsonObject newCommonForm(JsonObject caller, Map<String, String> p) {
        if (Json.isEmpty(p.get("name")) || Json.isEmpty(p.get("summary"))) {
            return Json.fail(1, "申请名称和事由不能为空");
        }
        JsonObject form = record(caller, "forms", p);
        if (form == null) {
            return Json.fail(1, "只能重新提交被驳回的申请");
        }
        form.addProperty("owner", Json.integer(caller, "owner", 0));
        form.addProperty("formType", COMMON);
        form.addProperty("contract", 0);
        form.addProperty("workflow", 0);
        Json.putAll(form, p, "name", "contract", "summary", "workflow", "cc");
        form.add("files", store.files(p.get("files")));
        form.addProperty("applier", Json.integer(caller, "id", 0));
        form.addProperty("applyDate", System.currentTimeMillis());
        return send(caller, "forms", form, Json.text(form, "name", ""));
    }

    /**
     * The record of an application form: a new one, or (id) the caller's rejected application that
     * its form sends again; null when the id names no such application.
     */
    private JsonObject record(JsonObject caller, String table, Map<String, String> p) {
        int id = Json.toInt(p.get("id"), 0);
        JsonObject form = id == 0 ? new JsonObject() : store.find(table, id);
        boolean again = form != null && id != 0 && Json.integer(form, "applier", 0) == Json.integer(caller, "id", -1)
                && Json.integer(form, "approval", 0) == ApprovalServices.REJECTED;
        return id == 0 || again ? form : null;
    }

    /**
     * Puts a new or sent-again application to the approval of its workflow, which must be one of its
     * form type: a sent-again one's rejected approval goes, a new one is not kept when refused.
     */
    private JsonObject send(JsonObject caller, String table, JsonObject form, String name) {
        int formType = Json.integer(form, "formType", 0);
        JsonObject rejected = approvals.approvalOf(formType, Json.integer(form, "id", 0));
        if (!form.has("id")) {
            store.insert(table, form);
        }
        if (approvals.submit(caller, formType, form, Json.integer(form, "workflow", 0), name) == null) {
            if (rejected == null) {
                store.table(table).remove(form);
            }
            return Json.fail(1, "请选择审批流程");
        }
        store.table("approvals").remove(rejected);
        return Json.ok(Json.integer(form, "id", 0));
    }

    /** ApplyMessage: a company announcement, put to the approval of the workflow chosen. */
    private JsonObject applyMessage(JsonObject caller, Map<String, String> p) {
        if (Json.isEmpty(p.get("title")) || Json.isEmpty(p.get("message"))) {
            return Json.fail(1, "标题和内容不能为空");
        }
        JsonObject message = new JsonObject();
        message.addProperty("owner", Json.integer(caller, "owner", 0));
        message.addProperty("title", p.get("title"));
        message.addProperty("message", p.get("message"));
        message.addProperty("applier", Json.integer(caller, "id", 0));
        message.addProperty("applyDate", System.currentTimeMillis());
        message.addProperty("formType", ANNOUNCEMENT);
        message.addProperty("workflow", Json.toInt(p.get("workflow"), 0));
        message.addProperty("status", 1);
        message.addProperty("priority", 0);
        message.add("files", new JsonArray());
        store.insert("messages", message);
        if (approvals.submit(caller, ANNOUNCEMENT, message, Json.integer(message, "workflow", 0), p.get("title")) == null) {
            store.table("messages").remove(message);
            return Json.fail(1, "请选择审批流程");
        }
        return Json.ok(Json.integer(message, "id", 0));
    }

    /**
     * NewRoutineApp, NewVehicleApp, NewBizTripApp, NewOutstockApp, NewInstockApp and ApplyExpense: an
     * application of its form type with the fields the form sends (its details rows, dates as
     * milliseconds, its uploaded files), put to the approval of the workflow chosen, which must be
     * one of the form type. An expense's amount is the sum of its rows' amounts.
     */
    private JsonObject newForm(JsonObject caller, Map<String, String> p, int formType) {
        String table = ApprovalServices.FORM_TABLES.get(formType);
        if (table == null) {
            return Json.fail(1, "未知的申请类型");
        }
        JsonObject form = record(caller, table, p);
        if (form == null) {
            return Json.fail(1, "只能重新提交被驳回的申请");
        }
        for (Map.Entry<String, String> field : p.entrySet()) {
            if (!Arrays.asList("userId", "session", "id", "files", "details", "bgn", "due").contains(field.getKey())) {
                Json.put(form, field.getKey(), field.getValue());
            }
        }
        form.addProperty("owner", Json.integer(caller, "owner", 0));
        form.addProperty("formType", formType);
        form.addProperty("bgndate", Json.date(p.get("bgn")) == null ? 0 : Json.date(p.get("bgn")));
        form.addProperty("duedate", Json.date(p.get("due")) == null ? 0 : Json.date(p.get("due")));
        form.add("files", store.files(p.get("files")));
        JsonArray details = details(formType, p.get("details"));
        form.add("details", details);
        if (formType == EXPENSE || formType == PAYMENT) {
            form.addProperty("status", UNPAID);
        }
        if (formType == EXPENSE) {
            double amount = 0;
            for (int i = 0; i < details.size(); i++) {
                amount += details.get(i).getAsJsonObject().get("amount").getAsDouble();
            }
            form.addProperty("amount", amount);
            form.addProperty("name", Json.text(store.find("contracts", Json.integer(form, "contract", 0)), "name", "") + "报销");
            form.add("cc", copied(Json.text(form, "cc", "")));
        }
        form.addProperty("applier", Json.integer(caller, "id", 0));
        form.addProperty("applyDate", System.currentTimeMillis());
        String name = Stream.of("name", "xname", "detail").map(field -> Json.text(form, field, "")).filter(text -> !text.isEmpty())
                .findFirst().orElse(Json.text(caller, "name", "") + "的申请");
        return send(caller, table, form, name);
    }

    /** The rows a form joins as "a,b/c,d", with the fields of its type; a material row takes the material's name, unit and price. */
    private JsonArray details(int formType, String text) {
        JsonArray rows = new JsonArray();
        String[] fields = DETAIL_FIELDS.get(formType);
        for (String line : fields == null || Json.isEmpty(text) ? new String[0] : text.split("/")) {
            String[] values = line.split(",", -1);
            JsonObject row = new JsonObject();
            for (int i = 0; i < fields.length && i < values.length; i++) {
                Long date = fields[i].endsWith("date") ? Json.date(values[i]) : null;
                if (date != null) {
                    row.addProperty(fields[i], date);
                } else {
                    Json.put(row, fields[i], values[i].trim());
                }
            }
            JsonObject material = formType == 4 || formType == 19 ? store.find("materials", Json.integer(row, "id", 0)) : null;
            if (material != null) {
                row.addProperty("name", Json.text(material, "name", ""));
                row.addProperty("unit", Json.text(material, "unit", ""));
                row.addProperty("brand", Json.text(material, "brand", ""));
                row.addProperty("price", material.get("price").getAsDouble());
                row.addProperty("amount", material.get("price").getAsDouble() * Json.integer(row, "quantity", 0));
            }
            rows.add(row);
        }
        return rows;
    }

    /** CommonForm, RoutineApp, VehicleApp, ...: an application of the caller's company with its approval's steps. */
    private JsonObject form(JsonObject caller, String table, Map<String, String> p) {
        JsonObject form = store.find(table, Json.toInt(p.get("id"), 0));
        if (form == null || Json.integer(form, "owner", 0) != Json.integer(caller, "owner", -1)) {
            return Json.fail(1, "申请不存在");
        }
        JsonObject item = form.deepCopy();
        item.addProperty("form", Json.integer(form, "id", 0));
        item.addProperty("applierName", name("users", Json.integer(form, "applier", 0)));
        item.addProperty("contractName", name("contracts", Json.integer(form, "contract", 0)));
        if (!item.has("cc") || !item.get("cc").isJsonObject()) {
            item.add("cc", copied(Json.text(form, "cc", "")));
        }
        if (Json.integer(form, "formType", 0) == PAYMENT) {
            item.addProperty("summary", Json.text(form, "detail", ""));
        }
        JsonObject approval = approvals.approvalOf(Json.integer(form, "formType", 0), Json.integer(form, "id", 0));
        if (approval != null) {
            JsonObject steps = steps(approval);
            item.add("steps", steps);
            for (String key : steps.keySet()) {
                JsonObject step = steps.getAsJsonObject(key);
                // a current step by role shows the role's user who reads it as its approver, who may answer it
                if (Json.integer(step, "status", 0) == 1 && approvals.approvers(approval, step).contains(Json.integer(caller, "id", -1))) {
                    step.addProperty("acceptor", Json.integer(caller, "id", 0));
                }
            }
        }
        return Json.ok(item);
    }

    /**
     * The fields of the payment application form (ApplyPayment, SetPayment with the id of a rejected one) as
     * a payment application keeps them: its account number, its latest payment date (bgn) and its reason (detail).
     */
    private static Map<String, String> paymentForm(Map<String, String> p) {
        Map<String, String> form = new HashMap<>(p);
        for (String[] field : new String[][]{{"bankNum", "account"}, {"deadline", "bgn"}, {"summary", "detail"}}) {
            if (form.containsKey(field[0])) {
                form.put(field[1], form.remove(field[0]));
            }
        }
        return form;
    }

    /** Payment: a payment application as the form's PaymentEntity reads it (its account as bankNum, its bgndate as deadline). */
    private JsonObject payment(JsonObject caller, Map<String, String> p) {
        JsonObject reply = form(caller, "forms", p);
        if (reply.get("data") instanceof JsonObject) {
            JsonObject item = reply.getAsJsonObject("data");
            item.addProperty("bankNum", Json.text(item, "account", ""));
            item.addProperty("deadline", Json.number(item, "bgndate", 0));
        }
        return reply;
    }

    /** Workflow: one of the company's workflows. */
    private JsonObject workflow(JsonObject caller, Map<String, String> p) {
        JsonObject workflow = store.find("workflows", Json.toInt(p.get("id"), 0));
        if (workflow == null || Json.integer(workflow, "owner", 0) != Json.integer(caller, "owner", -1)) {
            return Json.fail(1, "流程不存在");
        }
        return Json.ok(ApprovalServices.workflowReply(workflow));
    }

    /**
     * NewWorkflow and SetWorkflow (id): a workflow of a form type and catalog, with its name and its
     * steps (a map from the step number to the step); the catalog's name is the company's constant.
     */
    private JsonObject saveWorkflow(JsonObject caller, Map<String, String> p) {
        JsonObject steps;
        try {
            steps = com.google.gson.JsonParser.parseString(p.get("steps")).getAsJsonObject();
        } catch (RuntimeException e) {
            steps = new JsonObject();
        }
        if (Json.isEmpty(p.get("name")) || steps.size() == 0 || Json.toInt(p.get("type"), 0) == 0) {
            return Json.fail(1, "请填写流程名称和审批步骤");
        }
        JsonObject workflow = p.containsKey("id") ? store.find("workflows", Json.toInt(p.get("id"), 0)) : new JsonObject();
        if (workflow == null || (p.containsKey("id") && Json.integer(workflow, "owner", 0) != Json.integer(caller, "owner", -1))) {
            return Json.fail(1, "流程不存在");
        }
        workflow.addProperty("owner", Json.integer(caller, "owner", 0));
        Json.putAll(workflow, p, "type", "catalog", "name");
        workflow.addProperty("catalogName", Json.text(store.find("constants", Json.integer(workflow, "catalog", 0)), "val", ""));
        workflow.addProperty("creator", Json.integer(caller, "id", 0));
        workflow.addProperty("instdate", System.currentTimeMillis());
        workflow.add("steps", steps);
        if (!p.containsKey("id")) {
            store.insert("workflows", workflow);
        }
        return Json.ok(Json.integer(workflow, "id", 0));
    }

    /** RemoveWorkflow: a company workflow goes; the approvals already made along it keep their steps. */
    private JsonObject removeWorkflow(JsonObject caller, Map<String, String> p) {
        JsonObject workflow = store.find("workflows", Json.toInt(p.get("id"), 0));
        if (workflow == null || Json.integer(workflow, "owner", 0) != Json.integer(caller, "owner", -1)) {
            return Json.fail(1, "流程不存在");
        }
        store.table("workflows").remove(workflow);
        return Json.ok("");
    }

    /** MyForms: the caller's applications, newest first, as the app's WorkFlowEntity. */
    private JsonObject myForms(JsonObject caller, Map<String, String> p) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject approval : store.table("approvals")) {
            if (Json.integer(approval, "applier", 0) == Json.integer(caller, "id", -1)) {
                mine.add(approval);
            }
        }
        Collections.reverse(mine);
        JsonArray list = new JsonArray();
        for (JsonObject approval : Services.page(mine, p)) {
            JsonObject item = approval.deepCopy();
            item.add("steps", steps(approval));
            item.addProperty("approval", Json.integer(approval, "status", 0));
            item.addProperty("instdate", Json.number(approval, "applyDate", 0));
            item.addProperty("creator", Json.integer(approval, "applier", 0));
            item.addProperty("creatorName", name("users", Json.integer(approval, "applier", 0)));
            item.addProperty("totalSteps", approval.getAsJsonObject("steps").size());
            list.add(item);
        }
        return Json.ok(list);
    }

    /** ApprovedForms: the approvals that have reached the caller's step, newest first, as ApprovalEntity. */
    private JsonObject approvedForms(JsonObject caller, Map<String, String> p) {
        List<JsonObject> reached = new ArrayList<>();
        for (JsonObject approval : store.table("approvals")) {
            JsonObject step = stepOf(approval, Json.integer(caller, "id", -1));
            if (step != null && Json.integer(step, "status", 0) != 0) {
                reached.add(approval);
            }
        }
        Collections.reverse(reached);
        JsonArray list = new JsonArray();
        for (JsonObject approval : Services.page(reached, p)) {
            JsonObject step = stepOf(approval, Json.integer(caller, "id", -1));
            JsonObject item = approval.deepCopy();
            item.remove("steps");
            item.addProperty("applierName", name("users", Json.integer(approval, "applier", 0)));
            item.addProperty("comment", Json.text(step, "comment", ""));
            item.addProperty("reviewDate", Json.number(step, "reviewDate", 0));
            list.add(item);
        }
        return Json.ok(list);
    }

    /** ApprovalCopies: the applications that name the caller among their copied users, as CcApplyBean. */
    private JsonObject approvalCopies(JsonObject caller, Map<String, String> p) {
        List<JsonObject> copied = new ArrayList<>();
        for (JsonObject form : store.table("forms")) {
            if (ids(Json.text(form, "cc", "")).contains(Json.integer(caller, "id", -1))) {
                copied.add(form);
            }
        }
        Collections.reverse(copied);
        JsonArray list = new JsonArray();
        for (JsonObject form : Services.page(copied, p)) {
            JsonObject item = new JsonObject();
            item.addProperty("senderName", name("users", Json.integer(form, "applier", 0)));
            item.addProperty("ccdate", Json.number(form, "applyDate", 0));
            item.addProperty("target", Json.integer(form, "id", 0));
            item.addProperty("targetName", Json.text(form, "name", ""));
            item.addProperty("catalog", Json.integer(form, "formType", 0));
            list.add(item);
        }
        return Json.ok(list);
    }

    /** CancelForm: the applicant withdraws an application still under approval; it and its approval go. */
    private JsonObject cancelForm(JsonObject caller, Map<String, String> p) {
        int formType = Json.toInt(p.get("formType"), 0);
        JsonObject approval = approvals.approvalOf(formType, Json.toInt(p.get("form"), -1));
        if (approval == null || Json.integer(approval, "applier", 0) != Json.integer(caller, "id", -1)) {
            return Json.fail(1, "申请不存在");
        }
        if (Json.integer(approval, "status", 0) != ApprovalServices.UNDER_WAY) {
            return Json.fail(1, "审批已结束，不能撤回");
        }
        store.table("approvals").remove(approval);
        String table = ApprovalServices.FORM_TABLES.get(formType);
        if (table != null) {
            store.table(table).remove(store.find(table, Json.integer(approval, "form", 0)));
        }
        for (Iterator<JsonObject> it = store.table("events").iterator(); it.hasNext(); ) {
            JsonObject event = it.next();
            if (Json.integer(event, "formType", 0) == formType && Json.integer(event, "target", 0) == Json.integer(approval, "form", 0)) {
                it.remove();
            }
        }
        return Json.ok("");
    }

    /** RoutineApps: the company's applications of a form type and payment status (0: any), newest first, as RoutineAppEntity. */
    private JsonObject routineApps(JsonObject caller, Map<String, String> p) {
        int type = Json.toInt(p.get("type"), 0);
        int status = Json.toInt(p.get("status"), 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject form : store.table("forms")) {
            if (Json.integer(form, "owner", 0) == Json.integer(caller, "owner", -1) && Json.integer(form, "formType", 0) == type
                    && (status == 0 || Json.integer(form, "status", 0) == status)) {
                found.add(0, form);
            }
        }
        JsonArray list = Store.copies(Services.page(found, p));
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            item.remove("cc");
            item.addProperty("applierName", name("users", Json.integer(item, "applier", 0)));
            item.addProperty("contractName", name("contracts", Json.integer(item, "contract", 0)));
        }
        return Json.ok(list);
    }

    /**
     * PayExpense (id) and PayPayments (ids, comma separated): the company's approved, unpaid
     * expenses or payment applications are marked paid, with the payment's uploaded files.
     */
    private JsonObject pay(JsonObject caller, String table, String ids, String files) {
        List<JsonObject> paid = new ArrayList<>();
        for (int id : ids(ids == null ? "" : ids)) {
            JsonObject form = store.find(table, id);
            if (form == null || Json.integer(form, "owner", 0) != Json.integer(caller, "owner", -1)) {
                return Json.fail(1, "申请不存在");
            }
            if (Json.integer(form, "approval", 0) != ApprovalServices.PASSED || Json.integer(form, "status", 0) != UNPAID) {
                return Json.fail(1, "只能支付审批通过且未付款的申请");
            }
            paid.add(form);
        }
        if (paid.isEmpty()) {
            return Json.fail(1, "请选择要付款的申请");
        }
        for (JsonObject form : paid) {
            form.addProperty("status", PAID);
            form.add("payFiles", store.files(files));
            form.addProperty("payer", Json.integer(caller, "id", 0));
            form.addProperty("paydate", System.currentTimeMillis());
        }
        return Json.ok("");
    }

    /** Models: the company's materials whose name, detail or brand holds the key, as MateriellEntity. */
    private JsonObject models(JsonObject caller, Map<String, String> p) {
        String key = p.get("key") == null ? "" : p.get("key").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject material : store.table("materials")) {
            if (Json.integer(material, "owner", 0) == Json.integer(caller, "owner", -1)
                    && Stream.of("name", "detail", "brand").anyMatch(field -> Json.text(material, field, "").contains(key))) {
                found.add(material);
            }
        }
        return Json.ok(Store.copies(Services.page(found, p)));
    }

    /** The approval's steps with their approvers' names, as ApplyProcessStepEntity. */
    private JsonObject steps(JsonObject approval) {
        JsonObject steps = approval.getAsJsonObject("steps").deepCopy();
        for (String key : steps.keySet()) {
            JsonObject step = steps.getAsJsonObject(key);
            step.addProperty("step", key);
            step.addProperty("acceptorName", name("users", Json.integer(step, "acceptor", 0)));
        }
        return steps;
    }

    /** The step of an approval that the user answers (its approver's, or one by a role of the user). */
    private JsonObject stepOf(JsonObject approval, int user) {
        JsonObject steps = approval.getAsJsonObject("steps");
        for (String key : steps.keySet()) {
            if (approvals.approvers(approval, steps.getAsJsonObject(key)).contains(user)) {
                return steps.getAsJsonObject(key);
            }
        }
        return null;
    }

    /** The copied users of the ids (comma separated), each id mapped to the user's name, as the app's entities read cc. */
    private JsonObject copied(String ids) {
        JsonObject cc = new JsonObject();
        for (int user : ids(ids)) {
            cc.addProperty(String.valueOf(user), name("users", user));
        }
        return cc;
    }

    private String name(String table, int id) {
        return Json.text(store.find(table, id), "name", "");
    }

    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String part : text.split(",")) {
            int id = Json.toInt(part.trim(), 0);
            if (id > 0) {
                ids.add(id);
            }
        }
        return ids;
    }
}
