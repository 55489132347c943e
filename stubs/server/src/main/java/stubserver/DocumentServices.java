/*
 * Stand-in for the app's backend: the functions of the documents (DocumentModel): FolderContents,
 * FolderPermission, UsedSpace, NewFolder, RenameFolder, RenameFile, RemoveDocs, ShareFiles,
 * UnshareFiles and SetFolderToken, answered from the Store. Services hands these functions on.
 *
 * Ownership (the app's document categories): 1 personal (the creator's), 2 project (one folder
 * a contract, made when first listed), 4 company; 6 the shared root, holding the two lists
 * 7 (files I shared) and 8 (files shared with me). A folder record (table "folders"): id, name,
 * parent, ownership, owner (company), creator, mkdate, attr (1 plain, 2 a project's own folder,
 * 3 locked by a password, kept in token) and contract. A document file is an uploaded file (table
 * "files") that names its ownership and folder and no type. A share (table "shares"): file,
 * sharer, users, department and contract.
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

final class DocumentServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("FolderContents", "FolderPermission", "UsedSpace",
            "NewFolder", "RenameFolder", "RenameFile", "RemoveDocs", "ShareFiles", "UnshareFiles", "SetFolderToken"));

    private static final int PERSONAL = 1;
    private static final int PROJECT = 2;
    private static final int SHARED = 6;
    private static final int I_SHARED = 7;
    private static final int SHARED_WITH_ME = 8;

    private static final int PLAIN = 1;
    private static final int PROJECT_FOLDER = 2;
    private static final int LOCKED = 3;

    /** The space of a company, in MB. */
    private static final int QUOTA = 1024;
    private static final int PAGE = 20;

    private final Store store;

    DocumentServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        switch (f) {
            case "FolderContents":
                return folderContents(caller, p);
            case "FolderPermission":
                return folderPermission(p);
            case "UsedSpace":
                return usedSpace(caller);
            case "NewFolder":
                return newFolder(caller, p);
            case "RenameFolder":
                return rename(caller, "folders", p);
            case "RenameFile":
                return rename(caller, "files", p);
            case "RemoveDocs":
                return removeDocs(caller, p);
            case "ShareFiles":
                return shareFiles(caller, p);
            case "UnshareFiles":
                return unshareFiles(caller, p);
            case "SetFolderToken":
                return setFolderToken(caller, p);
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    /**
     * FolderContents: the folder (parent, of an ownership) as the app's DocumentEntity, with a
     * page of its sub-folders (children) and files, folders first.
     */
    private JsonObject folderContents(JsonObject caller, Map<String, String> p) {
        int ownership = Json.toInt(p.get("ownership"), 0);
        int parent = Json.toInt(p.get("parent"), 0);
        JsonObject folder = store.find("folders", parent);
        JsonObject reply = folder == null ? new JsonObject() : entity(folder);
        reply.addProperty("id", parent);
        reply.addProperty("ownership", ownership);
        List<JsonObject> folders = new ArrayList<>();
        List<JsonObject> files = new ArrayList<>();
        if (ownership == SHARED) {
            for (int list : new int[]{I_SHARED, SHARED_WITH_ME}) {
                JsonObject item = new JsonObject();
                item.addProperty("id", 0);
                item.addProperty("ownership", list);
                item.addProperty("name", "");
                folders.add(item);
            }
        } else if (ownership == I_SHARED || ownership == SHARED_WITH_ME) {
            for (JsonObject file : store.table("files")) {
                if (isDocument(file) && sharedFile(caller, file, ownership == I_SHARED)) {
                    files.add(entity(file));
                }
            }
        } else {
            if (ownership == PROJECT && parent == 0) {
                addProjectFolders(caller);
            }
            for (JsonObject record : store.table("folders")) {
                if (Json.integer(record, "parent", 0) == parent && visible(caller, record, ownership)) {
                    folders.add(entity(record));
                }
            }
            for (JsonObject file : store.table("files")) {
                if (isDocument(file) && Json.integer(file, "folder", 0) == parent && visible(caller, file, ownership)) {
                    files.add(entity(file));
                }
            }
        }
        List<JsonObject> all = new ArrayList<>(folders);
        all.addAll(files);
        int size = Json.toInt(p.get("psize"), 0) > 0 ? Json.toInt(p.get("psize"), 0) : PAGE;
        JsonArray children = new JsonArray();
        JsonArray fileList = new JsonArray();
        for (int i = Math.max(0, Json.toInt(p.get("offset"), 0)), end = i + size; i < all.size() && i < end; i++) {
            (i < folders.size() ? children : fileList).add(all.get(i));
        }
        reply.add("children", children);
        reply.add("files", fileList);
        return Json.ok(reply);
    }

    /** A project folder for each contract of the caller's company that has none yet. */
    private void addProjectFolders(JsonObject caller) {
        int owner = Json.integer(caller, "owner", 0);
        for (JsonObject contract : store.table("contracts")) {
            if (owner == 0 || Json.integer(contract, "owner", 0) != owner
                    || store.find("folders", Json.integer(contract, "folder", 0)) != null) {
                continue;
            }
            JsonObject folder = folder(Json.text(contract, "name", ""), 0, PROJECT, owner, Json.integer(contract, "manager", 0));
            folder.addProperty("attr", PROJECT_FOLDER);
            folder.addProperty("contract", Json.integer(contract, "id", 0));
            contract.addProperty("folder", Json.integer(folder, "id", 0));
        }
    }

    private JsonObject folder(String name, int parent, int ownership, int owner, int creator) {
        JsonObject folder = new JsonObject();
        folder.addProperty("name", name);
        folder.addProperty("parent", parent);
        folder.addProperty("ownership", ownership);
        folder.addProperty("owner", owner);
        folder.addProperty("creator", creator);
        folder.addProperty("mkdate", System.currentTimeMillis());
        folder.addProperty("attr", PLAIN);
        return store.insert("folders", folder);
    }

    /** An uploaded file kept in a document folder (other uploads name a type and no ownership). */
    private static boolean isDocument(JsonObject file) {
        return file.has("ownership") && !file.has("type");
    }

    /** Whether a folder or file of the ownership shows to the caller: personal ones to their creator. */
    private static boolean visible(JsonObject caller, JsonObject record, int ownership) {
        if (Json.integer(record, "ownership", 0) != ownership) {
            return false;
        }
        if (ownership == PERSONAL) {
            return Json.integer(record, "creator", 0) == Json.integer(caller, "id", -1);
        }
        int owner = Json.integer(caller, "owner", 0);
        return owner != 0 && Json.integer(record, "owner", 0) == owner;
    }

    /** Whether the caller shared the file (mine) or it is shared with the caller. */
    private boolean sharedFile(JsonObject caller, JsonObject file, boolean mine) {
        int user = Json.integer(caller, "id", 0);
        for (JsonObject share : store.table("shares")) {
            if (Json.integer(share, "file", 0) != Json.integer(file, "id", -1)) {
                continue;
            }
            if (mine ? Json.integer(share, "sharer", 0) == user : sharedWith(caller, share)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sharedWith(JsonObject caller, JsonObject share) {
        int department = Json.integer(share, "department", 0);
        return ids(Json.text(share, "users", "")).contains(Json.integer(caller, "id", 0))
                || (department != 0 && department == Json.integer(caller, "department", -1));
    }

    /** A folder or file as the app's DocumentEntity. */
    private JsonObject entity(JsonObject record) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "name", "parent", "ownership", "owner", "creator", "attr", "postfix"}) {
            if (record.has(field)) {
                item.add(field, record.get(field).deepCopy());
            }
        }
        if (record.has("folder")) {
            item.addProperty("parent", Json.integer(record, "folder", 0));
        }
        item.addProperty("mkdate", Json.number(record, "mkdate", Json.number(record, "created", 0)));
        item.addProperty("resurl", Json.text(record, "url", ""));
        item.addProperty("creatorName", Json.text(store.find("users", Json.integer(record, "creator", 0)), "name", ""));
        return item;
    }

    /** FolderPermission: a locked folder opens only with its password. */
    private JsonObject folderPermission(Map<String, String> p) {
        JsonObject folder = store.find("folders", Json.toInt(p.get("id"), -1));
        if (folder == null) {
            return Json.fail(1, "该文件夹不存在");
        }
        if (Json.integer(folder, "attr", 0) == LOCKED && !Json.text(folder, "token", "").equals(p.get("token"))) {
            return Json.fail(-40, "密码不正确");
        }
        return Json.ok("");
    }

    /** UsedSpace: the company's space and what its documents and the caller's own take, in MB. */
    private JsonObject usedSpace(JsonObject caller) {
        int owner = Json.integer(caller, "owner", 0);
        long all = 0;
        long mine = 0;
        for (JsonObject file : store.table("files")) {
            if (isDocument(file) && owner != 0 && Json.integer(file, "owner", 0) == owner) {
                all += Json.number(file, "size", 0);
                if (Json.integer(file, "creator", 0) == Json.integer(caller, "id", -1)) {
                    mine += Json.number(file, "size", 0);
                }
            }
        }
        JsonObject space = new JsonObject();
        space.addProperty("allquota", QUOTA);
        space.addProperty("allused", megabytes(all));
        space.addProperty("myquota", megabytes(mine));
        space.addProperty("myused", megabytes(mine));
        return Json.ok(space);
    }

    private static long megabytes(long bytes) {
        return (bytes + 1024 * 1024 - 1) / (1024 * 1024);
    }

    /** NewFolder: a folder in parent, of its ownership; a token locks it. */
    private JsonObject newFolder(JsonObject caller, Map<String, String> p) {
        if (Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "文件夹名称不能为空");
        }
        int parent = Json.toInt(p.get("parent"), 0);
        int ownership = Json.toInt(p.get("ownership"), 0);
        JsonObject in = store.find("folders", parent);
        if ((parent != 0 && (in == null || !visible(caller, in, ownership)))
                || ownership == SHARED || ownership == I_SHARED || ownership == SHARED_WITH_ME) {
            return Json.fail(1, "无权在此新建文件夹");
        }
        JsonObject folder = folder(p.get("name").trim(), parent, ownership, Json.integer(caller, "owner", 0),
                Json.integer(caller, "id", 0));
        lock(folder, p.get("token"));
        return Json.ok(Json.integer(folder, "id", 0));
    }

    private static void lock(JsonObject folder, String token) {
        boolean locked = !Json.isEmpty(token);
        folder.addProperty("attr", locked ? LOCKED : PLAIN);
        folder.addProperty("token", locked ? token.trim() : "");
    }

    /** Whether the caller may change a document: its creator or a company head (as the app's DocHelper). */
    private static boolean mayChange(JsonObject caller, JsonObject record) {
        if (Json.integer(record, "creator", 0) == Json.integer(caller, "id", -1)) {
            return true;
        }
        JsonArray role = caller.has("role") ? caller.getAsJsonArray("role") : new JsonArray();
        boolean boss = false;
        for (JsonElement r : role) {
            boss |= r.getAsInt() == 1 || r.getAsInt() == 2;
        }
        return boss && Json.integer(record, "ownership", 0) != PERSONAL
                && Json.integer(record, "owner", 0) == Json.integer(caller, "owner", -1);
    }

    private JsonObject rename(JsonObject caller, String table, Map<String, String> p) {
        JsonObject record = store.find(table, Json.toInt(p.get("id"), -1));
        if (record == null || !mayChange(caller, record) || Json.integer(record, "attr", 0) == PROJECT_FOLDER) {
            return Json.fail(1, "无权修改");
        }
        if (Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "名称不能为空");
        }
        record.addProperty("name", p.get("name").trim());
        return Json.ok("");
    }

    /** RemoveDocs: the files and the folders (with all they hold) of the id lists the app sends. */
    private JsonObject removeDocs(JsonObject caller, Map<String, String> p) {
        List<JsonObject> files = new ArrayList<>();
        List<JsonObject> folders = new ArrayList<>();
        for (int id : ids(p.get("files"))) {
            files.add(store.find("files", id));
        }
        Set<Integer> folderIds = ids(p.get("folders"));
        folderIds.addAll(ids(p.get("id")));
        for (int id : folderIds) {
            folders.add(store.find("folders", id));
        }
        for (JsonObject record : concat(files, folders)) {
            if (record == null || !mayChange(caller, record) || Json.integer(record, "attr", 0) == PROJECT_FOLDER) {
                return Json.fail(1, "无权删除");
            }
        }
        for (JsonObject folder : folders) {
            removeFolder(folder);
        }
        for (JsonObject file : files) {
            removeFile(file);
        }
        return Json.ok("");
    }

    private void removeFolder(JsonObject folder) {
        int id = Json.integer(folder, "id", 0);
        for (JsonObject child : new ArrayList<>(store.table("folders"))) {
            if (Json.integer(child, "parent", 0) == id) {
                removeFolder(child);
            }
        }
        for (JsonObject file : new ArrayList<>(store.table("files"))) {
            if (isDocument(file) && Json.integer(file, "folder", 0) == id) {
                removeFile(file);
            }
        }
        store.table("folders").remove(folder);
    }

    private void removeFile(JsonObject file) {
        int id = Json.integer(file, "id", 0);
        store.table("files").remove(file);
        store.fileBytes.remove(id);
        store.table("shares").removeIf(share -> Json.integer(share, "file", 0) == id);
    }

    private static List<JsonObject> concat(List<JsonObject> a, List<JsonObject> b) {
        List<JsonObject> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /** ShareFiles: shares the caller's files with users (",5,9"), a department or a contract. */
    private JsonObject shareFiles(JsonObject caller, Map<String, String> p) {
        Set<Integer> users = ids(p.get("users"));
        int department = Json.toInt(p.get("department"), 0);
        int contract = Json.toInt(p.get("contract"), 0);
        if (users.isEmpty() && department == 0 && contract == 0) {
            return Json.fail(1, "请选择共享对象");
        }
        Set<Integer> files = ids(p.get("files"));
        if (files.isEmpty()) {
            return Json.fail(1, "请选择文件");
        }
        for (int id : files) {
            JsonObject file = store.find("files", id);
            if (file == null || !isDocument(file) || !mayChange(caller, file)) {
                return Json.fail(1, "无权共享该文件");
            }
        }
        for (int id : files) {
            JsonObject share = new JsonObject();
            share.addProperty("file", id);
            share.addProperty("sharer", Json.integer(caller, "id", 0));
            share.addProperty("users", join(users));
            share.addProperty("department", department);
            share.addProperty("contract", contract);
            share.addProperty("created", System.currentTimeMillis());
            store.insert("shares", share);
        }
        return Json.ok("");
    }

    /** UnshareFiles: the caller's shares of the files end. */
    private JsonObject unshareFiles(JsonObject caller, Map<String, String> p) {
        Set<Integer> files = ids(p.get("files"));
        int user = Json.integer(caller, "id", 0);
        boolean removed = store.table("shares").removeIf(share -> files.contains(Json.integer(share, "file", 0))
                && Json.integer(share, "sharer", 0) == user);
        return removed ? Json.ok("") : Json.fail(1, "该文件未共享");
    }

    /** SetFolderToken: a password locks the folder; an empty one unlocks it. */
    private JsonObject setFolderToken(JsonObject caller, Map<String, String> p) {
        JsonObject folder = store.find("folders", Json.toInt(p.get("id"), -1));
        if (folder == null || !mayChange(caller, folder) || Json.integer(folder, "attr", 0) == PROJECT_FOLDER) {
            return Json.fail(1, "无权修改该文件夹");
        }
        lock(folder, p.get("token"));
        return Json.ok("");
    }

    /** The ids of a comma-separated list (blank items passed over). */
    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<>();
        for (String item : list == null ? new String[0] : list.split(",")) {
            if (!item.trim().isEmpty()) {
                ids.add(Json.toInt(item, -1));
            }
        }
        return ids;
    }

    private static String join(Set<Integer> ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(',').append(id);
        }
        return text.toString();
    }
}
