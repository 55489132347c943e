/*
 * Stand-in for the app's backend: the functions the app posts to <base>/services/<f>, answered
 * from the Store. Parameter names are those of the app's models (mvp/model/*); each reply is the
 * {code, msg, data} envelope, with data in the shape the app's listeners parse.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Dispatches each posted backend function by name: call passes a name claimed by one of the
 * per-area service classes to a new instance of that class, and otherwise answers the account,
 * company and list functions itself. Functions that need no session come first; for the rest the
 * caller is looked up from the session, and Json.signedOut is returned when there is none. Every
 * handler reads and changes the shared Store. Verification codes and upload tokens are kept there,
 * so a code from SendVerCode must come before Signup, RegCustomer, InitPwd or ChangeMobile, and a
 * token from UploadToken before upload.
 */
final class Services {

    /** Page size of the lists when the app sends no limit. */
    private static final int PAGE = 20;

    /** User status in a company: 1 member, 2 no company, 3 invited, 4 applied to join. */
    private static final int MEMBER = 1;
    private static final int NO_COMPANY = 2;
    private static final int INVITED = 3;
    private static final int APPLIED = 4;

    /** Role of a company's first user (see the app's Constants.ROLE_BOSS). */
    private static final int ROLE_BOSS = 2;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Services(Store store) {
        this.store = store;
    }

    /**
     * Answers function f. server is the base address (…/services) the caller reached this server
     * by; Login and RefreshOnlineUser hand it back as the user's server.
     */
    synchronized JsonObject call(String f, Map<String, String> p, String server) {
        if (MainScreenServices.FUNCTIONS.contains(f)) return new MainScreenServices(store).call(f, p);
        if (PickerServices.FUNCTIONS.contains(f)) return new PickerServices(store).call(f, p);
        if (AttendanceServices.FUNCTIONS.contains(f)) return new AttendanceServices(store).call(f, p);
        if (OrderServices.FUNCTIONS.contains(f)) return new OrderServices(store).call(f, p);
        if (DeviceServices.FUNCTIONS.contains(f)) return new DeviceServices(store).call(f, p);
        if (WorkLogServices.FUNCTIONS.contains(f)) return new WorkLogServices(store).call(f, p);
        if (OrganisationServices.FUNCTIONS.contains(f)) return new OrganisationServices(store, this).call(f, p);
        if (ProjectServices.FUNCTIONS.contains(f)) return new ProjectServices(store, this).call(f, p);
        if (TaskServices.FUNCTIONS.contains(f)) return new TaskServices(store).call(f, p);
        if (DocumentServices.FUNCTIONS.contains(f)) return new DocumentServices(store).call(f, p);
        if (QuoteServices.FUNCTIONS.contains(f)) return new QuoteServices(store).call(f, p);
        if (ApprovalServices.FUNCTIONS.contains(f)) return new ApprovalServices(store).call(f, p);
        if (ApplicationServices.FUNCTIONS.contains(f)) return new ApplicationServices(store).call(f, p);
        if (ChatServices.FUNCTIONS.contains(f)) return new ChatServices(store).call(f, p);
        switch (f) {
            case "Login":
                return login(p, server);
            case "IsMobileExisted":
                return Json.ok(count("users", "mobile", p.get("mobile")));
            case "SendVerCode":
                return sendVerCode(p);
            case "CheckVerCode":
                return codeMatches(p.get("mobile"), p.get("code")) ? Json.ok("") : Json.fail(1, "验证码不正确");
            case "Signup":
                return signup(p);
            case "RegCustomer":
                return regCustomer(p);
            case "TrialProduct":
                return trialProduct(p);
            case "InitPwd":
                return initPwd(p);
            case "ChangeMobile":
                return changeMobile(p);
            case "Customer":
                return customer(p);
            case "Districts":
                return districts(p);
            default:
                break;
        }
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        switch (f) {
            case "RefreshOnlineUser":
                return Json.ok(userInfo(caller, p.get("session"), server));
            case "ResetPwd":
                return resetPwd(caller, p);
            case "SetProfile":
                return setProfile(caller, p);
            case "SetCustomer":
                return setCustomer(caller, p);
            case "ApplyOrInvite2Join":
                return applyOrInvite(caller, p);
            case "JoinOrg":
                return joinOrg(caller, p);
            case "UploadToken":
                return uploadToken(caller);
            case "MyEventNumbers":
                return myEventNumbers(caller);
            case "ContactTreeModel":
                return contactTree(caller);
            case "Contracts":
                return contracts(caller, p);
            case "ContractOverview":
                return contractOverview(caller, p);
            case "Messages":
                return messages(caller, p);
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    // ---- accounts ----

    private JsonObject login(Map<String, String> p, String server) {
        String account = p.get("user");
        JsonObject user = store.findBy("users", "mobile", account);
        if (user == null) {
            user = store.findBy("users", "account", account);
        }
        if (user == null || Json.isEmpty(p.get("token")) || !p.get("token").equals(Json.text(user, "password", null))) {
            return Json.fail(-1, "账号或密码不正确");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(session, Json.integer(user, "id", 0));
        return Json.ok(userInfo(user, session, server));
    }

    /** The UserInfo the app keeps: the user, the company it belongs to or was invited by, the session. */
    private JsonObject userInfo(JsonObject user, String session, String server) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "account", "name", "nickname", "mobile", "gender", "birthday",
                "motto", "headurl", "wxuser", "imUser", "extprops", "type", "status", "owner"}) {
            if (user.has(field)) {
                info.add(field, user.get(field).deepCopy());
            }
        }
        info.addProperty("session", session);
        // extprops carries the user's IM signature, which the app signs in to chat with
        info.addProperty("extprops", "sig-" + session);
        info.addProperty("server", server);
        JsonArray role = user.has("role") ? user.getAsJsonArray("role").deepCopy() : new JsonArray();
        info.add("role", role);
        info.addProperty("roles", role.toString());
        JsonObject company = store.find("companies", Json.integer(user, "owner", 0));
        info.addProperty("ownerName", Json.text(company, "name", ""));
        info.addProperty("ownerType", Json.integer(company, "type", 0));
        info.addProperty("ownerLogoUrl", Json.text(company, "logourl", ""));
        info.addProperty("copyright", Json.integer(company, "copyright", 0));
        return info;
    }

