/*
 * Lets the user choose how fund dividends are handled. There is either a single cash-mode switch
 * with one sub-mode switch, or four per-category switches, and the choice is submitted with a
 * six-digit trade password. onRetryClick loads the server state into dividendData, and
 * refreshFromData copies it onto the switches and the int fields. The shared switch listener then
 * keeps those int fields in step with what the user toggles. hasUnsavedChanges compares the
 * switches against dividendData to decide whether leaving needs confirmation. The confirm button
 * and the exit dialog both collect the password and call submitDividendMode, which finishes the
 * activity on success and otherwise restores the server state.
 */
package com.meltavex.finance.android.fragment.setting;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.provider.DividendData;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.GridPasswordView.OnPasswordChangedListener;
import com.meltavex.finance.android.view.SlipButton;
import com.meltavex.finance.android.view.SlipButton$OnChangedListener;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnLeftButtonClickListener;
import com.meltavex.finance.android.view.TopActionBar.OnRightButtonClickListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

public class SettingDividendModeFragment extends BaseFragment{

	private TopActionBar topActionBar;

	private Button confirmButton;

	private SlipButton dividendModeSwitch;

	private RelativeLayout optionOneLayout;

	private RelativeLayout optionTwoLayout;

	private RelativeLayout optionThreeLayout;

	private RelativeLayout optionFourLayout;

	private RelativeLayout cashModeLayout;


	private SlipButton optionOneSwitch;
	private SlipButton optionTwoSwitch;
	private SlipButton optionThreeSwitch;
	private SlipButton optionFourSwitch;

	private TextView hintText;


	//分红方式开关打开时为0，关闭时为1
	int dividendMode = 0;
	//各选项开关状态：打开为1，关闭为0
	int optionOne = 0;
	int optionTwo = 0;
	int optionThree = 0;
	int optionFour = 0;

	/**
	 * Last state returned by the server. It stays null until the first successful load, and while
	 * it is null hasUnsavedChanges reports no changes, so back and confirm simply close the
	 * screen.
	 */
	DividendData dividendData;

	private SlipButton subModeSwitch;
	//子模式开关状态：打开为1，关闭为0
	int subMode;

	//根据服务端数据得到的子模式
	private int savedSubMode;

	/**
	 * Shared by both password dialogs and rewritten on every keystroke. It is reset to empty when
	 * a submit response arrives, so a later dialog does not reuse an old value.
	 */
	String tradePassword = "";

	/**
	 * One listener serves all six switches and tells them apart by view id. The main switch maps
	 * checked to 0 and unchecked to 1, while the other switches map checked to 1. Toggling the
	 * main switch also swaps which layouts are visible, and toggling the sub-mode switch changes
	 * the hint text.
	 */
	private SlipButton$OnChangedListener switchChangedListener = new SlipButton$OnChangedListener() {

		@Override
		public void onChanged(View v, boolean CheckState) {
			switch(v.getId()){
			case R.id.dividend_mode_switch:
				dividendMode = CheckState ? 0 : 1;
				updateLayoutVisibility(CheckState);
				break;
			case R.id.option_one_switch:
				optionOne = CheckState ? 1 : 0;
				break;
			case R.id.option_two_switch:
				optionTwo = CheckState ? 1 : 0;
				break;
			case R.id.option_three_switch:
				optionThree = CheckState ? 1 : 0;
				break;
			case R.id.option_four_switch:
				optionFour = CheckState ? 1 : 0;
				break;
			case R.id.sub_mode_switch:
				subMode = CheckState ? 1 : 0;
				updateHintText();
				break;
			}
			LogUtils.debug(dividendMode + "," +optionTwo+ ", " +optionOne + "," + optionThree + "," + optionFour);
		}

	};

	/**
	 * When isOn is true, only the cash-mode layout is shown; otherwise only the four option
	 * layouts are shown. The hint is then moved below whichever block is visible. updateHintText
	 * reads dividendMode rather than isOn, so callers must set dividendMode before or alongside
	 * this call.
	 */
	final void updateLayoutVisibility(boolean isOn){
		if(isOn){
			cashModeLayout.setVisibility(View.VISIBLE);
			optionOneLayout.setVisibility(View.GONE);
			optionTwoLayout.setVisibility(View.GONE);
			optionThreeLayout.setVisibility(View.GONE);
			optionFourLayout.setVisibility(View.GONE);
		}else {
			cashModeLayout.setVisibility(View.GONE);
			optionOneLayout.setVisibility(View.VISIBLE);
			optionTwoLayout.setVisibility(View.VISIBLE);
			optionThreeLayout.setVisibility(View.VISIBLE);
			optionFourLayout.setVisibility(View.VISIBLE);
		}
		updateHintText();
	}

