package com.meltavex.finance.android.fragment.transfer;

import com.meltavex.finance.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

class TransferDetailsFragment$5$1$1 implements Runnable {
    private TransferDetailsFragment$5$1 transferCallback;

    TransferDetailsFragment$5$1$1(TransferDetailsFragment$5$1 transferDetailsFragment$5$1) {
        this.transferCallback = transferDetailsFragment$5$1;
    }

    // The transfer was refused: offer to enter the password again.
    public void run() {
        TransferDetailsFragment transferDetailsFragment = this.transferCallback.confirmListener.fragment;
        RenrenConceptDialog create = new RenrenConceptDialog$Builder(transferDetailsFragment.getActivity()).create();
        // The right button reopens the password dialog through $7, and the left button only closes
        // this dialog.
        create.setTwoButtonMode(true);
        create.setMessageText(transferDetailsFragment.activity.getString(R.string.dialog_tips_title), transferDetailsFragment.getResources().getColor(R.color.dialog_tips_title));
        create.setRightButton(transferDetailsFragment.getString(R.string.dialog_tips_button_confirm), new TransferDetailsFragment$7(transferDetailsFragment));
        create.setLeftButton(transferDetailsFragment.getString(R.string.cancel), new TransferDetailsFragment$8(transferDetailsFragment, create));
        create.setContentBackgroundColor(transferDetailsFragment.getResources().getColor(R.color.bg_white));
        create.setButtonTextColor(R.drawable.selector_factory_dialog_btn_renren, transferDetailsFragment.getResources().getColor(R.color.dialog_confirm_guide));
        create.applyDefaultTheme();
        // Back and outside touches are blocked, so the user has to choose a button.
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        create.show();
    }
}
