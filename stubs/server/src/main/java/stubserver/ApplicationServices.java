/*
 * Stand-in for the app's backend: the applications of ApplyModel that ApprovalServices approves —
 * a general application (NewCommonForm, CommonForm), a company announcement (ApplyMessage), the applicant's, approver's and copied
 * lists (MyForms, ApprovedForms, ApprovalCopies) and the applicant's withdrawal (CancelForm),
 * answered from the Store's forms and approvals tables. Services hands these functions on.
 *
 * A form record: id, owner, formType (1 general), name, contract, summary, workflow, files,
 * cc (user ids, comma separated), applier, applyDate and approval (ApprovalServices' outcome).
 * An announcement is a record of the messages table that the main screen lists once it has passed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ApplicationServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("NewCommonForm", "CommonForm", "MyForms",
            "ApprovedForms", "ApprovalCopies", "CancelForm", "ApplyMessage"));

    /** The form types of a general application and of a company announcement. */
    static final int COMMON = 1;
    static final int ANNOUNCEMENT = 22;

    static {
        ApprovalServices.FORM_TABLES.put(COMMON, "forms");
        ApprovalServices.FORM_TABLES.put(ANNOUNCEMENT, "messages");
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
            return Json.fail(401, "登录已失效，请重新登录");
        }
        switch (f) {
            case "NewCommonForm":
                return newCommonForm(caller, p);
            case "CommonForm":
                return commonForm(caller, p);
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
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    /** NewCommonForm: a general application, put to the approval of the workflow chosen. */
    private JsonObject newCommonForm(JsonObject caller, Map<String, String> p) {
        if (Json.isEmpty(p.get("name")) || Json.isEmpty(p.get("summary"))) {
            return Json.fail(1, "申请名称和事由不能为空");
        }
        JsonObject form = new JsonObject();
        form.addProperty("owner", Json.integer(caller, "owner", 0));
        form.addProperty("formType", COMMON);
        form.addProperty("contract", 0);
        form.addProperty("workflow", 0);
        Json.putAll(form, p, "name", "contract", "summary", "workflow", "files", "cc");
        form.addProperty("applier", Json.integer(caller, "id", 0));
        form.addProperty("applyDate", System.currentTimeMillis());
        store.insert("forms", form);
        if (approvals.submit(caller, COMMON, form, Json.integer(form, "workflow", 0), Json.text(form, "name", "")) == null) {
            store.table("forms").remove(form);
            return Json.fail(1, "请选择审批流程");
        }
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

    /** CommonForm: a general application with its approval's steps, as the app's ApplyCommonDetailsEntity. */
    private JsonObject commonForm(JsonObject caller, Map<String, String> p) {
        JsonObject form = store.find("forms", Json.toInt(p.get("id"), 0));
        if (form == null || Json.integer(form, "owner", 0) != Json.integer(caller, "owner", -1)) {
            return Json.fail(1, "申请不存在");
        }
        JsonObject item = form.deepCopy();
        item.remove("cc");
        item.remove("files");
        item.addProperty("form", Json.integer(form, "id", 0));
        item.addProperty("applierName", name("users", Json.integer(form, "applier", 0)));
        item.addProperty("contractName", name("contracts", Json.integer(form, "contract", 0)));
        JsonObject cc = new JsonObject();
        for (int user : ids(Json.text(form, "cc", ""))) {
            cc.addProperty(String.valueOf(user), name("users", user));
        }
        item.add("cc", cc);
        JsonObject approval = approvals.approvalOf(Json.integer(form, "formType", 0), Json.integer(form, "id", 0));
        if (approval != null) {
            item.add("steps", steps(approval));
        }
        return Json.ok(item);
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

    private static JsonObject stepOf(JsonObject approval, int user) {
        JsonObject steps = approval.getAsJsonObject("steps");
        for (String key : steps.keySet()) {
            if (Json.integer(steps.getAsJsonObject(key), "acceptor", 0) == user) {
                return steps.getAsJsonObject(key);
            }
        }
        return null;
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
