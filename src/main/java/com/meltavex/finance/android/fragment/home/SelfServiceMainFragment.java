/*
 * Hosts a single-page pager holding a MySelfServiceFragment beneath a top bar whose buttons toggle
 * compare mode on that page or open the search screen. initViews creates the page fragment before
 * installing the FragmentAdapter. The adapter keeps the selfServiceFragment field pointed at
 * whichever instance the pager actually uses.
 */
package com.meltavex.finance.android.fragment.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.SearchFragment;
import com.meltavex.finance.android.fragment.selfservice.MySelfServiceFragment;
import com.meltavex.finance.android.view.NoScrollViewPager;
import com.meltavex.finance.android.view.TopActionBar;

public class SelfServiceMainFragment extends BaseFragment
{
  private int currentPage;
  private FragmentPagerAdapter pagerAdapter;
  MySelfServiceFragment selfServiceFragment;
  private NoScrollViewPager viewPager;
  private TopActionBar topBar;

  public SelfServiceMainFragment()
  {
    this.currentPage = 0;
  }

  /**
   * Opens this fragment through TerminalActivity with no arguments; rows in OptionalFragment call
   * it.
   */
  public static void show(Context context)
  {
    TerminalActivity.startFragment(context, SelfServiceMainFragment.class, null);
  }

  protected int getLayoutId() {
    return 2130903274;
  }

  protected void initViews()
  {
	  topBar = (TopActionBar)this.contentView.findViewById(R.id.top_bar);
	  viewPager = (NoScrollViewPager)this.contentView.findViewById(2131428224);
	  viewPager.lockSwipe(false);

	  topBar.setButtonText(getString(R.string.top_bar_search), 4);
	  topBar.setButtonTextWithColor("对比", 1, R.color.top_bar_common_text_color);
	  topBar
	  .setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener()
	  {
		  // Acts on selfServiceFragment, which instantiateItem may have replaced with a restored
		  // instance, so the toggle reaches the page that is shown.
		  public final void onLeftButtonClick() {
			  SelfServiceMainFragment.this.selfServiceFragment.toggleCompareMode(1);
		  }

		  public final void onRightButtonClick() {
			  TerminalActivity.startFragment(SelfServiceMainFragment.this.getActivity(), SearchFragment.class, null);
		  }

		  public final void onTitleButtonClick() {
		  }
	  });
	  // Must be assigned before setAdapter, because getItem(0) returns this field.
	  selfServiceFragment = new MySelfServiceFragment();
	  this.pagerAdapter = new FragmentAdapter(getFragmentManager());
	  this.viewPager.setAdapter(this.pagerAdapter);

	  // currentPage starts at 0 and page 0 is the only page, so both calls select it.
	  switch (this.currentPage)
	  {
	  case 0:
		  this.viewPager.setCurrentItem(0, false);
	    default:
	    }

	    this.viewPager.setCurrentItem(0);
	  
  }

  public class FragmentAdapter extends FragmentPagerAdapter
  {
    public FragmentAdapter(FragmentManager fm)
    {
      super(fm);
    }

    public int getCount() {
      return 1;
    }
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);
    }

    /**
     * FragmentPagerAdapter can return a fragment the FragmentManager already holds instead of
     * calling getItem, for example after a restore. Recording it keeps the field on the live page.
     */
    public Object instantiateItem(ViewGroup container, int position)
    {
      Object item = super.instantiateItem(container, position);
      if (position == 0 && item instanceof MySelfServiceFragment) {
        SelfServiceMainFragment.this.selfServiceFragment = (MySelfServiceFragment) item;
      }
      return item;
    }
    /**
     * Only position 0 maps to a fragment; a getCount of 1 keeps the pager from asking for others.
     */
    public Fragment getItem(int position)
    {
      MySelfServiceFragment fragment = null;

      switch (position)
      {
      case 0:
        fragment = SelfServiceMainFragment.this.selfServiceFragment;
      }

      return fragment;
    }
  }
}
