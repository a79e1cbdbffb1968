/*
 * Shows a pull-to-refresh list of themes, each drawn as an image that opens BuyThemeDetailFragment
 * with the theme's id and name when tapped. Themes can arrive through the "themes" argument. A
 * refresh or a load-more calls ServiceProvider.getThemeList with a cursor id and a count of 20,
 * parses the JSON reply into BuyFragment.Theme objects, and adds them to the shared themes list.
 * onLoadFinished then pushes that list into the adapter on the UI thread and stops the list's
 * refresh and load-more indicators. A separate BaseAdapter subclass with its own ViewHolder binds
 * a theme's name, summary, buyer count and thumbnail.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BuyRecommendThemeInfo;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.home.BuyFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：热销主题fragment
 * 
 */
public class HotSellFragment extends BaseFragment implements  IXListViewListener {
	

	XListView listView;
	
	private ScaleInAnimationAdapter animationAdapter;

	/**
	 * Starting item list for the adapter, which begins empty; later, resetItems swaps in the
	 * themes list.
	 */
	private List<BuyFragment.Theme> themeList = new ArrayList<BuyFragment.Theme>();
	
	/**
	 * Each row only loads the theme's list image and sets a click handler; the theme comes into
	 * convert as a final parameter so the listener opens the right theme.
	 */
	CommonAdapter adapter = new CommonAdapter<BuyFragment.Theme>(
			FinanceApplication.getCurrentApplication(),themeList, R.layout.hot_theme_list_item) {

		@Override
		public void convert(CommonAdapter$ViewHolder holder,
				final BuyFragment.Theme theme, int position) {

			holder.loadImageWithDefault(R.id.buy_theme_iv, theme.listImageUrl);
			holder.getView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// BuyThemeDetailFragment receives the theme id under "theme_id" and the theme
					// name under "theme_title".
					Bundle bundle = new Bundle();

					bundle.putInt("theme_id", theme.id);
					bundle.putString("theme_title", theme.name);

					TerminalActivity.startFragment(getActivity(),
							BuyThemeDetailFragment.class, bundle);

				}
			});
			
		}
	};
	
	private boolean loading = false;
	
	
	/**
	 * Shared by the arguments, the network callback and the adapter; it stays null until
	 * beforeInflate finds a "themes" argument or a reply passes handleError.
	 */
	ArrayList<BuyFragment.Theme> themes;
	/**
	 * 加载主题列表
	 */
	private void loadThemes(final boolean refresh) {
		
		// The cursor is 0 on refresh; on load-more it is the id of the last theme held, so a list
		// ending with id 57 requests the themes after 57.
		int lastId = 0;
		
		if(!refresh && themes.size() > 0) {
			BuyFragment.Theme lastTheme = themes.get(themes.size() - 1);  
			lastId = lastTheme.id;
		}
	
		ServiceProvider.getThemeList(new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {

				// Runs before the null check, so the progress is hidden even when no response
				// arrives.
				hideProgress();
				
				if (response != null) {

					JsonObject obj = (JsonObject) response;

					// Themes are parsed only when handleError returns true; otherwise themes keeps
					// its current contents.
					if (ServiceError.handleError(obj, true)) {

						if (themes == null) {
							themes = new ArrayList<BuyFragment.Theme>();
						}
						
						// A refresh replaces the list with the new page, while load-more appends
						// to it.
						if(refresh) {
							themes.clear();
						}

						JsonArray arr = obj.getJsonArray("themes");

						if (arr != null && arr.size() > 0) {

							for (int i = 0; i < arr.size(); i++) {
								JsonObject themeObj = (JsonObject) arr.get(i);
								BuyFragment.Theme theme = new BuyFragment.Theme();

								// getNum's result is cast to int, so any fractional part of the id
								// or page type is dropped.
								theme.id = (int) themeObj.getNum("id");
								theme.name = themeObj.getString("name");
								theme.listImageUrl = themeObj.getString("listImageUrl");
								theme.html5Url = themeObj.getString("html5Url");
								theme.themePageType = (int) themeObj.getNum("themePageType");
								
								themes.add(theme);

							}

						}

					}
							
					// Called for every non-null response, including error replies, so the list's
					// indicators stop; a null response leaves them running.
					onLoadFinished();
					
				}

			}

		}, lastId, 20);
		
	}


	@Override
	public void onLoadMore() {
		loadThemes(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.hot_theme_layout;
	}

	@Override
	protected void initViews() {
		
		listView = (XListView) contentView
				.findViewById(R.id.lv_hot_theme);
		// Load-more starts disabled, and onLoadFinished keeps it disabled after each load.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		
		animationAdapter = new ScaleInAnimationAdapter(adapter, 0.8f, 400L,
				400L);
		// The animation adapter is attached to the list before it becomes the list's adapter.
		animationAdapter.attachListView(listView);
		
		listView.setAdapter(animationAdapter);
		
	}

	@Override
	protected void onRetryClick() {

		if (themes != null) {
			// Re-pushes the themes already held, without a network request.
			adapter.resetItems(themes);
		}

	}


	@Override
	protected void beforeInflate() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The argument list is used as themes directly, without a copy.
			List<BuyFragment.Theme> list = (List<BuyFragment.Theme>) bundle
					.getSerializable("themes");
			if (list != null) {
				themes = (ArrayList<BuyFragment.Theme>) list;
			}
		}
	}

	protected void onLoadFinished() {
		// The fragment must be active before getActivity is used to post to the UI thread.
		if (Methods.isFragmentActive(this)) {
		
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					
					// Adapter and list updates run inside runOnUiThread so that they happen on the
					// UI thread.
					adapter.resetItems(themes);
					listView.stopRefresh();
					listView.stopLoadMore();
					
					//TODO 数据完成需要调用
					if(false) {
						listView.setPullLoadEnable(true);
					}
					else {
						listView.setPullLoadEnable(false);
					}
					
				}
			});
			
						
		}
	}


	public void onScrollChanged(int y) {
		
	}

	@Override
	public void onRefresh() {
		loadThemes(true);
	}

	/**
	 * 功能：推荐主题适配器
	 * 
	 */
	class HotSellAdapter extends BaseAdapter {
		private List<BuyRecommendThemeInfo> hotSellThemeInfos;

		@Override
		public int getCount() {
			return hotSellThemeInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return hotSellThemeInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Held in a final local so the click listener opens the theme bound at this position.
			final BuyRecommendThemeInfo info = hotSellThemeInfos.get(position);
			ViewHolder holder = null;
			// A new row is inflated and its views are cached in the tag only when no recycled view
			// is given; a recycled row reuses its cached holder.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(null);
				convertView = inflater
						.inflate(R.layout.buy_hot_sell_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.theme_item_name);
				holder.descView = (TextView) convertView
						.findViewById(R.id.theme_item_desc);
				holder.thumbView = (AutoAttachRecyclingImageView) convertView
						.findViewById(R.id.theme_item_thumb);
				holder.countView = (TextView) convertView
						.findViewById(R.id.theme_item_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView
						.getTag();
			}
			holder.nameView
					.setText(hotSellThemeInfos.get(position).name);
			holder.descView.setText(hotSellThemeInfos.get(position).summary);
			// The buyer count shown in the text comes from the themeType field.
			holder.countView.setText("已有"
					+ hotSellThemeInfos.get(position).themeType
					+ "人购买主题内基金");

			LoadOptions options = new LoadOptions();
			// The image loads at 400x400, and one drawable serves as both the placeholder and the
			// error image.
			options.setSize(400, 400);
			options.placeholderResId = R.drawable.default_head_middle_img;
			options.errorResId = R.drawable.default_head_middle_img;
			holder.thumbView.load(
					hotSellThemeInfos.get(position).thumbImageUrl,
					options, null);

			// The listener is set again on every bind, so a recycled row opens its current theme.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("theme_id", info.themeId);
					bundle.putString("theme_title", info.name);
					TerminalActivity.startFragment(getActivity(),
							com.meltavex.finance.android.fragment.counsel.BuyThemeDetailFragment.class, bundle);
				}
			});
			return convertView;
		}

	}

	/**
	 * 功能：推荐主题Item实体
	 * 
	 */
	private class ViewHolder {
		public TextView nameView;
		public TextView descView;
		public TextView countView;
		public AutoAttachRecyclingImageView thumbView;
	}
	
}
