/*
 * Transfer details screen: a list with a tabbed header, whose rows come from two item lists built
 * by TestData.getItemList with arguments 4 and 7, plus a cancel-order button. The button opens a
 * password dialog whose listeners share the package-private password field. OK submits the
 * transfer, and a rejected response shows a trade-failed dialog whose re-input button reopens the
 * password dialog. initViews creates the adapter and header used by onRetryClick and
 * onTabSelected, so it must run first.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.TestData;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.TransDetailHeaderView;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

import java.util.ArrayList;

public class TransferDetailsV2Fragment extends BaseFragment implements View.OnClickListener, TransDetailHeaderView.LayoutOnClickListener {
	private XListView listView ;
	private TransDetailHeaderView headerView;
	private TransferDetailsV2Fragment$FundItemAdapter adapter;
	/**
	 * Starts at the first tab, so selecting the first tab before any other is ignored by
	 * onTabSelected.
	 */
	private int selectedTab = TransDetailHeaderView.TAB_FIRST;
	/**
	 * Shared with the password listener, the OK listener and the transfer response handler. It is
	 * reset to an empty string when a dialog opens and after each transfer reply.
	 */
	String password;
	private ArrayList tabOneItems = TestData.getItemList(4);
	private ArrayList tabTwoItems = TestData.getItemList(7);

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_transfer_v2_details;
	}

	@Override
	protected final void initViews() {
		listView = (XListView) contentView.findViewById(R.id.investment_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		headerView = new TransDetailHeaderView(this.activity);
		headerView.setLayoutOnClickListener(this);
		listView.addHeaderView(headerView);

		adapter = new TransferDetailsV2Fragment$FundItemAdapter(this);
		listView.setAdapter(adapter);

		contentView.findViewById(R.id.btnCancelOrder).setOnClickListener(this);
	}

	@Override
	public final void onRetryClick() {
		// Shows the first tab's items at once, without waiting for the comparison response.
		adapter.setItems(tabOneItems);

		ServiceProvider.getPortfolioCompare(1, new TransferDetailsV2Fragment$1(this));
	}

	/**
	 * Called from the comparison response handler with the parsed info, which it returns
	 * unchanged.
	 */
	static TransferDetailsFragment$PortfolioComparisonInfo onComparisonInfoLoaded(TransferDetailsV2Fragment fragment, TransferDetailsFragment$PortfolioComparisonInfo info) {
		return info;
	}

	static void onDataLoaded() {
	}

	/*********
	 ** listener
	 *********/
	@Override
	public void onClick(View v) {
		// Only the cancel-order button is handled; clicks from other views fall through to the
		// default branch.
		switch (v.getId()) {
			case R.id.btnCancelOrder:
				showPasswordDialog();
				break;
			default:
				break;
		}
	}

	final void showPasswordDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment_password, null);
		dialogBuilder.setView(dialogView);
		// show() builds and displays the dialog; the views below come from the already inflated
		// dialogView, so looking them up after showing works.
		AlertDialog dialog = dialogBuilder.show();

		TextView descriptionTextView = (TextView) dialogView.findViewById(R.id.description);
		final String descriptionText = getResources().getString(R.string.portfolio_transation_dialog_price_des);
		descriptionTextView.setText(descriptionText);

		GridPasswordView passwordEditText = (GridPasswordView) dialogView.findViewById(R.id.gridPasswordView);
		Button dialogCancelBtn = (Button) dialogView.findViewById(R.id.cancelBtn);
		Button dialogOKBtn = (Button) dialogView.findViewById(R.id.OKBtn);
		// OK starts enabled but grey. The password listener switches its color at exactly six
		// characters, and the OK listener itself rejects short entries.
		dialogOKBtn.setEnabled(true);
		dialogOKBtn.setTextColor(activity.getResources().getColor(
				R.color.common_c8c8c8));
		// Cleared so a password from an earlier dialog cannot be submitted from this one.
		password = "";
		passwordEditText
				.setOnPasswordChangedListener(new TransferDetailsV2Fragment$2(this, dialogOKBtn));

		dialogCancelBtn.setOnClickListener(new TransferDetailsV2Fragment$3(this, dialog));

		dialogOKBtn.setOnClickListener(new TransferDetailsV2Fragment$4(this, dialog, passwordEditText));
		// After 250 ms the grid receives a programmatic click.
		passwordEditText.postDelayed(new TransferDetailsV2Fragment$5(this, passwordEditText), 250);
	}

	// Shown when the password request returns an error: offers to re-enter the password or close.
	static void showTradeFailedDialog(TransferDetailsV2Fragment fragment) {
		RenrenConceptDialog renrendialog = new RenrenConceptDialog$Builder(fragment.getActivity()).create();
		renrendialog.setTwoButtonMode(true);
		renrendialog.setMessageText(fragment.activity.getString(R.string.plfinance_alert_cancel_trade),
				fragment.getResources().getColor(R.color.common_c6c6c6));
		renrendialog.setRightButton(fragment.getString(R.string.dialog_re_input), new TransferDetailsV2Fragment$6(fragment));
		renrendialog.setLeftButton(fragment.getString(R.string.str_iknow), new TransferDetailsV2Fragment$7(fragment, renrendialog));
		renrendialog.setContentBackgroundColor(fragment.getResources().getColor(R.color.common_white_background));
		renrendialog.setButtonTextColor(R.drawable.plfinance_copy_renren_dialog_btn_bg_selector,
				fragment.getResources().getColor(R.color.common_button_title));
		renrendialog.applyDefaultTheme();
		// Neither cancelling nor a touch outside closes it, so one of the two buttons must be
		// used.
		renrendialog.setCancelable(false);
		renrendialog.setCanceledOnTouchOutside(false);
		renrendialog.show();
	}

	@Override
	public final void onTabSelected(int tab) {
		// Re-selecting the current tab does nothing. Any tab other than TAB_FIRST shows the second
		// list, with header state 6 instead of 2, and the new tab is remembered only after the
		// list is swapped.
		if (selectedTab != tab) {
			if (tab == TransDetailHeaderView.TAB_FIRST) {
				headerView.setTransferState(2);
				adapter.setItems(this.tabOneItems);
			} else {
				headerView.setTransferState(6);
				adapter.setItems(tabTwoItems);
			}
			selectedTab = tab;
		}
	}

}
