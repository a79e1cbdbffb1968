/*
 * Home tab screen that loads and shows the user's portfolio summary, a list of hot funds and a
 * seven-day yield value, and guides the user through portfolio rebalancing. onRetryClick starts
 * three separate requests; their callbacks switch to the UI thread to fill the header, the list
 * adapter and the badge. The portfolio response also decides which transfer dialog, if any, to
 * show. A wrong trade password loops the confirmation dialog back to the password dialog until a
 * transfer succeeds. Reloads come from pull-to-refresh, activity results, resume flags and the
 * quora_finish, refresh_main_tab and refresh_all_tab broadcasts.
 */
package com.meltavex.finance.android.fragment.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.HotFundData;
import com.meltavex.finance.android.data.PortfolioDataV4;
import com.meltavex.finance.android.data.TestData;
import com.meltavex.finance.android.data.TimeDepositData;
import com.meltavex.finance.android.fragment.WebFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.counsel.MultiTheme2Fragment;
import com.meltavex.finance.android.fragment.counsel.MultiThemeFragment;
import com.meltavex.finance.android.fragment.counsel.SearchFragment;
import com.meltavex.finance.android.fragment.selfservice.MySelfServiceFragmentV2;
import com.meltavex.finance.android.fragment.transfer.TransferDetailsFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.QuoraDoneReceiver;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.MainTabHeaderViewV5;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TransferPositionDialog;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

import java.util.ArrayList;

