/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): written from the app's callers. */
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while the spinner is pulled: Translate moves the content along with
 * it, FixedFront floats it over content that stays still.
 */
public enum SpinnerStyle {
    /**
     * The library also has Scale, FixedBehind and MatchLayout.
     */
    Translate,
    FixedFront
}
