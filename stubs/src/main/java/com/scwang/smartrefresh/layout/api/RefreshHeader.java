/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): written from the app's callers. */
package com.scwang.smartrefresh.layout.api;

/**
 * A view shown above the content while pulling down to refresh.
 */
public interface RefreshHeader extends RefreshInternal {
}
