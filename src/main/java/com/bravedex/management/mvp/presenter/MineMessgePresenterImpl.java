/*
 * Presenter that asks the camera model whether a camera is bound and hands the numeric reply to
 * the attached view.
 */
package com.bravedex.management.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.common.http.OnHttpSuccessListener;
import com.bravedex.management.common.model.CameraModel;
import com.bravedex.management.common.mvp.BasePresenter;
import com.bravedex.management.mvp.contract.MineMessgeContract;

public class MineMessgePresenterImpl extends BasePresenter<MineMessgeContract.View> implements MineMessgeContract.Presenter {

    CameraModel model = new CameraModel();

    @Override
    public void checkCameraBind() {
        model.checkCameraBind(new OnHttpSuccessListener() {
            @Override
            public void onSuccess(Object data, String result) {
                try {
                    // A result such as "0" becomes code 0; null or non-numeric text throws
                    // NumberFormatException and ends in the short toast below instead.
                    int code = Integer.parseInt(result);
                    // The view may have detached before the reply arrives, so it is checked before
                    // use.
                    if (mView != null) mView.onCheckCameraBindCode(code);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("获取授权码失败");
                }
            }
        });
    }
}
