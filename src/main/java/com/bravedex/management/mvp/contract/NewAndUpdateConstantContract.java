/*
 * Declares two Presenter calls, each taking two int codes and a label string, and a View of two
 * no-argument success callbacks.
 */
package com.bravedex.management.mvp.contract;

public interface NewAndUpdateConstantContract {

    interface Presenter {
        void newConstant(int parentType, int type, String label);

        void setConstant(int type, int groupType, String label);
    }

    interface View {
        void onNewConstantSuccess();

        void onSetConstantSuccess();
    }
}
