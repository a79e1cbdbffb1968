/*
 * Header for a portfolio screen. The constructor inflates a layout into the view itself and looks
 * up its children once; bindData then fills them from a PortfolioDataV3. Clicks on the action
 * button and on the first row are both forwarded to one OnViewClickListener. bindData fills either
 * a risk-test variant or a plain variant depending on the data's risk flag, and always ends by
 * loading the header image of the first theme picture.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.PortfolioDataV3;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.text.DecimalFormat;

public class CustomHeaderView extends RelativeLayout {
	private Context context;
	private PortfolioDataV3 portfolioData;
	
	private int layoutId = R.layout.custom_header_layout;
	private LayoutInflater inflater;
	private AutoAttachRecyclingImageView picture;
	private TextView titleText;
	private TextView subtitleText;
	private CountTextView countView;
	private Button actionButton;
	private LinearLayout firstLayout;
	private TextView resultText;
	private LinearLayout resultLayout;
	private CountTextView resultCountView;
	private TextView suitText;
	
	public CustomHeaderView(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with this view as the root, so the layout's children become children of this
		// RelativeLayout and the findViewById calls below resolve against them.
		inflater.inflate(layoutId, this);
		picture = (AutoAttachRecyclingImageView) findViewById(R.id.cover_picture);
		titleText = (TextView) findViewById(R.id.title);
		subtitleText = (TextView) findViewById(R.id.subtitle);
		countView = (CountTextView) findViewById(R.id.count);
		countView.setShowType(4);
		actionButton = (Button) findViewById(R.id.action_button);
		firstLayout = (LinearLayout) findViewById(R.id.first_layout);
		resultText = (TextView) findViewById(R.id.test_result);
		resultLayout = (LinearLayout) findViewById(R.id.second_layout);
		resultCountView = (CountTextView) findViewById(R.id.risk_result);
		suitText = (TextView) findViewById(R.id.suit_class);
		findViewById(R.id.last_first_divider_id);
		// The listener is looked up at click time, so one set after construction still receives
		// clicks. With none set, clicks are ignored.
		actionButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(viewClickListener != null) {
					viewClickListener.onButtonClick();
				}
			}
		});
		firstLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(viewClickListener != null) {
					viewClickListener.onLayoutClick();
				}
			}
		});
	}
	
	/**
	 * May be null until setOnViewClickListener is called; both click handlers check for that.
	 */
	OnViewClickListener viewClickListener;
	public final void setOnViewClickListener(OnViewClickListener l) {
		this.viewClickListener = l;
	}
	
	public interface OnViewClickListener {
		public void onButtonClick();
		public void onLayoutClick();
	}
	
	/**
	 * data must be non-null, and its themePics must hold at least one entry.
	 */
	public final void bindData(PortfolioDataV3 data) {
		portfolioData = data;
		// The risk variant shows the user's own history income and the test result. The other
		// variant shows the historical average rate and hides the result row.
		if(portfolioData.isRisk) {
			titleText.setText(context.getResources().getString(R.string.pf_invest_info));
			subtitleText.setText(
					context.getResources().getString(R.string.pf_history_inc_rate));
			countView.showNumberWithAnimation((float) portfolioData.myHistoryIncome);
			actionButton.setText(context.getResources().getString(R.string.pf_risk_calc));
			resultLayout.setVisibility(VISIBLE);
			resultText.setText("根据测试结果");
			// Formats the score to one decimal place, so 7.46 becomes "7.5".
			resultCountView.setText(new DecimalFormat("###0.0").format(portfolioData.myRiskScore));
			suitText.setText("适合" + Methods.getRiskProfileName(portfolioData.myRiskScore));
		} else {
			titleText.setText(context.getResources().getString(R.string.pf_invest_info));
			subtitleText.setText(context.getResources().getString(R.string.pf_his_ave_inc_rate));
			actionButton.setText(context.getResources().getString(R.string.pf_create_portfolio));
			// GONE rather than INVISIBLE, so the hidden row takes no space.
			resultLayout.setVisibility(GONE);
			countView.showNumberWithAnimation((float) portfolioData.historyRate);
		}
		
		// Runs for both variants.
		Methods.loadThumbnail(picture, portfolioData.themePics.get(0).headerImageUrl);
	}
}
