/*
 * Builds the home-tab header card from a portfolio record and sends its taps to other screens. The
 * constructor inflates the layout and makes this view the click listener for the fixed links.
 * bindPortfolio then picks one of three layouts from isRisk and isInvest, and installs new
 * listeners on the two range buttons. The bound portfolio is kept in a field that onClick reads
 * later, so the risk icon and fund-row taps act on whatever was bound last. The hot-fund count is
 * fed separately through setAmount, and taps on the hot-fund area go to an optional listener.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.PortfolioDataV4;
import com.meltavex.finance.android.data.TimeDepositData;
import com.meltavex.finance.android.fragment.FOFDetailFragment;
import com.meltavex.finance.android.fragment.InvestigateFragment;
import com.meltavex.finance.android.fragment.WebFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.UserInfo;

import java.text.DecimalFormat;

public class MainTabHeaderViewV5 extends RelativeLayout implements View.OnClickListener {

	Context context;
	private LayoutInflater inflater;
	private int layoutResId = R.layout.main_header_view;
	private LinearLayout backgroundLayout;
	private TextView strategyLink;
	private TextView titleText;
	private TextView riskLevelText;
	private ImageView riskIcon;
	private RangeCountView rangeView;
	private TextView rangeLabel;
	private LinearLayout rangeContainer;
	private Button primaryButton;
	private Button secondaryButton;
	private TextView hintText;
	private LinearLayout fundsLayout;
	private CountTextView firstFundPercent;
	private CountTextView secondFundPercent;
	private CountTextView thirdFundPercent;
	private CountTextView hotFundCount;
	/**
	 * Stays null until set; while it is null, taps on the hot-fund area do nothing.
	 */
	private OnHotFundItemClickListener hotFundClickListener = null;

	public interface OnHotFundItemClickListener {
		void onHotFundItemClick();
	}

	/**
	 * Written only by bindPortfolio; onClick and the button listeners read this field when tapped,
	 * not when they are installed.
	 */
	PortfolioDataV4 portfolio;

	public MainTabHeaderViewV5(Context context, FragmentManager fm) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this view must come first, because every findViewById below searches the
		// inflated children.
		inflater.inflate(layoutResId, this);
		backgroundLayout = (LinearLayout) findViewById(R.id.header_view_bg);
		strategyLink = (TextView) findViewById(R.id.header_view_invest_strategy_link);
		strategyLink.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.header_view_title);
		riskLevelText = (TextView) findViewById(R.id.header_view_risk_result);
		riskIcon = (ImageView) findViewById(R.id.header_view_risk_icon);
		riskIcon.setOnClickListener(this);
		rangeView = (RangeCountView) findViewById(R.id.header_view_range);
		rangeLabel = (TextView) findViewById(R.id.header_view_range_status);
		rangeContainer = (LinearLayout) findViewById(R.id.header_view_range_container);
		primaryButton = (Button) findViewById(R.id.header_view_range_btn1);
		secondaryButton = (Button) findViewById(R.id.header_view_range_btn2);
		hintText = (TextView) findViewById(R.id.header_view_risk_hint);
		fundsLayout = (LinearLayout) findViewById(R.id.header_view_related_stock_container);
		firstFundPercent = (CountTextView) findViewById(R.id.header_view_stock_percent_first);
		secondFundPercent = (CountTextView) findViewById(R.id.header_view_stock_percent_second);
		thirdFundPercent = (CountTextView) findViewById(R.id.header_view_stock_percent_third);
		// The three fund rows share the single onClick below, which tells them apart by view id.
		findViewById(R.id.header_view_fof1_stock).setOnClickListener(this);
		findViewById(R.id.header_view_fof2_stock).setOnClickListener(this);
		findViewById(R.id.header_view_fof3_stock).setOnClickListener(this);
		hotFundCount = (CountTextView) findViewById(R.id.header_view_funds_count);
		hotFundCount.setShowType(3);
		findViewById(R.id.funds_rate_image).setOnClickListener(this);
		findViewById(R.id.header_view_hot_fund_area).setOnClickListener(this);
		findViewById(R.id.header_view_demand_treasure).setOnClickListener(this);
		findViewById(R.id.header_view_demand_treasure_btn).setOnClickListener(
				this);
	}

	/**
	 * Shows or hides the three fund rows and swaps the card background to match. When shown, it
	 * reads items 0 to 2 of the bound portfolio, so the list needs at least three entries. Each
	 * rate is printed with two decimals and no grouping: 12.5 becomes "12.50%" and 1234.567
	 * becomes "1234.57%".
	 */
	private void updateFundRows(boolean isVisible) {

		fundsLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		backgroundLayout
				.setBackgroundDrawable(getResources()
						.getDrawable(
								isVisible ? R.drawable.portfolio_main_top_bg
										: R.drawable.portfolio_main_top_bg2));

		if (isVisible) {

			DecimalFormat format = new DecimalFormat("###0.00");
			firstFundPercent.setText(format.format(portfolio.items.get(0).itemHistoryRate)+ "%");
			secondFundPercent.setText(format.format(portfolio.items.get(1).itemHistoryRate)+ "%");
			thirdFundPercent.setText(format.format(portfolio.items.get(2).itemHistoryRate)+ "%");
		}
	}

	/**
	 * Sets the range container's top margin in raw pixels: 10 for a single rate and 30 for a
	 * range. The cast needs the container to sit in a LinearLayout, and the params are set back so
	 * the change gets laid out.
	 */
	private void setRangeMargin(boolean isSingleRate) {
		int targetMargin = isSingleRate ? 10 : 30;
		LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) rangeContainer
				.getLayoutParams());
		params.setMargins(0, targetMargin, 0, 0);
		rangeContainer.setLayoutParams(params);
	}

	public final void bindTimeDeposit(TimeDepositData data) {
	}

	public final void setOnHotFundItemClickListener(
			OnHotFundItemClickListener listener) {
		hotFundClickListener = listener;
	}

	/**
	 * Parses the text with Float.valueOf, so a null or non-numeric string throws instead of
	 * updating the count.
	 */
	public final void setAmount(String amount) {
		hotFundCount.setNumber(Float.valueOf(amount));
	}

	/**
	 * Chooses one of three states. isRisk false gives the custom-portfolio view, with a min–max
	 * range and three fund rows. isRisk true with isInvest false shows the assessed risk profile
	 * and the historical rate. Both true shows the invested view with the real rate, a second
	 * button and no fund rows. Each call replaces the button listeners, so actions from an earlier
	 * state do not linger.
	 */
	public final void bindPortfolio(PortfolioDataV4 data) {
		portfolio = data;
		// 定制组合
		if (portfolio.isRisk == false) {
			titleText.setText("定制组合");
			riskLevelText.setVisibility(View.GONE);
			riskIcon.setVisibility(View.GONE);
			rangeView.showRange(portfolio.minRate, portfolio.maxRate);

			rangeLabel.setText("组合历史收益区间");
			primaryButton
					.setText("理财定制");
			secondaryButton.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
			setRangeMargin(false);
			updateFundRows(true);
			primaryButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The questionnaire opens only when the login check returns false.
					if (!UserInfo.getInstance().redirectToLoginIfNeeded()) {
						InvestigateFragment.start(context, 0, 0,
								2);
					}
				}
			});
		} else if (portfolio.isInvest == false) {
			// 测评
			titleText
					.setText("我的定制组合");
			riskLevelText.setVisibility(View.VISIBLE);
			riskLevelText.setText(Methods
					.getRiskProfileDescription(portfolio.myRiskScore));
			riskIcon.setVisibility(View.VISIBLE);
			riskIcon.setImageResource((Methods
					.getRiskProfileIcon(portfolio.myRiskScore)));
			rangeView.showSingleRate(portfolio.myHistoryIncome);
			rangeLabel.setText("历史收益率");
			primaryButton
					.setText("立即投资");
			secondaryButton.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);

			setRangeMargin(true);
			updateFundRows(true);
			primaryButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					FOFDetailFragment.launchById(context,
							portfolio.myPortfolioId, 2);
				}
			});
		} else {
			// 投资
			titleText
					.setText("我的定制组合");
			// This branch reads riskScore and realIncomeRate, while the branch above reads
			// myRiskScore and myHistoryIncome.
			riskLevelText.setVisibility(View.VISIBLE);
			riskLevelText.setText(Methods
					.getRiskProfileDescription(portfolio.riskScore));
			riskIcon.setVisibility(View.VISIBLE);
			riskIcon.setImageResource(Methods
					.getRiskProfileIcon(portfolio.riskScore));
			rangeView.showSingleRate(portfolio.realIncomeRate);
			rangeLabel.setText("实际收益率");
			primaryButton
					.setText("组合详情");
			secondaryButton.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.GONE);
			secondaryButton
					.setText("收益详情");

			setRangeMargin(true);
			// Passing false hides the fund rows without reading items, so an invested portfolio
			// does not need three entries.
			updateFundRows(false);
			primaryButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					FOFDetailFragment.launchById(context, portfolio.portfolioId,
							2);
				}
			});
			secondaryButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AssetsManagerFragment.show(context);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both demand-treasure views lead to the same screen, and both go through the login check.
		case R.id.header_view_demand_treasure_btn:
		case R.id.header_view_demand_treasure:
			if (!UserInfo.getInstance().redirectToLoginIfNeeded()) {
				DemandTreasureFragment.launch(context);
			}
			break;
		case R.id.funds_rate_image:
			if (!UserInfo.getInstance().redirectToLoginIfNeeded()) {
				ServiceProvider.handleTradeAction(160,
                        (Bundle) null);
			}
			break;
		case R.id.header_view_hot_fund_area:
			if (hotFundClickListener != null) {
				hotFundClickListener.onHotFundItemClick();
			}
			break;
		case R.id.header_view_risk_icon:
			// Uses the same score source as bindPortfolio: riskScore once invested, myRiskScore
			// otherwise. portfolio is read here without a null check, so a portfolio must be bound
			// before this icon is tapped.
			int score = portfolio.isInvest ? portfolio.riskScore : portfolio.myRiskScore;
			// A missing name is derived from the score and written back into the portfolio, so
			// later taps reuse it. A score of 4 or less gives the first label, 5 to 10 each get
			// their own label, and above 10 leaves the name empty. For example, a score of 7
			// yields 平衡型.
			if (TextUtils.isEmpty(portfolio.name)) {
				if (score <= 4) {
					portfolio.name = "保守型";
				} else if (score == 5) {
					portfolio.name = "谨慎型";
				} else if (score == 6) {
					portfolio.name = "稳健型";
				} else if (score == 7) {
					portfolio.name = "平衡型";
				} else if (score == 8) {
					portfolio.name = "积极型";
				} else if (score == 9) {
					portfolio.name = "进取型";
				} else if (score == 10) {
					portfolio.name = "激进型";
				}
			}
			Methods.openQuizReport(
					context,
					portfolio.answer,
					portfolio.isInvest ? portfolio.riskScore
							: portfolio.myRiskScore, false, portfolio.name);
			break;
		case R.id.header_view_invest_strategy_link:
			WebFragment.open(context,
					"http://www.portal.example/strategy.html",
					"投资策略介绍");
			break;
		case R.id.header_view_fof1_stock:
			// The fund rows pass the fixed scores 4, 7 and 10, which on the ladder above fall on
			// 保守型, 平衡型 and 激进型. Each also passes the id of item 0, 1 or 2.
			if (portfolio != null) {
				FOFDetailFragment.launchByScore(context,
						4,
						portfolio.items.get(0).portfolioId);
			}
			break;
		case R.id.header_view_fof2_stock:
			if (portfolio != null) {
				FOFDetailFragment.launchByScore(context,
						7,
						portfolio.items.get(1).portfolioId);
			}
			break;
		case R.id.header_view_fof3_stock:
			if (portfolio != null) {
				FOFDetailFragment.launchByScore(context,
						10,
						portfolio.items.get(2).portfolioId);
			}
			break;
		default:
			break;
		}

	}
}
