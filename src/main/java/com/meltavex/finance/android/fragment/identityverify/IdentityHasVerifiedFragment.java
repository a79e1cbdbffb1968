/*
 * Read-only screen for a user who has already been verified. initViews reads the real name and ID
 * card number once from the UserInfo singleton, masks both with InputHelper and shows them. The
 * submit button and the top bar's left button both just finish the activity, and no request is
 * made.
 */
package com.meltavex.finance.android.fragment.identityverify;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;

public class IdentityHasVerifiedFragment extends BaseFragment implements View.OnClickListener {
    private TextView maskedIdCardView;
    private TextView maskedNameView;
    private TopActionBar topBar;
    private Button submitButton;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_identity_has_verified;
    }

    @Override
    public final void beforeInflate() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.beforeInflate();
    }

    @Override
    protected final void initViews() {
        topBar = (TopActionBar) contentView.findViewById(R.id.top_bar);
        maskedIdCardView = (TextView) contentView.findViewById(R.id.id_number);
        maskedNameView = (TextView) contentView.findViewById(R.id.name);
        submitButton = (Button) contentView.findViewById(R.id.submit_user_info);
        // The confirm button has no work to do here beyond closing, as onClick shows.
        submitButton.setOnClickListener(this);
        topBar.setOnTopBarButtonClickListener(new IdentityHasVerifiedFragment$1(this));
        // Set top bar title.
        String identityVerifyTitleString = getResources().getString(R.string.fragment_setting_identity_verify_title);
        topBar.setTitle(identityVerifyTitleString);
        // Set top bar button icon.
        topBar.setButtonText(getString(R.string.back_to_behind), 1);
        // Set user info
        String userName = UserInfo.getInstance().getRealUserName();
        String idCardNumber = UserInfo.getInstance().getIdCardNumber();
        String maskedName = InputHelper.maskName(userName);
        // maskName returns null for a null name or for names shorter than two characters, and then
        // neither view is filled, not even the ID. Example: "ABC" becomes "A*C".
        if (maskedName != null) {
            maskedNameView.setText(InputHelper.maskName(userName));
            // Indices 3 through 15 inclusive are masked. An 18-character number keeps its first
            // three and last two characters: "123456789012345678" becomes "123", 13 asterisks,
            // then "78". For a null number, or one of 15 characters or fewer, maskString returns
            // null.
            maskedIdCardView.setText(InputHelper.maskString(idCardNumber, 3, 15, "*"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing is the only action here, and no result is set.
            case R.id.submit_user_info:
                getActivity().finish();
                break;
        }
    }
}
