package com.bravedex.management.view.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravedex.management.R;
import com.bravedex.management.adpter.LeadFirstAdapter;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.mvp.BasePresenter;
import com.norbemex.baselibrary.utils.Preferences;
import com.bravedex.management.view.user.LoginActivity;
import com.bravedex.management.view.user.MainActivity;

import java.util.ArrayList;

public class LeadFirstActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private LeadFirstAdapter mAdapter;
	private ArrayList<View> imgs;
	private ViewPager viewpager;
	private TextView tv_enter;

	@Override
	public int setLayID() {
		return R.layout.activity_lead_first;
	}
	
	@Override
	public void todo() {
		isHideToolbar(true);
		init();
		// The flag is cleared as soon as the guide opens, not when the user leaves it, so it is
		// false even if the user quits without tapping enter.
		Preferences.getInstance().putBoolean("first_in",false);//记住不是第一次启动
	}
	
	@Override
	public BasePresenter initPresenter() {
		return new BasePresenter();
	}
	
	private void init() {
		imgs = new ArrayList<>();
		// Page order follows this array, and its last index decides when the button changes text.
		Integer[] imgIds = new Integer[]{R.drawable.ic_lead1, R.drawable.ic_lead2, R.drawable.ic_lead3};
		ImageView mImageView;
		for (int i = 0; i < imgIds.length; i++) {
			mImageView = new ImageView(this);
			mImageView.setImageResource(imgIds[i]);
			imgs.add(mImageView);
		}
		mAdapter = new LeadFirstAdapter(imgs);
		viewpager = findViewById(R.id.viewpager);
		viewpager.setAdapter(mAdapter);
		tv_enter = findViewById(R.id.tv_enter);
		viewpager.addOnPageChangeListener(this);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}
	
	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {}
	
	@Override
	public void onPageSelected(int position) {
		// With three images the last position is 2, which shows the enter text. Positions 0 and 1
		// show the leapfrog text.
		if (position == imgs.size() - 1) {
			tv_enter.setText(R.string.enter);
		} else {
			tv_enter.setText(R.string.leapfrog);
		}
	}
	
	/** 点击进入：已登录进主页，否则进登录页 */
	public void enter(View view) {
		if (Preferences.getInstance().getBoolean("login_flag", false)) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		// Finishing removes the guide from the back stack, so Back does not return to it.
		finish();
	}
}
