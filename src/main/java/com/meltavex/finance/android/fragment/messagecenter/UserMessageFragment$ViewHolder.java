/*
 * Holds the child views of one message row, stored in the row's tag so the adapter finds them once
 * and reuses them when the row is recycled.
 */
package com.meltavex.finance.android.fragment.messagecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UserMessageFragment$ViewHolder {

	public View arrowView;

	UserMessageFragment$ViewHolder(UserMessageFragment fragment) {
	}

	public TextView descText;

	public View dividerView;

	public ImageView iconView;

	public TextView titleText;

	public TextView timeText;

	public TextView countText;
}
