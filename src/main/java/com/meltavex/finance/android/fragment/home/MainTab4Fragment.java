/*
 * Shows one portfolio on a home tab and drives its transfer-in flow. onRetryClick is the single
 * loader. It is reached from pull-to-refresh, the two broadcast receivers, an OK activity result,
 * the quora callback and onResume when needRefresh is set. A successful response becomes
 * portfolioData. The header and the in-progress tip are then updated, and at most one prompt is
 * chosen, either from the host activity's needTransferPrompt flag or from transferType. Confirming
 * a transfer runs showConfirmDialog, then showPayPasswordDialog, then verifyConfirmEvent. The
 * fields payPassword, pendingTransfer, needRefresh and firstLoad carry state between these steps.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.PortfolioDataV4;
import com.meltavex.finance.android.fragment.InvestigateFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.transfer.TransferDetailsFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.QuoraDoneReceiver;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.MainTabHeaderView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

/**
 * Registering this fragment as the XListView listener routes the list's pull-to-refresh gesture
 * into onRefresh, which reloads through onRetryClick.
 */
public class MainTab4Fragment extends BaseFragment implements View.OnClickListener, QuoraDoneReceiver.QuoraCallBack, XListView.IXListViewListener{
	MainTabHeaderView headerView;
	XListView listView;
	TopActionBar topBar;
	/**
	 * Stays null until the first successful load, so the top-bar handlers return early until then.
	 */
	PortfolioDataV4 portfolioData;
	TextView tipView;

	/**
	 * Sent as is to getPortfolio on every load; nothing in this class reassigns it.
	 */
	private int portfolioType = -1;
	// 只有在成功后才设置为false
	boolean firstLoad = true;
	// 是否需要刷新
	boolean needRefresh;
	private RefreshReceiver refreshReceiver;
	private QuoraDoneReceiver quoraDoneReceiver;
	
	private static boolean sInitialized = false;
	
