/*
 * Keeps one list row's child views so getView can rebind the row without looking them up again.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.widget.TextView;

class AssetsManagerFragment$FundItemHolder {
	public TextView nameText;
	public TextView codeText;
	public TextView rateText;
	public TextView amountText;
	public TextView profitText;
}
