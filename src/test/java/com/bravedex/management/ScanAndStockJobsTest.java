package com.bravedex.management;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bravedex.management.view.mine.AddFriendsActivity;
import com.bravedex.management.view.mine.QRActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a QR code to add a friend (job 86), from the mine tab's 扫一扫 item: a camera scan
 * (the scanner stand-in hands on the text it is given) and a picture from the album, decoded with
 * zxing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanAndStockJobsTest extends JobTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the album's picture is decoded for real
    public void job86_scanACodeToAddAFriend() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRActivity scan = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_scan, QRActivity.class);
        // a text that is not one of the app's codes is only shown
        ((ZBarView) scan.findViewById(R.id.zbarview)).onScanResult("https://example.com/not-a-friend");
        awaitToast("https://example.com/not-a-friend");
        assertFalse(startedAny(AddFriendsActivity.class));

        tapTitleBarRight(scan);
        start(AlbumActivity.class, awaitStarted(AlbumActivity.class));
        AlbumFile picked = new AlbumFile();
        picked.setPath(qrPicture(scan.getCacheDir(), "{\"name\":\"李工\",\"id\":\"2\"}").getAbsolutePath());
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(picked)));
        Intent friend = awaitStarted(AddFriendsActivity.class);
        AddFriendsActivity add = start(AddFriendsActivity.class, friend);
        assertEquals("李工", text(add, R.id.tv_nick_name));
        assertEquals("2", text(add, R.id.tv_user_id));
    }

    /** A PNG of the QR code of the text. */
    private static File qrPicture(File dir, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(dir, "friend.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
