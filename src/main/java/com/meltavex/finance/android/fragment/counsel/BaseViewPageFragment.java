/*
 * Base for fund list fragments, with the same adapter setup as BaseViewFragment: the adapter's
 * convert step calls bindItem. initViews reads the fund code and the monetary-fund flag from the
 * arguments, runs initView and attaches the title bar. Loading starts in onViewCreated rather than
 * in initViews. Subclasses show results by filling items and calling refreshList.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPageFragment extends BaseTitleFragment {

	public List dataList = new ArrayList();
	public List items = new ArrayList();
	public CommonAdapter adapter;
	public ListView listView;

	protected String fundCode;

	/**
	 * Stays false when there are no arguments; otherwise it is set from "isMonetaryFund", which
	 * reads as false if that key is absent.
	 */
	public boolean monetaryFund = false;

	@Override
	public final boolean isActivityListenerEnabled() {
		return false;
	}

	public abstract void initView();
	
	public BaseViewPageFragment() {
		adapter = new CommonAdapter<FundItem>(FinanceApplication.getCurrentApplication(),
				(List<FundItem>) dataList, getItemLayoutId()) {

					@Override
					public void convert(CommonAdapter$ViewHolder holder, FundItem item, int position) {
						BaseViewPageFragment.this.bindItem(holder, item, position);
					}
				};
	}

	public abstract void bindItem(CommonAdapter$ViewHolder holder, final FundItem item, int position);

	public abstract void loadData();

	@Override
	public final void initViews() {
		if (getArguments() != null) {
			fundCode = getArguments().getString("code_key");
			monetaryFund = getArguments().getBoolean("isMonetaryFund");
		}
		
		initView();
		attachTitleBar(rootLayout);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadData();
	}

	@Override
	public final boolean shouldShowTitleOnResume() {
		return false;
	}

	/**
	 * Removes the title bar only if it is showing, and reports whether it did so.
	 */
	public final boolean refreshIfVisible() {
		if (isTitleBarVisible()) {
			removeTitleBar();
			return true;
		}
		return false;
	}

	/**
	 * Unlike BaseViewFragment this is not abstract, so subclasses may override it, but it is read
	 * only once, in the constructor.
	 */
	protected int getItemLayoutId() {
		return R.layout.base_item;
	}

	public void refreshList() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				removeTitleBar();
				adapter.setItems(items);
			}
		});
	}
}
