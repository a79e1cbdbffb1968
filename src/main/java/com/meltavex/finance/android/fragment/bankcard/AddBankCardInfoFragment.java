/*
 * Collects a bank card holder name and card number, opened for a result through open(). A
 * TextWatcher on the number field rewrites the text into groups of four digits separated by spaces
 * and keeps cardNumber as the same digits without spaces. The submit and verify buttons both send
 * cardNumber and the trimmed name to ServiceProvider.verifyBankCard and toast the server's
 * message; submit first checks that neither field is empty and, on success, parses the returned
 * card. Child screens started with request code 1 or 2 that return RESULT_OK make this screen
 * return RESULT_OK too, while the top bar's left button cancels.
 */
package com.meltavex.finance.android.fragment.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnTopBarButtonClickListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

public class AddBankCardInfoFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Request code for this screen; onActivityResult accepts this value and the value plus one.
	 */
	private static int requestCode = 1;

	EditText userNameInput, cardNumInput;
	/**
	 * Holds the number field's digits with spaces removed, rewritten on every text change; this
	 * value, not the field text, is what gets sent.
	 */
	String cardNumber = "0000000000000000";

	private Button submitButton, verifyButton;
	private TopActionBar topActionBar;

	public static void open(final Context context) {
		TerminalActivity.startFragmentForResult(context, AddBankCardInfoFragment.class, null,
				AddBankCardInfoFragment.requestCode);
	}

	@Override
	protected final int getLayoutId() {
		return 2130903181;
	}

	@Override
	protected final void initViews() {
		userNameInput = (EditText) contentView
				.findViewById(R.id.bankcard_info_username);
		cardNumInput = (EditText) contentView
				.findViewById(R.id.bankcard_info_cardNo_input);
		submitButton = (Button) contentView
				.findViewById(R.id.bankcard_info_submit);
		verifyButton = (Button) contentView
				.findViewById(R.id.bankcard_info_cardVerify);
		topActionBar = (TopActionBar) contentView
				.findViewById(2131427807);
	}

	@Override
	public final void onViewsReady() {
		submitButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		// beforeTextChanged clears rawDigits and counts the old spaces, onTextChanged appends the
		// new text, and afterTextChanged reformats only when formatPending was set.
		cardNumInput.addTextChangedListener(new TextWatcher() {

			// Set when the length changed and exceeds 3, so texts of up to 3 characters are never
			// reformatted.
			private boolean formatPending = false;
			private int previousLength = 0;
			private int currentLength = 0;
			// Cursor position carried from the edit into the reformatted text.
			private int cursorPos = 0;
			// 完整数字字符串
			private StringBuffer rawDigits = new StringBuffer();
			// 输入框中原有空格数
			private int spaceCount = 0;

			@Override
			public void afterTextChanged(Editable s) {
				LogUtils.debug("AddBankCardInfo",
						"afterTextChanged  :  " + s.toString());

				// 根据前后文本状态变化
				if (formatPending) {
					// Typing a fifth digit into "1234": cursor is 5, the digits are "12345", a
					// space goes in at index 4 giving "1234 5", one space added versus zero before
					// moves the cursor to 6.
					cursorPos = cardNumInput.getSelectionEnd();

					// 过滤输入框中空格
					for (int j = 0; j < rawDigits.length(); j++) {
						if ((rawDigits.charAt(j) == ' ')) {
							rawDigits.deleteCharAt(j);
							j--;
						}
					}

					cardNumber = rawDigits.toString();
					LogUtils.debug("AddBankCardInfo", cardNumber);
					// 每5位进行重新格式化添加空格。
					int addSpaceCount = 0;
					// The buffer grows as spaces are inserted, so indices 4, 9, 14 and so on
					// receive spaces, giving groups of four: "123456789" becomes "1234 5678 9".
					for (int i = 0; i < rawDigits.length(); i++) {
						if ((((i + 1) % 5) == 0)) {
							rawDigits.insert(i, ' ');
							addSpaceCount++;
						}
					}

					// 调整光标位置
					if (addSpaceCount > spaceCount) {
						// The cursor moves right only when spaces were added; when spaces
						// disappear it is clamped to the text length below.
						cursorPos += (addSpaceCount - spaceCount);
					}
					String newFormat = rawDigits.toString();
					// Deleting the "5" from "1234 5" leaves "1234" with the cursor at 5, which is
					// clamped to 4.
					if (cursorPos > newFormat.length()) {
						cursorPos = newFormat.length();
					} else if (cursorPos < 0) {
						cursorPos = 0;
					}

					// setText fires all three callbacks again; onTextChanged sees formatPending
					// still true and clears it, so the nested afterTextChanged does nothing and no
					// loop occurs.
					cardNumInput.setText(newFormat);// 重新设置到TextView中
					Selection.setSelection(cardNumInput.getText(), cursorPos);
					formatPending = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				LogUtils.debug("AddBankCardInfo",
						"beforeTextChanged  :  " + s.toString());

				// Old length and space count are recorded before the change so onTextChanged and
				// afterTextChanged can compare against them.
				previousLength = s.length();
				if (rawDigits.length() > 0) {
					rawDigits.delete(0, rawDigits.length());
				}
				// 计算原有空格数
				spaceCount = 0;
				for (int i = 0; i < previousLength; i++) {
					if (s.charAt(i) == ' ') {
						spaceCount++;
					}
				}

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LogUtils.debug("AddBankCardInfo",
						"onTextChanged  :  " + s.toString());

				// cardNumber is refreshed here on every change, so it holds the digits even for
				// short texts that are never reformatted.
				currentLength = s.length();
				rawDigits.append(s.toString());
				cardNumber = s.toString().replace(" ", "");
				// 设置格式化标志
				if (currentLength != previousLength && currentLength > 3
						&& !formatPending) {
					formatPending = true;

				} else {
					// This branch also runs during the nested callbacks of setText, which is what
					// stops the reformat from repeating.
					formatPending = false;
				}
			}
		});

		topActionBar
				.setOnTopBarButtonClickListener(new OnTopBarButtonClickListener() {

					@Override
					public final void onLeftButtonClick() {
						// Leaving through the top bar reports RESULT_CANCELED to the caller.
						getActivity().setResult(Activity.RESULT_CANCELED);
						getActivity().finish();
					}

					@Override
					public final void onTitleButtonClick() {
					}

					@Override
					public final void onRightButtonClick() {
					}

				});
	}

	@Override
	public final void beforeInflate() {
		// The keyboard starts hidden and the window resizes around it; this is set before the base
		// class inflates the layout.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.beforeInflate();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 with RESULT_OK both end this screen with RESULT_OK; any other result keeps
		// it open.
		if (requestCode == AddBankCardInfoFragment.requestCode
				&& resultCode == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else if (requestCode == AddBankCardInfoFragment.requestCode + 1
				&& resultCode == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bankcard_info_submit: {

			// An empty name or number shows a toast and returns before any request is sent.
			if (TextUtils.isEmpty(userNameInput.getText().toString())
					|| TextUtils.isEmpty(cardNumInput.getText().toString())) {
				Methods.showShortToast("请填写相关信息");
				return;
			}
			LogUtils.debug("AddBankCardInfo", cardNumber);
			ServiceProvider.verifyBankCard(cardNumber, userNameInput.getText().toString()
					.trim(), new INetResponse() {

				@SuppressWarnings({ "null" })
				@Override
				public void onResponse(INetRequest req, final JsonValue response) {
					if (response != null) {
						final JsonObject obj = (JsonObject) response;
						Methods.showShortToast("verifyCard:"
								+ obj.getString("msg"));
						// The card fields are parsed only when ServiceError.handleError returns
						// true: bank name, id and tail number from "card", bank id and card type
						// from the top level.
						if (ServiceError.handleError(obj, true)) {
							JsonObject cardObject = obj.getJsonObject("card");
							final BankCardInfo bankCardInfo = new BankCardInfo();
							bankCardInfo.bankName = cardObject
									.getString("bankName");
							bankCardInfo.cardId = cardObject.getNum("id");
							bankCardInfo.cardNumber = cardObject
									.getString("tailNum");

							final long bankId = obj.getNum("bankId");
							final long cardType = obj.getNum("cardType");
							// Stops here if the fragment has gone inactive while the request ran,
							// before getActivity() is used.
							if (!Methods.isFragmentActive(AddBankCardInfoFragment.this))
								return;
							// On the UI thread a Bundle is filled with the entered name, the card
							// number, bank id, card type and the parsed card info.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Bundle args = new Bundle();
									args.putString("userName", userNameInput
											.getText().toString());
									args.putString("cardNum", cardNumber);
									args.putLong("bankId", bankId);
									args.putLong("cardType", cardType);
									args.putSerializable("bankCardInfo",
											bankCardInfo);
								}
							});
						}

					}
				}
			});
		}
			break;
		case R.id.bankcard_info_cardVerify: {
			// Sends the same request as submit, without the empty-field check, and only toasts the
			// server's message.
			ServiceProvider.verifyBankCard(cardNumber, userNameInput.getText().toString()
					.trim(), new INetResponse() {
				@Override
				public void onResponse(INetRequest req, JsonValue response) {
					if (response != null) {
						JsonObject obj = (JsonObject) response;
						Methods.showShortToast("verifyCard:"
								+ obj.getString("msg"));
					}
				}
			});
		}
			break;
		}
	}
}
