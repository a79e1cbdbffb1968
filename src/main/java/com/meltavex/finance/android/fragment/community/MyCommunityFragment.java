/*
 * Shows the signed-in user's avatar and display name above a tabbed pager. initViews loads the
 * avatar and picks the name text from UserInfo. It then sets the pager's adapter before binding
 * the tab indicator to that pager.
 */
package com.meltavex.finance.android.fragment.community;

import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.NoScrollViewPager;
import com.meltavex.finance.android.view.viewpagerindicator.TabPageIndicator;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class MyCommunityFragment extends BaseFragment {

	private TabPageIndicator tabIndicator;
	private NoScrollViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	
	private RoundedImageView avatarView;
	private TextView nameView;
	
	static {
		String[] tabTitles = new String[] {"我的发布", "我的回帖", "我的收藏"};
	}

	@Override
	protected final int getLayoutId() {
		return 2130903200;
	}

	@Override
	protected final void initViews() {
		avatarView = (RoundedImageView) contentView.findViewById(R.id.unlogin_me_head);
		Methods.loadHeaderImage(avatarView);
		nameView = (TextView) contentView.findViewById(R.id.unlogin_me_name);
		// endsWith is also true for an empty nickname, so a user without a nickname gets the
		// masked account too; it is equally true when the nickname is only the account's tail.
		if (UserInfo.getInstance().getAccount().endsWith(UserInfo.getInstance().getNickName())) {
			// Nickname matches the account: show the account partly masked
			String name = "用户" + InputHelper.maskString(UserInfo.getInstance().getAccount(), 3, 6, "*");
			nameView.setText(name);
		} else {
			nameView.setText(UserInfo.getInstance().getNickName());
		}
		
		viewPager = (NoScrollViewPager) contentView.findViewById(R.id.unlogin_me_viewpager);
		// The adapter is in place before tabIndicator.setViewPager is called on this pager.
		pagerAdapter = new TabPagerAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		tabIndicator = (TabPageIndicator) contentView.findViewById(R.id.unlogin_me_indicator);
		tabIndicator.setViewPager(viewPager);
	}
}
