/*
 * Screen for creating a company from four text fields: name, short name, person in charge and
 * telephone. Tapping the toolbar's complete text first runs verification, which checks the fields
 * and, only when all are filled, rebuilds the shared params map. The click handler then hands that
 * map to the presenter's registeredCompany. When the presenter reports success through
 * onCreateSuccess, a toast is shown and the screen closes.
 */
package com.bravedex.management.view.user;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.mvp.contract.CreateCompanyContract;
import com.bravedex.management.mvp.presenter.CreateCompanyPresenter;
import com.bravedex.management.utils.CommonParams;
import com.bravedex.management.widget.ItemTwoView;

import java.util.Map;

public class CreateCompanyActivity extends BaseActivity<CreateCompanyContract.View, CreateCompanyPresenter> implements CreateCompanyContract.View{
    private ItemTwoView mCompanyName;
    private ItemTwoView mCompanyShortName;
    private ItemTwoView mPersonInCharge;
    private ItemTwoView mTelephone;
    /**
     * Filled only by a successful verification(); it stays null until then and keeps the last
     * built map afterwards.
     */
    private Map<String,Object> params;

    /**
     * Checks the fields in a fixed order (name, short name, person in charge, telephone) and
     * toasts only the first empty one. TextUtils.isEmpty treats both null and "" as empty, so text
     * made only of spaces still passes. Returns true only after params has been rebuilt from the
     * current text.
     */
    public boolean verification(){
        String name = mCompanyName.getText();
        String shortName = mCompanyShortName.getText();
        String personInCharge = mPersonInCharge.getText();
        String telephone = mTelephone.getText();
        if (TextUtils.isEmpty(name)){
            ToastUtils.showShort(R.string.please_enter_a_name);
            return false;
        }
        if (TextUtils.isEmpty(shortName)){
            ToastUtils.showShort(R.string.please_enter_the_short_name);
            return false;
        }
        if (TextUtils.isEmpty(personInCharge)){
            ToastUtils.showShort(R.string.please_enter_the_person_in_charge);
            return false;
        }
        if (TextUtils.isEmpty(telephone)){
            ToastUtils.showShort(R.string.please_type_your_phone_number);
            return false;
        }
        // The map comes from the CommonParams builder, with the fixed "users" and "type" entries
        // sent alongside the four entered values.
        params = CommonParams.getInstance().add("users","3")
                .add("name", name)
                .add("alias",shortName)
                .add("contactor",personInCharge)
                .add("telephone",telephone)
                .add("type",1).build();
        return true;
    }


    @Override
    public int setLayID() {
        return R.layout.activity_create_company;
    }


    @Override
    public void todo() {
        setToolbarTitle("创建公司");
        // Views are looked up before the toolbar listener is set, so verification() never reads
        // unbound fields.
        initView();
        initActionBar();
    }

    private void initActionBar() {
        setRightText(getString(R.string.complete));
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs on every tap, so the presenter always gets a map built from the
                // text at that moment and is never called with a stale or null one.
                if (verification()){
                    presenter.registeredCompany(params);
                }
            }
        });
    }

    @Override
    public CreateCompanyPresenter initPresenter() {
        return new CreateCompanyPresenter();
    }

    @Override
    public void onCreateSuccess() {
        ToastUtils.showShort(R.string.createdSuccessfully);
        // Closing here returns the user to the previous screen once creation has succeeded.
        finish();
    }

    private void initView() {
        mCompanyName = (ItemTwoView) findViewById(R.id.companyName);
        mCompanyShortName = (ItemTwoView) findViewById(R.id.companyShortName);
        mPersonInCharge = (ItemTwoView) findViewById(R.id.personInCharge);
        mTelephone = (ItemTwoView) findViewById(R.id.telephone);
    }
}
