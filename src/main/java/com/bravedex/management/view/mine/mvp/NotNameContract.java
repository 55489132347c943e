/*
 * Groups an empty Presenter and an empty View interface under one contract.
 */
package com.bravedex.management.view.mine.mvp;

public interface NotNameContract {

    interface Presenter {
    }

    interface View {

    }
}
