/*
 * Shows one bound bank card: its name and tail number in the title bar, its single and daily
 * limits fetched from the server, and two ways to start unbinding it. Card details travel as
 * bundle arguments written by launch and read back in beforeInflate, so the keys in both places
 * must match. onViewsReady uses unbindDialog, which initViews creates, so initViews must run
 * first. A RESULT_OK result under request code 2 or 10 is passed up to the hosting activity as
 * RESULT_OK and closes this screen.
 */
package com.meltavex.finance.android.fragment.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.BottomDialog;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

public class BankCardDetailFragment extends BaseFragment {
    /**
     * Card identity and display data, copied from the arguments in beforeInflate and forwarded
     * unchanged to the unbind screen; they keep their defaults (0 and null) when no arguments were
     * given.
     */
    private long cardId;
    private String bankName;
    private String tailNumber;
    private String bankIconUrl;
    private String bankMarkUrl;
    private String bankBgColor;

    private TextView singleLimitView;
    private TextView dailyLimitView;

    BottomDialog unbindDialog;

    public static void launch(Context context, long cardId, String bankName, String tailNumber,
            String bankIconUrl, String bankMarkUrl, String bankBgColor) {
        Bundle bundle = new Bundle();
        bundle.putLong("card_id", cardId);
        bundle.putString("bank_name", bankName);
        bundle.putString("tail_number", tailNumber);
        bundle.putString("bank_icon_url", bankIconUrl);
        bundle.putString("bank_mark_url", bankMarkUrl);
        bundle.putString("bank_bg_color", bankBgColor);
        // Request code 10 is one of the two codes that onActivityResult here and in the list
        // screen react to.
        TerminalActivity.startFragmentForResult(context, BankCardDetailFragment.class, bundle, 10);
    }

    final void setLimitTexts(String singleLimit, String dailyLimit) {
        // A null or empty limit shows as blank text, so a limit of "" and a missing limit look the
        // same, while "50000" is shown as is.
        singleLimitView.setText(TextUtils.isEmpty(singleLimit) ? "" : singleLimit);
        dailyLimitView.setText(TextUtils.isEmpty(dailyLimit) ? "" : dailyLimit);
    }

    @Override
    protected final int getLayoutId() {
        return 2130903188;
    }

    @Override
    protected final void initViews() {
        singleLimitView = (TextView)contentView.findViewById(R.id.text_single_limit);
        dailyLimitView = (TextView)contentView.findViewById(R.id.text_daily_limit);

        // The listener ignores the position, so picking the dialog's single entry, or any
        // position, starts unbinding.
        unbindDialog = new BottomDialog(activity, new String[]{"取消绑定"}, new BottomDialog.onPositionClickListener() {
            @Override
            public final void onPositionClick(int position) {
                startUnbind();
            }
        });
    }

    @Override
    public final void onViewsReady() {
        TopActionBar topActionBar = (TopActionBar)contentView.findViewById(R.id.top_action_bar);
        // String concatenation renders a missing name or tail as the text "null".
        topActionBar.setTitle(bankName + " " + tailNumber);
        topActionBar.setButtonText(getString(R.string.bankcard_more), 2);
        topActionBar.setOnRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public final void onRightButtonClick() {
                // The right title button and the unbind button both reach startUnbind; the title
                // button path goes through the dialog entry first.
                unbindDialog.show();
            }
        });

        Button unbindButton = (Button)contentView.findViewById(R.id.button_unbind);
        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUnbind();
            }
        });
    }

    @Override
    public final void onRetryClick() {
        // Fetches the limits for cardId; the progress indicator is hidden on every response,
        // including a null one, before anything else is checked.
        showProgress();
        ServiceProvider.getBankLimit(cardId, new INetResponse() {
            @Override
            public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                hideProgress();
                if (jsonValue != null) {
                    JsonObject json = (JsonObject) jsonValue;
                    // Limits are read only when ServiceError.handleError returns true; otherwise
                    // the views keep their previous text.
                    if (ServiceError.handleError(json, true)) {
                        final String singleLimit = json.getString("singleLimit");
                        final String dailyLimit = json.getString("dailyLimit");
                        LogUtils.logObject("BankCardDetailFragment", " singleLimit:" + singleLimit + " dailyLimit:" + dailyLimit);
                        // The view update is posted to the UI thread so the TextViews are touched
                        // there whatever thread delivers the response, and it is skipped when
                        // Methods.isFragmentActive returns false.
                        if (Methods.isFragmentActive(BankCardDetailFragment.this)) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setLimitTexts(singleLimit, dailyLimit);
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
        // The window resizes around the soft keyboard, and the keyboard is kept hidden when this
        // screen takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Bundle arguments = getArguments();
        if(arguments != null) {
            cardId = arguments.getLong("card_id");
            bankName = arguments.getString("bank_name");
            tailNumber = arguments.getString("tail_number");
            bankIconUrl = arguments.getString("bank_icon_url");
            bankMarkUrl = arguments.getString("bank_mark_url");
            bankBgColor = arguments.getString("bank_bg_color");
        }
    }

    final void startUnbind() {
        // Hands the same card fields this screen was launched with to the unbind screen.
        UnbindBankCardFragment.start(activity, cardId, bankName, tailNumber, bankIconUrl, bankMarkUrl, bankBgColor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under request code 2 or 10 propagates: the hosting activity's result is
        // set to RESULT_OK with no data and the screen finishes. Other codes or a cancelled result
        // leave it open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2
                    || requestCode == 10) {
                activity.setResult(Activity.RESULT_OK, null);
                finish();
            }
        }
    }
}
