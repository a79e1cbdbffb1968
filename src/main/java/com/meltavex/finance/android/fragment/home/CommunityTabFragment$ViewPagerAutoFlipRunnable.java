/*
 * Moves the banner on by one page and reschedules itself. While two or more themes exist, the
 * banner cycles every BANNER_FLIP_INTERVAL until the handler's callbacks are removed.
 */
package com.meltavex.finance.android.fragment.home;

public class CommunityTabFragment$ViewPagerAutoFlipRunnable implements Runnable {
    private CommunityTabFragment outer;
    protected CommunityTabFragment$ViewPagerAutoFlipRunnable(CommunityTabFragment communitytabfragment) {
        super();
		outer = communitytabfragment;
    }
    @Override
    public void run()
    {
        if(outer.themes.size() > 1)
        {
        	// The index wraps around: with 3 themes it goes 0, 1, 2, 0.
        	outer.bannerIndex = (outer.bannerIndex + 1) % outer.themes.size();
            outer.resetDots();
        	outer.selectDot(outer.bannerIndex);
        	outer.bannerPager.setCurrentItem(outer.bannerIndex);
        	outer.handler.postDelayed(outer.autoFlipRunnable, CommunityTabFragment.BANNER_FLIP_INTERVAL);
        }
    }
}
