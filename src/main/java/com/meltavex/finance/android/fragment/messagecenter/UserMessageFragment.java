package com.meltavex.finance.android.fragment.messagecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.messagecenter.data.UserMessageItemData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息界面
 */
public class UserMessageFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private int[] itemIcons = { R.drawable.usermessage_eventicon,
			R.drawable.usermessage_systemicon, R.drawable.usermessage_newsicon,
			R.drawable.usermessage_noticeicon, };
	int[] itemTitles = { R.string.mych_user_message_event,
			R.string.mych_user_message_system, R.string.mych_user_message_news,
			R.string.mych_user_message_notice, };

	XListView listView;
	private List items = new ArrayList();
	private UserMessageFragment$UserMessageAdapter adapter;
	boolean needsRefresh;

	public static void start(Context activity) {
		Bundle bundleForLauncher = new Bundle();
		TerminalActivity.startFragmentForResult(activity, UserMessageFragment.class,
				bundleForLauncher, 48);
	}

	private TopActionBar titleBar;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_user_message;
	}

	@Override
	protected final void initViews() {
		titleBar = (TopActionBar) contentView.findViewById(R.id.actionbar);
		titleBar.setTitle("我的财富消息");
		listView = (XListView) contentView.findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new UserMessageFragment$UserMessageAdapter(this);
		listView.setAdapter(adapter);
		adapter.setItems(items);

	}

	@Override
	protected final void onRetryClick() {
		if (!listView.isRefreshing()) {
			showProgress();
		}

		if (UserInfo.getInstance().isNeedLogin()) {
			listView.stopRefresh();
			hideProgress();
			return;
		}
		remoteItems.clear();
		ServiceProvider.countUnreadMessages(new INetResponse() {

			@Override
			public final void onResponse(INetRequest req, JsonValue response) {
				if (response != null) {
					if (Methods.isFragmentActive(UserMessageFragment.this)) {
						hideProgress();
						if (Methods.isFragmentActive(UserMessageFragment.this)) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									listView.stopRefresh();
									listView.stopLoadMore();

								}
							});

						}
						JsonObject jsonObj = (JsonObject) response;
						if (ServiceError.handleError(jsonObj, true)) {
							JsonArray dataArray = jsonObj.getJsonArray("data");
							if (dataArray != null && dataArray.size() > 0) {
								for (int i = 0; i < dataArray.size(); i++) {
									JsonObject dataObj = (JsonObject) dataArray
											.get(i);
									UserMessageItemData item = new UserMessageItemData();
									item.count = (int) dataObj.getNum("count");
									item.timeStamp = dataObj.getNum("timeStamp");
									item.hasUnread = item.count > 0;
									remoteItems.add(item);
								}
							}
							onDataLoaded();
						} else {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									listView.stopRefresh();
								}
							});

						}
					}
				}
			}
		});

	}

	@Override
	protected final void beforeInflate() {
		items = new ArrayList();
		UserMessageItemData itemEvent = new UserMessageItemData();
		itemEvent.title = getString(itemTitles[0]);
		itemEvent.iconResId = itemIcons[0];
		itemEvent.timeStamp = 0L;
		itemEvent.hasUnread = false;
		itemEvent.arrowVisible = true;
		itemEvent.clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageDetailFragment.open(activity, 0,
						getString(itemTitles[0]));
				needsRefresh = true;
			}

		};
		items.add(itemEvent);

		UserMessageItemData itemSystem = new UserMessageItemData();
		itemSystem.title = getString(itemTitles[1]);
		itemSystem.iconResId = itemIcons[1];
		itemSystem.timeStamp = 0L;
		itemSystem.hasUnread = false;
		itemSystem.arrowVisible = true;
		itemSystem.clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageDetailFragment.open(activity, 1,
						getString(itemTitles[1]));
				needsRefresh = true;
			}

		};
		items.add(itemSystem);

		UserMessageItemData itemNews = new UserMessageItemData();
		itemNews.title = getString(itemTitles[2]);
		itemNews.iconResId = itemIcons[2];
		itemNews.timeStamp = 0L;
		itemNews.hasUnread = false;
		itemNews.arrowVisible = true;
		itemNews.clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageDetailFragment.open(activity, 2,
						getString(itemTitles[2]));
				needsRefresh = true;
			}

		};
		items.add(itemNews);

		UserMessageItemData itemNotice = new UserMessageItemData();
		itemNotice.title = getString(itemTitles[3]);
		itemNotice.iconResId = itemIcons[3];
		itemNotice.timeStamp = 0L;
		itemNotice.hasUnread = false;
		itemNotice.arrowVisible = false;
		itemNotice.clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageDetailFragment.open(activity, 3,
						getString(itemTitles[3]));
				needsRefresh = true;
			}

		};

		items.add(itemNotice);
	}

	List remoteItems = new ArrayList();

	protected final void onDataLoaded() {
		if (Methods.isFragmentActive(this)) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mergeItems();

				}
			});

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			onRetryClick();
		} else if (requestCode == 48) {
			// no reload for request code 48
		} else if (requestCode == 80 && resultCode == Activity.RESULT_OK) {
			onRetryClick();

		}

	}

	@Override
	public final void onRefresh() {
		onRetryClick();
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
		if (needsRefresh) {
			onRetryClick();
		}
		needsRefresh = false;
	}

	public final void onScrollStateChanged(int scrollState) {
	}

	public final void mergeItems() {
		// the server may return fewer entries than there are items
		for (int i = 0; i < itemTitles.length && i < remoteItems.size(); i++) {
			((UserMessageItemData) items.get(i)).count = ((UserMessageItemData) remoteItems
					.get(i)).count;
			((UserMessageItemData) items.get(i)).timeStamp = ((UserMessageItemData) remoteItems
					.get(i)).timeStamp;
			((UserMessageItemData) items.get(i)).hasUnread = ((UserMessageItemData) remoteItems
					.get(i)).hasUnread;
		}
		adapter.setItems(items);
	}
}
