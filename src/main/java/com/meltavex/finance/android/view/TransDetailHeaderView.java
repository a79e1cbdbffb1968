package com.meltavex.finance.android.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.finance.android.R;

/**
 * Header of the transfer details: the progress of the transfer in steps, and two tabs. A tab
 * click marks the tab selected and reports its index.
 */
public class TransDetailHeaderView extends LinearLayout implements View.OnClickListener {

	public static final int TAB_FIRST = 0;

	public interface LayoutOnClickListener {
		void onTabSelected(int tab);
	}

	private ProgressBar stateBar;
	private TextView[] tabs;
	private LayoutOnClickListener listener;

	public TransDetailHeaderView(Activity activity) {
		super(activity);
		setOrientation(VERTICAL);
		LayoutInflater.from(activity).inflate(R.layout.trans_detail_header_view, this);
		stateBar = (ProgressBar) findViewById(R.id.trans_detail_header_state);
		tabs = new TextView[] { (TextView) findViewById(R.id.trans_detail_header_tab_first),
				(TextView) findViewById(R.id.trans_detail_header_tab_second) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		tabs[TAB_FIRST].setSelected(true);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(tabs[i] == v);
			if (tabs[i] == v && listener != null) {
				listener.onTabSelected(i);
			}
		}
	}

	public final void setLayoutOnClickListener(LayoutOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The state is the number of transfer steps done, out of 6.
	 */
	public final void setTransferState(int state) {
		stateBar.setProgress(state);
	}
}
