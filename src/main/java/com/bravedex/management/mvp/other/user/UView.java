/*
 * View callback contract receiving a result string tagged with an integer type.
 */
package com.bravedex.management.mvp.other.user;

import com.bravedex.management.mvp.base.BaseView;

public interface UView extends BaseView {
    void onSuccessByTag(int type, String result);
}