public class MainTab5Fragment extends BaseFragment implements OnClickListener,
		QuoraDoneReceiver.QuoraCallBack,
		MainTabHeaderViewV5.OnHotFundItemClickListener, XListView.IXListViewListener {

	private static final String TAG = "MainTab5Fragment";

	private TopActionBar actionBar;
	XListView listView;
	MainTabHeaderViewV5 headerView;
	private FundItemAdapter fundAdapter;
	private View footerView;
	/**
	 * The whole list is replaced on each load, never edited in place. The same list object goes to
	 * the adapter and to MultiTheme2Fragment from header and row clicks.
	 */
	ArrayList<HotFundData> hotFundList = new ArrayList<HotFundData>();

	/**
	 * Set after a successful transfer so that returning to this tab reloads the portfolio.
	 * onResume reads it and clears it.
	 */
	boolean refreshOnResume;

	/**
	 * Stays null until the first successful portfolio response. The transfer button handler and
	 * every transfer dialog read it, so they depend on that load having finished.
	 */
	PortfolioDataV4 portfolioData;

	/**
	 * Passed as-is to getPortfolio. Nothing in this class assigns it again, so every request sends
	 * -1.
	 */
	private int filterType = -1;

	private QuoraDoneReceiver quoraDoneReceiver;

	private RefreshReceiver refreshReceiver;

	/**
	 * Cleared only after the first successful portfolio bind. The empty placeholder for code -98
	 * can appear only while it is still true.
	 */
	boolean firstLoad = true;

	/**
	 * Mirrors the password grid on every keystroke. The transfer response resets it to an empty
	 * string.
	 */
	String tradePassword;

	TextView badgeView;

	/**
	 * Set when the rebalance dialog opens. If it is set when a transfer succeeds, the assets
	 * screen receives transfer_type 3; it is reset afterwards.
	 */
	boolean transferPending = false;

	// Show Tips
	final void showTipDialog(String tip) {
		// Single-button info dialog. The OK listener is null and both cancel options are off, so
		// only OK closes it.
		TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(
				activity);
		builder.setCanceledOnTouchOutside(false)
				.setCancelable(false)
				.setMessage(tip)
				.setPositiveButton(getString(R.string.confirm_ok), null)
				.setIconResource(R.drawable.icon_info);

		builder.create().show();
	}

	/**
	 * Static, so every instance shares it. The next onResume of any instance opens the assets
	 * screen once and clears the flag.
	 */
	public static boolean openAssetsOnResume = false;

	/**
	 * Two-button confirmation. The right button opens the trade-password dialog and the left one
	 * closes this dialog. It is shown again from the UI thread after a wrong password.
	 */
	final void showConceptDialog() {
		final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(
				getActivity()).create();
		dialog.setTwoButtonMode(true);
		dialog.setMessageText(activity.getString(R.string.transfer_confirm_message),
				getResources().getColor(R.color.new_common_blue_color));
		dialog.setRightButton(getString(R.string.transfer_confirm),
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						showPasswordDialog();
					}
				});
		dialog.setLeftButton(getString(R.string.telephone_cancel),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setContentBackgroundColor(getResources().getColor(
				R.color.color_f1f1f1));
		dialog.setButtonTextColor(R.drawable.new_dialog_btn, getResources()
				.getColor(R.color.black));
		dialog.applyDefaultTheme();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * Password entry dialog that, once six digits are entered, submits the portfolio transfer and
	 * routes the result either to the assets screen or back to the confirmation dialog.
	 */
	final void showPasswordDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.password_dialog_layout, null);
		builder.setView(v);
		// builder.show() creates and shows the dialog in one call; the child views are then looked
		// up from the inflated layout v.
		final AlertDialog dialog = builder.show();

		TextView title = (TextView) v
				.findViewById(R.id.inputpayPasswordDialog_title);
		title.setText(getResources().getString(R.string.transaction_password_2));
		final GridPasswordView passwordView = (GridPasswordView) v
				.findViewById(R.id.inputpassword_gridview);
		Button cancel = (Button) v
				.findViewById(R.id.inputpassword_dialog_button_cancel);
		final Button confirm = (Button) v
				.findViewById(R.id.inputpassword_dialog_button_confirm);

		// Confirm is enabled from the start and its colour only hints at validity. The real length
		// check happens in its click handler.
		confirm.setEnabled(true);
		confirm.setTextColor(activity.getResources().getColor(
				R.color.new_bg_color));

		passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onInputFinish(String psw) {
				tradePassword = psw;
				confirm.setEnabled(true);
			}

			@Override
			public void onTextChanged(String psw) {
				tradePassword = psw;
				// Grey until exactly six characters are entered. For example, "12345" stays grey
				// and "123456" turns blue.
				if (TextUtils.isEmpty(tradePassword)
						|| tradePassword.length() != 6) {
					confirm.setTextColor(activity.getResources().getColor(
							R.color.new_bg_color));
				} else {
					confirm.setTextColor(activity.getResources().getColor(
							R.color.new_blue_color));
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input and input shorter than six characters both only show the six-digit
				// prompt toast. The dialog stays open and no request is sent.
				if (TextUtils.isEmpty(tradePassword)) {
					Methods.showShortToast("请输入六位交易密码");
				} else if (tradePassword.length() < 6) {
					Methods.showShortToast("请输入六位交易密码");
				} else {
					// The dialog closes before the request is sent. The callback still clears the
					// grid through the captured passwordView.
					dialog.dismiss();
					ServiceProvider.transferPortfolio(tradePassword, new INetResponse() {
						@Override
						public void onResponse(INetRequest request, JsonValue jsonValue) {
							hideProgress();
							tradePassword = "";
							if (jsonValue != null) {
								JsonObject jsonObject = (JsonObject) jsonValue;
								passwordView.clearPassword();
								// On success the fragment marks itself for refresh on resume and
								// opens the assets screen. The bundle carries transfer_type 3 only
								// when the rebalance dialog started this flow.
								if (ServiceError.handleError(jsonObject, false)) {
									refreshOnResume = true;
									Bundle bundle = new Bundle();
									if (transferPending) {
										bundle.putInt("transfer_type", 3);
									}
									TerminalActivity.startFragment(activity,
											AssetsManagerFragment.class, bundle);
									transferPending = false;
								} else {
									// Wrong-password path: a toast, then the confirmation dialog
									// is shown again on the UI thread so the user can retry.
									Methods.showShortToast("交易密码错误");
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showConceptDialog();
										}
									});
								}
							}
						}
					});
				}
			}
		});

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				passwordView.performClick();
			}
		};
		// Calls performClick on the password grid 250 ms after the dialog appears.
		passwordView.postDelayed(runnable, 250L);

	}

	/**
	 * Sets transferPending so a later successful transfer is tagged as type 3. The message and
	 * icon depend on transferType: 3 gives the proposal message with the tips icon, and any other
	 * value gives the generic message with the bell.
	 */
	final void showRebalanceDialog() {
		transferPending = true;

		String msg;
		int dialogIcon = R.drawable.icon_bell;
		switch (portfolioData.transferType) {
		case 3:
			msg = activity.getString(R.string.proposal_transfer_message);
			dialogIcon = R.drawable.icon_tips;
			break;
		default:
			msg = activity.getString(R.string.transfer_message);
			break;
		}

		TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(
				activity);
		builder.setCanceledOnTouchOutside(false)
				.setCancelable(false)
				.setIconResource(dialogIcon)
				.setTitle("调仓通知")
				.setMessage(msg)
				.setPositiveButton(getString(R.string.transfer_view_now),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens the transfer details for the current transferType with a
								// trailing argument of 0.
								TransferDetailsFragment.start(getActivity(),
										portfolioData.transferType, 0);
							}
						});
		builder.create().show();
	}

	public void onItemSelected(int id) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_tab5_fragment;
	}

	@Override
	protected void initViews() {
		// Headers and footers are added before setAdapter, which ListView required before API 19.
		// Button text slots 1 and 4 are the ones labelled here.
		actionBar = (TopActionBar) contentView
				.findViewById(R.id.main_tab5_action_bar);
		actionBar.setDividerVisible(false);
		actionBar.setTitle(getString(R.string.main_tab_host_home));
		actionBar.setButtonText(getString(R.string.finance_dialog_head), 1);
		actionBar.setButtonText(getString(R.string.top_bar_search), 4);
		listView = (XListView) contentView
				.findViewById(R.id.main_tab5_listview);
		// Only pull-to-refresh is on; onLoadMore is empty, so the list never pages.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		headerView = new MainTabHeaderViewV5(activity, getFragmentManager());
		headerView.setOnHotFundItemClickListener(this);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.main_tab5_footer, null, false);
		// All four footer entries go through this fragment's onClick switch.
		footerView.findViewById(R.id.main_tab5_safety_status).setOnClickListener(this);
		footerView.findViewById(R.id.main_tab5_selection).setOnClickListener(this);
		footerView.findViewById(R.id.main_tab5_watchlist).setOnClickListener(this);
		footerView.findViewById(R.id.main_tab5_ranking).setOnClickListener(this);
		
		badgeView = (TextView) contentView.findViewById(R.id.main_tab5_account_badge);
		
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);

		fundAdapter = new FundItemAdapter();
		listView.setAdapter(fundAdapter);
	}

	@Override
	protected void onViewsReady() {
		// Left button opens the risk assessment dialog and right button opens search; a title tap
		// does nothing.
		actionBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {
			@Override
			public void onLeftButtonClick() {
				Methods.showRiskAssessmentDialog(activity);
			}

			@Override
			public void onTitleButtonClick() {
			}

			@Override
			public void onRightButtonClick() {
				SearchFragment.startWithScreenshot(activity);
			}
		});
	}

	@Override
	protected void onRetryClick() {
		// The progress indicator is skipped during a pull refresh, because the list header already
		// shows its own animation.
		if (!listView.isRefreshing()) {
			showProgress();
		}
		// Three independent requests start together and their callbacks can arrive in any order.
		// Only this portfolio callback hides the progress indicator or stops the refresh
		// animation.
		ServiceProvider.getPortfolio("", filterType, new INetResponse() {
			@Override
			public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
				// hideProgress runs before the active check, so the indicator is cleared even when
				// the fragment has gone.
				hideProgress();
				if (!Methods.isFragmentActive(MainTab5Fragment.this)) {
					return;
				}
				// Ends the pull-refresh animation on every response while the fragment is active,
				// including a null one.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listView.stopRefresh();
					}
				});
				if (jsonValue != null) {
					JsonObject jsonObject = (JsonObject) jsonValue;
					Logger.json(jsonObject.toJsonString());
					if (ServiceError.handleError(jsonObject, true)) {
						setPlaceholderVisible(false);
						// The field is replaced before the UI runnable is posted, and the runnable
						// reads the field rather than a local copy.
						portfolioData = new PortfolioDataV4(jsonObject);
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								headerView.bindPortfolio(portfolioData);
								// Badge rule: shown only for transferType 3 that has been
								// transferred but has not yet ended. Any other case hides it.
								if (portfolioData.transferType == 3 && portfolioData.hasTransfered && !portfolioData.isTransferEnd) {
									badgeView.setVisibility(View.VISIBLE);
								} else {
									badgeView.setVisibility(View.GONE);
								}
								// needShowTransferTip is a one-time flag on the host activity.
								// Whichever dialog is chosen, the flag is cleared so the tip
								// appears once per host request.
								if (getActivity() instanceof MainTabHostActivity
										&& ((MainTabHostActivity) getActivity()).needShowTransferTip) {

									if (portfolioData.isTimeValid
											&& !portfolioData.hasTransfered) {
										showRebalanceDialog();
									} else {
										// Tip choice, for example: hasTransfered false and
										// transferType 3 gives transfer_tip_1; hasTransfered true
										// gives transfer_tip_2 whatever the type.
										String tip = portfolioData.hasTransfered ? getString(R.string.transfer_tip_2)
												: portfolioData.transferType == 3 ? getString(R.string.transfer_tip_1)
														: getString(R.string.transfer_tip_0);
										showTipDialog(tip);
									}
									((MainTabHostActivity) getActivity()).needShowTransferTip = false;
								} else {
									// Without the host flag, isMsgShow gates every dialog. Types 1
									// and 3 also need a valid time and no completed transfer. Type
									// 2 needs only isMsgShow. Type 3 goes through
									// showRebalanceDialog, which also sets transferPending.
									switch (portfolioData.transferType) {
									case 1:
										if (portfolioData.isMsgShow
												&& portfolioData.isTimeValid
												&& !portfolioData.hasTransfered) {
											TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(
													activity);
											builder.setCanceledOnTouchOutside(false)
													.setCancelable(false)
													.setMessage(
															activity.getString(R.string.suggest_transfer_message))
													.setPositiveButton(
															getString(R.string.transfer_view_now),
															new OnClickListener() {
																@Override
																public void onClick(View v) {
																	TransferDetailsFragment
																			.start(getActivity(),
																					portfolioData.transferType,
																					0);
																}
															})
													.setIconResource(
															R.drawable.icon_bell);
											builder.create().show();
										}
										break;
									case 2:
										if (portfolioData.isMsgShow) {
											TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(
													activity);
											builder.setCanceledOnTouchOutside(false)
													.setCancelable(false)
													.setTitle("调仓通知")
													.setMessage(activity
															.getString(R.string.rebalance_transfer_message))
													.setPositiveButton(
															getString(R.string.transfer_view_now),
															new OnClickListener() {
																@Override
																public void onClick(View v) {
																	TransferDetailsFragment
																			.start(getActivity(),
																					portfolioData.transferType,
																					0);
																}
															})
													.setIconResource(
															R.drawable.icon_tips);
											builder.create().show();
										}
										break;
									case 3:
										if (portfolioData.isMsgShow
												&& portfolioData.isTimeValid
												&& !portfolioData.hasTransfered) {
											showRebalanceDialog();
										}
										break;
									default:
										break;
									}
								}
								// Runs only on the success path, so a failed first load keeps the
								// placeholder rule for -98 available.
								firstLoad = false;
							}
						});
					} else if (jsonObject.getNum(ServiceError.codeKey) == -98
							&& firstLoad) {
						// Empty Placeholder
						setPlaceholderVisible(true);
					}
				}
			}
		});

		// Hot funds are bound only when the response passes handleError and the fragment is still
		// active; other failures leave the old list.
		ServiceProvider.getHotFundTab(new INetResponse() {
			@Override
			public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
				if (jsonValue != null) {
					final JsonObject jsonObject = (JsonObject) jsonValue;
					if (ServiceError.handleError(jsonObject, true)
							&& Methods.isFragmentActive(MainTab5Fragment.this)) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadHotFunds(jsonObject.getJsonArray("data"));
							}
						});
					}
				}
			}
		});

		// The seven-day value comes from this separate request. Empty values are ignored
		// downstream.
		ServiceProvider.getHqbTab(new INetResponse() {
			@Override
			public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
				if (jsonValue != null) {
					final JsonObject jsonObject = (JsonObject) jsonValue;
					if (ServiceError.handleError(jsonObject, true)
							&& Methods.isFragmentActive(MainTab5Fragment.this)) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showSevenDayValue(jsonObject
										.getString("sevenDayValue"));
							}
						});
					}
				}
			}
		});
	}

	/**
	 * A null array keeps the previous list. Each fund gets a colour from five rotating theme
	 * colours: items 0 to 4 use colours 0 to 4, and item 5 uses colour 0 again.
	 */
	final void loadHotFunds(JsonArray data) {
		if (data != null) {
			ArrayList<HotFundData> funds = new ArrayList<HotFundData>();
			for (int i = 0; i < data.size(); i++) {
				JsonObject object = (JsonObject) data.get(i);
				HotFundData fund = new HotFundData(object);
				fund.color = TestData.themeColors[i % 5];
				funds.add(fund);
			}
			fundAdapter.setFunds(funds);
			hotFundList = funds;
		}
	}

	final void showSevenDayValue(String sevenDayValue) {
		// An empty or null value keeps whatever amount the header already shows.
		if (!TextUtils.isEmpty(sevenDayValue)) {
			headerView.setAmount(sevenDayValue);
		}
	}

	final void buyHotFund(HotFundData data) {
		// A null fund skips the not-for-sale check and is passed on in the bundle. Only a non-null
		// fund marked not buyable gets the toast.
		if (data != null && !data.isBuyable) {
			Toast.makeText(getActivity(), R.string.not_on_sell,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Check the Login Status
		boolean redirect = UserInfo.getInstance().redirectToLoginIfNeeded();
		// redirectToLoginIfNeeded returns true when it sent the user to log in. In that case no
		// trade action starts.
		if (!redirect) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("buy_hot_fund", data);
			ServiceProvider.handleTradeAction(8, bundle);
		}
	}

	@Override
	protected void beforeInflate() {
		// Keeps the keyboard hidden and stops the window resizing when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onLayoutReady() {
		quoraDoneReceiver = new QuoraDoneReceiver(this);
		// Receivers are registered here and released in onReleaseResources. refreshReceiver is
		// registered under two filters, one per refresh action.
		activity.registerReceiver(quoraDoneReceiver, new IntentFilter(
				"quora_finish"));
		refreshReceiver = new RefreshReceiver(this);
		activity.registerReceiver(refreshReceiver, new IntentFilter(
				"refresh_main_tab"));
		activity.registerReceiver(refreshReceiver, new IntentFilter(
				"refresh_all_tab"));
	}

	@Override
	protected void onReleaseResources() {
		// The null checks cover a release that happens before onLayoutReady created the receivers.
		if (quoraDoneReceiver != null) {
			activity.unregisterReceiver(quoraDoneReceiver);
		}
		if (refreshReceiver != null) {
			activity.unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a reload; cancelled results leave the screen unchanged.
		if (resultCode == Activity.RESULT_OK) {
			LogUtils.info(TAG, "onActivityResult RESULT_OK ... ");
			onRetryClick();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab5_transfer_button:
			// Needs portfolioData to be loaded. Outside the valid time window, or after a
			// transfer, it goes straight to asset management through trade action 9. Otherwise a
			// dialog offers asset management or the latest proposal details.
			if (!portfolioData.isTimeValid || portfolioData.hasTransfered) {
				Bundle bundle = new Bundle();
				bundle.putLong("portfolioId", portfolioData.portfolioId);
				ServiceProvider.handleTradeAction(9, bundle);
			} else {
				TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(
						activity);
				builder.setCanceledOnTouchOutside(false)
						.setCancelable(false)
						.setTitle("调仓通知")
						.setMessage(activity.getString(R.string.suggest_transfer_message))
						.setPositiveButton(
								getString(R.string.transfer_quit_adjustment),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Manage My Assets
										Bundle bundle = new Bundle();
										bundle.putLong("portfolioId",
												portfolioData.portfolioId);
										ServiceProvider.handleTradeAction(9, bundle);
									}
								})
						.setNegativeButton(
								getString(R.string.transfer_view_details),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// View Details
										TransferDetailsFragment
												.start(getActivity(),
														portfolioData.transferType,
														true,
														portfolioData.latestProposalId,
														0);
									}
								}).setIconResource(R.drawable.icon_bell);
				builder.create().show();
			}
			break;
		case R.id.main_tab5_safety_status:
			// Opens the safety page in a web fragment with a fixed title.
			WebFragment.open(activity, "http://finance.example/safety.html", "安全保障");
			break;
		case R.id.main_tab5_selection:
			// Each remaining footer entry opens its own screen through TerminalActivity with no
			// arguments.
			TerminalActivity.startFragment(activity, SelectionFragment.class, null);
			break;
		case R.id.main_tab5_watchlist:
			TerminalActivity.startFragment(activity, MySelfServiceFragmentV2.class, null);
			break;
		case R.id.main_tab5_ranking:
			TerminalActivity.startFragment(activity, MultiThemeFragment.class, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A pull refresh simply reruns the full three-request load.
		onRetryClick();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared before starting the screen so it fires once.
		if (openAssetsOnResume) {
			openAssetsOnResume = false;
			TerminalActivity
					.startFragment(getActivity(), AssetsManagerFragment.class, null);
		}

		if (refreshOnResume) {
			// The reload runs before the flag is cleared; a successful transfer sets the flag
			// again.
			onRetryClick();
			refreshOnResume = false;
		}
	}

	public final void refreshIfLoaded() {
		// Reloads only after the base fragment's activityCreated flag is set, so calls that arrive
		// before the views exist are ignored.
		if (activityCreated) {
			onRetryClick();
		}
	}

	@Override
	public void onQuoraDone() {
		// Called through QuoraDoneReceiver when quora_finish is broadcast; it reloads everything.
		onRetryClick();
	}

	@Override
	public void onHotFundItemClick() {
		MultiTheme2Fragment.start(activity, hotFundList);
	}

	// Response handler for time deposit data; not used by this fragment
	class TimeDepositResponse implements INetResponse {
		@Override
		public final void onResponse(INetRequest request, JsonValue value) {
			// On a successful response it builds TimeDepositData and binds it to the header on the
			// UI thread.
			if (value != null) {
				final JsonObject object = (JsonObject) value;
				Logger.json(object.toJsonString());
				if (ServiceError.handleError(object, true)) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							headerView.bindTimeDeposit(new TimeDepositData(object));
						}
					});
				}
			}
		}
	}

	/**
	 * Cached in each row view's tag so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		public TextView nameView;
		public CountTextView rateView;
		public TextView codeView;
		public TextView infoView;
		public ImageView buyIcon;
	}

	class FundItemAdapter extends BaseAdapter {
		/**
		 * setFunds swaps the reference instead of copying, so it shares the list with hotFundList.
		 * getItemId returns the position.
		 */
		private ArrayList<HotFundData> funds = new ArrayList<HotFundData>();

		public final void setFunds(ArrayList<HotFundData> funds) {
			this.funds = funds;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return funds.size();
		}

		@Override
		public Object getItem(int position) {
			return funds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Listeners are set again on every bind, so a recycled row always acts on the fund and
			// position it currently shows.
			final HotFundData data = funds.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.hot_fund_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.fund_name);
				holder.rateView = (CountTextView) convertView
						.findViewById(R.id.fund_rate);
				holder.codeView = (TextView) convertView
						.findViewById(R.id.fund_code);
				holder.infoView = (TextView) convertView
						.findViewById(R.id.fund_info);
				holder.buyIcon = (ImageView) convertView
						.findViewById(R.id.buy_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Display text rewrites, for example "12.5%" shows as "12.5" and the fund type loses
			// the "基金" suffix. The info line joins code and type with a box-drawing bar.
			holder.nameView.setText(data.themeName.replace("榜", "冠军"));
			holder.nameView.setBackgroundColor(data.color);
			holder.nameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the theme screen at this row's position within hotFundList.
					MultiTheme2Fragment.start(activity, hotFundList, position);
				}
			});
			holder.rateView.setText(data.increaseMonth.replace("%", ""));
			holder.codeView.setText(data.fundName);
			holder.infoView.setText(data.fundCode + " │ "
					+ data.fundType.replace("基金", ""));
			holder.buyIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buyHotFund(data);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// productId is parsed with Integer.valueOf, so it must hold a decimal integer
					// string or the click throws.
					FundDetailFragment.open(activity,
							Integer.valueOf(data.productId),
							data.fundCode, data.fundName);
				}
			});
			return convertView;
		}
	}

	/**
	 * Static receiver that holds its fragment explicitly. Either refresh action reloads that
	 * fragment; other actions are only logged.
	 */
	public static class RefreshReceiver extends BroadcastReceiver {

		private MainTab5Fragment owner;

		public RefreshReceiver(MainTab5Fragment owner) {
			this.owner = owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.info(TAG, "RefreshReceiver Get ... " + action);
			if ("refresh_main_tab".equals(action)
					|| "refresh_all_tab".equals(action)) {
				owner.onRetryClick();
			}
		}
	}
}
