/*
 * Stand-in for the app's backend: approvals of forms (ApplyModel). Workflows lists the company's
 * workflows; submit starts the approval of a form along a workflow's steps, with an event for each
 * approver as the approval reaches that approver's step; ApproveForm is an approver's answer.
 * A step by role (acceptRole) goes to the company's users with that role, and whichever answers
 * becomes its acceptor; Roles lists the roles of the roles table. Services hands these functions
 * on; the form's own area calls submit.
 *
 * A workflow record: id, owner, type (the form type), catalog, name, steps. An approval record:
 * id, owner, formType, form (the record approved), workflow, name, contract, applier, applyDate,
 * status (1 under way, 2 passed, 3 rejected) and steps, a map from the step number to
 * {name, acceptor, acceptorName, status (0 waiting, 1 current, 2 agreed, 3 rejected), comment,
 * reviewDate}. The form record (in the table of FORM_TABLES) carries the outcome as its approval
 * field (1 under way, 2 passed, 3 rejected).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ApprovalServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("Workflows", "ApproveForm", "Roles"));

    /** The table of the records of each form type. */
    static final Map<Integer, String> FORM_TABLES = new HashMap<>();

    static {
        FORM_TABLES.put(QuoteServices.FORM_TYPE, "agreements");
    }

    /** The name of each form type (its index), as the app's 审批类型 list shows it. */
    private static final String[] FORM_TYPE_NAMES = {"", "通用申请", "变更申请", "报销申请", "领料申请", "工时申请", "加班申请",
            "工时申报", "出差申请", "请假申请", "外出申请", "用车申请", "证书申请", "印章申请", "离职申请", "转正申请", "付款申请",
            "备用金申请", "押金申请", "采购申请", "报价申请", "", "公司公告申请"};

    /** The app's to-do event type of an approval (NotificationFragment opens it by its form type). */
    private static final int APPROVAL_EVENT = 16;

    static final int UNDER_WAY = 1;
    static final int PASSED = 2;
    static final int REJECTED = 3;

    private final Store store;

    ApprovalServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        if ("Workflows".equals(f)) {
            return workflows(caller, p);
        }
        if ("Roles".equals(f)) {
            return Json.ok(Store.copies(store.table("roles")));
        }
        return approve(caller, p);
    }

    /** Workflows: the company's workflows of a form type and catalog (0 or none: all). */
    private JsonObject workflows(JsonObject caller, Map<String, String> p) {
        int type = Json.toInt(p.get("type"), 0);
        int catalog = Json.toInt(p.get("catalog"), 0);
        JsonArray list = new JsonArray();
        for (JsonObject workflow : store.table("workflows")) {
            if (Json.integer(workflow, "owner", 0) == Json.integer(caller, "owner", -1)
                    && (type == 0 || Json.integer(workflow, "type", 0) == type)
                    && (catalog == 0 || Json.integer(workflow, "catalog", 0) == catalog)) {
                JsonObject item = workflowReply(workflow);
                item.addProperty("totalSteps", workflow.getAsJsonObject("steps").size());
                item.addProperty("creatorName", Json.text(store.find("users", Json.integer(workflow, "creator", 0)), "name", ""));
                list.add(item);
            }
        }
        return Json.ok(list);
    }

    /** A workflow as the app's WorkFlowEntity: its form type and the type's name. */
    static JsonObject workflowReply(JsonObject workflow) {
        JsonObject item = workflow.deepCopy();
        int type = Json.integer(workflow, "type", 0);
        item.addProperty("formType", type);
        item.addProperty("formTypeName", type > 0 && type < FORM_TYPE_NAMES.length ? FORM_TYPE_NAMES[type] : "");
        return item;
    }

    /**
     * Starts the approval of a form along the steps of one of the applier's company workflows of
     * its type: the first step becomes current and its approver gets a to-do event. Returns the
     * approval, or null when there is no such workflow.
     */
    JsonObject submit(JsonObject applier, int formType, JsonObject form, int workflowId, String name) {
        JsonObject workflow = store.find("workflows", workflowId);
        if (workflow == null || Json.integer(workflow, "owner", 0) != Json.integer(applier, "owner", -1)
                || Json.integer(workflow, "type", 0) != formType || workflow.getAsJsonObject("steps").size() == 0) {
            return null;
        }
        JsonObject approval = new JsonObject();
        approval.addProperty("owner", Json.integer(applier, "owner", 0));
        approval.addProperty("formType", formType);
        approval.addProperty("form", Json.integer(form, "id", 0));
        approval.addProperty("workflow", workflowId);
        approval.addProperty("name", name);
        approval.addProperty("contract", Json.integer(form, "contract", 0));
        approval.addProperty("applier", Json.integer(applier, "id", 0));
        approval.addProperty("applyDate", System.currentTimeMillis());
        approval.addProperty("status", UNDER_WAY);
        JsonObject steps = workflow.getAsJsonObject("steps").deepCopy();
        for (String key : steps.keySet()) {
            steps.getAsJsonObject(key).addProperty("status", 0);
        }
        approval.add("steps", steps);
        store.insert("approvals", approval);
        form.addProperty("approval", UNDER_WAY);
        next(approval);
        return approval;
    }

    /** The latest approval of a form, or null. */
    JsonObject approvalOf(int formType, int form) {
        JsonObject found = null;
        for (JsonObject approval : store.table("approvals")) {
            if (Json.integer(approval, "formType", 0) == formType && Json.integer(approval, "form", 0) == form) {
                found = approval;
            }
        }
        return found;
    }

    /** The current step of an approval (status 1), or null. */
    static JsonObject currentStep(JsonObject approval) {
        JsonObject steps = approval.getAsJsonObject("steps");
        for (String key : steps.keySet()) {
            if (Json.integer(steps.getAsJsonObject(key), "status", 0) == 1) {
                return steps.getAsJsonObject(key);
            }
        }
        return null;
    }

    /**
     * ApproveForm: the current approver of the form's approval agrees (reject 0) or rejects it
     * (reject 1, a comment required), and the to-do event answered is read. An agreement hands
     * the approval to the next step; the last one, or a rejection, decides the approval and the
     * form.
     */
    private JsonObject approve(JsonObject caller, Map<String, String> p) {
        int formType = Json.toInt(p.get("formType"), 0);
        JsonObject approval = approvalOf(formType, Json.toInt(p.get("form"), -1));
        JsonObject step = approval == null ? null : currentStep(approval);
        if (step == null || Json.integer(approval, "status", 0) != UNDER_WAY) {
            return Json.fail(1, "该审批已结束");
        }
        if (!approvers(approval, step).contains(Json.integer(caller, "id", -1))) {
            return Json.fail(1, "您不是当前审批人");
        }
        boolean reject = Json.toInt(p.get("reject"), 0) == 1;
        String comment = p.get("comment") == null ? "" : p.get("comment").trim();
        if (reject && comment.isEmpty()) {
            return Json.fail(1, "请填写备注");
        }
        step.addProperty("acceptor", Json.integer(caller, "id", 0));
        step.addProperty("acceptorName", Json.text(caller, "name", ""));
        step.addProperty("status", reject ? REJECTED : 2);
        step.addProperty("comment", comment);
        step.addProperty("reviewDate", System.currentTimeMillis());
        JsonObject event = store.find("events", Json.toInt(p.get("event"), -1));
        if (event != null && Json.integer(event, "receiver", 0) == Json.integer(caller, "id", -1)) {
            event.addProperty("read", 1);
        }
        if (reject) {
            decide(approval, REJECTED);
        } else {
            next(approval);
        }
        return Json.ok("");
    }

    /** Makes the first waiting step current with an event for its approver, or passes the approval. */
    private void next(JsonObject approval) {
        JsonObject steps = approval.getAsJsonObject("steps");
        for (String key : steps.keySet()) {
            JsonObject step = steps.getAsJsonObject(key);
            if (Json.integer(step, "status", 0) == 0) {
                step.addProperty("status", 1);
                JsonObject applier = store.find("users", Json.integer(approval, "applier", 0));
                for (int receiver : approvers(approval, step)) {
                    JsonObject event = new JsonObject();
                    event.addProperty("owner", Json.integer(approval, "owner", 0));
                    event.addProperty("receiver", receiver);
                    event.addProperty("catalog", 1);
                    event.addProperty("type", APPROVAL_EVENT);
                    event.addProperty("target", Json.integer(approval, "form", 0));
                    event.addProperty("contract", Json.integer(approval, "contract", 0));
                    event.addProperty("formType", Json.integer(approval, "formType", 0));
                    event.addProperty("content", Json.text(applier, "name", "") + "提交的「" + Json.text(approval, "name", "") + "」待您审批");
                    event.addProperty("occtime", System.currentTimeMillis());
                    event.addProperty("read", 0);
                    store.insert("events", event);
                }
                return;
            }
        }
        decide(approval, PASSED);
    }

    /**
     * The users who may answer a step: its approver, or for a step by role (acceptRole) the
     * company's users with that role, within the step's department for a role in a department.
     */
    List<Integer> approvers(JsonObject approval, JsonObject step) {
        List<Integer> users = new ArrayList<>();
        int role = Json.integer(step, "acceptRole", 0);
        if (role == 0) {
            users.add(Json.integer(step, "acceptor", 0));
            return users;
        }
        for (JsonObject user : store.table("users")) {
            if (Json.integer(user, "owner", 0) == Json.integer(approval, "owner", -1) && user.get("role") instanceof JsonArray
                    && user.getAsJsonArray("role").contains(new JsonPrimitive(role))
                    && (Json.integer(step, "roleType", 0) != 2 || Json.integer(user, "department", 0) == Json.integer(step, "department", -1))) {
                users.add(Json.integer(user, "id", 0));
            }
        }
        return users;
    }

    private void decide(JsonObject approval, int status) {
        approval.addProperty("status", status);
        String table = FORM_TABLES.get(Json.integer(approval, "formType", 0));
        JsonObject form = table == null ? null : store.find(table, Json.integer(approval, "form", 0));
        if (form != null) {
            form.addProperty("approval", status);
        }
    }
}
