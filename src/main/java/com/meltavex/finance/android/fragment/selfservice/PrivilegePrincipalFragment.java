/*
 * Shows a principal account screen: a header panel of balances and amounts inside a
 * pull-to-refresh list, an action button, and a notice image that can be closed. loadData first
 * fetches the account figures with ServiceProvider.getPrivilegeIndex into float fields. On success
 * it asks checkPrivilegeNotice for the risk and notice flags, then draws everything on the UI
 * thread; if the account request reports an error it draws the fields as they already stood.
 * Clicks open withdrawal, earning, intro, trading or questionnaire screens, and onActivityResult
 * reloads after the ones that come back with RESULT_OK. The fields are the state shared between
 * the network callbacks, the drawing code and the click handler.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.InvestigateFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.trade.PrivilegePrincipalTradeFragment;
import com.meltavex.finance.android.fragment.wealth.WithdrawCashFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppMethods;

/**
 * Implementing IXListViewListener routes pull-to-refresh to onRefresh and so to loadData;
 * load-more is switched off in initViews, which is why onLoadMore stays empty.
 */
public class PrivilegePrincipalFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    TextView actionButton;
    TextView availableBalanceBackground;
    TextView availableBalanceText;
    AutoAttachRecyclingImageView noticeImage;
    ImageView noticeCloseButton;
    CountTextView balanceText;
    CountTextView currentAmountText;
    CountTextView investedAmountText;
    CountTextView floatIncomeText;
    ImageView finishedImage;

    XListView listView;
    private PrivilegePrincipalEarnRecordFragment.ProfitDetailAdapter profitDetailAdapter;
    private TopActionBar topActionBar;
    private View rootView;
    private View withdrawButton, earnButton, introButton;
    FragmentActivity mActivity;
    /**
     * availableBalance, investedAmount, currentAmount, incomeOfYesterday and floatIncome hold the
     * last successful index response and stay at 0 until one arrives; availableBalance is also
     * lowered locally in onActivityResult after a withdrawal.
     */
    float availableBalance;
    float investedAmount;
    float currentAmount;
    boolean finished;
    float incomeOfYesterday;
    float floatIncome;
    /**
     * Starts as true, so until a notice response says otherwise the action button gets the
     * investing label and a click opens the trade screen rather than the questionnaire.
     */
    boolean risk = true;
    /**
     * Set from the notice response; the notice image is shown only when this is true and
     * currentAmount is above 0.001.
     */
    boolean hasNotice = false;


    @Override
    protected int getLayoutId() {
        mActivity = getActivity();
        return R.layout.fragment_privilege_principal_main;
    }

    @Override
    protected void initViews() {
        // contentView is not declared here, so it comes from BaseFragment.
        rootView = contentView;

        topActionBar = (TopActionBar) rootView.findViewById(R.id.top_actionbar);
        topActionBar.setTitle(getResources().getString(R.string.activity_title_principal));
        topActionBar.setButtonText(getString(R.string.back_to_behind), 1);
        topActionBar.setButtonText(getString(R.string.top_bar_records), 4);
        topActionBar.setOnTitleClickListener(new TopActionBar.OnTopBarTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
            }
        });
        // The left button here and onBackPressed both set RESULT_OK before finishing, so the
        // caller sees a success result either way; the right button opens the trade records.
        topActionBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }

            @Override
            public void onTitleButtonClick() {

            }

            @Override
            public void onRightButtonClick() {
                PrivilegePrincipalTradeRecordFragment.launch(mActivity);
            }
        });

        noticeImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.notice_image);
        noticeCloseButton = (ImageView) rootView.findViewById(R.id.notice_close);
        actionButton = (TextView) rootView.findViewById(R.id.action);
        actionButton.setOnClickListener(this);
        noticeCloseButton.setOnClickListener(this);
        // The notice, its close button and the action button start hidden; the drawing step in
        // loadData decides whether they appear.
        noticeImage.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        noticeCloseButton.setVisibility(View.GONE);

        // The balance panel is inflated on its own and added as a list header, so it scrolls
        // together with the list rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_principal, null, false);
        balanceText = (CountTextView) headerView.findViewById(R.id.count_text_balance);
        balanceText.setShowType(2);
        currentAmountText = (CountTextView) headerView.findViewById(R.id.count_text_current_amount);
        investedAmountText = (CountTextView) headerView.findViewById(R.id.count_text_invested_amount);
        floatIncomeText = (CountTextView) headerView.findViewById(R.id.count_text_float_income);
        availableBalanceText = (TextView) headerView.findViewById(R.id.text_available_balance);
        availableBalanceBackground = (TextView) headerView.findViewById(R.id.text_available_balance_background);
        finishedImage = (ImageView) headerView.findViewById(R.id.image_finished);
        withdrawButton = headerView.findViewById(R.id.layout_withdraw);
        withdrawButton.setOnClickListener(this);
        earnButton = headerView.findViewById(R.id.layout_earn);
        earnButton.setOnClickListener(this);
        introButton = headerView.findViewById(R.id.layout_intro);
        introButton.setOnClickListener(this);

        listView = (XListView) rootView.findViewById(R.id.list);
        profitDetailAdapter = new PrivilegePrincipalEarnRecordFragment.ProfitDetailAdapter();
        listView.setAdapter(profitDetailAdapter);
        // Only pull-to-refresh is on; it reaches onRefresh and so loadData, while load-more stays
        // off.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.addHeaderView(headerView);
    }

    private void loadData() {
        // During a pull-to-refresh the list shows its own indicator, so the progress indicator is
        // raised only for loads started from onViewCreated or onActivityResult.
        if (!listView.isRefreshing()) {
            showProgress();
        }

        ServiceProvider.getPrivilegeIndex(new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                // Progress is hidden before the response is checked, so it also goes away when the
                // response is not a JsonObject; in that case nothing is drawn and stopRefresh is
                // not called.
                hideProgress();
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    // A true result from handleError marks a usable body, and the account data is
                    // copied into the fields before the notice request goes out.
                    if (ServiceError.handleError(jsonObject, true)) {
                        finished = jsonObject.getBool("isFinished");
                        investedAmount = (float) jsonObject.getNum("investedAmount");
                        jsonObject.getNum("accumulatedAmount");
                        currentAmount = (float) jsonObject.getNum("currentAmount");
                        jsonObject.getNum("accumulatedIncome");
                        availableBalance = (float) jsonObject.getNum("availableBalance");
                        incomeOfYesterday = (float) jsonObject.getNum("incomeOfYesterday");
                        floatIncome = (float) jsonObject.getNum("floatIncome");
                        // A second progress is raised for the notice request because the first was
                        // hidden on entry to this callback.
                        showProgress();
                        // The risk callback reads the account fields. Those fields are assigned
                        // just above, before this request is issued.
                        ServiceProvider.checkPrivilegeNotice(new INetResponse() {
                            @Override
                            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                hideProgress();
                                if (jsonValue instanceof JsonObject) {
                                    JsonObject jsonObject = (JsonObject) jsonValue;
                                    // If the notice request reports an error, risk and hasNotice
                                    // keep their previous values, but the screen is still drawn
                                    // with the new account figures.
                                    if (ServiceError.handleError(jsonObject, true)) {
                                        risk = jsonObject.getBool("isRisk");
                                        hasNotice = jsonObject.getBool("notice");
                                    }
                                    // Drawing is skipped once the fragment is no longer active;
                                    // otherwise it is posted with runOnUiThread so the view
                                    // updates run on the main thread.
                                    if (Methods.isFragmentActive(PrivilegePrincipalFragment.this)) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Order of drawing: resize the balance font, show
                                                // availableBalance with its count animation, then
                                                // fill and colour the other figures.
                                                updateBalanceTextSize();
                                                setNumberText(balanceText, (double) availableBalance);
                                                balanceText.showNumberWithAnimation(availableBalance);
                                                currentAmountText.setText(Methods.formatMoney((currentAmount)));
                                                // Amounts at or below 0.001 count as zero: 0.0005 is
                                                // drawn in the red colour, while 12.5 uses
                                                // base_btn_color.
                                                if (currentAmount > 0.001f) {
                                                    currentAmountText.setTextColor(getResources().getColor(R.color.base_btn_color));
                                                } else {
                                                    currentAmountText.setTextColor(getResources().getColor(R.color.red_FF9C54));
                                                }
                                                investedAmountText.setCountText(Methods.formatMoney(investedAmount));
                                                // Negative floating income is drawn green; zero or
                                                // positive income uses base_btn_color.
                                                if (floatIncome < 0) {
                                                    floatIncomeText.setTextColor(getResources().getColor(R.color.green_34CE52));
                                                } else {
                                                    floatIncomeText.setTextColor(getResources().getColor(R.color.base_btn_color));
                                                }
                                                floatIncomeText.setText(Methods.formatMoney(floatIncome));
                                                availableBalanceText.setText(Methods.formatMoney(availableBalance));
                                                // The available balance background switches between
                                                // two drawable resources, depending on whether the
                                                // balance is above 0.001.
                                                if (availableBalance > 0.001f) {
                                                    availableBalanceBackground.setBackgroundResource(2131230771);
                                                } else {
                                                    availableBalanceBackground.setBackgroundResource(2131230827);
                                                }
                                                // The pull-to-refresh animation ends only after the
                                                // figures are drawn.
                                                listView.stopRefresh();
                                                // The action button and notice are changed only when
                                                // currentAmount is above 0.001; otherwise they keep
                                                // the visibility they already had, which is hidden
                                                // from initViews on the first load.
                                                if (currentAmount > 0.001f) {
                                                    actionButton.setVisibility(View.VISIBLE);
                                                    // risk sets both the label here and what onClick
                                                    // opens: the trade screen when true, the
                                                    // questionnaire when false.
                                                    if (risk) {
                                                        actionButton.setText("立即投资");
                                                    } else {
                                                        actionButton.setText("开始测试");
                                                    }
                                                    if (hasNotice) {
                                                        noticeImage.setVisibility(View.VISIBLE);
                                                        noticeCloseButton.setVisibility(View.VISIBLE);
                                                    } else {
                                                        noticeImage.setVisibility(View.GONE);
                                                        noticeCloseButton.setVisibility(View.GONE);
                                                    }
                                                }
                                                if(finished){
                                                    finishedImage.setVisibility(View.VISIBLE);
                                                }else{
                                                    finishedImage.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });

                    } else {
                        // This branch runs when the account request reports an error. The notice
                        // check is skipped and the screen is drawn with the same steps as above,
                        // using the fields as they already stood: zeros on the first load, and
                        // risk and hasNotice unchanged.
                        if (Methods.isFragmentActive(PrivilegePrincipalFragment.this)) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateBalanceTextSize();
                                    setNumberText(balanceText, (double) availableBalance);
                                    balanceText.showNumberWithAnimation(availableBalance);
                                    currentAmountText.setText(Methods.formatMoney((currentAmount)));
                                    if (currentAmount > 0.001f) {
                                        currentAmountText.setTextColor(getResources().getColor(R.color.base_btn_color));
                                    } else {
                                        currentAmountText.setTextColor(getResources().getColor(R.color.red_FF9C54));
                                    }
                                    investedAmountText.setCountText(Methods.formatMoney(investedAmount));
                                    if (floatIncome < 0) {
                                        floatIncomeText.setTextColor(getResources().getColor(R.color.green_34CE52));
                                    } else {
                                        floatIncomeText.setTextColor(getResources().getColor(R.color.base_btn_color));
                                    }
                                    floatIncomeText.setText(Methods.formatMoney(floatIncome));
                                    availableBalanceText.setText(Methods.formatMoney(availableBalance));
                                    if (availableBalance > 0.001f) {
                                        availableBalanceBackground.setBackgroundResource(2131230771);
                                    } else {
                                        availableBalanceBackground.setBackgroundResource(2131230827);
                                    }
                                    listView.stopRefresh();
                                    if (currentAmount > 0.001f) {
                                        actionButton.setVisibility(View.VISIBLE);
                                        if (risk) {
                                            actionButton.setText("立即投资");
                                        } else {
                                            actionButton.setText("开始测试");
                                        }
                                        if (hasNotice) {
                                            noticeImage.setVisibility(View.VISIBLE);
                                            noticeCloseButton.setVisibility(View.VISIBLE);
                                        } else {
                                            noticeImage.setVisibility(View.GONE);
                                            noticeCloseButton.setVisibility(View.GONE);
                                        }
                                    }
                                    if(finished){
                                        finishedImage.setVisibility(View.VISIBLE);
                                    }else{
                                        finishedImage.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    // 根据昨日收益的位数调整余额字体大小
    final void updateBalanceTextSize() {
        // The limits apply to the length of String.valueOf(incomeOfYesterday), not of the balance
        // shown: 12.5f gives "12.5", 4 characters, so 75 dip; 1234567.5f gives "1234567.5", 9
        // characters, so 60 dip; more than 10 characters gives 45 and more than 13 gives 40.
        if (String.valueOf(incomeOfYesterday).length() > 13) {
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f);
        } else if (String.valueOf(incomeOfYesterday).length() > 10) {
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45f);
        } else if (String.valueOf(incomeOfYesterday).length() > 8) {
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60f);
        } else {
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 75f);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String s = "requestCode=" + requestCode + ", resultCode=" + resultCode;
        // Request code 49 matches the withdrawal started in onClick. Subtracting the withdrawn
        // amount only persists if the reload below fails, because a successful account response
        // replaces availableBalance.
        if (requestCode == 49 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing withdrawCash extra gives 0 and leaves the balance unchanged; a balance of
            // 100 with an extra of 30.0 becomes 70 until the reload answers.
            final float profit = (float) data.getDoubleExtra("withdrawCash", 0);
            availableBalance -= profit;
        } else if (requestCode == 1 || requestCode == 2 ||
                requestCode == 4 || requestCode == 50 || requestCode == 51) {
            // These request codes reload only when the launched screen returns RESULT_OK; any
            // other result returns without touching the screen.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // Code 50 also hides the notice and the action button at once; the reload brings the
            // button back if currentAmount is still above 0.001, and the notice if hasNotice is
            // true as well.
            if(requestCode == 50){
                noticeImage.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                noticeCloseButton.setVisibility(View.GONE);
            }
        } else {
            // Any other request code ends here without a reload, and so does code 49 when it comes
            // back without RESULT_OK or without data.
            return;
        }

        // Reached after a completed withdrawal and after the listed codes with RESULT_OK.
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A default image is set on the notice before the first load, so it has content if
        // loadData makes it visible.
        noticeImage.setImageResource(R.drawable.image_no_net_default);
        loadData();
    }

    @Override
    public boolean onBackPressed() {
        // A visible notice takes the back press by hiding itself; only a press with no notice
        // showing finishes the activity with RESULT_OK.
        if(noticeImage.getVisibility() == View.VISIBLE){
            noticeImage.setVisibility(View.GONE);
            noticeCloseButton.setVisibility(View.GONE);
            return true;
        }else{
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
            // super.onBackPressed() runs after finish() has been requested, and its result becomes
            // this method's return value.
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == withdrawButton.getId()) {
            // The withdrawal screen is opened with 49, the code onActivityResult checks, and with
            // the current availableBalance, but only for a balance above 0.001; otherwise a toast
            // is shown instead.
            if (availableBalance > 0.001f) {
                WithdrawCashFragment.startCurrentValueWithdraw(mActivity, 102, availableBalance, 49);
            } else {
                AppMethods.showToast("可提现金额为0，无法提现", false, true);
            }
        } else if (view.getId() == earnButton.getId()) {
            com.meltavex.finance.android.activity.TerminalActivity.startFragment(mActivity, EarnPrivilegePrincipalFragment.class, null);
        } else if (view.getId() == introButton.getId()) {
            PrivilegePrincipalIntroFragment.show(mActivity);
        } else if(view.getId() == actionButton.getId()){
            // With risk true the trade screen receives currentAmount; with risk false the
            // questionnaire is started with 51, one of the codes onActivityResult reloads on when
            // RESULT_OK comes back.
            if(risk){
                PrivilegePrincipalTradeFragment.start(mActivity, currentAmount);
            }else{
                InvestigateFragment.start(activity, 0, 51);
            }
        } else if(view.getId() == noticeCloseButton.getId()){
            // Closing the notice hides it only until the next drawing, which shows it again if
            // hasNotice is still true and currentAmount is above 0.001.
            noticeImage.setVisibility(View.GONE);
            noticeCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Launches this fragment in a TerminalActivity from the top activity on ActivityStack, and
     * falls back to the application when the stack has none.
     */
    public static void noOp() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        TerminalActivity.startFragment(top != null ? top : FinanceApplication.getCurrentApplication(), PrivilegePrincipalFragment.class, null);
    }

    public void onScrollChanged(int y) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads both the account figures and the notice flags through loadData.
        loadData();
    }
}
