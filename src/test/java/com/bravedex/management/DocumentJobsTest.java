/*
 * Drives the app's document screens end to end under Robolectric with a paused main looper,
 * against a stub server whose stored rows the tests read back through StoreAccess. Each test logs
 * in, reaches the documents root page through the work tab's grid, and then moves through folders
 * by tapping rows on whichever folder page is resumed and in front. Row lookup, the per-row more
 * button and the pop-up menus all go through the helpers at the end of the class. Assertions check
 * both the screen and the server's stored records, so each step waits for its asynchronous reply
 * before the next tap.
 */
package com.bravedex.management;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.adpter.DocFileAdapter;
import com.bravedex.management.common.constants.AppConfig;
import com.bravedex.management.entity.DocumentEntity;
import com.bravedex.management.helper.FileUploadHelper;
import com.bravedex.management.view.dialog.DialogDocumentChangePassword;
import com.bravedex.management.view.dialog.DialogDocumentPassWord;
import com.bravedex.management.view.dialog.DialogFileRename;
import com.bravedex.management.view.document.ShareFileActivity;
import com.bravedex.management.view.select.SelectDepartmentActivity2;
import com.bravedex.management.view.select.SelectDepartmentFragment;
import com.bravedex.management.view.select.SelectUser2Activity;
import com.bravedex.management.view.document.DocNewFolderActivity;
import com.google.gson.JsonObject;
import com.bravedex.management.view.dialog.DialogSpace;
import com.bravedex.management.view.document.DocumentationFragment;
import com.bravedex.management.view.document.DocumentationRootActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.WorkFragment;

