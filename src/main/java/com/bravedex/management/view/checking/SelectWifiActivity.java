package com.bravedex.management.view.checking;

import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.mvp.BasePresenter;

public class SelectWifiActivity extends BaseActivity {

    /**
     * Sets only the toolbar title; the layout supplies everything else on this screen.
     */
    @Override
    public void todo() {
        setToolbarTitle(getString(R.string.choose_wifi));
    }

    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int setLayID() {
        return R.layout.activity_select_wifi;
    }
}
