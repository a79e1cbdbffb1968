/*
 * Shows a pull-to-refresh list of community blocks and returns the block the user taps to the
 * screen that launched it. A refresh clears blockItems, empties the adapter and then calls
 * loadBlockList; a retry calls loadBlockList directly. The response handler returns early if the
 * fragment is no longer active. On a server error it shows a toast; otherwise it appends the
 * parsed entries to blockItems and then hands a copy to the adapter on the UI thread. The click
 * handler reads blockItems by row id, so the fragment's list and the adapter's copy must stay in
 * the same order.
 */
package com.meltavex.finance.android.fragment.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

public class CommunityChoosePostBlockFragment extends BaseFragment  implements XListView.IXListViewListener{
	
	XListView listView;
	ArrayList blockItems = new  ArrayList<>();
	CommunityChoosePostBlockFragment$BlogPartAdapter adapter;
	/**
	 * Opens this fragment in TerminalActivity for a result under request code 130; the result
	 * carries blockId and blockName extras.
	 */
	public static void launch(Context context) {
		
		TerminalActivity.startFragmentForResult(context,
				CommunityChoosePostBlockFragment.class, null,
				130);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.community_choose_pub_post_fragment;
	}
	private TopActionBar actionBar;

	@Override
	protected void initViews() {
		actionBar = (TopActionBar) this.contentView.findViewById(R.id.topbar);
		actionBar.setTitle(getString(R.string.community_choose_post_block_title));
		listView = (XListView)contentView.findViewById(R.id.listview);
		// onLoadMore does nothing, so only pull-to-refresh is switched on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAutoLoadEnable(false);
		
		adapter = new CommunityChoosePostBlockFragment$BlogPartAdapter(this, getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	protected void onViewsReady() {
		super.onViewsReady();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				// return the chosen block to the calling screen
				Intent intent = new Intent();
				// The id equals the adapter position, so it indexes blockItems directly, which
				// matches the adapter's copy as long as neither has changed since the last
				// setItems.
				intent.putExtra("blockId", ((CommunityChoosePostBlockFragment$BlogPartItem) blockItems.get((int) id)).id);
				intent.putExtra("blockName", ((CommunityChoosePostBlockFragment$BlogPartItem) blockItems.get((int) id)).name);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
	};

	private void loadBlockList() {
		showProgress();
		
		ServiceProvider.getBlockList(new INetResponse() {
			
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				// The reply may arrive after the user has left this screen, and getActivity()
				// below would then have no live activity to use.
				if (!Methods.isFragmentActive(CommunityChoosePostBlockFragment.this)) {
					return;
				}
				if (response == null) {
					return;
				}
				JsonObject jsonObj = (JsonObject)response;
				
				// On an error response, the progress indicator and the refresh spinner are stopped
				// and the list is left as it was.
				if (!ServiceError.handleErrorWithToast(jsonObj)) {
                    hideProgress();
                    getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							listView.stopRefresh();
						}
					});
                    return;
                }
				hideProgress();
				JsonArray blogListJsonArray = jsonObj.getJsonArray("blockList");
				// Entries are appended to blockItems; onRefresh empties it before loading, so each
				// refresh starts from an empty list.
				parseBlockList(blogListJsonArray);
				if (Methods.isFragmentActive(CommunityChoosePostBlockFragment.this)) {
					getActivity().runOnUiThread(new Runnable() {
				
						@Override
						public void run() {
							listView.stopRefresh();	
							// setItems copies blockItems, so the adapter shows the parsed entries
							// only from this point.
							adapter.setItems(blockItems);
						}
					});
				}
			}
		});
	}
	
	public void parseBlockList(JsonArray blogListJsonArray) {
		for (int i = 0; i < blogListJsonArray.size(); i++) {
			JsonObject blogObject =  (JsonObject) blogListJsonArray.get(i);
			CommunityChoosePostBlockFragment$BlogPartItem item = new CommunityChoosePostBlockFragment$BlogPartItem(this);
			// The numeric blockId is narrowed to int by the cast.
			item.id = (int)blogObject.getNum("blockId");
			item.name = blogObject.getString("blockName");
			item.description = blogObject.getString("blockDes");
			item.url = blogObject.getString("blockUrl");
			blockItems.add(item);	
		}
	}

	@Override
	protected void onRetryClick() {
		super.onRetryClick();
		loadBlockList();
	}
	@Override
	public void onRefresh() {
		// Pushing the emptied list first makes the old rows disappear at once while the new
		// request runs.
		blockItems.clear();
		adapter.setItems(blockItems);
		loadBlockList();
	}
	@Override
	public void onLoadMore() {
		
	}

	public void onScrollStateChanged(int scrollState) {
		
	}	
}
