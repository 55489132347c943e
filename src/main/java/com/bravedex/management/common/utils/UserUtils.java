/*
 * Stores the signed-in user's JSON in preferences under two keys and reads it back as UserInfo
 * objects to answer questions about id, owner, roles, company status and a masked phone number.
 * Every read parses the stored JSON again, so nothing is cached between calls. saveLoginUserInfo
 * writes both keys, saveUserInfo writes only "UserInfo", and signOut blanks both keys and sets the
 * login flag to false.
 */
package com.bravedex.management.common.utils;

import com.norbemex.baselibrary.bean.UserInfo;
import com.norbemex.baselibrary.gson.GsonUtils;
import com.norbemex.baselibrary.utils.Preferences;

public class UserUtils {

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserUtils singleton;

    private UserUtils() {
    }

    public static UserUtils getInstance() {
        if (singleton == null) {
            synchronized (UserUtils.class) {
                if (singleton == null) {
                    singleton = new UserUtils();
                }
            }
        }
        return singleton;
    }

    public void saveLoginUserInfo(String data) {
        Preferences.getInstance().putString("LoginUserInfo", data);
        saveUserInfo(data);
    }

    public void saveUserInfo(String data) {
        Preferences.getInstance().putString("UserInfo", data);
    }

    public UserInfo getUserInfoFromLocal() {
        String data = Preferences.getInstance().getString("UserInfo", null);
        if (data == null) {
            return null;
        }
        return GsonUtils.fromJson(data, UserInfo.class);
    }

    /**
     * Falls back to 0 when no user is stored, so compareId(0) is true in that case; getUserOwner
     * falls back to -1 instead.
     */
    public int getUserId() {

        UserInfo info = getUserInfoFromLocal();

        return info == null ? 0 : info.id;
    }

    public int getUserOwner() {

        UserInfo info = getUserInfoFromLocal();

        return info == null ? -1 : info.owner;
    }

    public boolean compareId(int id) {

        return this.getUserId() == id;
    }

    /**
     * Returns on the first match; an empty argument list gives false.
     */
    public boolean compareId(int... ids) {

        for (int id : ids) {

            boolean flag = this.compareId(id);

            if (flag) {
                return true;
            }
        }

        return false;
    }

    public boolean compareOwner(int owner) {

        return this.getUserOwner() == owner;
    }

    public UserInfo getLoginUserInfo() {
        String data = Preferences.getInstance().getString("LoginUserInfo", null);
        if (data == null) {
            return null;
        }
        return GsonUtils.fromJson(data, UserInfo.class);
    }

    // 获取隐藏中间位数的手机号码
    public String getTelephone() {
        try {
            String phoneNumber = getUserInfoFromLocal().mobile;
            // Keeps the first three and last four digits, so "13812345678" becomes "138****5678";
            // a missing user, a null mobile or a number shorter than four characters throws and
            // falls through to "".
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isJoinCompany() {
        // Status 1 counts as joined; the stored JSON is parsed twice here.
        return UserUtils.getInstance().getUserInfoFromLocal() != null && UserUtils.getInstance().getUserInfoFromLocal().status == 1;
    }

    public void signOut() {
        Preferences.getInstance().putString("UserInfo", "");
        Preferences.getInstance().putString("LoginUserInfo", "");
        Preferences.getInstance().putBoolean("login_flag", false);
    }

    /**
     * True if the stored role collection contains any of the given roles; no stored user or no
     * roles gives false.
     */
    public boolean isComparisonRole(int... roles) {
        UserInfo info = UserUtils.getInstance().getUserInfoFromLocal();
        if (info == null) {
            return false;
        }
        for (int role : roles) {
            if (info.getRole().contains(role)) {
                return true;
            }
        }
        return false;
    }

}
