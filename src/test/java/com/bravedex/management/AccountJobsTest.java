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
 * The account jobs, each run from the app's start against the stand-in backend
 * (stubs/server, port 0, the app pointed at it by the app.server property): WelcomeActivity ->
 * LoginActivity -> the job's screen -> its action; then the stand-in's store and the screen show
 * the result. Then the account rules the jobs rest on. Tests wait by polling: the app's requests
 * run on a background executor and answer on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest extends JobTestBase {

    // ---- jobs ----

    @Test
    public void logInWithMobileAndPassword() {
        // The asserts after logIn check three things: the locally stored user carries MOBILE, the
        // login flag is set, and the Mine tab shows the seed company and the phone.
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
        // The refusal is observed three ways: the toast, signedOut(), and LoginActivity not
        // finishing. A refusal that still navigated away would therefore fail here.
        submitLogin(login, MOBILE, "wrong123");
        awaitToast("账号或密码不正确！");
        assertTrue(signedOut());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerPersonalAccount() {
        RegisterPersonalActivity register = toRegister();
        type(register, R.id.et_name, "李四");
        type(register, R.id.et_phone, "13900000001");
        type(register, R.id.et_password, "lisi1234");
        // smsCode gets the send-code button and the same number typed into et_phone. The code must
        // be requested for the number being registered.
        type(register, R.id.et_code, smsCode(register.findViewById(R.id.sendCode), "13900000001"));
        tap(register.findViewById(R.id.btn_register));
        awaitToast(string(R.string.registered_successfully));
        assertTrue(register.isFinishing());
        JsonObject user = user("13900000001");
        assertEquals("李四", str(user, "name"));
        assertEquals("lisi1234", str(user, "password"));
        // A new personal account is stored with status 2. companyStatusDialogsFollowTheStatus maps
        // that status to the create-or-join choice.
        assertEquals(2, num(user, "status"));
    }

    @Test
    public void registerEnterprise() {
        RegisterEnterpriseActivity register = tapTo(toRegister().findViewById(R.id.enterprise), RegisterEnterpriseActivity.class);
        type(register, R.id.et_name, "新建装饰有限公司");
        type(register, R.id.et_alias, "新建装饰");
        type(register, R.id.et_contactor, "王五");
        type(register, R.id.et_phone, "13900000002");
        type(register, R.id.et_password, "wangwu12");
        type(register, R.id.et_code, smsCode(register.findViewById(R.id.sendCode), "13900000002"));
        tap(register.findViewById(R.id.btn_register));
        // Unlike personal registration, which finishes with a toast, enterprise registration ends
        // with LoginActivity being started.
        awaitStarted(LoginActivity.class);
        JsonObject user = user("13900000002");
        // An enterprise owner is stored with status 1. The user's owner field is the key handed to
        // company() to fetch the new company record.
        assertEquals(1, num(user, "status"));
        JsonObject company = company(num(user, "owner"));
        assertEquals("新建装饰有限公司", str(company, "name"));
        assertEquals("王五", str(company, "contactor"));
    }

    @Test
    public void applyForTrial() {
        RegisterPersonalActivity register = toRegister();
        // The trial form is reached through a link inside the tv_trial_apply text rather than a
        // button, hence tapLink.
        tapLink(register.findViewById(R.id.tv_trial_apply));
        // Robolectric only records the intent of a started activity, so the trial screen is built
        // explicitly from what awaitStarted returns before it is filled in.
        ApplyForTrialActivity trial = start(ApplyForTrialActivity.class, awaitStarted(ApplyForTrialActivity.class));
        type(trial, R.id.et_name, "试用装饰有限公司");
        type(trial, R.id.et_contactor, "周九");
        type(trial, R.id.et_phone, "13900000004");
        type(trial, R.id.et_email, "zhou@example.com");
        type(trial, R.id.et_summary, "家装公司，三十人");
        tap(trial.findViewById(R.id.btn_register));
        awaitToast("已申请试用，请等待审核");
        assertTrue(trial.isFinishing());
        // last reads the newest record of the trials collection, so older applications in the
        // store do not affect the checks.
        JsonObject applied = StoreAccess.last(server, "trials");
        assertEquals("试用装饰有限公司", str(applied, "name"));
        assertEquals("13900000004", str(applied, "telephone"));
        assertEquals("家装公司，三十人", str(applied, "summary"));
    }

    @Test
    public void recoverForgottenPassword() throws Exception {
        FindPasswordActivity find = tapTo(toLogin().findViewById(R.id.tv_forgetpwd), FindPasswordActivity.class);
        type(find, R.id.et_phone, MOBILE);
        // The image code typed is the one the screen shows, taken from find through captchaShown.
        type(find, R.id.et_imgCode, captchaShown(find));
        type(find, R.id.et_code, smsCode(find.findViewById(R.id.sendCode), MOBILE));
        ResetPasswordActivity reset = tapTo(find.findViewById(R.id.btn_next), ResetPasswordActivity.class);
        type(reset, R.id.et_pwd, "newpass88");
        type(reset, R.id.et_pwd2, "newpass88");
        tap(reset.findViewById(R.id.btn_reset));
        // The reset ends on a new LoginActivity. Only the stored password proves the change; no
        // login with the new password is tried.
        awaitStarted(LoginActivity.class);
        awaitToast(string(R.string.Reset_Success));
        assertEquals("newpass88", str(user(MOBILE), "password"));
    }

    @Test
    public void changePassword() {
        MineSettingActivity setting = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_setting, MineSettingActivity.class);
        ChangePassWordActivity change = tapTo(setting.findViewById(R.id.changePassword), ChangePassWordActivity.class);
        // The screen labels the signed-in account as a fixed prefix, a space and the mobile.
        assertEquals("当前登录账号 " + MOBILE, text(change, R.id.account));
        row(change, R.id.oldPassword, PASSWORD);
        row(change, R.id.newPassword, "changed99");
        row(change, R.id.confirmPassword, "changed99");
        // The form is submitted through the title bar's right action, not a button in the layout.
        tapTitleBarRight(change);
        awaitStarted(LoginActivity.class);
        awaitToast("修改成功,请重新登录");
        // A successful change signs the user out, so the new password is verified only in the
        // store.
        assertTrue(signedOut());
        assertEquals("changed99", str(user(MOBILE), "password"));
    }

    @Test
    public void changePasswordWithSmsCode() {
        MineSettingActivity setting = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_setting, MineSettingActivity.class);
        ChangePassWordActivity change = tapTo(setting.findViewById(R.id.changePassword), ChangePassWordActivity.class);
        tap(change.findViewById(R.id.forgetPassword));
        // Tapping forgetPassword asks for confirmation first. clickPositive accepts it before the
        // code screen is started.
        clickPositive();
        InputMobileVerificationCodeActivity input = start(InputMobileVerificationCodeActivity.class,
                awaitStarted(InputMobileVerificationCodeActivity.class));
        // No send button is tapped in this flow, and the code arrives asynchronously. The wait
        // polls until the server has recorded a code for MOBILE, then types that exact value.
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
    public void changeMobile() {
        MineSettingActivity setting = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_setting, MineSettingActivity.class);
        assertEquals(MOBILE, text(setting, R.id.phoneNumber));
        // The phone row of settings opens ChangeMobileActivity, and that screen's own phone row
        // opens the entry form.
        ChangeMobileActivity change = tapTo(setting.findViewById(R.id.phoneNumber), ChangeMobileActivity.class);
        InputNewMobileActivity input = tapTo(change.findViewById(R.id.phoneNumber), InputNewMobileActivity.class);
        row(input, R.id.item_psw, PASSWORD);
        row(input, R.id.phoneNumber, "13900000007");
        // The SMS code is requested for the new number, not the current one.
        row(input, R.id.item_code, smsCode(input.findViewById(R.id.tv_send_code), "13900000007"));
        tap(input.findViewById(R.id.btn_submit));
        awaitStarted(LoginActivity.class);
        awaitToast("修改成功,请使用新手机号重新登录");
        assertTrue(signedOut());
        // The user is found by id "1" rather than by mobile, because the old MOBILE no longer
        // matches the record.
        assertEquals("13900000007", str(StoreAccess.find(server, "users", "id", "1"), "mobile"));
    }

    @Test
    public void logOut() {
        MainActivity main = logIn(MOBILE, PASSWORD);
        tap(showMine(main).requireView().findViewById(R.id.item_sign_out));
        // Sign-out asks for confirmation; clickPositive accepts it.
        clickPositive();
        awaitStarted(LoginActivity.class);
        // Logging out must finish MainActivity as well as clear the signed-in state and the cached
        // login user.
        assertTrue(main.isFinishing());
        assertTrue(signedOut());
        assertNull(UserUtils.getInstance().getLoginUserInfo());
    }

    @Test
    public void editProfile() throws Exception {
        MainActivity main = logIn(MOBILE, PASSWORD);
        UpdatePersonalInformationActivity edit = openFromMine(main, R.id.item_personal_information,
                UpdatePersonalInformationActivity.class);
        // The name field starts filled with the stored name, showing the screen loads the profile
        // before editing.
        assertEquals("张经理", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "张总");
        type(edit, R.id.et_sign, "精益求精");
        tap(edit.findViewById(R.id.btn_submit));
        awaitToast(string(R.string.successfully_modified));
        assertEquals("张总", str(user(MOBILE), "name"));
        assertEquals("精益求精", str(user(MOBILE), "motto"));
        View mine = fragment(main, MineFragment.class).requireView();
        // The Mine tab of the still-running MainActivity shows the new name only after an
        // asynchronous refresh, so it is polled rather than asserted once.
        waitFor(() -> "张总".equals(text(mine, R.id.tv_name)));
        // the avatar row opens Album's picker
        tap(edit.findViewById(R.id.headPortrait_item));
        // pickFromAlbum drives the picker with a named image. The upload is confirmed by the toast
        // and by the stored headurl now pointing under the server's files path.
        Activity picker = pickFromAlbum(edit, "avatar.png");
        assertTrue(picker.findViewById(com.yanzhenjie.album.R.id.recycler_view) instanceof RecyclerView);
        awaitToast(string(R.string.update_avatar_successfully));
        assertTrue(str(user(MOBILE), "headurl").contains("/files/"));
    }

    @Test
    public void createCompany() throws Exception {
        // registeredUser adds an account without a company. Its login then raises
        // DialogCreateOrJoin instead of plain entry.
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
        // Creating a company moves the user to status 1 and sets owner to the new company's key.
        assertEquals(1, num(user, "status"));
        assertEquals("赵氏装饰有限公司", str(company(num(user, "owner")), "name"));
    }

    @Test
    public void applyToJoinCompany() throws Exception {
        registeredUser("13900000011", "钱七", "qian1234");
        View choice = awaitDialog(logIn("13900000011", "qian1234"), DialogCreateOrJoin.class);
        JoinTheCompanyActivity join = tapTo(choice.findViewById(R.id.join), JoinTheCompanyActivity.class);
        // The search uses the seed company's id, the same 10001 that viewAndEditCompanyInfo reads
        // from the info screen.
        type(join, R.id.ed_company, "10001");
        tapFirstRow(join.findViewById(R.id.rv_company));
        View apply = awaitDialog(join, DialogJoinEnterprise.class);
        assertEquals(COMPANY, text(apply, R.id.name));
        // Applying lands on MainActivity while the user is still unapproved. The store then holds
        // status 4 with owner 1, and status 4 is what raises the pending-approval dialog.
        MainActivity main = tapTo(apply.findViewById(R.id.btn_apply), MainActivity.class);
        JsonObject user = user("13900000011");
        assertEquals(4, num(user, "status"));
        assertEquals(1, num(user, "owner"));
        View pending = awaitDialog(main, DialogCompanyJoinPendingApproval.class);
        assertTrue(text(pending, R.id.tv_pending_content).contains(COMPANY));
    }

    @Test
    public void answerInvitation() throws Exception {
        inviteToSeedCompany(registeredUser("13900000012", "孙八", "sun12345"));
        // With an invitation in place, login raises DialogCompanyInvite, the dialog the status
        // test maps to status 3. Its text starts with the inviting company's name.
        View invite = awaitDialog(logIn("13900000012", "sun12345"), DialogCompanyInvite.class);
        assertTrue(text(invite, R.id.tv_content).startsWith(COMPANY));
        tap(invite.findViewById(R.id.tv_agree));
        awaitStarted(MainActivity.class);
        awaitToast(string(R.string.you_have_successfully_joined_the_company));
        // Agreeing turns the invited user into a member with status 1.
        assertEquals(1, num(user("13900000012"), "status"));
    }

    @Test
    public void viewAndEditCompanyInfo() {
        CompanyInfoActivity info = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_company_information,
                CompanyInfoActivity.class);
        // The info screen loads asynchronously, so the name is polled before the id and city
        // labels are read.
        waitFor(() -> COMPANY.equals(text(info, R.id.tv_name)));
        assertEquals("ID:10001", text(info, R.id.tv_eid));
        assertEquals("北京市北京市朝阳区", text(info, R.id.city));
        // The edit action is the right text view of a toolbar layout from the qcloud library,
        // hence that library's R class.
        UpdateCompanyInfoActivity edit = tapTo(info.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv),
                UpdateCompanyInfoActivity.class);
        waitFor(() -> COMPANY.equals(text(edit, R.id.item_name)));
        row(edit, R.id.item_alias, "示例");
        row(edit, R.id.item_bank, "示例银行");
        tap(edit.findViewById(R.id.item_city));
        View wheels = awaitDialog(edit, DialogAddressSelect2.class);
        // The wheels fill asynchronously, so confirming waits until the dialog holds a nonzero
        // district. The city row then changes to the wheels' selection, and the stored district
        // becomes 110101.
        waitFor(() -> fragment(edit, DialogAddressSelect2.class).getM_district() != 0);
        tap(wheels.findViewById(R.id.determine));
        assertEquals("北京市北京市东城区", text(edit, R.id.item_city));
        tap(edit.findViewById(R.id.btn_submit));
        awaitToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("示例", str(company(1), "alias"));
        assertEquals("示例银行", str(company(1), "bank"));
        assertEquals(110101, num(company(1), "district"));
        // The info screen still open underneath refreshes its short name after the edit screen
        // finishes.
        waitFor(() -> "示例".equals(text(info, R.id.businessShortName)));
    }

    @Test
    public void readAgreementAndPrivacy() throws Exception {
        AppAgreementActivity about = openFromMine(logIn(MOBILE, PASSWORD), R.id.item_about, AppAgreementActivity.class);
        // Both rows open WebViewActivity, each with a different bundled asset page.
        WebViewActivity agreement = tapTo(about.findViewById(R.id.item_service_agreement), WebViewActivity.class);
        assertEquals("用户协议", text(agreement, R.id.toolbar_title));
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.content_webView)).getLastLoadedUrl());
        WebViewActivity privacy = tapTo(about.findViewById(R.id.item_privacy_policy), WebViewActivity.class);
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) privacy.findViewById(R.id.content_webView)).getLastLoadedUrl());
        // The WebView shadow records the URL without loading it, so each asset is opened directly
        // to prove it exists and has at least one byte.
        for (String page : new String[]{"user_agreement.html", "privacy_policy.html"}) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(page)) {
                assertTrue(page, in.read() >= 0);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the guide decodes and stores a real picture
    public void followWeChatGuide() {
        // Storage permissions are granted up front because the guide stores a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn(MOBILE, PASSWORD);
        // the home tab opens the guide for a user without a linked WeChat account
        WeChatLeadActivity lead = start(WeChatLeadActivity.class, awaitStarted(WeChatLeadActivity.class));
        // Opening the guide sets the isGuideWeChat flag in SPUtils.
        assertTrue(SPUtils.getInstance().getBoolean("isGuideWeChat"));
        WeChatLeadOperateActivity operate = tapTo(lead.findViewById(R.id.tv_to_wechat), WeChatLeadOperateActivity.class);
        assertEquals(View.GONE, operate.findViewById(R.id.tv_leapfrog).getVisibility());
        tap(operate.findViewById(R.id.tv_to_wechat));
        awaitToast("截图成功,前往微信");
        // The last step hands off to WeChat through an intent with a URI, read from the
        // application's recorded starts.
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
        // The company is changed after a successful login, so only a later refresh can notice it.
        StoreAccess.set(server, "companies", 1, "copyright", 3);
        // back on the main screen, MainActivity refreshes the user
        controllers.get(main).pause().resume();
        awaitToast("您当前使用的版本已过期，请联系客服");
        awaitStarted(LoginActivity.class);
        // Expiry found on resume signs the user out just as at login.
        assertTrue(signedOut());
    }

    @Test
    public void onlyOwnerTypes0And1LogIn() {
        // Company type 2 is refused: no login flag is stored, LoginActivity stays, and
        // MainActivity never starts.
        StoreAccess.set(server, "companies", 1, "type", 2);
        LoginActivity login = toLogin();
        submitLogin(login, MOBILE, PASSWORD);
        awaitToast("你不是装企，无法登录到装企端！");
        assertFalse(login.isFinishing());
        assertFalse(Preferences.getInstance().getBoolean("login_flag", false));
        assertFalse(startedAny(MainActivity.class));

        // Changing the type to 1 and tapping again on the same LoginActivity succeeds. The company
        // is therefore read on every attempt, not cached from the first.
        StoreAccess.set(server, "companies", 1, "type", 1);
        tap(login.findViewById(R.id.btn_login));
        awaitStarted(MainActivity.class);
        assertTrue(Preferences.getInstance().getBoolean("login_flag", false));
    }

    @Test
    public void companyStatusDialogsFollowTheStatus() {
        // A bare FragmentActivity hosts the dialogs, so UserDialogUtils is checked apart from the
        // app's screens.
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        // Indexed by status: entry 0 is unused, 1 shows nothing, 2 the create-or-join choice, 3
        // the invite and 4 the pending approval.
        Class<?>[] shown = {null, null, DialogCreateOrJoin.class, DialogCompanyInvite.class, DialogCompanyJoinPendingApproval.class};
        for (int status = 1; status <= 4; status++) {
            localUserWithStatus(status);
            UserDialogUtils.showStatusDialog(manager);
            // The main looper is paused, so it must be idled for the committed dialog transaction
            // to take effect before inspection.
            idle();
            assertEquals("status " + status, shown[status], showingDialog(manager));
        }
        // the gate of the home and work screens: true (and the create-or-join choice) only for status 2
        localUserWithStatus(1);
        // clearDialogs removes what the loop left showing, so the null check that follows starts
        // from no dialog.
        UserDialogUtils.clearDialogs();
        idle();
        // For status 1 checkCompanyStatus(manager, 2) returns false and shows nothing. For status
        // 2 it returns true and queues the create-or-join dialog, seen after idling.
        assertFalse(UserDialogUtils.checkCompanyStatus(manager, 2));
        assertNull(showingDialog(manager));
        localUserWithStatus(2);
        assertTrue(UserDialogUtils.checkCompanyStatus(manager, 2));
        idle();
        assertEquals(DialogCreateOrJoin.class, showingDialog(manager));
    }

}