	/**
	 * 标志是否弹出了转入确认对话框
	 */
	boolean pendingTransfer = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.main_tab4_fragment;
	}

	@Override
	protected void initViews() {
		topBar = (TopActionBar) contentView.findViewById(R.id.top_bar);
		topBar.setDividerVisible(false);
		
		listView = (XListView) contentView.findViewById(R.id.list_view);
		// Only pull-to-refresh is enabled, so onLoadMore is left empty.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		
		// Created once here but attached to the list only on the first successful load, see the
		// firstLoad check in onRetryClick.
		headerView = new MainTabHeaderView(activity, getFragmentManager());
		
		tipView = (TextView) contentView.findViewById(R.id.transfer_statu_tip);
		listView.setAdapter(null);
		
	}

	@Override
	protected void onViewsReady() {
		
		topBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {
			@Override
			public void onTitleButtonClick() {
				//分享
				if(portfolioData == null){
					return;
				}
				shareFund();
			}

			@Override
			public void onRightButtonClick() {
				//转入 
				if(portfolioData == null){
					return;
				}
				// Three cases: if the time is valid and no transfer has been made, the
				// questionnaire opens. If the time is valid but a transfer was already made, a
				// rejection notice is shown. Otherwise, whatever the transfer state, a not-in-time
				// notice is shown.
				if(portfolioData.isTimeValid && !portfolioData.hasTransfered){
					InvestigateFragment.start(activity, 0, 0, 1);
				}else if(portfolioData.isTimeValid && portfolioData.hasTransfered){
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(R.string.transfer_5000_time_rejected);
					builder.setPositiveButton(R.string.ok, null);
					builder.create().show();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(R.string.transfer_time_not_valid);
					builder.setPositiveButton(R.string.ok, null);
					builder.create().show();
				}
			}

			@Override
			public void onLeftButtonClick() {
			}
			
		});
	}
		
	
	@Override
	protected void onRetryClick() {
		// During a pull-to-refresh the list already shows its own indicator, so the progress
		// dialog is shown only for other triggers.
		if(!listView.isRefreshing()){
			// 如果不处于refresh状态，显示对话框
			showProgress();
		}
		
		ServiceProvider.getPortfolio("", portfolioType, new INetResponse() {
			
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				hideProgress();
				// The fragment may have been detached while the request was running; without a
				// host activity the response is dropped.
				final Activity host = getActivity();
				if(host == null){
					return;
				}
				// UI changes are posted with runOnUiThread, so the list leaves its refreshing
				// state even when the response carries an error.
				host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listView.stopRefresh();
					}
				});
				// On a null response only the progress and refresh indicators are cleared;
				// portfolioData keeps its previous value.
				if(response != null){
					JsonObject result = (JsonObject) response;
					Logger.json(result.toJsonString());
					//处理错误
					boolean success = ServiceError.handleError(result, true);
					if(success){
						setPlaceholderVisible(false);
						portfolioData = new PortfolioDataV4(result);
						host.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// firstLoad turns false only at the end of this runnable, so the
								// header is added exactly once: on the first success, never again
								// on later reloads.
								if(firstLoad){
									listView.addHeaderView(headerView);
								}
								headerView.updateData(portfolioData);
								// Example: transferType 3, hasTransfered true, isTransferEnd false
								// shows the tip; with any other type or a finished transfer it is
								// hidden.
								if(portfolioData.transferType == 3 && portfolioData.hasTransfered && !portfolioData.isTransferEnd){
									//显示“转入中”的按钮
									tipView.setVisibility(View.VISIBLE);
								}else{
									//隐藏“转入中”的按钮
									tipView.setVisibility(View.GONE);
								}
								
								// A pending prompt from the host activity takes priority over the
								// transferType dialogs. The flag is cleared right after, so that
								// prompt appears only once.
								if(getActivity() instanceof MainTabHostActivity && ((MainTabHostActivity) getActivity()).needTransferPrompt){
									if(portfolioData.isTimeValid && !portfolioData.hasTransfered){
										showConfirmDialog();
									}else if(portfolioData.hasTransfered){
										Toast.makeText(getActivity(), getString(R.string.transfer_0_has_processed), Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(getActivity(), getString(R.string.transfer_0_time_not_valid), Toast.LENGTH_SHORT).show();
									}
									
									((MainTabHostActivity) getActivity()).needTransferPrompt = false;											
								}else{
									// Type 1 and type 3 both require isMsgShow, a valid time and
									// no prior transfer. Type 1 then offers the details page,
									// while type 3 opens the confirm dialog. Type 2 needs only
									// isMsgShow. Any other value shows nothing.
									switch(portfolioData.transferType){
										case 1:
											if(portfolioData.isMsgShow && portfolioData.isTimeValid && !portfolioData.hasTransfered){
												final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
												dialog.setTwoButtonMode(true);
												dialog.setMessageText(activity.getString(R.string.transfer_type_1), getResources().getColor(R.color.message_value));
												dialog.setRightButton(getString(R.string.transfer_5000), new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// Opens the details page without dismissing this
														// non-cancelable dialog.
														TransferDetailsFragment.start(getActivity(), portfolioData.transferType, 0);
													}
												});
												dialog.setLeftButton(getString(R.string.right_now_reject), new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														dialog.dismiss();
													}
												});
												dialog.setContentBackgroundColor(getResources().getColor(R.color.value_divider_line_top));
												dialog.setButtonTextColor(R.drawable.renn_dialog_custom_bg_btn_text, getResources().getColor(R.color.white));
												dialog.applyDefaultTheme();
												dialog.setCancelable(false);
												dialog.setCanceledOnTouchOutside(false);
												dialog.show();
												
											}
											break;
										case 2:
											if(portfolioData.isMsgShow){
												final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
												dialog.setTwoButtonMode(true);
												dialog.setMessageText(activity.getString(R.string.transfer_type_2), getResources().getColor(R.color.message_value));
												dialog.setRightButton(getString(R.string.transfer_addoption_button), new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														TransferDetailsFragment.start(getActivity(), portfolioData.transferType, 0);
													}
												});
												dialog.setLeftButton(getString(R.string.right_now_reject), new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														dialog.dismiss();
													}
												});
												dialog.setContentBackgroundColor(getResources().getColor(R.color.value_divider_line_top));
												dialog.setButtonTextColor(R.drawable.renn_dialog_custom_bg_btn_text, getResources().getColor(R.color.white));
												dialog.applyDefaultTheme();
												dialog.setCancelable(false);
												dialog.setCanceledOnTouchOutside(false);
												dialog.show();
											}
											break;
										case 3:
											if(portfolioData.isMsgShow && portfolioData.isTimeValid && !portfolioData.hasTransfered){
												showConfirmDialog();
											}
											break;
									}
								}
								firstLoad = false;
							}
														
						});
					}else if(result.getNum(ServiceError.codeKey) == -98 && firstLoad){
						setPlaceholderVisible(true);
						topBar.setRightButtonVisible(false);
						topBar.setTitleButtonVisible(false);
					}
				}
			}
		});
	}
	
	final void shareFund() {
		String url = "http://www.share.example/parvenu/portfolioH5/detail?portfolioId=" + portfolioData.portfolioId;
		String title = this.getString(R.string.share_fund_title);
		// For example, historyIncome 12.5 yields the portfolio name followed by ",近一年收益12.5%".
		String content = portfolioData.name + ",近一年收益" + portfolioData.historyIncome + "%";
		Methods.shareLink(activity, url, title, content, null);
	}

	@Override
	protected void beforeInflate() {
		// Runs before the layout is inflated, so the tab opens with the soft keyboard hidden and
		// the layout not resized.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	protected void onLayoutReady() {
		quoraDoneReceiver = new QuoraDoneReceiver(this);
		// Registered with the activity, not the fragment, so they must be unregistered through the
		// same activity in onReleaseResources.
		activity.registerReceiver(quoraDoneReceiver, new IntentFilter("quora_finish"));
		refreshReceiver = new RefreshReceiver(this);
		// Both actions lead to onRetryClick, see RefreshReceiver.onReceive.
		activity.registerReceiver(refreshReceiver, new IntentFilter("refresh_main_tab"));
		activity.registerReceiver(refreshReceiver, new IntentFilter("refresh_all_tab"));
	}

	@Override
	protected void onReleaseResources() {
		// The null checks cover the case where onLayoutReady never ran and no receiver was
		// registered.
		if (null != quoraDoneReceiver)
			activity.unregisterReceiver(quoraDoneReceiver);
		if (null != refreshReceiver)
			activity.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return reloads the portfolio; cancelled results leave the view as it
		// is.
		if (resultCode == Activity.RESULT_OK) {
			LogUtils.info("MainTab4Fragment", "onActivityResult RESULT_OK ... ");
			onRetryClick();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.portfolio_transfer_layout: 
				// Assumes portfolioData is already loaded. A valid time with no prior transfer
				// offers a choice first; every other state sends trade action 9 directly.
				if (portfolioData.isTimeValid && !portfolioData.hasTransfered) {
					final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
					dialog.setTwoButtonMode(true);
					dialog.setMessageText(activity.getString(R.string.transfer_5000_not_do_your_settings), getResources().getColor(R.color.message_value));
					dialog.setRightButton(getString(R.string.transfer_5000), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This overload passes true and latestProposalId, unlike the
							// two-argument-plus-zero calls made from the load prompts.
							TransferDetailsFragment.start(getActivity(), portfolioData.transferType, true, portfolioData.latestProposalId, 0);
						}
					});
					dialog.setLeftButton(getString(R.string.right_now_reject), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putLong("portfolioId", portfolioData.portfolioId);
							// The reject button sends the same action 9 with portfolioId that the
							// else branch sends directly.
							ServiceProvider.handleTradeAction(9, bundle);
						}
					});
					dialog.setContentBackgroundColor(getResources().getColor(R.color.value_divider_line_top));
					dialog.setButtonTextColor(R.drawable.renn_dialog_custom_bg_btn_text, getResources().getColor(R.color.white));
					dialog.applyDefaultTheme();
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}else{
					final Bundle bundle = new Bundle();
					bundle.putLong("portfolioId", portfolioData.portfolioId);
					ServiceProvider.handleTradeAction(9, bundle);
				}
				break;
		}
	}
	
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh reuses the ordinary load path; onRetryClick skips the progress dialog
		// while the list is refreshing.
		onRetryClick();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	public void onScrollStateChanged(int scrollState) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// needRefresh is set after a successful transfer. The page is then reloaded once when it
		// becomes visible again, and the flag is cleared.
		if(needRefresh){
			//刷新页面
			onRetryClick();
			needRefresh = false;
		}
	}
	
	final void showConfirmDialog(){	
		// Marks that this transfer started from the confirm dialog, so verifyConfirmEvent adds
		// transfer_type 3 to the bundle it opens with.
		pendingTransfer = true;
		final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
		dialog.setTwoButtonMode(true);
		dialog.setMessageText(activity.getString(R.string.zero_transfer_tip), getResources().getColor(R.color.message_value));
		dialog.setRightButton(getString(R.string.now_confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog stays open underneath while the password dialog is shown.
				showPayPasswordDialog();
			}
		});
		dialog.setLeftButton(getString(R.string.right_now_reject), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentBackgroundColor(getResources().getColor(R.color.value_divider_line_top));
		dialog.setButtonTextColor(R.drawable.renn_dialog_custom_bg_btn_text, getResources().getColor(R.color.white));
		dialog.applyDefaultTheme();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	private void showPayPasswordDialog(){
		//交易密码对话框
		AlertDialog.Builder builder  = new AlertDialog.Builder(activity);
		View alertView = LayoutInflater.from(activity).inflate(
				R.layout.grid_alert_dialog, null);
		builder.setView(alertView);
		// builder.show() both displays the dialog and returns it, and the child views are looked
		// up afterwards in the inflated alertView.
		final AlertDialog alertDialog = builder.show();
		
		TextView titleTV = (TextView)alertView.findViewById(R.id.grid_alert_title);
		titleTV.setText(getResources().getString(R.string.string_input_transfer_password));
		final GridPasswordView passwordView = (GridPasswordView) alertView.findViewById(R.id.grid_alert_password);
		Button dialog_cancel = (Button)alertView.findViewById(R.id.dialog_alert_cancel);
		final Button dialog_confirm = (Button)alertView.findViewById(R.id.dialog_alert_confirm);
		//按钮不置灰，点击后输密码如果是<6,提示修改密码
		dialog_confirm.setEnabled(true);
		dialog_confirm.setTextColor(activity.getResources().getColor(R.color.alert_button_normal));
		passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			
			@Override
			public void onInputFinish(String psw) {
				payPassword = psw;
				dialog_confirm.setEnabled(true);
			}
			
			@Override
			public final void onTextChanged(String psw) {
				payPassword = psw;
				// The color switches to the active color only at exactly six characters; for
				// example, five characters keep the normal color.
				if (!TextUtils.isEmpty(payPassword) && payPassword.length() == 6) {
					dialog_confirm.setTextColor(activity.getResources().getColor(R.color.btn_text_color));
				} else {
					dialog_confirm.setTextColor(activity.getResources().getColor(R.color.alert_button_normal));
				}
			}
		});
		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		dialog_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 验证交易密码是否正确
				if (TextUtils.isEmpty(payPassword)) {
					Methods.showShortToast("请输入六位交易密码");
					return;
				} else if (payPassword.length() < 6) {
					Methods.showShortToast("请输入六位交易密码");
					return;
				}
				alertDialog.dismiss();
				verifyConfirmEvent(passwordView);
			}
		});
		// About 250 ms after the dialog appears, a click is simulated on the password view.
		passwordView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				passwordView.performClick();
			}
		}, 250);
	}
	
	/**
	 * 确认转入的交易密码验证提交
	 */
	String payPassword;
	final void verifyConfirmEvent(final GridPasswordView passwordView){
		// The password view is passed in so it can be cleared once the server answers.
		ServiceProvider.transferPortfolio(payPassword, new INetResponse() {
			
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				hideProgress();
				// Cleared before the response is inspected, so a failed attempt needs a fresh
				// entry.
				payPassword = "";
				if(response != null){
					JsonObject result = (JsonObject) response;
					
					passwordView.clearPassword();
					
					// 处理错误
					boolean success = ServiceError.handleError(result, false);
					if(success){
						// When the user returns from the assets page, onResume sees this flag and
						// reloads the portfolio.
						needRefresh = true;
						Bundle bundle = new Bundle();
						// The bundle stays empty unless the flow began in showConfirmDialog;
						// pendingTransfer is reset only on success.
						if(pendingTransfer){
							bundle.putInt("transfer_type", 3);
						}
						TerminalActivity.startFragment(activity, AssetsManagerFragment.class, bundle);
						pendingTransfer = false;
					}else{
						// Any failed result is reported as a wrong password. The dialog that
						// follows reopens the password dialog from its right button, and its left
						// button only dismisses.
						Methods.showShortToast("交易密码错误");
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
								dialog.setTwoButtonMode(true);
								dialog.setMessageText(activity.getString(R.string.you_are_wrong_pay_password), getResources().getColor(R.color.message_value));
								dialog.setRightButton(getString(R.string.you_want_to_reset_paypassword), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										showPayPasswordDialog();
									}
								});
								dialog.setLeftButton(getString(R.string.try_again), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								dialog.setContentBackgroundColor(getResources().getColor(R.color.value_divider_line_top));
								dialog.setButtonTextColor(R.drawable.renn_dialog_custom_bg_btn_text, getResources().getColor(R.color.white));
								dialog.applyDefaultTheme();
								dialog.setCancelable(false);
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
								
							}
						});
					}
				}
			}
		});
	}
	
	/**
	 * QUORA成功之后的回调
	 */
	@Override
	public void onQuoraDone() {
		// A finished quora broadcast reloads the portfolio so the transfer state reflects it.
		onRetryClick();
	}

	/**
	 * A static class that holds the fragment explicitly. Both actions it handles trigger the same
	 * reload, and any other action is only logged.
	 */
	public static class RefreshReceiver extends BroadcastReceiver {
		private MainTab4Fragment fragment;
		public RefreshReceiver(MainTab4Fragment fragment){
			this.fragment = fragment;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.info("MainTab4Fragment", "RefreshReceiver Get ... " + action);
			if ("refresh_main_tab".equals(action)) {
				fragment.onRetryClick();
			}else if("refresh_all_tab".equals(action)){
				fragment.onRetryClick();
			}
			
		}
		
	}
}
