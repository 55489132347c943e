/*
 * A base presenter that holds the attached view, a user snapshot taken at construction, and a
 * shared Gson. It delegates decoding and checking of response bodies to DataVerifyUtils. attach
 * ignores null, and dettach clears the view and hides any dialog.
 */
package com.bravedex.management.common.mvp;

import com.google.gson.Gson;
import com.bravedex.management.common.utils.UserUtils;
import com.norbemex.baselibrary.bean.Message;
import com.norbemex.baselibrary.bean.UserInfo;
import com.norbemex.baselibrary.dialog.LoadingDialog;
import com.norbemex.baselibrary.gson.GsonUtils;
import com.norbemex.baselibrary.utils.DataVerifyUtils;

public class BasePresenter<V> {
    public V mView;
    public UserInfo userInfo;
    public Gson gson = GsonUtils.getGson();
    LoadingDialog dialog;

    public BasePresenter() {
        // The user is read only once, so a later login or logout does not change userInfo.
        this.userInfo = UserUtils.getInstance().getUserInfoFromLocal();
    }

    public static Message decode(String body) {
        return DataVerifyUtils.decode(body);
    }

    public void attach(V view) {
        if (view != null) {
            mView = view;
        }
    }

    public void dettach() {
        // Clearing the view means any callback that arrives after detaching must check mView for
        // null.
        this.mView = null;
        if (dialog != null) {
            dialog.hide();
            dialog = null;
        }
    }

    public boolean verification(Message message) {
        return DataVerifyUtils.verification(message);
    }

    public boolean verification(String body) {
        return DataVerifyUtils.verification(body);
    }

    public static boolean verification2(String body) {
        return DataVerifyUtils.verification2(body);
    }

    public int parseInt(String s) {
        // Returns -1 for null or unparseable input, which callers cannot tell apart from a real
        // -1.
        int num = -1;
        try {
            num = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }
}
