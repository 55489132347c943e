/*
 * Declares one Presenter call taking an untyped parameter map, and a single no-argument View
 * callback.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface NewSubcontractInternalContract {

    interface Presenter {
        void newSubcontract(Map<String, Object> params);
    }

    interface View {
        void onNewSubcontractSuccess();
    }
}
