package com.bravedex.management.view.user;

import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.mvp.BasePresenter;

public class MyQRCodeActivity extends BaseActivity{

    @Override
    public int setLayID() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter; callers of presenter must handle null here.
        return null;
    }

    @Override
    public void todo() {

    }
}
