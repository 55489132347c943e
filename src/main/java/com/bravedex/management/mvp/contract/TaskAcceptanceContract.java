/*
 * The presenter accepts or returns a task without arguments; the view declares no callbacks.
 */
package com.bravedex.management.mvp.contract;

/**
 * @Description 任务验收
 */
public interface TaskAcceptanceContract {

    interface View {

    }

    interface Presenter {
        void receiptTask();

        //退回
        void rejectTask();
    }


}
