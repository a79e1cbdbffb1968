/*
 * Lets the user top up a product with a chosen amount, a bound bank card and a six-digit trade
 * password. beforeInflate reads productId from the arguments. onRetryClick then sends two
 * independent requests: one fills the title from DTRechargeData, and the other rebuilds bankCards
 * and the card rows, selecting the first card. Tapping a row sets the shared selectedCard and
 * selectedCardLayout. The recharge button checks the cards, the selection and the amount, then
 * opens a password dialog whose confirm button sends the recharge using selectedCard.cardId. The
 * empty-card view starts card binding with request code 1, and onActivityResult reloads the page
 * on RESULT_OK or closes the activity otherwise.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.wealth.model.DTRechargeData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

public class DemandTreasureRechargeFragment extends BaseFragment implements View.OnClickListener {

	/**标题*/
	private TextView titleView;
	/**金额*/
	private EditText amountInput;
	/**银行卡标题*/
	TextView cardsTitleView;
	/***银行卡列表容器 */
	LinearLayout cardsContainer;
	/**无银行卡视图*/
	LinearLayout noCardsView;
	/**确认充值*/
	private Button rechargeButton;

	/**已选中的银行卡布局*/
	RelativeLayout selectedCardLayout;
	
	/**
	 * 银行卡信息
	 */
	BankCardInfo selectedCard;

	/**充值上下文*/
	DTRechargeData rechargeData;
	/**
	 * 密码
	 */
	String password; 
	/**
	 * 产品id
	 */
	long productId ;
	/**
	 * 银行卡列表
	 */
	ArrayList bankCards = new ArrayList();
	/**
	 * 启动充值页面
	 * @param context
	 */
	public static void startWithProductId(Context context) {
		Bundle bundle = new Bundle();
		// The id is fixed here instead of coming from the caller; beforeInflate reads it back
		// under the same "productId" key.
		bundle.putLong("productId", 3072L);
		TerminalActivity.startFragment(context, DemandTreasureRechargeFragment.class, bundle);
	}

	/**
	 * The caller's bundle should hold a long under "productId". If the key is missing,
	 * beforeInflate sets productId to -1 and onRetryClick closes the page.
	 */
	public static void launchForResult(Context context, Bundle bundle,
			int requestCode) {
		TerminalActivity.startFragmentForResult(context, DemandTreasureRechargeFragment.class, bundle,
				requestCode);
		
	}

	/**
	 * 添加银行卡视图
	 * @param card 银行卡信息
	 * @param isAdded 是否首次添加
	 */
	final void addBankCardView(final BankCardInfo card, boolean isAdded) { 
		// Each card gets its own inflated row, and the click listener captures that row's layout
		// so the tapped row is the one highlighted.
		final View view = LayoutInflater.from(activity).inflate(R.layout.dt_recharge_item_card, null);
		final RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.card_bound_layout);
		/*点击选中*/
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				// Only one row is highlighted at a time. The previous row is reset before the
				// tapped one takes the pressed background, and its card becomes selectedCard,
				// which the recharge button reads later.
				if ( selectedCardLayout != null) {
					selectedCardLayout.setBackgroundResource(R.drawable.more_button_background);
				}
				selectedCardLayout = layout;
				selectedCardLayout.setBackgroundResource(R.drawable.more_button_background_pressed);
				selectedCard = card;
			}
		});
		/*银行图标*/
		final AutoAttachRecyclingImageView logoView = (AutoAttachRecyclingImageView) view
				.findViewById(R.id.bank_logo_view);
		/*银行卡信息*/
		TextView cardInfoView = (TextView) view.findViewById(R.id.bank_info);
		/*银行卡号*/
		TextView cardNoView = (TextView) view.findViewById(R.id.bank_card_no);

		cardInfoView.setText(card.bankName);
		cardNoView.setText(card.cardNumber);

		LoadOptions options = new LoadOptions();
		options.setSize(Methods.dipToPx(100), Methods.dipToPx(100));
		options.placeholderResId = R.drawable.ic_bank;
		options.errorResId = R.drawable.ic_bank;
		// cardType holds the URL read from "bankIconUrlOld", so it is the image source; ic_bank
		// shows while loading and when loading fails.
		logoView.load(card.cardType, options, null);

		cardsContainer.addView(view);
		/*首次，模拟点击*/
		if (isAdded) {
			// performClick runs the same listener as a tap, so the row passed with isAdded true
			// starts selected.
			layout.performClick();
		}
	}

	/***
	 * 添加银行卡
	 * @param card
	 */
	final void addBankCard(final BankCardInfo card) {
		// Rows after the first are added without being selected.
		addBankCardView(card, false);
	}

	@Override
	protected final int getLayoutId() { 
		return R.layout.dt_recharge_layout;
	}

	@Override
	protected final void initViews() {
		((TopActionBar) contentView.findViewById(R.id.dt_recharge_top_bar)).setTitle(getString(R.string.dt_recharge_title));
		titleView = (TextView) contentView.findViewById(R.id.payment_content); 
		amountInput = (EditText) contentView.findViewById(R.id.input_amount);
		Methods.addTextWatcher(amountInput);
		cardsTitleView = (TextView) contentView.findViewById(R.id.title_bank_card); 
		cardsContainer = (LinearLayout) contentView.findViewById(R.id.card_bound_container); 
		noCardsView = (LinearLayout) contentView.findViewById(R.id.no_card_bound);
		noCardsView.setOnClickListener(this);
		rechargeButton = (Button) contentView.findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);
	}

	@Override
	public final void onRetryClick() {
		showProgress();
		// -1 is the value beforeInflate stores when the arguments lack "productId". In that case
		// the page closes and no request is sent.
		if ( productId == -1 ) {
			Methods.showShortToast("产品不存在!");
			hideProgress();
			finish();
			return;
		}
		/*获取定期宝充值信息*/
		ServiceProvider.getHuoqibaoRechargeView(productId, new INetResponse() {

			@Override
			public final void onResponse(INetRequest req, JsonValue response) {
				hideProgress();
				if (response != null && response instanceof JsonObject) {
					JsonObject data = (JsonObject) response;
					// rechargeData is replaced as soon as a JsonObject arrives, but setContentView
					// runs only when handleError passes and the fragment is still active.
					rechargeData = new DTRechargeData(data);
					if (ServiceError.handleError(data, true) && Methods.isFragmentActive(DemandTreasureRechargeFragment.this)) {
						// The view update is posted through runOnUiThread instead of being made
						// directly in the callback.
						getActivity().runOnUiThread(new Runnable() {

							public void run() {
								setContentView();
							}
						});
					}
				}
			}
		});
		/*获取银行卡列表*/
		ServiceProvider.getBankCardList(new INetResponse() {

			@Override
			public final void onResponse(INetRequest req, JsonValue response) {
				hideProgress();
				if (response != null && response instanceof JsonObject) {
					JsonObject data = (JsonObject) response;
					if (ServiceError.handleError(data, true)) {
						JsonArray array = data.getJsonArray("cards");
						bankCards.clear();
						if (array != null && Methods.isFragmentActive(DemandTreasureRechargeFragment.this)) {
							for (int i = 0; i < array.size(); i++) {
								JsonObject cardJson = (JsonObject) array.get(i);

								BankCardInfo card = new BankCardInfo();
								// The numeric id is narrowed to int, and "tailNum" is stored as
								// cardNumber, so each row shows the number text exactly as the
								// server sends it.
								card.cardId = (int) cardJson.getNum("id");
								card.bankName = cardJson.getString("bankName");
								card.cardNumber = cardJson.getString("tailNum");
								card.cardType = cardJson.getString("bankIconUrlOld");

								// Cards are appended to bankCards, which is cleared before each
								// load.
								bankCards.add(card);
							}

							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									// Clearing the old rows first keeps the container in step with
									// the refilled bankCards list, so a reload after binding a
									// card does not stack duplicate rows.
									cardsContainer.removeAllViews();
									if (bankCards.size() > 0) {
										/*显示银行卡列表，隐藏添加银行卡列表*/
										cardsContainer.setVisibility(View.VISIBLE);
										cardsTitleView.setVisibility(View.VISIBLE);
										noCardsView.setVisibility(View.GONE);
										/*标记已绑定银行卡*/
										SettingManager.getInstance().setBankCardBound(true);

										for (int i = 0; i < bankCards.size(); i++) {
											// Only index 0 passes isAdded true. With three cards,
											// for example, the first row is highlighted and
											// becomes selectedCard, and the other two are added
											// unselected.
											if( i == 0 ) {
												addBankCardView((BankCardInfo) bankCards.get(i), true);		
											} else {
												addBankCard((BankCardInfo) bankCards.get(i));
											}
										}
									} else {
										/*未绑卡，提示*/
										SettingManager.getInstance().setBankCardBound(false);
										Methods.showShortToast("请绑卡后继续充值");
									}

								}
							});
						}
					} else {
						/*错误码为 -98 时隐藏无银行卡视图*/ 
						if( data.getNum(ServiceError.codeKey) == -98 ) {
							activity.runOnUiThread(new Runnable() {
								public void run() {
									noCardsView.setVisibility(View.GONE);
								}
							});
						}
					}
				}
			}
		});
	}

	@Override
	public final void beforeInflate() {
		// The keyboard is hidden when the page opens, and the window resizes when the keyboard
		// does appear.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		if( getArguments() != null ) {
			// A missing key gives -1, which onRetryClick treats as no product. With no arguments
			// at all, productId keeps its field default of 0.
			productId = getArguments().getLong("productId",-1);
			LogUtils.logObject("DTRechargeFragment", "productId:"+productId);
		} 
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the AddBankCardVerifyFragment launch in onClick. RESULT_OK
		// reloads both product info and cards; any other result closes the host activity.
		if ( requestCode == 1 ) {
			/*添加成功*/
			if( resultCode == Activity.RESULT_OK ) {
				onRetryClick();
			} else {
				getActivity().finish(); 
			}	
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recharge:
			// The checks run in order: a card is bound, a card is selected, the amount parses, and
			// the amount is nonzero. For example, "abc" fails parsing and shows the format toast,
			// while "0.00" parses to 0 and shows the amount toast.
			if ( bankCards == null || bankCards.size() == 0 ) {
				Methods.showShortToast("请绑卡后继续充值");
				return;
			}
			if ( selectedCard == null ) {
				Toast.makeText(activity, "请选择银行卡", Toast.LENGTH_SHORT).show();
				return;
			}
			// amount is final so the dialog's confirm callback can capture it.
			final double amount;
			try {
				amount = Double.parseDouble(amountInput.getText().toString());
			} catch (Exception e) {
				Toast.makeText(activity, "充值金额格式错误", Toast.LENGTH_SHORT).show();
				return;
			}
			if ( amount == 0 ) {
				Toast.makeText(activity, "请输入正确金额", Toast.LENGTH_SHORT).show();
				return;
			}
			/*弹出输入密码对话框*/
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			final View view = LayoutInflater.from(activity).inflate(
					R.layout.dialog_input_password, null);
			builder.setView(view);
			// Resetting the password stops text typed in an earlier dialog from being sent from
			// this one.
			password = null;

			final AlertDialog dialog = builder.show();
			final GridPasswordView passwordInput = (GridPasswordView) view
					.findViewById(R.id.gpv_password);
			final Button cancelBtn = (Button) view
					.findViewById(R.id.btn_cancel);
			final Button confirmBtn = (Button) view
					.findViewById(R.id.btn_confirm);

			// Confirm starts enabled. Its color only signals the input length: black until exactly
			// six characters are entered, then orange.
			confirmBtn.setEnabled(true);
			confirmBtn.setTextColor(activity.getResources().getColor(R.color.black));

			passwordInput
					.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
						public final void onTextChanged(String psw) {
							password = psw;
							if (TextUtils.isEmpty(password)
									|| password.length() != 6) {
								confirmBtn
										.setTextColor(activity
												.getResources()
												.getColor(
														R.color.black));
							} else {
								confirmBtn
										.setTextColor(activity
												.getResources()
												.getColor(R.color.orange));
							}
						}

						public final void onInputFinish(String psw) {
							password = psw;
							confirmBtn.setEnabled(true);
						}
					});

			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					/*隐藏对话框*/
					dialog.dismiss();
				}

			});
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) { 
					/*判断密码是否有效*/ 
					if( TextUtils.isEmpty(password) ) {
						Methods.showShortToast("请输入六位交易密码");
						return;
					}
					// An input such as "1234" is rejected with a toast and the dialog stays open;
					// only six or more characters get past this check.
					if( password.length() < 6 ) {
						Methods.showShortToast("请输入六位交易密码");
						return;
					}
					/*去掉对话框*/
					dialog.dismiss();
					/*充值*/
					showProgress();
					// The card id is taken from selectedCard at the moment confirm is pressed, so
					// changing the selection before confirming changes which card is charged.
					ServiceProvider.huoqibaoRecharge(amount, selectedCard.cardId, password, new INetResponse() {
						
						@Override
						public final void onResponse(INetRequest request, JsonValue value) { 
							hideProgress();
							if( value != null && ServiceError.handleError((JsonObject)value, true) ) {
								/*充值成功*/
								if (Methods.isFragmentActive(DemandTreasureRechargeFragment.this))
								getActivity().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// On success the success page opens with the same amount,
										// RESULT_OK is set for callers that used launchForResult,
										// and this page finishes.
										WealthOperationSuccessFragment.startRechargeSuccess(activity, amount);
										getActivity().setResult(Activity.RESULT_OK);
										finish();									
									}
								});
								// This call runs after any successful recharge, even when the
								// fragment is no longer active and the UI steps above were
								// skipped.
								Methods.checkInvestedStatus();
							}
							
						}
					});
				}
			});
			// The password grid is clicked 250 ms after the dialog is shown.
			passwordInput.postDelayed(new Runnable() {
				public void run() {
					passwordInput.performClick();
				}
			}, 250);
			break;
		case R.id.no_card_bound:
			// Request code 1 is the one onActivityResult handles.
			AddBankCardVerifyFragment.launch(activity, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置视图数据
	 */
	final void setContentView() { 
		// The title is built as name followed by code in parentheses, e.g. fundName "A" and
		// fundCode "001" give "A(001)". It is called only from the product-info callback, after
		// rechargeData is set.
		titleView.setText(rechargeData.fundName+"("+ rechargeData.fundCode + ")");
	}

}
