/*
 * Matches the personal registration contract member for member, except that the last Presenter
 * call is registeredEnterprise. It declares four View callbacks and three void Presenter calls.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface RegisteredEnterpriseContract {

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

        void registeredEnterprise(Map<String, Object> request);
    }
}
