/*
 * Shows the user's fixed-investment contracts in a pull-to-refresh list fed by
 * ServiceProvider.getMyContracts. Both onViewCreated and onRefresh call loadList(true), which
 * resets the cursor and sends the request. Its callback rebuilds the shared investments list and
 * hands it to the CommonAdapter on the UI thread. That callback relies on mActivity, listView and
 * adapter, which initViews sets. Tapping a row clears its new marker and opens the detail page.
 * onActivityResult drops the contract whose id comes back in the result intent.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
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

import java.util.ArrayList;

/**
 * 定投管理列表页
 */
public class FixedInvestmentListFragment extends BaseFragment implements OnClickListener,IXListViewListener {
	
	/**
	 * Opens the fragment inside TerminalActivity with no arguments.
	 */
	public static void start(Context activity){
		TerminalActivity.startFragment(activity, FixedInvestmentListFragment.class, null);
	}
	

	/**
	 * Set from the base fragment's activity in initViews; callbacks use it for runOnUiThread,
	 * finish and opening the detail page.
	 */
	Activity mActivity;
	private TopActionBar actionBar;
	XListView listView;
	CommonAdapter adapter;
	
	/**
	 * One parsed contractList entry; payStatus 3 shows a red label, 2 a green one, any other value
	 * hides it, and isNew drives the circle marker.
	 */
	class FixedInvestInfo{
		
		public long fundId;
		public String fundCode;
		public String fundName;
		public double amount;
		public int payDay;
		public int payStatus;	//2 已定投; 3 定投失败
		public long contractId;
		public boolean isNew;
		
