/*
 * Click handler for the compare bar: when two to six funds are selected, it joins their codes with
 * commas and opens the comparison screen with them.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.os.Bundle;
import android.view.View;

import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.fragment.counsel.DetailContrastFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem;

import java.util.ArrayList;

class MySelfServiceFragment$1 implements View.OnClickListener {
	private MySelfServiceFragment fragment;

	MySelfServiceFragment$1( MySelfServiceFragment mySelfServiceFragment ) {
		fragment = mySelfServiceFragment;
	}

	@Override
	public void onClick(View view) {
		// Outside two to six selected funds the click does nothing; the upper bound matches the
		// six-fund cap enforced when rows are checked.
		if (this.fragment.compareItems.size() >= 2 && fragment.compareItems.size() <= 6) {
			Bundle arg = new Bundle();
			StringBuffer codeLabel = new StringBuffer();
			for (FundItem item : (ArrayList<FundItem>) fragment.compareItems) {
				codeLabel.append(item.fundCode).append(",");
			}

			String codes = "";
			if (codeLabel.length() > 0) {
				// Drops the trailing comma, e.g. codes A and B build "A,B," and become "A,B".
				codes = codeLabel.substring(0, codeLabel.length() - 1);
			}
			arg.putBoolean("isMonetaryFund", false);
			arg.putString("args", codes);
			TerminalTitleActivity.start(this.fragment.getActivity(),
					DetailContrastFragment.class, arg);
		}
	}
}