    private JsonObject sendVerCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (Json.isEmpty(mobile)) {
            return Json.fail(1, "手机号不能为空");
        }
        String code = String.format("%04d", random.nextInt(10000));
        store.verCodes.put(mobile, code);
        System.out.println("[stubserver] SendVerCode " + mobile + ": " + code);
        return Json.ok("");
    }

    private boolean codeMatches(String mobile, String code) {
        return mobile != null && code != null && code.equals(store.verCodes.get(mobile));
    }

    JsonObject newUser(String mobile, String name, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("account", mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("name", name == null ? "" : name);
        user.addProperty("nickname", "");
        user.addProperty("gender", 1);
        user.addProperty("birthday", 0);
        user.addProperty("motto", "");
        user.addProperty("headurl", "");
        user.addProperty("email", "");
        user.addProperty("type", 1);
        user.addProperty("status", NO_COMPANY);
        user.addProperty("owner", 0);
        user.add("role", new JsonArray());
        user.addProperty("regdate", System.currentTimeMillis());
        store.insert("users", user);
        user.addProperty("imUser", "user" + Json.integer(user, "id", 0));
        return user;
    }

    /**
     * Signup: without a session, a person registering with a verification code (RegisterPersonal);
     * with one, a member that a signed-in user adds to its own company's department (team), not
     * yet invited (status 2) until SendInvitation.
     */
    private JsonObject signup(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (Json.isEmpty(mobile)) {
            return Json.fail(1, "手机号不能为空");
        }
        if (store.findBy("users", "mobile", mobile) != null) {
            return Json.fail(1, "手机号已注册过");
        }
        JsonObject caller = store.caller(p);
        if (caller == null) {
            if (!codeMatches(mobile, p.get("vcode"))) {
                return Json.fail(1, "验证码不正确");
            }
            if (Json.isEmpty(p.get("token"))) {
                return Json.fail(1, "密码不能为空");
            }
            store.verCodes.remove(mobile);
            JsonObject user = newUser(mobile, p.get("name"), p.get("token"));
            Json.putAll(user, p, "type");
            return Json.ok(Json.integer(user, "id", 0));
        }
        if (Json.integer(caller, "status", 0) != MEMBER) {
            return Json.fail(1, "您还未加入公司");
        }
        JsonObject user = newUser(mobile, p.get("name"), Json.isEmpty(p.get("token")) ? null : p.get("token"));
        user.addProperty("owner", Json.integer(caller, "owner", 0));
        user.addProperty("department", Math.max(0, Json.toInt(p.get("team"), 0)));
        Map<String, String> rest = new LinkedHashMap<>(p);
        for (String key : new String[]{"f", "userId", "session", "owner", "mobile", "name", "token", "vcode", "team",
                "birthday", "bgndate"}) {
            rest.remove(key);
        }
        Json.putAll(user, rest, rest.keySet().toArray(new String[0]));
        Json.putDates(user, p, "birthday", "bgndate");
        return Json.ok(Json.integer(user, "id", 0));
    }

    /**
     * RegCustomer: a new company. Without a session it registers the company and its first user
     * (the telephone, with a verification code); with one, the signed-in user creates it and
     * becomes its first user.
     */
    private JsonObject regCustomer(Map<String, String> p) {
        if (Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "公司名称不能为空");
        }
        JsonObject caller = store.caller(p);
        JsonObject boss;
        if (caller == null) {
            String mobile = p.get("telephone");
            if (Json.isEmpty(mobile)) {
                return Json.fail(1, "手机号不能为空");
            }
            if (store.findBy("users", "mobile", mobile) != null) {
                return Json.fail(1, "手机号已注册过");
            }
            if (!codeMatches(mobile, p.get("vcode"))) {
                return Json.fail(1, "验证码不正确");
            }
            if (Json.isEmpty(p.get("token"))) {
                return Json.fail(1, "密码不能为空");
            }
            store.verCodes.remove(mobile);
            boss = newUser(mobile, p.get("contactor"), p.get("token"));
        } else {
            if (Json.integer(caller, "status", 0) == MEMBER) {
                return Json.fail(1, "您已加入公司");
            }
            boss = caller;
        }
        JsonObject company = new JsonObject();
        for (String field : new String[]{"alias", "contactor", "telephone", "website", "address", "prefix",
                "license", "bank", "bankName", "bankNum", "logourl"}) {
            company.addProperty(field, "");
        }
        for (String field : new String[]{"type", "users", "province", "city", "district", "psize"}) {
            company.addProperty(field, 0);
        }
        company.addProperty("name", p.get("name"));
        company.addProperty("status", 1);
        company.addProperty("copyright", 1);
        company.addProperty("regdate", System.currentTimeMillis());
        Json.putAll(company, p, "alias", "contactor", "telephone", "type", "users");
        store.insert("companies", company);
        int id = Json.integer(company, "id", 0);
        company.addProperty("eid", 10000 + id);
        company.addProperty("proprietor", Json.integer(boss, "id", 0));
        boss.addProperty("owner", id);
        boss.addProperty("status", MEMBER);
        JsonArray role = new JsonArray();
        role.add(ROLE_BOSS);
        boss.add("role", role);
        return Json.ok(id);
    }

    private JsonObject trialProduct(Map<String, String> p) {
        if (Json.isEmpty(p.get("name")) || Json.isEmpty(p.get("telephone"))) {
            return Json.fail(1, "请填写公司名称和联系电话");
        }
        JsonObject trial = new JsonObject();
        Json.putAll(trial, p, "name", "email", "summary", "contactor", "telephone", "type");
        trial.addProperty("status", 1);
        trial.addProperty("created", System.currentTimeMillis());
        store.insert("trials", trial);
        return Json.ok(Json.integer(trial, "id", 0));
    }

    /** InitPwd: a new password for the account of a mobile, with the code sent to it. */
    private JsonObject initPwd(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!codeMatches(mobile, p.get("vcode"))) {
            return Json.fail(1, "验证码不正确");
        }
        JsonObject user = store.findBy("users", "mobile", mobile);
        if (user == null) {
            return Json.fail(1, "该手机号未注册");
        }
        if (Json.isEmpty(p.get("token"))) {
            return Json.fail(1, "密码不能为空");
        }
        store.verCodes.remove(mobile);
        user.addProperty("password", p.get("token"));
        return Json.ok("");
    }

    private JsonObject resetPwd(JsonObject caller, Map<String, String> p) {
        if (p.get("original") == null || !p.get("original").equals(Json.text(caller, "password", null))) {
            return Json.fail(1, "原密码不正确");
        }
        if (Json.isEmpty(p.get("token"))) {
            return Json.fail(1, "密码不能为空");
        }
        caller.addProperty("password", p.get("token"));
        return Json.ok("");
    }

    /**
     * ChangeMobile: the app sends only the new mobile, its code and the account's password (no
     * user id), so the account is the one that password belongs to; when several accounts share
     * it, the request is refused.
     */
    private JsonObject changeMobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!codeMatches(mobile, p.get("vcode"))) {
            return Json.fail(1, "验证码不正确");
        }
        if (store.findBy("users", "mobile", mobile) != null) {
            return Json.fail(1, "手机号已注册过");
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject user : store.table("users")) {
            if (!Json.isEmpty(p.get("token")) && p.get("token").equals(Json.text(user, "password", null))) {
                matches.add(user);
            }
        }
        if (matches.size() != 1) {
            return Json.fail(1, "原密码不正确");
        }
        JsonObject user = matches.get(0);
        if (Json.text(user, "mobile", "").equals(Json.text(user, "account", null))) {
            user.addProperty("account", mobile);
        }
        user.addProperty("mobile", mobile);
        store.verCodes.remove(mobile);
        int id = Json.integer(user, "id", 0);
        store.sessions.values().removeAll(Collections.singleton(id));
        return Json.ok("");
    }

    /** SetProfile: the profile fields; the mobile is changed only by ChangeMobile, with a code. */
    private JsonObject setProfile(JsonObject caller, Map<String, String> p) {
        Json.putAll(caller, p, "gender", "email", "name", "nickname", "motto");
        Json.putDates(caller, p, "birthday");
        return Json.ok("");
    }

    // ---- companies ----

    /** Customer: one company, by id or by its enterprise number eid. */
    private JsonObject customer(Map<String, String> p) {
        JsonObject company = p.containsKey("id")
                ? store.find("companies", Json.toInt(p.get("id"), -1))
                : store.findBy("companies", "eid", p.get("eid") == null ? null : p.get("eid").trim());
        if (company == null) {
            return Json.fail(1, "未找到该公司");
        }
        JsonObject reply = company.deepCopy();
        addDistrictNames(reply);
        return Json.ok(reply);
    }

    private JsonObject setCustomer(JsonObject caller, Map<String, String> p) {
        JsonObject company = store.find("companies", Json.toInt(p.get("id"), -1));
        if (company == null) {
            return Json.fail(1, "未找到该公司");
        }
        if (Json.integer(caller, "owner", 0) != Json.integer(company, "id", -1)
                || Json.integer(caller, "status", 0) != MEMBER) {
            return Json.fail(1, "无权修改该公司");
        }
        Json.putAll(company, p, "name", "alias", "prefix", "license", "address", "contactor", "telephone", "type",
                "province", "city", "district", "bank", "bankName", "bankNum", "website");
        return Json.ok("");
    }

    void addDistrictNames(JsonObject record) {
        record.addProperty("provinceName", districtName(Json.integer(record, "province", 0)));
        record.addProperty("cityName", districtName(Json.integer(record, "city", 0)));
        record.addProperty("districtName", districtName(Json.integer(record, "district", 0)));
    }

    private String districtName(int id) {
        return Json.text(store.find("districts", id), "name", "");
    }

    private JsonObject districts(Map<String, String> p) {
        int parent = Json.toInt(p.get("parent"), 0);
        JsonArray list = new JsonArray();
        for (JsonObject district : store.table("districts")) {
            if (Json.integer(district, "parent", 0) == parent) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Json.integer(district, "id", 0));
                item.addProperty("name", Json.text(district, "name", ""));
                list.add(item);
            }
        }
        return Json.ok(list);
    }

    /**
     * ApplyOrInvite2Join: a user without a company applies to join org (status 4), or a member of
     * org invites such a user (status 3). Either way the user's company becomes org.
     */
    private JsonObject applyOrInvite(JsonObject caller, Map<String, String> p) {
        JsonObject company = store.find("companies", Json.toInt(p.get("org"), -1));
        JsonObject user = store.find("users", Json.toInt(p.get("user"), -1));
        if (company == null || user == null) {
            return Json.fail(1, "未找到该公司或用户");
        }
        if (Json.integer(user, "status", 0) == MEMBER) {
            return Json.fail(1, "已加入公司");
        }
        int org = Json.integer(company, "id", 0);
        if (user == caller) {
            user.addProperty("status", APPLIED);
        } else if (Json.integer(caller, "owner", 0) == org && Json.integer(caller, "status", 0) == MEMBER) {
            user.addProperty("status", INVITED);
        } else {
            return Json.fail(1, "无权邀请");
        }
        user.addProperty("owner", org);
        return Json.ok("");
    }

    /**
     * JoinOrg: the answer to an invitation (by the invited user) or to an application (by a member
     * of the company); reject 1 leaves the user without a company.
     */
    private JsonObject joinOrg(JsonObject caller, Map<String, String> p) {
        JsonObject user = p.containsKey("user") ? store.find("users", Json.toInt(p.get("user"), -1)) : caller;
        if (user == null) {
            return Json.fail(1, "未找到该用户");
        }
        int status = Json.integer(user, "status", 0);
        boolean answersInvitation = status == INVITED && user == caller;
        boolean answersApplication = status == APPLIED && Json.integer(caller, "status", 0) == MEMBER
                && Json.integer(caller, "owner", 0) == Json.integer(user, "owner", -1);
        if (!answersInvitation && !answersApplication) {
            return Json.fail(1, "没有待处理的邀请或申请");
        }
        if (Json.toInt(p.get("reject"), 0) == 1) {
            user.addProperty("status", NO_COMPANY);
            user.addProperty("owner", 0);
        } else {
            user.addProperty("status", MEMBER);
        }
        return Json.ok("");
    }

    // ---- upload ----

    private JsonObject uploadToken(JsonObject caller) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.uploadTokens.put(token, Json.integer(caller, "id", 0));
        return Json.ok(token);
    }

    /**
     * The multipart post to the upload host: keeps the file and its x: fields, and returns its id.
     * Type 11 is a user's avatar (target = user id), 12 a project's cover (target = contract id), type 21
     * the company logo (x:owner).
     */
    synchronized JsonObject upload(Map<String, String> fields, String fileName, byte[] content, String host) {
        if (fields.get("token") == null || !store.uploadTokens.containsKey(fields.get("token"))) {
            return Json.fail(401, "上传凭证无效");
        }
        if (content == null) {
            return Json.fail(1, "没有文件");
        }
        JsonObject file = new JsonObject();
        file.addProperty("name", fileName == null ? "file" : fileName);
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        file.addProperty("postfix", dot < 0 ? "" : fileName.substring(dot + 1));
        file.addProperty("size", content.length);
        file.addProperty("created", System.currentTimeMillis());
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getKey().startsWith("x:")) {
                Json.put(file, field.getKey().substring(2), field.getValue());
            }
        }
        store.insert("files", file);
        int id = Json.integer(file, "id", 0);
        String url = host + "/files/" + id;
        file.addProperty("url", url);
        store.fileBytes.put(id, content);
        int type = Json.integer(file, "type", 0);
        if (type == 11) {
            JsonObject user = store.find("users", Json.integer(file, "target", 0));
            if (user != null) {
                user.addProperty("headurl", url);
            }
        } else if (type == 12) {
            JsonObject contract = store.find("contracts", Json.integer(file, "target", 0));
            if (contract != null) {
                contract.addProperty("coverurl", url);
            }
        } else if (type == 21) {
            JsonObject company = store.find("companies", Json.integer(file, "owner", 0));
            if (company != null) {
                company.addProperty("logourl", url);
            }
        }
        return Json.ok(id);
    }

    /** The record and bytes of an uploaded file, or null. */
    synchronized Object[] file(int id) {
        JsonObject record = store.find("files", id);
        byte[] bytes = store.fileBytes.get(id);
        return record == null || bytes == null ? null : new Object[]{record.deepCopy(), bytes};
    }

    // ---- home ----

    private JsonObject myEventNumbers(JsonObject caller) {
        int id = Json.integer(caller, "id", 0);
        int unread = 0;
        for (JsonObject event : store.table("events")) {
            if (Json.integer(event, "receiver", 0) == id && Json.integer(event, "read", 0) == 0) {
                unread++;
            }
        }
        return Json.ok(unread);
    }

    /** ContactTreeModel: the members of the caller's company, in groups by department. */
    private JsonObject contactTree(JsonObject caller) {
        int owner = Json.integer(caller, "owner", 0);
        String companyName = Json.text(store.find("companies", owner), "name", "");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject user : store.table("users")) {
            if (owner == 0 || Json.integer(user, "owner", 0) != owner || Json.integer(user, "status", 0) != MEMBER) {
                continue;
            }
            String group = Json.text(user, "departmentName", companyName);
            if (!groups.containsKey(group)) {
                groups.put(group, new JsonArray());
            }
            JsonObject member = new JsonObject();
            member.addProperty("id", Json.integer(user, "id", 0));
            member.addProperty("headurl", Json.text(user, "headurl", ""));
            member.addProperty("name", Json.text(user, "name", ""));
            member.addProperty("title", Json.text(user, "title", ""));
            member.addProperty("imUser", Json.text(user, "imUser", ""));
            member.addProperty("account", Json.text(user, "account", ""));
            groups.get(group).add(member);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", group.getKey());
            item.add("members", group.getValue());
            list.add(item);
        }
        return Json.ok(list);
    }

    /** The caller's company's contracts that pass the filters the app's models send. */
    private List<JsonObject> companyContracts(JsonObject caller, Map<String, String> p, boolean withOrders) {
        int owner = Json.integer(caller, "owner", 0);
        Long bgn = Json.date(p.get("bgn"));
        Long due = Json.date(p.get("due"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject contract : store.table("contracts")) {
            if (owner == 0 || (Json.integer(contract, "owner", 0) != owner && !(withOrders && OrderServices.vendorOn(store, caller, contract)))) {
                continue;
            }
            if (!Json.isEmpty(p.get("name")) && !Json.text(contract, "name", "").contains(p.get("name").trim())) {
                continue;
            }
            if (!Json.isEmpty(p.get("seq")) && !Json.text(contract, "seq", "").contains(p.get("seq").trim())) {
                continue;
            }
            if (!matches(contract, "status", p.get("status")) || !matches(contract, "type", p.get("type"))
                    || !matches(contract, "client", p.get("client")) || !matches(contract, "manager", p.get("pm"))
                    || !matches(contract, "manager", p.get("manager"))) {
                continue;
            }
            long signed = Json.number(contract, "signdate", 0);
            if ((bgn != null && signed < bgn) || (due != null && signed > due)) {
                continue;
            }
            result.add(contract);
        }
        Collections.sort(result, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(Json.integer(b, "id", 0), Json.integer(a, "id", 0));
            }
        });
        return result;
    }

    /** A numeric filter: empty or 0 passes everything. */
    private static boolean matches(JsonObject record, String field, String filter) {
        int wanted = Json.toInt(filter, 0);
        return wanted == 0 || Json.integer(record, field, 0) == wanted;
    }

    static List<JsonObject> page(List<JsonObject> records, Map<String, String> p) {
        int offset = Math.max(0, Json.toInt(p.get("offset"), 0));
        int limit = Json.toInt(p.get("limit"), PAGE);
        if (limit <= 0) {
            limit = PAGE;
        }
        if (offset >= records.size()) {
            return new ArrayList<>();
        }
        return records.subList(offset, Math.min(records.size(), offset + limit));
    }

    private JsonObject contracts(JsonObject caller, Map<String, String> p) {
        JsonArray list = Store.copies(page(companyContracts(caller, p, true), p));
        for (JsonElement item : list) {
            described(item.getAsJsonObject());
        }
        return Json.ok(list);
    }

    /** A copy of a contract as the app's ProjectEntity: with its district, manager and client names. */
    JsonObject described(JsonObject contract) {
        addDistrictNames(contract);
        JsonObject manager = store.find("users", Json.integer(contract, "manager", 0));
        contract.addProperty("managerName", Json.text(manager, "name", ""));
        contract.addProperty("managerMobile", Json.text(manager, "mobile", ""));
        contract.addProperty("clientName", Json.text(store.find("clients", Json.integer(contract, "client", 0)), "name", ""));
        contract.addProperty("telephone", Json.text(contract, "telephone", ""));
        return contract;
    }

    /**
     * ContractOverview: counts and areas of the company's contracts by state (status 1 not
     * started, 2 under way, 3 overdue, 4 finished), for the type and the signing dates sent.
     */
    private JsonObject contractOverview(JsonObject caller, Map<String, String> p) {
        int[] qty = new int[5];
        double[] area = new double[5];
        for (JsonObject contract : companyContracts(caller, p, false)) {
            int status = Json.integer(contract, "status", 0);
            if (status >= 1 && status <= 4) {
                qty[status]++;
                area[status] += Json.toDouble(Json.text(contract, "area", "0"), 0);
            }
        }
        JsonObject overview = new JsonObject();
        overview.addProperty("owner", Json.integer(caller, "owner", 0));
        overview.addProperty("quantity", qty[1] + qty[2] + qty[3] + qty[4]);
        overview.addProperty("area", area[1] + area[2] + area[3] + area[4]);
        overview.addProperty("todoQty", qty[1]);
        overview.addProperty("doingQty", qty[2]);
        overview.addProperty("delayQty", qty[3]);
        overview.addProperty("doneQty", qty[4]);
        overview.addProperty("todoArea", area[1]);
        overview.addProperty("doingArea", area[2]);
        overview.addProperty("delayArea", area[3]);
        overview.addProperty("doneArea", area[4]);
        return Json.ok(overview);
    }

    /** Messages: the company's announcements, newest first, paged; with id, that one only. */
    private JsonObject messages(JsonObject caller, Map<String, String> p) {
        int owner = Json.integer(caller, "owner", 0);
        int id = Json.toInt(p.get("id"), 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject message : store.table("messages")) {
            // an announcement under approval or rejected is not shown
            if (owner != 0 && Json.integer(message, "owner", 0) == owner && Json.integer(message, "approval", 2) == 2
                    && (id == 0 || Json.integer(message, "id", 0) == id)) {
                result.add(message);
            }
        }
        Collections.reverse(result);
        return Json.ok(Store.copies(page(result, p)));
    }

    // ---- for tests ----

    synchronized String verCode(String mobile) {
        return store.verCodes.get(mobile);
    }

    private int count(String table, String field, String value) {
        int n = 0;
        for (JsonObject record : store.table(table)) {
            if (value != null && value.equals(Json.text(record, field, null))) {
                n++;
            }
        }
        return n;
    }
}
