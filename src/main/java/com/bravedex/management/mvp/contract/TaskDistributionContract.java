/*
 * Task breakdown contract: the presenter submits a parameter map, and the view is told when the
 * submission succeeds.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

/**
 * @Description 任务分配
 */
public interface TaskDistributionContract {

    interface View {

        void onSubmitSuccess();

    }

    interface Presenter {

        void taskDecomposition(Map<String, Object> map);
    }

}
