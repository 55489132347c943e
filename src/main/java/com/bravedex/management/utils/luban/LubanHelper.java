/*
 * Compresses one image file per request through a single background thread. compressImage queues
 * the work on the executor, and compress either returns the source file or writes a new JPEG. Any
 * Throwable thrown along the way is handed to onError. Results and errors are posted back through
 * mainHandler. The singleton holds the executor and the handler, so every caller shares one queue
 * and requests finish in the order they were submitted.
 */
package com.bravedex.management.utils.luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks photos before upload: the picture is decoded at a reduced sample size so its short side
 * stays near 1080 px, turned upright by its EXIF orientation and written as a JPEG into the app
 * cache ("luban" folder). Files under 100 KB are handed back untouched. Work runs on a background
 * thread and the callback comes on the main thread.
 */
public class LubanHelper {

    public interface CompressCall {
        void onSuccess(File file);

        void onError(Throwable e);
    }

    /**
     * 102,400 bytes. The check in compress uses <=, so a file of exactly this size is still
     * returned unchanged.
     */
    private static final long IGNORE_SIZE = 100 * 1024;
    private static final int TARGET_SHORT_SIDE = 1080;
    private static final int QUALITY = 60;

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile LubanHelper singleton;

    /**
     * One thread only, so two compressions never run at the same time and never compete for memory
     * while decoding.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LubanHelper() {
    }

    /**
     * The unlocked first check skips synchronisation once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static LubanHelper getInstance() {
        if (singleton == null) {
            synchronized (LubanHelper.class) {
                if (singleton == null) {
                    singleton = new LubanHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * A null callback is allowed; the work still runs and the result is dropped. Errors are caught
     * as Throwable, so an OutOfMemoryError during decoding also reaches onError instead of killing
     * the worker thread.
     */
    public void compressImage(final String path, final CompressCall call) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress(path);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (call != null) call.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (call != null) call.onError(e);
                        }
                    });
                }
            }
        });
    }

    private File compress(String path) throws IOException {
        if (path == null) {
            throw new IOException("no file");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such file: " + path);
        }
        // The source File itself comes back, not a copy, so the caller must not delete it as if it
        // were a cache file.
        if (source.length() <= IGNORE_SIZE) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads just the header and allocates no pixels. A file that is not a
        // decodable image leaves the sizes at zero or below, which the next check turns into an
        // error.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        // rotate may return a new bitmap and recycle the old one, so the variable is reassigned
        // and the old reference is not used again.
        bitmap = rotate(bitmap, orientation(path));

        File dir = new File(Utils.getApp().getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("cannot create " + dir);
        }
        // The name combines the current time in milliseconds with a random number from 0 to 999.
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot write " + target);
            }
            out.flush();
        } finally {
            // Runs on success and on failure, so the stream is closed and the bitmap's pixels are
            // released either way.
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    /**
     * The largest power of two that keeps the short side at or above the target.
     */
    private static int sampleSize(int width, int height) {
        // Example: a 4000x3000 photo has a short side of 3000; 3000/2 = 1500 >= 1080 gives a
        // sample of 2, and 3000/4 = 750 stops the loop, so it decodes at 2000x1500. A short side
        // of 2000 gives 1000 < 1080 at once, so the sample stays 1.
        int shortSide = Math.min(width, height);
        int sample = 1;
        while (shortSide / (sample * 2) >= TARGET_SHORT_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private static int orientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations are mapped; mirrored, transposed or missing
            // orientation values fall to 0, and so does an EXIF read that fails.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With the filter flag set the rotation is smoothed; for 90 and 270 degrees the output has
        // width and height swapped.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance, and recycling it then would destroy the
        // result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
