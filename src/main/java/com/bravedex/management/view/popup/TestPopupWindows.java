/*
 * Popup window whose content view is inflated from the common_rv1 layout.
 */
package com.bravedex.management.view.popup;

import android.content.Context;
import android.view.View;

import com.bravedex.management.R;

import razerdp.basepopup.BasePopupWindow;

public class TestPopupWindows extends BasePopupWindow {

    public TestPopupWindows(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        // createPopupById from the base class turns the layout id into the content view.
        return createPopupById(R.layout.common_rv1);
    }
}
