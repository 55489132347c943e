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
import com.bravedex.management.view.mine.CompanyInfoActivity;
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
import com.bravedex.management.view.webView.WebViewActivity;
import com.bravedex.management.view.wxlead.WeChatLeadActivity;
import com.bravedex.management.view.wxlead.WeChatLeadOperateActivity;
import com.bravedex.management.widget.ItemTwoView;
import com.google.gson.JsonObject;
import com.norbemex.baselibrary.utils.Preferences;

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
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StoreAccess;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs of jobs.md (1-13), each run from the app's start against the stand-in backend
 * (stubs/server, port 0, the app pointed at it by the app.server property): WelcomeActivity ->
 * LoginActivity -> the job's screen -> its action; then the stand-in's store and the screen show
 * the result. Then the account rules the jobs rest on. Tests wait by polling: the app's requests
 * run on a background executor and answer on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {

    /** The seed user of the stand-in: the first user (a company head) of company 1. */
    static final String MOBILE = "13800000000";
    static final String PASSWORD = "abc12345";
    static final String COMPANY = "示例装饰工程有限公司";

    /** The controllers of the activities a test opened, to pause and resume them as the system does. */
    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start(0);
        System.setProperty("app.server", server.getBaseUrl());
        StartApp.pointARouterAtThisApplication();
        // SPUtils keeps the preferences of the first Application too: start from a first start
        SPUtils.getInstance().clear(true);
    }

    @After
    public void stopServer() {
        controllers.clear();
        SPUtils.getInstance().clear(true);
        System.clearProperty("app.server");
        server.stop();
    }

    // ---- jobs ----

    @Test
    public void job1_logIn() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        assertEquals(MOBILE, UserUtils.getInstance().getUserInfoFromLocal().mobile);
        assertTrue(Preferences.getInstance().getBoolean("login_flag", false));
        View mine = showMine(main).requireView();
        assertEquals(COMPANY, text(mine, R.id.tv_company));
        assertEquals(MOBILE, text(mine, R.id.tv_phone));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = toLogin();
        submitLogin(login, MOBILE, "wrong123");
        awaitToast("账号或密码不正确！");
        assertTrue(signedOut());
        assertFalse(login.isFinishing());
    }

    @Test
    public void job2_registerPersonalAccount() {
        RegisterPersonalActivity register = toRegister();
        type(register, R.id.et_name, "李四");
        type(register, R.id.et_phone, "13900000001");
        type(register, R.id.et_password, "lisi1234");
        type(register, R.id.et_code, smsCode(register.findViewById(R.id.sendCode), "13900000001"));
        register.findViewById(R.id.btn_register).performClick();
        awaitToast(string(R.string.registered_successfully));
        assertTrue(register.isFinishing());
        JsonObject user = user("13900000001");
        assertEquals("李四", str(user, "name"));
        assertEquals("lisi1234", str(user, "password"));
        assertEquals(2, num(user, "status"));
    }

    @Test
    public void job3_registerEnterprise() {
        RegisterEnterpriseActivity register = tapTo(toRegister().findViewById(R.id.enterprise), RegisterEnterpriseActivity.class);
        type(register, R.id.et_name, "新建装饰有限公司");
        type(register, R.id.et_alias, "新建装饰");
        type(register, R.id.et_contactor, "王五");
        type(register, R.id.et_phone, "13900000002");
        type(register, R.id.et_password, "wangwu12");
        type(register, R.id.et_code, smsCode(register.findViewById(R.id.sendCode), "13900000002"));
        register.findViewById(R.id.btn_register).performClick();
        awaitStarted(LoginActivity.class);
        JsonObject user = user("13900000002");
        assertEquals(1, num(user, "status"));
        JsonObject company = company(num(user, "owner"));
        assertEquals("新建装饰有限公司", str(company, "name"));
        assertEquals("王五", str(company, "contactor"));
    }

    @Test
    public void job4_applyForTrial() {
        RegisterPersonalActivity register = toRegister();
        tapLink(register.findViewById(R.id.tv_trial_apply));
        ApplyForTrialActivity trial = start(ApplyForTrialActivity.class, awaitStarted(ApplyForTrialActivity.class));
        type(trial, R.id.et_summary, "家装公司，三十人");
        type(trial, R.id.et_name, "试用装饰有限公司");
        type(trial, R.id.et_contactor, "周九");
        type(trial, R.id.et_phone, "13900000004");
        type(trial, R.id.et_email, "zhou@example.com");
        trial.findViewById(R.id.btn_register).performClick();
        awaitToast("已申请试用，请等待审核");
        assertTrue(trial.isFinishing());
        JsonObject applied = StoreAccess.last(server, "trials");
        assertEquals("试用装饰有限公司", str(applied, "name"));
        assertEquals("13900000004", str(applied, "telephone"));
        assertEquals("家装公司，三十人", str(applied, "summary"));
    }

    @Test
    public void job5_recoverForgottenPassword() throws Exception {
        FindPasswordActivity find = tapTo(toLogin().findViewById(R.id.tv_forgetpwd), FindPasswordActivity.class);
        type(find, R.id.et_phone, MOBILE);
        type(find, R.id.et_imgCode, captchaShown(find));
        type(find, R.id.et_code, smsCode(find.findViewById(R.id.sendCode), MOBILE));
        ResetPasswordActivity reset = tapTo(find.findViewById(R.id.btn_next), ResetPasswordActivity.class);
        type(reset, R.id.et_pwd, "newpass88");
        type(reset, R.id.et_pwd2, "newpass88");
        reset.findViewById(R.id.btn_reset).performClick();
        awaitStarted(LoginActivity.class);
        awaitToast(string(R.string.Reset_Success));
        assertEquals("newpass88", str(user(MOBILE), "password"));
    }

    @Test
    public void job6_changePassword() {
        MineSettingActivity setting = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_setting, MineSettingActivity.class);
        ChangePassWordActivity change = tapTo(setting.findViewById(R.id.changePassword), ChangePassWordActivity.class);
        assertEquals("当前登录账号 " + MOBILE, text(change, R.id.account));
        row(change, R.id.oldPassword, PASSWORD);
        row(change, R.id.newPassword, "changed99");
        row(change, R.id.confirmPassword, "changed99");
        tapTitleBarRight(change);
        awaitStarted(LoginActivity.class);
        awaitToast("修改成功,请重新登录");
        assertTrue(signedOut());
        assertEquals("changed99", str(user(MOBILE), "password"));
    }

    @Test
    public void job6_changePasswordWithSmsCode() {
        MineSettingActivity setting = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_setting, MineSettingActivity.class);
        ChangePassWordActivity change = tapTo(setting.findViewById(R.id.changePassword), ChangePassWordActivity.class);
        change.findViewById(R.id.forgetPassword).performClick();
        clickPositive();
        InputMobileVerificationCodeActivity input = start(InputMobileVerificationCodeActivity.class,
                awaitStarted(InputMobileVerificationCodeActivity.class));
        waitFor(() -> server.getVerCode(MOBILE) != null);
        type(input, R.id.et_code, server.getVerCode(MOBILE));
        UpdatePassWordActivity update = tapTo(input.findViewById(R.id.btn_next), UpdatePassWordActivity.class);
        row(update, R.id.newPassword, "bysms777");
        row(update, R.id.confirmPassword, "bysms777");
        tapTitleBarRight(update);
        awaitStarted(LoginActivity.class);
        assertTrue(signedOut());
        assertEquals("bysms777", str(user(MOBILE), "password"));
    }

    @Test
    public void job7_changeMobile() {
        MineSettingActivity setting = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_setting, MineSettingActivity.class);
        assertEquals(MOBILE, text(setting, R.id.phoneNumber));
        ChangeMobileActivity change = tapTo(setting.findViewById(R.id.phoneNumber), ChangeMobileActivity.class);
        InputNewMobileActivity input = tapTo(change.findViewById(R.id.phoneNumber), InputNewMobileActivity.class);
        row(input, R.id.item_psw, PASSWORD);
        row(input, R.id.phoneNumber, "13900000007");
        row(input, R.id.item_code, smsCode(input.findViewById(R.id.tv_send_code), "13900000007"));
        input.findViewById(R.id.btn_submit).performClick();
        awaitStarted(LoginActivity.class);
        awaitToast("修改成功,请使用新手机号重新登录");
        assertTrue(signedOut());
        assertEquals("13900000007", str(StoreAccess.find(server, "users", "id", "1"), "mobile"));
    }

    @Test
    public void job8_logOut() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        showMine(main).requireView().findViewById(R.id.item_sign_out).performClick();
        clickPositive();
        awaitStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(signedOut());
        assertNull(UserUtils.getInstance().getLoginUserInfo());
    }

    @Test
    public void job9_editProfile() throws Exception {
        MainActivity main = logIn(MOBILE, PASSWORD);
        UpdatePersonalInformationActivity edit = openFromMine(main, R.id.item_personal_information,
                UpdatePersonalInformationActivity.class);
        assertEquals("张经理", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "张总");
        type(edit, R.id.et_sign, "精益求精");
        edit.findViewById(R.id.btn_submit).performClick();
        awaitToast(string(R.string.successfully_modified));
        assertEquals("张总", str(user(MOBILE), "name"));
        assertEquals("精益求精", str(user(MOBILE), "motto"));
        View mine = fragment(main, MineFragment.class).requireView();
        waitFor(() -> "张总".equals(text(mine, R.id.tv_name)));
        // the avatar row opens Album's picker
        edit.findViewById(R.id.headPortrait_item).performClick();
        Activity picker = start(com.yanzhenjie.album.app.album.AlbumActivity.class,
                awaitStarted(com.yanzhenjie.album.app.album.AlbumActivity.class));
        assertTrue(picker.findViewById(com.yanzhenjie.album.R.id.recycler_view) instanceof RecyclerView);
        // MediaStore is empty here: pick a real 4x4 PNG the way Album hands back the choice
        java.io.File png = new java.io.File(edit.getCacheDir(), "avatar.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.yanzhenjie.album.AlbumFile picked = new com.yanzhenjie.album.AlbumFile();
        picked.setPath(png.getAbsolutePath());
        java.util.ArrayList<com.yanzhenjie.album.AlbumFile> result = new java.util.ArrayList<>();
        result.add(picked);
        com.yanzhenjie.album.app.album.AlbumActivity.sResult.onAction(result);
        awaitToast(string(R.string.update_avatar_successfully));
        assertTrue(str(user(MOBILE), "headurl").contains("/files/"));
    }

    @Test
    public void job10_createCompany() throws Exception {
        registeredUser("13900000010", "赵六", "zhao1234");
        View choice = awaitDialog(logIn("13900000010", "zhao1234"), DialogCreateOrJoin.class);
        CreateCompanyActivity create = tapTo(choice.findViewById(R.id.create), CreateCompanyActivity.class);
        field(create, R.id.companyName, "赵氏装饰有限公司");
        field(create, R.id.companyShortName, "赵氏装饰");
        field(create, R.id.personInCharge, "赵六");
        field(create, R.id.telephone, "13900000010");
        tapTitleBarRight(create);
        awaitToast(string(R.string.createdSuccessfully));
        assertTrue(create.isFinishing());
        JsonObject user = user("13900000010");
        assertEquals(1, num(user, "status"));
        assertEquals("赵氏装饰有限公司", str(company(num(user, "owner")), "name"));
    }

    @Test
    public void job10_applyToJoinCompany() throws Exception {
        registeredUser("13900000011", "钱七", "qian1234");
        View choice = awaitDialog(logIn("13900000011", "qian1234"), DialogCreateOrJoin.class);
        JoinTheCompanyActivity join = tapTo(choice.findViewById(R.id.join), JoinTheCompanyActivity.class);
        type(join, R.id.ed_company, "10001");
        tapFirstRow(join.findViewById(R.id.rv_company));
        View apply = awaitDialog(join, DialogJoinEnterprise.class);
        assertEquals(COMPANY, text(apply, R.id.name));
        MainActivity main = tapTo(apply.findViewById(R.id.btn_apply), MainActivity.class);
        JsonObject user = user("13900000011");
        assertEquals(4, num(user, "status"));
        assertEquals(1, num(user, "owner"));
        View pending = awaitDialog(main, DialogCompanyJoinPendingApproval.class);
        assertTrue(text(pending, R.id.tv_pending_content).contains(COMPANY));
    }

    @Test
    public void job10_answerInvitation() throws Exception {
        inviteToSeedCompany(registeredUser("13900000012", "孙八", "sun12345"));
        View invite = awaitDialog(logIn("13900000012", "sun12345"), DialogCompanyInvite.class);
        assertTrue(text(invite, R.id.tv_content).startsWith(COMPANY));
        invite.findViewById(R.id.tv_agree).performClick();
        awaitStarted(MainActivity.class);
        awaitToast(string(R.string.you_have_successfully_joined_the_company));
        assertEquals(1, num(user("13900000012"), "status"));
    }

    @Test
    public void job11_viewAndEditCompanyInfo() {
        CompanyInfoActivity info = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_company_information,
                CompanyInfoActivity.class);
        waitFor(() -> COMPANY.equals(text(info, R.id.tv_name)));
        assertEquals("ID:10001", text(info, R.id.tv_eid));
        assertEquals("北京市北京市朝阳区", text(info, R.id.city));
        UpdateCompanyInfoActivity edit = tapTo(info.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv),
                UpdateCompanyInfoActivity.class);
        waitFor(() -> COMPANY.equals(text(edit, R.id.item_name)));
        row(edit, R.id.item_alias, "示例");
        row(edit, R.id.item_bank, "示例银行");
        edit.findViewById(R.id.item_city).performClick();
        View wheels = awaitDialog(edit, DialogAddressSelect2.class);
        waitFor(() -> fragment(edit, DialogAddressSelect2.class).getM_district() != 0);
        wheels.findViewById(R.id.determine).performClick();
        assertEquals("北京市北京市东城区", text(edit, R.id.item_city));
        edit.findViewById(R.id.btn_submit).performClick();
        awaitToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("示例", str(company(1), "alias"));
        assertEquals("示例银行", str(company(1), "bank"));
        assertEquals(110101, num(company(1), "district"));
        waitFor(() -> "示例".equals(text(info, R.id.businessShortName)));
    }

    @Test
    public void job12_readAgreementAndPrivacy() throws Exception {
        AppAgreementActivity about = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_about, AppAgreementActivity.class);
        WebViewActivity agreement = tapTo(about.findViewById(R.id.item_service_agreement), WebViewActivity.class);
        assertEquals("用户协议", text(agreement, R.id.toolbar_title));
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.content_webView)).getLastLoadedUrl());
        WebViewActivity privacy = tapTo(about.findViewById(R.id.item_privacy_policy), WebViewActivity.class);
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) privacy.findViewById(R.id.content_webView)).getLastLoadedUrl());
        for (String page : new String[]{"user_agreement.html", "privacy_policy.html"}) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(page)) {
                assertTrue(page, in.read() >= 0);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the guide decodes and stores a real picture
    public void job13_followWeChatGuide() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn(MOBILE, PASSWORD);
        // the home tab opens the guide for a user without a linked WeChat account
        WeChatLeadActivity lead = start(WeChatLeadActivity.class, awaitStarted(WeChatLeadActivity.class));
        assertTrue(SPUtils.getInstance().getBoolean("isGuideWeChat"));
        WeChatLeadOperateActivity operate = tapTo(lead.findViewById(R.id.tv_to_wechat), WeChatLeadOperateActivity.class);
        assertEquals(View.GONE, operate.findViewById(R.id.tv_leapfrog).getVisibility());
        operate.findViewById(R.id.tv_to_wechat).performClick();
        awaitToast("截图成功,前往微信");
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weixin://", wechat.getDataString());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void expiredCompanyIsSignedOutAtLogin() {
        StoreAccess.set(server, "companies", 1, "copyright", 3);
        submitLogin(toLogin(), MOBILE, PASSWORD);
        awaitToast("您当前使用的版本已过期，请联系客服");
        awaitStarted(LoginActivity.class);
        assertTrue(signedOut());
        assertFalse(startedAny(MainActivity.class));
    }

    @Test
    public void companyExpiringWhileSignedInSignsOut() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        StoreAccess.set(server, "companies", 1, "copyright", 3);
        // back on the main screen, MainActivity refreshes the user
        controllers.get(main).pause().resume();
        awaitToast("您当前使用的版本已过期，请联系客服");
        awaitStarted(LoginActivity.class);
        assertTrue(signedOut());
    }

    @Test
    public void onlyOwnerTypes0And1LogIn() {
        StoreAccess.set(server, "companies", 1, "type", 2);
        LoginActivity login = toLogin();
        submitLogin(login, MOBILE, PASSWORD);
        awaitToast("你不是装企，无法登录到装企端！");
        assertFalse(login.isFinishing());
        assertFalse(Preferences.getInstance().getBoolean("login_flag", false));
        assertFalse(startedAny(MainActivity.class));

        StoreAccess.set(server, "companies", 1, "type", 1);
        login.findViewById(R.id.btn_login).performClick();
        awaitStarted(MainActivity.class);
        assertTrue(Preferences.getInstance().getBoolean("login_flag", false));
    }

    @Test
    public void companyStatusDialogsFollowTheStatus() {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        Class<?>[] shown = {null, null, DialogCreateOrJoin.class, DialogCompanyInvite.class, DialogCompanyJoinPendingApproval.class};
        for (int status = 1; status <= 4; status++) {
            localUserWithStatus(status);
            UserDialogUtils.showStatusDialog(manager);
            idle();
            assertEquals("status " + status, shown[status], showingDialog(manager));
        }
        // the gate of the home and work screens: true (and the create-or-join choice) only for status 2
        localUserWithStatus(1);
        UserDialogUtils.clearDialogs();
        idle();
        assertFalse(UserDialogUtils.checkCompanyStatus(manager, 2));
        assertNull(showingDialog(manager));
        localUserWithStatus(2);
        assertTrue(UserDialogUtils.checkCompanyStatus(manager, 2));
        idle();
        assertEquals(DialogCreateOrJoin.class, showingDialog(manager));
    }

    // ---- the app's path ----

    /** WelcomeActivity, the privacy dialog agreed, then the LoginActivity it opens. */
    LoginActivity toLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        DialogFragment privacy = StartApp.findDialog(welcome);
        if (privacy != null) {
            privacy.getDialog().findViewById(R.id.tv_privacy_agree).performClick();
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return start(LoginActivity.class, awaitStarted(LoginActivity.class));
    }

    /** Types the account and password on the login screen and taps the button. */
    static void submitLogin(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in from the app's start and opens the MainActivity the login screen starts. */
    MainActivity logIn(String mobile, String password) {
        LoginActivity login = toLogin();
        submitLogin(login, mobile, password);
        MainActivity main = start(MainActivity.class, awaitStarted(MainActivity.class));
        assertTrue(login.isFinishing());
        return main;
    }

    /** The "mine" tab of the main screen, once it shows the user. */
    static MineFragment showMine(MainActivity main) {
        main.findViewById(R.id.my_tv).performClick();
        idle();
        MineFragment mine = fragment(main, MineFragment.class);
        waitFor(() -> !text(mine.requireView(), R.id.tv_name).isEmpty());
        return mine;
    }

    /** Taps an item of the mine tab and opens the activity it starts. */
    static <T extends Activity> T openFromMine(MainActivity main, int item, Class<T> type) {
        showMine(main).requireView().findViewById(item).performClick();
        return start(type, awaitStarted(type));
    }

    /** Taps the view and opens the activity of the given class that the tap starts. */
    static <T extends Activity> T tapTo(View view, Class<T> type) {
        view.performClick();
        return start(type, awaitStarted(type));
    }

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
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
        }
        return found;
    }

    /** A fragment of the given class in the manager or any child manager, or null. */
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Waits for a dialog fragment of the given class to show in the activity, and returns its view. */
    static <T extends DialogFragment> View awaitDialog(FragmentActivity activity, Class<T> type) {
        waitFor(() -> {
            T dialog = fragment(activity.getSupportFragmentManager(), type);
            return dialog != null && dialog.getView() != null;
        });
        return fragment(activity.getSupportFragmentManager(), type).getView();
    }

    /** The personal registration screen, opened by the link of the login screen. */
    RegisterPersonalActivity toRegister() {
        tapLink(toLogin().findViewById(R.id.register));
        return start(RegisterPersonalActivity.class, awaitStarted(RegisterPersonalActivity.class));
    }

    /** Taps the send-code button and returns the code the stand-in "sent" by SMS to the mobile. */
    String smsCode(View sendButton, String mobile) {
        sendButton.performClick();
        waitFor(() -> server.getVerCode(mobile) != null);
        return server.getVerCode(mobile);
    }

    /** The four characters the picture verification code of the screen shows (read from the screen's copy). */
    static String captchaShown(FindPasswordActivity find) throws Exception {
        Field shown = FindPasswordActivity.class.getDeclaredField("imgData");
        shown.setAccessible(true);
        waitFor(() -> shown.get(find) != null);
        assertNotNull(((ImageView) find.findViewById(R.id.img_verificationCode)).getDrawable());
        return ((String[]) shown.get(find))[0].substring(0, 4);
    }

    /** Types into an input row of the create-company form. */
    static void field(Activity activity, int id, String text) {
        ((ItemTwoView) activity.findViewById(id)).setRightText(text);
    }

    /** Whether the app started an activity of the class (the started ones so far are passed over). */
    static boolean startedAny(Class<? extends Activity> type) {
        idle();
        Intent next;
        boolean found = false;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            found |= next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }

    /** The user kept by the app after a login, with the given company status. */
    static void localUserWithStatus(int status) {
        UserUtils.getInstance().saveUserInfo("{\"id\":1,\"owner\":1,\"status\":" + status + ",\"ownerName\":\"" + COMPANY + "\"}");
    }

    /** The class of the dialog fragment showing in the manager, or null. */
    static Class<?> showingDialog(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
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

    static String text(View root, int id) {
        View view = root.findViewById(id);
        CharSequence text = view instanceof ItemViewGroup ? ((ItemViewGroup) view).getText() : ((TextView) view).getText();
        return text == null ? "" : text.toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the link (the clickable span) in a text view. */
    static void tapLink(TextView view) {
        CharSequence text = view.getText();
        ClickableSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(view);
        idle();
    }

    /** Taps the text at the right of the title bar (BaseActivity's toolbar). */
    static void tapTitleBarRight(Activity activity) {
        activity.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv).performClick();
    }

    /** Taps the first row of a list once the list shows it. */
    static void tapFirstRow(RecyclerView list) {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    static void clickDialogButton(int which) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    static void clickPositive() {
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Whether the app showed a toast with the text (ToastUtils shows it in a view of its own). */
    static boolean toasted(String text) {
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
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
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
        return UserUtils.getInstance().getUserInfoFromLocal() == null
                && !Preferences.getInstance().getBoolean("login_flag", false);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Polls for up to 10 s. */
    static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met within 10 s");
    }

    // ---- the stand-in ----

    JsonObject user(String mobile) {
        return StoreAccess.find(server, "users", "mobile", mobile);
    }

    JsonObject company(int id) {
        return StoreAccess.find(server, "companies", "id", String.valueOf(id));
    }

    static String str(JsonObject record, String field) {
        return record.get(field).getAsString();
    }

    static int num(JsonObject record, String field) {
        return record.get(field).getAsInt();
    }

    /** A person registered on the stand-in (with a verification code), not yet in a company. */
    int registeredUser(String mobile, String name, String password) throws Exception {
        call("SendVerCode", "mobile", mobile);
        JsonObject reply = call("Signup", "name", name, "mobile", mobile, "token", password,
                "vcode", server.getVerCode(mobile), "type", "1");
        assertEquals(reply.toString(), 0, num(reply, "code"));
        return num(reply, "data");
    }

    /** The seed company head invites a user who has no company (as the organisation screens do). */
    void inviteToSeedCompany(int userId) throws Exception {
        JsonObject boss = call("Login", "user", MOBILE, "token", PASSWORD).getAsJsonObject("data");
        JsonObject reply = call("ApplyOrInvite2Join", "userId", str(boss, "id"), "session", str(boss, "session"),
                "user", String.valueOf(userId), "org", "1");
        assertEquals(reply.toString(), 0, num(reply, "code"));
    }

    /** Posts a form to a function of the stand-in, as the app's HttpManager does. */
    JsonObject call(String f, String... pairs) throws Exception {
        return StoreAccess.post(server, f, pairs);
    }
}
