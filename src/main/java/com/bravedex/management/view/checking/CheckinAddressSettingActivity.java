package com.bravedex.management.view.checking;

import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.mvp.BasePresenter;

/**
 *打卡地址设置
 */
public class CheckinAddressSettingActivity extends BaseActivity {
    /**
     * Uses a plain BasePresenter because this screen has no presenter logic of its own.
     */
    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int setLayID() {
        return R.layout.activity_checkin_address_setting;
    }

    /**
     * Left empty, so this screen only shows its layout and adds no behaviour.
     */
    @Override
    public void todo() {

    }
}
