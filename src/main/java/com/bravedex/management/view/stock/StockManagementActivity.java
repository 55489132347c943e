package com.bravedex.management.view.stock;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.mvp.BasePresenter;

import java.util.ArrayList;

/**
 * 入库管理
 */
public class StockManagementActivity extends BaseActivity {

    private ImageView mRightImg;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    /**
     * Tab titles pair with fragments by index, so both need the same length.
     */
    String[] titles = {"采购单入库", "入库记录"};
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int setLayID() {
        return R.layout.activity_stock_management;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void todo() {

        initbar();
        // initView must run before setViewPager, because it assigns mTabLayout and mViewPager.
        initView();
        fragments.add(new PurchaseStorageFragment());
        fragments.add(new PurchaseStorageFragment());

        // This SlidingTabLayout overload builds the pager's fragment adapter from the activity and
        // the list, so the fragments must be added first.
        mTabLayout.setViewPager(mViewPager, titles, this, fragments);

    }


    private void initbar() {
        setToolbarTitle("入库管理");
    }

    public void initView() {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        mRightImg = findViewById(R.id.toolbar_right_iv) ;
        // The right toolbar icon is shown here and opens the first creation step.
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StockManagementActivity.this, CreateStockinStepOneActivity.class));

            }
        });


    }

}
