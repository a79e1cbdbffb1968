/*
 * Screen with a tabbed pager and a back button that closes the host activity. launch checks a
 * setting first: when SettingManager reports notifications disabled, it shows a toast and sends
 * the user to login. Otherwise it opens this fragment in TerminalActivity with null arguments.
 */
package com.meltavex.finance.android.fragment.community;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.view.NoScrollViewPager;
import com.meltavex.finance.android.view.viewpagerindicator.TabPageIndicator;

public class MyBlogFragment extends BaseFragment implements View.OnClickListener {

	private TabPageIndicator tabIndicator;
	private NoScrollViewPager viewPager;
	private TabPagerAdapter pagerAdapter;

	private ImageView backButton;

	public static void launch(Context context, Bundle arg) {
		if (!SettingManager.getInstance().isNotificationEnabled()) {
			Methods.showToast(2131100543);
			LoginFragment.startFromExperience(context);
		} else {
			TerminalActivity.startFragment(context, MyBlogFragment.class, null);
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return 2130903242;
	}

	@Override
	protected final void initViews() {
		viewPager = (NoScrollViewPager) contentView.findViewById(R.id.unlogin_me_viewpager);
		pagerAdapter = new TabPagerAdapter(getFragmentManager());
		// The adapter is set on the pager before the indicator is bound to it, so the indicator
		// attaches to a pager that already has its pages.
		viewPager.setAdapter(pagerAdapter);
		
		tabIndicator = (TabPageIndicator) contentView.findViewById(R.id.unlogin_me_indicator);
		tabIndicator.setViewPager(viewPager);
		
		backButton = (ImageView) contentView.findViewById(R.id.titlebar_back_bt);
	}
	
	@Override
	protected final void onViewsReady() {
		super.onViewsReady();
		// backButton must already have been found by initViews, or this throws.
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back_bt:
			if (null != backButton) {
				// activity is inherited from BaseFragment; the host is finished only when it is an
				// Activity.
				if (activity instanceof Activity) {
					activity.finish();
				}
			}
			break;

		default:
			break;
		}
	}
}
