/*
 * Shows the fund portfolio that a privilege principal buys, then confirms the purchase. start
 * passes the amount as "trade_amount" and launches for a result with request code 50. initViews
 * builds the list with a header for the portfolio title and a footer for the amount, and shows the
 * passed amount. onViewCreated asks getPrivilegeBuy for data, and the response overwrites
 * availableAmount, portfolioName and fundInfos before updateViews redraws on the UI thread. The
 * next-step button calls confirmPrivilege; success shows a toast, opens the success page, sets
 * RESULT_OK and finishes, while the back button sets RESULT_CANCELED.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.fragment.wealth.WealthOperationSuccessFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnTopBarButtonClickListener;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * 特权本金购买页
 */
public class PrivilegePrincipalTradeFragment extends BaseFragment implements OnClickListener, IXListViewListener {

	/**
	 * The amount is displayed until the server response replaces it.
	 */
	public static void start(Activity activity, double amount){
		Bundle bundle = new Bundle();
		bundle.putDouble("trade_amount", amount);
		TerminalActivity.startFragmentForResult(activity, PrivilegePrincipalTradeFragment.class, bundle, 50);
	}
	
	FragmentActivity mActivity;
	private TopActionBar actionBar;
	private XListView listView;
	private View headerView;
	private View footerView;
	TextView titleView;
	TextView amountView;
	private TextView tradeButton;
	
	/**
	 * One fund row. proportion is shown with a % suffix and amount with 元; fundName comes from
	 * FundItem.
	 */
	class PricipalTradeFundInfo extends FundItem{
		
		public double proportion;	//占比
		public double amount;	//金额

		private PricipalTradeFundInfo(){
		}

	}
	/**
	 * Stored as the row's tag so recycled rows skip repeated findViewById calls.
	 */
	class ViewHolder {
		public TextView nameView;
		public TextView proportionView;
		public TextView amountView;

		public ViewHolder(View parent) {
			nameView = (TextView) parent.findViewById(R.id.item_title_view);
			amountView = (TextView) parent.findViewById(R.id.privilege_trade_item_amount_view);
			proportionView = (TextView) parent.findViewById(R.id.privilege_trade_item_proportion_view);
		}
	}
	class TradeItemAdapter extends BaseAdapter{


		/**
		 * Raw list; getView casts each element to PricipalTradeFundInfo.
		 */
		private List items = new ArrayList();