import org.junit.Test;
import stubserver.StoreAccess;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The documents against the stand-in backend, from the work tab's 文档管理 item:
 * browsing, opening, downloading and unlocking; new folders, uploads, renames and removals;
 * sharing; folder passwords.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocumentJobsTest extends JobTestBase {

    @Test
    public void browseOpenDownloadAndSpace() throws Exception {
        MainActivity main = logIn(MOBILE, PASSWORD);
        // Seeded after login and before the documents page opens, so the page's first listings
        // already include the file; ownership 4 and folder 1 go unchanged to the upload helper.
        putDocument("安全须知.txt", "高处作业必须系安全带", 4, 1);
        DocumentationRootActivity docs = openDocuments(main);
        assertEquals(View.VISIBLE, docs.findViewById(R.id.iv_storage).getVisibility());
        // names() reads the adapter's data rather than the laid-out rows, so this checks the root
        // page's four fixed entries and their order even before layout.
        assertEquals(java.util.Arrays.asList("企业文档", "项目文档", "个人文档", "共享文档"), names(front(docs)));

        tapRow(docs, "企业文档");
        // Tapping a row only starts a load, so the test waits on the adapter's data until the
        // reply has filled the next page.
        waitFor(() -> names(front(docs)).contains("施工规范"));
        // The shared toolbar title follows the folder that was opened, which is how later steps
        // tell which page is in front.
        assertEquals("企业文档", text(docs, com.tencent.qcloud.R.id.toolbar_title));
        tapRow(docs, "施工规范");
        waitFor(() -> names(front(docs)).contains("安全须知.txt"));

        // open: the file is fetched from the stand-in into the app's cache and handed to a viewer
        tapRow(docs, "安全须知.txt");
        // awaitAction consumes the started-activity queue until it meets a VIEW intent, dropping
        // any other starts before it.
        Intent viewer = awaitAction(Intent.ACTION_VIEW);
        assertEquals("text/plain", viewer.getType());
        // The cached file must hold exactly the bytes putDocument wrote, which shows the content
        // made the round trip through the server unchanged.
        assertEquals("高处作业必须系安全带", new String(Files.readAllBytes(new File(AppConfig.Cache, "安全须知.txt").toPath()),
                StandardCharsets.UTF_8));

        // download: the row's menu hands the stand-in's address to the system's download manager
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage permissions granted just above, the row's 下载 menu item is expected to queue
        // a single request with the download manager.
        tapMore(docs, "安全须知.txt");
        tapMenu("下载");
        DownloadManager downloads = (DownloadManager) docs.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0) != null
                ? shadowOf(downloads).getRequest(0) : shadowOf(downloads).getRequest(1);
        // The request's URI must equal the url field the server stored for its newest file, and
        // its destination is that file's name under the app's download path.
        assertEquals(str(StoreAccess.last(server, "files"), "url"), shadowOf(request).getUri().toString());
        assertEquals(new File(AppConfig.getDownloadPath(), "安全须知.txt").getPath(),
                shadowOf(request).getDestination().getPath());

        // space: the root page's storage button
        docs.onBackPressed();
        // Two back presses leave the nested folder and then the company folder, returning to the
        // root page that carries the storage button.
        docs.onBackPressed();
        idle();
        tap(docs.findViewById(R.id.iv_storage));
        View space = awaitDialog(docs, DialogSpace.class);
        // The dialog fills its figures only after a reply, so the total is awaited first and the
        // free figure is then checked directly.
        waitFor(() -> "共1024M".equals(text(space, R.id.tv_total)));
        assertEquals("可用1023M", text(space, R.id.tv_used));
    }

    @Test
    public void newFolderUploadRenameDelete() throws Exception {
        DocumentationRootActivity docs = openDocuments(logIn(MOBILE, PASSWORD));
        tapRow(docs, "个人文档");
        // Waits until the front page's adapter reports type 1 and has a view, so the title bar
        // menu that follows acts on the opened folder rather than the root page.
        waitFor(() -> front(docs).getFolderAdapter().getCurrentType() == 1 && front(docs).getView() != null);
        DocNewFolderActivity create = tapTo(commonMenu(docs, "新建文件夹"), DocNewFolderActivity.class);
        tap(create.findViewById(R.id.btn_submit));
        // Submitting before any name is entered only raises a prompt toast; the name goes into the
        // item_name row before the second submit.
        assertTrue(toasted("请输入文件名称"));
        row(create, R.id.item_name, "现场照片");
        tap(create.findViewById(R.id.btn_submit));
        waitFor(() -> names(front(docs)).contains("现场照片"));
        // The create screen finishes once the folder is saved and listed on the page behind it.
        assertTrue(create.isFinishing());
        JsonObject folder = StoreAccess.last(server, "folders");
        assertEquals("现场照片", str(folder, "name"));
        // The stored folder records ownership 1, the same value the front page's type was awaited
        // at.
        assertEquals(1, num(folder, "ownership"));

        // upload: the folder's menu opens the album; the picked file goes to the stand-in's upload host
        tapRow(docs, "现场照片");
        // The menu is used only once the title shows the new folder, so the upload lands in it and
        // not in its parent.
        waitFor(() -> "现场照片".equals(text(docs, com.tencent.qcloud.R.id.toolbar_title)));
        tap(commonMenu(docs, "上传"));
        pickFromAlbum(docs, "墙面.png");
        waitFor(() -> names(front(docs)).contains("墙面.png"));
        JsonObject file = StoreAccess.last(server, "files");
        // The server's newest file row must point at the new folder's id, tying the upload to the
        // folder the page had open.
        assertEquals(num(folder, "id"), num(file, "folder"));

        // rename the file
        tapMore(docs, "墙面.png");
        tapMenu("重命名");
        View rename = awaitDialog(docs, DialogFileRename.class);
        ((TextView) rename.findViewById(R.id.name)).setText("东墙.png");
        // Saving sends the new name; the adapter is checked first and then the server row found by
        // the file's id.
        tap(rename.findViewById(R.id.save));
        waitFor(() -> names(front(docs)).contains("东墙.png"));
        assertEquals("东墙.png", str(StoreAccess.find(server, "files", "id", str(file, "id")), "name"));

        // delete the folder with what it holds
        docs.onBackPressed();
        // One back press returns to the personal folder list that holds the new folder.
        idle();
        tapMore(docs, "现场照片");
        tapMenu("删除");
        // Confirms the delete prompt; the success toast comes back only after the server replies.
        clickPositive();
        awaitToast("删除成功");
        waitFor(() -> !names(front(docs)).contains("现场照片"));
        assertNull(StoreAccess.find(server, "folders", "id", str(folder, "id")));
        // Both lookups return null, so removing the folder on the server also removed the file it
        // held.
        assertNull(StoreAccess.find(server, "files", "id", str(file, "id")));
    }

    @Test
    public void shareAndUnshareAFile() throws Exception {
        MainActivity main = logIn(MOBILE, PASSWORD);
        putDocument("报价单.pdf", "%PDF-1.4", 1, 0);
        putDocument("施工图.pdf", "%PDF-1.4", 1, 0);
        DocumentationRootActivity docs = openDocuments(main);
        tapRow(docs, "个人文档");
        // Both seeded files were put at ownership 1 and folder 0, and both must be listed before
        // the share menu is used.
        waitFor(() -> names(front(docs)).contains("报价单.pdf") && names(front(docs)).contains("施工图.pdf"));
        tapMore(docs, "报价单.pdf");
        ShareFileActivity share = tapTo(menuItem("共享"), ShareFileActivity.class);
        tap(share.findViewById(R.id.item_object));
        // Choosing the first entry of the target list makes the personnel row visible, which the
        // next pick depends on.
        chooseListItem(0); // 个人
        assertEquals(View.VISIBLE, share.findViewById(R.id.item_personnel).getVisibility());
        // pick opens the user picker from the row and runs the lambda inside it before returning
        // to the share screen.
        pick(share, share.findViewById(R.id.item_personnel), SelectUser2Activity.class, picker -> {
            tapFirstRow(picker.findViewById(R.id.rv_dept_user)); // 张经理, of no department
            tap(picker.findViewById(R.id.btn_define));
        });
        assertEquals("张经理等1人", text(share, R.id.item_personnel));
        // picked again: 李工 in his place
        pick(share, share.findViewById(R.id.item_personnel), SelectUser2Activity.class, picker -> {
            tapFirstRow(picker.findViewById(R.id.rv_dept)); // 工程部, with 李工
            RecyclerView members = picker.findViewById(R.id.rv_dept_user);
            // The department's member list loads on its own after the department row is tapped, so
            // the test waits for its single member before tapping it.
            waitFor(() -> members.getAdapter().getItemCount() == 1);
            tapFirstRow(members);
            tap(picker.findViewById(R.id.btn_define));
        });
        // The label still counts one person, so the second pick replaced the first choice rather
        // than adding to it.
        assertEquals("李工等1人", text(share, R.id.item_personnel));
        tap(share.findViewById(R.id.btn_submit));
        awaitToast("分享成功");
        JsonObject file = StoreAccess.find(server, "files", "name", "报价单.pdf");
        JsonObject shared = StoreAccess.last(server, "shares");
        assertEquals(num(file, "id"), num(shared, "file"));
        // The share row must reference the file's id, and the users field is compared as the exact
        // stored string.
        assertEquals(",2", str(shared, "users"));
        // 李工 finds it among the files shared with him
        JsonObject li = call("Login", "user", "13800000001", "token", "li123456").getAsJsonObject("data");
        JsonObject withLi = call("FolderContents", "userId", str(li, "id"), "session", str(li, "session"),
                "ownership", "8", "parent", "0").getAsJsonObject("data");
        // The personal share is visible to that user as the first file of this listing.
        assertEquals("报价单.pdf", str(withLi.getAsJsonArray("files").get(0).getAsJsonObject(), "name"));

        // the other file goes to 工程部, picked in the department picker; 李工 is of it
        tapMore(docs, "施工图.pdf");
        ShareFileActivity toTeam = tapTo(menuItem("共享"), ShareFileActivity.class);
        tap(toTeam.findViewById(R.id.item_object));
        chooseListItem(1); // 部门
        // The department picker hosts a SelectDepartmentFragment whose rv_dept list supplies the
        // department row.
        pick(toTeam, toTeam.findViewById(R.id.item_team), SelectDepartmentActivity2.class, picker ->
                tapFirstRow(fragment(picker, SelectDepartmentFragment.class).requireView().findViewById(R.id.rv_dept)));
        assertEquals("工程部", text(toTeam, R.id.item_team));
        tap(toTeam.findViewById(R.id.btn_submit));
        // This submit is awaited through the screen finishing rather than through a toast.
        waitFor(toTeam::isFinishing);
        assertEquals(4, num(StoreAccess.last(server, "shares"), "department"));
        withLi = call("FolderContents", "userId", str(li, "id"), "session", str(li, "session"),
                "ownership", "8", "parent", "0").getAsJsonObject("data");
        // The second user now sees both files, the department share listed second.
        assertEquals(2, withLi.getAsJsonArray("files").size());
        assertEquals("施工图.pdf", str(withLi.getAsJsonArray("files").get(1).getAsJsonObject(), "name"));

        // the sharer's 我共享的 list ends the share
        docs.onBackPressed();
        // Back from the personal folder to the root page, where the shared documents entry is
        // listed.
        idle();
        tapRow(docs, "共享文档");
        waitFor(() -> names(front(docs)).contains("我共享的"));
        tapRow(docs, "我共享的");
        waitFor(() -> names(front(docs)).contains("报价单.pdf"));
        tapMore(docs, "报价单.pdf");
        tapMenu("取消共享");
        clickPositive();
        awaitToast("操作成功");
        waitFor(() -> !names(front(docs)).contains("报价单.pdf"));
        // Ending the personal share deletes only that row, so exactly one share row, the
        // department's, is left.
        assertEquals("the department's share stays", 1, StoreAccess.count(server, "shares"));
    }

    @Test
    public void lockAndUnlockAFolder() {
        DocumentationRootActivity docs = openDocuments(logIn(MOBILE, PASSWORD));
        tapRow(docs, "企业文档");
        waitFor(() -> names(front(docs)).contains("施工规范"));
        tapMore(docs, "施工规范");
        tapMenu("加密");
        View lock = awaitDialog(docs, DialogDocumentChangePassword.class);
        assertEquals("文件夹加密", text(lock, R.id.tv_title));
        ((TextView) lock.findViewById(R.id.et_psw)).setText("1234");
        // Confirming with a password is expected to raise 修改成功 and to store attr 3 and the
        // password as the folder's token on the server.
        tap(lock.findViewById(R.id.tv_define));
        awaitToast("修改成功");
        JsonObject folder = StoreAccess.find(server, "folders", "id", "1");
        assertEquals(3, num(folder, "attr"));
        assertEquals("1234", str(folder, "token"));
        // the company head may open it without the password; the menu now offers to drop it
        waitFor(() -> front(docs).getFolderAdapter().getData().get(0).attr == 3);
        tapMore(docs, "施工规范");
        tapMenu("取消加密");
        clickPositive();
        awaitToast("密码清除成功");
        // Clearing the password sets the stored folder back to attr 1.
        assertEquals(1, num(StoreAccess.find(server, "folders", "id", "1"), "attr"));
    }

    @Test
    public void lockedFolderOpensOnlyWithItsPassword() {
        // Marks folder 1 locked directly in the store before login, so the folder arrives locked;
        // the password that later opens it is not set by this test.
        StoreAccess.set(server, "folders", 1, "attr", 3);
        // 李工 is neither the company head nor the folder's creator
        DocumentationRootActivity docs = openDocuments(logIn("13800000001", "li123456"));
        tapRow(docs, "企业文档");
        waitFor(() -> names(front(docs)).contains("财务资料"));
        // A locked folder shows its lock icon on its row.
        assertEquals(View.VISIBLE, row(docs, "财务资料").findViewById(R.id.iv_lock).getVisibility());
        tapRow(docs, "财务资料");
        View ask = awaitDialog(docs, DialogDocumentPassWord.class);
        ((TextView) ask.findViewById(R.id.et_psw)).setText("0000");
        tap(ask.findViewById(R.id.tv_define));
        awaitToast("密码错误");
        // A wrong password gives 密码错误 and leaves the company folder in front, as the unchanged
        // title shows.
        assertEquals("企业文档", text(docs, com.tencent.qcloud.R.id.toolbar_title));
        ((TextView) ask.findViewById(R.id.et_psw)).setText("8888");
        tap(ask.findViewById(R.id.tv_define));
        // The right password opens the folder, shown by the toolbar title changing to its name.
        waitFor(() -> "财务资料".equals(text(docs, com.tencent.qcloud.R.id.toolbar_title)));
        // unlocked for a while: it opens again without the password, though another locked folder was listed since
        docs.onBackPressed();
        docs.onBackPressed();
        // After two back presses and an idle the root page is in front again, so the company
        // folder is listed afresh before the locked folder is tapped.
        idle();
        tapRow(docs, "企业文档");
        waitFor(() -> names(front(docs)).contains("财务资料"));
        tapRow(docs, "财务资料");
        // The title changes without the password dialog being answered, so the earlier unlock
        // still holds for this folder.
        waitFor(() -> "财务资料".equals(text(docs, com.tencent.qcloud.R.id.toolbar_title)));
    }

    // ---- helpers ----

    /** The work tab's 文档管理 item opens the documents' root page. */
    static DocumentationRootActivity openDocuments(MainActivity main) {
        // Switching to the work tab and idling lets WorkFragment lay out its grid before it is
        // looked up.
        tap(main.findViewById(R.id.work_tv));
        idle();
        RecyclerView grid = fragment(main, WorkFragment.class).requireView().findViewById(R.id.recy_work);
        // The documents item is position 3 of the work grid.
        tapRow(grid, 3);
        // Launches the intent the grid tap started as a real activity; the method returns only
        // once the front page's adapter holds data.
        DocumentationRootActivity docs = start(DocumentationRootActivity.class, awaitStarted(DocumentationRootActivity.class));
        waitFor(() -> front(docs) != null && !front(docs).getFolderAdapter().getData().isEmpty());
        return docs;
    }

    /** The folder page in front. */
    static DocumentationFragment front(DocumentationRootActivity docs) {
        // The fragment list is in the order fragments were added, so a page pushed for a subfolder
        // comes after its parent.
        List<androidx.fragment.app.Fragment> pages = docs.getSupportFragmentManager().getFragments();
        // Scanning from the end returns the newest resumed page; for [root page paused, company
        // page resumed] it returns the company page, and it returns null while none is resumed.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i) instanceof DocumentationFragment && pages.get(i).isResumed()) {
                return (DocumentationFragment) pages.get(i);
            }
        }
        return null;
    }

    /**
     * Names come in adapter order and include rows not yet laid out.
     */
    static List<String> names(DocumentationFragment page) {
        List<String> names = new java.util.ArrayList<>();
        for (DocumentEntity entity : page.getFolderAdapter().getData()) {
            names.add(entity.name);
        }
        return names;
    }

    /** The row of the named document on the page in front, laid out. */
    static View row(DocumentationRootActivity docs, String name) {
        DocumentationFragment page = front(docs);
        // The data position is mapped to a laid-out row through shownRow; a missing name fails the
        // assertion with the name as its message.
        int position = names(page).indexOf(name);
        assertTrue(name, position >= 0);
        RecyclerView list = page.requireView().findViewById(R.id.comment_rv);
        return shownRow(list, position);
    }

    static void tapRow(DocumentationRootActivity docs, String name) {
        tap(row(docs, name));
        idle();
    }

    static void tapMore(DocumentationRootActivity docs, String name) {
        // The more button is looked up inside the document's own row, so the pop-up menu that
        // follows belongs to that document.
        tap(row(docs, name).findViewById(R.id.iv_more));
        idle();
    }

    /** The item of the page's menu (the title bar's right button). */
    static View commonMenu(DocumentationRootActivity docs, String title) {
        View button = docs.findViewById(com.tencent.qcloud.R.id.toolbar_right_iv);
        // The title bar's right button must be visible, which holds only on pages that offer a
        // menu.
        assertEquals(View.VISIBLE, button.getVisibility());
        tap(button);
        idle();
        return menuItem(title);
    }

    /** Taps the item of the pop-up menu that shows (CommonPopupMenu). */
    static void tapMenu(String title) {
        tap(menuItem(title));
        idle();
    }

    static View menuItem(String title) {
        // Takes the most recently shown pop-up window, so the menu must have been opened just
        // before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        RecyclerView items = popup.getContentView().findViewById(com.bravedex.management.common.R.id.pop_menu);
        // Walks every adapter position, laying each row out, and returns the first row that
        // contains the title; it fails if no row does.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View item = shownRow(items, i);
            if (findText(item, title)) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The next started intent with the action. */
    static Intent awaitAction(String action) {
        // A one-element array lets the lambda hand the matched intent back out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Each started intent is consumed as it is read, so starts with other actions that
            // come before the match are dropped.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (action.equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A text file put into a folder through the app's own upload of documents. */
    static void putDocument(String name, String content, int ownership, int folder) throws Exception {
        // The file is written to the app's cache directory, then passed by absolute path to the
        // app's own upload with the given ownership and folder.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        // A one-element array lets the upload's callback flag completion, and the method returns
        // only after the callback has run.
        boolean[] done = new boolean[1];
        FileUploadHelper.getInstance().postDocFile(Collections.singletonList(file.getAbsolutePath()), ownership, folder, false,
                ids -> done[0] = true);
        waitFor(() -> done[0]);
    }
}
