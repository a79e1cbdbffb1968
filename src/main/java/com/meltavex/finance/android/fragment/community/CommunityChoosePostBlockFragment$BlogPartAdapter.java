/*
 * Feeds block entries to a list view. setItems copies the given list and asks the view to redraw.
 * getView inflates a community_blog_part_item row only when no recycled row is offered, and stores
 * a holder as that row's tag, so a reused row only gets new name and description text.
 */
package com.meltavex.finance.android.fragment.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.finance.android.R;

import java.util.ArrayList;

class CommunityChoosePostBlockFragment$BlogPartAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList<CommunityChoosePostBlockFragment$BlogPartItem>();

	private Context context;

	public CommunityChoosePostBlockFragment$BlogPartAdapter(CommunityChoosePostBlockFragment fragment, Context context) {
		this.context = context;
	}

	/**
	 * Takes a copy, so later changes to the caller's list, such as the fragment clearing or
	 * appending to it, are not shown until setItems is called again.
	 */
	public void setItems(ArrayList items) {
		if (this.items != null) {
			this.items = new ArrayList<CommunityChoosePostBlockFragment$BlogPartItem>(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the row id, and the fragment's click handler uses that id as an
		// index into its own list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommunityChoosePostBlockFragment$BlogPartItem item = (CommunityChoosePostBlockFragment$BlogPartItem) items.get(position);
		CommunityChoosePostBlockFragment$BlogPartAdapter$BlogPartItemHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.community_blog_part_item, null);
			holder = new CommunityChoosePostBlockFragment$BlogPartAdapter$BlogPartItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommunityChoosePostBlockFragment$BlogPartAdapter$BlogPartItemHolder) convertView.getTag();
		}
		holder.nameView.setText(item.name);
		holder.descView.setText(item.description);

		return convertView;
	}
}
