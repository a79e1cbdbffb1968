/*
 * Supplies the banner ViewPager with prebuilt page views and moves the dot indicator on page
 * changes. The page at position i is paired with fragment.bannerList entry i, so the pages list
 * must match bannerList in size and order, as refreshPostList builds it. instantiateItem attaches
 * the view, loads the banner image and wires its click. It returns the view itself as the page
 * key, so isViewFromObject can match pages by identity.
 */
package com.meltavex.finance.android.fragment.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.community.CommunityPostDetailsFragment;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.List;

public class SelectionFragment$MyPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	final SelectionFragment fragment;
	private List pages;

	public SelectionFragment$MyPagerAdapter(SelectionFragment fragment, List pages) {
		super();
		this.fragment = fragment;
		this.pages = pages;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)this.pages.get(position));
	}

	public int getCount() {
		return this.pages.size();
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View)this.pages.get(position), 0);
		// Reads the theme at the page's own index; if bannerList were shorter than pages, get
		// would throw IndexOutOfBoundsException here.
		final BuyFragment.Theme theme = (BuyFragment.Theme)fragment.bannerList.get(position);
		AutoAttachRecyclingImageView mImage = (AutoAttachRecyclingImageView)((View)this.pages.get(position)).findViewById(R.id.image);
		mImage.loadUri(theme.imgUrl);
		mImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(theme.themePageType == 0) {
					CommunityPostDetailsFragment.startPostDetails(fragment.getActivity(), theme.themeStatus, theme.name);
				}
			}
		});
		return this.pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float drift, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		fragment.resetIndicators();
		fragment.selectIndicator(position);
	}
}
