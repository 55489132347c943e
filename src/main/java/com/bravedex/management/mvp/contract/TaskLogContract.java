/*
 * The presenter submits a work log as a parameter map; the view gets one success callback.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

/**
 * @Description 任务写日志
 */
public interface TaskLogContract {

    interface View {

        void onSucceed();
    }

    interface Presenter {
        void writeWorkRepor(Map<String, Object> map);
    }

}
