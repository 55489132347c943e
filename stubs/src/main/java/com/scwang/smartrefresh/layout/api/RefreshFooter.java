/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): written from the app's callers. */
package com.scwang.smartrefresh.layout.api;

/**
 * A view shown below the content while pulling up to load more.
 */
public interface RefreshFooter extends RefreshInternal {
}
