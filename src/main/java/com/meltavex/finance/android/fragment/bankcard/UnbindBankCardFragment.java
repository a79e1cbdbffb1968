/*
 * Shows one bound bank card styled with its bank's icon, mark and colour, and removes the binding
 * after the user enters a trade password. start packs the card's data into fragment arguments, and
 * beforeInflate unpacks them into fields. initViews binds those fields to the header and picks the
 * header's background and text colour from bankBgColor. Text typed into the grid password view is
 * mirrored into the password field, which submitUnbind checks and then sends with cardId. Success
 * finishes with RESULT_OK, while a rejection clears the input for another try.
 */
package com.meltavex.finance.android.fragment.bankcard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

public class UnbindBankCardFragment extends BaseFragment {

    /**
     * This and the five fields below are filled from the arguments in beforeInflate; with no
     * arguments bundle they keep their defaults, cardId 0 and the strings null.
     */
    private long cardId;
    private String bankName;
    private String tailNumber;
    private String bankIconUrl;
    private String bankMarkUrl;
    private String bankBgColor;

    private RelativeLayout headerLayout;
    private AutoAttachRecyclingImageView bankIconView;
    private TextView bankNameView;
    private AutoAttachRecyclingImageView bankMarkView;
    private TextView tailNumberView;
    private TextView label1;
    private TextView label2;
    private TextView label3;
    GridPasswordView passwordView;
    private Button cancelButton;
    Button confirmButton;
    /**
     * Latest text from the grid password view, written by both listener callbacks and reset to an
     * empty string after a rejected unbind; it stays null until the user types.
     */
    String password;


