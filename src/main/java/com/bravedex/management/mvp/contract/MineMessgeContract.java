/*
 * Declares one no-argument Presenter check and a View callback receiving an int code.
 */
package com.bravedex.management.mvp.contract;

public interface MineMessgeContract {

    interface Presenter {
        void checkCameraBind();
    }

    interface View {
        void onCheckCameraBindCode(int code);
    }
}
