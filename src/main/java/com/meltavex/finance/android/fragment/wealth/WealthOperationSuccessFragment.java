/*
 * Shows the result screen after a wealth operation, with an integer type in the arguments choosing
 * layout, data and button behaviour. Each static start method packs a Bundle with "type" and its
 * own keys and launches this class through TerminalActivity. onCreate reads the keys that belong
 * to that type and formats timestamps into strings. getLayoutId maps the type to a layout, and
 * initViews finds that layout's views, fills them and wires the buttons. The keys written by the
 * start methods and read in onCreate must match exactly, spelling included.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.trade.FixedInvestmentDetailFragment;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.utils.AppMethods;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WealthOperationSuccessFragment extends BaseFragment
{

	/**
	 * Set only from the "type" argument in onCreate. It stays 0 when there are no arguments, and
	 * getLayoutId then returns 0.
	 */
	int type;
	long orderId;
	private double amount;
	/**
	 * Turns millisecond timestamps into minute-precision text for every time view except the
	 * completed time of type 7.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	private TextView titleView;
	private TextView timeView;
	private Button secondaryButton;
	private String arrivalTime;
	private double withdrawAmount;
	private String applyTime;
	private String completedTime;
	private TextView firstView;
	private TextView firstDetailView;
	private TextView secondDetailView;
	private TextView statusView;
	private TextView applyTimeView;
	private TextView completedTimeView;
	private TextView applyDetailView;
	private TextView completedDetailView;
	private TextView arrivalDetailView;
	private TextView resultTextView;
	/**
	 * Read from the arguments for every type. The value 1 changes the status text in type 3, the
	 * result text in type 4 and the order detail opened by the secondary button. Start methods
	 * that don't put it leave it at 0.
	 */
	int combineType;
	private Button actionButton;
	private View bottomView;
	/**
	 * Read from the arguments only for type 6, so it stays false for every other type. initViews
	 * relies on this, because its true branch uses views that only case 6 looks up.
	 */
	private boolean addInvest;

	/**
	 * Combine id passed in by startAddInvestSuccess and handed to TradeFragment.launch when the
	 * add-invest finish button is pressed.
	 */
	long lastId;
	private int fixedInvestType = 0;
	private TextView addInvestTextView;
	private TextView addInvestStatusView;
	private TextView addInvestActionView;

	/**
	 * Type 1 carries only the amount; the time shown is taken when the views are built, not passed
	 * in.
	 */
	public static void startRechargeSuccess(Context context, double amount)
	{
		Bundle arguments = new Bundle();
		arguments.putInt("type", 1);
		arguments.putDouble("amount", amount);
		TerminalActivity.startFragment(context, WealthOperationSuccessFragment.class, arguments);
	}

	/**
	 * These keys are read back by onCreate for type 2 exactly as spelled here. The request code
	 * goes into the arguments and is also passed to startFragmentForResult.
	 */
	public static void startWithdrawResult(Context context, double amount, long operateTime, long expectTime, int requestCode)
	{
		Bundle arguments = new Bundle();
		arguments.putInt("type", 2);
		arguments.putDouble("withdraw_amout", amount);
		arguments.putLong("oprate_time", operateTime);
		arguments.putLong("expect_time", expectTime);
		arguments.putInt("requst_code", requestCode);
		TerminalActivity.startFragmentForResult(context, WealthOperationSuccessFragment.class, arguments, requestCode);
	}
	
	/**
	 * Always stores type 7, whatever the type parameter holds, and uses request code 20.
	 */
	public static void startFixedInvestSuccess(Context context, int type, int fixedInvestType, long applyTime, long completedTime, long orderId) {
        Bundle args = new Bundle();
        args.putInt("type", 7);
        args.putInt("fixedInvestType", fixedInvestType);
        args.putLong("applyTime", applyTime);
        args.putLong("completedTime", completedTime);
        args.putLong("orderId", orderId);
        TerminalActivity.startFragmentForResult(context, WealthOperationSuccessFragment.class, args, 20);
    }
	
	/**
	 * The caller's type is stored as given. onCreate reads these keys only for types 3, 4 and 8,
	 * and only type 4 shows the arrival time.
	 */
	public static void startCombineSuccess(Context context, int type, int combineType, long applyTime, long completedTime, long arrivalTime, long orderId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("combine_type", combineType);
        args.putLong("applyTime", applyTime);
        args.putLong("completedTime", completedTime);
        args.putLong("arrivalTime", arrivalTime);
        args.putLong("orderId", orderId);
        TerminalActivity.startFragmentForResult(context, WealthOperationSuccessFragment.class, args, 20);
    }
	
	
	/**
	 * Stores type 6 with combine_type fixed at 1. The apply and complete times go under the same
	 * keys that type 2 uses, and contractId is stored as orderId.
	 */
	public static void startAddInvestSuccess(Context context, long applyTime, long completeTime, long combineId, long contractId, boolean autoAddInvestAgreement, int requestCode) {
        Bundle args = new Bundle();
        args.putInt("type", 6);
        args.putLong("oprate_time", applyTime);
        args.putLong("expect_time", completeTime);
        args.putLong("arg_last_id", combineId);
        args.putLong("orderId", contractId);
        args.putBoolean("is_add_invest", autoAddInvestAgreement);
        args.putInt("combine_type", 1);
        TerminalActivity.startFragmentForResult(context, WealthOperationSuccessFragment.class, args, requestCode);
    }

	/**
	 * onCreate reads the amount for type 5, but initViews has no case for it, so only the finish
	 * button gets a listener.
	 */
	public static void startWithdrawSuccess(Context context, double amount)
	{
		Bundle arguments = new Bundle();
		arguments.putInt("type", 5);
		arguments.putDouble("amount", amount);
		TerminalActivity.startFragment(context, WealthOperationSuccessFragment.class, arguments);
	}

	@Override
	protected final int getLayoutId()
	{
		// Types 3 and 8 share one layout. Type 0 and any type outside 1 to 8 return 0.
		switch (type)
		{
		case 1:
			return R.layout.fragment_wealth_recharge_success;
		case 2:
			return R.layout.fragment_wealth_withdraw_result;
		case 3:
		case 8:
			return R.layout.fragment_wealth_cancel_combine_result;
		case 5:
			return R.layout.fragment_wealth_withdraw_success;
		case 6:
			return R.layout.fragment_wealth_auto_add_invest_result;
		case 7:
			return R.layout.fragment_wealth_fixed_invest_result;
		case 4:
		    return R.layout.fragment_wealth_cancel_result;
		default:
			break;
		}
		return 0;
	}



	@Override
	protected final void initViews()
	{
	    // Looked up for every type before the switch, because both listener branches below use it.
	    actionButton = (Button) contentView.findViewById(R.id.wealth_btn_finish);
		switch (type)
		{
		case 1:
		    ((TopActionBar) contentView.findViewById(R.id.wealth_recharge_result_top_bar)).setTitle(getString(R.string.recharge_result_title));
		    titleView = (TextView) contentView.findViewById(R.id.wealth_text_fixed_invest_continct_result_apply_amount);
	        timeView = (TextView) contentView.findViewById(R.id.wealth_text_fixed_invest_continct_result_apply_time);
	        String content = String.format(getString(R.string.wealth_recharge_success_amount), Methods.formatMoney(amount));
	        titleView.setText(Html.fromHtml(content));
	        // Type 1 shows the time at which the views are built.
	        Date date = new Date();
            timeView.setText(dateFormat.format(date));
			break;
		case 2:
		    ((TopActionBar) contentView.findViewById(R.id.wealth_withdraw_result_top_bar)).setTitle(getString(R.string.withdraw_result_title));
		    firstView = (TextView) contentView.findViewById(R.id.wealth_text_withdraw_result);
		    firstDetailView = (TextView) contentView.findViewById(R.id.wealth_text_withdraw_apply_time);
	        secondDetailView = (TextView) contentView.findViewById(R.id.wealth_text_withdraw_game_success_time);
	        String withdrawContent = String.format(getString(R.string.wealth_withdraw_request_result), Methods.formatMoney(withdrawAmount));
            firstView.setText(Html.fromHtml(withdrawContent));
            firstDetailView.setText(applyTime);
            secondDetailView.setText(completedTime);
			break;
		case 8:
            ((TopActionBar) contentView.findViewById(R.id.wealth_combine_result_top_bar)).setTitle(getString(R.string.purchase_result_title));
            statusView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_status);
            applyTimeView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_apply_time);
            completedTimeView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_complete_time);
            secondaryButton = (Button) contentView.findViewById(R.id.wealth_btn_cancel);
            // Type 8 shows a fixed status text whatever combineType holds.
            statusView.setText("申请买入定期宝");
            applyTimeView.setText(applyTime);
            completedTimeView.setText(completedTime);
            break;
		case 3:
	        ((TopActionBar) contentView.findViewById(R.id.wealth_combine_result_top_bar)).setTitle(getString(R.string.purchase_result_title));
	        statusView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_status);
	        applyTimeView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_apply_time);
	        completedTimeView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_complete_time);
	        secondaryButton = (Button) contentView.findViewById(R.id.wealth_btn_cancel);
	        // combineType 1 shows a fixed text; any other value uses the
	        // cancel_normal_combine_sucess string.
	        if (combineType == 1) {
                statusView.setText("申请买入组合成功");
            } else {
                statusView.setText(getResources().getString(R.string.cancel_normal_combine_sucess));
            }
	        applyTimeView.setText(applyTime);
            completedTimeView.setText(completedTime);
            break;
		case 4:
	        ((TopActionBar) contentView.findViewById(R.id.wealth_cancel_result_top_bar)).setTitle(getString(R.string.redeem_result_title));
	        resultTextView = (TextView) contentView.findViewById(R.id.wealth_cancelcombine_result_text);
	        applyDetailView = (TextView) contentView.findViewById(R.id.wealth_cancel_result_apply_time);
	        completedDetailView = (TextView) contentView.findViewById(R.id.wealth_cancel_success_time);
	        arrivalDetailView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_arrival_time);
	        secondaryButton = (Button) contentView.findViewById(R.id.wealth_btn_cancel);

	        if (combineType == 1) {
	            resultTextView.setText(getResources().getString(R.string.cancel_invest_combine_success));
	        } else {
	            resultTextView.setText(getResources().getString(R.string.cancel_request_result_text));
	        }
	        applyDetailView.setText(applyTime);
	        completedDetailView.setText(completedTime);
	        arrivalDetailView.setText(arrivalTime);
	        break;
		// Type 6 sets no top bar title. It keeps references to the add-invest views so that the
		// addInvest branch below can fill them.
		case 6:
		    applyTimeView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_apply_time);
	        completedTimeView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_complete_time);
	        addInvestTextView = (TextView) contentView.findViewById(R.id.wealth_add_invest_status_text);
	        addInvestStatusView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_status);
	        addInvestActionView = (TextView) contentView.findViewById(R.id.wealth_add_invest_status_action);
	        bottomView = contentView.findViewById(R.id.bottomView);
	        secondaryButton = (Button) contentView.findViewById(R.id.wealth_btn_cancel);
	        applyTimeView.setText(applyTime);
	        completedTimeView.setText(completedTime);
	        break;
		case 7:
		    ((TopActionBar) contentView.findViewById(R.id.wealth_fixed_invest_result_top_bar)).setTitle(getString(R.string.fixed_invest_result_title));
		    statusView = (TextView) contentView.findViewById(R.id.wealth_fixed_invest_result_status);
	        applyTimeView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_apply_time);
	        completedTimeView = (TextView) contentView.findViewById(R.id.wealth_cancel_combine_result_complete_time);
	        secondaryButton = (Button) contentView.findViewById(R.id.wealth_btn_cancel);
	        applyTimeView.setText(applyTime);
            completedTimeView.setText(completedTime);
		    // fixedInvestType 1 hides the secondary button and styles the finish button with white
		    // text on the main colour. Any other value shows the secondary button and inverts
		    // those colours. The status and button texts also differ between the two.
		    if (fixedInvestType == 1) {
		        secondaryButton.setVisibility(View.GONE);
		        statusView.setText("定投合约修改成功");
		        actionButton.setText("完成");
	            actionButton.setBackgroundResource(R.color.wealth_main_color);
	            actionButton.setTextColor(getResources().getColor(R.color.white));
		    } else {
		        secondaryButton.setVisibility(View.VISIBLE);
		        statusView.setText("定投合约签订成功");
                actionButton.setText("返回");
                actionButton.setBackgroundResource(R.color.white);
                actionButton.setTextColor(getResources().getColor(R.color.wealth_main_color));
		    }
		    break;
		default:
			break;
		}
		// True only for type 6 started with autoAddInvestAgreement set. It shows bottomView and
		// rewires both buttons with add-invest actions.
		if(addInvest) {
            bottomView.setVisibility(View.VISIBLE);
            actionButton.setBackgroundResource(R.drawable.wealth_custom_toast_bg);
            actionButton.setTextColor(getResources().getColor(R.color.white));
            actionButton.setText(getString(R.string.wealth_finish));
            addInvestTextView.setText(getActivity().getString(R.string.add_invest_contract_tips_title));
            addInvestStatusView.setText(getActivity().getString(R.string.apply_add_invest_success_tips));
            addInvestActionView.setText(getActivity().getString(R.string.goto_modify));
            addInvestActionView.setTextColor(getResources().getColor(R.color.wealth_main_color));
            actionButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Opens the trade screen for lastId and sets RESULT_OK before closing, so the
                    // caller sees success.
                    TradeFragment.launch(getActivity(),1, 1,"","", lastId, 0, true);
                    getActivity().setResult(Activity.RESULT_OK);
                    finish();
                }
		    });
		        secondaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the order through startWithOrder and, unlike the other branch, leaves
                    // this screen open.
                    TradeDetailFragment.startWithOrder(getActivity(), orderId, 1, 8);
                }
            });
		} else {
	        actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().setResult(Activity.RESULT_OK);
                    finish();
                }
            });
            // The secondary button is looked up only for types 3, 4, 6, 7 and 8. For any other
            // type it is still null here and gets no listener.
            if (secondaryButton != null) {
                secondaryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Type 7 opens the fixed investment detail and type 8 opens nothing. Other
                        // types open TradeDetailFragment with 1 when combineType is 1 and with 0
                        // otherwise. Every path then sets RESULT_OK and closes.
                        if (type == 7) {
                            FixedInvestmentDetailFragment.start(activity, orderId);
                        } else if (type != 8) {
                            if (combineType == 1) {
                                TradeDetailFragment.start(getActivity(), orderId, 1);
                            } else {
                                TradeDetailFragment.start(getActivity(), orderId, 0);
                            }
                        }
                        getActivity().setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
		}
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for request code 8 still ends this screen: a toast is shown and it
        // closes with RESULT_OK.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 8) {
            AppMethods.showToast("调仓已完成，但未完成追加投资", true, true);
            getActivity().setResult(Activity.RESULT_OK);
            finish();
        }
    }

	@Override
	public final boolean onBackPressed()
	{
		return super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Each operation ends here, so the wealth tab reloads its figures.
		getActivity().sendBroadcast(new Intent("refresh_finance_tab"));
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			// getLayoutId and initViews both branch on the value read here.
			type = bundle.getInt("type");
			bundle.getInt("requst_code");
			combineType = bundle.getInt("combine_type");
			// Each case reads only its own keys. A missing long key yields 0, which is formatted
			// as the epoch instant.
			switch (type)
			{
			case 1:
				amount = bundle.getDouble("amount");
				break;
			case 2:
				withdrawAmount = bundle.getDouble("withdraw_amout");
				applyTime = dateFormat.format(new Date(bundle.getLong("oprate_time")));
				completedTime = dateFormat.format(new Date(bundle.getLong("expect_time")));
				break;
	        case 3:
	            applyTime = dateFormat.format(new Date(bundle.getLong("applyTime")));
                completedTime = dateFormat.format(new Date(bundle.getLong("completedTime")));
                orderId = bundle.getLong("orderId");
	            break;
			case 4:
	            applyTime = dateFormat.format(new Date(bundle.getLong("applyTime")));
	            completedTime = dateFormat.format(new Date(bundle.getLong("completedTime")));
	            arrivalTime = dateFormat.format(new Date(bundle.getLong("arrivalTime")));
                orderId = bundle.getLong("orderId");
                break;
			case 5:
				amount = bundle.getDouble("amount");
				break;
            case 6:
                applyTime = dateFormat.format(new Date(bundle.getLong("oprate_time")));
                completedTime = dateFormat.format(new Date(bundle.getLong("expect_time")));
                addInvest = bundle.getBoolean("is_add_invest", false);
                lastId = bundle.getLong("arg_last_id");
                orderId = bundle.getLong("orderId");
                break;
            case 7:
                applyTime = dateFormat.format(new Date(bundle.getLong("applyTime")));
                // Type 7 shows the completed time as a day, without hour and minute.
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                completedTime = dayFormat.format(new Date(bundle.getLong("completedTime")));
                orderId = bundle.getLong("orderId");
                fixedInvestType = bundle.getInt("fixedInvestType");
                break;
            case 8:
                applyTime = dateFormat.format(new Date(bundle.getLong("applyTime")));
                completedTime = dateFormat.format(new Date(bundle.getLong("completedTime")));
                orderId = bundle.getLong("orderId");
                break;
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Runs on every exit, back press included, so the caller always receives RESULT_OK.
		getActivity().setResult(Activity.RESULT_OK);
		super.onDestroy();
	}
}