		private TradeItemAdapter() {
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Copies the caller's elements into its own list, so later changes to the caller's list
		 * show only after the next setItems; null just empties it.
		 */
		public final void setItems(List infos) {
			items.clear();
			if (infos != null) {
				items.addAll(infos);
			}
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PricipalTradeFundInfo info = (PricipalTradeFundInfo) items.get(position);
			ViewHolder holder = null;
			// A fresh row gets a new holder, and a recycled row reuses its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.privilege_principal_trade_item_layout, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.nameView.setText(info.fundName);
			holder.proportionView.setText(Methods.formatTwoDecimals(info.proportion) + "%");
			holder.amountView.setText(Methods.formatTwoDecimals(info.amount) + "元");
			// Fades the amount from transparent to opaque over 600 ms each time a row is bound,
			// including rebinds while scrolling.
			ObjectAnimator animator = ObjectAnimator.ofFloat(holder.amountView, "alpha", 0.0f, 1F);
			animator.setDuration(600).start();

			return convertView;
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_principal_trade_layout;
	}

	@Override
	protected final void initViews() {
		mActivity = getActivity();
		actionBar = (TopActionBar) contentView.findViewById(2131428164);
		actionBar.setTitle("特权本金购买");
		actionBar.setButtonText(getString(R.string.back_to_behind), 1);
		actionBar.setOnTopBarButtonClickListener(new OnTopBarButtonClickListener() {
			
			
			@Override
			public void onTitleButtonClick() {
				
			}
			
			@Override
			public void onRightButtonClick() {
				
			}
			
			@Override
			public void onLeftButtonClick() {
				// Tells the caller nothing was bought.
				mActivity.setResult(Activity.RESULT_CANCELED);
				mActivity.finish();
			}
		});
		headerView = LayoutInflater.from(mActivity).inflate(R.layout.privilege_principal_trade_header_layout, null, false); 
		footerView = LayoutInflater.from(mActivity).inflate(R.layout.privilege_principal_trade_footer_layout, null, false); 
		titleView = (TextView) headerView.findViewById(R.id.privilege_trade_header_title_view);
		amountView = (TextView) footerView.findViewById(R.id.privilege_trade_footer_amount_view);
		tradeButton = (TextView) contentView.findViewById(R.id.privilege_trade_next_step_button);
		tradeButton.setOnClickListener(this);
		listView = (XListView) contentView.findViewById(R.id.privilege_trade_list_view);
		// The adapter field is declared further down.
		adapter = new TradeItemAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		// The header carries the portfolio title and the footer carries the available amount.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setDividerHeight(0);
		listView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

		Bundle bundle = this.getArguments();
		// With no arguments, the default of 1000 stays.
		if(bundle != null){
			availableAmount = bundle.getDouble("trade_amount");
		}
		amountView.setText(Methods.formatMoney(availableAmount)+"元");
	}

	TradeItemAdapter adapter;
	
	/**
	 * Default when no "trade_amount" argument is given; the server value replaces it on a
	 * successful load.
	 */
	double availableAmount = 1000;	//可用金额
	String portfolioName;
	private int count = 0;
	

	ArrayList<PricipalTradeFundInfo> fundInfos = new ArrayList<PrivilegePrincipalTradeFragment.PricipalTradeFundInfo>();
	
	/**
	 * Called from the network callback, so the view work runs on the UI thread and is skipped once
	 * the fragment is inactive.
	 */
	protected final void updateViews() {
		if(Methods.isFragmentActive(this)){
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// A blank name falls back to a label built from Double.toString(0), giving
					// 风险度0.0的组合.
					if(TextUtils.isEmpty(portfolioName)){
						titleView.setText("风险度"+ Double.toString(0) + "的组合");
					}else{
						titleView.setText(portfolioName);
					}
					amountView.setText(Methods.formatMoney(availableAmount) + "元");
					adapter.setItems(fundInfos);
				}
				
			});
		}
	}
	

	@Override
	public void onClick(View v) {
		// Only the next-step button is handled.
		if(v.getId() == tradeButton.getId()){
			INetResponse response = new INetResponse() {
				
				@Override
				public void onResponse(INetRequest req, JsonValue response) {
					hideProgress();
					// A null or non-object response only hides the progress.
					if(response instanceof JsonObject){
						JsonObject json = (JsonObject) response;
						// On an error the page stays open so the user can retry.
						if(!ServiceError.handleError(json, true)){
							return;
						}
						// The toast and success page use availableAmount as last set: the server
						// value if loading succeeded, otherwise the start argument.
						AppMethods.showToast("成功购买投资组合"+Methods.formatMoney(availableAmount)+"元!", false, true);
						WealthOperationSuccessFragment.startWithdrawSuccess(mActivity, availableAmount);
						// Result for the caller that launched with request code 50.
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
					}
				}
			};
			showProgress();
			ServiceProvider.confirmPrivilege(response );
		}
	}
	

	@Override
	public final void onRefresh() {
		
	}

	@Override
	public final void onLoadMore() {
		
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showProgress();
		ServiceProvider.getPrivilegeBuy(new INetResponse() {
			
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				hideProgress();
				// A non-null response is assumed to be a JsonObject.
				if(response != null){
					JsonObject json = (JsonObject) response;
					if(ServiceError.handleError(json, true)){
						// Replaces the amount passed to start.
						availableAmount = json.getDouble("availableAmount");
						portfolioName = json.getString("portfolioName");
						// Cleared so the list holds only this response's funds.
						fundInfos.clear();
						JsonArray array = json.getJsonArray("fundInfoList");
						if(array != null){
							for (int i = 0; i < array.size(); i++) {
								JsonObject fundObject = (JsonObject) array.get(i);
								PricipalTradeFundInfo info = new PricipalTradeFundInfo();
								info.fundName = fundObject.getString("fundName");
								info.proportion = fundObject.getDouble("proportion");
								info.amount = fundObject.getDouble("amount");
								fundInfos.add(info);
							}
						}
						
						// Pushes the new title, amount and rows to the views.
						updateViews();
					}
					
				}
			}
		});
	}


	public final void onPositionChanged(int position) {
		
	}
}
