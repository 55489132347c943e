/*
 * Checks the launch path under Robolectric with a paused looper. It covers the application class
 * and App's instance, the privacy dialog on WelcomeActivity, where WelcomeActivity sends the user,
 * and whether an ARouter path resolves to its activity. Navigation is observed only as intents
 * Robolectric records, never as activities actually running.
 */
package com.bravedex.management;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.bravedex.management.app.App;
import com.bravedex.management.app.SampleApplication;
import com.bravedex.management.view.main.WelcomeActivity;
import com.bravedex.management.view.user.LoginActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.UserAgreementActivity;
import com.norbemex.baselibrary.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.bravedex.management.JobTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: SampleApplication hands on to App, then WelcomeActivity decides where to go. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    /**
     * setup drives create through resume, and one idle lets posted work, such as showing the
     * privacy dialog, run.
     */
    private Activity startWelcome() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return welcome;
    }

    private static String nextActivity(Activity from) {
        // Advances the paused looper 3 seconds so delayed navigation fires. Returns the recorded
        // target's class name, or null when nothing was started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void agreeingToPrivacyReachesLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SampleApplication);
        assertNotNull("App.onCreate ran through the Tinker delegate", App.getInstance());
        Activity welcome = startWelcome();
        DialogFragment privacy = StartApp.findDialog(welcome);
        assertNotNull("the privacy dialog is shown on first start", privacy);
        tap(privacy.getDialog().findViewById(R.id.tv_privacy_agree));
        assertEquals(LoginActivity.class.getName(), nextActivity(welcome));
        // Agreeing stores the privacy_policy flag; loggedInUserGoesToMain presets the same flag to
        // skip the dialog.
        assertTrue(SPUtils.getInstance().getBoolean("privacy_policy", false));
    }

    @Test
    public void rejectingPrivacyStaysOnWelcome() {
        Activity welcome = startWelcome();
        tap(StartApp.findDialog(welcome).getDialog().findViewById(R.id.tv_privacy_reject));
        assertNull(nextActivity(welcome));
    }

    @Test
    public void loggedInUserGoesToMain() {
        // Both flags together skip the privacy dialog and send WelcomeActivity straight to
        // MainActivity.
        SPUtils.getInstance().put("privacy_policy", true);
        Preferences.getInstance().putBoolean("login_flag", true);
        Activity welcome = startWelcome();
        assertNull(StartApp.findDialog(welcome));
        assertEquals(MainActivity.class.getName(), nextActivity(welcome));
    }

    @Test
    public void committedRouteTableNavigates() throws InterruptedException {
        Activity welcome = startWelcome();
        ARouter.getInstance().build("/App/UserAgreement").navigation(welcome);
        // ARouter runs its interceptors on its own executor before it starts the activity
        Intent next = null;
        // Polls up to 40 rounds of 50 ms, about 2 seconds in all. The main looper is idled each
        // round so any start posted to it runs; a missing start leaves next null and fails on the
        // assert.
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(UserAgreementActivity.class.getName(), next.getComponent().getClassName());
    }
}