		private FixedInvestInfo(){
		}
		
	}
	/**
	 * Shared by the network callback, the adapter and onActivityResult; each successful response
	 * clears and refills it.
	 */
	ArrayList<FixedInvestInfo> investments = new ArrayList<FixedInvestInfo>();
	/**
	 * Paging cursor sent to getMyContracts; a refresh resets it to 0 and parsing overwrites it per
	 * contract.
	 */
	int lastId = 0;
	/**
	 * Taken from the last parsed contract; decides whether pull-to-load is enabled.
	 */
	boolean hasMore = true;
	private void loadList(boolean isRefresh){
		INetResponse response = new INetResponse() {
			
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				hideProgress();
				// A null response also enters here, where json stays null and is handled as a
				// failure.
				if(response == null || response instanceof JsonObject){
					JsonObject json = (JsonObject) response;
					// On failure only the refresh indicator stops, and investments keeps its
					// previous rows.
					if(json == null || !ServiceError.handleError(json, true)){
						// call failed
						mActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								listView.stopRefresh();
							}
						});
					}else{
						// call success
						JsonArray array = json.getJsonArray("contractList");
						
						// Clearing first makes each response replace the list rather than append
						// to it.
						investments.clear();
						if(array != null && array.size() > 0){
							for (int i = 0; i < array.size(); i++) {
								JsonObject contract = (JsonObject) array.get(i);
								FixedInvestInfo info = new FixedInvestInfo();
								info.fundId = contract.getNum("fundId"); 
								info.fundCode = contract.getString("fundCode"); 
								info.fundName = contract.getString("fundName");
								info.amount = Methods.parseDouble(contract.getString("amount"));	
								info.payDay = (int) contract.getNum("payDay");	
								info.payStatus = (int) contract.getNum("payed");
								info.contractId = contract.getNum("contractId");
								info.isNew = (int)contract.getNum("isNew") == 1;
								// Each contract overwrites the cursor, so with lastId values 5, 8
								// and 12 it ends at 12.
								lastId = (int) contract.getNum("lastId");
								hasMore = (int) contract.getNum("hasMore") == 1;
								investments.add(info);
							}
						}
						// The list is already refilled; only the view update is skipped when the
						// fragment is inactive.
						if(Methods.isFragmentActive(FixedInvestmentListFragment.this)){
							mActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									adapter.resetItems(investments);
									listView.stopRefresh();
									// An empty result shows the placeholder and disables load-more
									// whatever hasMore says.
									if(investments.isEmpty()){
										//empty
										listView.showEmptyView(R.drawable.trade_fixed_investment_empty, "主人，您还没有签订定投合约哦~");
										listView.setPullLoadEnable(false);
									}else{
										listView.hideEmptyView();
										if(hasMore){
											listView.setPullLoadEnable(true);
										}else{
											listView.setPullLoadEnable(false);
										}
									}
								}
							});
						}
					}
				}
			}
		};
		// Every caller shown passes true, so requests always start from cursor 0.
		if(isRefresh){
			lastId = 0;
		}
		// The callback hides the progress first, on success and on failure alike.
		showProgress();
		ServiceProvider.getMyContracts(lastId, response);
		
		
		
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_fixed_investment_list_layout;
	}

	@Override
	protected final void initViews() {
		// activity is inherited from BaseFragment.
		mActivity = activity;
		actionBar = (TopActionBar) contentView.findViewById(R.id.top_action_bar);
		actionBar.setTitle("定投管理");
		actionBar.setButtonText(getString(R.string.back_to_behind), 1);
		
		actionBar.setOnTopBarButtonClickListener(new OnTopBarButtonClickListener() {
			
			@Override
			public void onRightButtonClick() {
			}
			
			@Override
			public void onLeftButtonClick() {
				// The back button closes the whole hosting activity.
				mActivity.finish();
				
			}
			
			@Override
			public void onTitleButtonClick() {
				
			}
		});

		listView = (XListView) contentView.findViewById(R.id.trade_regular_list);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a non-empty response reports hasMore.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setBackgroundResource(R.color.color_common_background);
		// Renders each entry of investments through convert.
		adapter = new CommonAdapter(mActivity.getApplicationContext(), investments, R.layout.trade_regular_list_item){

			@Override
			public void convert(CommonAdapter$ViewHolder holder, final Object item, final int position) {
				final FixedInvestInfo info = (FixedInvestInfo) item;
				holder.setText2(R.id.name_view, info.fundName);
				if(info.payStatus == 3){
					holder.setVisibility2(R.id.status_view, View.VISIBLE);
					holder.setTextColor2(R.id.status_view, getResources().getColor(R.color.color_red_circle));
					holder.setText2(R.id.status_view, "本月定投失败");
				}else if(info.payStatus == 2){
					holder.setVisibility2(R.id.status_view, View.VISIBLE);
					holder.setTextColor2(R.id.status_view, getResources().getColor(R.color.color_title_green));
					holder.setText2(R.id.status_view, "本月已定投");
				}else{
					holder.setVisibility2(R.id.status_view, View.INVISIBLE);
				}
				holder.setTitle(R.id.amount_view, Methods.formatTwoDecimals(info.amount));
				// A payDay of 15 shows as 每月15日.
				holder.setText2(R.id.time_view, "每月"+info.payDay+"日");
				if(info.isNew){
					holder.setVisibility2(R.id.circle_status_view, View.VISIBLE);
				}else{
					holder.setVisibility2(R.id.circle_status_view, View.INVISIBLE);
				}
				holder.getView().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String action = "fixedInvestList click "+position;
						// position was captured when the row was bound, so it is checked against
						// the current list before clearing isNew.
						if(position>=0 && position<investments.size()){
							investments.get(position).isNew = false;
						}
						// Redraws so the cleared circle marker disappears.
						mActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
						
						// The detail page is keyed by contractId, not by list position.
						FixedInvestmentDetailFragment.start(mActivity, info.contractId);
					}
				});
				
			}
			
		};
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK && data !=null){
			// A missing extra gives 0. The loop keeps the last matching index, so only one row is
			// removed even when ids repeat.
			long deletedContractId = data.getLongExtra("deleted_constract_id", 0);
			int delIndex = -1;
			for(int i=0; i<investments.size(); i++){
				if(deletedContractId == investments.get(i).contractId){
					delIndex = i;
				}
			}
			if(delIndex>=0)
				Methods.removeItemSafely(investments, delIndex);
			
			// The adapter is reset even when nothing matched.
			adapter.resetItems(investments);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh reloads from the first page.
		loadList(true);	
	}

	@Override
	public final void onLoadMore() {
		
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load starts once the view exists.
		loadList(true);	
	}

	public final void onPositionChanged(int position) {
		
	}



}
