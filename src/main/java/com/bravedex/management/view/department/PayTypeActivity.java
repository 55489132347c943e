package com.bravedex.management.view.department;

import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.mvp.BasePresenter;

//选择支付方式
public class PayTypeActivity extends BaseActivity {
    /**
     * A plain BasePresenter is enough here since the screen loads no data.
     */
    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int setLayID() {
        return R.layout.activity_pay_type;
    }

    /**
     * Left empty, so the payment type screen only shows its layout.
     */
    @Override
    public void todo() {

    }
}
