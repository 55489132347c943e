/*
 * Decodes and verifies a response body, parses its data into one object of the subclass's type
 * argument T, and hands it to onSucceed. While the request runs, it can show a loading dialog or
 * put a MultiStateView into state 3. onComplete hides the dialog and returns the view to state 0.
 * If verification or parsing fails, onSucceed is never called.
 */
package com.bravedex.management.common.http;

import com.blankj.utilcode.util.ToastUtils;
import com.solsaza.baselib.network.CommonResponse;
import com.solsaza.baselib.network.HttpCallBack;
import com.norbemex.baselibrary.bean.Message;
import com.norbemex.baselibrary.dialog.LoadingDialog;
import com.norbemex.baselibrary.gson.GsonUtils;
import com.norbemex.baselibrary.utils.DataVerifyUtils;
import com.norbemex.baselibrary.widget.MultiStateView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class OnHttpEntityListener<T> implements HttpCallBack {
    LoadingDialog loadingDialog = null;
    private MultiStateView mStateView;

    public OnHttpEntityListener() {
    }

    /**
     * Only this constructor sets the state view and only the Boolean one creates a dialog, so one
     * instance gets one of the two indicators, never both.
     */
    public OnHttpEntityListener(MultiStateView mStateView) {
        this.mStateView = mStateView;
    }

    public OnHttpEntityListener(Boolean isShowLoad) {
        if (isShowLoad) {
            loadingDialog = new LoadingDialog();
        }
    }

    @Override
    public void onStart(Object object) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (mStateView != null) {
            mStateView.setViewState(3);
        }
    }

    @Override
    public void onSuccess(Object object, CommonResponse response) {
        Message message = DataVerifyUtils.decode(response.getBody());
        T t = null;
        try {
            if (DataVerifyUtils.verification2(message)) {
                // resolve T from the subclass's generic superclass
                Type superclass = this.getClass().getGenericSuperclass();
                // The cast works only when the runtime class directly extends this type with a
                // concrete class argument, as in new OnHttpEntityListener<Foo>(){}. A raw or
                // generic argument makes a cast throw, and the catch below handles it.
                java.lang.reflect.Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                Class<T> entityClass = (Class<T>) type;
                t = GsonUtils.fromJson(message.getData(), entityClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("数据解析异常");
        }
        // t stays null when verification fails, when parsing throws, or when the data parses to
        // null. In each of these cases no callback is made.
        if (t != null) {
            try {
                // Exceptions from the subclass's UI code are caught here, so they show their own
                // toast and never reach the network layer.
                onSucceed(object, t);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("change Ui failure");
            }
        }
    }

    public abstract void onSucceed(Object object, T response);


    @Override
    public void onError(Object object, int code, String message) {
        ToastUtils.showShort("网络异常");
    }

    @Override
    public void onComplete(Object object) {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
        if (mStateView != null) {
            mStateView.setViewState(0);
        }
    }
}
