/*
 * Builds the buy tab: a top bar with a search button, a horizontally scrolling row of tab labels,
 * a line indicator and a pager of theme fragments. loadThemes requests themes and tabs from the
 * service and rebuilds themes and pageData. On the UI thread it adds tab labels the first time
 * tabs arrive, then hands pageData to the pager adapter. It runs when the view is created, and
 * again each time the RefreshReceiver gets a refresh_buy_tab or refresh_all_tab broadcast. The
 * receiver is registered in onLayoutReady and unregistered in onReleaseResources.
 */
package com.meltavex.finance.android.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BuyFragmentData;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.HotSellFragment;
import com.meltavex.finance.android.fragment.counsel.OtherThemeFragment;
import com.meltavex.finance.android.fragment.counsel.SearchFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.viewpagerindicator.MyLinePageIndicator;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TopActionBar.OnRightButtonClickListener
{
    /**
     * One tab from the server reply: its label and the id used both as the label view's id and in
     * the indicator's tabIds.
     */
    public static class Tab
    {
        public String tabName;
        public int tabId;
    }

    /**
     * Serializable so the themes list can go into a page fragment's argument bundle; loadThemes
     * fills only id, name, listImageUrl, html5Url and themePageType.
     */
    public static class Theme implements Serializable
    {
        public int id;
        public int themeFlag;
        public String name;
        public String imgUrl;
        public String listImageUrl;
        public String themeTitle;
        public String themeDesc;
        public String themeTag;
        public int themeStatus;
        public int themeOrder;
        public boolean selected;
        public int themePageType;
        public String html5Url;
    }

    /**
     * Holds the fragment so that a refresh broadcast reloads the themes on that same instance.
     */
    public static class RefreshReceiver extends BroadcastReceiver
    {
        private BuyFragment parentFragment;
        public RefreshReceiver(BuyFragment buyFragment)
        {
            this.parentFragment = buyFragment;
        }
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            LogUtils.info("BuyFragment", "RefreshReceiver Get ... " + action);
            // The same receiver is registered once per action in onLayoutReady, so either
            // broadcast triggers a reload; any other action is only logged.
            if ("refresh_buy_tab".equals(action)
                    ||"refresh_all_tab".equals(action))
            {
                parentFragment.loadThemes();
            }
        }
    }

    /**
     * Serves the fragments held in fragmentData, while the page arguments are read from the
     * parent's pageData; setItems copies pageData into fragmentData, so the two lists line up by
     * index.
     */
    private static class TabPageIndicatorAdapter extends FragmentPagerAdapter
    {
        private List fragmentData = new ArrayList();
        private BuyFragment parentFragment;

        public TabPageIndicatorAdapter(BuyFragment buyFragment, FragmentManager fm)
        {
            super(fm);
            parentFragment = buyFragment;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Reuses the fragment object stored in the page entry instead of creating one, and
            // attaches that entry's theme list and tab id as its arguments.
            Fragment fragment = ((BuyFragmentData) fragmentData.get(position)).fragment;
            Bundle bundle = new Bundle();
            bundle.putSerializable("themes", ((BuyFragmentData) parentFragment.pageData.get(position)).items);
            bundle.putInt("tabId", ((BuyFragmentData) parentFragment.pageData.get(position)).position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount()
        {
            return fragmentData.size();
        }

        /**
         * Every page counts as changed, so the pager rebuilds the shown pages after a reload.
         */
        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // The modulo maps the position back into the list; a title is only requested for an
            // existing page, so getCount is not zero here.
            return ((BuyFragmentData) fragmentData.get(position % getCount())).title;
        }

        /**
         * Copies the entries into the adapter's own list, so clearing pageData on a later load
         * does not empty fragmentData, although getItem still reads arguments from the live
         * pageData.
         */
        public final void setItems(List items)
        {
            fragmentData.clear();
            fragmentData.addAll(items);
            notifyDataSetChanged();
        }

    }

    private TopActionBar actionBar;
    private RefreshReceiver refreshReceiver;

    LinearLayout tabContainer;
    HorizontalScrollView tabScrollView;
    ViewPager viewPager;
    TabPageIndicatorAdapter pagerAdapter;
    MyLinePageIndicator tabIndicator;

    /**
     * Page entries in pager order: index 0 is the hot-sell page carrying all themes, then one
     * OtherThemeFragment entry for each tab after the first.
     */
    List pageData = new ArrayList();

    /**
     * Each tab label is 80 dp wide; half of halfScreenWidth is the scroll step used when the
     * indicator line moves.
     */
    final int tabWidth = Methods.dp2px(FinanceApplication.getCurrentApplication(),80);
    final int halfScreenWidth = AppInfo.screenShortSide / 2;
    
    /**
     * Appended to on every successful load and never cleared here; the label row is built from it
     * only once, while tabIds is still null.
     */
    ArrayList tabs = new ArrayList();
    ArrayList themes = new ArrayList();
    /**
     * Indicator ids: slot 0 is the hot-sell label's fixed view id, followed by each tab's tabId,
     * giving tabs.size()+1 entries; stays null until the labels are built.
     */
    int [] tabIds;
    
    @Override
    protected final int getLayoutId()
    {
        return R.layout.fragment_buy;
    }

    @Override
    protected final void initViews()
    {
        actionBar = (TopActionBar) contentView.findViewById(R.id.buy_action_bar);
        actionBar.setRightButtonVisible(true);
        actionBar.setTitle(getString(R.string.main_tab_host_buy));
        actionBar.setLeftButtonVisible(false);
        actionBar.setButtonText(getString(R.string.top_bar_search), 4);
        actionBar.setOnRightButtonClickListener(this);
        
        tabContainer = (LinearLayout) contentView.findViewById(R.id.buy_tabs);
        tabScrollView = (HorizontalScrollView) contentView.findViewById(R.id.tab_scroll_container);
        // Page fragments are managed by the activity's fragment manager, not a child manager of
        // this fragment.
        pagerAdapter = new TabPageIndicatorAdapter(this, getActivity().getSupportFragmentManager());
        viewPager = (ViewPager) contentView.findViewById(R.id.buy_pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (MyLinePageIndicator) contentView.findViewById(R.id.buy_indicator);
        tabIndicator.setOnMyLineChangeListener(new MyLinePageIndicator.OnMyLineChangeListener()
        {

            @Override
            public final void onLineChanged(int toIndex)
            {
                // The step is a quarter of the screen's short side; the row scrolls forward when
                // the line reaches index 3 or later and back otherwise. Example: a 1080 px short
                // side gives a 270 px step.
                int scrollBy = halfScreenWidth / 2;
                if(toIndex >= 3)
                {
                    tabScrollView.scrollBy(scrollBy,0);
                }
                else if(toIndex < 3){
                    tabScrollView.scrollBy(-scrollBy, 0);
                }
            }
        });
    }

    @Override
    public final void onRightButtonClick()
    {
        SearchFragment.startWithScreenshot(getActivity());
    }

    @Override
    protected final void onLayoutReady()
    {
        // The receiver is registered twice with one filter each; the single unregisterReceiver
        // call in onReleaseResources removes both registrations.
        refreshReceiver = new RefreshReceiver(this);
        activity.registerReceiver(refreshReceiver, new IntentFilter("refresh_all_tab"));
        activity.registerReceiver(refreshReceiver, new IntentFilter("refresh_buy_tab"));
    }

    @Override
    protected final void onReleaseResources()
    {
        // The null check covers release before onLayoutReady has run.
        if (refreshReceiver != null)
        {
            activity.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // First load; every later load comes from the refresh receiver.
        loadThemes();
    }

    public final void loadThemes()
    {
        ServiceProvider.getThemes(new INetResponse()
        {

            @Override
            public void onResponse(INetRequest req, JsonValue data)
            {
                // Progress is hidden before any checks, so it also disappears on a null or
                // rejected reply.
                hideProgress();
                if (data != null)
                {
                    JsonObject result = (JsonObject) data;
                    // The reply is parsed only when handleError returns true; otherwise parsing is
                    // skipped, but the UI step below still runs and re-applies the existing
                    // pageData.
                    if(ServiceError.handleError(result,true))
                    {
                        JsonArray themesData = result.getJsonArray("themes");
                        JsonArray tabsData = result.getJsonArray("tabs");
                        // An absent or empty themes array leaves the themes from the previous load
                        // in place.
                        if (themesData != null && themesData.size() > 0)
                        {
                            themes.clear();
                            for (int i = 0; i < themesData.size(); i++)
                            {
                                JsonObject themeData = (JsonObject) themesData.get(i);
                                Theme theme = new Theme();
                                theme.id = (int) themeData.getNum("id");
                                theme.name = themeData.getString("name");
                                theme.listImageUrl = themeData.getString("listImageUrl");
                                theme.html5Url = themeData.getString("html5Url");
                                theme.themePageType = (int) themeData.getNum("themePageType");
                                themes.add(theme);
                            }
                        }

                        // Without tabs or themes there is nothing to show
                        if (tabsData == null || tabsData.size() <= 0 || themes == null || themes.size() <= 0)
                        {
                            // Returning here also skips the UI update, so the pager keeps its old
                            // pages.
                            return;
                        }
                        pageData.clear();
                        BuyFragmentData hotSellData = new BuyFragmentData();
                        hotSellData.fragment = new HotSellFragment();
                        // The hot-sell page gets the themes list object itself, the same list the
                        // next load clears and refills.
                        hotSellData.items = themes;
                        pageData.add(hotSellData);
                        for (int j = 0; j < tabsData.size(); j++)
                        {
                            JsonObject tabData = (JsonObject) tabsData.get(j);
                            Tab tab = new Tab();
                            tab.tabId = (int) tabData.getNum("tabId");
                            tab.tabName = tabData.getString("tabName");
                            tabs.add(tab);
                            BuyFragmentData others = new BuyFragmentData();
                            others.fragment = new OtherThemeFragment();
                            others.position = tab.tabId;
                            others.title = tab.tabName;
                            // The first tab adds no page of its own. Example: with tabs A, B and
                            // C, pageData holds hot-sell, B and C, three pages.
                            if (j > 0)
                                pageData.add(others);
                        }
                    }
                    
                    // Pages are only updated while Methods.isFragmentActive reports the fragment
                    // active, and the work is posted to the UI thread because it changes views.
                    if (Methods.isFragmentActive(BuyFragment.this))
                    {
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Labels are built only once: later reloads find tabIds already
                                // set and only refresh the adapter, so new or renamed tabs get no
                                // new labels.
                                if (tabIds == null && tabs.size() != 0)
                                {
                                    tabIds = new int[tabs.size()+1];
                                    tabIds[0] = R.id.buy_fragment_tag_qiangdian;
                                 // 动态添加Tab
                                    int index = 1;
                                    for (Tab tab : (ArrayList<Tab>) tabs)
                                    {
                                        TextView tabItem = new TextView(FinanceApplication.getCurrentApplication());
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth,
                                                Methods.dp2px(FinanceApplication.getCurrentApplication(), 46));
                                        tabItem.setLayoutParams(params);
                                        tabItem.setGravity(Gravity.CENTER);
                                        tabItem.setText(tab.tabName);
                                        // The tab's server id becomes both the label's view id and
                                        // its entry in tabIds.
                                        tabIds[index++] = tab.tabId;
                                        tabItem.setId(tab.tabId);
                                        tabContainer.addView(tabItem);
                                    }
                                    tabIndicator.setTabIds(tabIds);
                                    // The indicator is bound to the pager only after its ids are
                                    // set.
                                    tabIndicator.setViewPager(viewPager);
                                }
                                // Runs on every successful reload, copying pageData into the
                                // adapter and rebuilding the pages.
                                pagerAdapter.setItems(pageData);
                            }
                        });
                    }
                }
            }
        });
    }
}
