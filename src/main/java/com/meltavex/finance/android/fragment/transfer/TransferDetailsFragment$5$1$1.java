/*
 * Runs on the UI thread after a refused transfer and shows a two-button dialog over the fragment.
 */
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
        // The fragment is reached through $5$1 and $5. $5$1 checks that the fragment is active
        // before posting this runnable.
        TransferDetailsFragment transferDetailsFragment = this.transferCallback.confirmListener.fragment;
        RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(transferDetailsFragment.getActivity()).create();
        dialog.setTwoButtonMode(true);
        dialog.setMessageText(transferDetailsFragment.activity.getString(R.string.dialog_tips_title), transferDetailsFragment.getResources().getColor(R.color.dialog_tips_title));
        // The right button opens a fresh password dialog through TransferDetailsFragment$7, which
        // reuses the $3, $4, $5 and $6 wiring, so a new attempt follows the same path as the
        // first.
        dialog.setRightButton(transferDetailsFragment.getString(R.string.dialog_tips_button_confirm), new TransferDetailsFragment$7(transferDetailsFragment));
        // $8 holds this dialog so that the left button can dismiss it.
        dialog.setLeftButton(transferDetailsFragment.getString(R.string.cancel), new TransferDetailsFragment$8(transferDetailsFragment, dialog));
        dialog.setContentBackgroundColor(transferDetailsFragment.getResources().getColor(R.color.bg_white));
        dialog.setButtonTextColor(R.drawable.selector_factory_dialog_btn_renren, transferDetailsFragment.getResources().getColor(R.color.dialog_confirm_guide));
        dialog.applyDefaultTheme();
        // Cancelable is false and cancel-on-touch-outside is false, so the two buttons are the way
        // out of this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
