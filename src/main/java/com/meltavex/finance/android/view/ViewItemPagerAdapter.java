/*
 * Pages a fixed list of views. Each item is itself the page object: it is added to the container
 * when instantiated and removed when destroyed.
 */
package com.meltavex.finance.android.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewItemPagerAdapter extends PagerAdapter {
	
	private List items = new ArrayList();

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(object instanceof View) {
			container.removeView((View) object);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object result = null;
		// Out-of-range positions add nothing and return null.
		if(position >=0 && position < items.size()) {
			container.addView((View) items.get(position));
			result = items.get(position);
		}
		return result;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		int index = items.indexOf(object);
		// Views no longer in the list report POSITION_NONE, so after setItems the pager drops
		// them.
		return index >= 0 ? index : POSITION_NONE;
	}
	
	public final void setItems(List items) {
		// Copies the given list; a null or empty list leaves no pages.
		this.items.clear();
		if(items !=null && items.size() >0) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

}
