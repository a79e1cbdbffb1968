/*
 * Lets the user create or edit a monthly fixed-investment plan for one fund: amount, day of month
 * (1 to 28), bank card and a postpone flag. beforeInflate reads the plan from the fragment
 * arguments. onViewCreated builds the 28 day entries and calls loadData. loadData sends a fund
 * request (create or modify, chosen by operationType) and a bank-card request, and each response
 * fills the shared fields and updates the views on the UI thread. The submit button checks the
 * form and passes the plan to ConfirmTradeDetailFragment. The investDay, postpone and bankCard
 * fields are shared by the listeners, the date grid and both responses.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
import com.meltavex.finance.android.fragment.counsel.ExchangeRateFragment;
import com.meltavex.finance.android.fragment.wealth.ConfirmTradeDetailFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.view.NoScrollGridView;
import com.meltavex.finance.android.view.SlipButton;
import com.meltavex.finance.android.view.SlipButton$OnChangedListener;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

public class FixedInvestmentEditFragment extends BaseFragment {
	/**
	 * Opens this fragment through TerminalActivity with request code 113. The args Bundle should
	 * carry the keys that beforeInflate reads.
	 */
	public static void start(Activity activity, Bundle args) {
		TerminalActivity.startFragmentForResult(activity, FixedInvestmentEditFragment.class, args, 113);
	}

	private TopActionBar topBar;

	TextView fundNameText;
	private View rateButton;
	TextView rateApplyText;
	EditText amountInput;
	TextView investDateText;
	ViewGroup bankCardLayout;
	TextView bankNameText;
	AutoAttachRecyclingImageView bankLogoImage;
	TextView cardInfoText;
	TextView bankLabelText;
	TextView cardLabelText;
	TextView limitLabelText;
	TextView cardTailText;
	AutoAttachRecyclingImageView markImage;
	SlipButton postponeSwitch;
	private TextView submitButton;

	View datePickerPanel;
	private NoScrollGridView dateGrid;
	private View datePickerMask;

	/**
	 * Comes from the server's "purchaseMinAmount". It stays 0 until the fund response arrives, so
	 * the minimum-amount check passes any amount before then.
	 */
	private double minAmount;
	private String rateApply;
	double investAmount;
	/**
	 * Starts at 1 and is only accepted on submit if it is between 1 and 28. The date grid and the
	 * arguments both write it.
	 */
	int investDay = 1;
	/**
	 * Starts true, matching postponeSwitch.setChecked(true) in initViews. In edit mode the fund
	 * response can overwrite it.
	 */
	private boolean postpone = true;

	/**
	 * Holds DatePickInfo entries for days 1 to 28. dateAdapter is built with this same list
	 * object, so changes here reach the grid after resetItems.
	 */
	ArrayList dateItems = new ArrayList();

	/**
	 * Stays null until the card list returns at least one card. Submitting needs it to be
	 * non-null.
	 */
	BankCardInfo bankCard;

	String fundCode;
	long fundId;
	String fundName;
	int operationType = 0; // 0 - 创建，1 - 编辑

	Activity mActivity;
	/**
	 * A boxed Long filled from "fund_margin_index". On submit, create mode replaces it with 0.
	 */
	Long contractId;

	@Override
	protected final int getLayoutId() {
		return R.layout.funds_edit;
	}

	@Override
	protected final void initViews() {
		mActivity = activity;
		activity.getLayoutInflater();
		initTopBar();
		fundNameText = (TextView) contentView.findViewById(R.id.funds_title);
		rateButton = contentView.findViewById(R.id.rate_apply_button);
		rateApplyText = (TextView) contentView.findViewById(R.id.rate_apply);
		amountInput = (EditText) contentView.findViewById(R.id.amount_input);
		Methods.addTextWatcher(amountInput);
		investDateText = (TextView) contentView.findViewById(R.id.invest_day);
		bankCardLayout = (ViewGroup) contentView.findViewById(R.id.bank_info);
		// Kept hidden until the card response supplies a card.
		bankCardLayout.setVisibility(View.GONE);
		bankNameText = (TextView) contentView.findViewById(R.id.bank_title);

		bankLogoImage = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.bank_big_icon);
		cardInfoText = (TextView) contentView.findViewById(R.id.card_info);
		bankLabelText = (TextView) contentView.findViewById(R.id.bank_label);
		cardLabelText = (TextView) contentView.findViewById(R.id.card_label);
		limitLabelText = (TextView) contentView.findViewById(R.id.limit_label);
		cardTailText = (TextView) contentView.findViewById(R.id.card_tail);
		markImage = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.mark_image);
		postponeSwitch = (SlipButton) contentView.findViewById(R.id.postpone_switch);
		postponeSwitch.setChecked(true);
		submitButton = (TextView) contentView.findViewById(R.id.form_confirm_button);

		datePickerPanel = contentView.findViewById(R.id.date_options);
		dateGrid = (NoScrollGridView) datePickerPanel.findViewById(R.id.date_grid);
		// The adapter is attached while dateItems may still be empty; onViewCreated fills the list
		// afterwards.
		dateGrid.setAdapter(dateAdapter);
		datePickerMask = datePickerPanel.findViewById(R.id.date_picker_mask);
		// Tapping the mask closes the picker and leaves investDay unchanged.
		datePickerMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePickerPanel.setVisibility(View.GONE);
			}
		});

		// Edit mode pre-fills the amount from the argument value. The fund response later changes
		// investAmount but not this text.
		if (operationType == 1) {
			amountInput.setText(Methods.formatTwoDecimals(investAmount));
		}

	}

	@Override
	public final void onViewsReady() {
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in a fixed order, and each failure shows a toast and returns
				// early. investAmount is assigned as soon as parsing succeeds, even if a later
				// check fails.
				final String amountText = amountInput.getText().toString();
				if (TextUtils.isEmpty(amountText)) {
					Methods.showShortToast("请输入购买金额");
					return;
				}
				// Text such as "12." or ".5" is rejected here, although Double.parseDouble would
				// accept it.
				if (amountText.startsWith(".") || amountText.endsWith(".")) {
					Methods.showShortToast("输入格式错误,请重新输入金额");
					return;
				}
				try {
					investAmount = Double.parseDouble(amountText);
				} catch (Exception e) {
					Methods.showShortToast("请输入正确的金额");
					return;
				}
				if (investDay <= 0 || investDay > 28) {
					Methods.showShortToast("定投日期需在1日至28日之间");
					return;
				}
				// With minAmount 100 and input "50", the toast reads "最小金额为100.0元", because a
				// double is concatenated into the string.
				if (investAmount < minAmount) {
					Methods.showShortToast("最小金额为" + minAmount + "元");
					return;
				}
				// Catches "0" or "0.0" when minAmount is still 0: for "0", 0.0 is below 0.001, so
				// the zero-amount toast is shown.
				if (investAmount < 0.001f) {
					Methods.showShortToast("购买金额不能为0");
					return;
				}
				// A new plan is always submitted with contract id 0.
				if (operationType == 0) {
					contractId = 0L;
				}
				// The card is checked only after every amount and day check has passed.
				if (bankCard == null) {
					Methods.showShortToast("请绑卡后继续购买");
					return;
				}
				// The label is the bank name, "-尾号", and the card tail from the card response.
				String showName = bankCard.bankName + "-尾号" + bankCard.cardNumber;
				ConfirmTradeDetailFragment.startFixedInvestConfirm(mActivity, 3, fundId, contractId, fundName,
						bankCard.cardId, investDay, investAmount, System.currentTimeMillis(), showName, postpone,
						operationType);
			}
		});

		investDateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePickerPanel.setVisibility(View.VISIBLE);
				// Finds the index of the current day, with the last match winning, then clears
				// every flag and marks only that entry. For investDay 15 the index is 14.
				int selectedIndex = -1;
				for (int i = 0; i < dateItems.size(); ++i) {
					DatePickInfo info = (DatePickInfo) dateItems.get(i);
					if (info != null && info.dayOfMonth == investDay) {
						selectedIndex = i;
					}
					((DatePickInfo) dateItems.get(i)).selected = false;
				}
				if (selectedIndex >= 0) {
					((DatePickInfo) dateItems.get(selectedIndex)).selected = true;
				}
				// Redraws the grid from the same list so the new selection colours appear.
				dateAdapter.resetItems(dateItems);
			}
		});

		// Keeps postpone in step with the switch; submit sends this value.
		postponeSwitch.setOnChangedListener(new SlipButton$OnChangedListener() {
			@Override
			public final void onChanged(View view, boolean isChecked) {
				if (isChecked) {
					postpone = true;
				} else {
					postpone = false;
				}
			}
		});

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				// The fund code is passed to ExchangeRateFragment under the key "argFundCode".
				args.putString("argFundCode", fundCode);
				TerminalActivity.startFragment(getActivity(), ExchangeRateFragment.class, args);
			}
		});
	}

	@Override
	public final void beforeInflate() {
		// If a key is missing, getLong, getDouble and getInt return 0 and getString returns null.
		// So a missing "operationType" means create mode.
		Bundle args = getArguments();
		if (args != null) {
			fundId = args.getLong("fund_id");
			// getLong returns 0 when the key is absent, so a plan without a contract id starts at 0.
			contractId = args.getLong("fund_margin_index");
			fundCode = args.getString("strFundCode");
			fundName = args.getString("strFundName");
			investAmount = args.getDouble("investAmount");
			investDay = args.getInt("investDate");
			operationType = args.getInt("operationType");
		}
		// A missing or zero day becomes day 1, so the picker always starts on a valid day.
		if (investDay == 0) {
			investDay = 1;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 reloads fund and card data. Request 114 with RESULT_OK passes RESULT_OK
		// to the host activity and closes it.
		if (requestCode == 2) {
			loadData();
		} else if (requestCode == 114) {
			if (resultCode == Activity.RESULT_OK) {
				mActivity.setResult(Activity.RESULT_OK);
				mActivity.finish();
			}
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Clearing first stops the list from growing if the view is created again. The loop adds
		// exactly days 1 to 28, the range that submit accepts.
		dateItems.clear();
		for (int day = 1; day < 29; ++day) {
			DatePickInfo info = new DatePickInfo();
			info.dayOfMonth = day;
			dateItems.add(info);
		}
		// Runs after the day list is built.
		loadData();
	}

	private void initTopBar() {
		topBar = (TopActionBar) contentView.findViewById(R.id.top_bar_);
		topBar.setTitle("定投基金");
		topBar.setButtonText(getString(R.string.back_to_behind), 1);
		topBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {
			@Override
			public void onLeftButtonClick() {
				// Back closes the host activity without setting a result.
				mActivity.finish();
			}

			@Override
			public void onTitleButtonClick() {
			}

			@Override
			public void onRightButtonClick() {
			}
		});
	}

	/**
	 * Sends two requests that each fill the fields and post view updates. Only the card request is
	 * wrapped by showProgress, but both responses call hideProgress.
	 */
	private void loadData() {
		INetResponse baseResponse = new INetResponse() {
			@Override
			public final void onResponse(INetRequest request, JsonValue json) {
				hideProgress();
				if (json instanceof JsonObject) {
					JsonObject object = (JsonObject) json;
					// Fields change only when ServiceError.handleError returns true for the
					// response.
					if (ServiceError.handleError(object, true)) {
						fundId = object.getNum("productId");
						fundCode = object.getString("fundCode");
						fundName = object.getString("fundName");
						// Server values replace the fund id, code, name and amount that came from
						// the arguments.
						investAmount = Methods.parseDouble(object.getString("amount"));
						minAmount = Methods.parseDouble(object.getString("purchaseMinAmount"));
						rateApply = object.getString("rateApply");
						if (operationType == 1) {
							// Only edit mode takes postpone from the server, where 1 means true.
							// Create mode keeps the switch value.
							postpone = (object.getNum("postpone") == 1L);
						}
						// The view updates are skipped when the fragment is no longer active;
						// otherwise they are posted to the UI thread.
						if (Methods.isFragmentActive(FixedInvestmentEditFragment.this)) {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									fundNameText.setText(fundName);
									rateApplyText.setText(rateApply);
									investDateText.setText("每月" + investDay + "日");
									amountInput.setHint("最低起购金额" + Methods.formatTwoDecimals(minAmount) + "元");
									postponeSwitch.setChecked(postpone);
								}
							});
						}
					}
				}
			}
		};

		// Create mode fetches by fund id alone. Edit mode also sends the current contract id,
		// amount, day and postpone flag.
		if (operationType == 0) {
			ServiceProvider.createNewAutoInvest(fundId, baseResponse);
		} else {
			// Edit mode sends the contract id, amount, day and postpone values held at the time of
			// the call.
			ServiceProvider.modifyAutoInvest(fundId, contractId, investAmount, investDay, postpone,
					baseResponse);
		}

		INetResponse cardsResponse = new INetResponse() {
			@Override
			public final void onResponse(INetRequest request, JsonValue json) {
				hideProgress();
				if (json != null) {
					JsonObject object = (JsonObject) json;
					if (ServiceError.handleError(object, true)) {
						long number = object.getNum("number");
						JsonArray cards = object.getJsonArray("cards");
						if (cards != null && cards.size() > 0) {
							// Only the first card in the array is used.
							object = (JsonObject) cards.get(0);
							{
								bankCard = new BankCardInfo();
								bankCard.cardId = (int) object.getNum("id");
								bankCard.bankName = object.getString("bankName");
								bankCard.cardNumber = object.getString("tailNum");
								// The fields are filled by position, not by name: cardType holds
								// the logo URL, bankCode holds the mark URL, and bankIconUrl holds
								// the background colour string. An empty colour becomes white.
								bankCard.cardType = object.getString("bankLogoUrl");
								bankCard.bankCode = object.getString("markUrl");
								bankCard.bankIconUrl = object.getString("backgroundColor");
								if (TextUtils.isEmpty(bankCard.bankIconUrl)) {
									bankCard.bankIconUrl = "#ffffff";
								}
								// Records in SettingManager whether a card is bound, matching the
								// branch taken.
								SettingManager.getInstance().setBankCardBound(true);
							}
						} else {
							bankCard = null;
							SettingManager.getInstance().setBankCardBound(false);
						}
					}

					// This runs even when handleError returned false, and then it shows whatever
					// bankCard already holds.
					if (Methods.isFragmentActive(FixedInvestmentEditFragment.this)) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (bankCard != null) {
									bankCardLayout.setVisibility(View.VISIBLE);
									bankNameText.setText(bankCard.bankName);

									LoadOptions options = new LoadOptions();
									options.setSize(200, 200);
									options.placeholderResId = 2130837709;
									options.errorResId = 2130837709;
									bankLogoImage.load(bankCard.cardType, options, null);
									markImage.load(bankCard.bankCode, options, null);
									int fontColor;
									if (TextUtils.isEmpty(bankCard.bankIconUrl)) {
										bankCard.bankIconUrl = "#ffffff";
									}
									try {
										bankCardLayout.setBackgroundColor(Color.parseColor(bankCard.bankIconUrl));
										// A white background gets dark #333333 text. Any other
										// colour that parses, such as "#1a6fd0", gets white text.
										if ("#ffffff".equals(bankCard.bankIconUrl)) {
											fontColor = Color.parseColor("#333333");
										} else {
											fontColor = Color.parseColor("#ffffff");
										}
									} catch (IllegalArgumentException e) {
										bankCardLayout.setBackgroundColor(Color.parseColor("#dddddd"));
										fontColor = Color.parseColor("#000000");
									}
									bankNameText.setTextColor(fontColor);
									cardInfoText.setTextColor(fontColor);
									cardTailText.setTextColor(fontColor);
									bankLabelText.setTextColor(fontColor);
									cardLabelText.setTextColor(fontColor);
									limitLabelText.setTextColor(fontColor);
									// Only the tail number is shown; the card info line is
									// cleared.
									cardInfoText.setText(null);
									cardTailText.setText(bankCard.cardNumber);
								} else {
									// Without a card the panel is hidden and the user is asked to
									// bind one.
									Methods.showShortToast("请绑卡后继续购买");
									bankCardLayout.setVisibility(View.GONE);
								}
							}
						});
					}
				}
			}
		};
		showProgress();
		ServiceProvider.getBankCardList(cardsResponse);
	}

	/**
	 * One cell of the day picker: its day number and whether it is drawn as selected.
	 */
	static class DatePickInfo {
		public int dayOfMonth;

		public boolean selected = false;
	}

	/**
	 * Field initializers run in declaration order, so dateItems already exists here and the
	 * adapter shares that list.
	 */
	CommonAdapter dateAdapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), dateItems,
			R.layout.date_picker) {
		@Override
		public final void convert(CommonAdapter$ViewHolder holder, Object object, int position) {
			final DatePickInfo info = (DatePickInfo) object;
			holder.setText2(R.id.date_button, String.valueOf(info.dayOfMonth));
			// The selected day gets white text on the checked background; other days get grey text
			// on white.
			if (info.selected) {
				holder.setTextColor2(R.id.date_button, getResources().getColor(R.color.white));
				holder.setBackgroundRes(R.id.date_button, R.drawable.fund_date_background_checked);
			} else {
				holder.setTextColor2(R.id.date_button, getResources().getColor(R.color.grey));
				holder.setBackgroundRes(R.id.date_button, R.color.white);
			}
			holder.setOnClickListener2(R.id.date_button, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap sets investDay, closes the picker and updates the label. The selected
					// flags stay as they were until the picker is opened again, which recomputes
					// them.
					investDay = info.dayOfMonth;
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							datePickerPanel.setVisibility(View.GONE);
							investDateText.setText("每月" + investDay + "日");
						}
					});
				}
			});
		}
	};
}
