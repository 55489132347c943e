/*
 * Declares a View of four callbacks, three without data and one with a boolean, and a Presenter of
 * three void calls: two taking a single String and one taking a request map.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface RegisterPersonalContract {

    /***
     * 定义View层接口
     */
    interface View {
        void onRegistrationSuccess();

        void onRegistrationFailed();

        void onSendCodeFailure();

        void onIsMobileExisted(boolean exited);
    }

    /**
     * 定义Presenter接口
     */
    interface Presenter {
        void isMobileExisted(String v);

        void sendCode(String mobile);

        void registerPersonal(Map<String, Object> request);
    }
}
