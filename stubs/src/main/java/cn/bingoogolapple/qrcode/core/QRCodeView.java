/* Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): written from the app's callers. There is no
 * camera here: a camera scan's result is what is handed to onScanResult. A picture is decoded
 * for real with zxing's decoder. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Scanner view. The camera is opened with startCamera; scanning runs between startSpot and the
 * next result, which goes to the delegate once, so startSpot must be called again for the next.
 * startSpotAndShowRect also frames the scan area.
 */
public abstract class QRCodeView extends RelativeLayout {

    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mShowRect;
    private boolean mFlashlightOn;
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * In this stub, startCamera only sets a flag and opens no camera, so
     * onScanQRCodeOpenCameraError is never called; the library opens the device camera here.
     */
    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        mSpotting = false;
        mShowRect = false;
        mFlashlightOn = false;
        mCameraOpen = false;
        invalidate();
    }

    public void startSpot() {
        mSpotting = mCameraOpen;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mShowRect = mCameraOpen;
        invalidate();
    }

    /**
     * Only a flag is set here and no torch is switched on, unlike the library.
     */
    public void openFlashlight() {
        mFlashlightOn = mCameraOpen;
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    /**
     * Reads a code from a picture file and hands the text to the delegate from the main thread's
     * queue; an empty text means nothing was found.
     */
    public void decodeQRCode(String picturePath) {
        // The picture is decoded synchronously on the calling thread, unlike the library, which
        // decodes it in a background task.
        final String text = decode(picturePath);
        post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }

    private static String decode(String picturePath) {
        Bitmap picture;
        try (InputStream in = new FileInputStream(picturePath)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return "";
        }
        if (picture == null) {
            return "";
        }
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)));
        try {
            return new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return "";
        }
    }

    /**
     * A code read by the camera: handed to the delegate while scanning, which then pauses.
     */
    public void onScanResult(String result) {
        if (!mSpotting || mDelegate == null) {
            return;
        }
        mSpotting = false;
        mDelegate.onScanQRCodeSuccess(result);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            canvas.drawRect(left, top, left + side, top + side, mRectPaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
