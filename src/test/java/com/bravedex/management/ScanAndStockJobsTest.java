/*
 * Runs the QR-scan and stock screens under Robolectric with a paused looper. The scan test grants
 * the camera permission and feeds the scanner a text through ZBarView.onScanResult. It then takes
 * the album path: qrPicture writes a real PNG encoding a JSON friend record, and
 * AlbumActivity.sResult receives it as the picked file, which is why native graphics are needed.
 * Without the grant, the scanner only toasts the refusal. The stock test walks the stock-in tabs,
 * a record's photo grid and a new stock-in's first step, then the purchase tabs, all opened
 * through openWork.
 */
package com.bravedex.management;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.view.mine.AddFriendsActivity;
import com.bravedex.management.view.mine.QRActivity;
import com.bravedex.management.view.purchase.PurchaseManagementActivity;
import com.bravedex.management.view.stock.CreateStockinStepOneActivity;
import com.bravedex.management.view.stock.CreateStockinStepThreeActivity;
import com.bravedex.management.view.stock.PurchaseStorageFragment;
import com.bravedex.management.view.stock.StockInDetailsActivity;
import com.bravedex.management.view.stock.StockManagementActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.MyQRCodeActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a QR code to add a friend, from the mine tab's 扫一扫 item: a camera scan
 * (the scanner stand-in hands on the text it is given) and a picture from the album, decoded with
 * zxing; my QR code. The stock-in and purchase screens from the work tab's grid.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanAndStockJobsTest extends JobTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the album's picture is decoded for real
    public void scanACodeToAddAFriend() throws Exception {
        // The permission must be granted before the scanner opens; without it the scanner toasts
        // the refusal, as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = logIn(MOBILE, PASSWORD);
        QRActivity scan = openFromMine(main, R.id.item_scan, QRActivity.class);
        // a text that is not one of the app's codes is only shown
        ((ZBarView) scan.findViewById(R.id.zbarview)).onScanResult("https://example.com/not-a-friend");
        awaitToast("https://example.com/not-a-friend");
        // A text that isn't the app's friend format is only toasted and starts no
        // AddFriendsActivity.
        assertFalse(startedAny(AddFriendsActivity.class));

        tapTitleBarRight(scan);
        // The album is started so its static sResult callback is in place; the callback is then
        // invoked with the picked file as if the user had chosen it.
        start(AlbumActivity.class, awaitStarted(AlbumActivity.class));
        AlbumFile picked = new AlbumFile();
        // The encoded JSON holds the name and id that AddFriendsActivity shows below.
        picked.setPath(qrPicture(scan.getCacheDir(), "{\"name\":\"李工\",\"id\":\"2\"}").getAbsolutePath());
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(picked)));
        Intent friend = awaitStarted(AddFriendsActivity.class);
        AddFriendsActivity add = start(AddFriendsActivity.class, friend);
        assertEquals("李工", text(add, R.id.tv_nick_name));
        assertEquals("2", text(add, R.id.tv_user_id));

        // my QR code opens on its layout from the mine tab
        assertFalse(openFromMine(main, R.id.item_my_qrcode, MyQRCodeActivity.class).isFinishing());
    }

    @Test
    public void theScannerTellsWhenTheCameraIsRefused() {
        // The camera permission is never granted in this test, so opening the scanner yields the
        // refusal toast.
        openFromMine(logIn(MOBILE, PASSWORD), R.id.item_scan, QRActivity.class);
        awaitToast("你已拒绝授予App权限！将无法使用该功能");
    }

    @Test
    public void stockInAndPurchaseScreens() throws Exception {
        MainActivity main = logIn(MOBILE, PASSWORD);
        StockManagementActivity stock = openWork(main, "入库管理", StockManagementActivity.class);
        SlidingTabLayout tabs = stock.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("入库记录", tabs.getTitleView(1).getText().toString());
        RecyclerView records = fragment(stock, PurchaseStorageFragment.class).requireView().findViewById(R.id.rv_common);
        // The stock-in records tab holds ten rows: the first shows 异常, the second 正常.
        assertEquals(10, records.getAdapter().getItemCount());
        assertEquals("异常", text(shownRow(records, 0), R.id.stockInStatus));
        assertEquals("正常", text(shownRow(records, 1), R.id.stockInStatus));

        // a record's details: a photo is added before the camera tile and deleted again
        StockInDetailsActivity details = tapTo(shownRow(records, 1), StockInDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        // The photo grid starts with the camera tile alone. Tapping it opens the album, the picked
        // picture is inserted before the tile (two rows), and its delete button brings the grid
        // back to one row.
        tapRow(details.findViewById(R.id.photos), 0);
        pickFromAlbum(details, "stock-in.png");
        rows(root, R.id.photos, 2);
        tap(shownRow(details.findViewById(R.id.photos), 0).findViewById(R.id.delete));
        rows(root, R.id.photos, 1);

        // a new stock-in from the title bar: its first step, then the next
        CreateStockinStepOneActivity one = tapTo(stock.findViewById(R.id.toolbar_right_iv), CreateStockinStepOneActivity.class);
        tap(one.findViewById(R.id.source));
        idle();
        // Item 1 of the source list is 退货入库, which the source field then shows.
        chooseListItem(1);
        assertEquals("退货入库", text(one, R.id.source));
        tapTo(one.findViewById(R.id.btn_next), CreateStockinStepThreeActivity.class);

        PurchaseManagementActivity purchase = openWork(main, "采购管理", PurchaseManagementActivity.class);
        SlidingTabLayout purchaseTabs = purchase.findViewById(R.id.tab_layout);
        assertEquals("待办任务", purchaseTabs.getTitleView(0).getText().toString());
        assertEquals("采购清单", purchaseTabs.getTitleView(1).getText().toString());
        // rows waits until the purchase list holds ten rows and returns them.
        assertEquals(10, rows(fragment(purchase, PurchaseStorageFragment.class).requireView(), R.id.rv_common, 10).size());
    }

    /** A PNG of the QR code of the text. */
    private static File qrPicture(File dir, String text) throws Exception {
        // Encodes the text into a 200×200 matrix. The UTF-8 hint lets non-ASCII text, such as the
        // Chinese name, round-trip.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Each module is copied as a black or white pixel, since BitMatrix has no bitmap
                // form of its own.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The file always has the same name in dir, so a later call overwrites an earlier picture.
        File file = new File(dir, "friend.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
