/*
 * Shows one fund manager's profile and the funds they ran, keyed by the manager_key argument.
 * initViews wires the header, list and pull-to-refresh frame, and reads the key. Loading runs once
 * when the view is created and again on every pull. A response fills the shared managerInfo and
 * fundItems, then updateUi posts the name, intro and list to the UI thread. Null or failed
 * responses only end the refresh animation.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.HeadScrollView;
import com.meltavex.finance.android.view.refresh.PtrClassicDefaultHeader;
import com.meltavex.finance.android.view.refresh.PtrDefaultHandler;
import com.meltavex.finance.android.view.refresh.PtrFrameLayout;
import com.meltavex.finance.android.view.refresh.PtrHandler;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class FundManagerSecondFragment extends BaseTitleFragment implements
		PtrHandler {
	private ListView listView;
	private HeadScrollView headScrollView;
	private LinearLayout headerLayout;
	private String managerKey = "";
	private List adapterData = new ArrayList();
	/**
	 * Holds the profile parsed from the managerInfo object; updateUi shows only name and intro.
	 */
	class ManagerInfo {
		String code;
		String name;
		String companyCode;
		String workCompany;
		String workStart;
		String intro;
		long createDate;
		long updateDate;
	};
	TextView titleText;
	TextView hintView;
	TextView introText;
	PtrFrameLayout refreshLayout;

	/**
	 * Cleared at the start of every response, so a successful reload replaces the funds instead of
	 * appending to them.
	 */
	List<FundItem> fundItems = new ArrayList<FundItem>();
	ManagerInfo managerInfo = new ManagerInfo();

	/**
	 * Rows reuse FundItem fields: fundName is the fund name, category the payback value, and
	 * yearlyGrowth the start date.
	 */
	CommonAdapter adapter = new CommonAdapter(
			FinanceApplication.getCurrentApplication(), adapterData,
			R.layout.item_fund_manager_2_list) {
		@Override
		public void convert(CommonAdapter$ViewHolder holder, Object o, int position) {
			FundItem item = (FundItem) o;
			holder.setText2(R.id.text_fund_name, item.fundName);
			holder.setColorText(R.id.fund_create_time, item.category);
			// yearlyGrowth carries startDate here, and position is passed so the adapter can decide
			// divider visibility by position.
			holder.setText2(R.id.tv_fund_start_time_and_end_time, item.yearlyGrowth);
			holder.setItemVisible(R.id.iv_viewpager_divider, position);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_fund_manager_second;
	}

	@Override
	protected void initViews() {
		titleText = (TextView) rootLayout.findViewById(R.id.text_fund_name);
		headerLayout = (LinearLayout) rootLayout.findViewById(R.id.header);
		hintView = (TextView) rootLayout.findViewById(R.id.hint_view);
		headScrollView = (HeadScrollView) rootLayout
				.findViewById(R.id.head_scroll_view);
		// bindHeader receives the header and hint views; updateUi later hides the hint once data
		// is shown.
		headScrollView.bindHeader(headerLayout, hintView);
		introText = (TextView) rootLayout
				.findViewById(R.id.text_fund_manager_describute);
		listView = (ListView) rootLayout.findViewById(R.id.fund_list);
		listView.setAdapter(adapter);
		attachTitleBar(rootLayout);
		refreshLayout = (PtrFrameLayout) rootLayout
				.findViewById(R.id.ptr_fund_pager_container);
		// The classic header serves as both the frame's header view and a UI handler. This
		// fragment is the PtrHandler that decides when a refresh may start and what it loads.
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(
				FinanceApplication.getCurrentApplication());
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setPtrHandler(this);
		final Bundle args = getArguments();
		// Without arguments managerKey keeps its initial value and the request still runs.
		if (args != null) {
			managerKey = args.getString("manager_key");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadFundList();
	}

	@Override
	public String getTitleText() {
		return "基金经理详情 ";
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// A pull starts a refresh only when the content is scrolled to its top.
		return PtrDefaultHandler.isAtTop(content);
	}

	@Override
	public void onRefreshBegin() {
		loadFundList();
	}

	private void loadFundList() {
		ServiceProvider.getManagerDetail(managerKey, new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				hideTitleBar();
				// Cleared before parsing, whatever the response, so a successful load starts from
				// an empty list.
				fundItems.clear();
				if (response != null) {
					JsonObject result = (JsonObject) response;
					// A true result from handleErrorWithToast is the success path; false only ends
					// the refresh.
					if (ServiceError.handleErrorWithToast(result)) {

						JsonObject managerObj = result
								.getJsonObject("managerInfo");
						// If managerInfo is absent, the previous profile stays and updateUi shows
						// it again. createDate and updateDate are read as numbers and narrowed to
						// long.
						if (managerObj != null) {
							managerInfo.code = managerObj.getString("code");
							managerInfo.name = managerObj.getString("name");
							managerInfo.companyCode = managerObj
									.getString("companyCode");
							managerInfo.workCompany = managerObj
									.getString("workCompany");
							managerInfo.workStart = managerObj
									.getString("workStart");
							managerInfo.intro = managerObj
									.getString("intro");
							managerInfo.createDate = managerObj
									.getNum("createDate");
							managerInfo.updateDate = managerObj
									.getNum("updateDate");
						}
						JsonArray list = result.getJsonArray("fundList");
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								JsonObject fundObj = (JsonObject) list.get(i);
								FundItem fund = new FundItem();
								// buyStatus holds fundCode parsed as an int, and updateTime holds
								// managerCode. Both must be integer strings, because parseInt
								// throws on anything else, null included.
								fund.buyStatus = Integer.parseInt(fundObj
										.getString("fundCode"));
								fund.category = fundObj.getString("payback");
								fund.fundName = fundObj.getString("fundName");
								fund.yearlyGrowth = fundObj.getString("startDate");
								fund.sinceStartGrowth = fundObj.getString("endDate");
								fund.updateTime = Integer.parseInt(fundObj
										.getString("managerCode"));
								fundItems.add(fund);

							}
						}
						// updateUi runs for every successful response, even one with an empty
						// fundList, so the header refreshes and the pull indicator is released.
						updateUi();

					} else {
						stopRefresh();
					}
					String string = "result______>" + response.toJsonString();

				} else {
					stopRefresh();
				}

			}
		});

	}

	private void stopRefresh() {
		// refreshComplete is posted to the UI thread because it changes the frame's views.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				refreshLayout.refreshComplete();
			}
		});
	}

	public void updateUi() {
		// In one UI-thread pass this hides the hint, ends the refresh, hands fundItems to the
		// adapter, and fills the header from managerInfo as loadFundList last wrote it.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				hintView.setVisibility(View.GONE);
				refreshLayout.refreshComplete();
				removeTitleBar();
				adapter.setItems(fundItems);
				titleText.setText(managerInfo.name);
				introText.setText(managerInfo.intro);
			}
		});
	}

}
