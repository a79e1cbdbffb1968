/*
 * Lists the past managers of one fund, named by the argFundCode argument. initViews wires a
 * pull-to-refresh list and reads the fund code, and onViewCreated starts the request. Each JSON
 * manager is mapped onto a FundItem and collected in fundItems. updateUi then hands the list to
 * the adapter on the UI thread. Pulling down clears the items and asks again, and tapping a row
 * opens FundManagerSecondFragment for that manager.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class FundManagerFragment extends BaseTitleFragment implements
		IXListViewListener {
	private String fundCode = "";
	private List adapterData = new ArrayList();

	/**
	 * Collects parsed managers across a request; onRefresh clears it before reloading so entries
	 * are not doubled.
	 */
	List<FundItem> fundItems = new ArrayList<FundItem>();

	/**
	 * 增加列表相关的内容
	 */
	XListView listView;
	/**
	 * Rows reuse FundItem fields: fundName holds the manager name and category holds payBack.
	 * yearlyGrowth and sinceStartGrowth hold the start and end times, and updateTime holds the
	 * numeric manager id.
	 */
	CommonAdapter adapter = new CommonAdapter(
			FinanceApplication.getCurrentApplication(), adapterData,
			R.layout.item_fund_manager_list) {
		@Override
		public void convert(CommonAdapter$ViewHolder holder, Object o, int position) {
			final FundItem item = (FundItem) o;
			holder.setText2(R.id.text_fund_name, item.fundName);
			holder.setColorText(R.id.fund_create_time, item.category);
			// Shows the tenure as start and end joined by " - ", so start A and end B become "A -
			// B".
			String timeRange = item.yearlyGrowth + " - ";
			timeRange = timeRange + item.sinceStartGrowth;
			holder.setText2(R.id.tv_fund_start_time_and_end_time, timeRange);
			// 注意串参数

			holder.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					// The manager id is sent as a string under manager_key, the key
					// FundManagerSecondFragment reads in initViews.
					data.putString("manager_key", item.updateTime+"");
					TerminalTitleActivity.start(getActivity(),
							FundManagerSecondFragment.class, data);
				}
			});
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_fund_manager;
	}

	@Override
	protected void initViews() {
		listView = (XListView) rootLayout.findViewById(R.id.fund_list);
		listView.setAdapter(adapter);
		// Only pull-to-refresh is enabled, which matches the empty onLoadMore.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		attachTitleBar(rootLayout);

		final Bundle args = getArguments();
		if (args != null) {
			// Without arguments there is no fund to query, so the screen is closed through
			// onBackPressed.
			fundCode = args.getString("argFundCode");
		} else {
			getActivity().onBackPressed();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadManagers();
	}

	// 该请求用于获取当前基金的经理信息
	private void loadManagers() {
		ServiceProvider.getFundManager(fundCode, new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				// stopRefresh is posted for every response, including null ones, so the pull
				// indicator is released even when nothing is parsed.
				hideTitleBar();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						listView.stopRefresh();

					}
				});

				if (response != null) {
					JsonObject result = (JsonObject) response;
					// Only code 0 with a non-empty fundManager array reaches updateUi; any other
					// response leaves the adapter as it was.
					if ((int) result.getNum("code") == 0) {
						JsonArray managers = result.getJsonArray("fundManager");
						if (managers != null && managers.size() != 0) {

							for (int i = 0; i < managers.size(); i++) {

								JsonObject manager = (JsonObject) managers.get(i);
								FundItem item = new FundItem();

								item.fundName = manager.getString("managerName");
								item.yearlyGrowth = manager.getString("startTime");
								item.sinceStartGrowth = manager
										.getString("endTime");
								item.category = manager.getString("payBack");
								// 在该情况下,将managerId传入!!!
								item.updateTime = Integer.parseInt(manager
										.getString("managerId"));
								fundItems.add(item);
							}
							updateUi();
						}
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		fundItems.clear();
		loadManagers();
	}

	@Override
	public void onLoadMore() {

	}

	public void onScrollChanged(int position) {

	}

	@Override
	public String getTitleText() {
		return "历任经理";
	}

	public void updateUi() {
		// The title bar and adapter changes are posted to the UI thread, in the same way as
		// stopRefresh in the response callback.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				removeTitleBar();
				adapter.setItems(fundItems);
			}
		});

	}
}
