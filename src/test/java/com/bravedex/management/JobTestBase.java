/*
 * Runs Robolectric job tests that drive the app's real screens against a StubServer, which each
 * test starts on a free port and whose base URL goes into the app.server system property. The two
 * @Before methods reset shared state: SPUtils preferences, ARouter via StartApp, and the upload
 * token. @After cancels any HTTP still in flight before it clears that state. Navigation follows
 * one chain: a screen action queues an activity start, awaitStarted pulls that intent from the
 * shadow Application, and start builds the activity and records its controller in the static map.
 * Every wait goes through waitFor, which drains the main looper between polls, because replies are
 * posted back from a background executor.
 */
package com.bravedex.management;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.common.widget.ItemViewGroup;
import com.bravedex.management.shop.view.dialog.DialogAddressSelect2;
import com.bravedex.management.view.dialog.DialogCompanyInvite;
import com.bravedex.management.view.dialog.DialogCompanyJoinPendingApproval;
import com.bravedex.management.view.dialog.DialogCreateOrJoin;
import com.bravedex.management.view.dialog.DialogJoinEnterprise;
import com.bravedex.management.view.dialog.UserDialogUtils;
import com.bravedex.management.view.main.AppAgreementActivity;
import com.bravedex.management.view.main.WelcomeActivity;
import com.bravedex.management.view.device.DeviceManageActivity;
import com.bravedex.management.view.mine.CompanyInfoActivity;
import com.bravedex.management.view.organization.OrganizationActivity;
import com.bravedex.management.view.organization.internal.H_InternalActivity;
import com.bravedex.management.view.organization.internal.H_InternalFragment;
import com.bravedex.management.view.mine.UpdateCompanyInfoActivity;
import com.bravedex.management.view.mine.UpdatePersonalInformationActivity;
import com.bravedex.management.view.register.ApplyForTrialActivity;
import com.bravedex.management.view.register.RegisterEnterpriseActivity;
import com.bravedex.management.view.register.RegisterPersonalActivity;
import com.bravedex.management.view.setting.ChangeMobileActivity;
import com.bravedex.management.view.setting.ChangePassWordActivity;
import com.bravedex.management.view.setting.InputMobileVerificationCodeActivity;
import com.bravedex.management.view.setting.InputNewMobileActivity;
import com.bravedex.management.view.setting.MineSettingActivity;
import com.bravedex.management.view.setting.UpdatePassWordActivity;
import com.bravedex.management.view.user.CreateCompanyActivity;
import com.bravedex.management.view.user.FindPasswordActivity;
import com.bravedex.management.view.user.JoinTheCompanyActivity;
import com.bravedex.management.view.user.LoginActivity;
import com.bravedex.management.view.user.MainActivity;
import com.bravedex.management.view.user.MineFragment;
import com.bravedex.management.view.user.ResetPasswordActivity;
import com.bravedex.management.view.user.WorkFragment;
import com.bravedex.management.view.webView.WebViewActivity;
import com.bravedex.management.view.wxlead.WeChatLeadActivity;
import com.bravedex.management.view.wxlead.WeChatLeadOperateActivity;
import com.bravedex.management.widget.ItemTwoView;
import com.google.gson.JsonObject;
import com.solsaza.baselib.network.HttpManager;
import com.norbemex.baselibrary.eventbus.EventBusUtils;
import com.norbemex.baselibrary.eventbus.EventMessage;
import com.norbemex.baselibrary.utils.Preferences;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StoreAccess;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the stand-in backend on a free port for each test (the app pointed at it
 * by the app.server property), the app's path from its start through login, and polling helpers (the app's
 * requests run on a background executor and answer on the main looper).
 */
public abstract class JobTestBase {

    /** The seed user of the stand-in: the first user (a company head) of company 1. */
    static final String MOBILE = "13800000000";
    /**
     * PASSWORD is paired with MOBILE by logIn callers and inviteToSeedCompany; COMPANY is also
     * written as ownerName by localUserWithStatus.
     */
    static final String PASSWORD = "abc12345";
    static final String COMPANY = "示例装饰工程有限公司";

