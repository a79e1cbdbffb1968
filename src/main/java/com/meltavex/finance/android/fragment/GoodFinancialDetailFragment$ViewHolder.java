/*
 * Holds one fund row's four views and is stored as the row's tag by ItemAdapter.getView; both
 * constructors only chain, and getView fills the fields after construction.
 */
package com.meltavex.finance.android.fragment;

import android.widget.TextView;

import com.meltavex.finance.android.view.CircleTextView;

class GoodFinancialDetailFragment$ViewHolder {
	public TextView nameView;
	public TextView rateView;
	public TextView labelView;
	public CircleTextView circleView;

	private GoodFinancialDetailFragment$ViewHolder(GoodFinancialDetailFragment owner) {
	}

	GoodFinancialDetailFragment$ViewHolder(GoodFinancialDetailFragment owner, byte unused) {
		this(owner);
	}
}
