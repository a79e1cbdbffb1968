/*
 * Click handler that opens SubjectFragment inside TerminalActivity from the application context
 * with no arguments.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;

class SubjectClickListener implements View.OnClickListener {
	SubjectClickListener() {
	}

	public void onClick(View v) {
		TerminalActivity.startFragment(FinanceApplication.getCurrentApplication(), SubjectFragment.class, null);
	}
}
