/*
 * Walks the app's launch path under Robolectric with native graphics and a paused main looper,
 * saving each screen it reaches as a PNG. start builds the launcher activity and agrees to a
 * privacy dialog if one is attached. It then follows up to five activity starts, building each new
 * activity from the intent the previous one fired. save draws a view into a bitmap and writes it
 * to a numbered file, using the shots counter so the files sort in the order they were taken.
 * findDialog and pointARouterAtThisApplication are static and package-visible.
 */
package com.bravedex.management;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bravedex.management.view.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, run as the host runs it: Robolectric creates the manifest's Application
 * (SampleApplication, which hands on to App), then the launcher activity, and then each activity
 * that the one before opens. Every screen it shows is saved as a PNG under target/screens/.
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    /**
     * Number of screens saved in this run. save pre-increments it, so the first file is numbered
     * 01.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume. Under PAUSED looper mode, posted work waits until
        // the looper is idled on the next line.
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the privacy dialog: agree, as a first-time user does
        DialogFragment privacy = findDialog(activity);
        // The dialog is looked for only after the looper has run, so one shown from a posted task
        // is found. With none attached, the walk starts at once.
        if (privacy != null) {
            // The dialog has a window of its own, so its decor view is drawn rather than the
            // activity's.
            save(privacy.getDialog().getWindow().getDecorView(), activity, "privacy");
            View agree = privacy.getDialog().findViewById(R.id.tv_privacy_agree);
            agree.performClick();
        }
        // Stops after five activities or when one starts nothing further. Each pass advances the
        // clock three seconds, so work posted with delays up to that long runs before the capture.
        for (int i = 0; i < 5 && activity != null; i++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            save(activity.getWindow().getDecorView(), activity, null);
            // getNextStartedActivity removes the intent it returns, so each start is followed once
            // and only the first start recorded is taken.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
    }

    /**
     * ARouter is initialised once per class loader (App.onCreate does not init it again) and keeps
     * the first test's Application to start activities from; each test has an Application of its own.
     */
    static void pointARouterAtThisApplication() throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // mContext is static, hence the null target; it now holds the Application of the test that
        // is running.
        context.set(null, RuntimeEnvironment.getApplication());
    }

    static DialogFragment findDialog(Activity activity) {
        // Only a FragmentActivity has a support fragment manager. The first DialogFragment whose
        // dialog exists is returned, in the manager's order; otherwise null.
        if (!(activity instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return (DialogFragment) f;
        }
        return null;
    }

    private void save(View root, Activity activity, String name) throws Exception {
        // A view that was never laid out reports width and height 0, and createBitmap rejects a
        // zero size, so a fixed 1080x1920 canvas is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes first, so transparent parts of the view come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        // The path is relative to the working directory. mkdirs returns false when the directory
        // already exists, and that result is ignored.
        dir.mkdirs();
        // The third capture of an activity named X is saved as "03-X.png". The privacy dialog's
        // capture takes the given name instead, e.g. "01-privacy.png".
        String file = String.format("%02d-%s.png", ++shots, name != null ? name : activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/screens/" + file);
    }
}
