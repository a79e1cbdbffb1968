/*
 * Right-button listener of the retry dialog from $5$1$1. It builds another password dialog with
 * the same layout and the same $3, $4, $5 and $6 wiring as $1. The fragment's password is not
 * reset here because $5$1 clears it before this dialog can be reached.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.GridPasswordView;

class TransferDetailsFragment$7 implements View.OnClickListener {
    private TransferDetailsFragment fragment;

    TransferDetailsFragment$7(TransferDetailsFragment transferDetailsFragment) {
        this.fragment = transferDetailsFragment;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
        View dialogView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.common_dialog_input_password, null);
        builder.setView(dialogView);
        // show() returns the dialog that the cancel and confirm listeners later dismiss.
        AlertDialog dialog = builder.show();
        ((TextView) dialogView.findViewById(R.id.subtitle_text)).setText(this.fragment.getResources().getString(R.string.dialog_transaction_password_subtitle_for_orders));
        GridPasswordView gridPasswordView = (GridPasswordView) dialogView.findViewById(R.id.password);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        Button confirmButton = (Button) dialogView.findViewById(R.id.confirm);
        // Confirm starts enabled but gray. $3 gives it the buy colour once six characters are
        // typed, and $5 still checks the length when it is tapped.
        confirmButton.setEnabled(true);
        confirmButton.setTextColor(this.fragment.activity.getResources().getColor(R.color.text_gray));
        // A new $3 replaces the listener of this new grid, so typing updates this dialog's confirm
        // button only.
        gridPasswordView.setOnPasswordChangedListener(new TransferDetailsFragment$3(this.fragment, confirmButton));
        cancelButton.setOnClickListener(new TransferDetailsFragment$4(this.fragment, dialog));
        confirmButton.setOnClickListener(new TransferDetailsFragment$5(this.fragment, dialog, gridPasswordView));
        // After 250 ms, $6 clicks the grid.
        gridPasswordView.postDelayed(new TransferDetailsFragment$6(this.fragment, gridPasswordView), 250);
    }
}
