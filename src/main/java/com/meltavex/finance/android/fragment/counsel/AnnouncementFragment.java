/*
 * Lists the notices of one fund with pull-to-refresh. initView reads the fund code from the
 * "argFundCode" argument and wires the list view to the inherited adapter; the base class then
 * calls loadData, and each pull calls it again. loadData fetches the notices, rebuilds the shared
 * items list with one FundItem per notice and refreshes the list on the UI thread. bindItem fills
 * each row and opens AnnouncementDetailFragment with the notice id. A null response, a failed
 * error check and an empty list each still refresh the list, so the pull animation is stopped.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 公告界面 此界面继承BaseViewFragment
 * */
public class AnnouncementFragment extends BaseViewFragment implements IXListViewListener {
	/**
	 * Null until initView reads it from the arguments; without arguments it is still null when
	 * loadData sends it.
	 */
	private String fundCode;
	@Override
	protected final int getLayoutId() {
		return R.layout.announcefragment;
	}

	@Override
	public final String getTitleText() {
		return getResources().getString(R.string.anouncement_string);
	}

	@Override
	public final void onRefresh() {
		loadData();
	}

	@Override
	public final void onLoadMore() {

	}

	public final void onEmptyData() {

	}

	@Override
	public final void loadData() {
		ServiceProvider.getFundNotice(fundCode, new INetResponse() {
			@Override
			public final void onResponse(INetRequest req, JsonValue response) {
				hideTitleBar();
				if (response != null) {
					JsonObject json = (JsonObject) response;
					if (ServiceError.handleError(json, true)) {
						JsonArray notices = json.getJsonArray("notices");
						// A missing or empty list returns early, so the old items stay and
						// only the list view is refreshed.
						if (notices == null || notices.size() == 0) {
							postRefreshList();
							return;
						}
						// The old items are cleared only after a non-empty list has arrived, so a
						// fresh result replaces them rather than being appended.
						if (items.size() > 0) {
							items.clear();
						}

						for (int i = 0; i < notices.size(); i++) {
							JsonObject notice = (JsonObject) notices.get(i);
							FundItem item = new FundItem();
							String title = notice.getString("title");
							item.title = title.trim();
							long startTime = notice.getNum("createDate");
							item.startTime = startTime;
							// The notice id is narrowed to int and kept in sortIndex, which is
							// later passed to the detail screen under "key".
							int noticeId = (int) notice.getNum("noticeId");
							item.sortIndex = noticeId;
							items.add(item);
						}

						if (Methods.isFragmentActive(AnnouncementFragment.this)) {
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									refreshList();
								}
							});

						}
					} else {
						postRefreshList();
					}
				} else {
					postRefreshList();
				}
			}
		});
	}

	private void postRefreshList() {
		if (Methods.isFragmentActive(this)) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					refreshList();
				}
			});
		}
	}

	@Override
	public final int getItemLayoutId() {
		return R.layout.anouncement_item;
	}

	@Override
	public final void bindItem(CommonAdapter$ViewHolder holder, final FundItem item, int position) {
		holder.setText2(R.id.contentview, "" + item.title.trim());
		holder.setText2(R.id.date_announce, "" + Methods.formatDate(item.startTime));

		holder.setItemVisible(R.id.divider, position);

		holder.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				// AnnouncementDetailFragment reads this int back with getInt("key") to request
				// that notice.
				bundle.putInt("key", item.sortIndex);

				TerminalTitleActivity.start(getActivity(), AnnouncementDetailFragment.class,
						bundle);
			}
		});
	}

	@Override
	public final void initView() {
		listView = (XListView) rootLayout.findViewById(R.id.listview);
		// Loading more is turned off, so only pull-to-refresh triggers onRefresh and a new
		// loadData.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		
		Bundle bundle =getArguments();
		if (bundle != null) {
			fundCode = bundle.getString("argFundCode");
		}
	}

}
