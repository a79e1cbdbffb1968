/*
 * Lets an adapter choose a view type and a layout id for each item and report how many view types
 * exist.
 */
package com.meltavex.finance.android.fragment.counsel;

public interface MultiItemTypeSupport<T> {
	int getItemViewType(int position, T arg);

	int getItemLayoutId(int viewType,T arg);

	int getViewTypeCount();
}
