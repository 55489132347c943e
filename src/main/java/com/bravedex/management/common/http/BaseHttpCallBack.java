/*
 * Adds an optional loading dialog to any HttpCallBack. onStart shows it and onComplete hides it,
 * and both steps check the isShowLoad flag, which a subclass sets through setShowLoad before the
 * request starts. onSuccess and onError do nothing here, so subclasses override them.
 */
package com.bravedex.management.common.http;

import com.solsaza.baselib.network.CommonResponse;
import com.solsaza.baselib.network.HttpCallBack;
import com.norbemex.baselibrary.dialog.LoadingDialog;

class BaseHttpCallBack implements HttpCallBack {
    /**
     * This flag is read in both onStart and onComplete, so changing it between those calls means
     * only one of show or hide runs.
     */
    private boolean isShowLoad = false;
    private boolean isShowError = false;
    private LoadingDialog loadingDialog = null;

    protected void setShowLoad(boolean showLoad) {
        isShowLoad = showLoad;
    }

    protected void setShowError(boolean showError) {
        isShowError = showError;
    }

    @Override
    public void onStart(Object object) {
        showDialog();
    }

    private void showDialog() {
        if (!isShowLoad) {
            return;
        }
        try {
            // Each request builds a new dialog and stores it in the field so that hideDialog can
            // reach the same instance.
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

    @Override
    public void onSuccess(Object object, CommonResponse response) {
    }

    @Override
    public void onError(Object object, int code, String message) {
    }

    @Override
    public void onComplete(Object object) {
        hideDialog();
    }
}
