/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): written from the app's callers. */
package com.scwang.smartrefresh.layout.api;

/**
 * Handed to headers and footers in onInitialized; gives access to the layout that hosts them.
 */
public interface RefreshKernel {
    /**
     * The library's kernel also moves the spinner and sets states.
     */
    RefreshLayout getRefreshLayout();
}
