/*
 * Shows a fund's fee tables. initViews wires the lists, reads argFundCode and requests the fund
 * fee. The reply callback parses it into the shared fundItem, splitting "name$rate" strings into
 * FundRate lists, then calls refreshViews. refreshViews, on the UI thread, builds six pinned
 * section items from clones of fundItem, fills the labelled rows, attaches two EXchangeRateAdapter
 * instances and stretches both lists to fit their rows. refreshViews and buildRateItems read
 * fundItem without a null check, so they must run only after a successful reply has set it.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem.FundRate;
import com.meltavex.finance.android.fragment.counsel.FundItem.FundType;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.view.PinnedHeaderListView;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 场内交易费率
 */
public class ExchangeRateFragment extends BaseFragment {
	
	XListView rateListView;
	XListView tradeListView;
	EXchangeRateAdapter rateAdapter;
	EXchangeRateAdapter tradeAdapter;
	/**
	 * Replaced with a new object on every successful reply; the row adapters and the pinned
	 * section items read their data from it.
	 */
	FundItem fundItem;
	private String fundCode;
	private PinnedHeaderListView pinnedListView;
	
	private List<FundItem> rateList = new ArrayList<FundItem>();
	/**
	 * Built when the field is set, with the application context; rateList is its first backing
	 * list, and buildRateItems hands it a new list through setItems.
	 */
	private RatePinnerAdapter pinnerAdapter = new RatePinnerAdapter(FinanceApplication.getCurrentApplication(), rateList, new RatePinnerAdapter$CoustomTypeSupport());

	@Override
	protected final int getLayoutId() {
		return R.layout.listview_rateview;
	}

