/*
 * Real-name verification form. The user enters a name and an ID card number, both checked by
 * InputHelper, and submits them to ServiceProvider.checkIdInfo. On success, the shared
 * responseListener saves the values to UserInfo and opens trade-password setup, reading them from
 * the package-private userName and idCard fields. A RESULT_OK result for request code 1 or 2
 * closes this screen with RESULT_OK. The top bar's left button closes the activity.
 */
package com.meltavex.finance.android.fragment.identityverify;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.view.TopActionBar;

public class IdentityVerifyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package-private so the response Runnable can read these fields. They are assigned on every
     * submit before validation, so they hold the last attempt even if it failed the checks.
     */
    String userName = "";
    String idCard = "";
    private TopActionBar topBar;
    private EditText idCardInput;
    private EditText nameInput;
    private Button submitButton;
    /**
     * One listener per fragment, created at construction and shared by every submit.
     */
    private INetResponse responseListener = new IdentityVerifyFragment$2(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.identity_verify_fragment;
    }

    @Override
    public final void beforeInflate() {
        // Set on the window before the base class goes on, so the form resizes above the keyboard
        // and opens with the keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.beforeInflate();
    }

    @Override
    protected final void initViews() {
        topBar = (TopActionBar) contentView.findViewById(R.id.top_bar);
        idCardInput = (EditText) contentView.findViewById(R.id.id_card_input);
        nameInput = (EditText) contentView.findViewById(R.id.name_input);
        submitButton = (Button) contentView.findViewById(R.id.submit_user_info);
        submitButton.setOnClickListener(this);
        topBar.setOnTopBarButtonClickListener(new IdentityVerifyFragment$1(this));
        // Set top bar title.
        String identityVerifyTitleString = getResources().getString(R.string.fragment_setting_identity_verify_title);
        topBar.setTitle(identityVerifyTitleString);
        // Set top bar button icon.
        topBar.setButtonText(getString(R.string.back_to_behind), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 are handled the same way; any other code only reaches super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 关闭当前页面
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // 关闭当前页面
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_user_info:
                // These values are not trimmed. Spaces are sent as typed, and an ID with spaces
                // fails isValidIdCard.
                userName = nameInput.getText().toString();
                idCard = idCardInput.getText().toString();
                // The ID is checked first, and && short-circuits, so an invalid ID shows only the
                // ID toast and the name is never checked.
                if (InputHelper.isValidIdCard(idCard) && InputHelper.isValidUserName(userName)) {
                    ServiceProvider.checkIdInfo(userName, idCard, responseListener);
                }
                break;
        }
    }
}
