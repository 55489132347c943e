/*
 * Passes the raw CommonResponse to the subclass's onResponse with no decoding or verification. It
 * shows a toast on error and can show a loading dialog from onStart until onComplete.
 */
package com.bravedex.management.common.http;

import com.blankj.utilcode.util.ToastUtils;
import com.solsaza.baselib.network.CommonResponse;
import com.solsaza.baselib.network.HttpCallBack;
import com.norbemex.baselibrary.dialog.LoadingDialog;

public abstract class OnHttpResponseListener implements HttpCallBack {
    private boolean isShowLoad = false;
    private LoadingDialog loadingDialog = null;

    public OnHttpResponseListener() {
    }

    /**
     * The dialog made here is replaced by a new one, carrying the waiting text, each time onStart
     * runs. The field therefore refers to the dialog most recently shown.
     */
    public OnHttpResponseListener(Boolean isShowLoad) {
        this.isShowLoad = isShowLoad;
        if (isShowLoad) {
            loadingDialog = new LoadingDialog();
        }
    }

    @Override
    public void onStart(Object object) {
        showDialog();
    }

    public abstract void onResponse(Object object, CommonResponse response);

    @Override
    public void onSuccess(Object object, CommonResponse response) {
        // Here success means only that a response arrived; checking the body is left to
        // onResponse.
        onResponse(object, response);
    }

    @Override
    public void onError(Object object, int code, String message) {
        ToastUtils.showShort("网络异常！");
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
