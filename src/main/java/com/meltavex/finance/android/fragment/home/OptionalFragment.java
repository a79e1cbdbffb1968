/*
 * Shows a pull-to-refresh XListView of locally built labels and swaps its contents when the
 * selection bar changes side. onCreateView wires the list, a header row and the inner
 * SlideAdapter, then fills the list. Each later change replaces or edits the items list and goes
 * through refreshList, which toggles the header and notifies the adapter. Refresh and load-more
 * only stop their indicators after a delay.
 */
package com.meltavex.finance.android.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.CustomSelectionBar;
import com.meltavex.finance.android.view.CustomSelectionBar.POSITION;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 首页-自选
 */
public class OptionalFragment extends Fragment implements CustomSelectionBar.OnCustomSelectionBarClickListener, IXListViewListener {
	private View rootView;
	/**
	 * Holds strings, since getView casts each entry to CharSequence for the title. The adapter
	 * rereads this field on every call, so replacing the list takes effect on the next notify.
	 */
	List items = new LinkedList();
	Context mContext;
	private SlideAdapter adapter;

	/**
	 * Created in the constructor, so delayed posts run on the looper of the thread that builds the
	 * fragment.
	 */
	private Handler handler;
	XListView optionList;
	private ViewGroup headerView;
	private View headerButton;

	public void onRefresh() {
		// No data is requested; after 1000 ms the indicator is stopped and a toast is shown.
		handler.postDelayed(new Runnable() {

			public void run() {
				optionList.stopRefresh();
				Toast.makeText(mContext, "refresh", Toast.LENGTH_SHORT).show();
			}
		}, 1000);
	}

	public void onLoadMore() {
		handler.postDelayed(new Runnable() {

			public void run() {
				optionList.stopLoadMore();
				Toast.makeText(mContext, "loadMore", Toast.LENGTH_SHORT).show();
			}
		}, 1000);
	}

	public OptionalFragment() {

		handler = new Handler();
	}

	/**
	 * Needs optionList and adapter from onCreateView, because refreshList uses them.
	 */
	private void loadItems() {
		items = new LinkedList();

		for (int i = 0; i < 3; i++) {
			items.add("浓汤宝宝" + i);
		}
		refreshList();
	}

	class SlideAdapter extends BaseAdapter {
		final OptionalFragment fragment;
		private Context context;

		@Override
		public int getCount() {
			return OptionalFragment.this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return OptionalFragment.this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row reuses its ViewHolder from the tag, so findViewById runs only when a row
		 * is first inflated. Only the title is filled, and tapping a row opens
		 * SelfServiceMainFragment.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_slide_item, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.value);
				holder.changeView = (TextView) convertView
						.findViewById(R.id.change);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.update_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleView.setText((CharSequence) OptionalFragment.this.items
					.get(position));
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					SelfServiceMainFragment.show(fragment.mContext);
				}
			});
			return convertView;
		}

		public SlideAdapter(OptionalFragment fragment, Context context) {
			this.fragment = fragment;
			this.context = context;
		}
	}

	class ViewHolder {
		TextView changeView;
		TextView valueView;
		TextView timeView;
		TextView titleView;

		private ViewHolder() {
		}
	}

	/**
	 * A non-empty list drops the header row and an empty one shows it; for example, deleting the
	 * last entry brings back the load_more_button header.
	 */
	private void refreshList() {
		if (items.size() > 0) {
			optionList.removeHeaderView(headerView);
		} else {
			optionList.addHeaderView(headerView);

		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPositionSelected(POSITION position) {
		// LEFT loads three entries; any other position loads ten entries with a different label.
		if (position == POSITION.LEFT) {
			loadItems();
		} else {
			items = new LinkedList();
			for (int i = 0; i < 10; i++) {
				items.add("油炸丸子" + i);
			}
			refreshList();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.optional_fragment, container,
				false);

		mContext = this.getActivity();

		headerView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.load_more_button, null, false);
		headerButton = headerView.findViewById(R.id.rl_load_more_button);
		optionList = (XListView) rootView.findViewById(R.id.home_option_list);
		adapter = new SlideAdapter(this, mContext);
		optionList.setAdapter(adapter);
		optionList.setPullLoadEnable(true);
		optionList.setPullRefreshEnable(true);
		optionList.setSlideEnable(true);
		optionList.setXListViewListener(this);
		headerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// Runs last, since refreshList needs optionList, headerView and adapter assigned above.
		loadItems();

		return rootView;
	}

	public void onItemDelete(int position) {
		String toast = "delete index: " + position;
		try {

			// List positions count header rows first, so subtracting the header count gives the
			// items index; for example, position 3 with one header removes items[2]. An
			// out-of-range index is caught and printed, and refreshList still runs.
			items.remove(position - optionList.getHeaderViewsCount());
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshList();
	}
}