	@Override
	protected final void initViews() {
		rateListView = (XListView) contentView.findViewById(R.id.lv_exchange_rate);
		pinnedListView = (PinnedHeaderListView)contentView.findViewById(R.id.lv_rate_group);
		// Passing the list as parent with attachToRoot false gives the header layout params
		// without adding it as a child; the pinned list takes it through setPinnedHeader instead.
		View headerContainter = LayoutInflater.from(this.getActivity()).inflate(R.layout.item_exchange_pinner, pinnedListView, false);
		pinnedListView.setPinnedHeader(headerContainter);
		pinnedListView.setAdapter(pinnerAdapter);
		// The same adapter is passed as the list's scroll listener, so it must implement that
		// listener.
		pinnedListView.setOnScrollListener(pinnerAdapter);
		pinnedListView.setPullRefreshEnable(false);
		pinnedListView.setPullLoadEnable(false);
		
		tradeListView = (XListView) contentView.findViewById(R.id.lv_trade);
		tradeListView.setPullRefreshEnable(false);
		rateListView.setPullRefreshEnable(false);
		
		Bundle bundle = getArguments();
		// Without arguments the screen backs out, and fundCode stays null for the request below.
		if (bundle != null) {
			fundCode = bundle.getString("argFundCode");
		} else {
			getActivity().onBackPressed();
		}
		
		// 向服务器请求数据，得到所有字段
		ServiceProvider.getFundFee(fundCode, new INetResponse() {
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				// A screen left before the reply has no activity to show it in.
				if (response == null || getActivity() == null)
					return;
				JsonObject jo = (JsonObject) response;
				// Any nonzero code leaves the screen unfilled, and fundItem keeps its previous
				// value.
				int code = (int) jo.getNum("code");
				if (code != 0) {
					return;
				}
				JsonObject jfundFee = jo.getJsonObject("fundFee");
				fundItem = new FundItem();
				fundItem.fundName = jfundFee.getString("fundName");
				fundItem.ratingText = jfundFee.getString("exchangeStatus");
				JsonArray applyJsonArray = jfundFee.getJsonArray("rateApply");
				JsonArray discountJsonArray =  jfundFee.getJsonArray("rateDiscount");
				// applyList stays null when rateApply is missing or empty; then the discount pass
				// is skipped and the type 2 adapter shows no rows.
				List<FundRate> applyList = null;
				if(applyJsonArray != null && applyJsonArray.size() > 0){
					applyList = new ArrayList<FundItem.FundRate>();
					for(int i = 0; i < applyJsonArray.size(); i++) {
						FundRate entry = new FundRate();
						LogUtils.debug(applyJsonArray.get(i).toString());
						// entries are "name$rate" pairs
						String[] rates = applyJsonArray.get(i).toString().split("\\u0024");
						if(rates != null && rates.length > 1){
							entry.feeRate = rates[1];
							entry.sellFee = rates[0];
							applyList.add(entry);
						}
					}
				} 
				
				if(discountJsonArray != null && discountJsonArray.size() > 0 && applyList != null){ //不为空
					// Discount entries are paired with apply entries by position, so the arrays must
					// share their order; discounts beyond applyList have no entry and are dropped.
					// The discount's first part replaces sellFee.
					for (int j = 0; j < discountJsonArray.size() && j < applyList.size(); j++) {
						FundRate entry = applyList.get(j);
						LogUtils.debug(discountJsonArray.get(j).toString());
						String[] buySellFee = discountJsonArray.get(j).toString().split("\\u0024");
						if(buySellFee != null && buySellFee.length > 1){
							// A discount rate sets buyFee, which makes getView strike through the
							// feeRate and show buyFee beside it.
							entry.buyFee = buySellFee[1];
							entry.sellFee = buySellFee[0];
						}
					}
				}
				// The apply list feeds the type 2 adapter, which is attached to tradeListView.
				fundItem.assetAllocations = applyList;
				if (jfundFee.getJsonArray("rateBuy") != null) {
					// Holds the raw JSON text of rateBuy, not parsed entries.
					fundItem.assetRemark = jfundFee.getJsonArray("rateBuy").toJsonString();
				}
				
				JsonArray backJsonArray =  jfundFee.getJsonArray("rateBack");
				
				// Parsed in the same "name$rate" form as rateApply, with no discount pass; this
				// list feeds the type 1 adapter.
				List<FundRate> backList = null;
				if(backJsonArray != null && backJsonArray.size() > 0){
					backList = new ArrayList<FundItem.FundRate>();
					for(int i = 0; i < backJsonArray.size(); i++) {
						FundRate entry = new FundRate();
						String json = backJsonArray.get(i).toString();
						LogUtils.debug(json);
						String[] rates = json.split("\\u0024");
						if(rates != null && rates.length > 1){
							entry.feeRate = rates[1];
							entry.sellFee = rates[0];
							backList.add(entry);
						}
					}
				} 
				fundItem.assets = backList;
				if (jfundFee.getJsonArray("rateDiscount") != null) {
					// Stores the raw JSON text of rateDiscount, the same array already applied to
					// the entries above.
					fundItem.sharpeRatio = jfundFee.getJsonArray("rateDiscount").toJsonString();
				}
				// The rate type and limit strings go into FundItem fields; refreshViews shows
				// timeRange, alpha, objective, indexName and benchmarkText.
				fundItem.timeRange = jfundFee.getString("rateType");
				fundItem.alpha = jfundFee.getString("limitBuy");
				fundItem.trackingError = jfundFee.getString("limitFix");
				fundItem.objective = jfundFee.getString("limitDay");
				fundItem.strategy = jfundFee.getString("limitFirst");
				fundItem.indexCode = jfundFee.getString("limitMore");
				fundItem.indexName = jfundFee.getString("limitLowest");
				fundItem.benchmarkText = jfundFee.getString("limitMini");
				// refreshViews posts its work through the activity's runOnUiThread, so this call
				// works from whichever thread delivers the reply.
				refreshViews();
			}
		});
	}

	/**
	 * Sets the list's height to the sum of all its rows, so every row is laid out at once.
	 * measure(0, 0) measures each row with an unspecified size. Dividers add (count - 1) times
	 * their height. For example, 3 rows of 40px with a 2px divider give 120 + 4 = 124. A list with
	 * no adapter is left unchanged.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { 
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight(); 
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	/**
	 * Makes six clones of fundItem, each with its own fundType and title. The order they are added
	 * here is the order of the sections in the pinned list. The method needs fundItem to be
	 * non-null and the fragment to be attached, because getString reads its resources.
	 */
	public final void buildRateItems() {
		List<FundItem> items = new ArrayList<FundItem>();
		FundItem feeTag = (FundItem)fundItem.clone();
		feeTag.fundType = FundType.RATE_TRADE_TAG;
		feeTag.title = getString(R.string.rate_trade);
		FundItem tradeItem = (FundItem)fundItem.clone();
		tradeItem.fundType = FundType.RATE_TRADE;
		tradeItem.title = getString(R.string.rate_trade);
		FundItem rateItem = (FundItem)fundItem.clone();
		rateItem.fundType = FundType.RATE_APPLAY;
		rateItem.title = getString(R.string.exchange_rate_apply_rate);
		
		FundItem rateExItem = (FundItem)fundItem.clone();
		rateExItem.fundType = FundType.RATE_APPLAY_LIMIT;
		rateExItem.title = getString(R.string.exchange_rate_apply_rate);
		
		FundItem tradeBuyItem = (FundItem)fundItem.clone();
		tradeBuyItem.fundType = FundType.RATE_APPLAY_BACK;
		tradeBuyItem.title = getString(R.string.exchange_applay_back);
		
		FundItem tradeBuyExItem =(FundItem)fundItem.clone();
		tradeBuyExItem.fundType = FundType.RATE_APPLAY_BACK_LIMT;
		tradeBuyExItem.title = getString(R.string.exchange_back_applay_detail);
		
		items.add(feeTag);
		items.add(tradeItem);
		items.add(rateItem);
		items.add(rateExItem);
		items.add(tradeBuyItem);
		items.add(tradeBuyExItem);
		pinnerAdapter.setItems(items);
	}

	/**
	 * The first call creates the two row adapters, and later calls only notify them. The labels
	 * and values are written again on every call.
	 */
	public final void refreshViews() {

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				buildRateItems();
				
				((TextView) contentView.findViewById(R.id.rl_exchange_status).findViewById(R.id.left_text)).setText(getString(R.string.exchange_status));
				((TextView) contentView.findViewById(R.id.rl_time_range).findViewById(R.id.left_text)).setText(getString(R.string.time_range));
				((TextView) contentView.findViewById(R.id.rl_trade_buy).findViewById(R.id.left_text)).setText(getString(R.string.rate_trade_buy));
				((TextView) contentView.findViewById(R.id.rl_back_date).findViewById(R.id.left_text)).setText(getString(R.string.rate_back_date));
				((TextView) contentView.findViewById(R.id.rl_objectivecontent).findViewById(R.id.left_text)).setText(getString(R.string.rate_bonus));
				((TextView) contentView.findViewById(R.id.rl_objective).findViewById(R.id.left_text)).setText(getString(R.string.exchange_back_applay_detail));

				((TextView) contentView.findViewById(R.id.rl_exchange_status).findViewById(R.id.content_text)).setText(fundItem.ratingText);
				((TextView) contentView.findViewById(R.id.rl_time_range).findViewById(R.id.content_text)).setText(fundItem.timeRange);
				((TextView) contentView.findViewById(R.id.rl_alpha).findViewById(R.id.left_text)).setText(getString(R.string.rate_applay));
				((TextView) contentView.findViewById(R.id.rl_alpha).findViewById(R.id.content_text)).setText(fundItem.alpha);
				((TextView) contentView.findViewById(R.id.rl_trackingerror).findViewById(R.id.left_text)).setText(getString(R.string.rate_limit_day));
				((TextView) contentView.findViewById(R.id.rl_trackingerror).findViewById(R.id.content_text)).setText(fundItem.objective);

				// Type 1 shows fundItem.assets (the rateBack entries), and type 2 shows
				// assetAllocations (the rateApply entries with their discounts).
				if(rateAdapter != null) {
					rateAdapter.notifyDataSetChanged();
				}else {
					rateAdapter = new EXchangeRateAdapter(1,fundItem);
					rateListView.setAdapter(rateAdapter);
				}

				if(tradeAdapter != null){
					tradeAdapter.notifyDataSetChanged();
				}else{
					tradeAdapter = new EXchangeRateAdapter(2,fundItem);
					tradeListView.setAdapter(tradeAdapter);
				}

				// The heights are set after the adapters are attached, because setListViewHeight
				// reads getAdapter and returns early when it is null.
				ExchangeRateFragment.setListViewHeight(rateListView);
				ExchangeRateFragment.setListViewHeight(tradeListView);

				((TextView) contentView.findViewById(R.id.rl_indexcode).findViewById(R.id.left_text)).setText(getString(R.string.exchange_minute_data));
				((TextView) contentView.findViewById(R.id.rl_indexcode).findViewById(R.id.content_text)).setText(fundItem.indexName);
				((TextView) contentView.findViewById(R.id.rl_indexname).findViewById(R.id.left_text)).setText(getString(R.string.rate_trade_date));
				((TextView) contentView.findViewById(R.id.rl_indexname).findViewById(R.id.content_text)).setText(fundItem.benchmarkText);
			}
		});
	}

	/**
	 * Serves one of two FundRate lists from the FundItem it was given: mType 1 reads assets and
	 * mType 2 reads assetAllocations. Any other type gives zero rows and null items.
	 */
	public static class EXchangeRateAdapter extends BaseAdapter{
		private FundItem fundItem;
		private int mType = 0;

		public EXchangeRateAdapter(int type,FundItem item) {
			mType = type;
			fundItem  = item;
		}
		
		
		@Override
		public int getCount() {
			// A null or empty list for the chosen type gives 0.
			if(mType == 2){
				if(fundItem.assetAllocations!=null&&fundItem.assetAllocations.size()>0){
					return fundItem.assetAllocations.size();
				}
			}else if(mType == 1){
				if(fundItem.assets!=null&&fundItem.assets.size()>0){
					return fundItem.assets.size();
				}
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(mType == 2){
				if(fundItem.assetAllocations!=null&&fundItem.assetAllocations.size()>0){
					return fundItem.assetAllocations.get(position);
				}
			}else if(mType == 1){
				if(fundItem.assets!=null&&fundItem.assets.size()>0){
					return fundItem.assets.get(position);
				}
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EXchangeRateHolder  holder = null ;
			// Each new row is inflated once, with no parent, and its holder is stored in the tag;
			// a recycled row reuses that holder, so its views are not looked up again.
			if(convertView == null){
				convertView = LayoutInflater.from(FinanceApplication.getCurrentApplication()).inflate(R.layout.exchange_rate_cell, null);
				holder = new EXchangeRateHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (EXchangeRateHolder) convertView.getTag();
			}
			
			if(mType == 2 ){//申购费用
				if(fundItem.assetAllocations!=null&&fundItem.assetAllocations.size()>0){
					FundRate entry = (FundRate) fundItem.assetAllocations.get(position);
					if(entry.sellFee != null)
						holder.titleView.setText(entry.sellFee);
					// The test is an exact string match on "0.00%". A zero rate shows plainly and
					// clears the extra text. A nonzero rate with a buyFee is struck through, with
					// buyFee shown beside it; for example, "1.50%" struck through next to "0.15%".
					if(!"0.00%".equals(entry.feeRate)){
						if(entry.feeRate != null)
							holder.valueView.setText(entry.feeRate);
						if(entry.buyFee != null){
							holder.valueView.getPaint().setFlags(holder.valueView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
							holder.extraView.setText(entry.buyFee);
						}
					} else {
						if(entry.feeRate != null){
							holder.valueView.setText(entry.feeRate);
							holder.extraView.setText(null);
						}
					}
				}
			}else if(mType ==1 ){ //赎回费用
				// Redemption rows set only the title and value; the extra view is not written.
				if(fundItem.assets!=null&&fundItem.assets.size()>0){
					FundRate entry = (FundRate) fundItem.assets.get(position);
					if(entry.sellFee != null)
						holder.titleView.setText(entry.sellFee);
					if(entry.feeRate != null)
						holder.valueView.setText(entry.feeRate);
				}
			}
			
			return convertView;
		}

		/**
		 * Holds the title, value and extra TextViews of one row, looked up once when the row is
		 * inflated.
		 */
		public static class EXchangeRateHolder {

			public TextView titleView;
			public TextView valueView;
			public TextView extraView;
			
			public EXchangeRateHolder(View view) {
				titleView = (TextView)view.findViewById(R.id.left_text);
				valueView = (TextView)view.findViewById(R.id.content_text);
				extraView = (TextView)view.findViewById(R.id.right_text);
			}
		}
	}

}
