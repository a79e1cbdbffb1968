/*
 * Holds a plain list adapter that shows each entry of its items list as one text row.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 特权本金收益记录
 */
public class PrivilegePrincipalEarnRecordFragment {

	/**
	 * Profit rows under the privilege principal header; one text row per record.
	 */
	public static class ProfitDetailAdapter extends BaseAdapter {
		private ArrayList items = new ArrayList();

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled TextView is reused; otherwise a new one is made in the parent's context.
			TextView textView = convertView instanceof TextView ? (TextView) convertView
					: new TextView(parent.getContext());
			// String.valueOf turns a null entry into the text "null" instead of failing.
			textView.setText(String.valueOf(items.get(position)));
			return textView;
		}
	}
}
