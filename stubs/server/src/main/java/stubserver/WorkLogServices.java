/*
 * Stand-in for the app's backend: the functions of work logs (LogModel: WriteWorkReport,
 * WorkReports, WorkReport, LikeWorkReport, ForwardWorkReport, RecallWorkReport) and of the comments
 * on work logs (type 1) and acceptance reports (type 2): UserComments, LeaveComment, RemoveComment.
 * Answered from the Store's workreports and comments tables. Services hands these functions on.
 *
 * A work log record: id, owner (company), account (the poster), contract, task, expectation,
 * content, coordinate, files (uploaded file ids), rptdate (ms), likers (user ids) and forwards.
 * A reply gives it as the app's ProjectLogEntity. A comment record: id, type, target (the log or
 * report), poster, receiver (0: on the record itself), summary and podate (ms).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WorkLogServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("WriteWorkReport", "WorkReports", "WorkReport",
            "LikeWorkReport", "ForwardWorkReport", "RecallWorkReport", "UserComments", "LeaveComment", "RemoveComment",
            "AcceptanceReports", "AcceptanceReport", "NewAcceptanceReport", "SetAcceptanceReport", "RemoveAcceptanceReport",
            "ProjectPatrolReportings", "UploadTargetFiles", "Completion", "NewCompletion", "SetCompletion",
            "AcceptCompletion", "RejectCompletion", "MyOpeningTaskNames", "NodeTasks"));

    /** Acceptance report status: 1 passed, 2 failed. */
    private static final int FAILED = 2;

    /** Completion status (the app's COMPLETED_STATUS): 2 applied, 3 passed, 4 rejected. */
    private static final int APPLIED = 2;
    private static final int PASSED = 3;
    private static final int REJECTED = 4;
    /** The project status of a finished project, and the event type of a completion to approve. */
    private static final int PROJECT_DONE = 4;
    private static final int COMPLETION_EVENT = 34;
    /** The file types of a completion's groups (the upload's x:type), in the entity's lists. */
    private static final String[] COMPLETION_GROUPS = {"before", "live", "after", "effect", "design", "measure", "others"};
    private static final int FIRST_COMPLETION_TYPE = 51;
    /** Task status (TaskServices'): assigned, accepted, delayed and rejected tasks are still open. */
    private static final List<Integer> OPEN_TASK = Arrays.asList(2, 4, 5, 7);
    /** Role of a company head (the app's Constants.ROLE_BOSS). */
    private static final int ROLE_BOSS = 2;

    private final Store store;

    WorkLogServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        switch (f) {
            case "WriteWorkReport":
                return write(caller, p);
            case "WorkReports":
                return workReports(caller, p);
            case "UserComments":
                return comments(p);
            case "LeaveComment":
                return leaveComment(caller, p);
            case "RemoveComment":
                return removeComment(caller, p);
            case "AcceptanceReports":
                return acceptanceReports(caller, p);
            case "NewAcceptanceReport":
            case "SetAcceptanceReport":
                return saveAcceptanceReport(caller, p);
            case "AcceptanceReport":
            case "RemoveAcceptanceReport":
                return acceptanceReport(f, caller, p);
            case "ProjectPatrolReportings":
                return patrolReportings(caller, p);
            case "UploadTargetFiles":
                return uploadTargetFiles(p);
            case "Completion":
                return completion(caller, p);
            case "NewCompletion":
                return newCompletion(caller, p);
            case "MyOpeningTaskNames":
            case "NodeTasks":
                return tasks(f, caller, p);
            case "SetCompletion":
            case "AcceptCompletion":
            case "RejectCompletion":
                return reviewCompletion(f, caller, p);
            default:
                break;
        }
        JsonObject report = store.find("workreports", Json.toInt(p.get("id"), -1));
        if (report == null || Json.integer(report, "owner", 0) != Json.integer(caller, "owner", -1)) {
            return Json.fail(1, "该日志不存在");
        }
        int user = Json.integer(caller, "id", 0);
        switch (f) {
            case "WorkReport":
                return Json.ok(reply(report, user));
            case "LikeWorkReport":
                if (!report.getAsJsonArray("likers").contains(new JsonPrimitive(user))) {
                    report.getAsJsonArray("likers").add(user);
                }
                return Json.ok("");
            case "ForwardWorkReport":
                report.addProperty("forwards", Json.integer(report, "forwards", 0) + 1);
                return Json.ok("");
            default: // RecallWorkReport: the poster takes the log back
                if (Json.integer(report, "account", 0) != user) {
                    return Json.fail(1, "只能撤回自己的日志");
                }
                store.table("workreports").remove(report);
                return Json.ok("");
        }
    }

    /** WriteWorkReport: a log of the caller on a project of its company, with the uploaded files. */
    private JsonObject write(JsonObject caller, Map<String, String> p) {
        JsonObject contract = store.find("contracts", Json.toInt(p.get("contract"), -1));
        if (contract == null || Json.integer(contract, "owner", 0) != Json.integer(caller, "owner", -1)) {
            return Json.fail(1, "请选择项目");
        }
        if (Json.isEmpty(p.get("content"))) {
            return Json.fail(1, "请填写内容");
        }
        JsonObject report = new JsonObject();
        report.addProperty("owner", Json.integer(contract, "owner", 0));
        report.addProperty("account", Json.integer(caller, "id", 0));
        report.addProperty("contract", Json.integer(contract, "id", 0));
        report.addProperty("task", Json.toInt(p.get("task"), 0));
        report.addProperty("expectation", Json.toInt(p.get("expectation"), 0));
        report.addProperty("content", p.get("content"));
        report.addProperty("coordinate", p.get("coordinate") == null ? "" : p.get("coordinate"));
        report.add("files", ids(p.get("files")));
        report.addProperty("rptdate", System.currentTimeMillis());
        report.add("likers", new JsonArray());
        report.addProperty("forwards", 0);
        store.insert("workreports", report);
        return Json.ok(Json.integer(report, "id", 0));
    }

    /** The ids of a comma list such as "3,4," (empty parts left out). */
    static JsonArray ids(String list) {
        JsonArray ids = new JsonArray();
        for (String id : (list == null ? "" : list).split(",")) {
            if (Json.toInt(id, 0) > 0) {
                ids.add(Json.toInt(id, 0));
            }
        }
        return ids;
    }

    /** WorkReports: the logs of a company (the caller's unless owner is sent), of one project and poster when sent. */
    private JsonObject workReports(JsonObject caller, Map<String, String> p) {
        int owner = Json.toInt(p.get("owner"), Json.integer(caller, "owner", 0));
        int contract = Json.toInt(p.get("contract"), 0);
        int account = Json.toInt(p.get("account"), 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject report : store.table("workreports")) {
            if (Json.integer(report, "owner", 0) == owner && (contract == 0 || Json.integer(report, "contract", 0) == contract)
                    && (account == 0 || Json.integer(report, "account", 0) == account)) {
                result.add(0, report);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject report : Services.page(result, p)) {
            list.add(reply(report, Json.integer(caller, "id", 0)));
        }
        return Json.ok(list);
    }

    /** A log as the app's ProjectLogEntity, seen by the given user. */
    private JsonObject reply(JsonObject report, int user) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "account", "task", "expectation", "rptdate", "forwards"}) {
            item.add(field, report.get(field));
        }
        JsonObject poster = store.find("users", Json.integer(report, "account", 0));
        item.addProperty("name", Json.text(poster, "name", ""));
        item.addProperty("extprops", Json.text(poster, "headurl", ""));
        item.addProperty("contractName", Json.text(store.find("contracts", Json.integer(report, "contract", 0)), "name", ""));
        item.addProperty("taskName", Json.text(store.find("tasks", Json.integer(report, "task", 0)), "name", ""));
        item.addProperty("summary", Json.text(report, "content", ""));
        JsonArray likers = report.getAsJsonArray("likers");
        item.addProperty("likes", likers.size());
        item.addProperty("isLiker", likers.contains(new JsonPrimitive(user)) ? 1 : 0);
        item.addProperty("comments", commentsOf(1, Json.integer(report, "id", 0)).size());
        item.add("files", files(report.getAsJsonArray("files")));
        return item;
    }

    private List<JsonObject> commentsOf(int type, int target) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject comment : store.table("comments")) {
            if (Json.integer(comment, "type", 0) == type && Json.integer(comment, "target", 0) == target) {
                result.add(comment);
            }
        }
        return result;
    }

    /** UserComments: the comments on a log (type 1) or an acceptance report (type 2), oldest first, with the names. */
    private JsonObject comments(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject comment : commentsOf(Json.toInt(p.get("type"), 1), Json.toInt(p.get("workreport"), -1))) {
            JsonObject item = comment.deepCopy();
            JsonObject poster = store.find("users", Json.integer(comment, "poster", 0));
            item.addProperty("posterName", Json.text(poster, "name", ""));
            item.addProperty("extprops", Json.text(poster, "headurl", ""));
            item.addProperty("receiverName", Json.text(store.find("users", Json.integer(comment, "receiver", 0)), "name", ""));
            list.add(item);
        }
        return Json.ok(list);
    }

    private JsonObject leaveComment(JsonObject caller, Map<String, String> p) {
        int type = Json.toInt(p.get("type"), 1);
        JsonObject target = store.find(type == 2 ? "acceptancereports" : "workreports", Json.toInt(p.get("id"), -1));
        if (target == null) {
            return Json.fail(1, "评论的对象不存在");
        }
        if (Json.isEmpty(p.get("content"))) {
            return Json.fail(1, "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("type", type);
        comment.addProperty("target", Json.integer(target, "id", 0));
        comment.addProperty("poster", Json.integer(caller, "id", 0));
        comment.addProperty("receiver", Json.toInt(p.get("receiver"), 0));
        comment.addProperty("summary", p.get("content"));
        comment.addProperty("podate", System.currentTimeMillis());
        store.insert("comments", comment);
        return Json.ok(Json.integer(comment, "id", 0));
    }

    /** RemoveComment: the poster removes its own comment of the record. */
    private JsonObject removeComment(JsonObject caller, Map<String, String> p) {
        JsonObject comment = store.find("comments", Json.toInt(p.get("id"), -1));
        if (comment == null || Json.integer(comment, "target", 0) != Json.toInt(p.get("workreport"), -1)) {
            return Json.fail(1, "该评论不存在");
        }
        if (Json.integer(comment, "poster", 0) != Json.integer(caller, "id", -1)) {
            return Json.fail(1, "只能删除自己的评论");
        }
        store.table("comments").remove(comment);
        return Json.ok("");
    }

    // ---- acceptance reports (inspections) ----

    /** The record of the table with the id sent, if it belongs to the caller's company. */
    private JsonObject ownRecord(String table, JsonObject caller, Map<String, String> p) {
        JsonObject record = store.find(table, Json.toInt(p.get("id"), -1));
        return record == null || Json.integer(record, "owner", 0) != Json.integer(caller, "owner", -1) ? null : record;
    }

    /** AcceptanceReports: the reports of the caller's company, of one project when sent, newest first. */
    private JsonObject acceptanceReports(JsonObject caller, Map<String, String> p) {
        int contract = Json.toInt(p.get("contract"), 0);
        JsonArray list = new JsonArray();
        List<JsonObject> reports = store.table("acceptancereports");
        for (int i = reports.size() - 1; i >= 0; i--) {
            JsonObject report = reports.get(i);
            if (Json.integer(report, "owner", 0) == Json.integer(caller, "owner", -1)
                    && (contract == 0 || Json.integer(report, "contract", 0) == contract)) {
                list.add(acceptanceReply(report));
            }
        }
        return Json.ok(list);
    }

    /** NewAcceptanceReport (the caller accepts a project's work) and SetAcceptanceReport (the acceptor changes it). */
    private JsonObject saveAcceptanceReport(JsonObject caller, Map<String, String> p) {
        JsonObject report;
        if (p.containsKey("id")) {
            report = ownRecord("acceptancereports", caller, p);
            if (report == null) {
                return Json.fail(1, "该验收报告不存在");
            }
            if (Json.integer(report, "acceptor", 0) != Json.integer(caller, "id", -1)) {
                return Json.fail(1, "只有验收人可以修改");
            }
        } else {
            JsonObject contract = store.find("contracts", Json.toInt(p.get("contract"), -1));
            if (contract == null || Json.integer(contract, "owner", 0) != Json.integer(caller, "owner", -1)) {
                return Json.fail(1, "请选择项目");
            }
            report = new JsonObject();
            report.addProperty("owner", Json.integer(contract, "owner", 0));
            report.addProperty("acceptor", Json.integer(caller, "id", 0));
            report.addProperty("acceptDate", System.currentTimeMillis());
            report.addProperty("reformTask", 0);
            report.add("files", new JsonArray());
        }
        if (Json.isEmpty(p.get("name")) || Json.isEmpty(p.get("place")) || Json.toInt(p.get("status"), 0) == 0) {
            return Json.fail(1, "请填写名称、验收地点和验收结果");
        }
        Json.putAll(report, p, "contract", "process", "task", "critical", "fails", "name", "place", "status", "summary");
        if (!Json.isEmpty(p.get("cc")) || !report.has("cc")) {
            Json.putAll(report, p, "cc");
        }
        report.getAsJsonArray("files").addAll(ids(p.get("files")));
        if (!report.has("id")) {
            store.insert("acceptancereports", report);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", Json.integer(report, "id", 0));
        return Json.ok(reply);
    }

    /** AcceptanceReport: one report of the caller's company; RemoveAcceptanceReport: its acceptor removes it. */
    private JsonObject acceptanceReport(String f, JsonObject caller, Map<String, String> p) {
        JsonObject report = ownRecord("acceptancereports", caller, p);
        if (report == null) {
            return Json.fail(1, "该验收报告不存在");
        }
        if ("AcceptanceReport".equals(f)) {
            return Json.ok(acceptanceReply(report));
        }
        if (Json.integer(report, "acceptor", 0) != Json.integer(caller, "id", -1)) {
            return Json.fail(1, "只有验收人可以删除");
        }
        store.table("acceptancereports").remove(report);
        return Json.ok("");
    }

    /** A report as the app's AcceptanceReportEntity. */
    private JsonObject acceptanceReply(JsonObject report) {
        JsonObject item = report.deepCopy();
        item.addProperty("contractName", Json.text(store.find("contracts", Json.integer(report, "contract", 0)), "name", ""));
        item.addProperty("processName", Json.text(store.find("processNodes", Json.integer(report, "process", 0)), "name", ""));
        item.addProperty("taskName", Json.text(store.find("tasks", Json.integer(report, "task", 0)), "name", ""));
        item.addProperty("acceptorName", Json.text(store.find("users", Json.integer(report, "acceptor", 0)), "name", ""));
        item.addProperty("acceptPlace", Json.text(report, "place", ""));
        item.addProperty("comments", commentsOf(2, Json.integer(report, "id", 0)).size());
        item.add("files", files(report.getAsJsonArray("files")));
        JsonObject cc = new JsonObject();
        for (JsonElement id : ids(Json.text(report, "cc", ""))) {
            cc.addProperty(id.getAsString(), Json.text(store.find("users", id.getAsInt()), "name", ""));
        }
        item.add("cc", cc);
        item.add("failures", ids(Json.text(report, "fails", "")));
        return item;
    }

    /**
     * ProjectPatrolReportings: the projects of the caller's company (of one type when sent) with
     * their inspections: the number of acceptance reports, of the failed ones, and the last date.
     */
    private JsonObject patrolReportings(JsonObject caller, Map<String, String> p) {
        int type = Json.toInt(p.get("type"), 0);
        List<JsonObject> projects = new ArrayList<>();
        for (JsonObject contract : store.table("contracts")) {
            if (Json.integer(contract, "owner", 0) != Json.integer(caller, "owner", -1)
                    || (type != 0 && Json.integer(contract, "type", 0) != type)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("contract", Json.integer(contract, "id", 0));
            for (String field : new String[]{"id", "name", "seq", "owner", "coverurl"}) {
                item.add(field, contract.get(field));
            }
            int reports = 0;
            int failed = 0;
            long last = 0;
            for (JsonObject report : store.table("acceptancereports")) {
                if (Json.integer(report, "contract", 0) == Json.integer(contract, "id", 0)) {
                    reports++;
                    failed += Json.integer(report, "status", 0) == FAILED ? 1 : 0;
                    last = Math.max(last, Json.number(report, "acceptDate", 0));
                }
            }
            item.addProperty("reports", reports);
            item.addProperty("tasks", failed);
            item.addProperty("lastDate", last);
            projects.add(item);
        }
        return Json.ok(Store.copies(Services.page(projects, p)));
    }

    /**
     * UploadTargetFiles: attaches files (of the project album) to an acceptance report (type 17)
     * or to a group of a completion (types 51-57).
     */
    private JsonObject uploadTargetFiles(Map<String, String> p) {
        int type = Json.toInt(p.get("type"), 0);
        JsonObject target = store.find(type == 17 ? "acceptancereports" : "completions", Json.toInt(p.get("target"), -1));
        if (target == null) {
            return Json.fail(1, "附件的对象不存在");
        }
        for (JsonElement id : ids(p.get("files"))) {
            target.getAsJsonArray("files").add(type == 17 ? id : typedFile(id.getAsInt(), type));
        }
        return Json.ok("");
    }

    private static JsonObject typedFile(int id, int type) {
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("type", type);
        return file;
    }

    // ---- completion ----

    /** Completion: one completion, by its id or its project's, as the app's CompletedEntity. */
    private JsonObject completion(JsonObject caller, Map<String, String> p) {
        JsonObject completion = ownRecord("completions", caller, p);
        if (completion == null && Json.toInt(p.get("contract"), 0) > 0) {
            completion = store.findBy("completions", "contract", p.get("contract"));
        }
        if (completion == null) {
            return Json.fail(1, "该竣工申请不存在");
        }
        JsonObject contract = store.find("contracts", Json.integer(completion, "contract", 0));
        JsonObject item = completion.deepCopy();
        item.remove("files");
        item.addProperty("name", Json.text(contract, "name", ""));
        item.addProperty("contractName", Json.text(contract, "name", ""));
        item.addProperty("ownerName", Json.text(store.find("companies", Json.integer(completion, "owner", 0)), "name", ""));
        item.addProperty("manager", Json.integer(contract, "manager", 0));
        item.addProperty("managerName", Json.text(store.find("users", Json.integer(contract, "manager", 0)), "name", ""));
        item.addProperty("director", Json.integer(completion, "approver", 0));
        item.addProperty("directorName", Json.text(store.find("users", Json.integer(completion, "approver", 0)), "name", ""));
        for (int i = 0; i < COMPLETION_GROUPS.length; i++) {
            JsonArray ids = new JsonArray();
            for (JsonElement file : completion.getAsJsonArray("files")) {
                if (Json.integer(file.getAsJsonObject(), "type", 0) == FIRST_COMPLETION_TYPE + i) {
                    ids.add(Json.integer(file.getAsJsonObject(), "id", 0));
                }
            }
            item.add(COMPLETION_GROUPS[i], files(ids));
        }
        return Json.ok(item);
    }

    /**
     * NewCompletion: the caller applies for the completion of a project of its company, with the
     * uploaded files (their upload type names the group); the project's manager, or the company
     * head when the manager applies, gets it to approve.
     */
    private JsonObject newCompletion(JsonObject caller, Map<String, String> p) {
        JsonObject contract = store.find("contracts", Json.toInt(p.get("contract"), -1));
        if (contract == null || Json.integer(contract, "owner", 0) != Json.integer(caller, "owner", -1)) {
            return Json.fail(1, "该项目不存在");
        }
        if (store.findBy("completions", "contract", p.get("contract")) != null) {
            return Json.fail(1, "该项目已有竣工申请");
        }
        JsonObject completion = new JsonObject();
        completion.addProperty("owner", Json.integer(contract, "owner", 0));
        completion.addProperty("contract", Json.integer(contract, "id", 0));
        completion.addProperty("applier", Json.integer(caller, "id", 0));
        int approver = Json.integer(contract, "manager", 0);
        if (approver == Json.integer(caller, "id", 0)) {
            for (JsonObject user : store.table("users")) {
                if (Json.integer(user, "owner", 0) == Json.integer(caller, "owner", -1) && user.has("role")
                        && user.getAsJsonArray("role").contains(new JsonPrimitive(ROLE_BOSS))) {
                    approver = Json.integer(user, "id", 0);
                    break;
                }
            }
        }
        completion.addProperty("approver", approver);
        completion.add("files", new JsonArray());
        for (JsonElement id : ids(p.get("files"))) {
            completion.getAsJsonArray("files").add(typedFile(id.getAsInt(), Json.integer(store.find("files", id.getAsInt()), "type", 0)));
        }
        store.insert("completions", completion);
        contract.addProperty("completion", Json.integer(completion, "id", 0));
        apply(completion, p.get("summary"));
        return Json.ok(Json.integer(completion, "id", 0));
    }

    /** Puts the completion in the applied state and asks its approver (an event to handle). */
    private void apply(JsonObject completion, String summary) {
        completion.addProperty("summary", summary == null ? "" : summary);
        completion.addProperty("status", APPLIED);
        completion.addProperty("applyDate", System.currentTimeMillis());
        JsonObject event = new JsonObject();
        event.addProperty("owner", Json.integer(completion, "owner", 0));
        event.addProperty("receiver", Json.integer(completion, "approver", 0));
        event.addProperty("catalog", 1);
        event.addProperty("type", COMPLETION_EVENT);
        event.addProperty("target", Json.integer(completion, "id", 0));
        event.addProperty("contract", Json.integer(completion, "contract", 0));
        event.addProperty("formType", 0);
        event.addProperty("content", Json.text(store.find("users", Json.integer(completion, "applier", 0)), "name", "")
                + "申请「" + Json.text(store.find("contracts", Json.integer(completion, "contract", 0)), "name", "") + "」竣工验收");
        event.addProperty("occtime", System.currentTimeMillis());
        event.addProperty("read", 0);
        store.insert("events", event);
    }

    /**
     * SetCompletion: the applier applies again after a rejection. AcceptCompletion: the approver
     * passes an applied completion (the project is done), or rates a passed one. RejectCompletion:
     * the approver sends an applied completion back with a comment.
     */
    private JsonObject reviewCompletion(String f, JsonObject caller, Map<String, String> p) {
        JsonObject completion = ownRecord("completions", caller, p);
        if (completion == null) {
            return Json.fail(1, "该竣工申请不存在");
        }
        int user = Json.integer(caller, "id", 0);
        int status = Json.integer(completion, "status", 0);
        if ("SetCompletion".equals(f)) {
            if (Json.integer(completion, "applier", 0) != user || status != REJECTED) {
                return Json.fail(1, "该竣工申请不能修改");
            }
            apply(completion, p.get("summary"));
            return Json.ok("");
        }
        if (Json.integer(completion, "approver", 0) != user) {
            return Json.fail(1, "您不是该竣工申请的审批人");
        }
        if ("AcceptCompletion".equals(f) && p.containsKey("rating1")) {
            if (status != PASSED) {
                return Json.fail(1, "竣工验收通过后才能评价");
            }
            Json.putAll(completion, p, "rating1", "rating2", "rating3");
            completion.addProperty("ratingComment", p.get("comment") == null ? "" : p.get("comment"));
            return Json.ok("");
        }
        if (status != APPLIED) {
            return Json.fail(1, "该竣工申请已处理");
        }
        if ("AcceptCompletion".equals(f)) {
            completion.addProperty("status", PASSED);
            store.find("contracts", Json.integer(completion, "contract", 0)).addProperty("status", PROJECT_DONE);
        } else {
            if (Json.isEmpty(p.get("comment"))) {
                return Json.fail(1, "请填写备注");
            }
            completion.addProperty("status", REJECTED);
            completion.addProperty("comment", p.get("comment"));
        }
        JsonObject event = store.find("events", Json.toInt(p.get("event"), -1));
        if (event != null) {
            event.addProperty("read", 1);
        }
        return Json.ok("");
    }

    /** The uploaded files of the ids, as the app's FileEntity. */
    JsonArray files(JsonArray ids) {
        JsonArray files = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject file = store.find("files", id.getAsInt());
            if (file != null) {
                files.add(file.deepCopy());
            }
        }
        return files;
    }

    // ---- tasks a log or an acceptance report is about ----

    /**
     * MyOpeningTaskNames: the open tasks of a project that the caller manages or carries out (a
     * task log's task). NodeTasks: the tasks of a process stage (an acceptance report's task).
     */
    private JsonObject tasks(String f, JsonObject caller, Map<String, String> p) {
        String user = Json.text(caller, "id", "");
        JsonArray list = new JsonArray();
        for (JsonObject task : store.table("tasks")) {
            if (Json.integer(task, "owner", 0) != Json.integer(caller, "owner", -1)) {
                continue;
            }
            boolean mine = Json.text(task, "manager", "").equals(user)
                    || (task.has("executor") && task.getAsJsonObject("executor").has(user));
            if ("NodeTasks".equals(f) ? Json.integer(task, "pronode", 0) == Json.toInt(p.get("process"), -1)
                    : Json.integer(task, "contract", 0) == Json.toInt(p.get("contract"), -1) && mine
                    && OPEN_TASK.contains(Json.integer(task, "status", 0))) {
                list.add(task.deepCopy());
            }
        }
        return Json.ok(list);
    }
}
