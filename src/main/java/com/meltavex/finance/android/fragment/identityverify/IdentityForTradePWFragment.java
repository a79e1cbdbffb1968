/*
 * Identity check before resetting the trade password. The user enters an ID card number, which is
 * trimmed and validated locally and then sent to ServiceProvider.getPhoneNum. The shared
 * responseListener receives the reply and, on success, opens the phone-verification step on the UI
 * thread. A result with request code 5 and RESULT_OK is passed back to this activity's caller, and
 * the screen closes.
 */
package com.meltavex.finance.android.fragment.identityverify;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.view.EditTextWithClearBtn;
import com.meltavex.finance.android.view.TopActionBar;

public class IdentityForTradePWFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The last submitted ID, already trimmed; it stays an empty string until the first submit.
     */
    private String idCard = "";
    private TopActionBar topBar;
    private EditTextWithClearBtn idCardInput;
    private Button submitButton;
    /**
     * Created once with the fragment and reused for every submit, so replies always reach this
     * fragment instance.
     */
    private INetResponse responseListener = new IdentityForTradePWFragment$2(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_user_identity_verify;
    }

    @Override
    public final void beforeInflate() {
        // Applied to the activity window before the base class continues: the layout resizes when
        // the keyboard opens, and the keyboard starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.beforeInflate();
    }

    @Override
    protected final void initViews() {
        topBar = (TopActionBar) contentView.findViewById(R.id.trade_pw_top_bar);
        idCardInput = (EditTextWithClearBtn) contentView.findViewById(R.id.id_card_input);
        submitButton = (Button) contentView.findViewById(R.id.trade_pw_submit);
        submitButton.setOnClickListener(this);
        topBar.setOnTopBarButtonClickListener(new IdentityForTradePWFragment$1(this));
        topBar.setButtonText(getString(R.string.back_to_behind), 1);
        topBar.setTitle(getString(R.string.you_want_to_reset_paypassword));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result only reaches super, and the screen stays open.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_pw_submit:
                // Trimmed first, so spaces around the number don't fail isValidIdCard. An invalid
                // ID gets a toast from InputHelper, and no request is sent.
                idCard = idCardInput.getText().toString().trim();
                if (InputHelper.isValidIdCard(idCard)) {
                    ServiceProvider.getPhoneNum(idCard, responseListener);
                }
                break;
        }
    }
}
