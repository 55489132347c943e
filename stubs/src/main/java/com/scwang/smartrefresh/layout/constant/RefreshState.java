/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): written from the app's callers. */
package com.scwang.smartrefresh.layout.constant;

/**
 * States a SmartRefreshLayout passes through while pulling, refreshing and loading.
 */
public enum RefreshState {
    /**
     * The library also has cancel, released and two-level states.
     */
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