	/**
	 * Asks whether to save changes before leaving. The right button opens the same six-digit
	 * password dialog as the confirm button and submits on a valid entry. The left button discards
	 * the changes and closes the activity. The dialog cannot be cancelled by back or an outside
	 * tap, so the user has to pick one of the two buttons.
	 */
	final void showExitConfirmDialog(){

		final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
	    dialog.setTwoButtonMode(true);
	    dialog.setMessageText(activity.getString(R.string.modify_confirm), getResources().getColor(R.color.title_top_text_color));
	    dialog.setRightButton(getString(R.string.setting), new OnClickListener(){

			@Override
			public void onClick(View v) {

				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				final View paymentView = LayoutInflater.from(activity).inflate(R.layout.dialog_trade_amount_input, null);
				builder.setView(paymentView);

				final AlertDialog dialog = builder.show();

				TextView hintText = (TextView) paymentView.findViewById(R.id.payment_hint_text);
				hintText.setText(getResources().getString(R.string.trade_amout_input));

				final GridPasswordView passwordView = (GridPasswordView) paymentView.findViewById(R.id.password_edit_view);
				Button cancelButton = (Button) paymentView.findViewById(R.id.payment_cancel_bt);
				final Button confirmPayButton = (Button) paymentView.findViewById(R.id.payment_sure_bt);

				// The pay button stays enabled at all times, and only its text colour signals a
				// complete password. The length check happens in the click handler instead.
				confirmPayButton.setEnabled(true);
				confirmPayButton.setTextColor(activity.getResources().getColor(R.color.primary));

				passwordView.setOnPasswordChangedListener(new OnPasswordChangedListener() {

					@Override
					public void onTextChanged(String password) {
						tradePassword = password;
						// The text turns blue only at exactly six characters; for example, five
						// digits keep the primary colour.
						if(!TextUtils.isEmpty(tradePassword) && tradePassword.length()==6){
							confirmPayButton.setTextColor(activity.getResources().getColor(R.color.common_blue));
						}else{
							confirmPayButton.setTextColor(activity.getResources().getColor(R.color.primary));
						}
					}

					@Override
					public void onInputFinish(String passowrd) {
						tradePassword = passowrd;
						confirmPayButton.setEnabled(true);
					}
				});

				cancelButton.setOnClickListener(new OnClickListener(){


					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}

				});

				confirmPayButton.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {

						// Rejects an empty password or one shorter than six characters with a
						// toast. Otherwise it closes the dialog before the network call starts.
						if(TextUtils.isEmpty(tradePassword)){
							Methods.showShortToast("请输入六位交易密码");
						}else if(tradePassword.length()<6){
							Methods.showShortToast("请输入六位交易密码");
						}else{
							dialog.dismiss();
							submitDividendMode(tradePassword);
						}
					}

				});

				// Taps the password grid 250 ms after the dialog is shown, just as if the user had
				// tapped it.
				passwordView.postDelayed(new Runnable() {

					@Override
					public void run() {
						passwordView.performClick();
					}
				}, 250);
			}
	    });
	    dialog.setLeftButton(getString(R.string.new_task_dialog_cancel), new OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getActivity().finish();
			}
	    });
	    dialog.setContentBackgroundColor(getResources().getColor(R.color.white));
		dialog.setButtonTextColor(R.drawable.btn_white_bg, getResources().getColor(R.color.confirm_btn_color));
		dialog.applyDefaultTheme();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Builds fresh layout params each time: 20 dp high with a 10 dp top margin. In per-option mode
	 * (dividendMode 1) the hint sits below the fourth option. In cash mode it sits below the
	 * cash-mode layout, and its text follows subMode (0 or 1).
	 */
	final void updateHintText(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Methods.dp2px(activity, 20));
		params.topMargin = Methods.dp2px(activity, 10);
		if(dividendMode==1){
			hintText.setText(R.string.sub_text_say);
			params.addRule(RelativeLayout.BELOW, R.id.option_four_layout);
		}else{
			if(subMode==0){
				hintText.setText(R.string.sub_text_zeor);
				params.addRule(RelativeLayout.BELOW, R.id.cash_mode_layout);
			}else {
				hintText.setText(R.string.sub_text_one);
				params.addRule(RelativeLayout.BELOW, R.id.cash_mode_layout);
			}
		}
		hintText.setLayoutParams(params);
	}

	/**
	 * 提交分红方式信息
	 * @param password 交易密码
	 */
	public void submitDividendMode(final String password){
		// The response may arrive on any thread, so the finish and the refresh are posted to the
		// UI thread. On success the screen closes. On an error response the switches are reset
		// from dividendData, which drops the user's edits. A null response leaves everything
		// unchanged.
		INetResponse callback = new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				tradePassword = "";
				if(response==null){
					return;
				}
				JsonObject json = (JsonObject) response;
				if(ServiceError.handleError(json, true)){
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Methods.showShortToast("请求成功");
							getActivity().finish();
						}
					});
				}else{
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							refreshFromData();
						}
					});
				}
			}
		};

		// In cash mode the one sub-mode flag is sent for all four categories. For example, mode 0
		// with subMode 1 sends (0, 1, 1, 1, 1). In per-option mode each switch's own flag is sent.
		if(dividendMode==0){
			ServiceProvider.setDividend(dividendMode, subMode, subMode, subMode, subMode, password, callback);
		}else{
			ServiceProvider.setDividend(dividendMode, optionOne, optionTwo, optionThree, optionFour, password, callback);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.setting_dividend_mode_layout;
	}

	/**
	 * Only looks up the views and styles the switches; the listeners are attached later in
	 * onViewsReady. The main switch uses the large open drawables, and the other five share the
	 * small blue set. The value 2 passed to setButtonText selects the right-hand action bar
	 * button, which onViewsReady wires to the help page.
	 */
	@Override
	protected void initViews() {

		topActionBar = (TopActionBar) contentView.findViewById(R.id.dividend_top_action_bar);
		topActionBar.setTitle(getString(R.string.setting_dividend_title));
		topActionBar.setButtonText(getString(R.string.setting_dividend_help), 2);

		confirmButton = (Button) contentView.findViewById(R.id.dividend_mode_confirm);

		hintText = (TextView) contentView.findViewById(R.id.sub_text);

		dividendModeSwitch = (SlipButton) contentView.findViewById(R.id.dividend_mode_switch);

		subModeSwitch = (SlipButton) contentView.findViewById(R.id.sub_mode_switch);

		optionOneSwitch = (SlipButton) contentView.findViewById(R.id.option_one_switch);
		optionTwoSwitch = (SlipButton) contentView.findViewById(R.id.option_two_switch);
		optionThreeSwitch = (SlipButton) contentView.findViewById(R.id.option_three_switch);
		optionFourSwitch = (SlipButton) contentView.findViewById(R.id.option_four_switch);

		dividendModeSwitch.setEdgeOffset(3);
		dividendModeSwitch.setResources(R.drawable.setting_switch_open_bg, R.drawable.setting_switch_close_bg, R.drawable.setting_switch_big_open, R.drawable.setting_switch_close, R.drawable.setting_switch_big_open_press, R.drawable.setting_switch_close);

		optionOneSwitch.setEdgeOffset(3);
		optionOneSwitch.setResources(R.drawable.setting_switch_bg, R.drawable.setting_blue_switch_bg, R.drawable.setting_switch_open, R.drawable.setting_switch_close, R.drawable.setting_switch_open_press, R.drawable.setting_switch_close);

		optionTwoSwitch.setEdgeOffset(3);
		optionTwoSwitch.setResources(R.drawable.setting_switch_bg, R.drawable.setting_blue_switch_bg, R.drawable.setting_switch_open, R.drawable.setting_switch_close, R.drawable.setting_switch_open_press, R.drawable.setting_switch_close);

		optionThreeSwitch.setEdgeOffset(3);
		optionThreeSwitch.setResources(R.drawable.setting_switch_bg, R.drawable.setting_blue_switch_bg, R.drawable.setting_switch_open, R.drawable.setting_switch_close, R.drawable.setting_switch_open_press, R.drawable.setting_switch_close);

		optionFourSwitch.setEdgeOffset(3);
		optionFourSwitch.setResources(R.drawable.setting_switch_bg, R.drawable.setting_blue_switch_bg, R.drawable.setting_switch_open, R.drawable.setting_switch_close, R.drawable.setting_switch_open_press, R.drawable.setting_switch_close);

		subModeSwitch.setEdgeOffset(3);
		subModeSwitch.setResources(R.drawable.setting_switch_bg, R.drawable.setting_blue_switch_bg, R.drawable.setting_switch_open, R.drawable.setting_switch_close, R.drawable.setting_switch_open_press, R.drawable.setting_switch_close);


		optionOneLayout = (RelativeLayout) contentView.findViewById(R.id.option_one_layout);

		optionTwoLayout = (RelativeLayout) contentView.findViewById(R.id.option_two_layout);

		optionThreeLayout = (RelativeLayout) contentView.findViewById(R.id.option_three_layout);

		optionFourLayout = (RelativeLayout) contentView.findViewById(R.id.option_four_layout);

		cashModeLayout = (RelativeLayout) contentView.findViewById(R.id.cash_mode_layout);

		cashModeLayout = (RelativeLayout) contentView.findViewById(R.id.cash_mode_layout);
	}

	/**
	 * Attaches the shared switch listener to every switch and wires the help, back and confirm
	 * buttons. The back and confirm buttons both check hasUnsavedChanges first.
	 */
	@Override
	protected void onViewsReady() {
		dividendModeSwitch.setOnChangedListener(switchChangedListener);
		optionOneSwitch.setOnChangedListener(switchChangedListener);
		optionTwoSwitch.setOnChangedListener(switchChangedListener);
		optionThreeSwitch.setOnChangedListener(switchChangedListener);
		optionFourSwitch.setOnChangedListener(switchChangedListener);
		subModeSwitch.setOnChangedListener(switchChangedListener);

		//显示分红说明
		topActionBar.setOnRightButtonClickListener(new OnRightButtonClickListener() {

			@Override
			public void onRightButtonClick() {
				TerminalActivity.startFragment(getActivity(), DivideModeInstructionFragment.class, null);
			}
		});
		//如果有更改，就显示取消确认或者退出
		topActionBar.setOnLeftButtonClickListener(new OnLeftButtonClickListener() {

			@Override
			public void onLeftButtonClick() {
				if(hasUnsavedChanges()){
					showExitConfirmDialog();
				}else{
					getActivity().finish();
				}
			}
		});

		confirmButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// When nothing has changed, confirm simply closes the screen without contacting
				// the server. Otherwise it shows the same password flow as the exit dialog.
				if(hasUnsavedChanges()){
					final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

					final View paymentView = LayoutInflater.from(activity).inflate(R.layout.dialog_trade_amount_input, null);
					builder.setView(paymentView);

					final AlertDialog dialog = builder.show();

					TextView hintText = (TextView) paymentView.findViewById(R.id.payment_hint_text);
					hintText.setText(getResources().getString(R.string.trade_amout_input));

					final GridPasswordView passwordView = (GridPasswordView) paymentView.findViewById(R.id.password_edit_view);
					Button cancelButton = (Button) paymentView.findViewById(R.id.payment_cancel_bt);
					final Button confirmPayButton = (Button) paymentView.findViewById(R.id.payment_sure_bt);

					confirmPayButton.setEnabled(true);
					confirmPayButton.setTextColor(activity.getResources().getColor(R.color.primary));

					passwordView.setOnPasswordChangedListener(new OnPasswordChangedListener() {

						@Override
						public void onTextChanged(String password) {
							tradePassword = password;
							if(!TextUtils.isEmpty(tradePassword) && tradePassword.length()==6){
								confirmPayButton.setTextColor(activity.getResources().getColor(R.color.common_blue));
							}else{
								confirmPayButton.setTextColor(activity.getResources().getColor(R.color.primary));
							}
						}

						@Override
						public void onInputFinish(String passowrd) {
							tradePassword = passowrd;
							confirmPayButton.setEnabled(true);
						}
					});

					cancelButton.setOnClickListener(new OnClickListener(){


						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}

					});

					confirmPayButton.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							if(TextUtils.isEmpty(tradePassword)){
								Methods.showShortToast("请输入六位交易密码");
							}else if(tradePassword.length()<6){
								Methods.showShortToast("请输入六位交易密码");
							}else{
								dialog.dismiss();
								submitDividendMode(tradePassword);
							}
						}

					});

					passwordView.postDelayed(new Runnable() {

						@Override
						public void run() {
							passwordView.performClick();
						}
					}, 250);
				}else{
					getActivity().finish();
				}
			}
		});
	}


	/**
	 * Shows progress and fetches the current dividend settings. The progress indicator is hidden
	 * as soon as any response arrives, even a null one. Only a response that handleError accepts
	 * replaces dividendData and refreshes the views, on the UI thread.
	 */
	@Override
	protected void onRetryClick() {
		showProgress();
		ServiceProvider.getDividend(new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				hideProgress();
				if(response==null){
					return;
				}
				JsonObject json = (JsonObject) response;
				if(ServiceError.handleError(json, true)){
					dividendData = new DividendData(json);
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							refreshFromData();
						}
					});
				}
			}
		});
	}

	/**
	 * With unsaved changes, the confirmation dialog is shown; without them, the activity finishes.
	 * The superclass result is returned in both cases.
	 */
	@Override
	public boolean onBackPressed() {
		if(hasUnsavedChanges()){
			showExitConfirmDialog();
		}else{
			getActivity().finish();
		}
		return super.onBackPressed();
	}

	/**
	 * Copies the server values both onto the switches and directly into the int fields. This keeps
	 * the fields correct whether or not setChecked notifies the listener.
	 */
	public void refreshFromData(){
		if(dividendData!=null){
			dividendModeSwitch.setChecked(dividendData.dividendPattern==0);
			optionOneSwitch.setChecked(dividendData.stock==1);
			optionThreeSwitch.setChecked(dividendData.mixed==1);
			optionFourSwitch.setChecked(dividendData.qdii==1);
			optionTwoSwitch.setChecked(dividendData.bond==1);
			dividendMode = dividendData.dividendPattern;
			optionOne = dividendData.stock;
			optionThree = dividendData.mixed;
			optionFour = dividendData.qdii;
			optionTwo = dividendData.bond;
			// The sub-mode is derived from the four category flags. All four at 0 gives sub-mode
			// 0, and all four at 1 gives sub-mode 1. A mix, such as stock 1 with bond 0, leaves
			// subMode and savedSubMode at their previous values (0 before any load) and leaves the
			// sub-mode switch as it was.
			if(dividendData.bond==0 && dividendData.stock==0 && dividendData.mixed==0 && dividendData.qdii==0){
				subModeSwitch.setChecked(false);
				subMode = 0;
				savedSubMode = 0;
			}else if(dividendData.bond==1 && dividendData.stock==1 && dividendData.mixed==1 && dividendData.qdii==1){
				subModeSwitch.setChecked(true);
				subMode = 1;
				savedSubMode = 1;
			}
			// Runs after dividendMode and subMode are set, because updateHintText reads both
			// fields.
			updateLayoutVisibility(dividendData.dividendPattern==0);
			LogUtils.debug("-------------------", "更新分红方式");
		}
	}

	/**
	 * 判断状态是否有更改
	 * @return 有更改，返回true, 否则返回false
	 */
	public boolean hasUnsavedChanges(){
		// Reads the switches' isOpen state rather than the int fields, and compares it with the
		// last server snapshot.
		if(dividendData==null){
			return false;
		}else if(dividendData.dividendPattern!=(dividendModeSwitch.isOpen() ? 0 : 1)){
			return true;
		}else if(dividendData.dividendPattern == 0){
			return savedSubMode != (subModeSwitch.isOpen() ? 1 : 0);
		}else{
			// In per-option mode any one of the four switches differing from its server flag is
			// enough. For example, stock 1 with the first switch closed gives 1 != 0, so the
			// method returns true.
			if(dividendData.stock!=(optionOneSwitch.isOpen() ? 1 : 0) ||
					dividendData.bond!=(optionTwoSwitch.isOpen() ? 1 : 0) ||
					dividendData.mixed!=(optionThreeSwitch.isOpen() ? 1 : 0) ||
					dividendData.qdii!=(optionFourSwitch.isOpen() ? 1 : 0)){
				return true;
			}
			return false;
		}
	}
}
