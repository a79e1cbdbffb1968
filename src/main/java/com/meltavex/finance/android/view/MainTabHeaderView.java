/*
 * Builds a header that summarises a portfolio and hosts two pagers: a tab pager of three fragment
 * pages with text, and a fund pager of three card pages. The constructor inflates the layout,
 * looks up the child views and attaches both adapters. updateData then stores the portfolio,
 * chooses one of three display modes from its isRisk and isInvest flags, rebuilds the tab adapter
 * through refreshTabs and rebinds every fund card through refreshAllViews. The portfolioData field
 * is shared state, read later by the card binding, the tab texts and each click handler.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.PortfolioDataV4;
import com.meltavex.finance.android.data.PortfolioDataV4.ItemData;
import com.meltavex.finance.android.data.PortfolioDataV4.RecommendFund;
import com.meltavex.finance.android.fragment.FOFDetailFragment;
import com.meltavex.finance.android.fragment.InvestigateFragment;
import com.meltavex.finance.android.fragment.MainTabPagerFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.viewpagerindicator.IconPagerAdapter;
import com.meltavex.finance.android.view.viewpagerindicator.TabPageIndicator;

import java.text.DecimalFormat;

public class MainTabHeaderView extends RelativeLayout implements OnClickListener {
  /**
   * Serves as the fund pager's page count, its offscreen limit and the bound of the refresh loop,
   * so changing it changes all three.
   */
  static int fundPageCount = 3;
  /**
   * Parallel arrays indexed by tab position; TabPagerAdapter.getCount uses tabTitles.length, so
   * each of the other arrays needs at least that many entries.
   */
  static final String[] tabTitles = { "量身打造", "对冲风险", "智能管理" };
  static final String[] tabDescriptions = { "鑫途金服很聪明。您只需做一个简单的风险测试，鑫途金服就能根据您的风险度，定制您的专属组合。",
  "投资组合很科学。您怕高风险，您想高收益？由不同类型的基金构成的投资组合满足您的所有需求。", "财富管家很贴心。一成不变的投资组合不能适应恶劣多变的投资环境，鑫途金服管家适时为您调仓。" };
  static final int[] tabIcons = { R.drawable.main_tab_icon1, R.drawable.main_tab_icon2, R.drawable.main_tab_icon3 };

  /**
   * Card backgrounds indexed by fund page position: itemBackgrounds for the non-invest mode,
   * fundBackgrounds for the invest mode; each needs fundPageCount entries.
   */
  private static final int[] itemBackgrounds = { R.drawable.recommend_item_2_bg1, R.drawable.recommend_item_2_bg1,
      R.drawable.recommend_item_2_bg1 };
  private static final int[] fundBackgrounds = { R.drawable.recommed_bg_1, R.drawable.recommed_bg_2,
      R.drawable.recommed_bg_3 };
  public MainTabHeaderView(Context context, FragmentManager fragmentManager) {
    super(context);

    this.context = context;
    this.fragmentManager = fragmentManager;

    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing this as the root attaches the inflated children to this layout, which the
    // findViewById calls below depend on.
    inflater.inflate(headerLayoutId, this);

    titleText = (TextView) findViewById(R.id.text_item_title);
    iconImage = (ImageView) findViewById(R.id.image_risk_value);
    iconImage.setOnClickListener(this);
    countText = (TextView) findViewById(R.id.text_count);
    detailText = (TextView) findViewById(R.id.text_income_detail);
    rangeView = (RangeCountView) findViewById(R.id.view_income_range);
    rateLabel = (TextView) findViewById(R.id.text_low_value);
    actionButton = (Button) findViewById(R.id.button_primary_action);
    secondaryButton = (Button) findViewById(R.id.button_secondary_action);
    recommendLabel = (TextView) findViewById(R.id.text_recommend);

    tabPager = (NoScrollViewPager) findViewById(R.id.pager);
    tabPager.lockSwipe(false);
    tabAdapter = new TabPagerAdapter(this, this.fragmentManager);
    tabPager.setAdapter(tabAdapter);
    TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
    // The indicator is given the pager after its adapter is set; the adapter supplies tab titles
    // through getPageTitle and icons through getIconResId.
    indicator.setViewPager(tabPager);
    
    fundPager =  (ViewPager) findViewById(R.id.fund_vp);
    fundPagerContainer =  (RelativeLayout) findViewById(R.id.fund_vp_container);
    fundAdapter = new FundPagerAdapter(this);
    fundPager.setAdapter(fundAdapter);
    
    // With three pages and a limit of three, every page stays within range of any current page
    // (from page 0, pages 1 and 2 are at distance 1 and 2), so all cards stay attached and
    // refreshAllViews can find each one by tag.
    fundPager.setOffscreenPageLimit( fundPageCount );
    fundPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.fund_view_pager_margin));
    fundPager.setOnPageChangeListener(new FundVpOnPageChangeListener(this));
    // Touches anywhere in the container are forwarded to the pager, so swipes outside the pager's
    // own bounds still move it.
    fundPagerContainer.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return fundPager.dispatchTouchEvent(event);
      }
    });
  }

  /**
   * Fills one fund card from portfolioData: recommendFunds in invest mode, otherwise items. The
   * chosen list must hold an entry at position. Both branches write the same view ids and reset
   * the visibility, drawables and click listener left by the other branch, so a card rebound after
   * a mode change keeps nothing stale.
   */
  private void bindFundView(View convertView, int position) {
    if (portfolioData.isInvest) {
      convertView.setBackgroundResource(fundBackgrounds[position]);
      final RecommendFund fund = portfolioData.recommendFunds.get(position);
      ((TextView) convertView.findViewById(R.id.text_item_title)).setText(fund.fundName);
      ((TextView) convertView.findViewById(R.id.reason_text)).setText(fund.reason);
      ((TextView) convertView.findViewById(R.id.text_count)).setVisibility(View.GONE);
      ((CountTextView) convertView.findViewById(R.id.text_value)).setText(fund.historyIncomeRate);
      ((TextView) convertView.findViewById(R.id.text_label)).setText("历史收益率");
      // In this mode text_buyer_count holds the investor count with its icon removed, and
      // text_count is hidden.
      Methods.setBuyerCount((TextView) convertView.findViewById(R.id.text_buyer_count), fund.investNum);
      ((TextView) convertView.findViewById(R.id.text_buyer_count)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

      (convertView.findViewById(R.id.layout_count_container)).setVisibility(View.VISIBLE);
      (convertView.findViewById(R.id.text_risk_tag)).setVisibility(View.VISIBLE);
      ((RotateTextView) convertView.findViewById(R.id.text_risk_tag)).setText(fund.fundType.replace("型", ""));
      convertView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // The last argument is true when the fund type contains 货币.
          FundDetailFragment.openMonetary(context, (int) fund.productId, "", fund.fundName, fund.fundType.contains("货币"));
        }
      });

    } else {
      // In this mode text_count holds the investor count and text_buyer_count holds the number of
      // funds with an icon on its left; the layout_count_container and text_risk_tag views are
      // hidden.
      convertView.setBackgroundResource(itemBackgrounds[position]);
      ItemData data = portfolioData.items.get(position);
      ((TextView) convertView.findViewById(R.id.text_item_title)).setText(data.name);
      ((TextView) convertView.findViewById(R.id.reason_text)).setText(data.comment);
      Methods.setBuyerCount((TextView) convertView.findViewById(R.id.text_count), data.investorNum);
      ((TextView) convertView.findViewById(R.id.text_count)).setVisibility(View.VISIBLE);
      ((CountTextView) convertView.findViewById(R.id.text_value)).setText(String.valueOf(data.itemHistoryRate));
      ((TextView) convertView.findViewById(R.id.text_label)).setText("历史收益");
      ((TextView) convertView.findViewById(R.id.text_buyer_count)).setText(data.size + "支基金");
      ((TextView) convertView.findViewById(R.id.text_buyer_count)).setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.classic_recommend_fund_icon, 0, 0, 0);
      (convertView.findViewById(R.id.layout_count_container)).setVisibility(View.GONE);
      (convertView.findViewById(R.id.text_risk_tag)).setVisibility(View.GONE);
      // The empty listener replaces any fund listener from an earlier invest-mode binding, so
      // tapping the card no longer opens that old fund.
      convertView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
      });
    }
  }

  /**
   * Each call makes a new adapter and sets it on the pager, so the tab pages are created again
   * with the new descriptions. Without risk data the static descriptions are used. With risk data,
   * riskScore is used in invest mode and myRiskScore otherwise.
   */
  private void refreshTabs() {

    if(!portfolioData.isRisk){
      String[] descriptions = tabDescriptions;
      tabAdapter = new TabPagerAdapter(this, this.fragmentManager);
      tabAdapter.setDescriptions(descriptions);
      tabPager.setAdapter(tabAdapter);
    }else{
      int riskScore;
      if (portfolioData.isInvest)
        riskScore = portfolioData.riskScore;
      else
        riskScore = portfolioData.myRiskScore;

        // DecimalFormat with the pattern 0.0 shows one decimal place, so a score of 7 appears as
        // 7.0.
        String[] descriptions = { 
            "经过鑫途金服的精准测试，您的风险度是" + new DecimalFormat("0.0").format(riskScore) + "，我们为您推荐" + Methods.getRiskProfileName(riskScore) + "。",
            Methods.getRiskProfileName(riskScore).replace("该", "") + "由不同类型的基金组成，" + Methods.getRiskProfileDescription(riskScore),
            "为了让" + Methods.getRiskProfileName(riskScore) + "适应投资环境，鑫途金服会适时调仓，让您的组合保持稳定的收益。" };
        tabAdapter = new TabPagerAdapter(this, this.fragmentManager);
        tabAdapter.setDescriptions(descriptions);
        tabPager.setAdapter(tabAdapter);
    }

  }

  /**
   * Called from FundPagerAdapter.instantiateItem. The card is inflated without a parent, tagged,
   * bound, then added to the pager at index position, and the view itself is returned as the page
   * object.
   */
  final View createPageView(ViewGroup container, int position) {
    View convertView = null;
    LayoutInflater inflater = LayoutInflater.from(context);
    convertView = inflater.inflate(R.layout.item_view_main_tab_in_head_view, null);
    // tagged so refreshFundView can find the page again
    convertView.setTag("vpContainer"+position);
    bindFundView(convertView, position);
    ((ViewPager) container).addView(convertView, position);
    return convertView;
  }

  /**
   * Picks one of three modes: no risk data shows a prompt to build a portfolio; risk data without
   * investment shows the user's own portfolio; risk data with investment shows the real income
   * rate and recommended funds. Each branch sets every header field it uses and replaces the
   * action button's listener, so the last call decides what is shown.
   */
  public final void updateData(PortfolioDataV4 portfolio) {
    portfolioData = portfolio;
    if (!portfolioData.isRisk) {
      {
        titleText.setText("定制组合");
        iconImage.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
        countText.setText(portfolioData.customNum + "人定制");
        detailText.setVisibility(View.GONE);
        rangeView.showRange(portfolioData.minRate, portfolioData.maxRate);
        rateLabel.setText("组合历史收益率区间");
        actionButton.setText("我要定制");
        secondaryButton.setVisibility(View.GONE);
        recommendLabel.setText("推荐组合");
      }
      refreshTabs();
      fundAdapter.refreshAllViews();
      actionButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // The investigation screen opens only when redirectToLoginIfNeeded returns false.
          boolean needRedirect = UserInfo.getInstance().redirectToLoginIfNeeded();
          if (!needRedirect)
            InvestigateFragment.start(context, 0, 0, 2);
        }

      });

    } else if (!portfolioData.isInvest) {
      {
        titleText.setText("我的定制组合");
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageResource(Methods.getRiskProfileIcon(portfolioData.myRiskScore));
        countText.setVisibility(View.GONE);
        detailText.setVisibility(View.GONE);
        rangeView.showSingleRate(portfolioData.myHistoryIncome);
        rateLabel.setText("历史收益率");
        actionButton.setText("查看详情");
        secondaryButton.setVisibility(View.GONE);
        recommendLabel.setText("推荐组合");
      }
      refreshTabs();
      fundAdapter.refreshAllViews();

      actionButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Opens the portfolio identified by myPortfolioId, while the invest mode below uses
          // portfolioId.
          FOFDetailFragment.launchById(context, portfolioData.myPortfolioId, 2);
        }

      });

    } else
    {
      {
        titleText.setText("我的定制组合");
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageResource(Methods.getRiskProfileIcon(portfolioData.riskScore));
        countText.setVisibility(View.GONE);
        detailText.setVisibility(View.VISIBLE);
        rangeView.showSingleRate(portfolioData.realIncomeRate);
        rateLabel.setText("实际收益率");
        actionButton.setText("收益详情");
        secondaryButton.setVisibility(View.GONE);
        recommendLabel.setText("推荐基金");
      }
      refreshTabs();
      fundAdapter.refreshAllViews();
      // Only this mode makes detailText visible; the other modes hide it and give it no listener.
      detailText.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          FOFDetailFragment.launchById(context, portfolioData.portfolioId, 2);
        }

      });

      actionButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          AssetsManagerFragment.show(MainTabHeaderView.this.context);
        }
      });

    }

  }

  /**
   * Finds a card by the tag set in createPageView and binds it again. If the card is not in the
   * tree yet, it only logs, and the card gets bound when createPageView builds it.
   */
  final void refreshFundView(View rootView,int position){
    View view = rootView.findViewWithTag("vpContainer"+position);
    if(view != null)
      bindFundView(view,position);
    else LogUtils.logObject("MainTabHeader", "updateVpView convertView null...");
  }
  
  
  /**
   * Only the risk icon is handled here; it passes myRiskScore and the stored answer on to the quiz
   * report.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.image_risk_value:
        Methods.openQuizReport(context, portfolioData.answer, portfolioData.myRiskScore, false, portfolioData.name);
        break;
      default:
        break;
    }
  }

  /**
   * pageDescriptions starts as the static tabDescriptions and is replaced by setDescriptions
   * before the adapter is set on the pager.
   */
  static class TabPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private String[] pageDescriptions = tabDescriptions;

    public TabPagerAdapter(MainTabHeaderView factory, FragmentManager fm) {
      super(fm);
    }

    @Override
    public final int getIconResId(int index) {
      return tabIcons[index];
    }

    public final void setDescriptions(String[] descriptions) {
      pageDescriptions = descriptions;
    }

    @Override
    public int getCount() {
      return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
      return MainTabPagerFragment.newInstance(pageDescriptions[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    /**
     * FragmentPagerAdapter reuses a fragment already held by the FragmentManager and skips
     * getItem, so setText pushes the current description into a reused fragment that would
     * otherwise keep its old text.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      MainTabPagerFragment fragment = (MainTabPagerFragment) super.instantiateItem(container, position);
      fragment.setText(pageDescriptions[position]);
      return fragment;
    }

  }

  
  /**
   * Null until updateData runs; the card binding, refreshTabs and the click handlers all read it.
   */
  PortfolioDataV4 portfolioData;

  private TextView titleText;
  private ImageView iconImage;
  private TextView countText;
  private TextView detailText;
  private RangeCountView rangeView;
  private TextView rateLabel;
  private Button actionButton;
  private Button secondaryButton;
  private TextView recommendLabel;

  private int headerLayoutId = R.layout.main_tab_head_view;

  private LayoutInflater inflater;
  Context context;

  private FragmentManager fragmentManager;

  private NoScrollViewPager tabPager;
  private TabPagerAdapter tabAdapter;
  ViewPager fundPager;
  RelativeLayout fundPagerContainer;
  private FundPagerAdapter fundAdapter;
  
  /**
   * Card pager adapter; it uses the header to build and refresh pages, and each page object is the
   * card view itself.
   */
  static class FundPagerAdapter extends PagerAdapter {
    private MainTabHeaderView header;

    FundPagerAdapter(MainTabHeaderView h) {
      header = h;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      View view = (ImageView) object;
      ((ViewPager) container).removeView(view);
    }

    @Override
    public int getCount() {
      return fundPageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      return header.createPageView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Identity comparison works because instantiateItem returns the view it added.
      return view == object;
    }

    /**
     * Rebinds each of the fundPageCount cards, searching by tag under fundPager.
     */
    public final void refreshAllViews() {
      for (int i = 0; i < fundPageCount; i++)
        header.refreshFundView(header.fundPager,i);
    }
  }

  /**
   * On every scroll step the listener invalidates the container, so the container is drawn again
   * while the pages move.
   */
  public static class FundVpOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private MainTabHeaderView header;

    public FundVpOnPageChangeListener(MainTabHeaderView header) {
      this.header = header;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if (header.fundPagerContainer != null)
        header.fundPagerContainer.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

  }
  
}
