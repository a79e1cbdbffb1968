/*
 * Lists recommended topics in a pull-to-refresh list and opens a post's details when a row is
 * tapped. loadThemes requests a page from ServiceProvider starting at lastTopicId, turns each JSON
 * entry into a BuyFragment.Theme in the shared themes list, and posts list updates to the UI
 * thread. lastTopicId works as a paging cursor: the last entry of each page sets it, and refresh
 * resets it to 0. The hasMore value from the response decides whether pull-to-load is enabled.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.community.CommunityPostDetailsFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.DateFormat;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class SubjectFragment extends BaseFragment implements IXListViewListener{

	private TopActionBar topBar;
	XListView listView;
	private List adapterItems = new ArrayList();
	List themes = new ArrayList();

	int lastTopicId = 0;
	boolean hasMore;
	/**
	 * Built with the application context and adapterItems; loadThemes later hands it the themes
	 * list through setItems.
	 */
	public CommonAdapter adapter = new CommonAdapter(
			FinanceApplication.getCurrentApplication(), this.adapterItems,
			R.layout.buy_item) {

		public void convert(CommonAdapter$ViewHolder helper, Object item, int position) {
			// Fields are reused: name holds the topic title, themeTitle the author nickname,
			// themeStatus the topic id, and themeTag the lastUpdateTime text, which is parsed back
			// to a long for display.
			final BuyFragment.Theme theme = (BuyFragment.Theme) item;
			String dateTime = DateFormat.formatDisplayTime(Long
					.parseLong(theme.themeTag));
			helper.setText2(R.id.buy_desc, theme.name);
			helper.setText2(R.id.buy_name, theme.themeTitle);
			helper.setText2(R.id.buy_time, dateTime);
			helper.setText2(R.id.buy_content, theme.themeDesc);
			helper.loadImageWithDefault(R.id.buy_head, theme.listImageUrl);
			helper.setItemVisible(R.id.follow_btn, position);
			helper.getView().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Opens the post by its topic id (themeStatus) and title (name).
					CommunityPostDetailsFragment
							.startPostDetails(getActivity(), theme.themeStatus,
									theme.name);
				}
			});

		}
	};

	public void onItemDelete(int position) {

	}

	/**
	 * Refresh resets lastTopicId to 0, and the first page then replaces themes. Load-more calls
	 * loadThemes with the current cursor, so results are appended to themes.
	 */
	public void onRefresh() {
		lastTopicId = 0;
		loadThemes();
	}

	public void onLoadMore() {
		loadThemes();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.subject_fragment;
	}

	@Override
	protected void initViews() {

		topBar = (TopActionBar) contentView.findViewById(R.id.top_bar);
		topBar.setButtonText(getString(R.string.back_to_behind), 1);
		topBar.setTitle(getString(R.string.community_print_title));
		
		topBar.setOnLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener(){

			@Override
			public void onLeftButtonClick() {
			   getActivity().onBackPressed();
				
			}
			
		});
		topBar.setDividerVisible(false);
		
		listView = (XListView) contentView.findViewById(R.id.subject_list);
		listView.setAdapter(adapter);
		// Pull-to-load starts disabled and is switched on only when a response reports hasMore.
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		loadThemes();
	}

	private void loadThemes() {
		// Captures the cursor this request was made with, since the response overwrites
		// lastTopicId. A cursor of 0 marks a first page whose results replace themes.
		final int cursor = lastTopicId;
		ServiceProvider.getRecommTopics(new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				hideProgress();
				// hideProgress runs even when the response is dropped; nothing else happens if
				// there is no body or the fragment is no longer active.
				if (response == null || !Methods.isFragmentActive(SubjectFragment.this)) {
					return;
				}

				JsonObject jo = (JsonObject) response;

				hideProgress();
				if (ServiceError.handleError(jo, true)) {
					// List view changes in this branch are posted with runOnUiThread.
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							listView.setErrorViewVisible(false);
							
						}
					});
					JsonArray jsonArray = jo.getJsonArray("data");
					// hasMore is stored before the empty check. An empty page posts stopRefresh,
					// stopLoadMore and the pull-load toggle, then returns.
					hasMore = jo.getBool("hasMore");
					if (jsonArray == null || jsonArray.size() <= 0) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								listView.stopRefresh();
								listView.stopLoadMore();
								listView.setPullLoadEnable(hasMore);
							}
						});
						return;
					}
					if (cursor == 0) {
						themes.clear();
					}
					for (int i = 0; i < jsonArray.size(); i++) {
						JsonObject obj = (JsonObject) jsonArray.get(i);
						// The last entry's topicId becomes the next cursor. For example, a page
						// with topic ids 50, 48 and 45 sets lastTopicId to 45, and the next
						// onLoadMore requests from 45 and appends.
						if (jsonArray.size() - 1 == i) {
							lastTopicId = (int) obj.getNum("topicId");
						}
						BuyFragment.Theme theme = new BuyFragment.Theme();
						theme.themeDesc = obj.getString("shortContent");
						theme.name = obj.getString("title");
						theme.listImageUrl = obj.getString("themeUrl");
						theme.themeFlag = (int) obj.getNum("authorId");
						theme.themeTitle = obj.getString("nickName");
						theme.themeStatus = (int) obj.getNum("topicId");
						theme.themeTag = String.valueOf(obj
								.getNum("lastUpdateTime"));
						theme.selected = obj.getBool("isFavorite");
						themes.add(theme);
					}
					if (themes == null || themes.size() <= 0) {
						return;

					} else {
						// Stops both indicators, gives the adapter the full accumulated themes
						// list and sets pull-to-load from hasMore.
						SubjectFragment.this.getActivity().runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										listView.stopRefresh();
										listView.stopLoadMore();
										adapter.setItems(themes);
										if(hasMore){
											listView.setPullLoadEnable(true);
										}else{
											listView.setPullLoadEnable(false);
										}
									}
								});

					}

				} else {
					// The error view is shown only when no rows are displayed, so a failed refresh
					// or load-more keeps the existing rows.
					if (SubjectFragment.this.adapter.getCount() == 0) {
						listView.setErrorViewVisible(true);
					}
				}
			}
		}, lastTopicId, 10);
	}

}
