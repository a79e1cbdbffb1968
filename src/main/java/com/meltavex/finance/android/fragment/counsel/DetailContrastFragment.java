/*
 * Shows four comparison pages, keyed by a code, in a ViewPager with a line page indicator.
 * initViews reads the code and a monetary-fund flag from the arguments, gives the same Bundle to
 * all four page fragments, and attaches them through CommonFragmentPageAdapter. handleKeyDown
 * forwards one key value to the page on screen. The page listeners do nothing.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.view.viewpagerindicator.MyLinePageIndicator;

import java.util.ArrayList;

public class DetailContrastFragment extends BaseTitleFragment  implements
					ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private MyLinePageIndicator pageIndicator;
	private ArrayList fragments;
	private String code;
	private boolean isMonetaryFund = false;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_detail_contrast;
	}

	@Override
	protected void initViews() {
		// Without a non-empty "args" string, the code stays null and isMonetaryFund stays false,
		// and those values still go to every page.
		if(getArguments()!=null&&!TextUtils.isEmpty(getArguments().getString("args"))){
			code = getArguments().getString("args");
			isMonetaryFund = getArguments().getBoolean("isMonetaryFund");
		}
		viewPager = (ViewPager) rootLayout.findViewById(R.id.detail_contrast_viewpager);
		pageIndicator = (MyLinePageIndicator) rootLayout.findViewById(R.id.detail_contrast_indicator);
		pageIndicator.setTabIds(new int[]{R.id.tv_detail_contrast_jingz_tn,R.id.tv_detail_contrast_fhyl_tn,R.id.tv_detail_contrast_jingl_tn,R.id.tv_detail_contrast_ztqk_tn,R.id.tv_detail_contrast_qxtd_tn});
		fragments = new ArrayList();
		BaseViewPageFragment rateFragment = new RateFragment();
		BaseViewPageFragment fundManagerFragment=new FundMangerPageFragment();
		BaseViewPageFragment positionFragment=new PositionContrastFragment();
		BaseViewPageFragment fundPageFragment = new NetTrendFragment();
		// One Bundle object is shared by all four pages, so each receives the same code_key and
		// isMonetaryFund.
		Bundle bundle = new Bundle();
		bundle.putString("code_key", code);
		bundle.putBoolean("isMonetaryFund", isMonetaryFund);
		fundPageFragment.setArguments(bundle);
		rateFragment.setArguments(bundle);
		fundManagerFragment.setArguments(bundle);
		positionFragment.setArguments(bundle);
		// The order of the add calls sets the page order: NetTrendFragment is page 0, followed by
		// the rate, fund manager and position pages.
		fragments.add(fundPageFragment);
		fragments.add(rateFragment);
		fragments.add(fundManagerFragment);
		fragments.add(positionFragment);
		// With four pages, a limit of 4 keeps every page alive instead of recreating it when the
		// user swipes away.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(new CommonFragmentPageAdapter(getActivity().getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		pageIndicator.setViewPager(viewPager);
	}

	@Override
	public String getTitleText() {
		return getResources().getString(R.string.detail_contrast);
	}
	@Override
	public boolean handleKeyDown(int position) {
		// Only the value 4 is handled, by asking the current page to refresh if it is visible;
		// that page's result is returned. Any other value returns false.
		if(position == 4)
			return ((BaseViewPageFragment)fragments.get(viewPager.getCurrentItem())).refreshIfVisible();
		return false;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
	}

	@Override
	public void onClick(View v) {
		
	}

}
