/*
 * Shows one fixed-investment contract: the fund, the monthly amount and pay day, the paying bank
 * card, the start date, the completed periods and the next pay date, all fetched by contract ID.
 * The ID arrives in the arguments bundle built by start and is read in beforeInflate. Views are
 * bound in initViews, button listeners are set in onViewsReady, and loadDetail runs from
 * onViewCreated and again when request code 113 returns RESULT_OK. The loadDetail callback first
 * copies the JSON into fields and then, on the UI thread, copies those fields into the views, so
 * the edit button forwards the last loaded values. Terminating asks for a password, calls the
 * server and, on success, returns RESULT_OK with the removed ID.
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
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.DialogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.ColorTextView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FixedInvestmentDetailFragment extends BaseFragment {

    /**
     * Contract shown here; it stays 0 when there are no arguments or the key is absent, and that 0
     * is then sent with every request.
     */
    long contractId;

    String fundName;
    String fundCode;
    String fundType;

    double amount;
    int payDay;

    /**
     * Starts as an empty instance and is replaced by a new one on each successful load.
     */
    BankCardInfo bankCard = new BankCardInfo();
    TextView fundNameView;
    TextView fundCodeTypeView;

    ColorTextView amountView;
    TextView payDayView;

    ViewGroup cardContainer;
    TextView bankNameView;
    AutoAttachRecyclingImageView bankLogoView;
    TextView cardNoView;
    TextView tailNumView;
    TextView infoLabel1;
    TextView infoLabel2;
    TextView infoLabel3;
    AutoAttachRecyclingImageView bankIconView;

    /**
     * Dates are epoch milliseconds from the server; the text fields below hold them formatted as
     * yyyy-MM-dd and stay empty until the first load succeeds.
     */
    long beginDate;
    int finishedNum;
    long nextPayDate;
    String beginDateText = "";
    String nextPayDateText = "";

    TextView beginDateView;
    TextView finishedCountView;
    TextView nextPayDateView;
    TextView contractIdView;
    private TextView terminateButton;
    private TextView modifyButton;
    private TopActionBar topBar;
    
    /**
     * Copy of the base class's activity taken in initViews; the listeners and callbacks use it to
     * finish the activity and set results.
     */
    Activity mActivity;
    
    /**
     * Opens this fragment through TerminalActivity with request code 112, so the caller receives
     * its result under 112, including RESULT_OK plus "deleted_constract_id" after a termination.
     */
    public static void start(Activity activity, long contractId){
        Bundle bundle =new Bundle();
        bundle.putLong("contractId", contractId);
        TerminalActivity.startFragmentForResult(activity, FixedInvestmentDetailFragment.class, bundle, 112);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_fixed_investment_detail;
    }

    @Override
    public final void beforeInflate() {
        Bundle arg = getArguments();
        if (arg != null) {
            contractId = arg.getLong("contractId");
        }
    }

    @Override
    protected final void initViews() {
        mActivity=activity;
        activity.getLayoutInflater();

        topBar = (TopActionBar) contentView.findViewById(R.id.top_action_bar);
        topBar.setTitle("定投管理");
        topBar.setButtonText(getString(R.string.back_to_behind), 1);

        topBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {

            @Override
            public void onTitleButtonClick() {
            }

            @Override
            public void onRightButtonClick() {
            }

            @Override
            public void onLeftButtonClick() {
                mActivity.finish();
            }
        });

        // 基金信息
        fundNameView = (TextView) contentView.findViewById(R.id.fund_name);
        fundCodeTypeView = (TextView) contentView.findViewById(R.id.fund_code_type);
        amountView = (ColorTextView) contentView.findViewById(R.id.amount);
        payDayView = (TextView) contentView.findViewById(R.id.pay_day);
        // 付款账户信息
        cardContainer = (ViewGroup) contentView.findViewById(R.id.my_aps_card_item);
        bankNameView = (TextView) contentView.findViewById(R.id.card_bank_item_name);
        bankLogoView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.card_bank_item_logo);
        cardNoView = (TextView) contentView.findViewById(R.id.tv_card_number);
        infoLabel1 = (TextView) contentView.findViewById(R.id.info_label_1);
        infoLabel2 = (TextView) contentView.findViewById(R.id.info_label_2);
        infoLabel3 = (TextView) contentView.findViewById(R.id.info_label_3);
        tailNumView = (TextView) contentView.findViewById(R.id.card_tail_num);
        bankIconView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.card_bank_item_icon);
        // 底部
        beginDateView = (TextView) contentView.findViewById(R.id.start_date);
        finishedCountView = (TextView) contentView.findViewById(R.id.finished_count);
        nextPayDateView = (TextView) contentView.findViewById(R.id.next_pay_date);
        contractIdView = (TextView) contentView.findViewById(R.id.id_);

        terminateButton = (TextView) contentView.findViewById(R.id.terminate_button);
        modifyButton = (TextView) contentView.findViewById(R.id.modify_button);
    }

    @Override
    public final void onViewsReady() {
        terminateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The password typed in the dialog goes unchanged to terminateAutoInvest together
                // with contractId; cancelling the dialog does nothing.
                DialogUtils.showPasswordInputDialog(mActivity, new DialogUtils.PasswordInputDialogCallback() {

                    @Override
                    public void onPasswordInput(String raw) {
                        INetResponse iNetResponse = new INetResponse() {

                            @Override
                            public void onResponse(INetRequest request, JsonValue jsonValue) {
                                // The spinner is hidden before the payload is checked, so it also
                                // goes away when the reply is not a JsonObject, in which case no
                                // toast or result follows.
                                hideProgress();
                                if (jsonValue instanceof JsonObject) {
                                    if (ServiceError.handleError((JsonObject) jsonValue, true)) {
                                        Methods.showShortToast("终止定投订单成功");
                                        // On success the caller learns through this extra which
                                        // contract was removed, and then this screen closes.
                                        Intent data = new Intent();
                                        data.putExtra("deleted_constract_id", contractId);
                                        mActivity.setResult(Activity.RESULT_OK, data);
                                        mActivity.finish();
                                    } else {
                                        Methods.showShortToast("终止定投订单失败");
                                    }
                                }
                            }
                        };
                        showProgress();
                        ServiceProvider.terminateAutoInvest(contractId, raw, iNetResponse);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });

        modifyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the current field values to the edit screen with operationType 1. The
                // contract ID travels under "fund_margin_index" and the dates as epoch
                // milliseconds. Before the first load finishes, these values are still null or 0.
                Bundle bundle =new Bundle();
                bundle.putLong("fund_margin_index", contractId);
                bundle.putString("strFundName", fundName);
                bundle.putString("strFundCode", fundCode);
                bundle.putString("strFundType", fundType);
                bundle.putDouble("investAmount", amount);
                bundle.putInt("investDate", payDay);
                bundle.putInt("investSuccNum", finishedNum);
                bundle.putInt("operationType", 1);
                bundle.putLong("startInvestDateInMilles", beginDate);
                bundle.putLong("nextInvestDateInMilles", nextPayDate);
                FixedInvestmentEditFragment.start(mActivity, bundle);
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads as soon as the view exists; the listeners set in onViewsReady read the fields this
        // load fills.
        loadDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 113 with RESULT_OK reloads the contract so the screen matches the server
        // after the child returns.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            loadDetail();
        }
    }

    private void loadDetail() {
        INetResponse iNetResponse = new INetResponse() {

            @Override
            public void onResponse(INetRequest request, JsonValue jsonValue) {
                hideProgress();
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.handleError((JsonObject) jsonValue, true)) {
                        int productId = (int) jsonObject.getNum("productId");
                        fundCode = jsonObject.getString("fundCode");
                        fundName = jsonObject.getString("fundName");
                        fundType = jsonObject.getString("fundType");
                        // The amount arrives as a string and is parsed here; the UI step formats
                        // it to two decimals.
                        amount = Methods.parseDouble(jsonObject.getString("amount"));
                        payDay = (int) jsonObject.getNum("payDay");

                        JsonObject jsonBankCard = jsonObject.getJsonObject("bankcard");
                        // Server keys are stored in BankCardInfo fields as follows: tailNum into
                        // cardNumber, bankLogoUrl into cardType, markUrl into bankCode and
                        // backgroundColor into bankIconUrl. The UI step reads them back under
                        // these field names.
                        bankCard = new BankCardInfo();
                        bankCard.cardId = jsonBankCard.getNum("id");
                        bankCard.bankName = jsonBankCard.getString("bankName");
                        bankCard.cardNumber = jsonBankCard.getString("tailNum");
                        bankCard.cardType = jsonBankCard.getString("bankLogoUrl");
                        bankCard.ownerName = jsonBankCard.getString("bankIconUrlOld");
                        bankCard.bankCode = jsonBankCard.getString("markUrl");
                        bankCard.bankIconUrl = jsonBankCard.getString("backgroundColor");

                        beginDate = jsonObject.getNum("beginDate");
                        // One formatter serves both dates; format takes the Long as epoch
                        // milliseconds in the default time zone, so 0 gives 1970-01-01 when that
                        // zone is UTC.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        beginDateText = format.format(beginDate);
                        finishedNum = (int) jsonObject.getNum("finishedNum");
                        nextPayDate = jsonObject.getNum("nextPayDate");
                        nextPayDateText = format.format(nextPayDate);

                        // The fields are updated even if the fragment is no longer active; only
                        // the view writes are skipped, so views of a detached fragment are not
                        // touched.
                        if (Methods.isFragmentActive(FixedInvestmentDetailFragment.this)) {
                            // The callback thread is not assumed to be the main thread, so view
                            // writes are posted with runOnUiThread.
                            mActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    fundNameView.setText(fundName);
                                    // For example, code "000001" with type "X" shows as
                                    // "(000001)X", and pay day 15 shows as "每月15日".
                                    fundCodeTypeView.setText("(" + fundCode + ")" + fundType);

                                    amountView.setSignedText(Methods.formatTwoDecimals(amount));
                                    payDayView.setText("每月" + payDay + "日");
                                    // bank card

                                    if (bankCard != null) {

                                        bankNameView.setText(bankCard.bankName);
                                        LoadOptions options = new LoadOptions();
                                        // One options object serves both images: 200 by 200, with
                                        // the same grey rounded shape used while loading and on
                                        // error.
                                        options.setSize(200, 200);
                                        options.placeholderResId = R.drawable.corner_light_grey_shape;
                                        options.errorResId = R.drawable.corner_light_grey_shape;
                                        bankLogoView.load(bankCard.cardType, options, null);
                                        bankIconView.load(bankCard.bankCode, options, null);
                                        
                                        int txtColor;
                                        // An empty or null colour falls back to white, which picks
                                        // dark #333333 text. Any other colour that parses gets
                                        // white text. A string that Color.parseColor rejects, such
                                        // as "abc", gives a #dddddd background with black text.
                                        if (TextUtils.isEmpty(bankCard.bankIconUrl)) bankCard.bankIconUrl = "#ffffff";
                                        try {
                                            cardContainer.setBackgroundColor(Color.parseColor(bankCard.bankIconUrl));
                                            if ("#ffffff".equals(bankCard.bankIconUrl)) {
                                                txtColor = Color.parseColor("#333333");
                                            } else {
                                                txtColor = Color.parseColor("#ffffff");
                                            }
                                        } catch (IllegalArgumentException e) {
                                            cardContainer.setBackgroundColor(Color.parseColor("#dddddd"));
                                            txtColor = Color.parseColor("#000000");
                                        }

                                        // The chosen text colour goes to every label on the card,
                                        // so the text stays readable on the card background.
                                        bankNameView.setTextColor(txtColor);
                                        cardNoView.setTextColor(txtColor);
                                        tailNumView.setTextColor(txtColor);
                                        infoLabel1.setTextColor(txtColor);
                                        infoLabel2.setTextColor(txtColor);
                                        infoLabel3.setTextColor(txtColor);

                                        // The full-number view is cleared, and only the tail
                                        // digits from tailNum are shown.
                                        cardNoView.setText(null);
                                        tailNumView.setText(bankCard.cardNumber);
                                    }

                                    beginDateView.setText(beginDateText);
                                    finishedCountView.setText(finishedNum + "期");
                                    nextPayDateView.setText(nextPayDateText);
                                    // Shows the requested contract ID rather than a value read
                                    // from the response.
                                    contractIdView.setText("" + contractId);
                                }
                            });
                        }
                    } else {
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
        };
        // The spinner is shown before the request, and the callback hides it first on every reply.
        showProgress();
        ServiceProvider.getContractDetail(contractId, iNetResponse);
    }

}
