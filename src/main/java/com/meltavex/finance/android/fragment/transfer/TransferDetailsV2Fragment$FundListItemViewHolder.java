/*
 * Holds the four views of one fund row so the adapter looks them up once per inflated row. The
 * adapter calls the byte-taking constructor, which ignores its byte value and delegates to the
 * private one.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.widget.TextView;

import com.meltavex.finance.android.view.CircleBorderColorTextView;

class TransferDetailsV2Fragment$FundListItemViewHolder {
	public TextView titleView;
	public TextView valueView;
	public TextView subtitleView;
	public CircleBorderColorTextView tagView;

	private TransferDetailsV2Fragment$FundListItemViewHolder(TransferDetailsV2Fragment fragment) {
	}

	TransferDetailsV2Fragment$FundListItemViewHolder(TransferDetailsV2Fragment fragment, byte unused) {
		this(fragment);
	}
}
