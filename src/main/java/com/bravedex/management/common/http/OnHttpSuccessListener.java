/*
 * Decodes the body with decodeResponse and routes on its code. Code 0 passes the data string to
 * the abstract onSuccess(Object, String), and any other code goes to onError with the message's
 * code and text. If the constructor flag is set, a loading dialog is shown in onStart and hidden
 * in onComplete.
 */
package com.bravedex.management.common.http;

import com.solsaza.baselib.network.CommonResponse;
import com.solsaza.baselib.network.HttpCallBack;
import com.norbemex.baselibrary.bean.Message;
import com.norbemex.baselibrary.dialog.LoadingDialog;
import com.norbemex.baselibrary.utils.DataVerifyUtils;

public abstract class OnHttpSuccessListener implements HttpCallBack {
    private boolean isShowLoad = false;
    private LoadingDialog loadingDialog = null;


    public OnHttpSuccessListener() {
    }

    public OnHttpSuccessListener(boolean isShowLoad) {
        this.isShowLoad = isShowLoad;
    }

    @Override
    public void onStart(Object object) {
        showDialog();
    }

    /**
     * This overload differs from the HttpCallBack method only by its String parameter, and it is
     * the one subclasses implement.
     */
    public abstract void onSuccess(Object object, String value);

    @Override
    public void onSuccess(Object object, CommonResponse response) {
        Message message = DataVerifyUtils.decodeResponse(response.getBody());
        if (message.getCode() == 0) {
            onSuccess(object, message.getData());
        } else {
            // onError does nothing in this class, so server-side error codes produce no feedback
            // unless a subclass overrides it.
            onError(object, message.getCode(), message.getMsg());
        }
    }

    @Override
    public void onError(Object object, int code, String message) {

    }

    @Override
    public void onComplete(Object object) {
        hideDialog();
    }

    private void showDialog() {
        if (!isShowLoad) {
            return;
        }
        try {
            loadingDialog = new LoadingDialog();
            loadingDialog.setLoadingText("请稍后");
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideDialog() {
        if (!isShowLoad) {
            return;
        }
        try {
            loadingDialog.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