    /** The controllers of the activities a test opened, to pause and resume them as the system does. */
    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server with its
     * own records.
     */
    final StubServer server = new StubServer();

    /**
     * The server must be started before getBaseUrl can be read and published, and the property is
     * set before any screen is built, so every request goes to this test's server.
     */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port, so back-to-back tests never collide;
        // getBaseUrl reflects the port chosen.
        server.start(0);
        System.setProperty("app.server", server.getBaseUrl());
        StartApp.pointARouterAtThisApplication();
        // SPUtils keeps the preferences of the first Application too: start from a first start
        SPUtils.getInstance().clear(true);
    }

    /**
     * Pending HTTP calls are cancelled before preferences are cleared and the server stops, so a
     * late reply cannot land on cleared state.
     */
    @After
    public void stopServer() {
        // a reply still on its way would otherwise reach the next test's screens
        HttpManager.INSTANCE.cancelAll();
        // The map is static, so without this it would keep every earlier test's activities
        // reachable, and turn could find a stale controller.
        controllers.clear();
        SPUtils.getInstance().clear(true);
        System.clearProperty("app.server");
        server.stop();
    }

    // ---- the app's path ----

    /** WelcomeActivity, the privacy dialog agreed, then the LoginActivity it opens. */
    LoginActivity toLogin() {
        // setup() runs create, start, post-create, resume and visible, so the welcome screen has
        // already done its first-launch work.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        // startServer clears SPUtils, so each test begins as a first start; the null check still
        // lets the path go on when no privacy dialog is found.
        DialogFragment privacy = StartApp.findDialog(welcome);
        if (privacy != null) {
            tap(privacy.getDialog().findViewById(R.id.tv_privacy_agree));
        }
        // Advancing the fake clock by three seconds runs any delayed post due in that window,
        // which a plain idle() would leave queued.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Robolectric never launches a started activity by itself; the intent is taken from the
        // shadow Application and built by start.
        return start(LoginActivity.class, awaitStarted(LoginActivity.class));
    }

    /** Types the account and password on the login screen and taps the button. */
    static void submitLogin(LoginActivity login, String mobile, String password) {
        // setText sets the whole value at once, so any TextWatcher on the field sees the full text
        // in one change.
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, password);
        tap(login.findViewById(R.id.btn_login));
    }

    /**
     * Logs in from the app's start and opens the MainActivity the login screen starts, once that screen has
     * handled the user it refreshes on resuming (EventMessage 1048578, on which the home tab shows its
     * company-status dialog anew), so what a test finds next is what stays on the screen.
     */
    MainActivity logIn(String mobile, String password) {
        LoginActivity login = toLogin();
        submitLogin(login, mobile, password);
        // The subscriber must be on the bus before start() resumes MainActivity, or the event
        // could already have passed and the wait below would time out.
        UserRefreshes refreshes = new UserRefreshes();
        EventBusUtils.register(refreshes);
        MainActivity main;
        try {
            main = start(MainActivity.class, awaitStarted(MainActivity.class));
            waitFor(() -> refreshes.handled);
        } finally {
            EventBusUtils.unregister(refreshes);
        }
        // The login screen is expected to have finished itself after starting MainActivity.
        assertTrue(login.isFinishing());
        return main;
    }

    /** Notes when MainActivity has posted its refreshed user. */
    public static final class UserRefreshes {
        /**
         * Set by onEvent and polled by logIn's waitFor.
         */
        boolean handled;

        @Subscribe
        public void onEvent(EventMessage<Object> event) {
            // The |= keeps the flag true once code 1048578 has been seen, so a later event with
            // another code cannot reset it.
            handled |= event.getCode() == 1048578;
        }
    }

    /** The "mine" tab of the main screen, once it shows the user. */
    static MineFragment showMine(MainActivity main) {
        // The tab's fragment transaction runs on the main looper, so the idle lets it commit
        // before fragment() searches for it.
        tap(main.findViewById(R.id.my_tv));
        idle();
        MineFragment mine = fragment(main, MineFragment.class);
        // The name field stays blank until the user request has answered and been bound, so
        // non-empty text means the tab is filled.
        waitFor(() -> !text(mine.requireView(), R.id.tv_name).isEmpty());
        return mine;
    }

    /** Taps an item of the mine tab and opens the activity it starts. */
    static <T extends Activity> T openFromMine(MainActivity main, int item, Class<T> type) {
        tap(showMine(main).requireView().findViewById(item));
        return start(type, awaitStarted(type));
    }

    /** Taps the view and opens the activity of the given class that the tap starts. */
    static <T extends Activity> T tapTo(View view, Class<T> type) {
        tap(view);
        return start(type, awaitStarted(type));
    }

    /**
     * The controller is kept so that turn can later push a configuration change through it; idle
     * runs the work the activity posted while it started.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The next activity the app starts of the given class (others started before it are passed over). */
    static Intent awaitStarted(Class<? extends Activity> type) {
        return awaitStarted(type.getName());
    }

    static Intent awaitStarted(String className) {
        // A one-element array is used because the lambda can capture only effectively final locals
        // but must hand the match back out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // getNextStartedActivity consumes each intent, so starts passed over here are gone for
            // good. For example, if a tap starts A and then B, awaiting B drains both, and a later
            // awaitStarted(A) times out.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without an explicit component are skipped, since they cannot name the
                // class.
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // This is never null here: waitFor throws unless the lambda returned true, and that
        // happens only after found[0] is set.
        return found[0];
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Unlike the manager overload, this one fails at once and names the activity, instead of
        // returning null.
        T found = fragment(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
        }
        return found;
    }

    /** A fragment of the given class in the manager or any child manager, or null. */
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // The search is depth-first: a match in this manager wins over anything nested, and each
        // fragment's children are searched in list order.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // getChildFragmentManager throws for a fragment that is not attached, so only added
            // fragments are descended into.
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Waits for a dialog fragment of the given class to show in the activity, and returns its view. */
    static <T extends DialogFragment> View awaitDialog(FragmentActivity activity, Class<T> type) {
        // A non-null view, not just a found fragment, means onCreateView has run, so callers can
        // look up the dialog's widgets.
        waitFor(() -> {
            T dialog = fragment(activity.getSupportFragmentManager(), type);
            return dialog != null && dialog.getView() != null;
        });
        // The fragment is looked up again rather than carried out of the lambda; the wait
        // guarantees it is there.
        return fragment(activity.getSupportFragmentManager(), type).getView();
    }

    /** The personal registration screen, opened by the link of the login screen. */
    RegisterPersonalActivity toRegister() {
        // The register entry is a clickable span inside the text, which performClick on the
        // TextView would not reach, so tapLink is used.
        tapLink(toLogin().findViewById(R.id.register));
        return start(RegisterPersonalActivity.class, awaitStarted(RegisterPersonalActivity.class));
    }

    /** Taps the send-code button and returns the code the stand-in "sent" by SMS to the mobile. */
    String smsCode(View sendButton, String mobile) {
        tap(sendButton);
        // The server keeps the code it generated for each mobile, so the test reads it there. It
        // is polled because the send request answers asynchronously.
        waitFor(() -> server.getVerCode(mobile) != null);
        return server.getVerCode(mobile);
    }

    /** The four characters the picture verification code of the screen shows (read from the screen's copy). */
    static String captchaShown(FindPasswordActivity find) throws Exception {
        // imgData is private to the screen, so it is read by reflection.
        Field shown = FindPasswordActivity.class.getDeclaredField("imgData");
        shown.setAccessible(true);
        // The field stays null until the captcha request answers.
        waitFor(() -> shown.get(find) != null);
        assertNotNull(((ImageView) find.findViewById(R.id.img_verificationCode)).getDrawable());
        // The code is the first four characters of the first element; a shorter string would throw
        // StringIndexOutOfBoundsException.
        return ((String[]) shown.get(find))[0].substring(0, 4);
    }

    /** Types into an input row of the create-company form. */
    static void field(Activity activity, int id, String text) {
        ((ItemTwoView) activity.findViewById(id)).setRightText(text);
    }

    /** Whether the app started an activity of the class (the started ones so far are passed over). */
    static boolean startedAny(Class<? extends Activity> type) {
        // The idle runs first so that starts posted by pending main-looper work are counted.
        idle();
        Intent next;
        boolean found = false;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The |= scans on to the end instead of returning at the first match, so the whole
            // queue is drained and a later check sees only new starts.
            found |= next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }

    /** The user kept by the app after a login, with the given company status. */
    static void localUserWithStatus(int status) {
        // Writes a minimal user straight into local storage, with no login. For example, status 2
        // gives {"id":1,"owner":1,"status":2,"ownerName":...}. COMPANY contains no quote, so the
        // concatenated JSON stays well formed.
        UserUtils.getInstance().saveUserInfo("{\"id\":1,\"owner\":1,\"status\":" + status + ",\"ownerName\":\"" + COMPANY + "\"}");
    }

    /** The class of the dialog fragment showing in the manager, or null. */
    static Class<?> showingDialog(FragmentManager manager) {
        // Only the given manager is scanned, not child managers, and the first showing dialog in
        // list order wins.
        for (Fragment f : manager.getFragments()) {
            // getDialog is null before the dialog is created and after it is dismissed, so it is
            // checked before isShowing.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return f.getClass();
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types into a form row of the app (the value at its right). */
    static void row(Activity activity, int id, String text) {
        ((ItemViewGroup) activity.findViewById(id)).setRightText(text);
    }

    /**
     * ItemViewGroup has its own getter, and any other view is cast to TextView. A null text
     * becomes "" so callers can test isEmpty safely.
     */
    static String text(View root, int id) {
        View view = root.findViewById(id);
        CharSequence text = view instanceof ItemViewGroup ? ((ItemViewGroup) view).getText() : ((TextView) view).getText();
        return text == null ? "" : text.toString();
    }

    static String text(Activity activity, int id) {
        // The decor view covers the whole window, including the toolbar.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the link (the clickable span) in a text view. */
    static void tapLink(TextView view) {
        CharSequence text = view.getText();
        // The text is cast to Spanned, and the last clickable span is the one tapped, so with
        // several links the final one is used.
        ClickableSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(view);
        idle();
    }

    /** Taps the text at the right of the title bar (BaseActivity's toolbar). */
    static void tapTitleBarRight(Activity activity) {
        // The toolbar's id comes from another package's R class, not this app's R.
        tap(activity.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv));
    }

    /** Taps the first row of a list once the list shows it. */
    static void tapFirstRow(RecyclerView list) {
        tapRow(list, 0);
    }

    /** Taps the row at the adapter position, once the list shows it. */
    static void tapRow(RecyclerView list, int position) {
        tap(shownRow(list, position));
        idle();
    }

    /** The view of a row of a list, once the list shows it. */
    static View shownRow(RecyclerView list, int position) {
        // Robolectric never lays views out on its own, so each poll scrolls, measures and lays out
        // the list at 1080 x 1920. The holder at the position exists only after this pass.
        waitFor(() -> {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // a BaseQuickAdapter shows its empty view as a row until its data arrives
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            // Example: with one header and no data, 0 + 1 > 0 holds for position 0 (the header),
            // but 0 + 1 > 1 fails for position 1, so the wait goes on until data arrives.
            return (!(adapter instanceof BaseQuickAdapter) || ((BaseQuickAdapter<?, ?>) adapter).getData().size()
                    + ((BaseQuickAdapter<?, ?>) adapter).getHeaderLayoutCount() > position)
                    && list.findViewHolderForAdapterPosition(position) != null;
        });
        // This is not null: the wait ends only once the holder is found on the latest layout pass.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the view as a user does: its window laid out on a phone's screen (1080 x 1920), the view brought into
     * sight the way a user scrolls (its ScrollView or list), once it has room there (a user waits until the screen
     * shows it); the tap refused when it never gets room.
     */
    static boolean tap(View view) {
        // Each check lays out the whole window and asks the ancestors to scroll the rectangle in
        // immediately, so a view below the fold of a ScrollView becomes tappable.
        awaitRoom(describe(view) + " in " + view.getContext(), () -> {
            layOut(view.getRootView());
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            return !shownArea(view).isEmpty();
        });
        // Returns whether a click listener was called.
        return view.performClick();
    }

    /**
     * What is to be tapped, when it has no room on the screen yet, waited for as waitFor does (the screen's data may
     * still be on its way): refused when it never gets room.
     */
    static void awaitRoom(String what, Callable<Boolean> hasRoom) {
        try {
            // One check comes first, so a view that already has room skips waitFor's idle and
            // sleep.
            if (!hasRoom.call()) {
                waitFor(hasRoom);
            }
        } catch (Throwable never) {
            throw new AssertionError("no room on the screen for " + what, never);
        }
    }

    static String describe(View view) {
        // A view with NO_ID has no resource entry, so it gets an empty name rather than a lookup.
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + " " + name
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    /** Lays out the window of the root on a phone's screen (1080 x 1920, turned as its configuration is): the whole screen, or as much as a window that wraps its content takes. */
    static void layOut(View root) {
        // A window's LayoutParams are WindowManager.LayoutParams. A dialog window that wraps its
        // content is measured AT_MOST and takes only its own size; otherwise the root is EXACTLY
        // the screen.
        ViewGroup.LayoutParams window = root.getLayoutParams();
        boolean wrapsWidth = window instanceof android.view.WindowManager.LayoutParams && window.width == ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean wrapsHeight = window instanceof android.view.WindowManager.LayoutParams && window.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        android.graphics.Rect screen = screen(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.width(), wrapsWidth ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.height(), wrapsHeight ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        // Centres the root on the screen. For example, a dialog measured 800 x 600 in portrait
        // gets left (1080 - 800) / 2 = 140 and top (1920 - 600) / 2 = 660.
        int left = (screen.width() - root.getMeasuredWidth()) / 2;
        int top = (screen.height() - root.getMeasuredHeight()) / 2;
        root.layout(left, top, left + root.getMeasuredWidth(), top + root.getMeasuredHeight());
    }

    static android.graphics.Rect screen(View view) {
        // Landscape swaps the sizes to 1920 x 1080; every other orientation counts as portrait.
        boolean landscape = view.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        return landscape ? new android.graphics.Rect(0, 0, 1920, 1080) : new android.graphics.Rect(0, 0, 1080, 1920);
    }

    /** Turns the screen the way the activity asked (setRequestedOrientation), as the system does: its configuration changes. */
    static void turn(Activity activity) {
        // Any requested orientation other than SCREEN_ORIENTATION_LANDSCAPE, including
        // unspecified, turns the screen to portrait.
        boolean landscape = activity.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // The qualifiers change first so the configuration change sees the new orientation; the
        // "+" adds to the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        // Only activities opened through start are in the map; for any other activity get returns
        // null and this line throws NullPointerException.
        controllers.get(activity).configurationChange();
        idle();
    }

    /** Where the view shows on a phone's screen (1080 x 1920) as its window lays it out: empty when it has no room there. */
    static android.graphics.Rect shownArea(View view) {
        View root = view.getRootView();
        layOut(root);
        // The area starts as the view's own box in its own coordinates; each step moves it into
        // the parent's coordinates and clips it there.
        android.graphics.Rect area = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        // isShown is false when the view or any ancestor is not VISIBLE, or the view is detached,
        // and that counts as no room.
        boolean shown = view.isShown();
        // each parent shows only what lies inside it, as far as it is scrolled
        for (View child = view; shown && child != root; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            // getX and getY include translation, and subtracting the parent's scroll places the
            // child in the parent's visible frame. For example, a child at y 2500 in a ScrollView
            // scrolled to 1800 lands at 700.
            area.offset((int) child.getX() - parent.getScrollX(), (int) child.getY() - parent.getScrollY());
            // Rect.intersect clips in place and returns false when nothing overlaps, which ends
            // the loop.
            shown = area.intersect(0, 0, parent.getWidth(), parent.getHeight());
        }
        // The root's own left and top, such as a centred dialog's offset, put the area on the
        // screen.
        area.offset(root.getLeft(), root.getTop());
        // A new, empty Rect stands for no room, which callers test with isEmpty.
        return shown && area.intersect(screen(root)) ? area : new android.graphics.Rect();
    }

    /** Taps the item at the position of a plain list (a ListView, a list dialog's) as a user does, once it has room on the screen. */
    static void tapItem(android.widget.AbsListView list, int position) {
        View[] item = new View[1];
        awaitRoom("item " + position + " of " + describe(list), () -> {
            layOut(list.getRootView());
            // setSelection takes effect only in a layout pass, so the window is laid out both
            // before and after it.
            list.setSelection(position);
            layOut(list.getRootView());
            // Children are only the visible rows, counted from the first visible position. For
            // example, position 12 with first visible 9 is child 3.
            item[0] = list.getChildAt(position - list.getFirstVisiblePosition());
            return item[0] != null && !shownArea(item[0]).isEmpty();
        });
        // Calls the list's item-click listener with the row view, position and id, just as a tap
        // on that row does.
        list.performItemClick(item[0], position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the item at the position of the list dialog showing. */
    static void chooseListItem(int position) {
        idle();
        // The latest dialog is cast to the AndroidX or the platform AlertDialog. The two share no
        // list-view getter, so each is cast separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapItem(dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView(), position);
    }

    static void clickDialogButton(int which) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            tap(((androidx.appcompat.app.AlertDialog) dialog).getButton(which));
        } else {
            tap(((android.app.AlertDialog) dialog).getButton(which));
        }
        idle();
    }

    static void clickPositive() {
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Whether the app showed a toast with the text (ToastUtils shows it in a view of its own). */
    static boolean toasted(String text) {
        // showedToast matches toasts given plain text; a toast with a custom view is matched
        // instead by searching that view's TextViews.
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && findText(toast.getView(), text)) {
                return true;
            }
        }
        return false;
    }

    static void awaitToast(String text) {
        waitFor(() -> toasted(text));
    }

    static boolean findText(View view, String text) {
        // String.valueOf turns a null text into "null", so a TextView with null text matches only
        // the literal "null".
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        // The search is depth-first over all children, and the first exact match wins.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static boolean signedOut() {
        // Counts as signed out only when the stored user is gone and login_flag is false or
        // absent.
        return UserUtils.getInstance().getUserInfoFromLocal() == null
                && !Preferences.getInstance().getBoolean("login_flag", false);
    }

    static void idle() {
        // Runs only the tasks due at the current fake time; delayed posts need the clock advanced,
        // as toLogin does.
        ShadowLooper.idleMainLooper();
    }

    /** Polls for up to 10 s. */
    static void waitFor(Callable<Boolean> condition) {
        // Two hundred polls with 50 ms sleeps give the 10 s. The looper is drained before each
        // check so callbacks posted from background threads get handled. An exception thrown by
        // the condition ends the wait at once as an AssertionError.
        try {
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                // This is a real sleep, which gives background threads time to answer.
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met within 10 s");
    }

    // ---- the stand-in ----

    JsonObject user(String mobile) {
        // Reads the server's store directly, matching the users records by mobile.
        return StoreAccess.find(server, "users", "mobile", mobile);
    }

    JsonObject company(int id) {
        // The same lookup on the companies records, keyed by id as text.
        return StoreAccess.find(server, "companies", "id", String.valueOf(id));
    }

    static String str(JsonObject record, String field) {
        // Gson's get returns null for a missing field, so an absent field throws
        // NullPointerException here.
        return record.get(field).getAsString();
    }

    static int num(JsonObject record, String field) {
        return record.get(field).getAsInt();
    }

    /** A person registered on the stand-in (with a verification code), not yet in a company. */
    int registeredUser(String mobile, String name, String password) throws Exception {
        // A code is requested first so the server holds one to check; Signup then sends it back
        // with the password as token.
        call("SendVerCode", "mobile", mobile);
        JsonObject reply = call("Signup", "name", name, "mobile", mobile, "token", password,
                "vcode", server.getVerCode(mobile), "type", "1");
        // A code of 0 is taken as success, and the full reply becomes the failure message.
        assertEquals(reply.toString(), 0, num(reply, "code"));
        // The reply's data is returned as the new user's id.
        return num(reply, "data");
    }

    /** The seed company head invites a user who has no company (as the organisation screens do). */
    void inviteToSeedCompany(int userId) throws Exception {
        // Logs in through the API as the seed head to get a session, then invites the user into
        // org 1, the seed company.
        JsonObject boss = call("Login", "user", MOBILE, "token", PASSWORD).getAsJsonObject("data");
        JsonObject reply = call("ApplyOrInvite2Join", "userId", str(boss, "id"), "session", str(boss, "session"),
                "user", String.valueOf(userId), "org", "1");
        assertEquals(reply.toString(), 0, num(reply, "code"));
    }

    /** Posts a form to a function of the stand-in, as the app's HttpManager does. */
    JsonObject call(String f, String... pairs) throws Exception {
        return StoreAccess.post(server, f, pairs);
    }

    /** Taps the view of the caller, lets choose act on the picker it opens for a result, and hands the picker's result back. */
    static <T extends Activity> void pick(Activity caller, View view, Class<T> type, java.util.function.Consumer<T> choose) {
        // Tap, await the picker's intent, build the picker, let choose set its result, then hand
        // that result to the caller with the same request intent, so its onActivityResult sees the
        // original request.
        tap(view);
        Intent request = awaitStarted(type);
        T picker = start(type, request);
        choose.accept(picker);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The internal organisation's root, as the seed company head opens it. */
    H_InternalActivity internal() {
        // Every call logs in afresh through the app's screens.
        return tapTo(organisation(logIn(MOBILE, PASSWORD)).findViewById(R.id.interior), H_InternalActivity.class);
    }

    /** Taps the department at the position of the level showing, and returns the level it opens. */
    static H_InternalFragment openDepartment(H_InternalActivity internal, int position) {
        // The current level is kept so the wait can tell when a new H_InternalFragment has
        // replaced it.
        H_InternalFragment level = fragment(internal, H_InternalFragment.class);
        tapRow(level.requireView().findViewById(R.id.rv_dept), position);
        // The wait needs both a different instance and a resumed one, so its list is in place
        // before the caller reads it.
        waitFor(() -> fragment(internal, H_InternalFragment.class) != level && fragment(internal, H_InternalFragment.class).isResumed());
        return fragment(internal, H_InternalFragment.class);
    }

    /** The organisation screen, from the work tab's grid. */
    static OrganizationActivity organisation(MainActivity main) {
        tap(main.findViewById(R.id.work_tv));
        idle();
        View work = fragment(main, WorkFragment.class).requireView();
        // The organisation entry is taken to be the first row of the attendance grid.
        tapFirstRow(work.findViewById(R.id.recy_attendance));
        return start(OrganizationActivity.class, awaitStarted(OrganizationActivity.class));
    }

    /**
     * The rows of a list of the view, once it holds n: its adapter found afresh on each poll, as a screen may make
     * the list's adapter only when its answer arrives (and a new one on each answer).
     */
    static List<?> rows(View root, int list, int n) {
        // A Supplier looks the adapter up on every poll. The size must equal n exactly, so a list
        // holding more rows keeps waiting until the timeout.
        java.util.function.Supplier<BaseQuickAdapter<?, ?>> adapter = () -> (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(list)).getAdapter();
        waitFor(() -> adapter.get() != null && adapter.get().getData().size() == n);
        return adapter.get().getData();
    }

    /** Picks a real 4x4 PNG in Album's picker (MediaStore is empty here) the way Album hands back the choice. */
    static Activity pickFromAlbum(Activity host, String name) throws Exception {
        // The Album picker activity is really started; the image file is made by hand below.
        Activity picker = start(com.yanzhenjie.album.app.album.AlbumActivity.class,
                awaitStarted(com.yanzhenjie.album.app.album.AlbumActivity.class));
        java.io.File png = new java.io.File(host.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            // A 4 x 4 ARGB bitmap compressed as PNG gives a real, decodable image file.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.yanzhenjie.album.AlbumFile picked = new com.yanzhenjie.album.AlbumFile();
        picked.setPath(png.getAbsolutePath());
        java.util.ArrayList<com.yanzhenjie.album.AlbumFile> result = new java.util.ArrayList<>();
        result.add(picked);
        // sResult is the static callback AlbumActivity holds, and calling it delivers the list
        // just as a confirmed choice does.
        com.yanzhenjie.album.app.album.AlbumActivity.sResult.onAction(result);
        return picker;
    }

    /** Opens the title bar's pop-up menu (the app's CommonPopupMenu) and taps its item with the title. */
    static void tapMenuItem(Activity activity, String title) {
        tap(activity.findViewById(R.id.toolbar_right_iv));
        tapPopupItem(title);
    }

    /** Taps the item with the title of the pop-up menu (the app's CommonPopupMenu) that shows. */
    static void tapPopupItem(String title) {
        idle();
        // The menu list is found by pop_menu in the latest PopupWindow the shadow Application
        // recorded.
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu);
        BaseQuickAdapter<?, ?> menu = (BaseQuickAdapter<?, ?>) items.getAdapter();
        for (int i = 0; i < menu.getData().size(); i++) {
            // Items are FunctionItem beans. The first whose title is equal is tapped through
            // tapRow, so it is laid out and scrolled into view first.
            if (title.equals(((com.bravedex.management.common.bean.FunctionItem) menu.getItem(i)).getTitle())) {
                tapRow(items, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** FileUploadHelper keeps the upload token it got first: forget the one of an earlier test's stand-in. */
    @Before
    public void forgetUploadToken() throws Exception {
        // token is private to the helper's singleton, so it is cleared by reflection. JUnit does
        // not fix the order of this method relative to startServer, and neither needs the other.
        Field token = com.bravedex.management.helper.FileUploadHelper.class.getDeclaredField("token");
        token.setAccessible(true);
        token.set(com.bravedex.management.helper.FileUploadHelper.getInstance(), null);
    }

    /** Taps the item of the work tab's grids with the title and opens the screen it starts. */
    static <T extends android.app.Activity> T openWork(MainActivity main, String title, Class<T> type) {
        tap(main.findViewById(R.id.work_tv));
        idle();
        // Searches the work grid before the attendance grid. Each row is brought into view by
        // shownRow, and the first whose text matches exactly is tapped.
        for (int id : new int[] {R.id.recy_work, R.id.recy_attendance}) {
            RecyclerView grid = fragment(main, WorkFragment.class).requireView().findViewById(id);
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                if (findText(shownRow(grid, i), title)) {
                    return tapTo(shownRow(grid, i), type);
                }
            }
        }
        throw new AssertionError("no work item " + title);
    }

    // ---- devices ----

    /** Login, the work tab, its device entry: the device hub. */
    DeviceManageActivity toDeviceHub() {
        return openWork(logIn(MOBILE, PASSWORD), "设备管理", DeviceManageActivity.class);
    }

    /** Taps the row of a list that shows the text. */
    static void tapRowWithText(RecyclerView list, String text) {
        // Waits only for row 0, then searches the children currently laid out; a matching row that
        // is off screen is not among them and ends in the AssertionError.
        shownRow(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text)) {
                tap(list.getChildAt(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
