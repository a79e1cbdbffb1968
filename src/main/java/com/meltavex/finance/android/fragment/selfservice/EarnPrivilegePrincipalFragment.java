/*
 * Shows a screen with three tappable rows, each opening EarnPrivilegePrincipalTaskFragment with
 * type 0, 1 or 2. In the top bar, the left button goes back and the right button opens the intro
 * screen. mActivity is captured in getLayoutId, and the click handlers and onViewCreated rely on
 * it being set there first.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.TopActionBar;

public class EarnPrivilegePrincipalFragment extends BaseFragment implements
		View.OnClickListener {

	@Override
	protected final int getLayoutId() {

		// Captured here because getLayoutId runs before initViews, so mActivity is set before any
		// listener below can use it.
		mActivity = getActivity(); // 初始化Activity
		return R.layout.fragment_earnprivilege_principal_main;
	}

	@Override
	protected final void initViews() {
		rootView = contentView;

		actionBar = (TopActionBar) rootView
				.findViewById(R.id.buy_principal_top_ab);
		actionBar.setTitle(getResources().getString(
				R.string.earn_privilege_principal_title));
		actionBar.setButtonText(getString(R.string.back_to_behind),
				1);

		// Slot 4 carries the intro label that onRightButtonClick reacts to.
		actionBar.setButtonText(getResources().getString(
				R.string.earn_privilege_principal_intro), 4);

		actionBar
				.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {

					@Override
					public void onTitleButtonClick() {

					}

					@Override
					public void onRightButtonClick() {

						// Opens the intro screen on top, leaving this one in place.
						PrivilegePrincipalIntroFragment.show(mActivity);
					}

					@Override
					public void onLeftButtonClick() {
						// Routes through the activity's back handling rather than finishing it
						// directly.
						mActivity.onBackPressed();
					}
				});
		firstTab = (ViewGroup) rootView.findViewById(R.id.vgLevel1);
		firstTab.setOnClickListener(this);
		iconImage = (ImageView) rootView.findViewById(R.id.ivIcon3);
		secondTab = (ViewGroup) rootView.findViewById(R.id.vgLevel2);
		secondTab.setOnClickListener(this);
		rootView.findViewById(R.id.tvTitle2);
		thirdTab = (ViewGroup) rootView.findViewById(R.id.vgLevel3);
		thirdTab.setOnClickListener(this);
		rootView.findViewById(R.id.tvTitle3);
	}

	/* 返回的Activity */
	FragmentActivity mActivity;

	private TopActionBar actionBar;

	private View rootView;
	private ViewGroup firstTab;
	private ViewGroup secondTab;
	private ViewGroup thirdTab;

	ImageView iconImage;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// The icon is set only while the fragment is still active, and it relies on iconImage
		// having been found in initViews.
		if (Methods.isFragmentActive(this)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					iconImage.setImageResource(R.drawable.long_income_icon);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Each row maps to a fixed type: vgLevel1 to 0, vgLevel2 to 1, vgLevel3 to 2; other views
		// do nothing.
		if (v.getId() == R.id.vgLevel1) {
			EarnPrivilegePrincipalTaskFragment.startByType(mActivity, 0);
		} else if (v.getId() == R.id.vgLevel2) {
			EarnPrivilegePrincipalTaskFragment.startByType(mActivity, 1);
		} else if (v.getId() == R.id.vgLevel3) {
			EarnPrivilegePrincipalTaskFragment.startByType(mActivity, 2);
		}

	}
}
