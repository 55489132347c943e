/*
 * Decodes and verifies a response body, then parses its data into a List of the subclass's type
 * argument T for onSucceed. When requested, a loading dialog is shown from onStart until
 * onComplete. Any failure before the list exists stops delivery, and only an exception produces a
 * toast.
 */
package com.bravedex.management.common.http;

import com.blankj.utilcode.util.ToastUtils;
import com.solsaza.baselib.network.CommonResponse;
import com.solsaza.baselib.network.HttpCallBack;
import com.norbemex.baselibrary.bean.Message;
import com.norbemex.baselibrary.dialog.LoadingDialog;
import com.norbemex.baselibrary.gson.GsonUtils;
import com.norbemex.baselibrary.utils.DataVerifyUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class OnHttpEntitysListener<T> implements HttpCallBack {
    LoadingDialog loadingDialog = null;

    public OnHttpEntitysListener() {
    }

    public OnHttpEntitysListener(Boolean isShowLoad) {
        if (isShowLoad) {
            loadingDialog = new LoadingDialog();
        }
    }

    @Override
    public void onStart(Object object) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(Object object, CommonResponse response) {
        Message message = DataVerifyUtils.decode(response.getBody());
        List<T> t = null;
        try {
            if (DataVerifyUtils.verification2(message)) {
                // resolve T from the subclass's generic superclass
                Type superclass = this.getClass().getGenericSuperclass();
                // The runtime class must directly extend this type with a concrete element class,
                // such as new OnHttpEntitysListener<Foo>(){}, because GsonToList receives that
                // class to build a List<Foo>. Anything else makes a cast throw into the catch.
                java.lang.reflect.Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                Class<T> entityClass = (Class<T>) type;
                t = GsonUtils.GsonToList(message.getData(), entityClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("数据解析异常");
        }
        // A null list, from failed verification or a parse error, skips onSucceed entirely.
        if (t != null) {
            try {
                // Errors thrown by subclass code are caught and shown as a separate toast.
                onSucceed(object, t);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("change Ui failure");
            }
        }
    }

    public abstract void onSucceed(Object object, List<T> response);


    @Override
    public void onError(Object object, int code, String message) {
        ToastUtils.showShort("网络异常");
    }

    @Override
    public void onComplete(Object object) {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }
}
