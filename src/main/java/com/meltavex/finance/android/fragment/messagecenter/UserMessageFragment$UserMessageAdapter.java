/*
 * Fills a list of user message rows from UserMessageItemData items. Row views are reused through a
 * holder kept in each view's tag. The fragment passed in supplies the activity used for inflation,
 * and setItems replaces the whole list and asks the list to redraw.
 */
package com.meltavex.finance.android.fragment.messagecenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.messagecenter.data.UserMessageItemData;
import com.meltavex.finance.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class UserMessageFragment$UserMessageAdapter extends BaseAdapter {
	public UserMessageFragment$UserMessageAdapter(UserMessageFragment fragment) {
		this.fragment = fragment;
	}

	private UserMessageFragment fragment;

	/**
	 * Starts empty, so getCount returns 0 until setItems is called. setItems keeps the caller's
	 * list by reference.
	 */
	private List items = new ArrayList();

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id follows the row slot rather than the message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserMessageItemData item = (UserMessageItemData) items.get(position);

		View view;
		UserMessageFragment$ViewHolder holder;

		// A new row is inflated and its child views are looked up once. A recycled row gets them
		// back from its tag instead.
		if (convertView == null) {
			view = LayoutInflater.from(fragment.activity).inflate(
					R.layout.view_usermessage_item, null);
			holder = new UserMessageFragment$ViewHolder(this.fragment);
			holder.dividerView = view.findViewById(R.id.divider);
			holder.titleText = (TextView) view.findViewById(R.id.title);
			holder.descText = (TextView) view.findViewById(R.id.desc);
			holder.arrowView = view.findViewById(R.id.arrow);
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			holder.countText = (TextView) view.findViewById(R.id.countUnread);
			holder.timeText = (TextView) view.findViewById(R.id.relativeTime);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (UserMessageFragment$ViewHolder) view.getTag();
		}

		holder.titleText.setText(item.title);

		// The description is cleared on every bind, so a recycled row never keeps text from an
		// earlier item.
		holder.descText.setText(null);

		// A timestamp of 0 or below shows an empty time, for example 0 gives "" instead of a
		// formatted relative time.
		holder.timeText
				.setText(item.timeStamp > 0 ? Methods
						.formatRelativeTime(item.timeStamp) : "");

		holder.iconView.setImageResource(item.iconResId);
		// The count text is always set but is visible only when hasUnread is true.
		holder.countText.setText(String.valueOf(item.count));
		holder.countText.setVisibility(item.hasUnread ? View.VISIBLE
				: View.GONE);

		holder.dividerView.setVisibility(View.GONE);
		holder.arrowView.setVisibility(!item.arrowVisible ? View.GONE
				: View.VISIBLE);

		// Only items that carry a clickListener set one on the row.
		if (item.clickListener != null) {
			view.setOnClickListener(item.clickListener);
		}

		return view;
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
