/*
 * Screen listing the user's favorite funds, with removal, buying, search and a compare mode.
 * initViews wires the top bar, compare bar, empty-state header and the XListView with its adapter;
 * onViewCreated then requests the favorites, and onStart requests them again when SettingManager
 * reports a change. Responses flow through MySelfServiceFragment$4 into favoriteItems and are
 * drawn by MySelfServiceFragment$6, while compareMode and compareItems are shared with the adapter
 * and its row handlers. Removal goes through showCancelConfirm, which reuses a single dialog whose
 * confirm button is rebound for each product.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.view.RenrenProgressDialog;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

import java.util.ArrayList;

public class MySelfServiceFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private TopActionBar topBar;
	private ViewGroup compareBar;
	private TextView compareCountText;

	XListView listView;
	MySelfServiceFragment$SlideAdapter adapter;
	ViewGroup headerView;

	/**
	 * Shared list that the network callbacks fill and edit; the adapter sees it only as a copy
	 * passed through setItems.
	 */
	ArrayList favoriteItems = new ArrayList();

	RenrenConceptDialog confirmDialog;
	private RenrenProgressDialog progressDialog2;
	private Handler handler = new Handler();
	
	private View headerButton;

	boolean compareMode = false;
	/**
	 * Funds selected for comparison; they matter only while compareMode is true and are cleared on
	 * every toggle.
	 */
	ArrayList compareItems = new ArrayList();

	@Override
	protected final int getLayoutId() {
		return 2130903289;
	}

	@Override
	protected final void initViews() {
		topBar = (TopActionBar) contentView
				.findViewById(2131428315);
		topBar.setTitle("自选");
		topBar.setButtonText(getString(R.string.top_bar_search), 4);
		topBar.setButtonTextWithColor("对比", 1, 2131230723);
		topBar.setOnTopBarButtonClickListener(new MySelfServiceFragment$3(this));
		

		// Header shown when the favorite list is empty
		headerView = (ViewGroup) LayoutInflater.from(activity).inflate(
				2130903341, null, false);
		headerButton = headerView.findViewById(2131428550);
		

		compareBar = (ViewGroup) contentView
				.findViewById(2131428316);
		compareBar.setVisibility(View.GONE);
		compareBar.setOnClickListener(new MySelfServiceFragment$1(this));

		compareCountText = (TextView) contentView
				.findViewById(2131428317);

		listView = (XListView) contentView
				.findViewById(2131428318);
		adapter = new MySelfServiceFragment$SlideAdapter(this, activity);
		listView.setAdapter(adapter);
		// Pull-to-refresh is disabled, and load-more is enabled without auto-loading, so a manual
		// pull reaches onLoadMore.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(false);
		listView.setXListViewListener(this);
		
		headerButton.setOnClickListener(new MySelfServiceFragment$2(this));

		progressDialog2 = new RenrenProgressDialog(activity);
		// Not cancelable, so the back key cannot dismiss the spinner while a request is running.
		progressDialog2.setCancelable(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Showing dialogs are dismissed so that no window stays attached to the destroyed screen.
		if (progressDialog2 != null && progressDialog2.isShowing()) {
			progressDialog2.dismiss();
		}
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	@Override
	public final void onRefresh() {
		loadFavorites(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads only when the shared setting flag is set; loadFavorites clears the flag, so a
		// later onStart with no new change does nothing.
		if (SettingManager.getInstance().isSelfChanged()) {
			loadFavorites(true);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadFavorites(true);
	}

	private void loadFavorites(boolean isRefresh) {

		// The callback always receives true, so each load replaces favoriteItems instead of
		// appending to it.
		INetResponse callback = new MySelfServiceFragment$4(this, true);

		showProgress();
		ServiceProvider.getFavoriteFunds(callback);

		// The flag is cleared as soon as the request is sent, before the response arrives.
		SettingManager.getInstance().setSelfChanged(false);
	}

	final void showCancelConfirm(final String product) {
		MySelfServiceFragment$8 listener = new MySelfServiceFragment$8(this, product);

		// The dialog is built once and reused; only its confirm button changes between calls.
		if (confirmDialog == null) {
			RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(
					getActivity());
			confirmDialog = builder.setMessage("是否取消自选").setLeftButton("取消",
					new MySelfServiceFragment$9(this)).create();
		}

		// Rebinding the button on every call makes confirm remove the product from this call
		// rather than an earlier one.
		confirmDialog.setRightButton("确定", listener);
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	final void updateCompareBar() {
		compareCountText.setText(String.valueOf(compareItems.size()));
		// Two or more selected funds switch the bar to its active look, matching the two-to-six
		// range that MySelfServiceFragment$1 accepts.
		if (compareItems.size() >= 2) {
			compareBar.setBackgroundResource(2131230774);
			compareCountText.setTextColor(getResources().getColor(
					2131230775));
		} else {
			compareBar.setBackgroundResource(2131230828);
			compareCountText.setTextColor(getResources().getColor(
					2131230827));
		}
	}

	public final void onDeleteClick(final int index) {
		String message = "delete index: " + index;
		// List positions include header rows, so e.g. position 1 with one header maps to
		// favoriteItems index 0.
		final int dataIndex = index - listView.getHeaderViewsCount();
		// A position outside favoriteItems is caught and logged, and no dialog is shown.
		try {
			FundItem item = (FundItem) favoriteItems.get(dataIndex);
			showCancelConfirm(item.redeemStatus);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void toggleCompareMode(int index) {
		// The selection is cleared both when entering and when leaving compare mode, so no funds
		// carry over.
		compareMode = !compareMode;
		compareItems.clear();
		if (!compareMode) {
			topBar.setButtonTextWithColor("对比", 1,
					2131230723);
			compareBar.setVisibility(View.GONE);
		} else {
			topBar.setButtonTextWithColor("取消", 1,
					2131230775);
			compareBar.setVisibility(View.VISIBLE);
			updateCompareBar();
		}
		// Rows are redrawn so they swap between check images and action buttons.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onLoadMore() {
		// No data is requested; after one second on this handler, MySelfServiceFragment$7 only
		// ends the load-more state.
		handler.postDelayed(new MySelfServiceFragment$7(this), 1000L);
	}

}