    public static void start(Context context, long cardId,
                             String bankName, String tailNumber, String bankIconUrl, String bankMarkUrl, String bankBgColor) {
        // These keys must match the ones read in beforeInflate; the fragment is started for a
        // result with request code 10, and the caller gets RESULT_OK only after a successful
        // unbind.
        Bundle bundle = new Bundle();
        bundle.putLong("card_id", cardId);
        bundle.putString("bank_name", bankName);
        bundle.putString("tail_number", tailNumber);
        bundle.putString("bank_icon_url", bankIconUrl);
        bundle.putString("bank_mark_url", bankMarkUrl);
        bundle.putString("bank_bg_color", bankBgColor);

        TerminalActivity.startFragmentForResult(context, UnbindBankCardFragment.class, bundle, 10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unbind_bank_card;
    }

    @Override
    protected void initViews() {
        headerLayout = (RelativeLayout) contentView.findViewById(R.id.rl_header);
        bankNameView = (TextView) contentView.findViewById(R.id.tv_card_bank_name);
        bankNameView.setText(bankName);
        bankIconView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.img_bank_icon);
        bankMarkView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.img_bank_mark);
        tailNumberView = (TextView) contentView.findViewById(R.id.tv_bank_code);
        tailNumberView.setText(tailNumber);
        passwordView = (GridPasswordView) contentView.findViewById(R.id.pwd_view);
        confirmButton = (Button) contentView.findViewById(R.id.btn_submit);
        // The button stays enabled whatever is typed; only its text colour signals readiness, and
        // submitUnbind does the real length check.
        confirmButton.setEnabled(true);
        confirmButton.setTextColor(activity.getResources().getColor(R.color.common_input_color));
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                password = psw;
                // Colour c3 marks exactly six characters: "12345" keeps the input colour, "123456"
                // switches to c3, and any other length switches back.
                if (!TextUtils.isEmpty(password) && password.length() == 6){
                    confirmButton.setTextColor(activity.getResources().getColor(R.color.c3));
                } else {
                    confirmButton.setTextColor(activity.getResources().getColor(R.color.common_input_color));
                }
            }

            @Override
            public void onInputFinish(String psw) {
                password = psw;
                confirmButton.setEnabled(true);
            }
        });
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击取消, 退出
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUnbind();
            }
        });

        bankIconView.load(bankIconUrl, null, null);
        bankMarkView.load(bankMarkUrl, null, null);

        // Black is the starting text colour and survives when the colour is null or fails to
        // parse, because both catch blocks change only the background.
        int textColor = Color.parseColor("#000000");
        // The comparison ignores case, so "#ffffff" in any case takes the framed drawable
        // with dark text. Every other value is parsed and gets white text.
        if (!"#ffffff".equalsIgnoreCase(bankBgColor)){
            // A null bankBgColor also reaches this block, since equalsIgnoreCase(null) is false;
            // it and an unparsable string such as "blue-ish" both end in a catch that sets the
            // grey background.
            try {
                headerLayout.setBackgroundColor(Color.parseColor(bankBgColor));
                // 文字颜色默认白色, 根据背景颜色是白色, 修改成深色
                if (bankBgColor.equals("#ffffff")) {
                    textColor = Color.parseColor("#333333");
                } else {
                    textColor = Color.parseColor("#ffffff");
                }
            } catch (IllegalArgumentException e) {
                // 解析颜色失败
                headerLayout.setBackgroundColor(Color.parseColor("#dddddd"));
            } catch (NullPointerException e) {
                headerLayout.setBackgroundColor(Color.parseColor("#dddddd"));
            }
        } else {
            headerLayout.setBackgroundResource(R.drawable.frame_radius_f5f6f4);
            textColor = Color.parseColor("#333333");
        }


        label1 = (TextView) contentView.findViewById(R.id.tv_label_1);
        label2 = (TextView) contentView.findViewById(R.id.tv_label_2);
        label3 = (TextView) contentView.findViewById(R.id.tv_label_3);

        // The chosen colour is applied to all five header texts once the labels are looked up, so
        // the whole header uses a single text colour.
        bankNameView.setTextColor(textColor);
        tailNumberView.setTextColor(textColor);
        label1.setTextColor(textColor);
        label2.setTextColor(textColor);
        label3.setTextColor(textColor);
    }


    @Override
    protected void beforeInflate() {
        // Set before inflation so the window resizes for the keyboard, which starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initViews reads these fields to fill the header, so they must be set before it runs.
        Bundle bundle = getArguments();
        if (bundle != null){
            cardId = bundle.getLong("card_id");
            bankName = bundle.getString("bank_name");
            tailNumber = bundle.getString("tail_number");
            bankIconUrl = bundle.getString("bank_icon_url");
            bankMarkUrl = bundle.getString("bank_mark_url");
            bankBgColor = bundle.getString("bank_bg_color");
        }
    }

    void submitUnbind(){

        // Empty and short inputs get the same toast and send nothing; for example, "1234" stops
        // here, while any input of six or more characters goes to the server.
        if (TextUtils.isEmpty(password)){
            Methods.showShortToast("请输入六位交易密码");
            return;
        }

        if (password.length() < 6){
            Methods.showShortToast("请输入六位交易密码");
            return;
        }

        showProgress();
        ServiceProvider.unbindBankCardByPwd(cardId, password, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue response) {
                // The progress indicator is hidden as soon as any response arrives, including a
                // null one, which otherwise changes nothing.
                hideProgress();
                if (response != null){
                    JsonObject object = (JsonObject) response;
                    // On true the host finishes with RESULT_OK and no data; on false the grid view
                    // and the password field are both cleared.
                    if (ServiceError.handleError(object, true)){
                        if (Methods.isFragmentActive(UnbindBankCardFragment.this)) {
                            // UI work runs through runOnUiThread and only while
                            // Methods.isFragmentActive accepts this fragment, so views of a
                            // fragment that has gone are left alone.
                            UnbindBankCardFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "解绑成功", Toast.LENGTH_SHORT).show();
                                    activity.setResult(Activity.RESULT_OK, null);
                                    finish();
                                }
                            });
                        }
                    } else {
                        if (Methods.isFragmentActive(UnbindBankCardFragment.this)) {
                            UnbindBankCardFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    passwordView.clearPassword();
                                    // The field is reset directly as well, so a second tap on the
                                    // still-enabled button is stopped by the empty check instead
                                    // of resending the rejected password.
                                    password = "";
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click on the password view is posted to run 50 ms later, after onViewCreated
        // returns; passwordView must already be assigned by initViews, or this call throws.
        passwordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordView.performClick();
            }
        }, 50);
    }
}
