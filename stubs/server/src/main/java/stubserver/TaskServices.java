/*
 * Stand-in for the app's backend: the functions of tasks (TaskModel, NotificationModel's
 * TaskEventFlows) and of task hot words (HotWordsModel), answered from the Store's tasks and
 * hotwords tables. Services hands these functions on.
 *
 * A task record is kept in the shape of the app's TaskEntity: owner (company), name, contract,
 * pronode, parent, assigner, manager (the executor), executor {id: name}, executors (their number),
 * cc {id: name}, bgndate, duedate (ms), status (the app's Constants.TASK_*), temporary, type,
 * critical (a hot word id), summary, files, xfiles, fails, failures. A rectification (type 2) made from a
 * failed acceptance report sets the report's reformTask. Each action moves the status as
 * those constants say and writes an event (MainScreenServices' events table, type the app's
 * Constants.E_TASK_*) for the other side; the task's events are its event flow.
 * A hot word: owner, catalog, name, critical (1: its summary holds acceptance terms, each ended by "η").
 * HotWords lists a catalog's words: with critical 0 the ordinary ones only, else all (the app's lists
 * ask with critical 1 and filter the critical ones themselves).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TaskServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("AssignedTasks", "ReceivedTasks", "CipTasks",
            "ContractTasks", "NewProcessTask", "SetProcessTask", "ProcessTask", "TaskEventFlows", "CancelTask",
            "FinishTask", "ApplyExtendTaskPeriod", "AcceptTask", "RefuseTask", "ReceiptTask", "RejectTask",
            "ReplyAbortingTask", "ReplyExtendTaskPeriod", "ReassignTask", "AssignTask", "HotWord", "HotWords",
            "RemoveHotWords", "NewHotWords", "NewHotWord", "SetHotWord"));

    /** Task states (the app's Constants.TASK_*). */
    private static final int CANCELED = 0;
    private static final int CREATED = 1;
    private static final int ASSIGNED = 2;
    private static final int REFUSED = 3;
    private static final int ACCEPTED = 4;
    private static final int DELAYED = 5;
    private static final int FINISHED = 6;
    private static final int REJECTED = 7;
    private static final int RECEIPTED = 8;
    /** Aborted, or handed on to another executor (the app shows 9 as 已转派). */
    private static final int ABORTED = 9;

    /** Event types (the app's Constants.E_TASK_*). */
    private static final int E_ASSIGNED = 1;
    private static final int E_RECEIVED = 2;
    private static final int E_REFUSED = 3;
    private static final int E_FINISHED = 4;
    private static final int E_ACCEPTED = 5;
    private static final int E_REJECTED = 6;
    private static final int E_EXTPERIOD = 7;
    private static final int E_ABORT = 8;
    private static final int E_DELAYED = 9;
    private static final int E_NODELAY = 10;
    private static final int E_ABORTED = 11;
    private static final int E_NOABORT = 12;
    private static final int E_CANCELED = 13;
    private static final int E_REASSIGNED = 14;
    private static final int E_MODIFIED = 15;

    /** Event types that ask the receiver to act (catalog 1, a to-do); the others are notices. */
    private static final Set<Integer> TO_DO = new HashSet<>(Arrays.asList(E_ASSIGNED, E_FINISHED, E_EXTPERIOD, E_ABORT));

    private final Store store;

    TaskServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        if ("TaskEventFlows".equals(f)) {
            // The app sends only the task's id with TaskEventFlows, no session.
            return taskEventFlows(p);
        }
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        if (f.contains("HotWord")) {
            return hotWords(f, caller, p);
        }
        switch (f) {
            case "AssignedTasks":
                return list(caller, p, "assigner");
            case "ReceivedTasks":
                return list(caller, p, "executor");
            case "CipTasks":
                return list(caller, p, "owner");
            case "ContractTasks":
                return list(caller, p, "contract");
            case "NewProcessTask":
                return newTask(caller, p);
            default:
                break;
        }
        JsonObject task = store.find("tasks", Json.toInt(p.containsKey("task") ? p.get("task") : p.get("id"), -1));
        if (task == null || (Json.integer(task, "owner", 0) != Json.integer(caller, "owner", 0) && !("ProcessTask".equals(f)
                && OrderServices.vendorOn(store, caller, store.find("contracts", Json.integer(task, "contract", 0)))))) {
            return Json.fail(1, "该任务不存在");
        }
        switch (f) {
            case "ProcessTask":
                return Json.ok(reply(task));
            case "SetProcessTask":
                return setTask(caller, task, p);
            case "CancelTask":
                return byAssigner(caller, task, CANCELED, E_CANCELED, "撤消了任务");
            case "AcceptTask":
                return answer(caller, task, p, ASSIGNED, ACCEPTED, E_RECEIVED, "接受了任务");
            case "RefuseTask":
                return answer(caller, task, p, ASSIGNED, REFUSED, E_REFUSED, "拒绝了任务");
            case "FinishTask":
                return finish(caller, task, p);
            case "ReceiptTask":
                return acceptance(caller, task, p, RECEIPTED, E_ACCEPTED, "验收通过了任务");
            case "RejectTask":
                return acceptance(caller, task, p, REJECTED, E_REJECTED, "验收未通过任务");
            case "ApplyExtendTaskPeriod":
                return applyExtension(caller, task, p);
            case "ReplyExtendTaskPeriod":
                return replyExtension(caller, task, p);
            case "ReplyAbortingTask":
                return replyAborting(caller, task, p);
            case "ReassignTask":
                return reassign(caller, task, p);
            case "AssignTask":
                return assign(caller, task, p);
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    // ---- lists ----

    /**
     * The company's live tasks whose field (assigner, executor, owner or contract) matches: the caller,
     * the company or the sent contract id (id or contract; a project the caller's company holds an
     * accepted order on lists its owner's tasks). With numbers=1 the reply is the count of each status group,
     * else a page of those in the sent status group (0: all).
     */
    private JsonObject list(JsonObject caller, Map<String, String> p, String field) {
        int user = Json.integer(caller, "id", 0);
        int owner = Json.integer(caller, "owner", 0);
        int contract = Json.toInt(p.containsKey("id") ? p.get("id") : p.get("contract"), -1);
        JsonObject project = "contract".equals(field) ? store.find("contracts", contract) : null;
        if (project != null && OrderServices.vendorOn(store, caller, project)) {
            owner = Json.integer(project, "owner", 0);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : store.table("tasks")) {
            if (Json.integer(task, "owner", 0) != owner || Json.integer(task, "status", 0) == CANCELED) {
                continue;
            }
            boolean matches;
            switch (field) {
                case "executor":
                    matches = task.getAsJsonObject("executor").has(String.valueOf(user));
                    break;
                case "assigner":
                    matches = Json.integer(task, "assigner", 0) == user;
                    break;
                case "contract":
                    matches = Json.integer(task, "contract", 0) == contract;
                    break;
                default:
                    matches = true;
            }
            if (matches) {
                found.add(task);
            }
        }
        if (Json.toInt(p.get("numbers"), 0) == 1) {
            JsonObject numbers = new JsonObject();
            for (int group = 1; group <= 4; group++) {
                numbers.addProperty(String.valueOf(group), inGroup(found, group).size());
            }
            return Json.ok(numbers);
        }
        JsonArray reply = new JsonArray();
        for (JsonObject task : Services.page(inGroup(found, Json.toInt(p.get("status"), 0)), p)) {
            reply.add(reply(task));
        }
        return Json.ok(reply);
    }

    /** The tasks of a status group as the app's TaskHelper folds the states (0: all). */
    private static List<JsonObject> inGroup(List<JsonObject> tasks, int group) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject task : tasks) {
            int status = Json.integer(task, "status", 0);
            int of = status >= 1 && status <= 3 ? 1 : status == 4 || status == 6 || status == 7 ? 2 : status == 5 ? 3 : status == 8 ? 4 : 0;
            if (group == 0 || of == group) {
                result.add(task);
            }
        }
        return result;
    }

    /** A copy of the task with the names the app shows. */
    private JsonObject reply(JsonObject task) {
        JsonObject reply = task.deepCopy();
        reply.addProperty("assignerName", name("users", Json.integer(task, "assigner", 0)));
        reply.addProperty("managerName", name("users", Json.integer(task, "manager", 0)));
        reply.addProperty("contractName", name("contracts", Json.integer(task, "contract", 0)));
        reply.addProperty("ownerName", name("companies", Json.integer(task, "owner", 0)));
        reply.addProperty("pronodeName", name("processNodes", Json.integer(task, "pronode", 0)));
        if (!task.has("acceptor") && Json.integer(task, "assigner", 0) != 0) {
            // the assigner accepts the work and answers its requests
            JsonObject acceptor = new JsonObject();
            acceptor.addProperty("name", reply.get("assignerName").getAsString());
            JsonObject acceptors = new JsonObject();
            acceptors.add(String.valueOf(Json.integer(task, "assigner", 0)), acceptor);
            reply.add("acceptor", acceptors);
        }
        StringBuilder executors = new StringBuilder();
        for (Map.Entry<String, JsonElement> executor : task.getAsJsonObject("executor").entrySet()) {
            executors.append(executors.length() == 0 ? "" : ",").append(executor.getValue().getAsString());
        }
        reply.addProperty("executorName", executors.toString());
        return reply;
    }

    private String name(String table, int id) {
        JsonObject record = id == 0 ? null : store.find(table, id);
        return record == null ? "" : Json.text(record, "name", "");
    }

    /** TaskEventFlows: the events about the task, oldest first. */
    private JsonObject taskEventFlows(Map<String, String> p) {
        JsonObject task = store.find("tasks", Json.toInt(p.get("task"), -1));
        if (task == null) {
            return Json.fail(1, "该任务不存在");
        }
        List<JsonObject> flows = new ArrayList<>();
        for (JsonObject event : store.table("events")) {
            int type = Json.integer(event, "type", 0);
            if (Json.integer(event, "owner", 0) == Json.integer(task, "owner", 0)
                    && Json.integer(event, "target", 0) == Json.integer(task, "id", 0) && type >= E_ASSIGNED && type <= E_MODIFIED) {
                flows.add(event);
            }
        }
        return Json.ok(MainScreenServices.replies(flows));
    }

    // ---- create and change ----

    /** NewProcessTask: a task of the caller's company, assigned when it has executors. */
    private JsonObject newTask(JsonObject caller, Map<String, String> p) {
        if (Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "任务名称不能为空");
        }
        JsonObject task = new JsonObject();
        task.addProperty("owner", Json.integer(caller, "owner", 0));
        task.addProperty("creator", Json.integer(caller, "id", 0));
        task.addProperty("assigner", Json.integer(caller, "id", 0));
        task.addProperty("contract", Json.toInt(p.get("contract"), 0));
        task.addProperty("pronode", Json.toInt(p.get("node"), 0));
        task.addProperty("parent", 0);
        task.addProperty("temporary", Json.toInt(p.get("temporary"), 0));
        task.addProperty("type", Json.toInt(p.get("type"), 0));
        task.addProperty("critical", Json.toInt(p.get("critical"), 0));
        task.add("files", store.files(p.get("files")));
        task.add("xfiles", new JsonArray());
        String error = fill(task, p);
        if (error != null) {
            return Json.fail(1, error);
        }
        store.insert("tasks", task);
        // a rectification (type 2) carries its acceptance report's id as temporary: the report is turned into it
        JsonObject report = Json.integer(task, "type", 0) == 2 ? store.find("acceptancereports", Json.integer(task, "temporary", 0)) : null;
        if (report != null) {
            report.addProperty("reformTask", Json.integer(task, "id", 0));
        }
        task.addProperty("status", task.getAsJsonObject("executor").size() > 0 ? ASSIGNED : CREATED);
        notifyExecutors(task, E_ASSIGNED, "您有新的任务：");
        return Json.ok(Json.integer(task, "id", 0));
    }

    /** SetProcessTask: the assigner changes the task's name, dates, summary, people and files. */
    private JsonObject setTask(JsonObject caller, JsonObject task, Map<String, String> p) {
        if (Json.integer(task, "assigner", 0) != Json.integer(caller, "id", 0)) {
            return Json.fail(1, "只有派发人可以修改任务");
        }
        JsonObject changed = task.deepCopy();
        String error = fill(changed, p);
        if (error != null) {
            return Json.fail(1, error);
        }
        if (p.containsKey("files")) {
            changed.add("files", store.files(p.get("files")));
        }
        for (Map.Entry<String, JsonElement> field : changed.entrySet()) {
            task.add(field.getKey(), field.getValue());
        }
        notifyExecutors(task, E_MODIFIED, "任务已修改：");
        return Json.ok("");
    }

    /** Name, dates, summary, executors and cc from the form; an error text or null. */
    private String fill(JsonObject task, Map<String, String> p) {
        if (p.containsKey("name") && Json.isEmpty(p.get("name"))) {
            return "任务名称不能为空";
        }
        Long bgn = p.containsKey("bgn") ? Json.date(p.get("bgn")) : Long.valueOf(Json.number(task, "bgndate", 0));
        Long due = p.containsKey("due") ? Json.date(p.get("due")) : Long.valueOf(Json.number(task, "duedate", 0));
        if (due == null || due == 0) {
            return "请选择结束时间";
        }
        if (bgn != null && bgn > due) {
            return "开始时间不能晚于结束时间";
        }
        Json.putAll(task, p, "name", "summary");
        task.addProperty("bgndate", bgn == null ? 0 : bgn);
        task.addProperty("duedate", due);
        if (!Json.isEmpty(p.get("executors")) || !task.has("executor")) {
            task.add("executor", users(p.get("executors")));
            task.addProperty("executors", task.getAsJsonObject("executor").size());
            task.addProperty("manager", firstUser(task.getAsJsonObject("executor")));
        }
        if (!Json.isEmpty(p.get("cc")) || !task.has("cc")) {
            task.add("cc", users(p.get("cc")));
        }
        return null;
    }

    /** The users of a comma-separated id list as {id: name}. */
    private JsonObject users(String ids) {
        JsonObject users = new JsonObject();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject user = Json.isEmpty(id) ? null : store.find("users", Json.toInt(id.trim(), -1));
            if (user != null) {
                users.addProperty(id.trim(), Json.text(user, "name", ""));
            }
        }
        return users;
    }

    private static int firstUser(JsonObject users) {
        return users.size() == 0 ? 0 : Integer.parseInt(users.keySet().iterator().next());
    }

    // ---- acting on a task ----

    private JsonObject byAssigner(JsonObject caller, JsonObject task, int status, int event, String what) {
        if (Json.integer(task, "assigner", 0) != Json.integer(caller, "id", 0)) {
            return Json.fail(1, "只有派发人可以操作");
        }
        task.addProperty("status", status);
        notifyExecutors(task, event, Json.text(caller, "name", "") + what + "：");
        return Json.ok("");
    }

    /** AcceptTask, RefuseTask: an executor answers an assigned task; the assigner is told. */
    private JsonObject answer(JsonObject caller, JsonObject task, Map<String, String> p, int from, int to, int event, String what) {
        if (!task.getAsJsonObject("executor").has(Json.text(caller, "id", "")) || Json.integer(task, "status", 0) != from) {
            return Json.fail(1, "该任务已处理");
        }
        task.addProperty("status", to);
        task.addProperty("manager", Json.integer(caller, "id", 0));
        if (to == ACCEPTED) {
            task.addProperty("acceptdate", System.currentTimeMillis());
        }
        handled(p);
        notify(task, Json.integer(task, "assigner", 0), event, Json.text(caller, "name", "") + what + "：" + reason(p));
        return Json.ok("");
    }

    /** FinishTask: the manager hands in a task under way, with its photos; the assigner is asked to accept it. */
    private JsonObject finish(JsonObject caller, JsonObject task, Map<String, String> p) {
        int status = Json.integer(task, "status", 0);
        if (Json.integer(task, "manager", 0) != Json.integer(caller, "id", 0)
                || (status != ACCEPTED && status != DELAYED && status != REJECTED)) {
            return Json.fail(1, "该任务不能申请验收");
        }
        task.addProperty("status", FINISHED);
        task.addProperty("finishdate", System.currentTimeMillis());
        task.add("xfiles", store.files(p.get("files")));
        Json.putAll(task, p, "summary");
        notify(task, Json.integer(task, "assigner", 0), E_FINISHED, Json.text(caller, "name", "") + "申请验收任务：");
        return Json.ok("");
    }

    /** ReceiptTask, RejectTask: the assigner accepts a finished task or sends it back with the failed terms. */
    private JsonObject acceptance(JsonObject caller, JsonObject task, Map<String, String> p, int to, int event, String what) {
        if (Json.integer(task, "assigner", 0) != Json.integer(caller, "id", 0) || Json.integer(task, "status", 0) != FINISHED) {
            return Json.fail(1, "该任务不在待验收状态");
        }
        task.addProperty("status", to);
        JsonArray failures = new JsonArray();
        for (String term : p.get("fails") == null ? new String[0] : p.get("fails").split(",")) {
            if (!Json.isEmpty(term)) {
                failures.add(Json.toInt(term.trim(), 0));
            }
        }
        task.add("failures", failures);
        task.addProperty("fails", to == REJECTED ? reason(p) : "");
        handled(p);
        notify(task, Json.integer(task, "manager", 0), event, Json.text(caller, "name", "") + what + "：" + reason(p));
        return Json.ok("");
    }

    /** ApplyExtendTaskPeriod: the manager asks the assigner for a later end date (the date is in the event's text). */
    private JsonObject applyExtension(JsonObject caller, JsonObject task, Map<String, String> p) {
        Long period = Json.date(p.get("period"));
        if (Json.integer(task, "manager", 0) != Json.integer(caller, "id", 0) || period == null) {
            return Json.fail(1, "无法申请延期");
        }
        notify(task, Json.integer(task, "assigner", 0), E_EXTPERIOD, Json.text(caller, "name", "")
                + "申请将任务延期至" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(period) + "（" + reason(p) + "）：");
        return Json.ok("");
    }

    /** ReplyExtendTaskPeriod: reject 0 moves the end date to extdate. */
    private JsonObject replyExtension(JsonObject caller, JsonObject task, Map<String, String> p) {
        boolean agree = Json.toInt(p.get("reject"), 1) == 0;
        Long extdate = Json.date(p.get("extdate"));
        if (agree && extdate == null) {
            return Json.fail(1, "请选择延期日期");
        }
        if (agree) {
            task.addProperty("duedate", extdate);
            if (Json.integer(task, "status", 0) == DELAYED) {
                task.addProperty("status", ACCEPTED);
            }
        }
        handled(p);
        notify(task, Json.integer(task, "manager", 0), agree ? E_DELAYED : E_NODELAY,
                Json.text(caller, "name", "") + (agree ? "同意了延期：" : "未同意延期（" + reason(p) + "）："));
        return Json.ok("");
    }

    /** ReplyAbortingTask: reject 0 stops the task. */
    private JsonObject replyAborting(JsonObject caller, JsonObject task, Map<String, String> p) {
        boolean agree = Json.toInt(p.get("reject"), 1) == 0;
        if (agree) {
            task.addProperty("status", ABORTED);
        }
        handled(p);
        notify(task, Json.integer(task, "manager", 0), agree ? E_ABORTED : E_NOABORT,
                Json.text(caller, "name", "") + (agree ? "同意中止任务：" : "未同意中止任务：") + reason(p));
        return Json.ok("");
    }

    /**
     * ReassignTask: an executor of an assigned task hands it on. The task is marked transferred and a
     * task of the same name, with the sent summary, is assigned by the caller to the new executor.
     */
    private JsonObject reassign(JsonObject caller, JsonObject task, Map<String, String> p) {
        JsonObject executors = users(p.get("executors"));
        if (executors.size() == 0 || !task.getAsJsonObject("executor").has(Json.text(caller, "id", ""))
                || Json.integer(task, "status", 0) != ASSIGNED) {
            return Json.fail(1, "无法转派该任务");
        }
        task.addProperty("status", ABORTED);
        handled(p);
        JsonObject next = task.deepCopy();
        next.remove("id");
        next.addProperty("parent", Json.integer(task, "id", 0));
        next.addProperty("assigner", Json.integer(caller, "id", 0));
        next.addProperty("summary", p.get("summary"));
        next.add("executor", executors);
        next.addProperty("executors", executors.size());
        next.addProperty("manager", firstUser(executors));
        next.addProperty("status", ASSIGNED);
        store.insert("tasks", next);
        notify(task, Json.integer(task, "assigner", 0), E_REASSIGNED,
                Json.text(caller, "name", "") + "将任务转派给" + Json.text(executors, firstUser(executors) + "", "") + "：");
        notifyExecutors(next, E_ASSIGNED, "您有新的任务：");
        return Json.ok(Json.integer(next, "id", 0));
    }

    /** AssignTask: the assigner gives a task its executors. */
    private JsonObject assign(JsonObject caller, JsonObject task, Map<String, String> p) {
        JsonObject executors = users(p.get("executors"));
        if (executors.size() == 0 || Json.integer(task, "assigner", 0) != Json.integer(caller, "id", 0)) {
            return Json.fail(1, "请选择执行人");
        }
        task.add("executor", executors);
        task.addProperty("executors", executors.size());
        task.addProperty("manager", firstUser(executors));
        task.addProperty("status", ASSIGNED);
        Json.putAll(task, p, "summary");
        notifyExecutors(task, E_ASSIGNED, "您有新的任务：");
        return Json.ok("");
    }

    private static String reason(Map<String, String> p) {
        return p.get("reason") == null ? "" : p.get("reason");
    }

    /** The event the caller answered (the app sends its id as event) is read. */
    private void handled(Map<String, String> p) {
        JsonObject event = store.find("events", Json.toInt(p.get("event"), -1));
        if (event != null) {
            event.addProperty("read", 1);
        }
    }

    private void notifyExecutors(JsonObject task, int type, String what) {
        for (String executor : task.getAsJsonObject("executor").keySet()) {
            notify(task, Integer.parseInt(executor), type, what);
        }
    }

    /** An event about the task for a user: "what" followed by the project and the task's name. */
    private void notify(JsonObject task, int receiver, int type, String what) {
        JsonObject event = new JsonObject();
        event.addProperty("owner", Json.integer(task, "owner", 0));
        event.addProperty("receiver", receiver);
        event.addProperty("catalog", TO_DO.contains(type) ? 1 : 2);
        event.addProperty("type", type);
        event.addProperty("target", Json.integer(task, "id", 0));
        event.addProperty("formType", 0);
        event.addProperty("contract", Json.integer(task, "contract", 0));
        String project = name("contracts", Json.integer(task, "contract", 0));
        event.addProperty("content", what + (project.isEmpty() ? "" : project + " · ") + Json.text(task, "name", ""));
        event.addProperty("occtime", System.currentTimeMillis());
        event.addProperty("read", 0);
        store.insert("events", event);
    }

    // ---- hot words ----

    private JsonObject hotWords(String f, JsonObject caller, Map<String, String> p) {
        int owner = Json.integer(caller, "owner", 0);
        switch (f) {
            case "HotWords": {
                JsonArray list = new JsonArray();
                for (JsonObject word : store.table("hotwords")) {
                    if (Json.integer(word, "owner", 0) == owner && Json.integer(word, "catalog", 0) == Json.toInt(p.get("catalog"), 0)
                            && (Json.toInt(p.get("critical"), 1) == 1 || Json.integer(word, "critical", 0) == 0)) {
                        list.add(hotWord(word));
                    }
                }
                return Json.ok(list);
            }
            case "NewHotWords":
            case "NewHotWord": {
                if (Json.isEmpty(p.get("name"))) {
                    return Json.fail(1, "名称不能为空");
                }
                JsonObject word = new JsonObject();
                word.addProperty("owner", owner);
                word.addProperty("catalog", Json.toInt(p.get("catalog"), 0));
                word.addProperty("name", p.get("name").trim());
                word.addProperty("critical", Json.toInt(p.get("critical"), 0));
                word.addProperty("summary", p.get("summary") == null ? "" : p.get("summary"));
                store.insert("hotwords", word);
                return Json.ok(Json.integer(word, "id", 0));
            }
            case "RemoveHotWords":
                for (String id : p.get("ids") == null ? new String[0] : p.get("ids").split(",")) {
                    JsonObject word = Json.isEmpty(id) ? null : store.find("hotwords", Json.toInt(id.trim(), -1));
                    if (word != null && Json.integer(word, "owner", 0) == owner) {
                        store.table("hotwords").remove(word);
                    }
                }
                return Json.ok("");
            default:
                break;
        }
        JsonObject word = store.find("hotwords", Json.toInt(p.get("id"), -1));
        if (word == null || Json.integer(word, "owner", 0) != owner) {
            return Json.fail(1, "该关键词不存在");
        }
        if ("SetHotWord".equals(f)) {
            if (Json.isEmpty(p.get("name"))) {
                return Json.fail(1, "名称不能为空");
            }
            Json.putAll(word, p, "name", "summary");
            return Json.ok("");
        }
        return Json.ok(hotWord(word));
    }

    /** The hot word as the app's HotWordEntity: with a critical word's terms. */
    private static JsonObject hotWord(JsonObject word) {
        JsonObject reply = word.deepCopy();
        JsonArray terms = new JsonArray();
        for (String term : Json.text(word, "summary", "").split("η")) {
            if (!term.trim().isEmpty()) {
                terms.add(term);
            }
        }
        reply.add("terms", terms);
        return reply;
    }
}
