/*
 * Shows the stock holdings of the funds compared with fundCode as one flat list with several
 * layouts. For each fund, loadData adds a FUND_NAME_TYPE header row, then one FUND_CONTENT_TYPE
 * row per holding or a single placeholder row, then a closing FUND_VIEW row. multiItemSupport maps
 * each row's fundType to its layout, and convert binds text according to the holder's layoutId.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.text.TextUtils;
import android.widget.ListView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.counsel.FundItem.FundType;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonString;
import com.meltavex.mobile.android.json.JsonValue;

public class PositionContrastFragment extends BaseViewPageFragment {

	private MultiItemTypeSupport multiItemSupport = new MultiItemTypeSupport() {

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position, Object object) {
			return -1;
		}

		// A null fundType or any other type yields -1 instead of a layout id.
		@Override
		public int getItemLayoutId(int position, Object object) {
			FundItem item = (FundItem) object;
			if (null != item.fundType) {
				switch (item.fundType) {
				case FUND_NAME_TYPE:
					return R.layout.fragment_position_contrast_fund_item;
				case FUND_CONTENT_TYPE:
					return R.layout.fragment_position_contrast_item;
				case FUND_VIEW:
					return R.layout.fragment_position_contrast_star;
				default:break;
				}
			}
			return -1;
		}
	};

	@Override
	public void bindItem(CommonAdapter$ViewHolder holder, FundItem item, int position) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_position_contrast;
	}

	@Override
	public void initView() {
		listView = (ListView) rootLayout.findViewById(R.id.list);

		adapter = new CommonAdapter<FundItem>(FinanceApplication.getCurrentApplication(), dataList,
				R.layout.fragment_position_contrast_item, multiItemSupport) {

			@Override
			public void convert(CommonAdapter$ViewHolder helper, final FundItem item, int position) {
				// The FUND_VIEW star layout is shown as inflated; only name rows and holding rows
				// get text.
				switch (helper.layoutId) {
				case R.layout.fragment_position_contrast_item:
					helper.setText2(R.id.fund_name, "" + item.fundName);
					// An empty or null ratio leaves the ratio cell untouched, as for the
					// placeholder row and for string holdings without a ratio part.
					if(!TextUtils.isEmpty(item.stockRatio)){
						helper.setText2(R.id.position_ratio, "" + item.stockRatio);
					}
					break;

				case R.layout.fragment_position_contrast_fund_item:
					helper.setText2(R.id.fund_name, "" + item.fundName);
					break;
				}
			}
		};
		listView.setAdapter(adapter);

	}

	@Override
	public void loadData() {
		ServiceProvider.compareStock(fundCode, new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				if (response != null) {
					JsonObject obj = (JsonObject) response;
					// The title bar is hidden on both the success and the error branch; rows are
					// added only when handleError returns true and fundListData is non-empty.
					if (ServiceError.handleError(obj, true)) {
						JsonArray fundListData = obj.getJsonArray("fundListData");
						hideTitleBar();
						if (null != fundListData && fundListData.size() != 0) {
							for (int i = 0; i < fundListData.size(); i++) {
								JsonObject jsonObject = (JsonObject) fundListData.get(i);
								FundItem item = new FundItem();
								item.fundName = jsonObject.getString("fundName");
								// Header rows reuse FundItem fields: purchaseLimit holds the
								// manager name and buyStatus holds the fundCode parsed with
								// Integer.valueOf, which throws on a non-numeric code.
								item.purchaseLimit = jsonObject.getString("managerName");
								item.buyStatus = Integer.valueOf(jsonObject.getString("fundCode"));
								item.fundType = FundType.FUND_NAME_TYPE;
								items.add(item);
								
								boolean hasFundStock = false;
								JsonValue stockValue = jsonObject.getJsonValue("fundStock");
								// fundStock comes either as a delimited string or as an array of
								// objects, so its JSON type picks the parser.
								if(stockValue instanceof JsonString){//重仓信息有时候被处理成了一个字符串
									String fundStock = jsonObject.getString("fundStock");
									if(!TextUtils.isEmpty(fundStock)){
										// Example: "A,10%|B" gives two holding rows, A with ratio
										// 10% and B with no ratio; split drops trailing empty
										// parts, so "A,10%|" gives one row.
										String[] val = fundStock.split("\\|");
										if(val != null && val.length > 0){
											for(int j = 0;j<val.length;j++){
												String[] stockInfo = val[j].split(",");
												if(stockInfo != null && stockInfo.length!=0){
													FundItem fundItem = new FundItem();
													fundItem.fundName = stockInfo[0];//股票名称
													if(stockInfo.length>1){
														fundItem.stockRatio = stockInfo[1];//股票比例
													}
													fundItem.fundType = FundType.FUND_CONTENT_TYPE;
													items.add(fundItem);
													hasFundStock = true;
												}
											}
										}
									}
								}else if(stockValue instanceof JsonArray){
									// Array entries carry name, code and percent, stored as
									// fundName, fundCode and stockRatio.
									JsonArray fundStock = jsonObject.getJsonArray("fundStock");
									if(fundStock != null && fundStock.size()>0){
										for(int k = 0;k<fundStock.size();k++){
											JsonObject array = (JsonObject) fundStock.get(k);
											FundItem fundItem = new FundItem();
											fundItem.fundName = array.getString("name");//股票名称
											fundItem.fundCode = array.getString("code");
											fundItem.stockRatio = array.getString("percent");//股票比例
											fundItem.fundType = FundType.FUND_CONTENT_TYPE;
											items.add(fundItem);
											hasFundStock = true;
										}
									}
								}
								
								// A fund whose fundStock is missing, empty or another JSON type
								// still gets one placeholder content row reading 暂无数据.
								if(!hasFundStock){
									FundItem fundItem = new FundItem();
									fundItem.fundName = "暂无数据";
									fundItem.fundType = FundType.FUND_CONTENT_TYPE;
									items.add(fundItem);
								}
								// Every fund block ends with a FUND_VIEW row, so a fund with two
								// holdings contributes four rows.
								FundItem fundItem = new FundItem();
								fundItem.fundType = FundType.FUND_VIEW;
								items.add(fundItem);
							}
							String sizeText = "data size" + items.size();
							// refreshList runs only when fundListData had entries.
							refreshList();
						}
					}else{
						hideTitleBar();
					}
				}
			}

		});
	}
}
